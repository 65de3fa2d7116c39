package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;

class StarStoreLauncher implements JavActivity.Callback2{
	final MemberInfoDialog dialog;

	StarStoreLauncher(MemberInfoDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Reads the shop URL from peerInfo when onConfirm runs, not when the shop was tapped, and opens
	 * it in a web view.
	 */
	@Override
	public void onConfirm() {

		Intent intent = new Intent("com.selrelor.avactivity.Intent.action.OPENWEBVIEW");
		intent.putExtra("webview_url", VideoMemberRegistry.peerMemberInfo.getAnchorStarShop());
		this.dialog.context5.startActivity(intent);
	}
}
