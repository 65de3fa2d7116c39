/*
 * Shows the product name line of a product detail page, with an optional highlighted discount and
 * tag prefix, plus an optional source shop label and rule link. The constructor chain inflates the
 * layout and binds the views once, so every setter can be called right after construction. Clicks
 * on the rule link go to the listener set through setOnWatchRuleClickListener. That field is read
 * only when the click happens, so the listener may be set before or after setPresellIntroduction.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 商品名称描述
 */
public class ProductDetailGoodsDescView extends LinearLayout {
    private Context context;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.starFrom)
    TextView starFrom;
    @BindView(R.id.watch_rule)
    TextView watchRule;
    @BindView(R.id.watch_rule_layout)
    LinearLayout watchRuleLayout;
    private WatchRuleClickListener watchRuleListener;
    /**
     * Holds a color resource id, not a color value; it is resolved with getResources().getColor
     * each time a span is built.
     */
    private int highlightColor = R.color.jumeired_fe4070; //名称高亮标识颜色
    private LayoutInflater inflater = null;


    /**
     * Every constructor ends in the three-argument one, so initView runs whichever one the
     * inflater or caller uses.
     */
    public ProductDetailGoodsDescView(Context context) {
        this(context, null);
    }

    public ProductDetailGoodsDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailGoodsDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children directly to this LinearLayout;
        // ButterKnife then fills the @BindView fields from the inflated view.
        View view = inflater.inflate(R.layout.product_detail_goodsdesc_layout, this);
        ButterKnife.bind(this, view);
    }

    public void setGoodsDesc(String mergeLongName, String discount, List<String> specialTagsList) {
        findViewById(R.id.goods_name_devider).setVisibility(VISIBLE);
        String specialTags = "";

        // Joins non-empty tags with single spaces; i counts only kept items, so skipped empties
        // add no leading space, e.g. ["", "A", "B"] gives "A B".
        if (null != specialTagsList && specialTagsList.size() > 0) {
            int i = 0;
            for (String item : specialTagsList) {
                if (!TextUtils.isEmpty(item)) {
                    specialTags += i == 0 ? item : " " + item;
                    i++;
                }
            }
        }
        SpannableStringBuilder style;
        // A discount that is empty, "-1" or "0" counts as no discount, and only the tags are
        // highlighted.
        if (TextUtils.isEmpty(discount) || "-1".equals(discount) || "0".equals(discount)) {
            // The two-space separator is added only when tags exist, e.g. tags "A B" and name "N"
            // give "A B  N" with the span covering 0..3.
            style = new SpannableStringBuilder(specialTags + (TextUtils.isEmpty(specialTags) ? "" : "  ") + mergeLongName);
            if (!TextUtils.isEmpty(specialTags))
                style.setSpan(new ForegroundColorSpan(getResources().getColor(highlightColor)), 0, specialTags.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            discount += "折";
            // The brackets are stripped after the suffix is appended, so the highlighted prefix
            // keeps only the discount text and suffix.
            discount = discount.replace("【", "").replace("】", "");
            discount = TextUtils.isEmpty(specialTags) ? discount : discount + "  " + specialTags;

            //计算高亮内容的长度
            int index = discount.length();
            // index was taken before the name is appended, so the highlight covers discount and
            // tags but not the name, e.g. "8" with tags "A" becomes a 5-character prefix followed
            // by "  N", spanned 0..5.
            discount = discount + "  " + mergeLongName;
            style = new SpannableStringBuilder(discount);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(highlightColor)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        goodsName.setText(style);
    }

    /**
     * Only shows the label; an empty name leaves the label as it was, so a label shown earlier is
     * never hidden here.
     */
    public void setStarShopFrom(String starShopName) {
        if (!TextUtils.isEmpty(starShopName)) {
            starFrom.setVisibility(VISIBLE);
            starFrom.setText(starShopName);
        }
    }

    /**
     * The rule row appears only when a URL is given; title and URL are captured for the click
     * handler.
     */
    public void setPresellIntroduction(final String title, final String introductionUrl) {
        if (!TextUtils.isEmpty(introductionUrl)) {
            watchRuleLayout.setVisibility(VISIBLE);
            watchRule.setText(title);
            watchRule.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter/exit and track calls wrap the click body for the analytics
                    // instrumentation and leave the listener call unaffected.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != watchRuleListener) {
                        watchRuleListener.onWatchRuleClick(title, introductionUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface WatchRuleClickListener {
        void onWatchRuleClick(String title, String introduction);
    }

    public void setOnWatchRuleClickListener(WatchRuleClickListener listener) {
        watchRuleListener = listener;
    }
}
