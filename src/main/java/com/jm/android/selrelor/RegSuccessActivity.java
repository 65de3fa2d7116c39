/*
 * Shows the screen after a successful registration. It has a back action, a link to the promo card
 * list and an ad image. At setup it requests the ad for the "register_success" slot into a
 * MyJMAdHandler. The request listener copies the handler's message and posts 777 on success or 888
 * on failure to uiHandler. Message 777 loads the ad images into the view, and 888 hides the view.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.api.HomeDealApis;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class RegSuccessActivity extends SelreLorBaseActivity {
    private TextView backView;
    private UrlImageView adImageView;
    private TextView promoCardView;
    /**
     * Created lazily by loadAds and reused on later calls. The request fills it before the
     * listener callbacks run.
     */
    MyJMAdHandler adHandler = null;

    @Override
    public int setLayoutId() {
        return R.layout.reg_success_layout;
    }

    /**
     * Looks up the views, registers the back and promo card views for clicks and starts the ad
     * request right away.
     */
    @Override
    public void initPages() {
        backView = (TextView) findViewById(R.id.regSucBack);
        backView.setOnClickListener(this);
        adImageView = (UrlImageView) findViewById(R.id.reg_ad);
        promoCardView = (TextView) findViewById(R.id.look_promocard);
        promoCardView.setOnClickListener(this);
        loadAds();
    }

    /**
     * Handles a click by view id. Back finishes the screen, and the promo card view opens
     * PromoCardActivity.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.regSucBack) {
            finish();
        } else if (id == R.id.look_promocard) {
            Intent intent = new Intent(this, PromoCardActivity.class);
            // These extras tell PromoCardActivity it was opened from the "cashcoupon" entry in
            // promo card mode.
            intent.putExtra("fromMyPage", "cashcoupon");
            intent.putExtra("INTENT_IS_PROMOCARD", true);
            startActivity(intent);
        }
    }


    private void loadAds() {
        if (null == adHandler) {
            adHandler = new MyJMAdHandler();
        }
        LegacyDefaultRequestListener listener = new LegacyDefaultRequestListener(mContext) {
            @Override
            public void onExSuccess(RequestResult data) {

                // Posts only while isHandlerValid accepts uiHandler, and stores the handler's
                // message in m_sMessage first.
                if (isHandlerValid(uiHandler)) {
                    m_sMessage = adHandler.message;
                    uiHandler.sendEmptyMessage(777);
                }
            }

            @Override
            public void onExFailed(RequestResult data) {
                if (isHandlerValid(uiHandler)) {
                    m_sMessage = adHandler.message;
                    uiHandler.sendEmptyMessage(888);
                }
            }

            // Network errors post nothing, so the ad view keeps its layout visibility and no
            // progress dialog is cancelled.
            @Override
            public void onExError(JMNewError ex) {

            }
        };
        HomeDealApis.requestCommonAd(this, adHandler, listener, "register_success");
    }


    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Cancels the progress dialog for both results before changing the ad view.
            cancelProgressDialog();
            switch (msg.what) {
                case 888:
                    adImageView.setVisibility(View.GONE);
                    break;
                // The ad view is shown only if the handler, the view and the parsed ad data all
                // exist and the list has at least one entry. Otherwise it is hidden.
                case 777:
                    if (null != adHandler && null != adImageView) {

                        if (null != adHandler.mAdMyjumei) {
                            adImageView.setVisibility(View.VISIBLE);
                            List<JumpableImage> list = adHandler.mAdMyjumei.getAdbertisments();
                            if (null == list || list.size() == 0) {
                                adImageView.setVisibility(View.GONE);
                            } else {
                                adImageView.setVisibility(View.VISIBLE);
                                // Every item with a non-empty img is loaded into the same view.
                                // With items 0 and 2 valid, for example, image 2 is requested last
                                // and is the one kept.
                                for (int i = 0; i < list.size(); i++) {
                                    JumpableImage item = list.get(i);
                                    if (null != item && !TextUtils.isEmpty(item.img)) {
                                        Glide.with(RegSuccessActivity.this).load(item.img)
                                                .into(adImageView);
                                    }
                                }
                            }

                        } else {
                            adImageView.setVisibility(View.GONE);
                        }

                    } else {
                        adImageView.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Tracing starts before super.onCreate so the base class setup is measured too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * The begin and end instrumentation calls bracket super.onResume so its time is recorded.
     */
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

    /**
     * The stop is reported to the app state monitor before the normal stop handling.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
