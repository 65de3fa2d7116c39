/*
 * Turns the device's current location into province, city and district names plus their ids from
 * the local address database, and reports them to a LocationResultListener. The constructor sets
 * up a location client with a high-accuracy, address-returning option and loads the
 * missing-address text. Callers then use register() to attach the listener, locate() to start and
 * request a fix, and unRegister() to detach and stop. Each fix reaches MyLocationListener, which
 * resolves ids level by level, each level using the parent id found above. If the city does not
 * match, it falls back to finding the city through the province and district names. It calls
 * onSuccess, or onFail with a toast; the resolved values also stay in the manager's fields between
 * fixes.
 */
package com.jm.android.selrelor.usercenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 功能描述：地址选择务
 */
@NBSInstrumented
public class LocationManager {

    private Context mContext;
    private LocationClient mLocationClient;
    private BDLocationListener myLocalListener;
    private LocationResultListener mCallBack;

    private SharedPreferences addressPreferences;
    private String addr_missed_text;
    /**
     * Names from the last resolved fix, handed to onSuccess together with the codes below.
     */
    private String strProvince = "";
    private String strCity = "";
    private String strDistrict = "";
    /**
     * -1 means no id has been resolved; every lookup method also returns -1 when no row matches or
     * the query throws.
     */
    private long province_code = -1;
    private long city_code = -1;
    private long district_code = -1;

    public interface LocationResultListener {
        void onSuccess(String strProvince,String strCity,String strDistrict,
                       long province_code,long city_code,long district_code);
        void onFail();
    }

    public LocationManager(Context context, LocationResultListener callBack) {

        this.mContext = context;
        this.mCallBack = callBack;
        // The client is built on the application context, not the context passed in.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        myLocalListener = new MyLocationListener();
        // The option must be applied before locate() starts the client.
        setLocalOption();
        initString();
    }

    private void initString() {
        addressPreferences = mContext.getSharedPreferences("selrelor_address",Context.MODE_PRIVATE);
        // Text for a missing address comes from the "selrelor_address" preferences, falling back to
        // the key itself.
        addr_missed_text = addressPreferences.getString("addrmissed","addrmissed");
    }

