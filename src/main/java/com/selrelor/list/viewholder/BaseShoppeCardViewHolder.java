/*
 * Base RecyclerView holder for shop card cells. Subclasses supply a layout resource id and their
 * own binding, the adapter is handed in through setAdapter after creation, and the attach and
 * detach hooks do nothing unless overridden.
 */
package com.selrelor.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrelor.list.shoppe.interfaces.IShoppeAdapter;

public abstract class BaseShoppeCardViewHolder extends RecyclerView.ViewHolder{
     protected IShoppeAdapter adapter;

    public BaseShoppeCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 交叉引用初始化
     */
    public void setAdapter(IShoppeAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * 每种细胞类型对应的布局资源ID
     */
    public abstract int getLayoutId();

    /**
     * item数据绑定
     */
    public abstract void onBindViewHolder(BaseShoppeCardViewHolder holder, int position);

    public void onViewAttachedToWindow(){}

    public void onViewDetachedFromWindow(){}

}
