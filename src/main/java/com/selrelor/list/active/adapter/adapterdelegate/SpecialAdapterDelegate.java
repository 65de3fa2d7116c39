/*
 * Base for the special list's row delegates. Each subclass claims rows by model type, and all of
 * them share the controller's row list, page-id map, context and inflater, taken once at
 * construction. asyncLoadData is the on-demand fetch path for subclasses whose getPresenter
 * returns non-null.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.content.Context;
import android.view.LayoutInflater;

import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.adapterdelegate.AdapterDelegate;

import java.util.HashMap;

/**
 * des:具体类型的特卖ListAdapter的代理
 */

public abstract class SpecialAdapterDelegate implements AdapterDelegate<ModelInfo> {

    protected SpecialAdapterDelegateController controller;
    protected SpecialListAsyncPresenter presenter;
    protected Context context;
    protected LayoutInflater layoutInflater;

    public SpecialAdapterDelegate(SpecialAdapterDelegateController controller) {
        // A null controller fails at once, since the context and inflater are taken from it.
        if (controller == null) {
            throw new RuntimeException("SpecialAdapterDelegateController 不能为空");
        }
        this.controller = controller;
        this.context = controller.getContext();
        this.layoutInflater = LayoutInflater.from(context);
    }

    public HashMap<String, ModelInfo> getModelInfoMap() {
        return controller.getModelInfoMap();
    }

    protected abstract SpecialListAsyncPresenter getPresenter();

    /**
     * 继续异步获取数据
     *
     * @param childPageId
     */
    void asyncLoadData(String childPageId) {
        // The entry is removed before the presenter check, so each page id is tried at most once,
        // even by delegates with no presenter.
        ModelInfo loadObj = getModelInfoMap().remove(childPageId);
        if (loadObj != null && getPresenter() != null) {
            // The context is set again before every request.
            getPresenter().setContext(controller.getContext());
            getPresenter().requestAsyncData(loadObj.getPage_id(), loadObj.getModel_type());
        }
    }


}
