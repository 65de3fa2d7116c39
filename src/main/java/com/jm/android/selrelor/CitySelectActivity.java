/*
 * Lets the user pick a province-level region from a list and stores the choice as the request
 * postcode. loadProvinces fills displayProvinces with a hot-region group followed by one letter
 * group per initial found in the address database, and the adapter and letter sidebar both read
 * that same list. Tapping an entry saves its code and name to the HTTPHEAD settings and a cookie,
 * then starts the current-site request; its replies post message 0 to handler, which stores the
 * site, sets result 999999 and finishes. Back instead commits or defaults the saved choice and
 * finishes with result 55514.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ProvinceAdapter;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.handler.SiteHandler;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.pojo.Province;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.selrelor.views.LetterView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jmconnection.v2.cookie.CookieManager2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CitySelectActivity extends SensorBaseFragmentActivity implements LetterView.OnTouchingLetterChangedListener {
    private TextView backButton;

    private ListView cityListView;
    private LetterView letterView;
    private TextView indexLetterView;
    private ProvinceAdapter cityAdapter;
    /**
     * Rows shown by the list and searched by the sidebar: the hot header at position 0, the six
     * hot entries at 1 to 6, then letter headers each followed by their provinces. cityAdapter
     * holds this same list, so it must be complete before the adapter is built.
     */
    private List<Province> displayProvinces = new ArrayList<>();
    /**
     * Provinces read from the database only; they are displayed only after being copied into
     * letter groups.
     */
    private List<Province> allProvinces = new ArrayList<>();
    private SettingManager preferences;
    DisplayMetrics displayMetrics;
    /**
     * Filled by the current-site request and read by handler once that request has answered.
     */
    SiteHandler siteHandler;

    /**
     * Name and numeric code pairs for the hot group; loadProvinces parses the code string to a
     * long.
     */
    private String[][] hotCities = {{"北京", "110000"}, {"天津", "120000"},
            {"上海", "310000"}, {"重庆", "500000"},
            {"广东", "440000"}, {"浙江", "330000"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.setContentView(R.layout.city_select_layout);
        siteHandler = new SiteHandler();

        // Runs before initViews so that displayProvinces is complete when the adapter is created
        // over it.
        loadProvinces();
        ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup)decorView.findViewById(android.R.id.content);

        // The overlay is inflated after setContentView and added last to the content frame, so it
        // is drawn over the layout; it stays hidden until showLoading.
        progressView = LayoutInflater.from(this).inflate(R.layout.jumeicustomprogressdlg,contentView,false);
        progressView.setVisibility(View.GONE);
        final ProgressBar progressBar = ((ProgressBar) progressView.findViewById(R.id.progressBar));
        progressBar.setIndeterminateDrawable(new LoadingArcDrawable(this));
        contentView.addView(progressView);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }



    /**
     * 加载所有省份
     */
    protected void loadProvinces() {

        // 加入热门地区
        Province hotIndex = new Province();
        hotIndex.addressName = "热门地区";
        hotIndex.code = "热";
        hotIndex.isIndexItem = true;
        // The hot header uses code 热, so findIndexPosition("热") returns 0.
        displayProvinces.add(hotIndex);
        for (int i = 0; i < hotCities.length; i++) {
            Province province = new Province();
            long long_province_id = 0;
            try {
                // A code that fails to parse leaves addressCode at 0.
                long_province_id = Long.parseLong(hotCities[i][1]);
            } catch (Exception e) {
            }
            province.addressCode = long_province_id;
            province.addressName = hotCities[i][0];
            province.code = "热";
            displayProvinces.add(province);
        }

        // 从地址库读取省份：区域地址码、名称、首字母
        AddressDatabase addressDatabase = AddressDatabase.getInstance(this);
        SQLiteDatabase mDb = addressDatabase.getDatabase();
        String table_p = "province";
        String[] columns_p = {"province_id", "province_name", "first_letter"};
        Cursor cursor = null;
        try {
            if(!(mDb instanceof SQLiteDatabase)) {
                cursor = mDb.query(table_p, columns_p, null, null,
                        null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(mDb, table_p, columns_p, null, null,
                        null, null, null);
            }

            // An exception while reading stops the loop but keeps the provinces already added;
            // finally still closes the cursor.
            while (cursor.moveToNext()) {
                Province province = new Province();
                province.addressCode = cursor.getLong(0);
                province.addressName = cursor.getString(1).trim();
                if (province.addressName.contains("重庆")) { // 重庆归入字母 c
                    province.code = "c";
                } else {
                    province.code = cursor.getString(2).trim();
                }
                allProvinces.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Builds letter groups from A to Z in order. A header is added only when some province's
        // code equals that letter ignoring case, so codes b and B both land under B. A province
        // whose code is not a single letter A to Z is never displayed. For example, with no
        // province coded X, no X header exists and the sidebar's X finds nothing.
        char firstLetter = 'A';
        for (int i = 0; i < 26; i++, firstLetter++) {
            boolean hasCity = false;
            for (Province eachProvince : allProvinces) {
                if (!eachProvince.isIndexItem && eachProvince.code.equalsIgnoreCase(String.valueOf(firstLetter))) {
                    hasCity = true;
                    break;
                }
            }
            if (!hasCity) {
                continue;
            }
            Province index = new Province();
            index.code = String.valueOf(firstLetter);
            index.addressName = String.valueOf(firstLetter);
            index.isIndexItem = true;
            displayProvinces.add(index);
            // Second pass adds the group's provinces after its header, in database order.
            for (Province eachProvince : allProvinces) {
                if (!eachProvince.isIndexItem && eachProvince.code.equalsIgnoreCase(String.valueOf(firstLetter))) {
                    displayProvinces.add(eachProvince);
                }
            }
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // findIndexPosition returns the list size when no header matches, so letters without a
        // group are ignored.
        if (findIndexPosition(s) < displayProvinces.size()) {
            final int position = findIndexPosition(s);
            cityListView.setSelection(position);
            indexLetterView.setText(s);
            indexLetterView.setVisibility(View.VISIBLE);
            //1.5秒之后隐藏掉letter
            handler.removeCallbacks(hideLetterTask);
            // Together with the removal above, each letter change restarts the delay, so the
            // overlay hides 1500 ms after the last change.
            handler.postDelayed(hideLetterTask,1500);

        }
    }

    /**
     * Scans from the top and returns the first header whose code starts with s, or
     * displayProvinces.size() if none does. For example, with a hot group and headers A and B, s =
     * "B" gives the B header's position and s = "热" gives 0.
     */
    public int findIndexPosition(String s) {
        int findPosition = displayProvinces.size();
        for (int i = 0; i < displayProvinces.size(); i++) {
            if (displayProvinces.get(i).isIndexItem && displayProvinces.get(i).code.startsWith(s)) {
                findPosition = i;
                break;
            }
        }
        return findPosition;
    }

    class HideLetterTask implements Runnable{

        @Override
        public void run() {
            indexLetterView.setVisibility(View.GONE);
        }
    }
    /**
     * One shared instance, so removeCallbacks can cancel the earlier posting.
     */
    private HideLetterTask hideLetterTask = new HideLetterTask();

    private void initViews() {
        backButton = (TextView) findViewById(R.id.current_city_btn_back);
        // When the caller asks for a back button, it commits the current selection; otherwise the
        // button is hidden and the current_city view gets a 13.3 dp left margin instead.
        boolean show = getIntent().getBooleanExtra("isShowBtnBack", false);
        if (show) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    commitSelection();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.current_city).getLayoutParams();

            layoutParams.setMargins(DensityUtils.dpToPx(13.3f), 0, 0, 0);
        }

        cityListView = (ListView) findViewById(R.id.city_list_view);
        indexLetterView = (TextView) findViewById(R.id.index_letter);

        letterView = (LetterView) findViewById(R.id.province_index_letterview);
        // The activity itself receives sidebar letters through onTouchingLetterChanged.
        letterView.setOnTouchingLetterChangedListener(this);

        cityAdapter = new ProvinceAdapter(this, displayProvinces);

        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Province province = displayProvinces.get(position);
                // Header rows are ignored. Any other row saves its code and name as postcode and
                // city_name in the HTTPHEAD settings, sets the postcode cookie, and then starts
                // the current-site request.
                if (!province.isIndexItem) {
                    SettingManager postcodeSettings = new SettingManager(CitySelectActivity.this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                    postcodeSettings.putString("postcode", String.valueOf(province.addressCode));
                    postcodeSettings.putString("city_name", province.addressName);
                    CookieManager2.getInstance().addCookie("postcode", String.valueOf(province.addressCode));
                    fetchCurrentSite();
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            private void fetchCurrentSite() {
                // The overlay stays visible until handler hides it.
                showLoading();
                OtherApi.getCurrentSite(siteHandler, new ApiRequest.ApiWithParamListener() {

                    @Override
                    public void onSuccess(BaseJsonData response) {
                        // Drops the reply once the activity is finishing. Both result branches
                        // post the same message 0, as do onFail and onError, so every reply that
                        // reaches handler takes the same path.
                        if(handler==null||CitySelectActivity.this==null||CitySelectActivity.this.isFinishing())return;
                       if (1 == siteHandler.result) {
                            handler.sendMessage(handler.obtainMessage(0));
                        } else {
                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        handler.sendMessage(handler.obtainMessage(0));

                    }

                    @Override
                    public void onError(NetError error) {
                        handler.sendMessage(handler.obtainMessage(0));
                    }

                });


            }
        });
    }

    /**
     * Created without a Looper argument while the activity is being constructed, so it runs on the
     * main thread's looper, and network callbacks hand their results back to the UI thread through
     * it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hideProgress();
                    // A null or empty site leaves the stored value unchanged; in either case the
                    // activity finishes with result 999999.
                    String currentSite = siteHandler.currentSite;
                    if (null != currentSite && !currentSite.equals("")) {
                        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                        preferences.putString("site", currentSite);
                    }

                    setResult(999999);
                    CitySelectActivity.this.finish();
                    break;
                default:
                    hideProgress();
                    setResult(999999);
                    CitySelectActivity.this.finish();
            }
        }
    };
    /**
     * Added to the content frame in onCreate; it is null only before then, which showProgress and
     * hideProgress check.
     */
    protected View progressView;

    public void showLoading() {
        showProgress("正在加载数据，请稍候...");
    }

    /**
     * The message is not displayed; only the overlay's visibility changes.
     */
    public void showProgress(String message) {
        if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }


    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back commits the selection and finishes the activity before the key is passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commitSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes sure postcode and city_name are both set before leaving. If either is empty, both are
     * replaced with the default pair; otherwise the stored values are written back unchanged.
     * Finishes with result 55514, which differs from the 999999 used after a list choice.
     */
    private void commitSelection() {
        SettingManager postcodeSettings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String postcode = postcodeSettings.getString("postcode", "");
        String cityname = postcodeSettings.getString("city_name", "");
        if (TextUtils.isEmpty(postcode) || TextUtils.isEmpty(cityname)) {
            saveDefaultCity(this);
        } else {
            postcodeSettings.putString("postcode", postcode);
            postcodeSettings.putString("city_name", cityname);
        }
        setResult(55514);
        finish();
    }

    /**
     * Static, so any Context can call it; writes the code from defaultPostcode and its matching
     * name into the HTTPHEAD settings.
     */
    public static final void saveDefaultCity(Context context) {
        SettingManager settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        settings.putString("postcode", defaultPostcode());
        settings.putString("city_name", "北京市");
    }

    private static final  String defaultPostcode(){
        return "110000";
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
