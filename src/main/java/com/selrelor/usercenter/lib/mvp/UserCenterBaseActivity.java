/*
 * Base activity for user-center screens that wires a navigation bar, a UserInterfaceModule and a
 * presenter dispatcher into the Android lifecycle. onCreate keeps a fixed order: it first removes
 * fragments the fragment manager restored and builds the navigation bar and UI module. Next it
 * sets the layout, creates the dispatcher and registers the presenter with this view attached.
 * Then it calls initPages and finally dispatches onCreate to the presenters. Lifecycle events and
 * activity results are forwarded through the dispatcher. Dialog, toast, progress, message and
 * empty-view calls all delegate to UserInterfaceModule.
 */
package com.selrelor.usercenter.lib.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.lib.R;
import com.selrelor.usercenter.lib.mvp.dispatcher.IPresenterDispatcher;
import com.selrelor.usercenter.lib.mvp.dispatcher.PresenterDispatcher;
import com.selrelor.usercenter.lib.mvp.module.UserInterfaceModule;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.lzh.compiler.parceler.Parceler;

import java.util.List;

import me.tangke.navigationbar.b;
import me.tangke.navigationbar.c;
import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

public abstract class UserCenterBaseActivity<P extends UserCenterBasePresenter> extends BaseActivity<P, UserCenterBaseView> implements UserCenterBaseView, i {
    private c mNavigationBarImpl;
    private UserInterfaceModule mUserInterfaceModule;
    /**
     * Null until onCreate creates it, so addPresenter and every lifecycle dispatch depend on
     * onCreate having run.
     */
    private IPresenterDispatcher mPresenterDispatcher;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
        fragmentManager=getSupportFragmentManager();
        // Flushes pending transactions so that getFragments lists every fragment before
        // clearOldFragments removes them.
        fragmentManager.executePendingTransactions();
        Parceler.a(this, getIntent());
        com.haoge.easyandroid.easy.c.a.a(this, getIntent() == null ? null : getIntent().getExtras());
        //清理旧的fragment
        try {
            // After recreation, super.onCreate brings back earlier fragments; removing them lets
            // initPages add fresh ones. A failure is ignored so onCreate still finishes.
            clearOldFragments();
        }catch (Exception e){
            //清理失败时忽略
        }

        mNavigationBarImpl = new c(this);
        mNavigationBarImpl.e();
        mNavigationBarImpl.a(this);
        mUserInterfaceModule = new UserInterfaceModule(this);
        // A value of 0 or less skips setContentView. setLayoutId is called again on the next line,
        // so it must return the same id both times.
        final int layoutId = setLayoutId();
        if (layoutId > 0) {
            setContentView(setLayoutId());
        }

        // Must exist before addPresenter, which registers with it immediately.
        mPresenterDispatcher = PresenterDispatcher.create();
        P presener = getPresener();
        addPresenter(presener);
        bindPresenter(presener);

