/*
 * Submit callback that passes the bug report page's context, title and content to ReportSender,
 * with an empty first string and a null last argument.
 */
package com.android.overlay;

import com.android.overlay.bugreport.ReportSender;

class BugReportSubmitAction implements BugReportPage.SubmitCallback {

    final BugReportPage page;

    BugReportSubmitAction(BugReportPage page) {
        this.page = page;
    }

    @Override
    public void onSubmit() {
        ReportSender.send(page.getReportContext(), "", page.reportTitle.toString(), page.reportContent.toString(), null);
    }
}
