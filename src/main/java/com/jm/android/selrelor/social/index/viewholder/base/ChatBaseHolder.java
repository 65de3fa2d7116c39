/*
 * Base for chat-tab holders. It only narrows getFragment to SocialIndexChatFragment, returning
 * null when the adapter's fragment is of another kind. Otherwise it inherits the base holder's
 * binding, lifecycle relay and delayed browse event.
 */
package com.jm.android.selrelor.social.index.viewholder.base;

import android.view.View;

import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;

public abstract class ChatBaseHolder extends SocialIndexItemBaseHolder {

    public ChatBaseHolder(SocialIndexBaseAdapter adapter, int layoutResId) {
        super(adapter, layoutResId);
    }

    public ChatBaseHolder(SocialIndexBaseAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    protected SocialIndexChatFragment getFragment() {
        return mFragment instanceof SocialIndexChatFragment ? (SocialIndexChatFragment) mFragment : null;
    }
}
