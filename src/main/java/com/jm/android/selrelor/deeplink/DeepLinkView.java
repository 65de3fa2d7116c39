/*
 * Renders the floating deep-link bar, with a return button and a close button, and lets the user
 * drag it. Return opens backUrl through a VIEW intent, clears the stored link parameters, records
 * a "back_to_deep_link" event, broadcasts the stop action to the service and finishes the top
 * activity; close only records the event, clears the parameters and broadcasts the stop action. A
 * touch stays a click on a child until the finger moves past touchSlop; after that the view takes
 * the gesture and feeds positions to DeepLinkManager, which must be set before any drag.
 */
package com.jm.android.selrelor.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.JumpDealDetailActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkView extends LinearLayout{

    /**
     * Screen position at ACTION_DOWN, with the status bar height taken off Y; drag distance is
     * measured from here.
     */
    private float rawDownX;//down事件
    private float rawDownY;

    private float mLastX;//move 事件
    private float mLastY;

    /**
     * Touch point inside this view at ACTION_DOWN. The raw position minus this offset is the
     * view's top-left on screen; for example, a raw 300 minus 40 places the view at 260.
     */
    private float mInitX;//初始local位置
    private float mInitY;

    /**
     * A third of the system slop, so a system value of 24 px becomes 8 and a smaller movement
     * already counts as a drag.
     */
    private int touchSlop;

    private Context mContext;

    private TextView returnText;
    private View close;
    private View returnLL;

    public DeepLinkView(Context context) {
        this(context, null);
    }

    public DeepLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    private DeepLinkManager deepLinkManager;

    private String linkSource;

    private String backUrl;

    private String linkName;

    private String screenUrl;

    private void initViews(Context context) {
        mContext = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop()/3;
        LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);


        //加载窗口布局的
        View contentView = inflater.inflate(R.layout.deep_link_layout, this);

        returnLL = contentView.findViewById(R.id.back_ll);

        // With an empty backUrl, the click does nothing at all: no tracking and no stop broadcast.
        returnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接返回
                if (!TextUtils.isEmpty(backUrl)) {

                    // A failed launch, such as no activity handling the URI, is only logged; the
                    // cleanup steps below still run.
                    try {

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(backUrl);
                        intent.setData(content_url);
                        // Needed to start an activity from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);


                    } catch (Exception e) {
                        e.printStackTrace();
                        LogManager.getInstance().logError("DeepLinkView", String.format("返回失败,backUrl=%s", backUrl));
                    }
                    JumpDealDetailActivity.clearDeepLinkParams();

                    Map<String, String> mapValue = buildParams("back");
                    Statistics.trackSensorsEvent("back_to_deep_link", mapValue, DeepLinkView.this.mContext);

                    // The service answers this broadcast by hiding the overlay and stopping
                    // itself.
                    sendStopBroadcast(context);

                    ActivityStackManager.getInstance().finishActivity(ActivityStackManager.getInstance().getTopActivity());

                }

            }
        });

        returnText = (TextView) contentView.findViewById(R.id.back_tv);

        close = contentView.findViewById(R.id.close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapValue = buildParams("close");

                Statistics.trackSensorsEvent("back_to_deep_link", mapValue, DeepLinkView.this.mContext);

                JumpDealDetailActivity.clearDeepLinkParams();
                sendStopBroadcast(context);


            }
        });


    }

    private void sendStopBroadcast(Context context) {
        Intent intent = new Intent("com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE");
        context.sendBroadcast(intent);
    }

    /**
     * Stores the link values that buildParams and the return click read, labels the button with
     * linkName or with "返回" when linkName is empty, and records a "show" event.
     */
    public void show(String screenUrl, String linkSource, String linkName, String backUrl){
        this.screenUrl = screenUrl;
        this.linkSource = linkSource;
        this.linkName = linkName;
        this.backUrl = backUrl;

        if (!TextUtils.isEmpty(this.linkName)) {
            returnText.setText(this.linkName);
        } else {
            returnText.setText("返回");
        }
        Map<String, String> mapValue = buildParams("show");
        Statistics.trackSensorsEvent("back_to_deep_link", mapValue, mContext);


    }
    /**
     * Any of the four link fields that is still null goes into the map as a null value.
     */
    private Map<String, String> buildParams(String actionValue) {

        Map<String, String> mapValue = new HashMap<String, String>();
        mapValue.put("link_source", linkSource);
        mapValue.put("link_back", backUrl);
        mapValue.put("link_name", linkName);
        mapValue.put("link_scheme", screenUrl);
        mapValue.put("action", actionValue);
        return mapValue;
    }

    /**
     * ACTION_DOWN is never intercepted, so a tap still reaches the buttons. A move beyond
     * touchSlop on either axis returns true and sends the rest of the gesture to onTouchEvent; for
     * example, with a slop of 8, a 10 px horizontal move is taken over.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInitX = event.getX();
                mInitY = event.getY();
                rawDownX = mLastX = event.getRawX();
                // Every raw Y in this class has the status bar height subtracted, so all positions
                // share one origin.
                rawDownY = mLastY = event.getRawY()-getStatusBarHeight();
                LogManager.getInstance().logInfo("DeepLinkView",
                        String.format("mInitX=%f,mInitY=%f,mLastX=%f,mLastY=%f", mInitX, mInitY, mLastX, mLastY)
                );
                break;
            }
            case MotionEvent.ACTION_UP: {

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int rawX = (int) (event.getRawX() - rawDownX);
                int rawY = (int) (event.getRawY()-getStatusBarHeight() - rawDownY);
                if (Math.abs(rawX) > touchSlop|| Math.abs(rawY) > touchSlop) {
                    LogManager.getInstance().logInfo("DeepLinkView","onInterceptTouchEvent ACTION_MOVE 事件被拦截了");

                    return true;
                }

                break;
            }
        }
        boolean superRst = super.onInterceptTouchEvent(event);
        result = superRst;
        return result;
    }

    /**
     * Returns true for every event, so this view keeps receiving the gesture even when no child
     * consumed the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                mLastX = event.getRawX();
                mLastY = event.getRawY()-getStatusBarHeight();
                // The view's new top-left: the current raw point minus the in-view offset recorded
                // at ACTION_DOWN.
                int xx = (int) (mLastX - mInitX);
                int yy = (int) (mLastY - mInitY);

                deepLinkManager.moveTo(xx, yy);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float xUpInScreen = event.getRawX();
                float yUpInScreen = event.getRawY()-getStatusBarHeight();

                // A release within touchSlop of the down point moves nothing; otherwise animateTo
                // receives the final top-left.
                if (Math.abs(xUpInScreen - rawDownX) < touchSlop  && Math.abs(yUpInScreen - rawDownY) < touchSlop ) {
                    // 移动距离未超过阈值，不做处理
                }else{
                    float dx = xUpInScreen - mInitX;
                    float dy = yUpInScreen - mInitY;

                    deepLinkManager.animateTo(dx,dy);
                }



                break;
            }
        }
        return true;
    }
    private int statusBarHeight=0;
    /**
     * Caches the height after the first non-zero read; a zero result is fetched again on the next
     * call.
     */
    int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtils.getStatusBarHeight();
        }
        return statusBarHeight;
    }
    public void setDeepLinkManager(DeepLinkManager deepLinkManager) {
        this.deepLinkManager = deepLinkManager;
    }
}
