/*
 * Lets the user pick a province, city and county on three linked wheels at the bottom of the
 * screen, then hands the chosen area to a listener as an address item. The base class's onCreate
 * runs initViews and then initData, which binds a helper to each wheel. Data lists arrive through
 * bindData and are put on the wheels by showIfDataReady. Turning the province wheel clears the
 * city and county picks and asks the presenter for cities; turning the city wheel clears the
 * county and asks for counties. updateCityData and updateCountyData put new lists on the lower
 * wheels.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.view.relevancyview.views.RelevancyView;
import com.selrelor.list.view.relevancyview.views.RelevancyViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的地址选择Dialog
 * @see RelevancyView
 * @see RelevancyViewHelper
 */
public class AddressSlideDialog extends BottomSlideDialog {

    /**
     * Wheel views for the three levels. They stay null until initViews runs from onCreate, which
     * is why later methods check them.
     */
    private RelevancyView provinceWheel;

    private RelevancyView cityWheel;

    private RelevancyView countyWheel;

    /**
     * Lists shown on the wheels. bindData replaces these references, and initData hands the
     * current ones to the helpers, so lists bound before the first show are the ones the helpers
     * start with.
     */
    private List<AddressResp.AddressGetAreaItem> provinceItems = new ArrayList<>();

    private List<AddressResp.AddressGetAreaItem> cityItems = new ArrayList<>();

    private List<AddressResp.AddressGetAreaItem> countyItems = new ArrayList<>();

    /**
     * Helpers that configure each wheel. They are created in initData and are null before the
     * dialog is first created.
     */
    private RelevancyViewHelper<AddressResp.AddressGetAreaItem> provinceHelper;

    private RelevancyViewHelper<AddressResp.AddressGetAreaItem> cityHelper;

    private RelevancyViewHelper<AddressResp.AddressGetAreaItem> countyHelper;

    /**
     * Current pick at each level. A province or city change resets the fields below it to empty
     * strings, and the confirm handler treats any empty name as still loading.
     */
    String provinceName;
    String provinceCode;
    /**
     * Set to the same code as countyCode when a county is picked.
     */
    String countyId;
    String cityName;
    String cityCode;
    String countyName;
    String countyCode;

    /**
     * Receives the built address on confirm. It may stay null, and confirm still closes the
     * dialog.
     */
    ConformListener conformListener;

    private final SettingManager settingConfig = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    /**
     * Presenter that receives this dialog at construction; the wheel listeners ask it to load
     * cities and counties.
     */
    AddressDialogPresenter areaPresenter;

    Context context;

    public AddressSlideDialog(Context context) {
        super(context);
        areaPresenter = new AddressDialogPresenter(this);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        //define your dialog layout id in this method
        return R.layout.address_slide_dialog;
    }

