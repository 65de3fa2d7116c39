/*
 * Shows a cash-coupon prize dialog after a shake or a scan. onCreate copies the prize type, name,
 * price, expiry and moment from the launching Intent's extras into fields, then initViews writes
 * them into the layout and wires three buttons, and finally the dialog box scales in. Close only
 * finishes the page, view opens PromoCardActivity and then finishes, and share builds a ShareInfo
 * from prizeName and prizeType and shows a share panel anchored on the root layout. The lifecycle
 * overrides wrap the superclass calls with performance and analytics reporting.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.SensorBaseActivity;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 摇到或扫到现金券后的弹窗页面
 */
@NBSInstrumented
public class MagicPromoCardActivity extends SensorBaseActivity {
    public Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout dialogLayout;
    private TextView closeButton;
    private TextView titleView;

    private TextView gotoButton;
    private TextView shareButton;
    private ScaleAnimation scaleAnimation;

    /**
     * Bundle.getInt returns 0 when the key is absent, so a launch without this extra is treated as
     * a scan.
     */
    private int prizeType; // 1 为摇到的，其它为扫码得到的
    public String prizeName; // 优惠券的名字
    public String moment;
    private String price; // 几块的现金券
    private String expireTime; // 优惠券的过期时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.magic_promo_card_layout);
        // Kept so the anonymous click listeners below can start PromoCardActivity and build the
        // Share panel with this activity as their Context.
        context = this;
        // Every field must be filled before initViews, because it copies price, prizeName,
        // expireTime and prizeType into the views once; later changes to these fields are not
        // shown.
        Bundle bundle = getIntent().getExtras();
        prizeType = bundle.getInt("type_magic_sauma");
        prizeName = bundle.getString("prize_name");
        expireTime = bundle.getString("expire_time");
        price = bundle.getString("price");
        moment = bundle.getString("moment");
        initViews();
        // Scales from zero to full size on both axes around the view's own centre over 1000 ms;
        // fillAfter keeps the final full-size state instead of letting it snap back.
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        // Only the inner dialog box animates; the root layout behind it appears at once.
        dialogLayout.startAnimation(animationSet);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.magic_promo_card_layout);
        dialogLayout = (RelativeLayout)findViewById(R.id.magic_promo_card_dialog);
        titleView = (TextView)findViewById(R.id.code_dialog_title);
        closeButton = (TextView)findViewById(R.id.code_dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
			@SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The coupon block is forced visible here, whatever visibility the layout gives it.
        RelativeLayout promoCardLayout = (RelativeLayout) findViewById(R.id.code_promocard_layout);
        promoCardLayout.setVisibility(View.VISIBLE);

        TextView amount = (TextView) findViewById(R.id.code_promocard_amount);
        amount.setText(price);

        TextView desc = (TextView) findViewById(R.id.code_promocard_desc);
        desc.setText(prizeName);

        TextView validity = (TextView) findViewById(R.id.code_promocard_expire_time);
        // The raw expireTime string goes through TimeFormatUtils.formatTime and gets the "expiry
        // time:" label in front of it.
        validity.setText("过期时间：" +  TimeFormatUtils.formatTime(expireTime));

        TextView promoCardTitle = (TextView) findViewById(R.id.code_promocard_title);
        promoCardTitle.setText("现金券");

        // A type of 1 gives the "shook a cash coupon" title; any other value, for example 2 or the
        // 0 default, gives the "scanned" title.
        if (prizeType == 1) {
            setDialogTitle("恭喜摇到现金券");
        }else {
            setDialogTitle("恭喜扫到现金券");
        }

        gotoButton = (TextView)findViewById(R.id.code_dialog_goto_btn);
        gotoButton.setText("查看现金券");
        gotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
			@SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The coupon page is opened and this dialog then finishes, so pressing Back on
                // that page does not return to this dialog.
                Intent intent = new Intent(context, PromoCardActivity.class);
                context.startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareButton = (TextView) findViewById(R.id.code_dialog_share_btn);
        shareButton.setText("分  享");
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
			@SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ShareInfo info = new ShareInfo();
                info.share_text = prizeName;
                info.shareType("ismagic");
                info.share_image_url_set = "http://static.example/mobile/mohe/share.png";
                info.share_link = "http://static.example/mobile/mohe/share.png";
                String append = ",太爽了!还有很多其它奖品,你也赶快下载个示例客户端试试吧!地址：http://download.example";
                if (prizeType == 1) {
                    // The message is a prefix, then prizeName, then the fixed promotional tail;
                    // the prefix names the magic box shake for type 1 and a QR-code scan for
                    // anything else.
                    info.share_string = " 刚在#示例魔盒#摇到一张" + prizeName + append;
                } else {
                    info.share_string = " 刚用示例客户端扫描二维码得到一张" + prizeName + append;
                }
                // The title uses the shake wording for every prizeType.
                info.share_title = " 刚在#示例魔盒#摇到一张";
                Share mShare = new Share(context, info);
                // The panel is placed relative to rootLayout, which initViews has already bound by
                // the time this click can happen.
                mShare.showAtLocation(rootLayout);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Null or empty input falls back to the plain "congratulations" text; titleView must already
     * be bound, so call this only after initViews has found it.
     */
    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("恭喜");
        }else{
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // Pairs with MobclickAgent.onPause below so the analytics library can time how long this
        // page is in the foreground.
        MobclickAgent.onResume(this);
       
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // Only forwards to the superclass; no result is handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Records the key press for performance instrumentation and then leaves normal key
    	// handling to the superclass.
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
    	
       // The start is reported to the instrumentation state monitor before the superclass runs;
       // onStop reports the stop in the same order.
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
