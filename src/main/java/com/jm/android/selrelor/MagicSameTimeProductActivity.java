/*
 * Shows a cosmetics prize dialog after a shake or a scan and, when the user accepts, passes the
 * prize on to MagicProductActivity. onCreate copies the Intent extras into fields. initViews then
 * binds the views and registers this activity as the single click listener, populateViews fills in
 * the title, name and both prices, and the whole root layout scales in. onClick either finishes
 * the page or sends most of the received extras on in a new Bundle before finishing. The lifecycle
 * overrides add performance and analytics reporting around the superclass calls.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.tools.ActivityHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 摇到或扫到化妆品后的弹窗页面
 */
@NBSInstrumented
public class MagicSameTimeProductActivity extends Activity implements View.OnClickListener {
    RelativeLayout rootLayout;

    private TextView cancelButton;
    private TextView receiveButton;
    private TextView titleView;
    private TextView nameView;
    private TextView counterPriceView;
    private TextView selrelorPriceView;
    ScaleAnimation scaleAnimation;

    /**
     * Read from "type_magic_sauma"; populateViews treats 1 as shaken and 2 as scanned.
     */
    private int prizeType;
    private String moment;

    /**
     * productHash, prizeName and type are forwarded unchanged to MagicProductActivity, while the
     * two prices below are only displayed here.
     */
    private String productHash;
    private String prizeName;
    private String type;
    private String mallPrice;
    private String marketPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.magic_same_time_product_layout);
        // All extras are read before initViews, because populateViews, which it calls, reads these
        // fields.
        Bundle bundle = getIntent().getExtras();
        prizeType = bundle.getInt("type_magic_sauma");
        moment = bundle.getString("moment");
        productHash = bundle.getString("hash");
        prizeName = bundle.getString("prize_name");
        type = bundle.getString("type");
        mallPrice = bundle.getString("mall_price");
        marketPrice = bundle.getString("market_price");
        initViews();
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        // The whole root layout scales from its centre over one second and keeps its final size.
        rootLayout.startAnimation(animationSet);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.magic_same_time_product_layout);
        cancelButton = (TextView) findViewById(R.id.magic_same_time_product_top_cancle);
        cancelButton.setOnClickListener(this);
        receiveButton = (TextView) findViewById(R.id.magic_same_time_product_receive);
        receiveButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.magic_same_time_product_top_title);
        nameView = (TextView) findViewById(R.id.magic_same_time_product_name);
        counterPriceView = (TextView) findViewById(R.id.magic_same_time_product_counter_price_value);
        selrelorPriceView = (TextView) findViewById(R.id.magic_same_time_product_selrelor_price_value);
        populateViews();
    }

    private void populateViews() {
        // Only 1 and 2 set a title; any other prizeType, including the 0 default for a missing
        // extra, leaves whatever text the layout gives the title view.
        switch (prizeType) {
            case 1:
                titleView.setText("恭喜摇到化妆品");
                break;
            case 2:
                titleView.setText("恭喜扫到化妆品");
                break;
        }
        nameView.setText(prizeName);
        // The market price fills the counter-price view and the mall price fills the
        // selrelor-price view; both are formatted by ActivityHelper with the yuan sign, and true
        // is passed as the second argument.
        counterPriceView.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(marketPrice, true));
        selrelorPriceView.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(mallPrice, true));
    }
    @Override
	@SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // One listener serves both buttons, so it dispatches on the view id; any other id falls to
        // default and gets only the tracking calls.
        switch (v.getId()) {
            case R.id.magic_same_time_product_top_cancle:
                finish();
                break;

            case R.id.magic_same_time_product_receive:
                Intent intent = new Intent(this, MagicProductActivity.class);
                Bundle bundle = new Bundle();
                // The first-install marker is forwarded only when this page was launched with
                // exactly that value, so the next page sees the same entry path; absent or other
                // values are dropped.
                if ("for_first_install_prize".equals(getIntent().getStringExtra("where_to_magic_box"))) {
                    bundle.putString("where_to_magic_box", "for_first_install_prize");
                }
                // The keys are the same ones onCreate read, so MagicProductActivity can read them
                // the same way; the prices are not forwarded.
                bundle.putInt("type_magic_sauma", prizeType);
                bundle.putString("moment", moment);
                bundle.putString("hash", productHash);
                bundle.putString("prize_name", prizeName);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing after starting the product page takes this dialog off the back stack,
                // so Back from that page skips it.
                finish();
                break;

            default:
                break;
        }
        // These run after every branch, including those that finish the page, because finish only
        // schedules the closing.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Pairs with MobclickAgent.onPause below so the analytics library can time how long this
        // page is visible.
        MobclickAgent.onResume(this);
       
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Logs the key for instrumentation and then leaves all handling to the superclass.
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
    protected void onStart(){
    	
       // Reported to the state monitor before the superclass start; onStop reports the stop in the
       // same order.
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