    /**
     * Finds the three wheels and wires confirm and cancel. BottomSlideDialog.onCreate calls it
     * before initData, so the wheels exist when initData binds helpers to them.
     */
    @Override
    public void initViews() {
        LogManager.getInstance().logInfo("AddressSlideDialog --> ", "初始化views");
        //get your views here
        provinceWheel = (RelevancyView) findViewById(R.id.wheel1);
        cityWheel = (RelevancyView) findViewById(R.id.wheel2);
        countyWheel = (RelevancyView) findViewById(R.id.wheel3);

        findViewById(R.id.conform).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A name is empty before the first pick, or right after a higher wheel changed and
                // cleared it. For example, just after a new province is picked its cities are
                // still loading, so confirming only shows a wait toast.
                if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(countyName)) {
                    ToastUtils.show3(context, "亲，正在找地址，请稍等片刻。。。");
                } else {
                    if (conformListener != null) {
                        AddressResp.AddressItem address = new AddressResp.AddressItem();
                        address.status = "0";
                        // The display string joins the three names with no separator. Status is
                        // "0", and the street address and address id stay empty because only the
                        // area is chosen here.
                        address.structured_address_new = provinceName + cityName + countyName;
                        address.address = "";
                        address.province_code = provinceCode;
                        address.city_code = cityCode;
                        address.district_code = countyCode;
                        address.address_id = "";
                        conformListener.onConform(address);
                        LogManager.getInstance().logInfo("AddressSlideDialog --> ", address.address);
                    }
                    // Closes after a complete pick even when no listener is set.
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds a style and binds a helper for each wheel, with a selection listener per level. Text
     * is right-aligned on the province wheel, centred on the city wheel and left-aligned on the
     * county wheel, so the three columns read toward the middle.
     */
    @Override
    public void initData() {
        LogManager.getInstance().logInfo("AddressSlideDialog --> ", "初始化数据");
        RelevancyView.RelevancyViewStyle provinceStyle = new RelevancyView.RelevancyViewStyle();
        provinceStyle.selectedTextSize(15).normalTextSize(10).holoBorderColor(Color.parseColor("#eeeeee")).textGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL).shadeZoomScale(3f).shadeZoom(true);
        provinceHelper = RelevancyViewHelper.getHelper();
        provinceHelper.bindWheelView(provinceWheel).style(provinceStyle).adapter(new AddressAreaAdapter(getContext())).skin(RelevancyView.Skin.Holo).data(provinceItems).focusSize(5).focusPositon(0).itemSelectedListener(new RelevancyView.OnRelevancyItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                onAddressSelected(position, (AddressResp.AddressGetAreaItem) item);
            }

            // Ignores null items. A new province clears every lower field, including countyId,
            // before cities are requested, so a half-finished pick can't be confirmed with an old
            // city or county.
            public void onAddressSelected(int position, AddressResp.AddressGetAreaItem address) {
                if (address != null) {
                    LogManager.getInstance().logInfo("AddressSlideDialog --> ", "provincel address id = " + address.name);
                    provinceName = address.name;
                    provinceCode = address.code;
                    countyId = "";
                    cityName = "";
                    cityCode = "";
                    countyName = "";
                    countyCode = "";
                    areaPresenter.loadCities(provinceCode, provinceName);
                }
            }
        });

        RelevancyView.RelevancyViewStyle cityStyle = new RelevancyView.RelevancyViewStyle();
        cityStyle.selectedTextSize(15).normalTextSize(10).holoBorderColor(Color.parseColor("#eeeeee")).textGravity(Gravity.CENTER).shadeZoomScale(3f).shadeZoom(true);
        cityHelper = RelevancyViewHelper.getHelper();
        cityHelper.bindWheelView(cityWheel).style(cityStyle).adapter(new AddressAreaAdapter(getContext())).skin(RelevancyView.Skin.Holo).data(cityItems).focusSize(5).focusPositon(0).itemSelectedListener(new RelevancyView.OnRelevancyItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                onAddressSelected(position, (AddressResp.AddressGetAreaItem) item);
            }

            // Ignores null items. A new city keeps the province, clears the county name and code,
            // then requests counties for the new city code.
            public void onAddressSelected(int position, AddressResp.AddressGetAreaItem address) {
                if (address != null) {
                    LogManager.getInstance().logInfo("AddressSlideDialog --> ", "city address name = " + address.name);
                    cityName = address.name;
                    cityCode = address.code;

                    countyName = "";
                    countyCode = "";
                    //加载区信息
                    areaPresenter.loadCounties(cityCode, cityName);
                }
            }
        });

        RelevancyView.RelevancyViewStyle countyStyle = new RelevancyView.RelevancyViewStyle();
        countyStyle.selectedTextSize(15).normalTextSize(10).holoBorderColor(Color.parseColor("#eeeeee")).textGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).shadeZoomScale(3f).shadeZoom(true);
        countyHelper = RelevancyViewHelper.getHelper();
        countyHelper.bindWheelView(countyWheel).style(countyStyle).adapter(new AddressAreaAdapter(getContext())).skin(RelevancyView.Skin.Holo).data(countyItems).focusSize(5).focusPositon(0).itemSelectedListener(new RelevancyView.OnRelevancyItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                onAddressSelected(position, (AddressResp.AddressGetAreaItem) item);
            }

            // Leaf level: it only stores the pick and loads nothing further.
            public void onAddressSelected(int position, AddressResp.AddressGetAreaItem address) {
                if (address != null) {
                    countyId = address.code;
                    countyName = address.name;
                    countyCode = address.code;
                }
            }
        });
    }

    /**
     * Swaps in the three lists without touching the wheels. Call it before showIfDataReady, which
     * pushes the lists onto the wheels.
     */
    public void bindData(List<AddressResp.AddressGetAreaItem> provinceItems, List<AddressResp.AddressGetAreaItem> cityItems, List<AddressResp.AddressGetAreaItem> countyItems) {
        LogManager.getInstance().logInfo("AddressSlideDialog --> ", "bingdata()");
        this.provinceItems = provinceItems;
        this.cityItems = cityItems;
        this.countyItems = countyItems;
    }

    /**
     * Shows the dialog only when all three lists are non-null and non-empty; otherwise it does
     * nothing.
     */
    public void showIfDataReady() {
        if (provinceItems != null && provinceItems.size() > 0 && cityItems != null && cityItems.size() > 0 && countyItems != null && countyItems.size() > 0) {
            // On the first call Dialog.show runs onCreate, so initViews has set the wheels before
            // the lists are pushed to them below.
            show();
            if (provinceWheel != null) {
                provinceWheel.changeDataToTop(provinceItems);
            }

            if (cityWheel != null) {
                cityWheel.changeDataToTop(cityItems);
            }

            if (countyWheel != null) {
                countyWheel.changeDataToTop(countyItems);
            }
        }
    }

    /**
     * Replaces the city wheel's data and moves it to the first row. Does nothing until initData
     * has run, because cityHelper is null before then.
     */
    public void updateCityData(List<AddressResp.AddressGetAreaItem> cityItems) {
        if (cityHelper != null) {
            cityHelper.data(cityItems);
            cityWheel.setSelection(0);
        }
    }

    /**
     * Same as updateCityData, for the county wheel.
     */
    public void updateCountyData(List<AddressResp.AddressGetAreaItem> countyItems) {
        if (countyHelper != null) {
            countyHelper.data(countyItems);
            countyWheel.setSelection(0);
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    public AddressSlideDialog setConformListener(ConformListener conformListener) {
        this.conformListener = conformListener;
        return this;
    }

    public interface ConformListener {
        void onConform(AddressResp.AddressItem address);
    }
}
