/*
 * Base for list rows that inflate their own layout into the parent without attaching it, then set
 * up and bind through abstract hooks.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemViewHolder2 extends BaseViewHolder {
    public ItemViewHolder2(ViewGroup parent, int layoutId) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // initViews runs inside this constructor, before the subclass's field initializers, so a
        // field it assigns must not also have an initializer, or that initializer would overwrite
        // it.
        initViews();
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public abstract void initViews();

    public abstract void bindData(BaseViewHolder holder, int position, List<?> datas, Object payload);

    public abstract void resetViews();

}
