/*
 * Assigns the six row views of MemberHistoryHolder from the item view and clears them again in
 * unbind. It sets no listeners, since the holder installs its own in onSetValues.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class MemberHistoryHolder_ViewBinding implements Unbinder {
    private MemberHistoryHolder target;

    public MemberHistoryHolder_ViewBinding(MemberHistoryHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class, naming the
        // quoted field in the message.
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'layout'", LinearLayout.class);
        target.imgLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'imgLevel'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_history_time, "field 'tvTime'", TextView.class);
        target.tvWhy = Utils.findRequiredViewAsType(source, R.id.tv_history_why, "field 'tvWhy'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_history_status, "field 'tvStatus'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_history_level, "field 'tvLevel'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first call already cleared
        // target.
        MemberHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.imgLevel = null;
        target.tvTime = null;
        target.tvWhy = null;
        target.tvStatus = null;
        target.tvLevel = null;
    }
}
