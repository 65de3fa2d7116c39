package com.selrelor.usercenter.component.activities.messagebox.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selrelor.usercenter.component.R;

/**
 * Binds the {@code @BindView} fields of CommentItem from its inflated view, as ButterKnife.bind looks it up by name.
 */
public class CommentItem_ViewBinding implements Unbinder {
    private CommentItem target;

    public CommentItem_ViewBinding(CommentItem target, View source) {
        this.target = target;
        target.head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'head'", ImageView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.img_comment_thumb, "field 'thumb'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'name'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'info'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.txt_comment_content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.head = null;
        target.thumb = null;
        target.name = null;
        target.info = null;
        target.time = null;
        target.content = null;
    }
}
