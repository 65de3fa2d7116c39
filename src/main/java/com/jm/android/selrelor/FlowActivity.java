/*
 * Shows the shipment tracking page of one order: the Intent supplies order and logistics ids,
 * loadLogistics requests the data, and the result is drawn into a profile area and a vertical
 * timeline of tracking events. The request callbacks only store the message and post code 222, 333
 * or 444 to a main-thread Handler, which hides the progress dialog, ignores the code once the
 * activity is destroyed, and either calls showLogistics or shows the empty layout. showLogistics
 * reads from the same LogisticsHandler object that was passed to the request and records a
 * dialable number in phoneNumber for the phone row's click handler.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.LogisticsHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class FlowActivity extends SelreLorBaseActivity {
    private TextView backView;
    private TextView profileNameView;
    private TextView profileNumberView;
    private TextView profilePhoneView;
    private TextView detailLineLeftView;
    private TextView detailLineRightView;
    ScrollView scrollView;
    private RelativeLayout detailLayout;
    LinearLayout detailItemsLayout;

    private LinearLayout profilePhoneLayout;

    private TextView viewTrackView;

    /**
     * Ids are read from Intent extras in initPages; the "" defaults are replaced by whatever
     * getStringExtra returns, null included.
     */
    private String orderId;

    private String logisticId = "";

    private String logisticTrackNo = "";

    /**
     * Message text from whichever request callback ran last.
     */
    public String message;

    /**
     * Handed to fetchLogistics and later read by showLogistics for name, tracking number, phone,
     * events and the trace link.
     */
    LogisticsHandler logisticsHandler = new LogisticsHandler();



    /**
     * Set in onDestroy; the Handler checks it so a response that arrives after destruction does
     * not touch views.
     */
    public boolean destroyed = false;

    /**
     * Created without a Looper argument in a field initializer, so it runs on the thread that
     * constructs the activity, the main thread; view changes in handleMessage are therefore
     * allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the destroyed check so it is closed in every case.
            cancelProgressDialog();
            if (destroyed) {
                return;
            }

            // Codes come from loadLogistics: 222 on success, 333 on a failed response, 444 on a
            // network error; failure and error end in the same empty view and text.
            switch (msg.what) {
                // 请求成功
                case 222:
                    scrollView.setVisibility(View.VISIBLE);
                    hideEmptyLayout();
                    showLogistics();
                    break;
                // 请求失败
                case 333:
                    showEmptyLayout(0);
                    scrollView.setVisibility(View.GONE);
                    mEmptyText.setText("您还没有物流信息");
                    break;
                // 网络错误
                case 444:
                    showEmptyLayout(0);
                    scrollView.setVisibility(View.GONE);
                    mEmptyText.setText("您还没有物流信息");
                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.flow_layout;
    }

    @Override
    public void initPages() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        logisticId = intent.getStringExtra("logistic_id");
        logisticTrackNo = intent.getStringExtra("logistic_track_no");

        backView = (TextView) findViewById(R.id.flowBack);
        backView.setOnClickListener(this);

        profileNameView = (TextView) findViewById(R.id.flow_profile_name);
        profileNumberView = (TextView) findViewById(R.id.flow_profile_number);
        profilePhoneView = (TextView) findViewById(R.id.flow_profile_phone);

        detailLineLeftView = (TextView) findViewById(R.id.flow_detail_line_left);
        detailLineRightView = (TextView) findViewById(R.id.flow_detail_line_right);

        scrollView = (ScrollView) findViewById(R.id.flow_scrollview_layout);
        detailLayout = (RelativeLayout) findViewById(R.id.flow_detail_layout);
        detailItemsLayout = (LinearLayout) findViewById(R.id.flow_detail_items_layout);

        viewTrackView = (TextView) findViewById(R.id.flow_detail_view_track);

        profilePhoneLayout = (LinearLayout) findViewById(R.id.flow_profile_phone_layout);
        profilePhoneLayout.setOnClickListener(this);

        loadLogistics();
    }

    public void loadLogistics() {
        showProgressDialog("正在请求数据，请稍候...");
        // Callbacks do no view work; they post a code so UI changes happen in the Handler. Codes
        // are posted only while the activity is not finishing, and the destroyed flag covers the
        // gap between posting and handling.
        OrderApi.fetchLogistics(this, logisticsHandler, orderId, logisticId, logisticTrackNo, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData obj) {
                cancelProgressDialog();
                message = obj.getMessage();

                if (handler != null && FlowActivity.this != null && !FlowActivity.this.isFinishing()) {
                    handler.sendMessage(handler.obtainMessage(222));
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                cancelProgressDialog();
                message = data.getMessage();

                if (handler != null && FlowActivity.this != null && !FlowActivity.this.isFinishing()) {
                    handler.sendMessage(handler.obtainMessage(333));
                }
            }

            @Override
            public void onError(NetError error) {
                cancelProgressDialog();
                message = error.getMessage();

                if (handler != null && FlowActivity.this != null && !FlowActivity.this.isFinishing()) {
                    handler.sendMessage(handler.obtainMessage(444));
                }
            }
        });
    }

    /**
     * Each text row falls back to a placeholder when its field is empty, so no row is left blank.
     */
    private void showLogistics() {
        if (logisticsHandler != null) {
            if (!TextUtils.isEmpty(logisticsHandler.name)) {
                profileNameView.setText(logisticsHandler.name);
            } else {
                profileNameView.setText("暂无");
            }
            if (!TextUtils.isEmpty(logisticsHandler.logistic_track_no)) {
                profileNumberView.setText("快递单号 : " + logisticsHandler.logistic_track_no);
            } else {
                profileNumberView.setText("快递单号 : 暂无");
            }

            if (!TextUtils.isEmpty(logisticsHandler.mobile)) {
                // 物流电话中的"#"显示为"转"
                logisticsHandler.mobile = logisticsHandler.mobile.replace("#", "转");

                // 高亮显示电话号码，并记录用于拨号
                String regex = "\\(?([0-9]{3})\\)?([ .-]?)([ 0-9]+)";
                // The pattern needs three digits first, optionally in parentheses, then an
                // optional space, dot or dash, then a run of digits and spaces. Example: "400-123
                // 4567#8" becomes "400-123 4567转8"; find() matches "400-123 4567", which is
                // colored and kept as phoneNumber, and the extension after 转 is left out. Only the
                // first match is used.
                Pattern p = Pattern.compile(regex);
                SpannableStringBuilder span = new SpannableStringBuilder(logisticsHandler.mobile);
                Matcher m = p.matcher(logisticsHandler.mobile);
                if (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.jumeifen));
                    span.setSpan(spanColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    phoneNumber = logisticsHandler.mobile.substring(start, end);
                }

                // phoneNumber starts as "" and is only set on a match, so no match hides the call
                // icon; the phone row's click handler also returns early on an empty number.
                if (TextUtils.isEmpty(phoneNumber)) {
                    findViewById(R.id.make_call).setVisibility(View.GONE);
                    scrollView.setOnClickListener(null);
                }

                profilePhoneView.setText(span);
            } else {
                profilePhoneView.setText("暂无");
            }

            // A missing or empty event list hides the whole timeline section.
            if (logisticsHandler.logisticsList != null && logisticsHandler.logisticsList.size() > 0) {
                detailLayout.setVisibility(View.VISIBLE);

                LayoutInflater inflater = LayoutInflater.from(mContext);
                RelativeLayout itemLayout;
                TextView event, time;
                ImageView tip;

                int size = logisticsHandler.logisticsList.size();

                // Walks the list backwards, so the entry at the last index is added first and sits
                // at the top. Entries that are null or lack text or time are skipped, but the
                // styling below still goes by list index.
                for (int i = size - 1; i > -1; i--) {
                    LogisticsHandler.Logistics logistic = logisticsHandler.logisticsList.get(i);
                    if (logistic != null && !TextUtils.isEmpty(logistic.msg) && !TextUtils.isEmpty(logistic.time)) {
                        itemLayout = (RelativeLayout) inflater.inflate(R.layout.flow_detail_item, null);
                        event = (TextView) itemLayout.findViewById(R.id.flow_detail_item_event);
                        time = (TextView) itemLayout.findViewById(R.id.flow_detail_item_time);
                        tip = (ImageView) itemLayout.findViewById(R.id.flow_detail_item_tip_image);

                        // With one entry only its time is colored. Otherwise the last index (top
                        // row) gets the framed red dot and colored text, and index 0 and the
                        // middle entries a gray dot. Example with three entries: rows from top are
                        // index 2 (red), 1 (gray), 0 (gray).
                        if (size == 1) {
                            time.setTextColor(getResources().getColor(R.color.jumeired));
                        } else {
                            if (i == 0) {
                                tip.setBackgroundResource(R.drawable.circle_gray);
                            } else if (i == size - 1) {
                                tip.setBackgroundResource(R.drawable.circle_red_with_frame);
                                time.setTextColor(getResources().getColor(R.color.jumeifen));
                                event.setTextColor(getResources().getColor(R.color.jumeifen));
                            } else {
                                tip.setBackgroundResource(R.drawable.circle_gray);
                            }
                        }

                        event.setText(logistic.msg);
                        time.setText(logistic.time);

                        detailItemsLayout.addView(itemLayout);
                    }
                }

                // Row heights are only known after layout, so the lines are sized in a one-shot
                // layout listener that removes itself on its first call.
                detailItemsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        detailItemsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Sums every row except the last, so the lines run from the first row down
                        // to the top of the last one. Example: rows of 80, 60 and 70 px give 140.
                        int h = 0;
                        for (int i = 0; i < detailItemsLayout.getChildCount() - 1; i++) {
                            h = h + detailItemsLayout.getChildAt(i).getHeight();
                        }
                        detailLineLeftView.setHeight(h);
                        detailLineRightView.setHeight(h);
                    }
                });
            } else {
                detailLayout.setVisibility(View.GONE);
            }

            // The trace link is shown only when show_contrail is exactly "1"; a click does nothing
            // unless order_contrail is non-empty.
            if (logisticsHandler.show_contrail != null && logisticsHandler.show_contrail.equals("1")) {
                viewTrackView.setVisibility(View.VISIBLE);
                viewTrackView.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v,this);
                        if (logisticsHandler.order_contrail != null && logisticsHandler.order_contrail.length() != 0) {
                            Statistics.onEvent(getApplicationContext(), "我的订单", "查看包裹轨迹点击次数");
                            // Opens the trace URL in ImgURLActivity, passing the current page
                            // tracking values along.
                            Intent intent = new Intent(mContext, ImgURLActivity.class);
                            intent.putExtra(ImgURLActivity.urlExtraKey, logisticsHandler.order_contrail);
                            intent.putExtra("eagleFP", eagleEyeCrrentPage);
                            intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                            mContext.startActivity(intent);
                        }

                        NBSActionInstrumentation.onClickEventExit();SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewTrackView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Number extracted in showLogistics; "" means there is no dialable number.
     */
    String phoneNumber = "";


    /**
     * Click handling by view id for the back label and the phone row, the two views given this
     * activity as listener in initPages.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.flowBack) {
            finish();
        } else if (id == R.id.flow_profile_phone_layout) {
            if (logisticsHandler == null) return;
            if (TextUtils.isEmpty(phoneNumber)) return;
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Set first so that any message handled after this point is dropped.
        destroyed = true;

        cancelProgressDialog();

        super.onDestroy();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public int setModelId() {
        return R.id.more;
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Tracing starts before super.onCreate so the base class's setup is measured.
    	NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The analytics session calls in onResume and onPause are made as a pair.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean onKeyDown(int key, KeyEvent paramKeyEvent)
    {
        NBSActionInstrumentation.onKeyDownAction(key,getClass().getName());
        return super.onKeyDown(key, paramKeyEvent);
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
