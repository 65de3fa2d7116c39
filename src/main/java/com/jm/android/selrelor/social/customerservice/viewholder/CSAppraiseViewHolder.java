/*
 * Chat row that shows a star rating, a grid of dissatisfaction reasons and a submit button. Rating
 * state lives in the JmCSChatIM singleton: binding reads the star level from the message
 * extension, parsing it from expendField when not yet parsed; a star click updates that shared
 * state, and star and reason clicks re-read the appraisal message from it. Submit sends the level
 * and reason map through CustomerServiceApis and marks the appraisal submitted. onStarLevelChanged
 * shows reasons only for levels 1 to 3 and sizes each grid cell by its text width.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.CSAppraiseExtension;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.jm.android.selrelor.social.customerservice.viewholder.csAppraise.CSAppraiseStarAdapter;
import com.jm.android.selrelor.social.customerservice.viewholder.csAppraise.CSNegativeAppraiseReasonAdapter;
import com.jm.android.selrelor.social.customerservice.viewholder.csAppraise.IAppraiseStarListener;
import com.jm.android.selrelor.social.customerservice.viewholder.csAppraise.INegativeAppraiseReasonListener;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSAppraiseViewHolder extends AbsCSChatBaseHolder {

    private CSAppraiseStarAdapter mStarAdapter;
    private CSNegativeAppraiseReasonAdapter mNegativeAdapter;
    private RecyclerView mNegativeAppraiseReason;
    private Button mBtnSubmitAppraise;
    private GridLayoutManager mNegativeLayoutManger;
    /**
     * Width available to the reason grid: screen width minus the dp_60 dimension, used by the span
     * lookup to decide cell widths.
     */
    private int mNegativeReasonViewWidth;

    public CSAppraiseViewHolder(View itemView, Context context) {
        super(itemView, context);

        RecyclerView starListView = (RecyclerView) itemView.findViewById(R.id.list_appraise_star);
        LinearLayoutManager starLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mBtnSubmitAppraise = (Button) itemView.findViewById(R.id.btn_submit_appraise);
        mStarAdapter = new CSAppraiseStarAdapter(context);
        starListView.setAdapter(mStarAdapter);
        starListView.setLayoutManager(starLinearLayoutManager);
        starListView.setItemAnimator(new DefaultItemAnimator());

        mNegativeAppraiseReason = (RecyclerView)itemView.findViewById(R.id.negative_appraise_reason);
        mNegativeAdapter = new CSNegativeAppraiseReasonAdapter(context);
        mNegativeLayoutManger = new GridLayoutManager(context, 2);
        mNegativeAppraiseReason.setLayoutManager(mNegativeLayoutManger);
        mNegativeAppraiseReason.setAdapter(mNegativeAdapter);
        mNegativeAppraiseReason.setItemAnimator(new DefaultItemAnimator());
        mNegativeReasonViewWidth = DensityUtils.getScreenWidth(mContext) - context.getResources().getDimensionPixelSize(R.dimen.dp_60);
    }

    @Override
    public void doViewHolderOperation() {
        // The JSON is parsed only once; the result is cached on the message so later binds reuse
        // it.
        if (null == mCSMsg.extension && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSONObject.parseObject(mCSMsg.expendField, CSAppraiseExtension.class);
        }

        if (null != mCSMsg.extension && mCSMsg.extension instanceof CSAppraiseExtension) {
            CSAppraiseExtension extension = (CSAppraiseExtension) mCSMsg.extension;
            int startLevel = extension.startLevel;
            // An out-of-range level leaves the star adapter unchanged, but onStarLevelChanged
            // below still runs with the raw value.
            if (startLevel >= 1 && startLevel <= 5) {
                mStarAdapter.setStarLevel(startLevel);
            }
            onStarLevelChanged(startLevel);
        }

        // Button state comes from the shared submitted flag, not from this message, so every bound
        // appraisal row shows the same state.
        if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
            mBtnSubmitAppraise.setEnabled(false);
            mBtnSubmitAppraise.setText("已提交");
            mBtnSubmitAppraise.setBackgroundResource(R.drawable.cs_shape_appraise_submitted);
        } else {
            mBtnSubmitAppraise.setEnabled(true);
            mBtnSubmitAppraise.setBackgroundResource(R.drawable.cs_shape_appraise_notsubmitted);
            mBtnSubmitAppraise.setText("提交");
        }

        // Listeners are attached on every bind. A star click updates the shared level first, then
        // redraws the reason grid, then re-reads mCSMsg so the submit handler sees the new level.
        mStarAdapter.addAppraiseStarListener(new IAppraiseStarListener() {
            @Override
            public void onClickStar(int startLevel) {
                JmCSChatIM.getInstance(mContext).appraiseStarChanged(startLevel);
                onStarLevelChanged(startLevel);
                mCSMsg = JmCSChatIM.getInstance(mContext).getAppraiseStarMsg();
            }
        });

        // Only refreshes mCSMsg from the shared state; nothing is redrawn here.
        mNegativeAdapter.addReasonListener(new INegativeAppraiseReasonListener() {
            @Override
            public void onReasonClick() {
                mCSMsg = JmCSChatIM.getInstance(mContext).getAppraiseStarMsg();
            }
        });

        mBtnSubmitAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Re-read at submit time because the bound message may be older than the shared
                // appraisal; when it is null there is nothing to submit, so only the analytics
                // exit calls run.
                mCSMsg = JmCSChatIM.getInstance(mContext).getAppraiseStarMsg();
                if (null == mCSMsg) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                JmCSChatIM.getInstance(mContext).submitAppraiseStar();
                // Assumes the shared message carries a CSAppraiseExtension; any other extension
                // type throws ClassCastException here.
                CSAppraiseExtension extension = (CSAppraiseExtension) mCSMsg.extension;
                // The level is sent inverted as 6 - level: level 1 goes out as 5 and level 5 as 1.
                CustomerServiceApis.requestCSAppraise("", 6 - extension.startLevel, extension.negativeReasonMap, null);
                mNegativeAdapter.notifyDataSetChanged();
                mBtnSubmitAppraise.setEnabled(false);
                mBtnSubmitAppraise.setText("已提交");
                mBtnSubmitAppraise.setBackgroundResource(R.drawable.cs_shape_appraise_submitted);

                Map<String, String> map = new HashMap<>();
                map.put("name", "jm_kefu_app");
                map.put("page", "chat_dialog");
                map.put("btn", "btn_kf_evaluate_submit");
                AnalyticsTracker.trackSensorsEvent("jmkefu_app_click", map, mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /***
     * 根据评价等级，动态设置不满意原因布局大小
     * @param startLevel
     */
    private void onStarLevelChanged(int startLevel) {
        // Looks up the reason list for this exact level in the shared state; a missing or empty
        // list hides the grid whatever the level.
        List<NegativeAppraiseReason> resonList = JmCSChatIM.getInstance(mContext).getNegativeReason().get(startLevel);

        if (null == resonList || resonList.size() == 0) {
            mNegativeAppraiseReason.setVisibility(View.GONE);
            return;
        }

        // Only levels 1 to 3 show reasons; 4, 5 and anything below 1 hide the grid.
        if (startLevel >= 4 || startLevel < 1) {
            mNegativeAppraiseReason.setVisibility(View.GONE);
            return;
        } else if (startLevel >= 1 && startLevel <= 3) {
            mNegativeAppraiseReason.setVisibility(View.VISIBLE);
            mNegativeAdapter.addNegativeData(resonList);
            // The grid has two columns, so each reason takes one column, or the whole row when its
            // text is at least 3/8 of the available width.
            mNegativeLayoutManger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    String text = mNegativeAdapter.getNegativeReason(position);
                    int width = getTextWidth(text);
                    // Example: with 900 px available, maxWidth is 900 * 3 / 8 = 337 after integer
                    // division, so text 337 px or wider spans both columns.
                    int maxWidth = mNegativeReasonViewWidth * 3 / 8;
                    if (width >= maxWidth) {
                        return 2;
                    }
                    return 1;
                }
            });

        }
    }


    /**
     * 得到文本长度
     * @return
     */
    private int getTextWidth(String text) {
        // Measures the tight glyph bounds of the text with the paint of a throwaway TextView set
        // to 14sp, so widths match 14sp text and exclude view padding or margins; a new TextView
        // is built on every call, and the span lookup calls this for each position it asks about.
        Rect bounds = new Rect();
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        int textHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(padding, padding, 0, 0);//4个参数按顺序分别是左上右下
        textView.setLayoutParams(layoutParams);
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
