/*
 * A full-screen home popup that shows one ad image over a translucent backdrop, with a close
 * button. The constructors inflate home_full_tip and center it at a size derived from the screen
 * width. bindNotification stores the ad and the activity, decides visibility from a per-ad show
 * counter in SharedPreferences, and loads the image. Tapping close hides the view and tapping the
 * image opens the ad link, and both taps are reported with the parameters from buildStatParams.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class HomeFullView extends RelativeLayout implements View.OnClickListener {

    private SelreLorBaseActivity activity ;
    private JMAdHandler.HomePageNotification notification;
    private CompactImageView adImage;
    private ImageView closeButton;

    public HomeFullView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        setBackgroundResource(R.color.transparent_60);
        // The layout is inflated without a parent so that attachRootView can add it with its own
        // size and centering rule.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_full_tip,null);

        adImage = (CompactImageView) rootView.findViewById(R.id.uimage_home_full);
        closeButton = (ImageView)rootView.findViewById(R.id.image_home_full_close);
        attachRootView(context, rootView);
        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void attachRootView(Context context, View rootView) {

        // The padding covers both sides, hence the factor of 2.
        final int padding = 2 * DisplayUtils.dip2px(context, 26.33f);
        // 图片大小
        int imageWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.8194) - padding;
        int imageHeight = (int) (imageWidth / 0.6732);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.width = imageWidth + padding;
        layoutParams.height = imageHeight + padding;
        addView(rootView, layoutParams);
    }

    /**
     * Hides the popup before routing, and does nothing when no notification is bound or its url is
     * empty.
     */
    public void openLink(){
        if(notification != null ){
            if(!TextUtils.isEmpty(notification.url)){
                setVisibility(GONE);
                Router.create(notification.url).start(activity);
            }
        }
    }

    private void loadImage(){
        // This also requires activity, so nothing loads when bindNotification received a null
        // activity.
        if(notification != null && activity != null){
            if(!TextUtils.isEmpty(notification.imageUrl)){
                ImageLoader2.getInstance().displayImage(notification.imageUrl,adImage);
            }
        }
    }

    /**
     * A null notification leaves all state unchanged. A null activity stores the notification but
     * skips the counter, visibility and image steps.
     */
    public void bindNotification(JMAdHandler.HomePageNotification homePageNotification,SelreLorBaseActivity selreLorBaseActivity){
        if (homePageNotification != null) {
            notification = homePageNotification;
            activity = selreLorBaseActivity;

            if (activity != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("preference_ad_time_logout", activity.MODE_PRIVATE);
                // The counter key includes adId, so each ad has its own count. A missing key reads
                // as 0 and keeps the popup hidden.
                int times = sharedPreferences.getInt("show_times" + notification.adId, 0);
                if (0 == times) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    Statistics.trackSensorsEvent("ad_dialog", buildStatParams("show"), activity);
                    sharedPreferences.edit().putInt("show_times" + notification.adId, times - 1).apply();
                }
                loadImage();
            }

        }
    }

    /**
     * material_position and action are always present; material_id and material_link are added
     * only when a notification is bound.
     */
    private Map<String,String> buildStatParams(String action){
        Map<String,String> params = new HashMap<>();
        params.put("material_position","home_tip");
        if(notification != null ){
            params.put("material_id",notification.adId);
            params.put("material_link",notification.url);
        }
        params.put("action",action);
        return params;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the image and the close button get this listener, so the else branch handles an
        // image click.
        if(v.getId() == R.id.image_home_full_close){
            Statistics.trackSensorsEvent("ad_dialog",buildStatParams("close"),activity);
            setVisibility(GONE);
        }else {
            Statistics.trackSensorsEvent("ad_dialog",buildStatParams("click_link"),activity);
            openLink();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
