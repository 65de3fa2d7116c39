/*
 * Shows an order's delivery track on an AMap map: the origin, the courier's current position and
 * the destination, each as a marker, with the camera fitted around them. initPages asks the
 * presenter for origin data. getLocationSuccess stores logisticId, the polling interval and the
 * origin, then geocodes the destination address asynchronously, and that callback asks for the
 * courier position. getCenterLocationSuccess places the courier and, while the order is on the
 * road, schedules another request after the polling interval. The refresh icon fetches the
 * position on demand, and the call image opens a confirm dialog that dials the carrier.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.presenter.OrderLocusPresenter;
import com.selrelor.usercenter.component.activities.order.view.OrderLocusView;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description :订单物流信息
 */
@NBSInstrumented
public class OrderLocusActivity extends UserCenterBaseActivity<OrderLocusPresenter> implements OrderLocusView {

    public NBSTraceUnit _nbs_trace;

    private MapView mMapView;

    private AMap mAMap;

    /**
     * Drawable ids for the origin, courier and destination markers, passed to showLocationIcon as
     * bitmapId.
     */
    private static final int start = R.drawable.uc_order_locus_start;
    private static final int center = R.drawable.uc_order_locus_center;
    private static final int end = R.drawable.uc_order_locus_end;

    /**
     * Polling interval in seconds, multiplied by 1000 for postDelayed, so the default 300 waits
     * 300000 ms; getLocationSuccess overwrites it with resp.pollingTime.
     */
    private int time = 300;
    /**
     * Marker positions; any still null is skipped both when drawing markers and when fitting the
     * camera.
     */
    private LatLng mStartLatLng;
    private LatLng mCenterLatLng;
    private LatLng mEndLatLng;
    /**
     * Set from the origin response and passed to every courier-position request; null until
     * getLocationSuccess runs.
     */
    private String logisticId;
    /**
     * Set from the courier response; the call card is shown only when it is non-empty.
     */
    private String callPhoneNum;

    /**
     * Filled from the bundle key "shipping_no" by OrderLocusActivityBundleInjector, as orderId is
     * from "order_id".
     */
    @Arg(a = "shipping_no")
    String shoppingId;
    @Arg(a = "order_id")
    String orderId;
    @BindView(R.id.tv_notice)
    TextView mNotice;
    @BindView(R.id.ll_show_progress)
    CardView mShowProgress;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    /**
     * 拨打电话
     */
    @OnClick(R.id.img_call)
    public void callCourier() {

        // callPhoneNum is read when the positive button is pressed, and only that button dials;
        // the negative button gets a null listener.
        showJMDialog(getString(R.string.uc_alert_dialog_title_default), getString(R.string.uc_alert_dialog_confirm_dial, callPhoneNum),
                getString(R.string.uc_alert_dialog_positive_default), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.callPhone(getContext(), callPhoneNum);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, getString(R.string.uc_alert_dialog_negative_default), null);
    }

