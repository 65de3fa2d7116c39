/*
 * Settings screen that holds two fragments, a main settings page and a message settings page, in
 * one container. Both fragments are added hidden in initPages. switchFragment shows one, hides the
 * other and sets the matching title. The launching intent, or a later onNewIntent, picks the page
 * and the origin. Back from the message page returns to the main page unless the screen was opened
 * from the message box; otherwise it finishes with result 9999. The screen also hides the soft
 * keyboard when a touch starts outside the focused EditText, on stop, on finish and on destroy,
 * and forwards activity results to the visible fragment.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.setting.SettingActivityPresenter;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.fragment.setting.MessageSetFragment;
import com.jm.android.selrelor.usercenter.fragment.setting.SetMainFragment;
import com.jm.android.selrelor.view.usercenter.setting.FragmentSwitchListener;

public class SettingActivity extends FragmentContainerActivity<SettingActivityPresenter> implements
        FragmentSwitchListener {
    public static final int SET_TYPE_MAIN = 0x10;
    public static final int SET_TYPE_MSG = 0x11;
    public static final String PARAM_SET_TYPE = "param_addr_type";
    public static final String PARAM_SET_FROM_TYPE = "param_from_type";
    public static final int FROM_MINE = 0x20;
    public static final int FROM_MSG_BOX = 0x22;
    public static final int DEFAULT_RESULT_CODE = 9999;
    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Defaults to the main page. fromType defaults to 0, which matches neither FROM constant.
     */
    private int setType = SET_TYPE_MAIN;
    public int fromType;
    private UserCenterBaseFragment setMainFragment;
    private UserCenterBaseFragment setMsgFragment;

    private UserCenterBaseFragment currentFragment;

    /**
     * setType must be SET_TYPE_MAIN or SET_TYPE_MSG; any other value makes switchFragment throw
     * when initPages runs.
     */
    public static Intent createIntent(Context context, int setType, int fromType) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(PARAM_SET_TYPE, setType);
        intent.putExtra(PARAM_SET_FROM_TYPE, fromType);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Both values are replaced, and missing keys reset them to the main page and 0. A null
            // bundle keeps the previous values and re-requests the current page.
            setType = bundle.getInt(PARAM_SET_TYPE, SET_TYPE_MAIN);
            fromType = bundle.getInt(PARAM_SET_FROM_TYPE, 0);
        }
        switchFragment(setType);
    }

    @Override
    public void switchFragment(int type) {
        setType = type;
        UserCenterBaseFragment targetFragment = null;
        int titleId;
        switch (type) {
            case SET_TYPE_MAIN:
                titleId = R.string.uc_setting_title;
                targetFragment = setMainFragment;
                break;
            case SET_TYPE_MSG:
                titleId = R.string.uc_setting_title_message_setting;
                targetFragment = setMsgFragment;
                break;
            default:
                throw new IllegalArgumentException("Wrong fragment type, only main/msg accepted!");
        }

        // No transaction runs when the fragment is null (before initPages) or already current. For
        // example, switching from main to main leaves both the fragments and the title untouched.
        if (targetFragment != null
                && (currentFragment == null || !targetFragment.equals(currentFragment))) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // commitNow applies the change synchronously, so currentFragment matches what is
            // visible once the next line runs.
            ft.show(targetFragment).commitNow();
            currentFragment = targetFragment;
            getNavigationBar().setTitle(titleId);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with 9999 when nothing is shown, when opened from the message box, when the
        // main fragment is null, or when it is already showing; otherwise it returns to main.
        // Opened from the mine page on the message page, the first back goes to main and the
        // second finishes.
        if (currentFragment == null || fromType == FROM_MSG_BOX
                || (setMainFragment == null || currentFragment.equals(setMainFragment))) {
            setResult(DEFAULT_RESULT_CODE, new Intent());
            finish();
        } else {
            switchFragment(SET_TYPE_MAIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible fragment receives the result; the hidden one does not.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
    }

    private void hideInput() {
        View currentFocus = getCurrentFocus();
        if (null != currentFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Also sets the window's soft input mode to always hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from the hide is logged and swallowed, so onStop always completes.
        try {
            if (null != getCurrentFocus()) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                hideSoftInput(getCurrentFocus().getWindowToken(), imm);
            }
        } catch (Exception e) {
            SelreLorLog.d(TAG, "hide soft input error!");
        }
    }


    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // Compares the field's window position with the event coordinates using strict bounds,
            // so a touch exactly on an edge counts as outside. For a field with left 10 and width
            // 100, x=50 keeps the keyboard and x=10 hides it.
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A focused view that is not an EditText, or no focus at all, never causes a hide.
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    public static void hideSoftInput(IBinder token, InputMethodManager im) {
        // A null token is ignored, with no call to the input method manager.
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the check, and the event is always passed on to super, so the
        // touch itself still reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                checkHideSoftInput(ev);
            } catch (Exception e) {
                SelreLorLog.d(TAG, "hide soft input error!");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理输入法隐藏逻辑
     *
     * @param ev MotionEvent
     */
    private void checkHideSoftInput(MotionEvent ev) {
        View v = getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            // 隐藏虚拟键盘
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            hideSoftInput(v.getWindowToken(), imm);
        }
    }

    @Override
    public void onRequestError() {

    }

    @Override public void initPages() {
        // Both fragments are created and added hidden before switchFragment runs, since it only
        // shows and hides fragments that already exist.
        setMainFragment = SetMainFragment.newInstance();
        setMsgFragment = MessageSetFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, setMainFragment).hide(setMainFragment).add(R.id.container, setMsgFragment)
                .hide(setMsgFragment).commitNow();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setType = bundle.getInt(PARAM_SET_TYPE, SET_TYPE_MAIN);
            fromType = bundle.getInt(PARAM_SET_FROM_TYPE, 0);
        }
        switchFragment(setType);
    }

    @Override public SettingActivityPresenter createPresenter() {
        return new SettingActivityPresenter();
    }

    /**
     * Returns the last requested page type, including one set by switchFragment or onNewIntent.
     */
    public int getSetType() {
        return setType;
    }

    @Override public void finish() {
        // Uses the focused view's token to close the keyboard before the activity finishes.
        View nowFocusView = getCurrentFocus();
        if (null != nowFocusView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nowFocusView.getWindowToken(), 0);
        }
        super.finish();
    }
}
