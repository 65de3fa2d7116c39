/*
 * Base presenter for one developer-options row: subclasses build the row widget in createLayout,
 * keep it in layout and receive its clicks as listener.
 */
package com.selrelor.login.loginbiz.activities.developer.handle.core;

import android.content.Context;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.selrelor.login.loginbiz.activities.developer.DeveloperOptionsView;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

public abstract class BaseHandle<T extends SetItemLayout> extends BasePresenter<DeveloperOptionsView> implements SetItemLayout.OnClickEventListener{

    protected T layout;

    public abstract T createLayout(Context context);

    /**
     * Returns null until createLayout has run.
     */
    public T getLayout(){
        return layout;
    }

    public abstract String title();
    public abstract boolean enable();

}