    /**
     * Every message, whatever its what value, schedules mRunnable once after time seconds;
     * getCenterLocationSuccess sends one for each on-road response.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            mHandler.postDelayed(mRunnable, time * 1000);

        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling uses the three-argument request; the refresh button uses the four-argument
            // form with false.
            getPresener().getCenterLocation(orderId, shoppingId, logisticId);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(final View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // When DoubleClickChecker reports a fast repeat, tracking is closed and the method
            // returns without rotating or fetching.
            if (DoubleClickChecker.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Spins the refresh icon as feedback and requests the courier position at once instead
            // of waiting for the next poll.
            rotate(view);
            getPresener().getCenterLocation(orderId, shoppingId, logisticId, false);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after map setup, so the timed span covers
        // layout and map creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.map);
        // The map view must get onCreate with the saved state before getMap; its onResume,
        // onPause, onDestroy and onSaveInstanceState calls below mirror the activity's.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        ivRefresh.setOnClickListener(onClickListener);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void rotate(View view) {
        // Spins the view once around its own centre (0.5 on both axes) from 0 to
        // 359 degrees over one second.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        view.setAnimation(mRotateAnimation);
        mRotateAnimation.setDuration(1000);
        view.startAnimation(mRotateAnimation);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_orderlocus;
    }


    @Override
    public OrderLocusPresenter createPresenter() {
        return new OrderLocusPresenter();
    }

    @Override
    public void initPages() {
        // Starts the chain: origin data comes first, and the destination and courier requests
        // follow from its callbacks.
        getPresener().getOrderLocusLocation(orderId, shoppingId);
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        mMapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Removes a pending poll so mRunnable cannot call the presenter after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 在地图上添加marker
     */
    private void showLocationIcon(LatLng latLng, String title, String snippet, int bitmapId) {
        MarkerOptions markerOption = new MarkerOptions();

        markerOption.position(latLng);

        // Empty or null title and snippet are left unset; all three callers pass empty strings, so
        // markers carry no info text.
        if (!TextUtils.isEmpty(title)) {
            markerOption.title(title);
        }
        if (!TextUtils.isEmpty(snippet)) {
            markerOption.snippet(snippet);
        }
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), bitmapId)));
        mAMap.addMarker(markerOption);
        // The camera is refitted after each marker, so one updateCenterLocation can move it up to
        // three times.
        setMapCenter();
    }

    /**
     * 设置拿到数据的标记
     */
    private void updateCenterLocation() {

        // Clears all markers first so repeated updates don't stack duplicates, then redraws the
        // non-null positions with the courier marker added last.
        mAMap.clear();

        if (mStartLatLng != null) {
            showLocationIcon(mStartLatLng, "", "", start);
        }

        if (mEndLatLng != null) {
            showLocationIcon(mEndLatLng, "", "", end);
        }

        if (mCenterLatLng != null) {
            showLocationIcon(mCenterLatLng, "", "", center);
        }
    }


    /**
     * 显示到达位置
     */
    private void showDestLocation(final String address, final String city) {

        try {
            // If constructing the search throws AMapException it is only printed, and in that case
            // no courier request is made from here.
            final GeocodeSearch search = new GeocodeSearch(OrderLocusActivity.this);
            GeocodeQuery query = new GeocodeQuery(address, city);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // Logs the address, city and status code i whatever the outcome.
                    FileLogger.error("lll", address + "--------" + city + "-----结果为---" + i);

                    List<GeocodeAddress> addressList = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                    // a successful search may still return no match
                    if (i == 1000 && addressList != null && !addressList.isEmpty()) {
                        // Only the first match is used as the destination.
                        LatLonPoint point = addressList.get(0).getLatLonPoint();

                        mEndLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                        updateCenterLocation();
                    }
                    // Runs on every outcome, so the courier position is still fetched when the
                    // destination cannot be placed; mEndLatLng then keeps its earlier value.
                    getPresener().getCenterLocation(orderId, shoppingId, logisticId);
                }
            });
            search.getFromLocationNameAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }


    /**
     * Called only from showLocationIcon after a marker for a non-null position, so at least one
     * point is included; 140 is the padding in pixels around the bounds.
     */
    private void setMapCenter() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (mStartLatLng != null) {
            builder.include(mStartLatLng);
        }

        if (mCenterLatLng != null) {
            builder.include(mCenterLatLng);
        }

        if (mEndLatLng != null) {
            builder.include(mEndLatLng);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 140));

    }

    @Override
    public void getCenterLocationSuccess(OrderTrackResp.OrderLocusLocationResp resp) {

        // The notice text is set on every response, while the call card depends on the carrier
        // phone.
        callPhoneNum = resp.carrier_phone;
        mNotice.setText(resp.button_text);
        if (!TextUtils.isEmpty(callPhoneNum)) {
            mShowProgress.setVisibility(View.VISIBLE);
        } else {
            mShowProgress.setVisibility(View.GONE);
        }


        // Cancels any pending poll before deciding whether to schedule another, so a manual
        // refresh does not leave two polls queued.
        mHandler.removeCallbacks(mRunnable);

        // Non-zero on_road puts the courier at the reported coordinates and keeps polling. Zero
        // puts the courier on the destination and stops polling; if the destination was never
        // geocoded, mCenterLatLng becomes null and no courier marker is drawn.
        if (resp.on_road != 0)
        {
            // Double.parseDouble throws on a null or non-numeric latitude or longitude, ending the
            // callback before the message is sent or markers update.
            mCenterLatLng = new LatLng(Double.parseDouble(resp.latitude), Double.parseDouble(resp.longitude));
            // handleMessage then posts mRunnable after time seconds, for example 300 s with the
            // default.
            mHandler.sendEmptyMessage(1);

        } else {
            mCenterLatLng = mEndLatLng;
        }
        updateCenterLocation();

    }

    @Override
    public void getLocationSuccess(OrderTrackResp.OrderLocusDesLocationResp resp) {

        // mRunnable sends logisticId and handleMessage reads time, so both should be set before
        // polling starts.
        logisticId = resp.logistic_id;

        time = resp.pollingTime;

        // Coordinates arrive as strings; originLngLat must be present and numeric, or this line
        // throws.
        mStartLatLng = new LatLng(Double.parseDouble(resp.originLngLat.latitude), Double.parseDouble(resp.originLngLat.longitude));

        // Draws the origin at once, before the destination is geocoded.
        updateCenterLocation();

        // The geocode callback then triggers the first courier-position request.
        showDestLocation(resp.destinationAddress, resp.city);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
