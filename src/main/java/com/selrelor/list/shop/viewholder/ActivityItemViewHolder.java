/*
 * Binds one shop activity card: a banner sized to half the screen width, a tag label drawn on its
 * own tinted copy of the layout background, a title, and a time line showing either a start time
 * or the time left. The constructor looks up the child views, keeps the tag background's constant
 * state and installs a single click listener. bindActivityView fills the views and then stores the
 * ActivityItem on the item view. The listener reads that item back and routes to its url, so a
 * click before the first bind does nothing.
 */
package com.selrelor.list.shop.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.selrelor.list.R;
import com.selrelor.list.shop.listener.ShopActivityAdapterListener;
import com.selrelor.list.shop.model.ActivityItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc 活动Item ViewHolder
 */

public class ActivityItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    public CompactImageView iv_activity_img;
    public TextView tv_activity_tag;
    public TextView tv_activity_title;
    public TextView tv_activity_time;
    /**
     * Kept so each bind can build a fresh background from it; an empty GradientDrawable is used
     * when the layout gives the tag no background.
     */
    private Drawable.ConstantState tagBackgroundState;
    public ActivityItemViewHolder(View itemView) {
        super(itemView);

        context  = itemView.getContext();
        iv_activity_img = (CompactImageView) itemView.findViewById(R.id.iv_activity_img);
        tv_activity_tag = (TextView) itemView.findViewById(R.id.tv_activity_tag);
        Drawable tagBackground = tv_activity_tag.getBackground();
        tagBackgroundState = (tagBackground != null ? tagBackground : new GradientDrawable()).getConstantState();
        tv_activity_title = (TextView) itemView.findViewById(R.id.tv_activity_title);
        tv_activity_time = (TextView) itemView.findViewById(R.id.tv_activity_time);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // The tag holds whichever item was bound last, because recycled views are rebound
                // with a new item.
                if (view.getTag(R.id.ls_tag_1) != null){
                    ActivityItem activityItem = (ActivityItem) view.getTag(R.id.ls_tag_1);
                    Router.create(activityItem.getUrl()).start(context);
                }

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void bindActivityView(ActivityItem activityItem, ShopActivityAdapterListener shopActivityAdapterListener) {

        //这里先写死了图片的比例
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv_activity_img.getLayoutParams();
        int screenWidth  = CommonUtils2.getScreenWidth(itemView.getContext());
        // Only the height is set, for a fixed 2:1 banner; on a 1080 px wide screen the image is
        // 540 px tall.
        ivParams.height = (int) (screenWidth * 0.5);
        iv_activity_img.setLayoutParams(ivParams);

        ImageLoader2.getInstance().displayImage(activityItem.getImgUrl(),iv_activity_img);

        tv_activity_tag.setText(activityItem.getTag_name());
        // newDrawable plus mutate gives this row its own drawable, so setColor here does not
        // recolour other rows built from the same state; the cast requires a GradientDrawable
        // background.
        GradientDrawable gradientDrawable = (GradientDrawable) tagBackgroundState.newDrawable(context.getResources()).mutate();
        tv_activity_tag.setBackgroundDrawable(gradientDrawable);
        // With an empty color the fresh drawable keeps the layout's own color; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        if(!TextUtils.isEmpty(activityItem.getTag_bg_color())){
            gradientDrawable.setColor(Color.parseColor(activityItem.getTag_bg_color()));
        }

        tv_activity_title.setText(activityItem.getTitle());
        //0 未开始 1 已开始
        if(!TextUtils.isEmpty(activityItem.getIs_start()) && activityItem.getIs_start().equals("0")){

             String beginTime = getBeginTimeS(activityItem.getStart_time());
             if(!TextUtils.isEmpty(beginTime)){
                 tv_activity_time.setVisibility(View.VISIBLE);
                 tv_activity_time.setText(beginTime);
             }else {
                 tv_activity_time.setVisibility(View.GONE);
             }
        }else{
            if (TextUtils.isEmpty(activityItem.getEnd_time())) {
                tv_activity_time.setVisibility(View.GONE);
            } else {
                // Without a listener the server time stays 0, so the end-time comparison below can
                // only succeed through the formatter's text.
                long serverTime = 0L ;
                if (shopActivityAdapterListener != null){
                     serverTime = shopActivityAdapterListener.getServerTime();
                }
                String endTimeS = getEndTimeS(activityItem.getEnd_time(), serverTime);

                tv_activity_time.setVisibility(View.VISIBLE);

                // Both times are compared as numbers. The tag text is reset from the item at the
                // top of each bind, so a recycled row does not keep "已结束".
                if(serverTime >= StringUtils.toLong(activityItem.getEnd_time())
                        || "已结束".equals(endTimeS)){
                    tv_activity_tag.setText("已结束");
                    tv_activity_time.setVisibility(View.GONE);
                }else {
                    tv_activity_time.setText("仅剩" + endTimeS);
                }

            }
        }


        // Set last, so the click listener always reads the item whose data is currently shown.
        itemView.setTag(R.id.ls_tag_1,activityItem);

    }


    /**
     * The server time is passed as a string next to the raw end value; the wording of the result
     * comes from TimeFormatUtils.
     */
    public String getEndTimeS(String end, long serverTime) {
        return TimeFormatUtils.formatRemainingTime(String.valueOf(serverTime), end, true);
    }

    public String getBeginTimeS(String start) {
        //将于 05月10日 00:00:00 开抢
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("将于 MM月dd日 HH:mm:ss 开抢");
        // start is read as seconds and scaled to milliseconds, e.g. "1000" becomes 1000000 ms.
        // Formatting uses the device's default time zone, and the Chinese characters in the
        // pattern come out literally.
        return simpleDateFormat.format(new Date(StringUtils.toLong(start) * 1000L));
    }
}
