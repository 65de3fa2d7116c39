/*
 * Displays a group-buy price block: the constructor inflates a fixed layout into this LinearLayout
 * and binds its child views, then callers fill prices, counts, titles and an installment line
 * through setters. Most text setters ignore null or empty input and keep the text the view already
 * had, while the extended-name, pre-title and market-price setters hide their view instead. Two
 * methods depend on earlier calls: updateMarketPriceVisibility reads the visibility left by
 * setGroupMarketPrice and setPriceDetailVisible, and hideSinglePriceIfCramped measures the texts
 * already set. updateCountdown switches the countdown row between a fixed message and a running
 * timer.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.widget.countdownview.CountdownView;
import com.jm.android.selrelor.widget.countdownview.config.DynamicConfigBuilder;

public class GroupPriceView extends LinearLayout {

    private LayoutInflater layoutInflater = null;
    /**
     * Kept from the constructor so initViews can build its inflater before any binding happens.
     */
    private Context context;

    /**
     * Bound fields stay non-private because ButterKnife assigns them from generated code; they are
     * null until initViews has run.
     */
    @BindView(R.id.group_detail_price)
    LinearLayout groupDetailPrice;//拼团显示价钱布局，给他设置点击事件；

    @BindView(R.id.tv_group_price_detail)
    TextView tvGroupPriceDetail;//拼团价格详情文字

    @BindView(R.id.group_single_price)
    TextView groupSinglePrice;//单独购买的价钱

    @BindView(R.id.group_join_number)
    TextView groupJoinNumber;//拼团已参加人数

    @BindView(R.id.group_selrelor_price)
    TextView groupSelrelorPrice;//拼团的团价

    @BindView(R.id.group_extend_name)
    TextView groupExtendName;//拼团价格由多少人提供；

    @BindView(R.id.group_extend_pre_title)
    TextView groupExtendPreTitle;//拼团价格标题

    @BindView(R.id.group_market_price)
    TextView groupMarketPrice;//单买参考价格

    @BindView(R.id.group_tips)
    TextView groupTips;//拼团结束提示

    @BindView(R.id.iv_price_detail)
    ImageView iv_price_detail;

    @BindView(R.id.tv_sale_msg)
    TextView tv_sale_msg;//分期信息


    @BindView(R.id.ll_coutdown)
    LinearLayout llCoutDown;

    @BindView(R.id.group_countdown_view)
    CountdownView groupCountdownView;//拼团倒计时

    @BindView(R.id.group_countdown_left_title)
    TextView groupCountdownLeftTitle;//倒计时不显示时的提示文字

    @BindView(R.id.group_price_layout)
    RelativeLayout groupPriceLayout;//显示商品团购信息的布局

    @BindView(R.id.ll_market_price)
    LinearLayout llMarketPrice;

    public GroupPriceView(Context context) {
        this(context, null);
    }

    public GroupPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.group_price_layout, this);
        // Binds each @BindView field to the inflated children; the setters below rely on this, and
        // the constructor runs it before any setter can be called.
        ButterKnife.bind(this, rootView);

    }

    /**
     * @param listener 用于点击拼团之价格详情
     */
    public void setOnPriceDetailClickListener(OnClickListener listener) {
        // A null listener is ignored, so passing null does not clear a listener already set.
        if (listener != null) {
            groupDetailPrice.setOnClickListener(listener);
        }
    }

    //单独购买的价钱
    public void setGroupSinglePrice(String singlePrice) {
        if (!TextUtils.isEmpty(singlePrice)) {
            groupSinglePrice.setText(singlePrice);
        }
    }

    /**
     * 拼团结束提示，例如：已结束
     */
    public void setGroupOverTimeTip(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            groupTips.setText(tips);
        }
    }

    /**
     * 拼团结束提示的背景
     */
    public void setGroupOverTimeTipBg(int resId) {
        groupTips.setBackgroundResource(resId);
    }

    /**
     * 拼团结束提示的文字颜色
     */
    public void setGroupOverTimeTipColor(int resId) {
        groupTips.setTextColor(resId);
    }

    /**
     * 拼团参与人数
     */
    public void setGroupJoinNumber(String joinNumber) {
        if (!TextUtils.isEmpty(joinNumber)) {
            groupJoinNumber.setText(joinNumber);
        }
    }

    //拼团的团价

    public void setGroupSelrelorPrice(String groupSelrelorPriceStr) {
        if (!TextUtils.isEmpty(groupSelrelorPriceStr)) {
            groupSelrelorPrice.setText(groupSelrelorPriceStr);
        }
    }

    public void setPriceSize(int spVal) {
        // TextView.setTextSize(float) reads the value in sp units, so 18 means 18sp scaled by the
        // user's font size.
        groupSelrelorPrice.setTextSize(spVal);
    }

    //拼团价格由多少人提供；

    public void setGroupExtendName(String groupExtendNameStr) {
        if (!TextUtils.isEmpty(groupExtendNameStr)) {
            groupExtendName.setText(groupExtendNameStr);
        } else {
            // Once hidden, a later non-empty call sets the text but does not make the view visible
            // again.
            groupExtendName.setVisibility(GONE);
        }
    }

    //拼团价格标题

    public void setGroupExtendPreTitle(String preTitle) {
        if (!TextUtils.isEmpty(preTitle)) {
            groupExtendPreTitle.setText(preTitle);
        } else {
            // Same rule as the extended name: once hidden, the title stays hidden on later calls.
            groupExtendPreTitle.setVisibility(GONE);
        }
    }


    //单买参考价格，带删除线
    //为空时隐藏掉

    public void setGroupMarketPrice(String groupMarketPriceStr) {
        if (!TextUtils.isEmpty(groupMarketPriceStr)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(groupMarketPriceStr);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // The strikethrough covers the whole string, for example from 0 to 4 for a
            // four-character price.
            builder.setSpan(strikethroughSpan, 0, groupMarketPriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupMarketPrice.setText(builder);
        } else {
            groupMarketPrice.setVisibility(GONE);
        }


    }

    /**
     * 参考价和拼团详情都隐藏时，隐藏这个布局
     */
    public void updateMarketPriceVisibility() {
        // Call after setGroupMarketPrice and setPriceDetailVisible; the row collapses only when
        // both children are GONE, and an INVISIBLE child still makes the row visible.
        if ((groupMarketPrice.getVisibility() == View.GONE) && (groupDetailPrice.getVisibility() == View.GONE)) {
            llMarketPrice.setVisibility(View.GONE);
        } else {
            llMarketPrice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 宽度不足时将【单买】价格隐藏
     */
    public void hideSinglePriceIfCramped() {

        float temp1;
        float temp2;
        float temp3;
        float temp4;
        // Widths come from each TextView's paint and current text, in pixels, so the result only
        // means something after all four texts have been set.
        temp1 = groupSelrelorPrice.getPaint().measureText(groupSelrelorPrice.getText().toString());
        temp2 = groupExtendName.getPaint().measureText(groupExtendName.getText().toString());
        temp3 = groupSinglePrice.getPaint().measureText(groupSinglePrice.getText().toString());
        temp4 = groupJoinNumber.getPaint().measureText(groupJoinNumber.getText().toString());

        float temp = temp1 + temp2 + temp3 + temp4;
        int screenWx = DensityUtils.getScreenWidth(getContext());
        //16 的左间距和右间距
        int te = screenWx - DensityUtils.dpToPx(16.0F + 16.0F);

        // This only ever hides the single price; a later call with more room does not show it
        // again.
        if (te - temp <= 10) {
            groupSinglePrice.setVisibility(GONE);
        }

    }

    /**
     * 设置 tvGroupPriceDetail 的文字
     */
    public void setTvGroupPriceDetail(String tvGroupPriceDetailStr) {
        if (!TextUtils.isEmpty(tvGroupPriceDetailStr)) {
            tvGroupPriceDetail.setText(tvGroupPriceDetailStr);
        }

    }

    /**
     * 设置分期信息
     */
    public void setFenqiText(String saleMsg) {
        if (!TextUtils.isEmpty(saleMsg)) {
            tv_sale_msg.setVisibility(VISIBLE);
            tv_sale_msg.setText(saleMsg);
        }
    }

    /**
     * 隐藏或者显示拼团价格详情布局
     */
    public void setPriceDetailVisible(boolean isShow) {
        groupDetailPrice.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 获取 拼团价格及参团的显示的布局在当前layout中是否可见
     */
    public boolean isPriceDetailVisible() {
        // Returns false when the view is unbound as well as when it is INVISIBLE or GONE.
        if (groupDetailPrice != null && groupDetailPrice.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 设置 拼团详情的去除跳转
     */
    public void setPriceDetailNoClick() {
        // Only the arrow icon is hidden; a click listener already on the price-detail layout stays
        // active.
        if (iv_price_detail != null) {
            iv_price_detail.setVisibility(View.GONE);
        }

    }

    /**
     * 更新 拼团倒计时
     */
    public void updateCountdown(CoutuanStatusHandler coutuanStatusHandler) {
        // A null handler leaves the countdown row exactly as it was.
        if (coutuanStatusHandler != null) {
            llCoutDown.setVisibility(VISIBLE);

            // A show_remain_time of "0" takes priority: the timer is hidden and the handler's own
            // remain_time_text is shown even if time remains.
            if (!TextUtils.isEmpty(coutuanStatusHandler.show_remain_time)
                    && "0".equals(coutuanStatusHandler.show_remain_time)) {
                groupCountdownView.setVisibility(GONE);
                groupCountdownLeftTitle.setText(coutuanStatusHandler.remain_time_text);
            } else if (TextUtils.isEmpty(coutuanStatusHandler.getRemain_time()) || "0".equals(coutuanStatusHandler.getRemain_time())) {
                groupCountdownView.setVisibility(GONE);
                groupCountdownLeftTitle.setText("已结束");
            } else {

                groupCountdownView.setAllowHourThreeAbove(false);

                // A fresh default configuration is applied before every start.
                DynamicConfigBuilder dynamicConfigBuilder = new DynamicConfigBuilder();
                groupCountdownView.applyConfig(dynamicConfigBuilder.build());
                // 剩余时间单位为秒，转换为毫秒
                long remainTime = 1000L * ToolsDefault.parseLong(coutuanStatusHandler.getRemain_time());
                groupCountdownView.start(remainTime);

                groupCountdownView.invalidate();
            }
        }
    }

    public RectF getSelrelorPriceRect(Activity activity) {
        // The screen-rectangle lookup is handed to UiUtils with the group price text view as the
        // target.
        return UiUtils.getViewRectOnScreen(activity, groupSelrelorPrice);
    }

    public View getSelrelorPriceView() {
        return groupSelrelorPrice;
    }

}
