/*
 * Gets a device location fix through AMapLocationManager. It stores the fix as a
 * "longitude,latitude" string plus an address in the SELRELOR settings database, and shows the
 * host's address and distance from the viewer in one of two layouts. On the instance path,
 * startLocation begins updates, onLocationChanged saves each good fix, and release stops and
 * destroys the manager; the static getters read the stored values later, with fallbacks. The two
 * show methods parse the host's coordinate string and the viewer's stored or fallback coordinates,
 * measure the straight-line distance, and format it in metres or kilometres.
 */
package com.jm.android.jmav.livecard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.util.LocationHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.component.tool.AMapLocationManager;

import java.util.Locale;

public class LiveLocationHelper implements AMapLocationManager.LocationListener {
    private Activity activity;
    private AMapLocationManager locationManager;
    private LinearLayout hostLocationLayout;
    private TextView hostAddressView;
    private TextView hostDistanceView;
    private LinearLayout hostLocationBottomLayout;
    private TextView hostAddressBottomView;
    private TextView hostDistanceBottomView;

    public LiveLocationHelper(Activity activity) {
        this.activity = activity;
        locationManager = new AMapLocationManager(activity);
        locationManager.setLocationListener(this);
        // Views are looked up only inside AvActivity. For any other activity they stay null, and
        // both show methods return false without touching the UI.
        if (activity instanceof AvActivity) {
            hostLocationLayout = (LinearLayout) activity.findViewById(R.id.layout_host_location);
            hostAddressView = (TextView) activity.findViewById(R.id.tv_host_address);
            hostDistanceView = (TextView) activity.findViewById(R.id.tv_host_distance);
            hostLocationBottomLayout = (LinearLayout) activity.findViewById(R.id.layout_host_location_bottom);
            hostAddressBottomView = (TextView) activity.findViewById(R.id.tv_host_address_bottom);
            hostDistanceBottomView = (TextView) activity.findViewById(R.id.tv_host_distance_bottom);
        }
    }

    public void startLocation() {
        locationManager.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are saved; a null or failed fix leaves the earlier stored
        // values as they were.
        if(aMapLocation!=null&&aMapLocation.getErrorCode()== 0){
            LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            saveLocation(latLonPoint);
            saveAddress(aMapLocation.getAddress());
        }
    }

    public void stopLocation() {
        locationManager.stopLocation();
    }

    public void release() {
        stopLocation();
        locationManager.unRegisterLocationListener();
        locationManager.destroyLocation();
    }

