/*
 * No-button action of the delete prompt from SocialDetailActivity$40. Its onClick is empty, so
 * choosing it deletes nothing.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SocialDetailActivity$40$2 implements SelreLorDialog.OnClickListener {
    final /* synthetic */ SocialDetailActivity$40 clickListener;

    SocialDetailActivity$40$2(SocialDetailActivity$40 this$1) {
        this.clickListener = this$1;
    }

    @Override
    public void onClick() {
    }
}
