/*
 * Reacts to an attention toggle started by ReportSubmitClickListener by opening the IM chat and
 * then passing the status on to the caller's listener.
 */
package com.jm.android.selrelor.social.action;

class AttentionCallback extends SocialActionController.EmptyBlogActionListener {
    final ReportSubmitClickListener parent;

    AttentionCallback(ReportSubmitClickListener reportSubmitClickListener) {
        this.parent = reportSubmitClickListener;
    }

    @Override
    public void onAttentionStatusChange(String status) {
        // Any status other than "0", including null, opens the chat with the listener's second
        // target.
        if (!"0".equals(status)) {
            this.parent.host.startIMChat(this.parent.second);
        }
        // The wrapped listener is optional.
        if (this.parent.listener != null) {
            this.parent.listener.onAttentionStatusChange(status);
        }
    }
}
