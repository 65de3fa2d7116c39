/*
 * Lets the user pick a nearby place from AMap POI search results. The first search uses the
 * area-of-interest name of the last known location, and later searches use any keyword the user
 * submits. onCreate builds the views and wires the listeners, then initLocation uses a cached
 * LocationInfo or asks LocationManager2 to locate first; both paths end in locateAndSearch, which
 * creates the shared poiSearch and poiQuery. Results reach poiHandler on the main thread and go
 * into AddressAdapter, replacing the list for page 1 and appending for later pages. If no location
 * is known and a provider is off, a dialog offers the location settings, and onResume retries on
 * return.
 */
package com.jm.component.shortvideo.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.address.adapter.AddressAdapter;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.TipsDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SearchAddressActivity extends SensorBaseFragmentActivity implements View.OnClickListener {
    private TextView cancelView;
    private TextView defaultAddressView;
    private LoadMoreRecyclerView addressList;
    private SearchView searchView;
    private TipsDialog gpsTipsDialog;

    private AddressAdapter addressAdapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;

    /**
     * City code from the last known location, passed as the city argument of every query; it stays
     * null while no location has been read.
     */
    private String cityCode;
    /**
     * 1-based page of the current query, shared by the load-more listener, the submit listener and
     * poiHandler; a submitted keyword resets it to 1 and each load-more adds one.
     */
    private int pageNum = 1;
    /**
     * Set when the user leaves for the location settings from the dialog, so that onResume retries
     * locating exactly once.
     */
    private boolean returnFromSettings = false;

    /**
     * The search listener posts results here with what 0, so the adapter and list updates run on
     * the main thread.
     */
    private Handler poiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                PoiResult poiResult = (PoiResult) msg.obj;
                boolean hasMore = false;
                if (poiResult != null) {
                    int pageCount = poiResult.getPageCount();
                    // Example: pageCount 3 with pageNum 1 gives hasMore true; after two load-mores
                    // pageNum is 3 and hasMore becomes false.
                    hasMore = pageCount > pageNum;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    addressAdapter.setHasMore(hasMore);
                    // Page 1 means a new keyword or the first search, so earlier results are
                    // dropped rather than appended.
                    if (pageNum == 1) {
                        addressAdapter.replaceItems(poiItems);
                    } else {
                        addressAdapter.appendItems(poiItems);
                    }
                }
                // Runs for a null result too, which ends the load-more state and reports that
                // there are no more pages.
                addressList.notifyMoreFinish(hasMore);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.sv_activity_search_address);
        // Order matters: initViews must find the views before bindListeners attaches to them, and
        // initLocation sets the adapter on addressList.
        initViews();
        bindListeners();
        initLocation();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initViews() {
        cancelView = (TextView) ViewUtils.findView(this, R.id.tv_cancel);
        defaultAddressView = (TextView) ViewUtils.findView(this, R.id.tv_default_address);
        addressList = (LoadMoreRecyclerView) ViewUtils.findView(this, R.id.rv_address_data);
        searchView = (SearchView) ViewUtils.findView(this, R.id.search_view);

        addressList.setLayoutManager(new LinearLayoutManager(this));
        // Shows the field expanded with a submit button instead of a collapsed search icon.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(true);
        // Reaches the support SearchView's internal text field by its appcompat id to restyle the
        // input text and hint.
        TextView textView = (TextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        textView.setHintTextColor(Color.parseColor("#D2D2D2"));
        View search_edit_frame = searchView.findViewById(android.support.v7.appcompat.R.id.search_edit_frame);
        // Zeroes the left margin of the edit frame and of the magnifier icon; the casts expect
        // both to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_edit_frame.getLayoutParams();
        layoutParams.leftMargin = 0;
        search_edit_frame.setLayoutParams(layoutParams);
        ImageView search_mag_icon = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) search_mag_icon.getLayoutParams();
        layoutParams2.leftMargin = 0;
        search_mag_icon.setLayoutParams(layoutParams2);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        addressList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page of the same poiQuery; because pageNum is now above 1, the
                // handler appends the results.
                pageNum++;
                poiQuery.setPageNum(pageNum);
                poiSearch.searchPOIAsyn();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // No search can run until locateAndSearch has created poiSearch.
                if (poiSearch == null) {
                    return false;
                }
                // A new keyword restarts paging so the handler replaces the list; the page size of
                // 10 matches the first query.
                pageNum = 1;
                poiQuery = new PoiSearch.Query(keyword, "", cityCode);
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(pageNum);
                poiSearch.setQuery(poiQuery);
                poiSearch.searchPOIAsyn();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    private void initLocation() {
        // The adapter is attached before any search starts, so the handler always has a list to
        // write into.
        addressAdapter = new AddressAdapter(this);
        addressList.setAdapter(addressAdapter);
        // With a cached fix the search starts at once; otherwise it starts in the locate callback,
        // which ignores its argument because locateAndSearch reads the cache again.
        LocationInfo locationInfo = LocationManager2.getLastLocation(this);
        if (locationInfo == null) {
            LocationManager2.locate(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    locateAndSearch();
                }
            });
        } else {
            locateAndSearch();
        }
    }

    /**
     * Builds the first query from the last known location: its AOI name becomes both the default
     * address text and the keyword, and its city code becomes the query city. With no location,
     * the keyword stays empty, cityCode keeps its earlier value, and a search still starts.
     */
    private void locateAndSearch() {
        LocationInfo locationInfo = LocationManager2.getLastLocation(this);
        String keyword = "";
        if (locationInfo != null) {
            String text = locationInfo.aoiName;
            defaultAddressView.setText(text);
            keyword = locationInfo.aoiName;
            cityCode = locationInfo.cityCode;
        } else {
            try {
                LocationManager lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The dialog appears when either the GPS or the network provider is off, not only
                // when both are.
                if (!lManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) || !lManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                    // The dialog is built once and reused on later calls.
                    if (null == gpsTipsDialog) {
                        gpsTipsDialog = new TipsDialog.Set(this).message("前往开启GPS定位？").commitText("前往").commitListener(new TipsDialog.CommitListener() {
                            @Override
                            public void commit() {
                                // The flag is set before leaving so that onResume retries once the
                                // settings screen closes.
                                returnFromSettings = true;
                                // Same action string as Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                startActivityForResult(intent, 0);
                                gpsTipsDialog.dismiss();
                            }
                        }).cancelText("取消").cancelListener(new TipsDialog.CancelListener() {
                            @Override
                            public void cancel() {
                                gpsTipsDialog.dismiss();
                            }
                        }).set();
                    }
                    gpsTipsDialog.show();
                }
            } catch (Exception ignored) {
            }
        }
        poiQuery = new PoiSearch.Query(keyword, "", cityCode);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(pageNum);
        try {
            // If setting up the search throws, poiSearch keeps its previous value and no search
            // starts.
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // The int argument is dropped; only the result, which may be null, reaches the
                    // handler.
                    poiHandler.obtainMessage(0, poiResult).sendToTarget();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int vId = v.getId();
        // Only the cancel view uses this listener; it closes the screen without setting a result.
        if (vId == R.id.tv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Focus is cleared and the soft keyboard hidden on every resume and pause.
        clearSearchFocus();
        // Retry locating after the user comes back from the location settings screen
        if (returnFromSettings) {
            // Cleared first so that later resumes do not retry again.
            returnFromSettings = false;
            // Same branching as initLocation: search at once with a cached fix, otherwise locate
            // first.
            LocationInfo locationInfo = LocationManager2.getLastLocation(this);
            if (locationInfo == null) {
                LocationManager2.locate(this, new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        locateAndSearch();
                    }
                });
            } else {
                locateAndSearch();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSearchFocus();
    }

    private void clearSearchFocus() {
        searchView.clearFocus();
        CommonUtils2.hideSoftInput(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
