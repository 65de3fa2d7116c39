package com.selrelor.usercenter.component.widget.items;

import android.content.Context;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.CommonItem;

/**
 * The "loading" footer of a paged list.
 */
public class LoadMoreItem extends CommonItem<LoadMore> {

    public LoadMoreItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_layout_load_more;
    }

    @Override
    public void handleData(LoadMore data, int pos) {
    }
}
