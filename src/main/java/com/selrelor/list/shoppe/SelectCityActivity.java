/*
 * Lets the user pick a city or accept the current location, and hands the choice back to the
 * caller as an activity result. On start it shows a location string, taken from the cached last
 * location or from one fresh locate request. It also asks CityDataPresenter for the city list,
 * which comes back through refreshCityData or noCityData. A side letter list scrolls the city list
 * to the header of the matching letter group. Tapping a city or the location text finishes with
 * RESULT_OK carrying locationInfo and selectCity, while the close button finishes with no result
 * set.
 */
package com.selrelor.list.shoppe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shoppe.adapter.CityDataAdapter;
import com.selrelor.list.shoppe.adapter.LetterAdapter;
import com.selrelor.list.shoppe.interfaces.ICityData;
import com.selrelor.list.shoppe.model.FirstLetterGroup;
import com.selrelor.list.shoppe.presenter.CityDataPresenter;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class SelectCityActivity extends ListBaseActivity implements View.OnClickListener, ICityData {

    private CityDataPresenter cityDataPresenter;

    /**
     * Starts as an empty LocationInfo, so the result intent holds an object before any location is
     * known; it is later replaced by the cached or freshly located value.
     */
    private LocationInfo locationInfo = new LocationInfo();

    private RecyclerView rv_letter_data;
    private TextView tv_location;

    private RecyclerView rv_city_data;
    private CityDataAdapter cityDataAdapter;


    /**
     * Stays empty unless a city row was tapped, so a result sent from the location text carries an
     * empty selectCity.
     */
    private String selectCity = "";

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_select_city;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        tv_location = (TextView) UIUtils.find(SelectCityActivity.this,R.id.tv_location);
        rv_city_data = (RecyclerView) UIUtils.find(SelectCityActivity.this,R.id.rv_city_data);
        rv_letter_data = (RecyclerView) UIUtils.find(SelectCityActivity.this,R.id.rv_letter_data);

        tv_location.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Writes to tv_location, so initViews must already have run before this method.
        initLocationManager();

        rv_letter_data.setLayoutManager(new LinearLayoutManager(SelectCityActivity.this));
        LetterAdapter letterAdapter = new LetterAdapter(SelectCityActivity.this);
        rv_letter_data.setAdapter(letterAdapter);
        letterAdapter.setLetterClickListener(new LetterAdapter.LetterClickListener(){

            @Override
            public void onLetterClick(String letter) {
                // Reads cityDataAdapter at click time; that field is assigned further down in this
                // method, before any click can be handled.
                List<CitySelector> citySelectors = cityDataAdapter.getDataList();
                // Stays -1 when the list is not loaded yet or no group header has this letter, and
                // then nothing scrolls. Only FirstLetterGroup entries are matched, ignoring case,
                // so the first hit is the header of that letter's group.
                int position = -1;
                for(int i = 0 ; i < citySelectors.size() ; i ++ ){
                    CitySelector citySelector = citySelectors.get(i);
                    if(citySelector instanceof FirstLetterGroup){
                        if(letter.equalsIgnoreCase(citySelector.first_letter)){
                            position = i;
                            break;
                        }
                    }
                }
                // Offset 0 puts the header row at the top edge of the list, not merely somewhere
                // into view.
                if(position > -1){
                    ((LinearLayoutManager)rv_city_data.getLayoutManager()).scrollToPositionWithOffset(position,0);
                }
            }
        });


        rv_city_data.setLayoutManager(new LinearLayoutManager(SelectCityActivity.this));
        cityDataAdapter = new CityDataAdapter(SelectCityActivity.this);
        cityDataAdapter.setCityClickListener(new CityDataAdapter.CityClickListener() {
            @Override
            public void onSelectCity(String cityName) {
                // Stored before finishing because finishForResult copies this field into the
                // result intent.
                selectCity = cityName;
                finishForResult();
            }
        });

        rv_city_data.setAdapter(cityDataAdapter);

        cityDataPresenter = new CityDataPresenter(SelectCityActivity.this);

        // The presenter answers through refreshCityData or noCityData, which this activity
        // implements as ICityData.
        cityDataPresenter.getCityList();
    }

    private void initLocationManager(){
        LocationInfo lastLocation = LocationManager2.getLastLocation(SelectCityActivity.this);
        // With no cached location one locate request is made and the text is filled in later;
        // otherwise the cached value is shown right away.
        if (lastLocation == null) {
            //定位一次
            LocationManager2.locate(SelectCityActivity.this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The callback argument is not used; the cached last location is read again
                    // once the locate callback fires.
                    locationInfo = LocationManager2.getLastLocation(SelectCityActivity.this);
                    if(locationInfo != null) {
                        if (locationInfo.isHaveData) {
                            locationInfo.isHaveData = true;
                            // The parts are joined with no separator, so city, district, street
                            // and area name run together in one string; when isHaveData is false
                            // only defaultCity is shown.
                            String location = locationInfo.city + locationInfo.district + locationInfo.street + locationInfo.aoiName;
                            tv_location.setText(location);
                        } else {
                            tv_location.setText(locationInfo.defaultCity);
                        }
                    }
                }
            });
        } else {
            locationInfo = lastLocation;
            if (locationInfo.isHaveData) {
                locationInfo.isHaveData = true;
                String location = locationInfo.city + locationInfo.district + locationInfo.street + locationInfo.aoiName;
                tv_location.setText(location);
            } else {
                tv_location.setText(locationInfo.defaultCity);
            }
        }
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Close ends without setResult, so the caller gets the default canceled result, whereas
        // tapping the location text returns the location.
        if (v.getId() == R.id.iv_close) {
            finish();
        }else if(v.getId() == R.id.tv_location){
            finishForResult();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void finishForResult(){
        // RESULT_OK is sent both for a tapped city and for the location text, so only an empty
        // selectCity marks the location case.
        Intent intent = new Intent();
        intent.putExtra("locationInfo", locationInfo);
        intent.putExtra("selectCity", selectCity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return SelectCityActivity.this;
    }

    /**
     * Replaces the whole adapter list, which is also the list the letter lookup searches.
     */
    @Override
    public void refreshCityData(List<CitySelector> citySelectors) {
        cityDataAdapter.setDataList(citySelectors);
    }

    @Override
    public void noCityData() {
        // Only a toast is shown, and the list keeps whatever it held before.
        ToastUtils.show3(SelectCityActivity.this,"暂无地址数据");
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Tracing starts before super.onCreate, so the work that call does falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
