/*
 * Base RecyclerView holder that stores the item it shows and routes binding: non-null data goes to
 * onBind unless an optional interceptor claims it, and null data goes to onReset.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的ViewHolder基类
 */
public abstract class BaseViewHolder2<D> extends RecyclerView.ViewHolder {
    
    /**
     * 当前数据
     */
    protected D data;
    
    private DataInterceptor interceptor;
    
    public BaseViewHolder2(View itemView) {
        super(itemView);
        
        // Runs inside the constructor chain, so subclass field initializers have not yet run when
        // an overriding initView executes.
        initView();
    }
    
    protected void initView() {
    
    }
    
    /**
     * 获得当前的上下文对象
     *
     * @return
     */
    public final Context getContext() {
        return itemView.getContext();
    }
    
    /**
     * 获取控件对象
     *
     * @param id
     * @param <T>
     * @return
     */
    public final <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
    
    /**
     * 绑定数据
     *
     * @param data
     */
    public final void bindData(D data) {
        bindData(data, null);
    }
    
    /**
     * 绑定数据
     *
     * @param data
     * @param interceptor 数据拦截器
     */
    public final void bindData(final D data, final DataInterceptor<D> interceptor) {
        // Data and interceptor are stored even when null, so getData reflects the last call and
        // the one-argument overload also clears any earlier interceptor.
        this.data = data;
        this.interceptor = interceptor;
        
        if (data != null) {
            // An interceptor returning true skips onBind entirely; the holder keeps the new data
            // but its views stay as they were.
            if (interceptor == null || !interceptor.intercept(data)) {
                //绑定数据
                onBind(data);
            }
        } else {
            //重置
            onReset();
        }
    }
    
    /**
     * 绑定数据
     *
     * @param @NonNull data
     */
    protected abstract void onBind(final @NonNull D data);
    
    /**
     * 重置事件
     */
    protected abstract void onReset();
    
    public D getData() {
        return data;
    }
    
    public void onViewAttachedToWindow() {
    
    }
    
    public void onViewDetachedFromWindow() {
    
    }
    
}
