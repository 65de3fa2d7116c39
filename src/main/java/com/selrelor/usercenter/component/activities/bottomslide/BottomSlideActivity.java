/*
 * Shows a bottom-anchored sheet with one button for each string passed in, then a cancel button,
 * and returns the chosen string to the caller. start() packs the strings under "items" and
 * launches for a result. onCreate reads them back, finishes at once when there are none, and
 * otherwise sizes the window as a full-width strip at the screen bottom and builds the buttons.
 * Tapping an item sets RESULT_OK with an "item" extra before closing, while cancel closes with no
 * result. Every exit goes through the overridden finish(), so the sheet's animations always play.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.component.R;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Bottom slide up dialog.
 */
@NBSInstrumented
public class BottomSlideActivity extends AppCompatActivity {

    /**
     * Dim level that initWindow applies behind the sheet, where 0 is no dimming and 1 is fully
     * dark.
     */
    private static final float DEFAULT_DIM = 0.2f;
    /**
     * Filled from the intent extra "items", the same key start() writes and the bundle injector
     * reads.
     */
    @Arg
    String[] items;

    LinearLayout root;

    /**
     * Passing no strings still launches the activity, but onCreate finishes at once with no result
     * set, so the caller's onActivityResult sees RESULT_CANCELED for requestCode.
     */
    public static void start(Activity activity, int requestCode, String... items) {
        Intent intent = new Intent(activity, BottomSlideActivity.class);
        intent.putExtra("items", items);
        activity.startActivityForResult(intent, requestCode);
        // The first animation runs on the sheet coming in and the second on the calling activity;
        // finish() passes the same pair on the way out.
        activity.overridePendingTransition(R.anim.uc_anim_bottom_dialog_enter, R.anim.uc_anim_bottom_dialog_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.uc_dialog_bottom_slide);
        // The items field is only checked after this call, so the guard below must stay after it.
        Parceler.a(this, getIntent());
        // A null or empty list finishes before the window is resized or any button is added; the
        // create-end hook still has to run on this early return.
        if (items == null || items.length == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Runs after setContentView so the window attributes apply to the inflated sheet.
        initWindow();
        root = (LinearLayout) findViewById(R.id.root);

        // Buttons are added in array order, so items[0] is the top row, and the cancel button
        // appended afterwards sits at the bottom.
        for (int i = 0; i < items.length; i++) {
            // Final copy captured by the click listener, so each button returns its own string.
            final String item = items[i];
            Button itemView = (Button) LayoutInflater
                    .from(this).inflate(R.layout.uc_dialog_bottom_slide_item_type1, root, false);
            itemView.setText(item);
            root.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent data = new Intent();
                    data.putExtra("item", item);
                    // Only the item text is returned, so two equal items give the
                    // caller the same result.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The cancel row uses the other item layout and fixed text, and its listener sets no
        // result, so the caller gets RESULT_CANCELED with null data.
        Button cancelBtn = (Button) LayoutInflater.from(this).inflate(R.layout.uc_dialog_bottom_slide_item_type0, root, false);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        root.addView(cancelBtn);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stretches the window across the full width, lets its height follow the buttons, and pins it
     * to the bottom edge.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = DEFAULT_DIM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Item taps, cancel, the empty-list exit and the default back handling all end here, so the
     * closing animation is set in one place.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.uc_anim_bottom_dialog_enter, R.anim.uc_anim_bottom_dialog_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