    // Stored as "longitude,latitude"
    private void saveLocation(LatLonPoint latLonPoint) {
        String latlng = "";
        if (latLonPoint != null) {
            // Longitude goes first, matching the order parseLatLng expects. A null point would
            // store an empty string, which readers treat as nothing saved.
            latlng = String.format("%s,%s", String.valueOf(latLonPoint.getLongitude()), String.valueOf(latLonPoint.getLatitude()));
        }
        new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.SELRELOR).putString("key_av_live_room_location", latlng);
    }

    /**
     * Returns null for a null context, an empty or malformed stored string, or any exception while
     * reading or parsing.
     */
    public static LatLng getSavedLatLng(Context context) {
        LatLng latlng = null;
        try {
            if (context == null) {
                return latlng;
            }
            String latlngStr = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("key_av_live_room_location", "");
            latlng = parseLatLng(latlngStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latlng;

    }

    private void saveAddress(String address) {
        // The address is stored as given, replacing whatever was saved before.
        new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.SELRELOR).putString("key_av_live_room_address", address);
    }

    public static String getSavedAddress(Context context) {
        String address = "";
        if (context != null) {
            address = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("key_av_live_room_address", "");
        }
        return address;

    }

    /**
     * Falls back to the last known network location when nothing is stored or the stored text
     * does not parse.
     */
    public static String getLocationString(Context context) {
        String latlng = "";
        if (context != null) {
            LatLng obtainedLatLng = getSavedLatLng(context);
            if (obtainedLatLng != null) {
                // Writes the parsed pair back out in the same longitude-first order, so the result
                // can be fed to parseLatLng again.
                latlng = String.format("%s,%s", String.valueOf(obtainedLatLng.longitude), String.valueOf(obtainedLatLng.latitude));
            }

            if (TextUtils.isEmpty(latlng)) {
                latlng = LocationHelper.getCoordinates(context);
            }

        }
        return latlng;
    }

    public static String getAddress(Context context) {
        String address = "";
        if (context != null) {
            address = getSavedAddress(context);
            // The new fix gives nothing back in this call: the method still returns the empty
            // address, and only a later call can read what the fix saved.
            if (TextUtils.isEmpty(address)) {
                // A fix started from an activity saves the address when it arrives.
                if (context instanceof Activity) {
                    // The anonymous subclass releases itself after its first callback, whether or
                    // not that fix succeeded, so it locates at most once.
                    new LiveLocationHelper((Activity) context) {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            super.onLocationChanged(aMapLocation);
                            release();
                        }
                    }.startLocation();
                }
            }
        }
        return address;
    }

    public boolean showHostLocationBottom(String anchorLatLngStr, String address) {
        boolean hasShown = false;
        if (hostLocationBottomLayout != null && hostAddressBottomView != null && hostDistanceBottomView != null) {
            // Either input empty hides the layout and returns false.
            if (TextUtils.isEmpty(anchorLatLngStr) || TextUtils.isEmpty(address)) {
                hostLocationBottomLayout.setVisibility(View.GONE);

            } else {
                LatLng anchorLatLng = parseLatLng(anchorLatLngStr);
                // The viewer's position comes from getLocationString, so it may be the network
                // fallback rather than a saved fix.
                LatLng selfLatLng = parseLatLng(getLocationString(activity));
                if (anchorLatLng != null && selfLatLng != null) {
                    // calculateLineDistance gives metres as a float, and the cast truncates it, so
                    // 999.9 m becomes 999 and is shown in metres.
                    int distance = (int) AMapUtils.calculateLineDistance(anchorLatLng, selfLatLng);
                    String distanceText = formatDistance(distance);
                    // formatDistance returns empty only for a negative distance, which hides the
                    // layout.
                    if (!TextUtils.isEmpty(distanceText)) {
                        hostLocationBottomLayout.setVisibility(View.VISIBLE);
                        hostAddressBottomView.setText(address);
                        hostDistanceBottomView.setText(distanceText);
                        hasShown = true;
                    } else {
                        hostLocationBottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    hostLocationBottomLayout.setVisibility(View.GONE);
                }
            }
        }
        return hasShown;
    }
    /**
     * Same steps as showHostLocationBottom, applied to the upper host location views.
     */
    public boolean showHostLocation(String anchorLatLngStr, String address) {
        boolean hasShown = false;
        if (hostLocationLayout != null && hostAddressView != null && hostDistanceView != null) {
            if (TextUtils.isEmpty(anchorLatLngStr) || TextUtils.isEmpty(address)) {
                hostLocationLayout.setVisibility(View.GONE);

            } else {
                LatLng anchorLatLng = parseLatLng(anchorLatLngStr);
                LatLng selfLatLng = parseLatLng(getLocationString(activity));
                if (anchorLatLng != null && selfLatLng != null) {
                    int distance = (int) AMapUtils.calculateLineDistance(anchorLatLng, selfLatLng);
                    String distanceText = formatDistance(distance);
                    if (!TextUtils.isEmpty(distanceText)) {
                        hostLocationLayout.setVisibility(View.VISIBLE);
                        hostAddressView.setText(address);
                        hostDistanceView.setText(distanceText);
                        hasShown = true;
                    } else {
                        hostLocationLayout.setVisibility(View.GONE);
                    }
                } else {
                    hostLocationLayout.setVisibility(View.GONE);
                }
            }
        }
        return hasShown;
    }

    private String formatDistance(int distance) {
        String text = "";
        // Examples: 850 gives "850米", 2500 gives "2.5公里", and 3000 gives "3公里". From 10000 up,
        // integer division drops the remainder, so 12345 gives "12公里".
        if (distance >= 1000) {
            if (distance < 10000 && distance % 1000 != 0) {
                float v = distance * 1.0f / 1000;
                // Uses the default locale, so the decimal separator can differ with the device
                // setting.
                text = String.format(Locale.getDefault(), "%.1f公里", v);
            } else {
                text = (distance / 1000 + "公里");
            }

        } else if (distance >= 0) {
            text = distance + "米";
        }
        return text;
    }

    // Parses "longitude,latitude"
    private static LatLng parseLatLng(String latlngStr) {
        LatLng latLng = null;
        // Null or empty input yields null without logging anything.
        if (TextUtils.isEmpty(latlngStr)) {
            return latLng;
        }
        try {
            String[] split = latlngStr.split(",");
            // Anything other than exactly two comma-separated parts, such as "116.4" or "1,2,3",
            // yields null.
            if (split.length == 2) {
                double lng = NumberParser.parseDouble(split[0]);
                double lat = NumberParser.parseDouble(split[1]);
                // Either value at or below -1 is rejected, and the result stays null for such
                // coordinates.
                if (lng > -1 && lat > -1) {
                    // LatLng takes latitude first, so the pair is swapped back here: "116.4,39.9"
                    // becomes latitude 39.9, longitude 116.4.
                    latLng = new LatLng(lat, lng);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLng;
    }
}
