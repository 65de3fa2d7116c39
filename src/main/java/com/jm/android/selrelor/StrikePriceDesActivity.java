/*
 * Shows a price explanation screen whose title and body come from the launching intent's extras,
 * keeping the layout's own text when an extra is missing or empty. After setContentView,
 * ButterKnife binds the four text views, then showPriceDes fills them and wires the back text to
 * finish, which adds a fade transition. The lifecycle and key overrides only wrap the super calls
 * with NBS timing hooks.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class StrikePriceDesActivity extends Activity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in onCreate; null until then.
     */
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.tv_Title)
    TextView tvTitle;
    @BindView(R.id.tv_price_des_title)
    TextView tvPriceDesTitle;
    @BindView(R.id.tv_price_des_txt)
    TextView tvPriceDesTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.strike_pricedes_activity_layout);
        // Must follow setContentView, since the binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        showPriceDes();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 更新价格说明
     */
    private void showPriceDes() {
        Intent intent = getIntent();
        // One title extra fills both the top title and the heading; a missing or empty value
        // leaves both unchanged.
        String priceDesTitle = intent.getStringExtra("price_des_title");
        if (!TextUtils.isEmpty(priceDesTitle)) {
            tvTitle.setText(priceDesTitle);
            tvPriceDesTitle.setText(priceDesTitle);
        }

        String priceDesTxt = intent.getStringExtra("price_des_txt");
        if (!TextUtils.isEmpty(priceDesTxt)) {
            tvPriceDesTxt.setText(priceDesTxt);
        }

        backTxt.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only back_txt is registered with this listener; the tracking hooks run on every click.
        if (v.getId() == R.id.back_txt) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade for every finish, including the back
        // text tap.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
