/*
 * Shows a full-height dialog for choosing a counter (store) that sells an SKU, then checks stock
 * before handing the choice back to the host. A location lookup in the constructor seeds the
 * address, fires the first list request and registers for EventBus Address events. The presenter
 * answers through the ISkuCounter callbacks: province and city lists, the paged counter list, sort
 * buttons and action button labels. apiParams holds the request filters ("city", "location",
 * "sort", "title"), and page holds the current page; both are read back by the presenter through
 * getParams and getPage. Choosing a counter and pressing a button queries stock, and only a
 * sellable result reaches CounterDialogListener before the dialog closes.
 */
package com.selrelor.addcart.skudialog.counter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.R;
import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.address.AddressSelectActivity;
import com.selrelor.addcart.tools.CheckUtils;
import com.selrelor.addcart.tools.MessageUtil;
import com.selrelor.addcart.views.AbsDialog;
import com.selrelor.addcart.views.ProgressView;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <b>Description</>
 * 专柜弹窗
 */


@NBSInstrumented
public class SkuCounterDialog extends AbsDialog implements View.OnClickListener,ISkuCounter,LoadMoreRecyclerView.LoadMoreListener {
    /**
     * Views found in initViews; ll_area is the address bar that expands in updateAddress, and
     * fl_area is the overlay holding the drop-down area list.
     */
    private View ll_area,fl_area;
    private TextView tv_title,tv_address;
    private ProgressView pv_progress;
    private ListView lv_area;
    private AddButton ab_add;
    private LoadMoreRecyclerView rcl_list;

    /**
     * Built once by updateSort; a non-null value stops later sort updates from rebuilding the
     * filter row.
     */
    private List<SimpleButton> sortButtons;
    private List<Area> provinces;
    private List<Area> cites;
    /**
     * Changes only when the open or close animation ends, so during the 200 ms animation it still
     * holds the old state.
     */
    private boolean areaIsOpen = false;//区域列表是否打开

    /**
     * One-based page of the counter list; filter changes reset it to 1 and onLoadMore increments
     * it before requesting.
     */
    private int page;//分页
    /**
     * Filter values copied out by getParams for each request; the keys written here are "city",
     * "location" and "sort", and "title" is read for the header.
     */
    private Map<String,String> apiParams = new HashMap<>();//保存一些请求列表的必要参数
    private ArrowButton provinceView;
    private ArrowButton cityView;
    /**
     * Tells the shared area list's item click whether it is choosing a province (true) or a city
     * (false).
     */
    private boolean isProvince;
    private SkuCounterHolder skuCounterHolder;
    private SkuCounterAdapter skuCounterAdapter;
    private AddButton.Setting counterSetting;
    private SkuCounterPresenter presenter;
    private CounterDialogListener counterDialogListener;
    /**
     * Width in px of each sort button, computed in updateSort; it stays 0 until then, so the
     * buttons built in initViews start 5 dp wide.
     */
    private int filterOneWidth;
    private boolean isShopcarReplaceSku; // 是否 购物车更换专柜
    private String mLineTag;
    private LinearLayout ll_filter;
    private AreaAdapter areaAdapter;
    /**
     * Counts updateCites calls so that the first one or two city updates during setup do not
     * trigger a list request.
     */
    private int cityRequestCount = 0; //控制城市变化尽在请求列表用
    private LocationInfo locationInfo = new LocationInfo();
    private Address locationAddress;//默认保存定位成功以后的地址信息
    /**
     * True only when the last location had data; it decides whether presenter default areas are
     * shown and how many city updates are skipped.
     */
    private boolean hasLocation;//抽象定位失败情况
    private View ll_emp_container;
    private CompactImageView iv_emp;
    private TextView tv_emp;
    /**
     * Set in dismiss so that a location callback arriving later does not register with EventBus
     * again.
     */
    private boolean isDismissed;

