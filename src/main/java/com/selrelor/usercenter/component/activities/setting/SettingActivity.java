/*
 * Hosts the settings screen by placing a SetMainFragment in R.id.container, reusing one the
 * fragment manager already holds, forwards activity results to it, and returns a fixed result code
 * when back is pressed. Much of the rest keeps the soft keyboard hidden: a touch down outside the
 * focused EditText hides it, and onStop, finish and onDestroy hide it too. onStart, onStop,
 * onPostCreate and onPostResume each report the class name to the NBS monitoring classes before
 * calling super.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.util.FileLogger;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.setting.fragment.SetMainFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SettingActivity extends FragmentContainerActivity implements TraceFieldInterface {
    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Result code that onBackPressed always hands back to the caller.
     */
    public static final int DEFAULT_RESULT_CODE = 9999; //默认resultCode

    /**
     * Null until initPages runs, which is why onActivityResult checks it before forwarding.
     */
    private UserCenterBaseFragment setMainFragment;

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy; if nothing has focus, only the window's soft input mode
        // is changed.
        hideInput();
    }

    private void hideInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard even if it was shown forced, unlike the HIDE_NOT_ALWAYS
            // flag used in hideSoftInput.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Any exception while hiding is only logged, so stopping continues.
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                hideSoftInput(getCurrentFocus().getWindowToken(), systemService);
            }
        } catch (Exception e) {
            FileLogger.error(TAG, "hide soft input error!");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (setMainFragment != null) {
            // Passes results on so the fragment sees results for requests routed through this
            // activity.
            setMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initPages() {
        // After recreation the fragment manager already holds the restored fragment, so it is
        // reused rather than a second one being added to the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SetMainFragment) {
            setMainFragment = (SetMainFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        setMainFragment = SetMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container, setMainFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the caller always gets DEFAULT_RESULT_CODE with an
        // empty Intent.
        setResult(DEFAULT_RESULT_CODE, new Intent());
        finish();
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can trigger hiding; a null view fails the instanceof check and returns
        // false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: an EditText at (100, 200) sized 300 by 50 spans x 100 to 400
            // and y 200 to 250, so a touch at (150, 260) is outside and the method returns true,
            // and a touch exactly at x 100 also counts as outside.
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        return false;
    }


    public static void hideSoftInput(IBinder token, InputMethodManager manager) {
        if (token != null) {
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, once per gesture; super is always called, so the touch
        // still reaches the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                checkHideSoftInput(event);
            } catch (Exception e) {
                FileLogger.error(TAG, "hide soft input error!");
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void checkHideSoftInput(MotionEvent event) {
        View v = getCurrentFocus();
        // A null focus view makes isShouldHideInput return false, so v is non-null on the next
        // lines.
        if (isShouldHideInput(v, event)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            hideSoftInput(v.getWindowToken(), imm);
        }
    }


    @Override
    public void finish() {
        // Hides the keyboard before super.finish, while the focused view still gives a window
        // token.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0); //强制隐藏键盘
        }
        super.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
