/*
 * When run, stores the loading flag on the footer. The content view wraps its content while
 * loading and collapses to zero height otherwise.
 */
package com.jm.android.selrelor.home.view;

import android.widget.LinearLayout;

class FooterStateRunnable implements Runnable {

    final PullDownViewFooter footer;
    final boolean loading;

    FooterStateRunnable(PullDownViewFooter footer, boolean loading) {
        this.footer = footer;
        this.loading = loading;
    }

    @Override
    public void run() {
        footer.loading = loading;

        // The cast requires the content view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footer.contentView.getLayoutParams();
        lp.height = loading ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
        footer.contentView.setLayoutParams(lp);
    }
}
