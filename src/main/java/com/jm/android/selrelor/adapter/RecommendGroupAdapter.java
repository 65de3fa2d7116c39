/*
 * Shows recommended group entries in a list row: avatar, nickname, a remaining-count sentence with
 * its number highlighted, join-button text and a countdown. getView reuses a Butter Knife-bound
 * ViewHolder kept in the row's tag, and bindView fills it from the item at that position. A tap on
 * a row opens the item's URL through URLSchemeEngine, then reports the item's tid to an optional
 * statistics listener. A null groups list is treated as empty.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.entity.RecommendGroupBean;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.views.GroupRecommendViewList;
import com.jm.android.selrelor.widget.countdownview.CountdownView;
import com.jm.android.selrelor.widget.countdownview.config.DynamicConfigBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendGroupAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    Context context;

    /**
     * Held by reference and may be null; getCount and getItem treat null as an empty list.
     */
    private List<RecommendGroupBean.RecommendGroupItem> groups;

    /**
     * Optional; called only after a tap that opened a non-empty URL.
     */
    GroupRecommendViewList.OnStatisticsClickListener itemClickListener;

    public RecommendGroupAdapter(Context context, List<RecommendGroupBean.RecommendGroupItem> groups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return null != groups ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null, and bindView then leaves the row
        // unchanged.
        if (null != groups && groups.size() > position) return groups.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and bound only when there is no view to recycle; after that the
        // holder comes from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.recommend_group_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendGroupBean.RecommendGroupItem recommendGroupItem = (RecommendGroupBean.RecommendGroupItem) getItem(position);
        bindView(viewHolder, recommendGroupItem);
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, final RecommendGroupBean.RecommendGroupItem recommendGroupItem) {
        if (null != viewHolder && null != recommendGroupItem) {

            // A load is started only for a non-empty avatar URL; otherwise the image view is not
            // touched.
            if (!TextUtils.isEmpty(recommendGroupItem.getAvatar())) {
                ImageLoader2.getInstance().displayImage(recommendGroupItem.getAvatar(), viewHolder.groupAvatar);

            }
            // The text fields are set to "" when the data is empty, so a recycled row does not
            // keep the previous item's text.
            if (!TextUtils.isEmpty(recommendGroupItem.getNick_name())) {
                viewHolder.groupNickName.setText(recommendGroupItem.getNick_name());
            } else {
                viewHolder.groupNickName.setText("");
            }

            // buildRemainText colours remain_num where it appears inside remain_text.
            if (!TextUtils.isEmpty(recommendGroupItem.getRemain_text())) {
                viewHolder.groupRemainNumber.setText(buildRemainText(recommendGroupItem.getRemain_num(), recommendGroupItem.getRemain_text()));
            } else {
                viewHolder.groupRemainNumber.setText("");
            }

            if (!TextUtils.isEmpty(recommendGroupItem.getButton_text())) {
                viewHolder.btnGroupJoin.setText(recommendGroupItem.getButton_text());
            } else {
                viewHolder.btnGroupJoin.setText("");
            }

            // remain_time is read as seconds and turned into milliseconds; for example "90" starts
            // the countdown at 90000. A new default config is applied on every bind, and with no
            // time the countdown is started at 0.
            if (!TextUtils.isEmpty(recommendGroupItem.getRemain_time())) {
                DynamicConfigBuilder dynamicConfigBuilder = new DynamicConfigBuilder();
                viewHolder.groupRemainTime.applyConfig(dynamicConfigBuilder.build());
                long remainTime = ToolsDefault.parseLong(recommendGroupItem.getRemain_time()) * 1000L;
                viewHolder.groupRemainTime.start(remainTime);
            } else {
                viewHolder.groupRemainTime.start(0);
            }
            // A new listener replaces the old one on each bind; it captures this item, so a
            // recycled row acts on its current item.
            viewHolder.llRecomItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for the NBS instrumentation,
                    // and the Sensors call records the click after the handler has run.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With an empty URL the tap neither navigates nor notifies the listener.
                    if (!TextUtils.isEmpty(recommendGroupItem.getUrl())) {
                        URLSchemeEngine.openScheme(context, recommendGroupItem.getUrl());
                        if (null != itemClickListener) {
                            itemClickListener.onStatisticsClick(recommendGroupItem.getTid());
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Colours only the first match of numberText inside remainText, found with indexOf. For
     * example, numberText "3" in remainText "3 left" gives pos 0, so characters 0 to 1 are
     * coloured.
     */
    private SpannableStringBuilder buildRemainText(String numberText, String remainText) {
        SpannableStringBuilder spannableStringBuilder;
        if (null != numberText && null != remainText) {
            int pos = remainText.indexOf(numberText);
            if (pos != -1) {
                spannableStringBuilder = new SpannableStringBuilder(remainText);
                // EXCLUSIVE_EXCLUSIVE keeps text added later at either edge of the number from
                // taking the colour.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4070")), pos, pos+numberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder = new SpannableStringBuilder(remainText);
            }
        } else {
            // If either string is null, the result is empty text.
            spannableStringBuilder = new SpannableStringBuilder("");
        }
        return spannableStringBuilder;
    }

    public void setItemClickListener(GroupRecommendViewList.OnStatisticsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Not static; its fields are filled by the generated binding class, which ButterKnife.bind
     * finds at run time.
     */
    class ViewHolder {

        @BindView(R.id.group_avatar)
        CompactImageView groupAvatar;
        @BindView(R.id.group_nick_name)
        TextView groupNickName;
        @BindView(R.id.group_countdown_view)
        CountdownView groupRemainTime;
        @BindView(R.id.group_remain_number)
        TextView groupRemainNumber;
        @BindView(R.id.btn_group_join)
        TextView btnGroupJoin;
        @BindView(R.id.ll_recom_item)
        LinearLayout llRecomItem;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
