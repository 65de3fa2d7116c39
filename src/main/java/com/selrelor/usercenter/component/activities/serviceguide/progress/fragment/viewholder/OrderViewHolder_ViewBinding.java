package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

/**
 * Binds the {@code @BindView} fields of OrderViewHolder from its inflated view, as ButterKnife.bind looks it up by name.
 */
public class OrderViewHolder_ViewBinding implements Unbinder {
    private OrderViewHolder target;

    public OrderViewHolder_ViewBinding(OrderViewHolder target, View source) {
        this.target = target;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CompactImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'textNum'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.img = null;
        target.textName = null;
        target.textType = null;
        target.textNum = null;
    }
}
