/*
 * Base screen that lets subclasses register business fragments under integer indexes and show one
 * at a time, while keeping the soft keyboard out of the way. On create it removes fragments the
 * FragmentManager already holds. addFragment then attaches each new fragment hidden in
 * R.id.container, and switchFragment hides the current fragment and shows the chosen one, which
 * also receives forwarded activity results. Back, from either the back view or the system key,
 * sets a result and closes the screen.
 */
package com.jm.android.selrelor.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.jmav.util.Logger;
import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.mvp.view.BusinessView;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.fragment.BusinessFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base activity that hosts and switches business fragments.
 */
public abstract class BaseBusinessActivity extends BaseActivity implements BusinessView {
    private static final String TAG = BaseBusinessActivity.class.getSimpleName();
    /**
     * Keys are String.valueOf(index), so addFragment and switchFragment must use the same int.
     * Adding under an existing index replaces the map entry, while the older fragment stays
     * attached.
     */
    private Map<String, BusinessFragment> fragmentMap = new HashMap<>();
    private FragmentManager fragmentManager;
    private BusinessFragment currentFragment;
    private int currentIndex;
    private ProgressDialog progressDialog;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.setTop)
    FrameLayout mLayoutTop;
    @BindView(R.id.next)
    TextView mNext;

    @Override
    public Context getContext() {
        return getHostActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        fragmentManager = getSupportFragmentManager();
        // Flushing pending transactions makes getFragments below reflect everything already
        // queued. Removing those fragments lets subclasses add fresh instances without stacking
        // them on restored copies.
        fragmentManager.executePendingTransactions();
        try {
            removeFragments();
        } catch (Exception e) {
            // Fragments restored from a previous state are dropped on a best-effort basis
        }
    }

    protected void addFragment(int index, BusinessFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments start hidden, and nothing is visible until switchFragment is called with this
        // index.
        transaction.add(R.id.container, fragment).hide(fragment).commit();
        fragmentMap.put(String.valueOf(index), fragment);
    }

    private void removeFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Null or empty means there is nothing to remove, and no transaction is committed.
        if (null == fragments || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresener() != null)
            getPresener().detachView();

        hideKeyboard();
    }

    private void hideKeyboard() {
        // 隐藏虚拟键盘
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
        }
        // 保持软键盘隐藏
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any exception, such as one from a missing focused view, is only logged.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            hideSoftInput(getCurrentFocus().getWindowToken(), inputMethodManager);
        } catch (Exception e) {
            Logger.debug(TAG, "hide soft input error!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently shown gets the result; hidden fragments are not notified.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int setLayoutId() {
        // Default layout. A subclass that overrides it still needs R.id.container plus the view
        // ids the binder requires.
        return R.layout.activity_address;
    }

    @Override
    public void initPages() {

    }

    protected void switchFragment(int index) {
        currentIndex = index;
        BusinessFragment fragment = fragmentMap.get(String.valueOf(index));
        // An index never passed to addFragment leaves the screen unchanged, and selecting the
        // fragment already shown does nothing.
        if (null != fragment) {
            if (null == currentFragment || !fragment.equals(currentFragment)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment).commit();
                currentFragment = fragment;
                // The top bar is made visible and given the same fixed title, whichever fragment
                // is shown.
                mLayoutTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("订单详情");
            }
        }
    }

    @Override
    public BaseBusinessActivity getHostActivity() {
        return this;
    }

    public static boolean isOutsideEditText(View view, MotionEvent ev) {
        boolean isOut = false;
        // A null view, or a focused view that is not an EditText, always yields false, so the
        // keyboard is left alone.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top
                    + view.getHeight(), right = left + view.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at window position (100, 200) sized 300x50 spans x 100..400 and y 200..250;
            // a touch at (150, 220) returns false, and one at (50, 220) returns true.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isOut = false;
            } else {
                isOut = true;
            }
        }
        return isOut;
    }


    public static void hideSoftInput(IBinder token, InputMethodManager manager) {
        // No window token means there is nothing to hide. HIDE_NOT_ALWAYS leaves a keyboard that
        // was shown with SHOW_FORCED in place.
        if (token == null) return;
        manager.hideSoftInputFromWindow(token,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a gesture is checked. The event is always passed on, so the touch
        // still reaches the view under it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                hideKeyboardOnTouch(event);
            } catch (Exception e) {
                Logger.debug(TAG, "hide soft input error!");
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboardOnTouch(MotionEvent event) {
        // Hide soft keyboard
        View view = getCurrentFocus();
        if (isOutsideEditText(view, event)) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // view is non-null here because isOutsideEditText returns false for null.
            hideSoftInput(view.getWindowToken(), inputMethodManager);
        }


    }

    @Override
    public void showProgress() {
        // A new dialog is created only when none is showing, so repeated calls during a load do
        // not stack dialogs.
        if (null == progressDialog || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在请求数据...");
            progressDialog.show();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissProgress() {
        if (null == progressDialog || !progressDialog.isShowing()) {
            return;
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // Dropping the reference makes the next showProgress build a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, so every close path, including backClicked, dismisses
        // it.
        View view = getCurrentFocus();
        if (null != view) {
            InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }

    @OnClick(R.id.back)
    void backClicked() {
        // The caller receives result code 9999 with an empty Intent, whether back came from the
        // back view or the system back key.
        setResult(9999, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        backClicked();
    }
}
