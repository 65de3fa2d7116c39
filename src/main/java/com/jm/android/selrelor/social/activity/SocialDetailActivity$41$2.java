/*
 * No-button action of the delete prompt from SocialDetailActivity$41. Its onClick is empty, so the
 * post stays.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SocialDetailActivity$41$2 implements SelreLorDialog.OnClickListener {
    final /* synthetic */ SocialDetailActivity$41 clickListener;

    SocialDetailActivity$41$2(SocialDetailActivity$41 this$1) {
        this.clickListener = this$1;
    }

    @Override
    public void onClick() {
    }
}
