/*
 * JPush tag/alias callback that ignores every result; PushManager.setTags passes it when setting
 * tags.
 */
package com.jm.android.selrelor.helper;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class EmptyTagAliasCallback implements TagAliasCallback {
	@Override
	public void gotResult(final int status, final String alias,
			final Set<String> tags) {
	}
}