    /**
     * 定位基本参数
     */
    private void setLocalOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        /*
         * 设置是否需要地址信息
		 */
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
    }


    /**
     * Must be called before locate() for fixes to reach MyLocationListener.
     */
    public void register(){
        //注册监听
        mLocationClient.registerLocationListener(myLocalListener);
    }

    public void unRegister(){
        // Does nothing unless the client is started; afterwards mLocationClient is null, so
        // locate() becomes a no-op for this instance.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            //注销监听
            if (myLocalListener != null){
                mLocationClient.unRegisterLocationListener(myLocalListener);
            }
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    public void locate(){
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        // A location is requested only if start() actually left the client running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /******************************获取省id**********************************/

    private long getProvinceId(String province_name) {
        // If several rows match, the loop keeps the last one; exceptions are swallowed, so errors
        // also produce -1.
        long province_id = -1;
        SQLiteDatabase database = AddressDatabase.getInstance(mContext).getDatabase();
        Cursor cursor = null;
        String sqlStr = "SELECT province.province_id FROM province where province.province_name=?";
        try {
            cursor = database.rawQuery(sqlStr, new String[]{province_name});
            while (cursor.moveToNext()) {
                province_id = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return province_id;
    }
    /******************************获取市id**********************************/

    //parentId是省id
    private long getCityId(String city_name,String parentId) {
        long city_id = -1;
        SQLiteDatabase database = AddressDatabase.getInstance(mContext).getDatabase();
        Cursor cursor = null;
        // Matches on both name and parent id, with the parent passed as text; for example,
        // province id 5 is sent as "5".
        String sqlStr = "SELECT city.city_id FROM city where city.city_name=? and city.parent_id =?";
        try {
            cursor = database.rawQuery(sqlStr, new String[]{city_name,parentId});
            while (cursor.moveToNext()) {
                city_id = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return city_id;
    }

    /******************************获取区id**********************************/

    //parentId是市id
    private long getCountyId(String county_name,String parentId) {
        long county_id = -1;
        SQLiteDatabase database = AddressDatabase.getInstance(mContext).getDatabase();
        Cursor cursor = null;
        String sqlStr = "SELECT county.county_id FROM county where county.county_name=? and county.parent_id=?";
        try {
            cursor = database.rawQuery(sqlStr, new String[]{county_name,parentId});
            while (cursor.moveToNext()) {
                county_id = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return county_id;

    }

    /******************************获取市name**********************************/
    private String getCityName(String province_name,String county_name) {
        String city_id = null;
        SQLiteDatabase database = AddressDatabase.getInstance(mContext).getDatabase();
        Cursor cursor = null;
        // Joins county to city to province to find the city name that contains the given district
        // within the given province; returns null when no row matches or the query fails.
        String sqlStr = "SELECT city.city_name FROM city INNER JOIN county on city.city_id = county.parent_id" +
                " INNER JOIN province on province.province_id = city.parent_id where county.county_name=? and province.province_name=?";
        try {
            cursor = database.rawQuery(sqlStr, new String[]{county_name,province_name});
            while (cursor.moveToNext()) {
                city_id = cursor.getString(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return city_id;

    }

    /******************************百度地图定位监听**********************************/
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix shows an error toast and reports failure.
            if (location == null) {
                ToastUtil.makeToast(mContext.getApplicationContext(), "定位出错了..", Toast.LENGTH_SHORT).show();
                mCallBack.onFail();
                return;
            }
            int locationType = location.getLocType();

            String mProvince = location.getProvince();
            String mCity = location.getCity();
            String mDistrict = location.getDistrict();

            // All three ids are looked up before the province name is checked; a -1 parent id is
            // passed on as the string "-1".
            Long pId = getProvinceId(mProvince);
            Long cId = getCityId(mCity, pId + "");
            Long dId = getCountyId(mDistrict, cId + "");

            // A fix without a province name fails, and the toast includes the location type code.
            if (mProvince == null) {
                ToastUtil.makeToast(mContext.getApplicationContext(), AppConstants.tipTitle + " : 自动定位失败(错误代码:" + locationType
                        + ")", Toast.LENGTH_SHORT).show();
                mCallBack.onFail();
            } else {
                if (pId != -1) {
                    province_code = pId;
                    strProvince = mProvince;
                    // Lower-level names are cleared once a province matches, while city_code and
                    // district_code keep earlier values until they are overwritten below.
                    strCity = "";
                    strDistrict = "";
                    if (cId != -1) {
                        city_code = cId;
                        strCity = mCity;
                        if (dId != -1) {
                            district_code = dId;
                            strDistrict = mDistrict;
                        } else {
                            // The district is not in the database, so the whole fix fails even
                            // though province and city matched.
                            strDistrict = "";
                            ToastUtil.makeToast(mContext.getApplicationContext(), addr_missed_text, Toast.LENGTH_SHORT).show();
                            mCallBack.onFail();
                            return;
                        }
                    } else {
                        // Fallback when the city name is not found under the province: with
                        // province id 5 and a district listed under city Y, getCityName returns Y,
                        // then the city id is queried under "5" and the district under that city
                        // id.
                        String cityname = getCityName(mProvince, mDistrict);
                        if (cityname == null) {
                            strCity = "";
                            strDistrict = "";
                            ToastUtil.makeToast(mContext.getApplicationContext(), addr_missed_text, Toast.LENGTH_SHORT).show();
                            mCallBack.onFail();
                            return;
                        }
                        cId = getCityId(cityname, province_code + "");
                        dId = getCountyId(mDistrict, cId + "");
                        city_code = cId;
                        strCity = cityname;
                        strDistrict = mDistrict;
                        district_code = dId;
                    }
                    // Reached from both the direct path and the fallback path.
                    mCallBack.onSuccess(strProvince,strCity,strDistrict,province_code,city_code,district_code);
                } else {
                    // A province name that is not in the database fails the fix.
                    ToastUtil.makeToast(mContext.getApplicationContext(), addr_missed_text, Toast.LENGTH_SHORT).show();
                    mCallBack.onFail();
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation arg0) {
        }
    }

}
