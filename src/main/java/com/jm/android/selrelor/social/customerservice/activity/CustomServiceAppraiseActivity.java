/*
 * Runs the rating screen shown after a customer-service chat: the user picks one to five stars,
 * optionally ticks negative reasons offered for that star level, types a comment and submits.
 * initPages binds five star views into an ordered list, sets up a three-column reason grid and
 * preselects five stars. Each star change goes through changeStarLevelBg, which recolours the
 * stars, reloads the reasons for the new level from the chat IM and clears previously ticked
 * reasons, which are kept in mNegativeReasonMap by reason id. Submitting sends the comment, the
 * inverted star score and the ticked reasons in one request and closes the screen right away,
 * leaving the callbacks only to log.
 */
package com.jm.android.selrelor.social.customerservice.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppraiseRsp;
import com.jm.android.selrelor.social.customerservice.mqtt.log.MqttLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.social.customerservice.viewholder.AppraiseNegativeReasonAdapter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CustomServiceAppraiseActivity extends SelreLorBaseActivity {
    private static final String TAG = "CService.AppraiseActivity";
    /**
     * Selected star count, equal to the selected star's position in mStarLevelViewList plus one;
     * submitted as 6 - mStarLevel.
     */
    private int mStarLevel = 5;
    /**
     * Stars in display order; this order drives both the level value and which stars are lit.
     */
    private List<ImageView> mStarLevelViewList = new ArrayList<>();
    private AppraiseNegativeReasonAdapter mAdapter;
    RecyclerView mListNegativeReason;
    private TextView mAppraiseTitle;
    private GridLayoutManager mLayoutManager;
    /**
     * Ticked reasons for the current level keyed by reasonId; a duplicate id replaces the entry,
     * and the map is emptied whenever the level changes.
     */
    private Map<String, NegativeAppraiseReason> mNegativeReasonMap = new HashMap<>();
    private int mScreenWidth;

    private EditText appraiseContent;
    private TextView submitButton;
    private String appraiseString;
    private ImageView mStarLevel1;
    private ImageView mStarLevel2;
    private ImageView mStarLevel3;
    private ImageView mStarLevel4;
    private ImageView mStarLevel5;
    /**
     * One-shot guard shared by submit and skipAppraise, so only the first of them reports
     * statistics and finishes.
     */
    private boolean clickableFlag = true;

    @Override
    public void initPages() {
        mScreenWidth = DensityUtils.getScreenWidth(mContext);

        appraiseContent = (EditText) findViewById(R.id.appraise_content);
        submitButton = (TextView) findViewById(R.id.submit);
        mStarLevel1 = (ImageView) findViewById(R.id.star_level_1);
        mStarLevel2 = (ImageView) findViewById(R.id.star_level_2);
        mStarLevel3 = (ImageView) findViewById(R.id.star_level_3);
        mStarLevel4 = (ImageView) findViewById(R.id.star_level_4);
        mStarLevel5 = (ImageView) findViewById(R.id.star_level_5);

        mStarLevelViewList.add(mStarLevel1);
        mStarLevelViewList.add(mStarLevel2);
        mStarLevelViewList.add(mStarLevel3);
        mStarLevelViewList.add(mStarLevel4);
        mStarLevelViewList.add(mStarLevel5);
        // One listener serves all five stars; it tells them apart by view id and list position.
        for (ImageView starLevelView : mStarLevelViewList) {
            starLevelView.setOnClickListener(mStarLevelClickListener);
        }
        // Five stars by default; changeStarLevelBg below sets the same value again from the
        // star_level_5 view.
        mStarLevel = mStarLevelViewList.size();
        mAppraiseTitle = (TextView) findViewById(R.id.appraise_title);
        mListNegativeReason = (RecyclerView) findViewById(R.id.list_negative_reason);
        // Three columns; the span lookup set in initListener lets long reasons take the whole row.
        mLayoutManager = new GridLayoutManager(mContext, 3);
        mAdapter = new AppraiseNegativeReasonAdapter(mContext);
        mListNegativeReason.setAdapter(mAdapter);
        mListNegativeReason.setLayoutManager(mLayoutManager);
        mListNegativeReason.setItemAnimator(new DefaultItemAnimator());
        appraiseString = "";


        mAppraiseTitle.setText("“非常满意”");
        // Preselects five stars, which also loads the level-5 reasons and lights every star.
        changeStarLevelBg(R.id.star_level_5);

        submitButton.setOnClickListener(this);

        initListener();
    }

    private void initListener() {
        // Sizes each reason chip by its measured text width against the screen width minus dp_30:
        // text at least 7/12 of that width takes all 3 spans, and shorter text takes one. E.g.
        // with 990 px available, a 600 px reason fills a row while a 300 px one shares it.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String negativeReason = mAdapter.getNegativeReason(position);
                float widthNegativeReason = getTextWidth(negativeReason);
                float widthAvailable = mScreenWidth - getResources().getDimensionPixelSize(R.dimen.dp_30);
                if (widthNegativeReason >= 7.0f * widthAvailable / 12) {
                    return 3;
                }
                if (widthNegativeReason >= 3.0f * widthAvailable / 4) {
                    return 2;
                }
                return 1;
            }
        });
        mAdapter.addNegativeReasonListener(new AppraiseNegativeReasonAdapter.NegativeReasonListener() {
            @Override
            public void onReasonClick(NegativeAppraiseReason reason) {
                // The map follows the reason's isSelected flag as reported by the adapter:
                // selected adds or replaces it by reasonId, unselected removes it.
                if (reason.isSelected) {
                    mNegativeReasonMap.put(reason.reasonId, reason);
                } else {
                    mNegativeReasonMap.remove(reason.reasonId);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.active_custom_service_appraise;
    }

    @Override
    protected void onClickListener(int resId) {
        switch (resId) {
            case R.id.submit:
                // The flag is cleared before anything else, so a second tap while the screen
                // closes sends no second request.
                if (clickableFlag) {
                    clickableFlag = false;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("material_name", "提交评价按钮点击量");
                    Statistics.sendEventWithParams("超级客服会话页", hashMap, this);
                    // The comment is read only now, at submit time; an empty field is sent as an
                    // empty string.
                    appraiseString = appraiseContent.getText().toString();
                    // The thanks toast appears before the request runs, whatever its outcome.
                    ToastUtils.makeToast(mContext, "感谢您的评价！", Toast.LENGTH_SHORT)
                            .show();

                    // The evaluation is marked effective on the chat IM only when the manager's
                    // state value is below 7.
                    if (JmCSManager.getCSState() < 7) {
                        JmCSChatIM.getInstance(mContext).setEvaluateEffective(true);
                    }

                    CustomerServiceApis.requestCSAppraise(
                            appraiseString,
                            6 - mStarLevel,
                            mNegativeReasonMap,
                            new RspRequestListener() {
                                @Override
                                public void onError(JMNewError error) {
                                    super.onError(error);
                                    MqttLog.e(TAG, "request appraise error: " + error.getJMErrorMessage());
                                }

                                @Override
                                public void onFailed(RequestResult data) {
                                    super.onFailed(data);
                                    // A null response is logged as a parameter error; otherwise
                                    // the response text is logged.
                                    CSAppraiseRsp rsp = (CSAppraiseRsp) getRsp(data);
                                    if (rsp != null) {
                                        MqttLog.e(TAG, "request appraise failed: " + rsp.toString());
                                    } else {
                                        MqttLog.e(TAG, "request appraise failed, param error");
                                    }
                                }

                                @Override
                                public void onSuccess(RequestResult data) {
                                    super.onSuccess(data);
                                    CSAppraiseRsp rsp = (CSAppraiseRsp) getRsp(data);
                                    if (rsp != null) {
                                        // A delivered response with a nonzero code is still logged
                                        // as a failure; code 0 logs nothing.
                                        if (rsp.code != 0) {
                                            MqttLog.e(TAG, "request appraise failed: " + rsp.toString());
                                        }
                                    } else {
                                        MqttLog.e(TAG, "request appraise failed, param error");
                                    }
                                }
                            }
                    );
                    // The screen closes without waiting, so the callbacks above can only log.
                    finish();
                }

                break;
        }
    }

    private View.OnClickListener mStarLevelClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            // The level comes from the view's position in the list, e.g. the third star gives 3.
            int starLevel = mStarLevelViewList.indexOf(v) + 1;
            // Returning early keeps the ticked reasons, which changeStarLevelBg would otherwise
            // clear.
            if (starLevel == mStarLevel) {
                // 星星等级未改变则直接返回
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The reason list is shown before the reload; changeStarLevelBg hides it again when
            // the new level has no reasons.
            mListNegativeReason.setVisibility(View.VISIBLE);
            // Title text per star id; an id outside the five stars leaves the title unchanged.
            switch (id) {
                case R.id.star_level_1:
                    mAppraiseTitle.setText("“非常不满意”");
                    break;
                case R.id.star_level_2:
                    mAppraiseTitle.setText("“不满意，比较差”");
                    break;
                case R.id.star_level_3:
                    mAppraiseTitle.setText("“一般，需要改善”");
                    break;
                case R.id.star_level_4:
                    mAppraiseTitle.setText("“比较满意”");
                    break;
                case R.id.star_level_5:
                    mAppraiseTitle.setText("“非常满意”");
                    break;
            }
            changeStarLevelBg(id);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    void changeStarLevelBg(int selectedId) {
        // True until the selected star is reached: stars before it and the star itself are lit,
        // those after are dimmed. E.g. selecting star_level_3 lights stars 1 to 3 and dims 4 and
        // 5.
        boolean isAfterSelectedId = true;
        for (ImageView imageView : mStarLevelViewList) {
            if (imageView.getId() == selectedId) {
                mStarLevel = mStarLevelViewList.indexOf(imageView) + 1;
                // 加载对应的选项
                List<NegativeAppraiseReason> list = (List) JmCSChatIM.getInstance(mContext).getNegativeReason().get(mStarLevel);
                // Cleared on every level change, so reasons ticked at another level are never
                // submitted.
                mNegativeReasonMap.clear();
                if (list == null || list.size() == 0) {
                    mListNegativeReason.setVisibility(View.GONE);
                } else {
                    // Hands the new list to the adapter; the list's visibility stays as the caller
                    // set it.
                    mAdapter.addNegativeData(list);
                }
                isAfterSelectedId = false;
                imageView.setBackgroundResource(R.drawable.icon_cs_appraise_star_selected);
            } else {
                if (isAfterSelectedId) {
                    imageView.setBackgroundResource(R.drawable.icon_cs_appraise_star_selected);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_cs_appraise_star_unselected);
                }
            }
        }
    }

    private int getTextWidth(String content) {
        // The width comes from the paint's text bounds at 14 sp, so it depends on the text size
        // and the content but not on the view's layout params.
        Rect bounds = new Rect();
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.setMargins(padding, padding, 0, 0);
        tv.setLayoutParams(params);
        TextPaint paint = tv.getPaint();
        paint.getTextBounds(content, 0, content.length(), bounds);
        // Bounds width is the extent of the drawn glyphs, which can be slightly narrower than the
        // text's advance width.
        return bounds.width();
    }

    /**
     * Skipping shares the one-shot guard with submit and sends no appraisal request.
     */
    private void skipAppraise() {
        if (clickableFlag) {
            clickableFlag = false;
            Statistics.onEvent(mContext, "超级客服会话页","评价跳过按钮点击量");

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is consumed, so the back key never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish clears the chat IM's go-appraise flag after the activity is finished.
        super.finish();
        JmCSChatIM.getInstance(mContext).setGoAppraiseActivity(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the super calls with performance-tracing hooks and
        // add no behaviour of their own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Trace unit for the tracing instrumentation; the shown code never reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;
}
