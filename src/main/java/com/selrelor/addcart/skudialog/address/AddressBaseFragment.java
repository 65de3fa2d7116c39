package com.selrelor.addcart.skudialog.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.tools.ToastUtils;

/**
 * Base of the address picker's pages: makes the page's presenter when the fragment is created
 * (before the subclass's own onCreate code runs), inflates the page's layout into root and then
 * lets the page set up its views.
 */
public abstract class AddressBaseFragment<P extends BasePresenter> extends Fragment {
    protected Activity mActivity;
    protected View root;
    protected P presenter;

    public abstract P createPresenter();

    protected abstract int setLayoutId();

    protected abstract void initPages();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(setLayoutId(), container, false);
        initPages();
        return root;
    }

    public void toastMessage(String msg) {
        ToastUtils.show(mActivity, msg);
    }
}
