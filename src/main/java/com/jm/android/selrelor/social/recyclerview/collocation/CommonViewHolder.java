/*
 * Base for holders that inflate their own layout into the parent without attaching it, then call
 * initViews from the constructor. Because initViews runs before subclass field initializers, a
 * subclass field given an initializer would overwrite the value initViews set.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonViewHolder extends BaseViewHolder2 {
    public CommonViewHolder(ViewGroup parent, int layoutResId) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        initViews();
    }

    public abstract void initViews();

    public abstract void bindData(BaseViewHolder2 holder, int position, List<?> datas, Object data);

    public abstract void hideAll();

    public void onAttach() {
    }

    public void onDetach() {
    }
}
