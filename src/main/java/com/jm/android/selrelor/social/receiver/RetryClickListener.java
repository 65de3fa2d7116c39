/*
 * Retry button handler for the publish-retry dialog. It closes the dialog and then either reports
 * a network error or starts a new publish and shows the receiver's status view again.
 */
package com.jm.android.selrelor.social.receiver;

import android.view.View;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialBlogContent;
import com.jm.android.selrelor.social.blog.BlogPublisher;
import com.jm.android.jumeisdk.NetworkUtils;

class RetryClickListener implements SelreLorDialog.OnClickListener {
    final SocialBlogContent content;
    final PublishReceiver receiver;

    RetryClickListener(PublishReceiver receiver, SocialBlogContent content) {
        this.receiver = receiver;
        this.content = content;
    }

    // When retry is clicked, publish the content again if the network is available.
    @Override
    public void onClick() {
        // The dialog is dismissed first, so it closes even when the network check fails.
        receiver.dialog.dismiss();
        if (!NetworkUtils.isNetworkAvailable(receiver.context)) {
            NetworkUtils.showNetworkError(receiver.context.getApplicationContext());
        } else {
            new BlogPublisher(receiver.context, content, false).publish();
            // The failure broadcast hid the status view, so this shows it again until the next
            // success or failure broadcast hides it.
            receiver.statusView.setVisibility(View.VISIBLE);
        }
    }
}
