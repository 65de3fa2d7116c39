/*
 * ButterKnife view binding for MessageBoxActivity: the constructor looks up the back and setting
 * ImageViews by id, throwing if one is missing or of another type, and unbind clears them,
 * throwing if called a second time.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class MessageBoxActivity_ViewBinding implements Unbinder {
    private MessageBoxActivity target;

    public MessageBoxActivity_ViewBinding(MessageBoxActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public MessageBoxActivity_ViewBinding(MessageBoxActivity target, View source) {
        this.target = target;

        target.back = Utils
            .findRequiredViewAsType(source, R.id.btn_left_back, "field 'back'", ImageView.class);
        target.setting = Utils
            .findRequiredViewAsType(source, R.id.btn_setting, "field 'setting'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        MessageBoxActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.setting = null;
    }
}
