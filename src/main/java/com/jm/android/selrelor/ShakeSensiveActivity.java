/*
 * Feeds accelerometer readings into a web page and reacts to shakes. While shakeEnabled is true,
 * each reading is sent to the page as a receiveXYZ JavaScript call. A reading above 14 on any axis
 * also vibrates the device and calls shake() in the page. The listener is registered in onResume
 * and unregistered in onPause, so readings arrive only while the screen is in the foreground. This
 * class never assigns webView or sets shakeEnabled to true, and its SMS verification hooks do
 * nothing.
 */
package com.jm.android.selrelor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.base.VerifyMobileBaseActivity;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.web.SelreLorCustomWebView;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@Instrumented
@NBSInstrumented
public class ShakeSensiveActivity extends VerifyMobileBaseActivity implements SensorEventListener {

    public static String assetShakeUrl = "file:///android_asset/take_a_shake.xml";
    public static String homeUrl = "http://m.mall.example";
    public static String backupHomeUrl = "http://m.mall-test.example/";
    protected SensorManager sensorManager;
    protected Vibrator vibrator;
    protected TextView titleView;
    protected TextView subtitleView;
    protected LinearLayout bottomLayout;
    protected SelreLorCustomWebView webView;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected LinearLayout bottomBar;
    protected TextView footerView;
    /**
     * Holds the latest reading; onSensorChanged replaces it with the event's own values array.
     */
    protected float[] sensorValues = new float[]{0.0f, 0.0f, 0.0f};
    protected View shakeContainer;
    protected TextView hintView;
    protected LinearLayout webContainer;
    /**
     * False by default, so sensor events are ignored until something enables shaking.
     */
    protected boolean shakeEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
    	
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!shakeEnabled) return;
        sensorValues = event.values;
        // Each axis value is passed to the page as a quoted string, using the float's default text
        // form.
        String xyz = "javascript:receiveXYZ('" + sensorValues[0] + "','" + sensorValues[1] + "','" + sensorValues[2] + "')";
        // The cast through Object lets the type check compile. Real WebView instances are loaded
        // through the instrumentation wrapper, and other views call loadUrl directly.
        if(!((Object) webView instanceof WebView)){
            webView.loadUrl(xyz);
        }else{
            WebviewInstrumentation.loadUrl((WebView) (Object) webView, xyz);
        }
        // Each axis is checked on its own against 14, in the sensor's m/s² units. Gravity alone
        // (about 9.8) does not trigger it, but a reading of 15.2 on x does.
        if (Math.abs(sensorValues[0]) > 14 || Math.abs(sensorValues[1]) > 14 || Math.abs(sensorValues[2]) > 14) {
            // Alternating off and on durations in milliseconds, starting with a 50 ms wait. A
            // repeat index of -1 plays the pattern once.
            long[] pattern = {50, 300, 50, 300, 300, 300, 50, 300};
            vibrator.vibrate(pattern, -1);
            String shake = "javascript:shake()";
            if(!((Object) webView instanceof WebView)){
                webView.loadUrl(shake);
            }else{
                WebviewInstrumentation.loadUrl((WebView) (Object) webView, shake);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor delivery while the screen is not in the foreground; onResume registers the
        // listener again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    	
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if (webView != null) {
            // Asks the custom web view to reload on resume, once it has been created.
            webView.resumeReLoad(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            // The back control just finishes the activity.
            case R.id.back:
                isAvailable();
                break;
            default:
                break;
        }
    }

    @Override
    public void initPages() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shake;
    }

    private void isAvailable() {
        finish();
    }

    @Override
    protected void onSmsSent() {
    }

    @Override
    protected void onSmsSendFailed() {
    }

    @Override
    protected String getSendCodeApi() {
        // Returns no send-code endpoint; the SMS callbacks above are also empty.
        return null;
    }

    /**
     * On Android 4.4 and later, makes the status bar translucent and adds a transparent spacer of
     * status-bar height to the decor view. The first content child then fits system windows, so
     * content is padded below the bar. Any failure, such as a missing dimension resource or a
     * non-ViewGroup root, is only logged.
     */
    protected void initStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = getResources().getDimensionPixelSize(identifier);
                View statusBarView = new View(this);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.addView(statusBarView);
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                // Expects the first child of the content frame to be a ViewGroup; otherwise the
                // cast fails and the catch below logs it.
                ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);
            }
        } catch (Exception e) {
            LogManager.getInstance().logInfo("ShakeActivity", "initStatusBar"
                    + "   -- Exception --");
        }
    }
    
	/**
	 * This override and the lifecycle overrides below only add instrumentation calls around the
	 * super calls.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass()
				.getName());

		return super.onKeyDown(keyCode, event);
	}
	
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	
	protected void onStart() {
		
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		
		super.onStop();
	}
}
