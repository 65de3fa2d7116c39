/*
 * Abstract callback for list requests that keeps a reference to the view it updates. Subclasses
 * receive the response object on success and the caller's source number on failure or error.
 * isNullView lets a subclass skip work when the view or its hosting Activity is gone.
 */
package com.selrelor.list.model;

import android.app.Activity;
import android.os.Build;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.IListView;

/**
 * 列表页请求回调Callback : 
 */

public abstract class ListRequestCallBack<T extends IListView> {

    private T view ;

    public ListRequestCallBack(T view )
    {
        this.view = view ;
    }

    /**
     * Called with the source number given to the request builder.
     */
    protected abstract void onError(final  int requestSource);

    /**
     *  获取 jsonData 子类进行强转为由api构造的基类
     * @param netResponse
     */
    protected abstract void onSuccess ( final BaseJsonData netResponse );

    /**
     * Receives the same source number as onError.
     */
    protected abstract void onFail ( final int requestSouce );

    public T getView() {
        return view;
    }


    /**
     * 判断当前view是否为空
     * @return
     */
    protected boolean isNullView()
    {
        // Starts as "gone" and clears only when the view, its context and a non-finishing Activity
        // all exist; the context must be an Activity or the cast throws.
        boolean isNullView = true ;
        if( null != view
                && null != view.getContext()
                && !((Activity)view.getContext()).isFinishing())
        {
            isNullView = false ;
        }

        // Above Jelly Bean the result also turns true if the Activity is already destroyed; on
        // older versions only the finishing check applies.
        if(!isNullView && (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN )){
            isNullView = ((Activity) view.getContext()).isDestroyed();
        }

        return isNullView ;
    }
}
