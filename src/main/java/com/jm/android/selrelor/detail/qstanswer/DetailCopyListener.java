/*
 * Routes a stored text through UrlSchemeRouter with the detail activity's context when the link
 * confirmation dialog's take-cash callback fires.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.qstanswer.view.LinkConfirmDialog;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class DetailCopyListener implements LinkConfirmDialog.OnTakeCashListener {

    final QAnswerDetailActivity activity;
    final String text;

    DetailCopyListener(QAnswerDetailActivity activity, String text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onTakeCash() {
        // Null or empty text is skipped, so no route is attempted.
        if (!TextUtils.isEmpty(text)) {
            UrlSchemeRouter.route(activity.mContext, text);
        }
    }

}
