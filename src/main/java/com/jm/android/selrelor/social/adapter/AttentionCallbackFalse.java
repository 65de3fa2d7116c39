/*
 * Callback for a follow toggle issued with false outside prise mode; after the base handler runs,
 * each non-null status string goes to the adapter, keyed by the blog author's uid.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.selrelor.social.action.SocialActionController;

class AttentionCallbackFalse extends SocialActionController.EmptyBlogActionListener {
    final FollowToggleClickListener parent;

    AttentionCallbackFalse(FollowToggleClickListener followToggleClickListener) {
        parent = followToggleClickListener;
    }

    @Override
    public void onAttentionStatusChange(String s) {
        super.onAttentionStatusChange(s);
        if (s != null) {
            parent.adapter.updateAttentionState(parent.blog.user_info.uid, s);
        }
    }
}
