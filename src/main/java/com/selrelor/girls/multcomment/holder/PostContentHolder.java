/*
 * Renders a post's body: title, date, description, favourite and praise counts, an optional
 * lottery link and a row of tappable labels. onBind caches the two count strings. notifyFav and
 * notifyPraise later pass each cache with a delta to StringUtils.formatCountAlt and write the
 * result back to the cache, the inherited data and the label. Labels are placed left to right
 * while a width budget of screen width minus 60dp lasts. Each label shown sends a "view_material"
 * analytics event on bind and a "click_material" event on tap, then routes to the label's scheme.
 */
package com.selrelor.girls.multcomment.holder;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.CommentLabel;
import com.selrelor.girls.multcomment.data.PostDetailContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class PostContentHolder extends BaseViewHolder2<PostDetailContent> {

    private TextView tv_content_title;
    private TextView tv_content;
    private FlexboxLayout fbl_tables;
    private TextView tv_content_date;
    private TextView tv_fav;
    private TextView tv_praise;

    /**
     * Copied from the bound data in onBind and updated by notifyFav and notifyPraise. They must be
     * set before either notify method runs.
     */
    private String favCount;
    private String praiseCount;
    private TextView gb_holder_post_txt_lottery;
    private LinearLayout gb_holder_label;
    /**
     * A single map is reused across all labels and binds, with its four keys overwritten for each
     * label shown. Each click handler takes its own copy, so it reports its own label rather than
     * the last one written.
     */
    private HashMap<String,String> params = new HashMap<>();

    public PostContentHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_content, parent, false));
        // Only staggered-grid params get full span, so the body spans every column there.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    protected void initView() {
        tv_content_title = (TextView) findView(R.id.tv_content_title);
        tv_content = (TextView) findView(R.id.tv_content);
        fbl_tables = (FlexboxLayout) findView(R.id.fbl_tables);
        tv_content_date = (TextView) findView(R.id.tv_content_date);
        tv_fav = (TextView) findView(R.id.tv_fav);
        tv_praise = (TextView) findView(R.id.tv_praise);
        gb_holder_post_txt_lottery = (TextView) findView(R.id.gb_holder_post_txt_lottery);
        gb_holder_label = (LinearLayout) findView(R.id.gb_holder_label);
    }

    @Override
    protected void onBind(final PostDetailContent data) {
        favCount = data.collect_count;
        praiseCount = data.praise_count;
        tv_content_title.setText(data.title);
        tv_content_date.setText(data.create_time);
        // For example, collect_count "8" shows "8次收藏" and praise_count "3" shows "3次赞".
        tv_fav.setText(String.format("%s次收藏", data.collect_count));
        tv_praise.setText(String.format("%s次赞", data.praise_count));
        tv_content.setText(data.description);

        if (!TextUtils.isEmpty(data.lottery_des)){
            gb_holder_post_txt_lottery.setVisibility(View.VISIBLE);
        }else {
            gb_holder_post_txt_lottery.setVisibility(View.GONE);
        }
        // The text colour changes only when a colour string is given. Otherwise the view keeps
        // whatever colour it already had, including one set by an earlier bind of a recycled
        // holder.
        if (!TextUtils.isEmpty(data.lottery_show_color)) {
             gb_holder_post_txt_lottery.setTextColor(Color.parseColor(data.lottery_show_color));
        }
        gb_holder_post_txt_lottery.setText(data.lottery_des);
        // A new listener is set on each bind and captures this bind's data, so a tap routes to the
        // current lottery_url.
        gb_holder_post_txt_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Router.create(data.lottery_url).start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (data.commentLabels != null && data.commentLabels.size() > 0) {
            gb_holder_label.setVisibility(View.VISIBLE);
            // Clearing first stops a rebind from stacking new labels after those of a previous
            // post.
            gb_holder_label.removeAllViews();
            List<CommentLabel> labels = data.commentLabels;
            // space left in the row for labels
            int width = CommonUtils2.getScreenWidth(getContext()) - CommonUtils2.dipToPx(getContext(), 60f);
            for (int i = 0; i < labels.size(); i++) {
                final CommentLabel label = labels.get(i);
                if (label != null) {
                    // Inflated without a parent, so only the LinearLayout params built below
                    // control its size in the row.
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.post_content_txtview,null);
                    // The width is the text width plus horizontal padding; the 6dp left margins
                    // are not part of this sum. The budget only shrinks, so once one label
                    // overflows, every later label is hidden too. With 900px and labels of 400,
                    // 400 and 200px, the remainders are 500, 100 and -100, so the third label is
                    // hidden.
                    final int tvWidth = (int) (tv.getPaint().measureText(label.name) + tv.getPaddingLeft() + tv.getPaddingRight());
                    width = width - tvWidth;
                    // An unparseable colour is ignored, and the label keeps its layout colour.
                    if (!TextUtils.isEmpty(label.color)) {
                        try {
                            tv.setTextColor(Color.parseColor(label.color));
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    // A label is shown only if it fits completely within what earlier labels left.
                    // Its text is set only in that case.
                    if (width > 0) {
                        params.put("params", "label_id=" +label.id);
                        params.put("material_link",label.scheme);
                        params.put("material_id","post_id=" + data.show_id);
                        params.put("material_page","picture_post_detail");
                        final HashMap<String, String> clickParams = new HashMap<>(params);
                        tv.setText(label.name);
                        tv.setVisibility(View.VISIBLE);
                        // Sent each time a visible label is bound, so rebinding the same post
                        // sends the event again.
                        AnalyticsTracker.trackSensorsEvent("view_material",
                                params,
                                getContext());
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                Router.create(label.scheme).start(getContext());
                                AnalyticsTracker.trackSensorsEvent("click_material",
                                        clickParams,
                                        getContext());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // Hidden labels are still added to the row, as GONE views.
                        tv.setVisibility(View.GONE);
                    }


                    // This local shadows the analytics params field for the rest of the loop body.
                    // Only labels after the first get the 6dp left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        params.leftMargin = CommonUtils2.dipToPx(getContext(), 6f);
                    }
                    gb_holder_label.addView(tv, params);
                }
            }
        } else {
            gb_holder_label.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onReset() {
        // Label views and the visibility of the count views are not touched here. onBind and
        // showFav/showPraise handle those.
        tv_content_title.setText("");
        tv_content_date.setText("");
        tv_fav.setText("");
        tv_praise.setText("");
        tv_content.setText("");
        gb_holder_post_txt_lottery.setVisibility(View.GONE);
    }

    /**
     * Only visibility changes. notifyFav still updates the count text while it is hidden.
     */
    public void showFav(boolean show) {
        tv_fav.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPraise(boolean show) {
        tv_praise.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when data is null. Writing the result into data.collect_count as well as the
     * cache means a later onBind of the same data shows the adjusted count.
     */
    public void notifyFav(int num) {
        if (data != null) {
            String favCount = StringUtils.formatCountAlt(this.favCount, num, "0");
            this.favCount = favCount;
            data.collect_count = favCount;
            tv_fav.setText(String.format("%s次收藏", favCount));
        }
    }

    /**
     * Works like notifyFav, but for the praise cache, data.praise_count and the praise label.
     */
    public void notifyPraise(int num) {
        if (data != null) {
            String praiseCount = StringUtils.formatCountAlt(this.praiseCount, num, "0");
            this.praiseCount = praiseCount;
            data.praise_count = praiseCount;
            tv_praise.setText(String.format("%s次赞", praiseCount));
        }
    }
}
