/*
 * Base fragment for the user center that wraps each subclass layout in a FrameLayout container,
 * binds its views, and forwards lifecycle events to its presenters. onAttach builds a UI helper
 * module and a presenter dispatcher seeded with the presenter from createPresenter. Later
 * callbacks from onCreate to onDestroy are relayed through that dispatcher, so onAttach must run
 * first, which the framework's lifecycle order ensures. Dialog, toast and progress calls go to the
 * host activity when it is a UserCenterBaseActivity and to the helper module otherwise, while
 * empty views are always drawn by the module inside the content frame.
 */
package com.selrelor.usercenter.lib.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.mvp.BaseMvpFragment;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.mvp.selrelor.TagHolder;
import com.jm.android.selrelor.baselib.statistics.ActivityResultDispatcher;
import com.selrelor.usercenter.lib.R;
import com.selrelor.usercenter.lib.mvp.dispatcher.IPresenterDispatcher;
import com.selrelor.usercenter.lib.mvp.dispatcher.PresenterDispatcher;
import com.selrelor.usercenter.lib.mvp.module.UserInterfaceModule;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Base Fragment for <b>UserCenter</b>.
 */
@NBSInstrumented
public abstract class UserCenterBaseFragment<P extends UserCenterBasePresenter> extends BaseMvpFragment
        implements UserCenterBaseView, TagHolder {

    public NBSTraceUnit _nbs_trace;
    private View root;
    /**
     * Opaque tag returned through TagHolder; it stays null until setJMTag is called.
     */
    protected Object jmTag;
    /**
     * Fallback for dialogs, toasts and messages when the host is not a UserCenterBaseActivity, and
     * the only path for empty views; it is rebuilt with the new context on every attach.
     */
    private UserInterfaceModule mUserInterfaceModule;
    /**
     * 根布局
     */
    private FrameLayout mFrameEmptyStub;

    /**
     * Called lazily by getPresenter; a non-null result is cached in the inherited field and
     * reused, so it normally runs once per instance.
     */
    public abstract P createPresenter();

    /**
     * Layout that onCreateView inflates into the content ViewStub of the wrapper layout.
     */
    public abstract int getLayoutId();

    /**
     * Created only in the first onAttach and kept across later attaches, so registered presenters
     * stay registered; every lifecycle override except onActivityResult assumes it is non-null.
     */
    private IPresenterDispatcher dispatcher;

    /**
     * layout加载完成，在这里进行pages初始化，包括初始化view控件，viewpager设置adapter等
     */
    protected abstract void initPages();

    /**
     * Hook run from onHiddenChanged when the fragment becomes hidden; empty by default.
     */
    protected void onHidden() {

    }

    /**
     * Counterpart of onHidden, run when the fragment is shown again after being hidden.
     */
    protected void onShown() {

    }

    @Override
    public P getPresenter() {
        // Lazy creation lets onAttach register the presenter before any view exists; the cast to P
        // is unchecked and holds as long as the inherited field is filled by createPresenter.
        if (null == mPresenter) {
            mPresenter = createPresenter();
        }
        return (P) mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the dispatch, so the timed span
        // covers both the framework work and the presenters' onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        dispatcher.dispatchOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Registers extra presenters, then dispatches attach of this view so they get the view at
     * once; since the dispatcher is made in onAttach, this must be called after attach.
     */
    public void addPresenter(BasePresenter... presenters) {
        dispatcher.addPresenter(presenters);
        dispatcher.dispatchAttachView(this);
    }

    @Override
    public void showProgressDialog() {
        // Uses the host activity's progress dialog when the host qualifies; otherwise the module
        // built in onAttach shows one. The other UI methods below follow the same rule.
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showProgressDialog();
        } else {
            mUserInterfaceModule.showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).dismissProgressDialog();
        } else {
            mUserInterfaceModule.dismissProgressDialog();
        }
    }

    @Override
    public void toastMessage(String text) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).toastMessage(text);
        } else {
            mUserInterfaceModule.toastMessage(text);
        }
    }

    @Override
    public UserCenterBaseActivity getUserCenterActivity() {
        // Unlike the UI methods there is no fallback: a missing or different host throws, so
        // callers may only use this while attached to a UserCenterBaseActivity.
        if (isActivityAvailable()) {
            return (UserCenterBaseActivity) getActivity();
        } else {
            throw new RuntimeException(getClass().getName() + "无法转换为" + UserCenterBaseActivity.class.getName());
        }
    }

    @Override
    public void showJMDialog(String title, String msg, String ok, DialogInterface.OnClickListener okListener,
                             String cancel, DialogInterface.OnClickListener cancelListener) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        } else {
            mUserInterfaceModule.showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        }
    }

    @Override
    public void showJMDialog(String title, CharSequence msg, String ok, DialogInterface.OnClickListener okListener,
                             String cancel, DialogInterface.OnClickListener cancelListener) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        } else {
            mUserInterfaceModule.showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        }
    }

    /**
     * Overload taking int values instead of text; they are forwarded unchanged to the activity or
     * the module.
     */
    @Override
    public void showJMDialog(int title, int msg, int ok, DialogInterface.OnClickListener okListener,
                             int cancel, DialogInterface.OnClickListener cancelListener) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        } else {
            mUserInterfaceModule.showJMDialog(title, msg, ok, okListener, cancel, cancelListener);
        }
    }


    /**
     * 判断attached activity是否是UserCenterBaseActivity
     */
    private boolean isActivityAvailable() {
        FragmentActivity activity = getActivity();
        // A null activity, meaning detached, also fails the instanceof test, and this check
        // decides every forward-or-fallback branch in the class.
        return null != activity && activity instanceof UserCenterBaseActivity;
    }

    @Override
    public void showMessage(String text) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showMessage(text);
        } else {
            mUserInterfaceModule.showMessage(text);
        }
    }

    @Override
    public void showMessage(int resId) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showMessage(resId);
        } else {
            mUserInterfaceModule.showMessage(resId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), UserCenterBaseFragment.class.getName(), container);
        // The wrapper layout must have a FrameLayout root holding the content stub; the subclass
        // layout is never inflated directly as the root.
        View view = inflater.inflate(R.layout.uc_lib_frag_with_empty_stub, container, false);
        if (view instanceof FrameLayout) {
            mFrameEmptyStub = (FrameLayout) view;
        } else {
            // The instrumentation end is recorded before throwing so the begin call at the top of
            // the method is still paired.
            IllegalArgumentException exception = new IllegalArgumentException("Fragment root should be a FrameLayout!");
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), UserCenterBaseFragment.class.getName());
            throw exception;
        }
        // Swapping the stub's layout resource to getLayoutId and inflating it places the subclass
        // content inside the frame, the same frame later handed to the module for empty views.
        ViewStub viewStub = (ViewStub) mFrameEmptyStub.findViewById(R.id.uc_lib_fl_content_stub);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), UserCenterBaseFragment.class.getName());
        // Returning the frame makes it the view passed to onViewCreated, so root is the wrapper
        // rather than the subclass layout.
        return mFrameEmptyStub;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        // Binding against the wrapper still finds the subclass views because they were inflated
        // into it; initPages runs after binding so bound fields are ready.
        ButterKnife.bind(this, root);
        initPages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called only when the hidden state changes, and maps that change onto the two hooks.
        if (!hidden) {
            onShown();
        } else {
            onHidden();
        }
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new module per attach keeps the fallback UI tied to the current context.
        mUserInterfaceModule = new UserInterfaceModule(context);
        // The null check keeps the dispatcher and its presenters across detach and reattach; only
        // the first attach creates them.
        if (null == dispatcher) {
            dispatcher = PresenterDispatcher.create();
            // The fragment's own presenter gets the view and the lifecycle like the added ones.
            dispatcher.addPresenter(getPresenter());
        }
        // Runs on every attach, reattaches included, so presenters get the view again.
        dispatcher.dispatchAttachView(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), UserCenterBaseFragment.class.getName());
        super.onStart();
        // Presenters are notified after super, so they see the fragment already started; resume,
        // pause, stop and destroy use the same order.
        dispatcher.dispatchOnStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), UserCenterBaseFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), UserCenterBaseFragment.class.getName());
        super.onResume();
        dispatcher.dispatchOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), UserCenterBaseFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Pause is reported to the instrumentation and to the presenters.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        dispatcher.dispatchOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatcher.dispatchOnStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared result dispatcher runs first with the fragment's context, then the
        // presenters; the null check lets a result skip the presenters when no dispatcher exists.
        new ActivityResultDispatcher(getContext()).dispatch(requestCode, resultCode, data);
        if (dispatcher != null) {
            dispatcher.dispatchOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters get onDestroy after the fragment's own handling; it is the last lifecycle
        // event this class dispatches.
        dispatcher.dispatchOnDestroy();
    }

    public boolean isFinishing() {
        // A detached fragment counts as finishing: with no activity this returns true without
        // asking any activity.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Activity中存在findViewById，但在Fragment
     * 中却没有。因此要想拿到正确的view，需要指定缓存对象，
     * 这里默认以root为缓存对象。若需要以其他view作为缓存对象
     * 请重写此方法。
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Valid only after onViewCreated sets root, which is null before that; the cast is
        // unchecked, so a wrong V shows up as a ClassCastException where the result is assigned.
        return (V) root.findViewById(id);
    }

    /**
     * 内容容器，{@link UserCenterBaseFragment#getLayoutId()}
     * 所指定的布局就在此FrameLayout中。包括空view显示也在此魂村。
     */
    protected FrameLayout getEmptyFrameStub() {
        return mFrameEmptyStub;
    }

    @Override
    public void showEmptyView(EmptyViewType type, INoDataRetryCallback retryCallback) {
        // Empty views always go through the module, even with a UserCenterBaseActivity host, and
        // need both onAttach and onCreateView to have run.
        mUserInterfaceModule.showEmptyView(getEmptyFrameStub(), type, retryCallback);
    }

    /**
     * Variant taking an image and tip text pair instead of a type; no retry callback is passed.
     */
    public void showEmptyView(int imgResId, int tipTextId) {
        mUserInterfaceModule.showEmptyView(getEmptyFrameStub(), imgResId, tipTextId);
    }

    @Override
    public void dismissEmptyView() {
        mUserInterfaceModule.dismissEmptyView(getEmptyFrameStub());
    }

    @Override
    public Object getJMTag() {
        return jmTag;
    }

    public void setJMTag(Object tag) {
        this.jmTag = tag;
    }

}
