/*
 * Yes-button action of the delete prompt built in SocialDetailActivity$40. It calls delBlog on the
 * activity, reached through clickListener.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SocialDetailActivity$40$1 implements SelreLorDialog.OnClickListener {
    final /* synthetic */ SocialDetailActivity$40 clickListener;

    SocialDetailActivity$40$1(SocialDetailActivity$40 this$1) {
        this.clickListener = this$1;
    }

    @Override
    public void onClick() {
        this.clickListener.activity.delBlog();
    }
}
