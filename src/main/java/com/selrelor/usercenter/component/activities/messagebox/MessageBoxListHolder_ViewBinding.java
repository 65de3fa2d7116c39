/*
 * Fills a MessageBoxListHolder's view fields by id from the row view and clears them on unbind.
 * Every lookup is required, so a layout lacking one of these ids throws at construction with a
 * message naming the field.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class MessageBoxListHolder_ViewBinding implements Unbinder {
    private MessageBoxListHolder target;

    public MessageBoxListHolder_ViewBinding(MessageBoxListHolder target, View source) {
        this.target = target;

        // rootLayout and redDot are stored as plain View; the other fields are checked against the
        // given class.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.head = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'head'", CompactImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", TextView.class);
        target.redDot = Utils.findRequiredView(source, R.id.red_point_dot, "field 'redDot'");
    }

    @Override
    public void unbind() {
        MessageBoxListHolder target = this.target;
        // unbind works only once; a second call throws because target was already cleared. Nulling
        // each field drops the holder's references to the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.head = null;
        target.time = null;
        target.title = null;
        target.content = null;
        target.redPoint = null;
        target.redDot = null;
    }
}
