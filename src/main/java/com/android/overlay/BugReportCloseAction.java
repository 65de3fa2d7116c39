/*
 * Close callback for a bug report page that just finishes that page.
 */
package com.android.overlay;

class BugReportCloseAction implements BugReportPage.CloseCallback {

    final BugReportPage page;

    BugReportCloseAction(BugReportPage page) {
        this.page = page;
    }

    @Override
    public void onClose() {
        page.finish();
    }
}
