/*
 * Shows a list of labels as cells with an image, a name, an optional marker icon and a divider
 * after the last cell. setLabels copies the given items into the adapter's own list and refreshes.
 * Tapping a cell's image acts on the label's operative_type: "1" opens the label URL through the
 * scheme engine, "2" starts TogetherTopicsActivity with the topic id and name. Each tap also
 * reports statistics events tagged with the cell position.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.views.RoundCompatImageView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {

    /**
     * Starts empty and is never reassigned, so getCount and getView work before setLabels is
     * called.
     */
    protected List<SocialLabel> labels = new ArrayList<>();
    protected SelreLorBaseActivity activity;

    public HotRecommendAdapter(SelreLorBaseActivity activity) {
        if (activity != null) {
            this.activity = activity;
        }
    }

    public void setLabels(List<SocialLabel> list) {
        // The argument must be non-null; the old items are dropped before the new ones are copied.
        labels.clear();
        labels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SocialLabel label = labels.get(position);

        LabelViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params that are cast
            // and edited below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.social_hotrecommend_item, parent, false);
            holder = new LabelViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.hot_recommend_icon);
            holder.image = (RoundCompatImageView) convertView.findViewById(R.id.hot_recommend_img);
            holder.backgroundImage = (RoundCompatImageView) convertView.findViewById(R.id.iv_recommend_bg);
            holder.text = (TextView) convertView.findViewById(R.id.hot_recommend_txt);
            holder.divider = convertView.findViewById(R.id.channel_divider);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.mContainer);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        /* 设置首部margin值 */
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        // Only the first cell gets a 12 dp left margin; others are reset to 0 so a reused
        // first-cell view loses it.
        l.leftMargin = DensityUtils.dpToPx((position == 0 ? 12.0F : 0.0F));
        holder.container.setLayoutParams(l);

        loadLabelImage(label.pic, holder.image);
        if (!TextUtils.isEmpty(label.name)) {
            holder.text.setText(label.name);
        } else {
            holder.text.setText("");
        }
        // A new listener on each bind makes the captured label and position follow the row's
        // current item.
        holder.image.setOnClickListener(createClickListener(label, position));
        if (position == labels.size() - 1) {
            // Only the last cell shows the divider; on screens under 640 px wide it is narrowed to
            // 25 dp at full height.
            holder.divider.setVisibility(View.VISIBLE);
            if (DensityUtils.getScreenWidth(activity) < 640) {
                RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(25.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
                holder.divider.setLayoutParams(mLayoutParams);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        if ("2".equals(label.operative_type)) {
            // Type "2" labels show the icon only at position 0; others of that type stay INVISIBLE
            // and keep their space, while every other type removes it with GONE.
            holder.icon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Every exit path, the early return included, pairs the enter call with the exit and
     * click-tracking calls. A type other than "1" or "2" falls through the switch and only reports
     * the click.
     */
    View.OnClickListener createClickListener(final SocialLabel label, final int position) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (label == null || TextUtils.isEmpty(label.operative_type)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                switch (label.operative_type) {
                    case "1":
                        openLabelUrl(label);
                        // The label fields are joined into query-style strings, for example
                        // "pos=3&card_id=...".
                        Statistics.reportEvent("c_event_click_operation_position", "c_page_home",
                                System.currentTimeMillis(),
                                "pos=" + label.index + "&card_id=" + label.id + "&card_url=" + label.url, "pageflag =" + label.parentscode);
                        Statistics.reportEventWithParams("click_material", HomeStatisticsParams.buildOperationParams(label, "community", position), activity);
                        break;
                    case "2":
                        Intent intent = new Intent(activity, TogetherTopicsActivity.class);
                        intent.putExtra("topicId", label.id);
                        intent.putExtra("topicName", label.name);
                        activity.startActivity(intent);
                        // Topic taps are reported under "live", URL taps under "community".
                        Statistics.reportEventWithParams("click_material", HomeStatisticsParams.buildOperationParams(label, "live", position), activity);
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }


    /**
     * Does nothing for a null label or an empty URL.
     */
    private void openLabelUrl(SocialLabel label) {
        if (label != null && !TextUtils.isEmpty(label.url)) {
            URLSchemeEngine.openScheme(activity, label.url);
        }
    }


    //加载标签图像
    private void loadLabelImage(String url, CompactImageView imageView) {
        // Empty URLs clear the image so a recycled row doesn't keep the old picture.
        if (!TextUtils.isEmpty(url) && imageView != null) {
            // A null imageView skips both branches, so nothing happens.
            ImageLoader2.getInstance().displayImage(url, imageView, true);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Caches the cell's views found once at inflation.
     */
    private static class LabelViewHolder {
        ImageView icon;
        RoundCompatImageView image;
        RoundCompatImageView backgroundImage;
        TextView text;
        View divider;
        RelativeLayout container;
    }
}
