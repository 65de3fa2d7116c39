package com.selrelor.usercenter.component.widget.items;

import android.content.Context;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.CommonItem;

/**
 * The "no more" footer of a paged list.
 */
public class NoMoreItem extends CommonItem<NoMore> {

    public NoMoreItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_layout_no_more;
    }

    @Override
    public void handleData(NoMore data, int pos) {
    }
}
