/*
 * Base fragment that runs its presenters' lifecycle through its own PresenterDispatcher, inflates
 * the subclass layout, binds ButterKnife views and then calls initPages. The dispatcher and the
 * UserInterfaceModule are created in onAttach, which Android calls before onCreate; every other
 * lifecycle override relies on that. UI requests go to the host activity when it is a
 * UserCenterBaseActivity, and otherwise to the fragment's own module. Most lifecycle overrides are
 * wrapped in NBS tracing calls.
 */
package com.jm.android.selrelor.usercenter.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.usercenter.fragment.BaseFragment;
import com.jm.android.selrelor.usercenter.module.UserInterfaceModule;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public abstract class UserCenterBaseFragment<P extends UserCenterBasePresenter> extends BaseFragment
        implements UserCenterBaseView {
    private View root;
    /**
     * Created on the first onAttach and kept across later attaches. Only onActivityResult checks
     * it for null; the other callbacks assume onAttach has run.
     */
    private IPresenterDispatcher dispatcher;

    private UserInterfaceModule mUserInterfaceModule;

    @Override
    public P getPresenter() {
        // mPresenter is inherited from BaseFragment and created lazily; the cast to P is
        // unchecked.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return (P) mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The dispatcher already exists here, because onAttach precedes onCreate.
        dispatcher.dispatchOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Valid only after onAttach. It attaches this fragment to the newly added presenters and skips
     * those already attached to it.
     */
    public void addPresenter(BaseViewPresenter... presenters) {
        dispatcher.addPresenter(presenters);
        dispatcher.dispatchAttachView(this);
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    protected abstract void initPages();

    @Override
    public void showProgressDialog() {
        // The host activity's dialog is preferred, so fragment and activity share one progress
        // dialog; the local module is used only when the host is not a UserCenterBaseActivity.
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
    public void toastMessage(String message) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).toastMessage(message);
        } else {
            mUserInterfaceModule.toastMessage(message);
        }
    }

    @Override
    public UserCenterBaseActivity getUserCenterActivity() {
        if (!isActivityAvailable()) {
            // Fails loudly when the fragment is detached or hosted by another activity type,
            // instead of returning null.
            throw new RuntimeException(this.getClass().getName() + "无法转换为" + UserCenterBaseActivity.class.getName());
        }
        return (UserCenterBaseActivity) getActivity();
    }

    @Override
    public void showJMDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
        } else {
            mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
        }
    }

    @Override
    public void showJMDialog(int title, int msg, int okBtnStr, DialogInterface.OnClickListener okBtnListener, int cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
        } else {
            mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
        }
    }

    private boolean isActivityAvailable() {
        FragmentActivity activity = getActivity();
        // instanceof alone is false for null, so both the detached case and a foreign host give
        // false.
        return activity != null && activity instanceof UserCenterBaseActivity;
    }

    @Override
    public void showMessage(String message) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showMessage(message);
        } else {
            mUserInterfaceModule.showMessage(message);
        }
    }

    @Override
    public void showMessage(int message) {
        if (isActivityAvailable()) {
            ((UserCenterBaseActivity) getActivity()).showMessage(message);
        } else {
            mUserInterfaceModule.showMessage(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment", container);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        // Binding happens before initPages, so subclasses can use their bound fields there.
        ButterKnife.bind(this, root);
        initPages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These hooks fire only on hide or show changes, not when the fragment is first displayed.
        if (!hidden) {
            onShown();
        } else {
            onHidden();
        }
    }

    /**
     * Fragment不可见
     */
    protected void onHidden() {
    }

    /**
     * Fragment可见
     */
    protected void onShown() {
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new module is made on every attach, so it always uses the latest context.
        mUserInterfaceModule = new UserInterfaceModule(context);
        if (dispatcher == null) {
            dispatcher = PresenterDispatcher.create();
            // The fragment's own presenter gets the view and the lifecycle like the added ones.
            dispatcher.addPresenter(getPresenter());
        }
        // Runs on every attach; presenters whose view is already this fragment are skipped.
        dispatcher.dispatchAttachView(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment");
        super.onStart();
        dispatcher.dispatchOnStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment");
        super.onResume();
        dispatcher.dispatchOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatcher.dispatchOnStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the only callback that guards against a dispatcher that has not been created
        // yet.
        if (dispatcher != null) {
            dispatcher.dispatchOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatcher.dispatchOnDestroy();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        dispatcher.dispatchOnPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Holds the trace unit that the NBS instrumentation uses for this fragment.
     */
    public NBSTraceUnit _nbs_trace;
}
