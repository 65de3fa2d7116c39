/*
 * Extends the order detail bindings with the four action-row views of the phone-search detail
 * fragment. The constructor binds the parent's views first and then these. unbind clears these and
 * then calls the parent's unbind.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class PhoneSearchDetailFragment_ViewBinding extends OrderDetailFragment_ViewBinding {
    private PhoneSearchDetailFragment target;

    public PhoneSearchDetailFragment_ViewBinding(PhoneSearchDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        // The layout must contain all four of these ids in addition to those the parent requires.
        target.mActionGroup = Utils.findRequiredViewAsType(source, R.id.action_group, "field 'mActionGroup'", RelativeLayout.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.action_group_nickname, "field 'mNickName'", TextView.class);
        target.mLogin = Utils.findRequiredViewAsType(source, R.id.action_group_login, "field 'mLogin'", LinearLayout.class);
        target.mLoginText = Utils.findRequiredViewAsType(source, R.id.action_group_login_text, "field 'mLoginText'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneSearchDetailFragment target = this.target;
        // Checked before super.unbind, so a second call fails here without touching the parent's
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionGroup = null;
        target.mNickName = null;
        target.mLogin = null;
        target.mLoginText = null;

        super.unbind();
    }
}
