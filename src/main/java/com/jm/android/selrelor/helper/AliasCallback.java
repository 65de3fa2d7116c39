/*
 * JPush alias callback created by PushManager.bindJPushAlias with the alias it asked for. It logs
 * the status, and only on status 0 does it record that requested alias in PushManager, which
 * setAlias checks before binding again.
 */
package com.jm.android.selrelor.helper;

import cn.jpush.android.api.TagAliasCallback;

import com.jm.android.jumeisdk.Logger;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
	final String alias;

	AliasCallback(final String alias) {
		super();
		this.alias = alias;
	}

	@Override
	public void gotResult(final int status, final String tag,
			final Set<String> alias) {
		Logger.getInstance().log(PushManager.TAG, status + "");
		if (status == 0) {
			// Stores the alias given to the constructor, not the set JPush passes in, which the
			// parameter named alias shadows.
			PushManager.setJPushAliasValue(this.alias);
			Logger.getInstance().log(PushManager.TAG, this.alias + "   Success");
			return;
		}
		// On failure nothing is stored, so the next setAlias call tries the bind again.
		Logger.getInstance()
				.log(PushManager.TAG, this.alias + "   Failed:" + status);
	}
}
