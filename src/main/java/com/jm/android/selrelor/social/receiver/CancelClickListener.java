/*
 * Cancel button handler for the publish-retry dialog: it stores the failed content through the
 * receiver's retryPublish, then closes the dialog held by that receiver.
 */
package com.jm.android.selrelor.social.receiver;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialBlogContent;

class CancelClickListener implements SelreLorDialog.OnClickListener {

    final SocialBlogContent content;
    final PublishReceiver receiver;

    CancelClickListener(PublishReceiver receiver, SocialBlogContent content) {
        this.receiver = receiver;
        this.content = content;
    }

    @Override
    public void onClick() {
        receiver.retryPublish(content);
        receiver.dialog.dismiss();
    }
}
