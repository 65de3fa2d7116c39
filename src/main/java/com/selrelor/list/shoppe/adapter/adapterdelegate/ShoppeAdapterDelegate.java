/*
 * Base class for the module's row delegates. Each subclass gets the shared controller and a
 * LayoutInflater built once from the controller's context, so that context must exist when the
 * delegate is constructed. It can also match NavPage.CardList items by their type string.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.view.LayoutInflater;

import com.selrelor.list.adapterdelegate.AdapterDelegate;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;

/**
 * 模块内使用的AdapterDelegate
 */
public abstract class ShoppeAdapterDelegate implements AdapterDelegate<DataEntity> {
    protected ShoppeAdapterDelegateController controller;
    protected LayoutInflater layoutInflater;

    public ShoppeAdapterDelegate(ShoppeAdapterDelegateController controller) {
        this.controller = controller;
        this.layoutInflater = LayoutInflater.from(controller.getContext());
    }

    /**
     * True only for a NavPage.CardList whose type equals viewTypeName. For example, type
     * "set_rollnotice" matches only that name, while null data, other classes or a null type give
     * false.
     */
    protected boolean isExistViewType(DataEntity data, String viewTypeName) {
        boolean result = false;
        if (data instanceof NavPage.CardList) {
            NavPage.CardList cardList = (NavPage.CardList) data;
            result = viewTypeName.equals(cardList.type);
        }
        return result;
    }
}