        initPages();
        // initPages has already run, so presenters see built pages. They receive the intent first,
        // then the saved state, which is null on a fresh launch.
        mPresenterDispatcher.dispatchOnCreate(getIntent());
        mPresenterDispatcher.dispatchOnCreate(savedInstanceState);

    }

    /**
     * After each registration, dispatchAttachView is sent with this activity as the view.
     */
    public void addPresenter(BasePresenter... presenter) {
        mPresenterDispatcher.addPresenter(presenter);
        mPresenterDispatcher.dispatchAttachView(this);
    }


    /**
     * get the navigation bar of the Activity
     */
    public b getNavigationBar() {
        return mNavigationBarImpl;
    }

    /**
     * add the primary {@link f}
     */
    public f addPrimaryItem(int id, String title, int iconId) {
        f item = getNavigationBar().a(id, title, iconId, 3);
        getNavigationBar().b().a(item);
        return item;
    }

    /**
     * add the secondary {@link f}
     */
    public f addSecondaryItem(int id, String title, int iconId) {
        f item = getNavigationBar().a(id, title, iconId, 5);
        getNavigationBar().c().a(item);
        return item;
    }

    /**
     * add the secondary {@link f}
     */
    public f addSecondaryItem(int id, int title, int iconId) {
        f item = getNavigationBar().a(id, title, iconId, 5);
        getNavigationBar().c().a(item);
        return item;
    }

    /**
     * when the up navigation item was clicked, go back
     */
    @Override
    public void onNavigationItemClick(f item) {
        if (item.b() == R.id.upNavigationItem) {
            onBackPressed();
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Returns true without calling super, so the framework's parent-activity navigation never
        // runs; going back is handled through onNavigationItemClick.
        return true;
    }

    @Override
    public P getPresener() {
        // Falls back to createPresenter whenever the base class holds none, so each such call
        // builds a new instance; onCreate calls it once.
        P presener = super.getPresener();
        if (null==presener) {
            presener = createPresenter();
        }
        return presener;
    }

    @Override
    public void showProgressDialog() {
        mUserInterfaceModule.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mUserInterfaceModule.dismissProgressDialog();
    }

    @Override
    public void toastMessage(String msg) {
        mUserInterfaceModule.toastMessage(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public UserCenterBaseActivity getUserCenterActivity() {
        return this;
    }

    @Override
    public void showJMDialog(final String title, final String msg, final String okBtnStr, final DialogInterface.OnClickListener okBtnListener, final String cancelBtnStr, final DialogInterface.OnClickListener cancelBtnListener) {
        mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
    }

    @Override
    public void showJMDialog(final String title, final CharSequence msg, final String okBtnStr, final DialogInterface.OnClickListener okBtnListener, final String cancelBtnStr, final DialogInterface.OnClickListener cancelBtnListener) {
        mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
    }

    @Override
    public void showJMDialog(final int title, final int msg, final int okBtnStr, final DialogInterface.OnClickListener okBtnListener, final int cancelBtnStr, final DialogInterface.OnClickListener cancelBtnListener) {
        mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenterDispatcher.dispatchOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenterDispatcher.dispatchOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenterDispatcher.dispatchOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenterDispatcher.dispatchOnStop();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden after presenters are told of destruction, using the focused
        // view's window token, or null when nothing is focused.
        super.onDestroy();
        mPresenterDispatcher.dispatchOnDestroy();
        hideSoftKeyBoard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenterDispatcher.dispatchOnActivityResult(requestCode, resultCode, data);
    }

    public abstract P createPresenter();

    @Override
    public void showMessage(String message) {
        mUserInterfaceModule.showMessage(message);
    }

    @Override
    public void showMessage(int message) {
        mUserInterfaceModule.showMessage(message);
    }

    /**
     * 当前activity是否可用（API>=17时还需判断是否已销毁）。
     * 不可用时不能进行更新ui的操作。
     */
    public boolean isContextAvailiable() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return !(Build.VERSION.SDK_INT >= 17 && isDestroyed()) && !isFinishing();
    }
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    @Override
    public abstract void initPages();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. Errors are logged and swallowed so the
        // event is still dispatched.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            try {
                checkHideSoftInput(ev);
            } catch (Exception e) {
                FileLogger.error("UserCenterBaseActivity", "hide soft input error!");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void checkHideSoftInput(MotionEvent ev) {
        View v = getCurrentFocus();
        if (KeyboardUtils.isShouldHideInput(v, ev)) {
            hideSoftKeyBoard();
        }
    }

    private void hideSoftKeyBoard() {
        View v = getCurrentFocus();
        KeyboardUtils.hideSoftKeyBoard(this, (v == null ? null : v.getWindowToken()));
    }

    /**
     * 清理旧的fragment
     */
    private void clearOldFragments() {
        // The list is checked for null and emptiness, and all fragments are removed in one
        // transaction. commitAllowingStateLoss avoids an exception if state was already saved.
        List<Fragment> frags = fragmentManager.getFragments();
        if (frags != null && !frags.isEmpty()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : frags) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 获取控件
     *
     * @param id 控件ID
     */
    public <V extends View> V findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (V) findViewById(id);
    }


    /**
     * Returns null while the activity is finishing or destroyed, and throws if the content frame
     * is missing while the activity is still usable.
     */
    protected FrameLayout getEmptyFrameStub() {
        FrameLayout stub = null;
        if (isContextAvailiable()) {
            stub = (FrameLayout) findViewById(android.R.id.content);
            if (stub == null) {
                throw new IllegalStateException("Content View not ready!");
            }
        }
        return stub;
    }

    @Override
    public void showEmptyView(EmptyViewType viewType, INoDataRetryCallback callback) {
        // The stub passed on is null when the activity is no longer usable.
        mUserInterfaceModule.showEmptyView(getEmptyFrameStub(), viewType, callback);
    }

    @Override
    public void dismissEmptyView() {
        mUserInterfaceModule.dismissEmptyView(getEmptyFrameStub());
    }


}
