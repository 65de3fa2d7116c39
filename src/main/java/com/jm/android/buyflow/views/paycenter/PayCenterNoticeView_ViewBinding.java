/*
 * Binds the title and details text views of a PayCenterNoticeView by id in the constructor and
 * releases them in unbind. Both lookups are required, so a layout missing either id fails at
 * construction, and a second unbind throws because the stored target has been cleared.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayCenterNoticeView_ViewBinding implements Unbinder {
    private PayCenterNoticeView noticeView;

    public PayCenterNoticeView_ViewBinding(PayCenterNoticeView target, View source) {
        this.noticeView = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'mTitle'", TextView.class);
        target.mNotices = Utils.findRequiredViewAsType(source, R.id.notice_details_tv, "field 'mNotices'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterNoticeView target = this.noticeView;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.noticeView = null;
        target.mTitle = null;
        target.mNotices = null;
    }
}