    /**
     * Copies the caller's params, then uses the cached location if there is one; otherwise it
     * starts a location request and does the same setup in the callback. Either way ininLocation
     * runs once the location is known.
     */
    public SkuCounterDialog(final Context context, Map<String,String> params) {
        super(context);
        if(params != null) {
            apiParams.putAll(params);
        }
        presenter = new SkuCounterPresenter(this);
        LocationInfo info = LocationManager2.getLastLocation(context);
        if(info == null){
            LocationManager2.locate(context, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The callback reads the cached location again rather than using aMapLocation,
                    // so it may still get null; ininLocation then treats it as no location.
                    locationInfo = LocationManager2.getLastLocation(context);
                    ininLocation(locationInfo);
                }
            });
        }else {
            locationInfo = info;
            ininLocation(locationInfo);
        }
    }
    /**
     * Turns a location into an Address and applies it through updateAddress, which fills the
     * filter labels and puts "location" and "city" into apiParams. Then it always requests the
     * first counter list, with or without location. skuCounterAdapter must already exist by then,
     * because isHandCheck is read from it.
     */
    public void ininLocation(LocationInfo locationInfo){
        if (locationInfo != null && locationInfo.isHaveData){
            hasLocation = true;
            Address address = new Address();
            address.longitude = String.valueOf(locationInfo.longitude);
            address.latitude = String.valueOf(locationInfo.latitude);
            address.province = locationInfo.province;
            address.city = locationInfo.city;
            address.city_code = locationInfo.cityCode;
            address.district = locationInfo.district;
            // Street and street number are joined without a separator to form the displayed detail
            // address.
            address.detail_address = locationInfo.street+ locationInfo.streetNum;
            locationAddress = address;
            updateAddress(address);
        }else{
            hasLocation = false;
        }
        presenter.requestCounters(skuCounterAdapter.isHandCheck, mLineTag);
        if (apiParams != null && tv_title != null) {
            tv_title.setText(apiParams.get("title"));
        }
        // isDismissed blocks a late location callback from registering the dialog again after
        // dismiss has already unregistered it.
        if(!isDismissed && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int layoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayout() {
        return R.layout.add_sku_counter_dialog;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.v_back).setOnClickListener(this);
        pv_progress = (ProgressView) findViewById(R.id.pv_progress);

        iv_emp = (CompactImageView) findViewById(R.id.iv_emp);
        tv_emp = (TextView) findViewById(R.id.tv_emp);

        ll_area = findViewById(R.id.ll_area);
        fl_area = findViewById(R.id.fl_area);
        fl_area.setOnClickListener(this);
        ll_emp_container = findViewById(R.id.ll_emp_container);
        ll_emp_container.setOnClickListener(this);
        ab_add = (AddButton) findViewById(R.id.ab_add);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_address = (TextView) findViewById(R.id.tv_address);

        rcl_list = (LoadMoreRecyclerView) findViewById(R.id.rcl_list);
        lv_area = (ListView) findViewById(R.id.lv_area);

        rcl_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rcl_list.setLoadMoreListener(this);
        // Hardware layer for the counter list.
        rcl_list.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        areaAdapter = new AreaAdapter(getContext());

        /**
         *  点击列表，筛选按钮
         */
        ll_filter.removeAllViews();
        //省份按钮
        provinceView = new ArrowButton(getContext());
        // Both buttons are created before either listener is set, because each listener closes the
        // other button.
        cityView = new ArrowButton(getContext());
        // The province and city buttons are 5 dp wider than a sort button; updateSort later
        // re-adds these same views with the computed width.
        int fixWidth = ViewUtils.dpToPx(5.0F);

        LinearLayout.LayoutParams provincesParams = new LinearLayout.LayoutParams(filterOneWidth + fixWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        provincesParams.leftMargin = ViewUtils.dpToPx(15.0F);

        provinceView.setContent("北京市");
        provinceView.setActionListener(new ArrowButton.ActionListener() {
            @Override
            public void onToggle(boolean isOpen) {
                cityView.setOpen(false);
                isProvince = true;
                showAreaList(isOpen);
                if(isOpen){
                    // Passes the current label so the adapter can mark the matching row, and the
                    // list scrolls to that row.
                    areaAdapter.setData(provinces, provinceView.getContent());
                    lv_area.setSelection(areaAdapter.getSelectedPosition());
                }
            }
        });
        ll_filter.addView(provinceView,provincesParams);
        //城市
        LinearLayout.LayoutParams cityParams = new LinearLayout.LayoutParams(filterOneWidth + fixWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        cityParams.leftMargin = ViewUtils.dpToPx(30.0F);

        cityView.setContent("");
        cityView.setActionListener(new ArrowButton.ActionListener() {
            @Override
            public void onToggle(boolean isOpen) {
                provinceView.setOpen(false);
                isProvince = false;
                showAreaList(isOpen);
                if(isOpen){
                    areaAdapter.setData(cites, cityView.getContent());
                    lv_area.setSelection(areaAdapter.getSelectedPosition());
                }
            }
        });
        ll_filter.addView(cityView,cityParams);

        lv_area.setAdapter(areaAdapter);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if(areaAdapter != null){
                    // Marks the row before reading it so the adapter's selection matches the new
                    // label next time the list opens.
                    areaAdapter.setSelected(position);
                }
                Area item = areaAdapter.getItem(position);
                Log.i("SkuCounterDialog", "onItemClick([parent, view, position, id])  " + "positon:"+position+" area:"+item.toString());
                if(isProvince){
                    provinceView.setContent(item.name);
                    provinceView.setOpen(false);

                    // Picking a province only asks the presenter for the areas under its code; the
                    // counter list is not requested here.
                    presenter.requestAreas(item.code);
                }else{
                    cityView.setContent(item.name);
                    cityView.setOpen(false);

                    // Picking a city changes the "city" filter directly and reloads the list from
                    // page 1.
                    apiParams.put("city",item.name);
                    page = 1;
                    requestList();
                }
                // Closes the overlay whichever list was used.
                showAreaList(false);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //地址切换区域
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // locationAddress stays null when location failed, and it is passed as is.
                AddressSelectActivity.openActivity(getContext(), locationAddress);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initDatas() {
        // Resets the paging and filter state and creates the list adapter that ininLocation and
        // requestList read.
        page = 1;
        apiParams = new HashMap<>();
        provinces = new ArrayList<>();
        cites = new ArrayList<>();
        skuCounterAdapter = new SkuCounterAdapter();
        rcl_list.setAdapter(skuCounterAdapter);
        //关闭item变化动画
        ((SimpleItemAnimator)rcl_list.getItemAnimator()).setSupportsChangeAnimations(false);
        counterSetting = new AddButton.Setting();

        ab_add.setButtonListener(new AddButton.ButtonListener() {
            @Override
            public void onAdd(@AddActionType final int action) {
                Log.i("SkuCounterDialog", "onAdd([action])  " + "按钮被点击");
                // Only a selected item with isCheck set proceeds; anything else shows a toast
                // asking the user to pick a counter.
                final SkuCounterItem counterItem = skuCounterAdapter.getOptionItem();
                if(counterItem!= null && counterItem.isCheck){
                    String show_distance_text = counterItem.show_distance_text;
                    // A non-empty distance notice must be confirmed first: the negative button
                    // just closes the prompt, and only the positive one goes on to requestStock
                    // with the same action.
                    if(!TextUtils.isEmpty(show_distance_text)){
                        new SelreLorAlertDialog.Builder(context)
                                .setTitle("提示")
                                .setCloseButtonEnable(true)
                                .setMessage(show_distance_text)
                                .setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setPositiveButton("确认购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        requestStock(counterItem,action);
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .create().show();
                    }else {
                        requestStock(counterItem,action);
                    }
                }else{
                    MessageUtil.showToast(getContext(),"请选择专柜");
                }
            }
        });

    }

    public void setIsShopcarReplaceSku(boolean isShopcarReplaceSku) {
        this.isShopcarReplaceSku = isShopcarReplaceSku;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The back view closes the dialog; tapping the overlay outside the area list closes both
        // arrow buttons and hides the list.
        if (id == R.id.v_back) {
            dismiss();
        } else if (id == R.id.fl_area) {
            provinceView.setOpen(false);
            cityView.setOpen(false);
            showAreaList(false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        // The flag is set before unregistering so that ininLocation, if it runs afterwards, skips
        // registration.
        isDismissed = true;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public Map<String, String> getParams() {
        // Returns a copy, so the caller cannot change apiParams; an empty or null map yields a new
        // empty map.
        return apiParams == null || apiParams.isEmpty() ? new HashMap<String, String>() : new HashMap<>(apiParams);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void updateDefaultArea(Area provinces, Area city) {
        if(!hasLocation){
            provinceView.setContent(provinces.name);
            cityView.setContent(city.name);
            presenter.requestAreas("");
        }
    }

    //拦截发布者的更新定位的事件，拦截宿主发布的事件
    @Subscribe
    public void outUpdateAddress(Address addressDesc){
        Log.i("SkuCounterDialog", "outUpdateAddress([addressDesc:"+addressDesc.toString()+"]) " + "\n " + " 更新定位地址");
        provinceView.setOpen(false);
        cityView.setOpen(false);
        isProvince = false;
        showAreaList(false);
        updateAddress(addressDesc);
        // Filling the adapter with the new province label lets getSelectedPosition find the
        // matching row used just below.
        areaAdapter.setData(provinces, provinceView.getContent());
        if(!provinces.isEmpty()) {
            final Area area = provinces.get(areaAdapter.getSelectedPosition());
            provinceView.setContent(area.name);
            presenter.requestAreas(area.code);
        }
    }

    @Override
    public void updateAddress(Address addressDesc) {
        // A null address is ignored.
        if (addressDesc != null){
            Log.i("SkuCounterDialog", "updateAddress([addressDesc:"+addressDesc.toString()+"]) " + "\n " + " 更新定位地址");
            provinceView.setContent(addressDesc.province);
            // When CheckUtils.checkCity accepts the province, the city button shows the province
            // name instead of addressDesc.city.
            if(CheckUtils.checkCity(addressDesc.province)){
                cityView.setContent(addressDesc.province);
            }else {
                cityView.setContent(addressDesc .city);
            }
            tv_address.setText(addressDesc.detail_address);
            //打开地址所在的区域
            if(ll_area.getVisibility() == View.GONE) {
                ll_area.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams layoutParams = ll_area.getLayoutParams();
                layoutParams.height = 0;
                ll_area.setLayoutParams(layoutParams);
                ValueAnimator animator = ValueAnimator.ofInt(0, ViewUtils.dpToPx(51.0F));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        Log.i("SkuCounterDialog", "onAnimationUpdate([animation])  " + "动画执行：" + animatedValue);
                        layoutParams.height = animatedValue;
                        ll_area.setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(500);
                animator.start();

            }
            //拼写地址到请求参数
            if(!"-1".equals(addressDesc.latitude)) {
                apiParams.put("location",addressDesc.latitude+","+addressDesc.longitude);
            }
            // An empty city, or the literal text "null", leaves the "city" filter as it was.
            if(!TextUtils.isEmpty(addressDesc.city) && !"null".equals(addressDesc.city)) {
                apiParams.put("city",addressDesc.city);
            }

            // Only resets paging; the caller decides whether to request the list.
            page = 1;
        }

    }

    @Override
    public void updateProvinces(List<Area> provinces) {
        this.provinces.clear();
        this.provinces.addAll(provinces);
        areaAdapter.setData(this.provinces, provinceView.getContent());
        if(!this.provinces.isEmpty()) {
            final Area area = this.provinces.get(areaAdapter.getSelectedPosition());
            provinceView.setContent(area.name);
            presenter.requestAreas(area.code);
        }
    }

    @Override
    public void updateCites(List<Area> cites) {
        this.cites.clear();
        this.cites.addAll(cites);
        areaAdapter.setData(this.cites, cityView.getContent());

        cityView.setContent(areaAdapter.getItem(areaAdapter.getSelectedPosition()).name);
        apiParams.put("city", cityView.getContent());

        // The threshold is 0 with location and 1 without. With location, the first call (count 0)
        // is skipped and the second (count 1 > 0) requests. Without location, calls at counts 0
        // and 1 are skipped and the third requests.
        int num = 0;
        if(!hasLocation){
            num = 1;
        }
        //跳过初始化时的城市更新，之后城市变化才请求列表
        if(cityRequestCount > num){
            page = 1;
            requestList();
        }
        cityRequestCount++;
    }

    @Override
    public void updateCounters(List<SkuCounterItem> counterItems, boolean hasMore, int selectPosition) {
        // The footer status follows hasMore (3 if more pages, 2 if not); onLoadMore sets it to 1
        // while a page loads.
        rcl_list.notifyMoreFinish(hasMore);
        skuCounterAdapter.setFooterStatus(hasMore ? 3 : 2);
        // Page 1 replaces the rows and applies the presenter's selection; later pages are
        // appended.
        if(page == 1){
            skuCounterAdapter.setData(counterItems,selectPosition);
        }else{
            skuCounterAdapter.addData(counterItems);
        }
    }

    @Override
    public void updateButtons(String left, @AddActionType int actionLeft, String right, @AddActionType int actionRight) {
        // When replacing a cart item's counter, the side whose action is 1000 gets a fixed confirm
        // label and the other side's label is set to null. The left side is checked first.
        if(isShopcarReplaceSku){
            if(actionLeft == 1000){
                left = "确定";
                right = null;
            }else if(actionRight == 1000){
                right = "确定";
                left = null;
            }
        }
        counterSetting.buttonLeft(left,actionLeft);
        counterSetting.buttonRight(right, actionRight);
        ab_add.load(counterSetting);
    }

    @Override
    public void updateSort(List<SkuCounterSort> sorts,String line_tag) {
        if(sorts != null && !sorts.isEmpty() && sortButtons == null) {
            mLineTag = line_tag;
            sortButtons = new ArrayList<>();
            boolean hasDefault = false;
            int index = 0;
            int screenWidth = ViewUtils.getScreenWidth();
            //按钮间隔
            int space_between = (sorts.size() -1) + 2;
            int sortnum = sorts.size() + 2;
            filterOneWidth = (screenWidth - ViewUtils.dpToPx((float) (30 + 35 * space_between))) / sortnum;
            ll_filter.removeAllViews();

            int fixWidth = ViewUtils.dpToPx(5.0F);
            //省份按钮
            LinearLayout.LayoutParams provincesParams = new LinearLayout.LayoutParams(filterOneWidth + fixWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            provincesParams.leftMargin = ViewUtils.dpToPx(15.0F);
            ll_filter.addView(provinceView,provincesParams);
            //城市按钮
            LinearLayout.LayoutParams cityParams = new LinearLayout.LayoutParams(filterOneWidth + fixWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            cityParams.leftMargin = ViewUtils.dpToPx(30.0F);
            ll_filter.addView(cityView,cityParams);
            for (final SkuCounterSort sort:sorts) {
                SimpleButton button = new SimpleButton(getContext());
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                button.setGravity(Gravity.CENTER);
                button.setText(sort.title);
                button.setTag(sort);
                button.canCancel(false);
                // Only the first sort marked is_default starts selected; its value is not written
                // into apiParams here.
                if(sort.is_default && !hasDefault){
                    button.setSelected(true);
                    hasDefault = true;
                }else {
                    button.setSelected(false);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Clearing every other button leaves the clicked one as the only
                        // selection; then the list reloads from page 1 with the new "sort" value.
                        for (SimpleButton button:sortButtons) {
                            if(button != v){
                                button.setSelected(false);
                            }
                        }
                        apiParams.put("sort",sort.sort);
                        page = 1;
                        requestList();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(filterOneWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                // The first sort button sits 30 dp after the city button and the rest 35 dp apart,
                // matching the gaps reserved in the width formula.
                if(index == 0){
                    params.leftMargin = ViewUtils.dpToPx(30.0F);
                }else {
                    params.leftMargin = ViewUtils.dpToPx(35.0F);
                }
                ll_filter.addView(button, params);
                sortButtons.add(button);
                index++;
            }
            ll_filter.requestLayout();
        }
    }

    //展示空页面
    @Override
    public void showEmpty(String title, String img) {
        // The empty view is shown only when both the title and the image URL are non-empty;
        // otherwise it is hidden.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(img)){
            ll_emp_container.setVisibility(View.GONE);
        }else {
            ll_emp_container.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(img, iv_emp);
            tv_emp.setText(title);
        }

    }

    /**
     * The presenter reads page and filters back through getPage and getParams, so callers set them
     * before calling this.
     */
    private void requestList(){
        presenter.requestCounters(skuCounterAdapter.isHandCheck, mLineTag);
    }
    //打开切换地区
    private void showAreaList(final boolean open) {
        // Asking for the state already reached does nothing. Scaling is pinned to the top edge so
        // the list folds up or down from the filter row.
        if (areaIsOpen != open) {
            fl_area.clearAnimation();
            fl_area.setPivotY(0);
            ObjectAnimator siAnimator;
            PropertyValuesHolder scY;
            if (open) {
                scY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            } else {
                scY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
            }
            siAnimator = ObjectAnimator.ofPropertyValuesHolder(fl_area, scY);
            siAnimator.setDuration(200);
            siAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible before it grows and gone only after it shrinks, so
                    // the closing animation remains visible.
                    if (open) {
                        fl_area.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!open) {
                        fl_area.setVisibility(View.GONE);
                    }
                    areaIsOpen = open;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            siAnimator.start();
        }
    }

    public void setCounterDialogListener(CounterDialogListener counterDialogListener) {
        this.counterDialogListener = counterDialogListener;
    }

    /**
     * 列表到底部事件处理
     */
    @Override
    public void onLoadMore() {
        // The page is incremented before requesting, so getPage already returns the next page when
        // the presenter reads it.
        ++page;
        if (skuCounterAdapter != null) {
            skuCounterAdapter.setFooterStatus(1);
        }
        requestList();
    }

    //请求规格接口，库存
    private void requestStock(final SkuCounterItem item, @AddActionType final int action){
        showProgress(true);
        String host = ServerUrls.apiDefaultUrl;
        String path = "/Product/Stock";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item_id", item.item_id);
        param.put("type", item.item_type);
        new NetRequester(host, path).setParams(param).setEntityCallback(new StockHandler(), new NetCallback<StockHandler>() {

            @Override
            public void callSucc(StockHandler data) {
                showProgress(false);
                // A reply that arrives after the dialog has closed is dropped.
                if (isShowing()) {
                    if (data.sizes != null && !data.sizes.isEmpty()) {
                        // Items with sizes that track stock must have a size matching both the
                        // chosen sku and counter_id with stock above 0; sizes that do not track
                        // stock pass as is.
                        if (data.controlInfo.needStock) {// & 有库存商品
                            //查询库存>0 的sku
                            StockHandler.Size size = null;
                            for (StockHandler.Size size0 : data.sizes) {
                                if (TextUtils.equals(size0.sku, item.sku) && TextUtils.equals(item.counter_id,size0.counter_id)) {
                                    //如果sku、counter_id匹配成功才正式处理相关信息
                                    size = size0;
                                    break;
                                }
                            }

                            if (size != null && size.stock > 0) {
                                // The listener gets the stock data before the chosen counter and
                                // action, then the dialog closes.
                                dispatchStock(data);
                                dispatchBack(item, action);
                                dismiss();
                            } else// & 库存为不足
                                MessageUtil.showToast(getContext(), "商品库存不足");
                        } else {// & 无库存商品
                            dispatchStock(data);
                            dispatchBack(item, action);
                            dismiss();
                        }
                    } else {// & 无规格商品
                        // Items without sizes pass only when marked sellable.
                        if (data.controlInfo.isSellabel) {// & 可销售
                            dispatchStock(data);
                            dispatchBack(item, action);
                            dismiss();
                        } else {// & 不可销售
                            MessageUtil.showToast(getContext(), "商品库存不足");
                        }
                    }
                }
            }

            @Override
            public void callFail(BaseJsonData response) {
                showProgress(false);
            }

            @Override
            public void callError(NetError error) {
                showProgress(false);
            }
        }).get();
    }

    /**
     * Does nothing if the views have not been created yet.
     */
    public void showProgress(boolean show){
        if(pv_progress != null){
            if(show) {
                pv_progress.showProgress();
            }else {
                pv_progress.hideProgress();
            }
        }
    }
    private void dispatchStock(StockHandler stockHandler){
        if(counterDialogListener != null) {
            counterDialogListener.onStock(stockHandler);
        }
    }
    private void dispatchBack(SkuCounterItem counterItem, @AddActionType int action){
        if(counterDialogListener != null) {
            counterDialogListener.onBack(counterItem,action);
        }
    }
    /**
     * Host callbacks after a successful stock check: onStock first, then onBack with the chosen
     * counter and the button's action.
     */
    public interface CounterDialogListener{
        void onBack(SkuCounterItem skuCounterItem, @AddActionType int action);

        void onStock(StockHandler stockHandler);
    }
}
