/*
 * Drives the banner block of a list header: it finds the banner image, subtitle, icon and
 * countdown views inside the given layout once, then fills them from values its callers pass in. A
 * banner click reads the model that initBannerImages stored as a view tag, stamps it with the
 * description from setJumpableTextDesc and page markers, and routes to its url. initTimeCounter
 * picks a countdown state from start, current and end times, and keeps at most one running timer.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.selrelor.list.R;
import com.selrelor.list.active.model.JumpableImage;
import com.selrelor.list.tools.FirstBloodCustomerTimer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BannerViewHolder {

    /**
     * Passed to the countdown timer as its second argument, after the remaining time in
     * milliseconds.
     */
    private static final int TIME_SPACE = 100;
    private CompactImageView iv_big_banner;
    private RelativeLayout rl_big_layout;
    private CompactImageView iv_image_icon;
    private TextView tv_sub_title;
    private TextView tv_countdown_time;
    private Context context;
    private String jumpableTextDesc;
    private FirstBloodCustomerTimer firstBloodCustomerTimer;

    public BannerViewHolder(RelativeLayout rl_big_layout) {
        this.rl_big_layout = rl_big_layout;
        context = rl_big_layout.getContext();
        iv_big_banner = (CompactImageView)rl_big_layout.findViewById(R.id.iv_big_banner);
        tv_sub_title = (TextView)rl_big_layout.findViewById(R.id.tv_sub_title);
        tv_countdown_time = (TextView)rl_big_layout.findViewById(R.id.tv_countdown_time);
        iv_image_icon = (CompactImageView) rl_big_layout.findViewById(R.id.iv_image_icon);
        // The listener reads its model from the view tag at click time, so clicks before
        // initBannerImages do nothing beyond the tracking calls.
        iv_big_banner.setOnClickListener(getOnItemClickListener());

    }


    public void setJumpableTextDesc(String jumpableTextDesc) {
        // Null becomes an empty string, so the click handler never writes null into the model
        // name.
        this.jumpableTextDesc = jumpableTextDesc == null ? "" : jumpableTextDesc;
    }

    public void hideCountDown(){
        if(tv_countdown_time !=null){
            tv_countdown_time.setVisibility(View.GONE);
        }
    }
    public void showCountDown(){
        if(tv_countdown_time !=null){
            tv_countdown_time.setVisibility(View.VISIBLE);
        }
    }

    public void initBannerImages(final JumpableImage focusImages) {
        if(focusImages!=null) {
            rl_big_layout.setVisibility(View.VISIBLE);
            iv_big_banner.setVisibility(View.VISIBLE);
            //取宽高比例
            double imgScale = 0.409;
            int width = ScreenUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(width,(int)(width * imgScale));
            iv_big_banner.setLayoutParams(ps);
            ImageLoader2.getInstance().display(focusImages.img,iv_big_banner);

            iv_big_banner.setTag(R.id.ls_tag, focusImages);
        }else {
            // Only the image is hidden; the surrounding layout keeps its visibility, so the logo
            // and countdown can still show.
            iv_big_banner.setVisibility(View.GONE);
        }
    }

    public void initBrandLogo(String name, String brand_logo) {
        rl_big_layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(name)) {
            tv_sub_title.setText(name);
        }
        if (!TextUtils.isEmpty(brand_logo)) {
            ImageLoader2.getInstance().display(brand_logo,iv_image_icon);
        }
    }

    private View.OnClickListener getOnItemClickListener() {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A missing tag means no banner was bound, and the click then only runs the
                // tracking calls.
                JumpableImage tag = v.getTag(R.id.ls_tag) == null ? null : ((JumpableImage) v.getTag(R.id.ls_tag));
                if (tag!=null){
                    tag.name = jumpableTextDesc;
                    tag.crrent_page = "activities";
                    tag.crrent_type = "ad";
                    if (!TextUtils.isEmpty(tag.url)){
                        Router.create(tag.url).start(context);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Times are whole-number strings in seconds, since their difference is multiplied by 1000 for
     * the timer. Any empty string skips everything; a non-numeric one is caught and only printed.
     */
    public void initTimeCounter(String startTimeStr, String currentTimeStr, String endTimeStr) {


        if(!TextUtils.isEmpty(startTimeStr)
                &&!TextUtils.isEmpty(currentTimeStr)
                &&!TextUtils.isEmpty(endTimeStr)
                ){
            try {
                long currentTime = Long.parseLong(currentTimeStr);
                long endTime = Long.parseLong(endTimeStr);
                long startTime = Long.parseLong(startTimeStr);
                if (currentTime >= endTime) {
                    tv_countdown_time.setText("已结束");
                }
                // Before the start time, the start label replaces any ended text set just above.
                // Otherwise, with start 100, current 400 and end 1000, a timer runs for
                // (1000-400)*1000 = 600000 ms; with current at 1000 or more, the ended text is
                // shown.
                if(currentTime < startTime){
                    String time = TimeFormatUtils.format(startTime, true);
                    tv_countdown_time.setText("将于" + time + "开抢");
                }else{
                    if (endTime > currentTime) {
                        // Cancels any earlier timer, so repeated calls never leave two timers
                        // writing to the same view.
                        releaseTime();

                        firstBloodCustomerTimer = new FirstBloodCustomerTimer((endTime - currentTime) * 1000, TIME_SPACE, 1, tv_countdown_time);
                        firstBloodCustomerTimer.start();
                    } else {
                        tv_countdown_time.setText("已结束");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Does nothing when no timer exists, and clears the field after cancelling so the same timer
     * is not cancelled twice.
     */
    private void releaseTime() {
        if (firstBloodCustomerTimer != null) {
            firstBloodCustomerTimer.cancel();
            firstBloodCustomerTimer = null;
        }
    }
}
