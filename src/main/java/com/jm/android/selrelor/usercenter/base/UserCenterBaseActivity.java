/*
 * Base activity for user-center screens. It joins a PresenterDispatcher, a navigation bar and a
 * UserInterfaceModule to the activity lifecycle. onCreate runs in a fixed order: it clears
 * leftover fragments, sets up the navigation bar, inflates the layout, creates the dispatcher,
 * registers and binds the main presenter, calls initPages, and then forwards the create events.
 * Every later lifecycle override calls super first and then dispatches to all presenters. The
 * dialog, toast and message methods of UserCenterBaseView are handed to the UserInterfaceModule.
 */
package com.jm.android.selrelor.usercenter.base;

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

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.usercenter.module.UserInterfaceModule;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.lzh.compiler.parceler.Parceler;

import java.util.List;

import me.tangke.navigationbar.c;
import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

public abstract class UserCenterBaseActivity<P extends UserCenterBasePresenter>
        extends BaseActivity<P, UserCenterBaseView> implements i, UserCenterBaseView {

    private FragmentManager fragmentManager;

    /**
     * Stays null until onCreate reaches PresenterDispatcher.create(), so addPresenter and every
     * dispatching override fail if called before that point.
     */
    private IPresenterDispatcher mPresenterDispatcher;
    private c mNavigationBarImpl;
    private UserInterfaceModule mUserInterfaceModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so its setup comes ahead of the base activity's own creation.
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Pending transactions run first, so clearOldFragments sees the full list of fragments.
        fragmentManager.executePendingTransactions();
        Parceler.a(this, getIntent());
        com.haoge.easyandroid.easy.c.a.a(this, getIntent() == null ? null : getIntent().getExtras());
        // Any failure while removing old fragments is swallowed so the activity still finishes
        // creating.
        try {
            clearOldFragments();
        } catch (Exception e) {

        }
        mNavigationBarImpl = new c(this);
        mNavigationBarImpl.e();
        mNavigationBarImpl.a(this);
        mUserInterfaceModule = new UserInterfaceModule(this);
        // The layout id comes from the subclass through setLayoutId().
        setContentView(setLayoutId());
        mPresenterDispatcher = PresenterDispatcher.create();
        P presener = getPresener();
        // The presenter is added, and so attached to this view, before bindPresenter and
        // initPages. Presenters added inside initPages still receive both onCreate calls below,
        // because those are dispatched afterwards.
        addPresenter(presener);
        bindPresenter(presener);
        initPages();
        // The Intent overload runs before the Bundle overload, so presenters read launch arguments
        // before any saved state.
        mPresenterDispatcher.dispatchOnCreate(getIntent());
        mPresenterDispatcher.dispatchOnCreate(savedInstanceState);
    }

    /**
     * Call only after onCreate has created the dispatcher. The attach step reaches only newly
     * added presenters, because ones already attached to this view are skipped.
     */
    public void addPresenter(BaseViewPresenter... presenters) {
        mPresenterDispatcher.addPresenter(presenters);
        mPresenterDispatcher.dispatchAttachView(this);
    }

    public abstract P createPresenter();

    @Override
    public abstract void initPages();

    public me.tangke.navigationbar.b getNavigationBar() {
        return mNavigationBarImpl;
    }

    public f addPrimaryItem(int id, String title, int image) {
        f navigationItem = getNavigationBar().a(id, title, image, 3);
        getNavigationBar().b().a(navigationItem);
        return navigationItem;
    }

    public f addSecondaryItem(int id, String title, int image) {
        f navigationItem = getNavigationBar().a(id, title, image, 5);
        getNavigationBar().c().a(navigationItem);
        return navigationItem;
    }

    public f addSecondaryItem(int id, int title, int image) {
        f navigationItem = getNavigationBar().a(id, title, image, 5);
        getNavigationBar().c().a(navigationItem);
        return navigationItem;
    }

    @Override
    public void onNavigationItemClick(f item) {
        // Only the up item is handled here, by calling onBackPressed; other ids fall through, so
        // subclasses override this to handle their own items.
        switch (item.b()) {
            case R.id.upNavigationItem:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Returns true without navigating; going back is done through the up navigation item's
        // click instead.
        return true;
    }

    @Override
    public P getPresener() {
        // Falls back to createPresenter() when the base class holds no presenter yet.
        P presenter = super.getPresener();
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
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
    public void toastMessage(String message) {
        mUserInterfaceModule.toastMessage(message);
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
    public void showJMDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        mUserInterfaceModule.showJMDialog(title, msg, okBtnStr, okBtnListener, cancelBtnStr, cancelBtnListener);
    }

    @Override
    public void showJMDialog(int title, int msg, int okBtnStr, DialogInterface.OnClickListener okBtnListener, int cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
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
        // After the presenters get onDestroy, the keyboard is hidden using the currently focused
        // view's window token.
        super.onDestroy();
        mPresenterDispatcher.dispatchOnDestroy();
        hideSoftKeyBoard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mPresenterDispatcher.dispatchOnActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void showMessage(String message) {
        mUserInterfaceModule.showMessage(message);
    }

    @Override
    public void showMessage(int message) {
        mUserInterfaceModule.showMessage(message);
    }

    public boolean isContextAvailiable() {
        boolean isAvailiable = true;
        // isDestroyed exists only from API 17, so on older devices only isFinishing decides.
        // Example: on API 16 a destroyed but not finishing activity reports available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            isAvailiable = false;
        }
        if (isFinishing()) {
            isAvailiable = false;
        }
        return isAvailiable;
    }

    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A failure while hiding the keyboard is logged, and the
        // event is still passed to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                checkHideSoftInput(ev);
            } catch (Exception e) {
                ToolsHelper.d("UserCenterBaseActivity", "hide soft input error!");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检查是否隐藏键盘
     *
     * @param ev MotionEvent
     */
    private void checkHideSoftInput(MotionEvent ev) {
        View v = getCurrentFocus();
        // getCurrentFocus() can be null; KeyboardUtils.isShouldHideInput decides using that view
        // and the touch event.
        if (KeyboardUtils.isShouldHideInput(v, ev)) {
            hideSoftKeyBoard();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyBoard() {
        // The token passed on is null when nothing has focus.
        View view = getCurrentFocus();
        //当前界面没有焦点时为 null
        KeyboardUtils.hideSoftKeyBoard(this, view == null ? null : view.getWindowToken());
    }

    /**
     * 清除旧有碎片
     */
    private void clearOldFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns early on a null or empty list so no empty transaction is committed.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        // Every listed fragment is removed in one transaction, then it is committed.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commit();
    }
}
