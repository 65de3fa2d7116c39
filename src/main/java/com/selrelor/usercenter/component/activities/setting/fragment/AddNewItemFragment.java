/*
 * Runs the screen for entering a new delivery address (receiver name, phone, region, street detail
 * and an optional ID number), then validates the fields and submits them through
 * EditItemPresenter. The region can be set in two ways. One is a chain of area-list dialogs, where
 * each pick requests the next level. The other is device location: AMapLocationManager delivers a
 * fix, GeocodeSearch reverse-geocodes it into up to ten nearby POIs shown in a popup, and
 * confirming one resolves area IDs locally or through a presenter call. Both paths write the
 * shared fields strProvince, strCity, strCounty and parentIdString, which the save step reads.
 * Typing in the street field drives a POI search whose results replace the form while the keyboard
 * is open on that field.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.selrelor.ui.widget.SelreLorSwitch;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.adapter.AddressPoiSearchAdapter;
import com.selrelor.usercenter.component.activities.setting.adapter.LocationAddressListAdapter;
import com.selrelor.usercenter.component.activities.setting.presenter.EditItemPresenter;
import com.selrelor.usercenter.component.activities.setting.presenter.SelectContactPresenter;
import com.selrelor.usercenter.component.activities.setting.view.AddrEditItemView;
import com.selrelor.usercenter.component.activities.setting.view.SelectContactView;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.pojo.AddressSearch;
import com.selrelor.usercenter.component.pojo.AreaCodeResp;
import com.selrelor.usercenter.component.pojo.LocationAddressBean;
import com.selrelor.usercenter.component.pojo.LocationResp;
import com.selrelor.usercenter.component.tool.AMapLocationManager;
import com.selrelor.usercenter.component.tool.KeyboardMonitor;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;
import com.selrelor.usercenter.component.widget.JmCellInputView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

/**
 * Acts as the view for three presenters (edit, POI search, contact pick) and as listener for
 * keyboard state and cell text changes, so most public methods here are callbacks driven by those
 * collaborators.
 */
public class AddNewItemFragment extends BaseAddressFragment implements PoiSearchView, AddrEditItemView,
        SelectContactView,
        KeyboardMonitor.MonitorListener, JmCellInputView.OnTextChangeLister {
    /**
     * Also used as the transaction tag when the area-select dialog is added to the child fragment
     * manager.
     */
    private static final String TAG = AddNewItemFragment.class.getSimpleName();

    /**
     * The arguments bundle is left empty; all configuration is read from the host AddressActivity
     * instead.
     */
    public static AddNewItemFragment newInstance() {
        AddNewItemFragment fragment = new AddNewItemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.edit_address)
    TextView editAddress;
    @BindView(R.id.item_switch)
    SelreLorSwitch itemSwitch;
    @BindView(R.id.default_addr)
    View mDefaultAddr;
    @BindView(R.id.identity_layout)
    View identityLayout;

    @BindView(R.id.value)
    JmCellInputView receiveValue;

    @BindView(R.id.value_phone)
    JmCellInputView phoneValue;

    @BindView(R.id.province_value)
    TextView provinceValue;
    @BindView(R.id.street_value)
    JmCellInputView streetValue;
    @BindView(R.id.ll_cell_identity)
    JmCellInputView identityValue;
    @BindView(R.id.autolocal)
    TextView autoLocalTextView;

    @BindView(R.id.select_contacts)
    ImageView selectContacts;

    @BindView(R.id.poi_addr)
    ListView poiAddresses;

    /**
     * Created lazily on the first switchStatus call and only refreshed with a new list after that.
     */
    private AddressPoiSearchAdapter adapter;

    /**
     * Views inside the location popup, looked up from popView in initPages.
     */
    ListView lvLocationAddress;
    TextView tvAddressCancel;
    TextView tvAddressSure;

    /**
     * Filled lazily by createPresenter, so every getPresenter call returns the same instance.
     */
    protected EditItemPresenter presenter;
    private AddressPoiSearchPresenter poiSearchPresenter;
    private SelectContactPresenter selectContactPresenter;

    private AMapLocationManager mAMapLocationManager;

    private AMapLocation addressMapLocation;

    protected boolean enablePhoneInput = false;
    protected boolean enableIndetityInput = false;
    /**
     * Attached to the host activity in onAttach; its open state decides whether switchStatus shows
     * the POI list.
     */
    private KeyboardMonitor monitor;
    /**
     * Starts true and is replaced by the server value in onGetLocateLevelSuccess; when false, a
     * confirmed location fills only the region, not the street text.
     */
    private boolean isLocateStreet = true;

    @Override
    public EditItemPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public EditItemPresenter createPresenter() {
        if (presenter == null) {
            presenter = new EditItemPresenter();
        }
        return presenter;
    }

    /**
     * The cast requires the context to be an Activity, otherwise a ClassCastException is thrown.
     * Both extra presenters get this fragment as their view before being registered with
     * addPresenter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        selectContactPresenter = new SelectContactPresenter();
        poiSearchPresenter = new AddressPoiSearchPresenter();
        poiSearchPresenter.attachView(this);
        selectContactPresenter.attachView(this);
        addPresenter(poiSearchPresenter);
        addPresenter(selectContactPresenter);
        monitor = new KeyboardMonitor();
        monitor.attach(((Activity) context));
        monitor.setListener(this);
    }

    /**
     * Stopping location on hide also clears inLocationRequest at once, so the autolocal button
     * works again when the page returns, without waiting for the delayed reset.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mAMapLocationManager != null) {
            mAMapLocationManager.stopLocation();
            inLocationRequest = false;
        }

    }

    /**
     * getContext returns null unless the host is AddressActivity, and in that case no listener,
     * popup or location manager is created.
     */
    @Override
    protected void initPages() {
        if (getContext() == null) {
            return;
        }
        // Every edit of the street text starts a new POI search with the full current text.
        streetValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                poiSearchPresenter.requestSearch(s.toString());
            }
        });

        // Focus moves on the street field toggle between the form and the POI result list.
        streetValue.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchStatus();
            }
        });

        // Read here for setup and read again in onShown, so config changes between showings are
        // picked up.
        addrConfig = getContext().getConfig();
        receiveValue.setTextChangeListener(this);
        phoneValue.setTextChangeListener(this);
        streetValue.setTextChangeListener(this);
        identityValue.setTextChangeListener(this);

        mAMapLocationManager = new AMapLocationManager(getActivity());
        mAMapLocationManager.setLocationListener(locationListener);
        // The GeocodeSearch constructor can throw AMapException; geocodeSearch then stays null,
        // and the location callback treats every fix as failed because it checks for null.
        try {
            geocodeSearch = new GeocodeSearch(getContext());
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        locationAddressListAdapter = new LocationAddressListAdapter(getContext(), locationAddressList);
        locationAddressListAdapter.setOnAddressItemClick(new LocationAddressListAdapter.OnAddressItemClickListener
                () {
            // Remembers the tapped POI row; the confirm button and locationSuccess both read this
            // index.
            @Override
            public void onAddressItemClick(int position) {
                item = position;
            }
        });

        // The popup is full-screen and focusable; its content is the POI list with cancel and
        // confirm buttons.
        popView = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_address_pop_window, null);
        tvAddressCancel = (TextView) popView.findViewById(R.id.cancel_address);
        tvAddressSure = (TextView) popView.findViewById(R.id.sure_address);
        lvLocationAddress = (ListView) popView.findViewById(R.id.list_address);
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.uc_address_list_footer_view, null);
        // The footer is added before setAdapter, which older ListView versions require.
        lvLocationAddress.addFooterView(footerView);
        lvLocationAddress.setAdapter(locationAddressListAdapter);
        tvAddressCancel.setOnClickListener(addressCancelOnClickListener);
        tvAddressSure.setOnClickListener(addressSureOnClickListener);
        // The result arrives in onGetLocateLevelSuccess and sets isLocateStreet and the contact
        // button visibility.
        getPresenter().getLocationLevel();

        editTextSAEvent();
    }

    @OnClick(R.id.select_contacts)
    void onSelectContactsClick() {
        // The chosen contact comes back through resolvePhone.
        selectContactPresenter.queryContacts(this);
    }

    /**
     * Each field sends one change event with its own type key each time it gains focus; losing
     * focus sends nothing.
     */
    private void editTextSAEvent() {
        receiveValue.setFocusChangeListener(new JmCellInputView.OnFocusChangedLister() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    addressDetailChangeSAEvent("name");
                }
            }
        });
        phoneValue.setFocusChangeListener(new JmCellInputView.OnFocusChangedLister() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    addressDetailChangeSAEvent("phone");
                }
            }
        });
        identityValue.setFocusChangeListener(new JmCellInputView.OnFocusChangedLister() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    addressDetailChangeSAEvent("ID");
                }
            }
        });
        streetValue.setFocusChangeListener(new JmCellInputView.OnFocusChangedLister() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    addressDetailChangeSAEvent("street_normal");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAMapLocationManager.unRegisterLocationListener();
        mAMapLocationManager.destroyLocation();
    }

    /**
     * Stamped in onShown; onEditAddrComplete reports the time from this moment to the save result.
     */
    protected long initTime;

    /**
     * Each showing clears every input, so the page always starts blank, then sets the navigation
     * bar so that tapping its action runs onSaveAddrClick.
     */
    @Override
    protected void onShown() {
        if (getContext() == null) {
            return;
        }
        initTime = System.currentTimeMillis();
        addrConfig = getContext().getConfig();
        // The ID section is shown only when the config asks for ID editing.
        if (addrConfig.editIdCard) {
            identityLayout.setVisibility(View.VISIBLE);
        } else {
            identityLayout.setVisibility(View.GONE);
        }
        receiveValue.setText("");
        phoneValue.setText("");
        provinceValue.setText("");
        streetValue.setText("");
        identityValue.setText("");

        getContext().getNext().a(true);
        getContext().getNext().a(getString(R.string.uc_label_save));
        getContext().getNext().a(new i() {
            @Override
            public void onNavigationItemClick(f item) {
                onSaveAddrClick();
            }
        });
        editAddress.setVisibility(View.GONE);
        if (canShowDefaultSwitch()) {
            mDefaultAddr.setVisibility(View.VISIBLE);
        } else {
            mDefaultAddr.setVisibility(View.GONE);
        }
        // The switch starts from the config default, and toggling it rechecks whether saving is
        // allowed.
        itemSwitch.setChecked(addrConfig.defaultIsDefaultMode);
        itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkModifyBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        receiveValue.refreshState();
        identityValue.refreshState();
        phoneValue.refreshState();
        streetValue.refreshState();
        // The browse event is sent only for the "create" type and when not opened from the
        // user-center page; idAuth is always sent empty here.
        if (TextUtils.equals(type, "create") && !getContext().isFromUCPage) {
            String haitaoFlag = addrConfig.isHaitao ? "1" : "0";
            String idAuth = "";
            Map<String, String> param = UCSAConstantUtil.buildAddressDetailBrowse(type, idAuth, haitaoFlag, getContext().fromPage);
            AnalyticsTracker.trackSensorsEvent("app_address_detail", param, getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_address_detail_layout;
    }

    /**
     * Returns true only when name, phone, region text and street are all non-empty after trimming,
     * and, for isHaitao configs, the ID is non-empty too. For example, a name of "  " trims to ""
     * and gives false. The region check reads the visible provinceValue text, not strProvince.
     */
    public boolean isEnable() {
        String receiver_name = getTextViewString(receiveValue.getEditText()).trim();
        String mobile = getTextViewString(phoneValue.getEditText()).trim();
        String strProvince = getTextViewString(provinceValue).trim();
        String strStreet = getTextViewString(streetValue.getEditText()).trim();
        String idValue = getTextViewString(identityValue.getEditText()).trim();

        return !TextUtils.isEmpty(receiver_name) && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(strStreet) && !TextUtils.isEmpty(strProvince)
                && !(addrConfig.isHaitao && TextUtils.isEmpty(idValue));
    }


    /**
     * Passes the result of isEnable to the navigation bar's next item; nothing happens without an
     * AddressActivity host.
     */
    protected void checkModifyBtnEnable() {
        if (getContext() != null) {
            getContext().getNext().b(isEnable());
        }
    }

    /**
     * Narrows the base context to AddressActivity and returns null for any other host type, which
     * is why callers check for null.
     */
    @Override
    public AddressActivity getContext() {
        Context context = super.getContext();
        if (context != null && context instanceof AddressActivity) {
            context = (AddressActivity) context;
        } else {
            context = null;
        }
        return (AddressActivity) context;
    }

    /**
     * Validation stops at the first missing value, in the order name, province, city, county,
     * street (only when the street cell is visible), then phone. Only after all of these is the
     * phone format checked, then the ID, which is required only when editIdCard is set. Unlike
     * isEnable, the values are not trimmed. When the message stays empty, the address is submitted
     * with parentIdString as the area code and an empty fifth argument.
     */
    protected void onSaveAddrClick() {
        String msg = "";
        String receiver_name = getTextViewString(receiveValue.getEditText());
        String mobile = getTextViewString(phoneValue.getEditText());
        String strStreet = getTextViewString(streetValue.getEditText());
        int isDefault = itemSwitch.isChecked() ? 1 : 0;
        String identityContent = "";
        if (addrConfig.editIdCard) {
            identityContent = getTextViewString(identityValue.getEditText());
        }

        if ("".equals(receiver_name)) {
            msg += getString(R.string.uc_address_name_null);
        } else if ("".equals(strProvince)) {
            msg += getString(R.string.uc_address_province_null);
        } else if ("".equals(strCity)) {
            msg += getString(R.string.uc_address_city_null);
        } else if ("".equals(strCounty)) {
            msg += getString(R.string.uc_address_area_null);
        } else if (TextUtils.isEmpty(strStreet) && streetValue.getVisibility() == View.VISIBLE) {
            msg += getString(R.string.uc_address_detail_null);
        } else if ("".equals(mobile)) {
            msg += getString(R.string.uc_address_phone_null);
        } else {
            if (!getPresenter().isCellPhone(mobile)) {
                msg += getString(R.string.uc_address_phone_error);
            } else if ("".equals(identityContent) && addrConfig.editIdCard) {
                msg += getString(R.string.uc_address_id_error);
            }
        }

        if ("".equals(msg)) {
            getPresenter().editAddr(receiver_name, strStreet, mobile, parentIdString,
                    "", identityContent, addrConfig.isHaitao, isDefault);
        } else {
            toastMessage(msg);
        }
    }

    /**
     * The region row is debounced by isFastDoubleClick. The locate button starts a request only
     * when none is in flight; the flag is cleared later by the location callback or by hiding the
     * page.
     */
    @OnClick({R.id.province_layout, R.id.autolocal})
    void onClickListener(View v) {
        int viewId = v.getId();
        if (viewId == R.id.province_layout) {
            if (!isFastDoubleClick()) {
                if (!getContext().isFromUCPage) {
                    Map<String, String> param = UCSAConstantUtil.buildAddressDetailEditProvince("",
                            getContext().fromPage);
                    AnalyticsTracker.trackSensorsEvent("app_address_detail_edit_province", param, getContext());
                }
                showProvinceDialog();
                addressDetailChangeSAEvent("province_normal");
            }
        } else if (viewId == R.id.autolocal) {
            if (!inLocationRequest) {
                inLocationRequest = true;
                mAMapLocationManager.startLocation();
            }
        } else if (viewId == R.id.item_switch) {
        }
    }


    /**
     * The parameter shadows the type field; it is the field key sent as change_type.
     */
    private void addressDetailChangeSAEvent(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("change_type", type);
        AnalyticsTracker.trackSensorsEvent("app_address_detail_change", params, getContext());
    }

    @Override
    public void onTextChanged() {
        checkModifyBtnEnable();
    }

    /**
     * Delivers the fix from AMapLocationManager. A null result only schedules the flag reset.
     */
    private AMapLocationManager.LocationListener locationListener = new AMapLocationManager.LocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // This callback clears inLocationRequest 2.5 s after any result, and hiding the
            // fragment clears it at once. Clicks on autolocal are ignored until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inLocationRequest = false;
                }
            }, 2500);
            // The fix is kept so the confirm button can later pass its provider to getAreaCode.
            if (aMapLocation != null) {
                addressMapLocation = aMapLocation;
                String locateStatus = "fail";
                Log.i("addaddress", "aMapLocation.getErrorCode() : " + aMapLocation.getErrorCode());
                // On success, the region names are written to the shared fields right away, before
                // any POI is confirmed. The reverse-geocode query uses a 200 m radius, and the
                // "all" extensions make it include POIs. Its answer arrives in
                // onRegeocodeSearched.
                if (aMapLocation.getErrorCode() == 0 && geocodeSearch != null) {
                    locateStatus = "success";
                    strProvince = aMapLocation.getProvince();
                    strCity = aMapLocation.getCity();
                    strCounty = aMapLocation.getDistrict();
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                    query.setExtensions("all");
                    geocodeSearch.getFromLocationAsyn(query);
                } else {
                    String toastMessage = "抱歉，定位失败，请手动选择地址";
                    toastMessage(toastMessage);
                    showProvinceDialog();
                }
                // SDK-level failures are tagged "sdk"; failures from the later area-code call are
                // tagged "api" in onGetAreaCodeFail.
                if (!getContext().isFromUCPage) {
                    Map<String, String> param = UCSAConstantUtil.buildAddressDetailLocate(locateStatus, aMapLocation
                            .getProvider(), type, TextUtils.equals("fail", locateStatus) ? "sdk" : "", getContext()
                            .fromPage);
                    AnalyticsTracker.trackSensorsEvent("app_address_detail_gps", param, getContext());
                }
            }
        }
    };

    /**
     * Taken from AddressActivity.getConfig in initPages and onShown; the save, enablement and
     * visibility rules all read it.
     */
    protected AddressActivity.AddrConfig addrConfig;

    protected static final String ADDR_DIVIDER = "-";

    /**
     * True while a location request is outstanding, so repeated taps on autolocal do not start
     * parallel requests.
     */
    private boolean inLocationRequest;
    /**
     * Area code sent with the saved address; set either by the county pick or by locationSuccess.
     */
    protected String parentIdString;

    /**
     * The region names start empty, so onSaveAddrClick rejects a save until one of the region
     * paths fills them.
     */
    protected String strProvince = "";
    protected String strCity = "";
    protected String strCounty = "";

    private View popView;
    private PopupWindow popWindow;

    private List<LocationAddressBean> locationAddressList = new ArrayList<>();

    private GeocodeSearch geocodeSearch;

    private LocationAddressListAdapter locationAddressListAdapter;
    /**
     * Index into locationAddressList, reset to 0 on each geocode result, which marks the first row
     * as selected.
     */
    private int item = 0;

    /**
     * Province and city names from the dialog chain are held here and committed only when a county
     * is picked, so cancelling midway keeps the previous region.
     */
    private String tmpProvince;

    private String tmpCity;
    protected String type = "create";

    /**
     * Called after the confirm button asked the presenter to resolve area names it could not map
     * locally; the returned district code becomes parentIdString.
     */
    @Override
    public void onGetAreaCodeSuccess(String province, String city, String district, String streetName, AreaCodeResp
            code, String provider) {
        Map<String, String> param = UCSAConstantUtil.buildAddressDetailLocate("success", provider, type,
                "api", getContext().fromPage);
        AnalyticsTracker.trackSensorsEvent("app_address_detail_gps", param, getContext());
        locationSuccess(province, city, district, streetName, code.districtCode);
    }

    /**
     * Shows the fixed failure toast and reopens manual selection, the same fallback as an SDK
     * failure.
     */
    @Override
    public void onGetAreaCodeFail(String provider) {
        toastMessage("抱歉，定位失败，请手动选择地址");
        Map<String, String> param = UCSAConstantUtil.buildAddressDetailLocate("fail", provider, type,
                "api", getContext().fromPage);
        AnalyticsTracker.trackSensorsEvent("app_address_detail_gps", param, getContext());
        showProvinceDialog();
    }

    /**
     * INVISIBLE keeps the contact button's space in the layout while hiding it.
     */
    @Override
    public void onGetLocateLevelSuccess(LocationResp resp) {
        isLocateStreet = resp.isLocateStreet;
        selectContacts.setVisibility(resp.enableLinkman ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Writes the region names and shows them joined with no separator. When street location is
     * enabled, it also fills the street with the snippet plus title of the POI at index item. This
     * requires locationAddressList to hold that index, which holds when the call comes from the
     * popup's confirm path. The cursor is then moved to the end of the text.
     */
    private void locationSuccess(String province, String city, String district, String streetName, String areaCode) {
        strProvince = province;
        strCity = city;
        strCounty = district;
        provinceValue.setText(province + city + district);
        if (isLocateStreet) {
            streetValue.setText(locationAddressList.get(item).snippet + locationAddressList.get(item).title);
            streetValue.getEditText().setSelection(streetValue.getEditText().getText().length());
        }

        parentIdString = areaCode;
        checkLocationChange(strProvince, strCity, strCounty);
    }

    /**
     * Starts the dialog chain at level 1 with parent code "0", passing the current province name
     * to the presenter.
     */
    private void showProvinceDialog() {
        getPresenter().getAreaList("0", 1, strProvince);
    }

    /**
     * On failure, no dialog opens and any open one stays. On success, any open dialog is removed
     * first, then the new one is added with commitNow, so it is attached before another response
     * or a pick can dismiss it.
     */
    @Override
    public void onGetAreaComplete(boolean success, int type, String name, List<AddressResp.AddressGetAreaItem> resp) {
        if (success) {
            dismissLocalSelectDialog();
            mLocalDialog = LocalSelectDialogFragment.newInstance(type, name);
            mLocalDialog.setCancelable(true);
            mLocalDialog.bindData(resp);
            mLocalDialog.setOnItemCLickListener(new ItemClick());
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(mLocalDialog, TAG);
                ft.commitNow();
            }
        }
    }

    /**
     * After a successful save, the new id is stored on the activity and the flow branches. With an
     * orderId, the fragment switches to 16 and binds the order, and the result arrives in
     * onBindAddrComplete. With needBackManager, it switches to 16 and hands the item to
     * setBirthdayAddress. Otherwise it sets the selected item and finishes the activity.
     */
    @Override
    public void onEditAddrComplete(boolean success, AddressResp.AddressEditAreaResp editRsp) {
        if (success) {
            if (getContext() == null) {
                return;
            }
            getContext().addrId = editRsp.address_id;
            if (!TextUtils.isEmpty(addrConfig.orderId)) {
                switchFragment(16);
                getPresenter().bindOrderAndAddr(addrConfig.orderId, editRsp.address_id);
            } else {
                if (addrConfig.needBackManager) {
                    switchFragment(16);
                    AddressResp.AddressItem item = generateAddressItem(editRsp);
                    getContext().setBirthdayAddress(item);
                } else {
                    AddressResp.AddressItem item = generateAddressItem(editRsp);
                    getContext().setSelectedItem(item);
                    getContext().finish();
                }

            }
        }
        // The save event is sent for both success and failure, with elapsed seconds to two
        // decimals; for example, 2345 ms becomes "2.35". The early return above skips it when
        // there is no host.
        if (getContext() != null && !getContext().isFromUCPage) {
            long useTime = (System.currentTimeMillis() - initTime);
            Map<String, String> param = UCSAConstantUtil.buildAddressDetailSave(success ? "success" : "fail", type,
                    addrConfig.isHaitao ? "1" : "0", String.format("%.2f", useTime / (double) 1000), getContext().fromPage);
            AnalyticsTracker.trackSensorsEvent("app_address_detail_save", param, getContext());
        }
    }

    /**
     * Copies the id, address text, structured fields and each level's code from the save response
     * into a list item for the activity.
     */
    private AddressResp.AddressItem generateAddressItem(AddressResp.AddressEditAreaResp editRsp) {
        AddressResp.AddressItem item = new AddressResp.AddressItem();
        item.address_id = editRsp.address_id;
        item.address = editRsp.address;
        item.uid = editRsp.uid;
        item.structured_address = editRsp.structured_address;
        item.structured_code = editRsp.structured_code;
        item.province_code = editRsp.province_code;
        item.city_code = editRsp.city_code;
        item.district_code = editRsp.district_code;
        item.street_code = editRsp.street_code;
        return item;
    }

    /**
     * Called after either region path changes the names; here it only rechecks whether saving is
     * allowed.
     */
    protected void checkLocationChange(String province, String city, String county) {
        checkModifyBtnEnable();
    }

    /**
     * Runs after the order bind that onEditAddrComplete started; a failed bind leaves the page as
     * it is.
     */
    @Override
    public void onBindAddrComplete(boolean success) {
        if (success) {
            if (addrConfig.needBackManager) {
                switchFragment(16);
            } else if (getContext() != null) {
                getContext().finish();
            }
        }
    }

    @Override
    public void onDeleteAddrComplete(boolean success, AddressResp.AddressDeleteRsp rsp) {

    }

    @Override
    public void onSetDefaultAddrComplete(boolean success) {

    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed reset of
     * inLocationRequest.
     */
    private Handler handler = new Handler();

    /**
     * Cancel only closes the popup. The region names written by the location callback stay in
     * strProvince, strCity and strCounty, though the visible region text is not updated.
     */
    View.OnClickListener addressCancelOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Confirm maps the located names to IDs through the presenter, where -1 means not found. If
     * all three are found, the county ID is used directly as the area code. Otherwise the
     * presenter resolves the names remotely, and the answer arrives in onGetAreaCodeSuccess or
     * onGetAreaCodeFail. The analytics type is "default" when the first row (index 0) was kept and
     * "choose" otherwise.
     */
    View.OnClickListener addressSureOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            popWindow.dismiss();

            if (locationAddressList != null && locationAddressList.size() != 0) {
                Long provinceId = getPresenter().getProvinceId(strProvince);
                Long cityId = getPresenter().getCityId(strCity, provinceId + "");
                Long countyId = getPresenter().getCountyId(strCounty, cityId + "");
                String typeStr = "";
                if (item == 0) {
                    typeStr = "default";
                } else {
                    typeStr = "choose";
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("type", typeStr);
                AnalyticsTracker.trackSensorsEvent("app_address_street_confirm", params, getContext());
                addressDetailChangeSAEvent("province_auto");
                addressDetailChangeSAEvent("street_auto");
                String poiName = locationAddressList.get(item).title;
                if (provinceId != -1 && cityId != -1 && countyId != -1) {
                    //有code的直接用
                    locationSuccess(strProvince, strCity, strCounty, poiName, String.valueOf(countyId));
                } else {
                    //没code的通过地址名获取
                    getPresenter().getAreaCode(strProvince, strCity, strCounty, poiName,
                            addressMapLocation.getProvider());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Returns true when any field holds text, so leaving the page can warn about lost input; the
     * ID field counts even when its section is hidden.
     */
    @Override
    public boolean needAlert() {
        return !checkTextViewEmpty(receiveValue.getEditText()) || !checkTextViewEmpty(phoneValue.getEditText()) ||
                !checkTextViewEmpty(provinceValue) || !checkTextViewEmpty(streetValue.getEditText())
                || !checkTextViewEmpty(identityValue.getEditText());
    }

    /**
     * A null view counts as empty, the same as a view with empty text.
     */
    protected boolean checkTextViewEmpty(TextView view) {
        boolean empty = true;
        if (view == null) {
            empty = true;
        } else {
            String str = getTextViewString(view);
            empty = TextUtils.isEmpty(str);
        }
        return empty;
    }

    /**
     * Only reverse geocoding is used; forward results are ignored.
     */
    GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // POIs are read only when the result code is success and both the result and its
            // address are present; anything else takes the fallback branch.
            dismissProgressDialog();
            List<PoiItem> pList = (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null)
                    ? regeocodeResult.getRegeocodeAddress().getPois() : null;
            if (pList != null && pList.size() != 0) {
                // The popup is anchored to the locate button at offset 0,0, which covers the
                // screen given its MATCH_PARENT size.
                popWindow.showAtLocation(autoLocalTextView,
                        Gravity.NO_GRAVITY, 0, 0);
                AnalyticsTracker.trackSensorsEvent("app_address_street_auto", new HashMap<String, String>(), getContext());
                locationAddressList.clear();
                int count = pList.size();
                // At most the first 10 POIs are listed. The first one is pre-selected and item is
                // reset to 0, so confirming without a tap uses it.
                if (count > 10) count = 10;
                for (int index = 0; index < count; index++) {
                    LocationAddressBean bean = new LocationAddressBean();
                    bean.title = pList.get(index).getTitle();
                    bean.snippet = pList.get(index).getSnippet();
                    if (index == 0) {
                        bean.isSelect = true;
                        item = 0;
                    }
                    locationAddressList.add(bean);
                }
                locationAddressListAdapter.setData(locationAddressList);
            } else {
                // No POIs nearby gives a fixed toast and falls back to the manual area dialog.
                toastMessage("抱歉,未获取到附近地址信息");
                showProvinceDialog();
            }
        }

    };

    /**
     * Fills the name and phone cells with the contact chosen through SelectContactPresenter.
     */
    @Override
    public void resolvePhone(String phone, String name) {
        receiveValue.setText(name);
        phoneValue.setText(phone);
        receiveValue.setText(name);
        phoneValue.setText(phone);
    }

    /**
     * The single open area-select dialog, or null; dismissLocalSelectDialog clears it.
     */
    private LocalSelectDialogFragment mLocalDialog;

    /**
     * Dismisses the dialog and also removes it synchronously from the child manager, then forgets
     * it, so a new dialog can be added under the same TAG.
     */
    private void dismissLocalSelectDialog() {
        if (mLocalDialog != null) {
            mLocalDialog.dismiss();
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(mLocalDialog);
                ft.commitNow();
            }
            mLocalDialog = null;
        }
    }

    /**
     * Drives the three-step region chain. A province pick requests level 2 with its code and keeps
     * its name; a city pick requests level 3. A county pick commits all three names, sets
     * parentIdString to the county code and updates the displayed region. A null item only closes
     * the dialog.
     */
    private class ItemClick implements LocalSelectDialogFragment.OnItemClickListener {

        @Override
        public void onCLick(int type, AddressResp.AddressGetAreaItem item) {
            dismissLocalSelectDialog();
            if (item != null) {
                switch (type) {
                    case 1: // province
                        getPresenter().getAreaList(item.code, 2, strCity);
                        tmpProvince = item.name;
                        break;
                    case 2: // city
                        getPresenter().getAreaList(item.code, 3, strCounty);
                        tmpCity = item.name;
                        break;
                    case 3: // county
                        parentIdString = item.code;
                        strProvince = tmpProvince;
                        strCity = tmpCity;
                        strCounty = item.name;
                        provinceValue.setText(tmpProvince + tmpCity + item.name);
                        checkLocationChange(strProvince, strCity, strCounty);
                        break;

                }
            }
        }
    }

    /**
     * The window length in ms for isFastDoubleClick.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the debounce is shared by every instance of this fragment.
     */
    private static long lastClickTime = 0;

    // Returns true when called again within one second of the last accepted click.
    public static boolean isFastDoubleClick() {
        // A rejected call does not move lastClickTime. Example: accepted at 10000 ms, then a call
        // at 10600 is rejected, and a call at 11100 is accepted because 1100 ms have passed since
        // 10000. A difference of zero or less also counts as accepted.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    /**
     * Checks the matches in argument order and, for the first one found, returns the position just
     * past its first occurrence; for example, origin "XPQY" with match "PQ" gives 1 + 2 = 3.
     * Returns 0 when none is found, and an empty match is skipped because its index would be 0.
     */
    private int getIndex(String origin, String... matches) {
        for (String match : matches) {
            if (origin.contains(match)) {
                int index = origin.indexOf(match) + match.length();
                if (index > 0) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * The form and default switch are hidden in favour of the POI list only while the keyboard is
     * open and the street edit text has focus. When the form comes back, the default switch is
     * shown again only if the config allows it. The list adapter is built once; later calls only
     * swap in the presenter's current results.
     */
    @Override
    public void switchStatus() {
        List<AddressSearch> searchList = poiSearchPresenter.getSearchList();
        if (monitor.isOpen() && getActivity().getCurrentFocus() == streetValue.getEditText()) {
            findView(R.id.base_info).setVisibility(View.GONE);
            mDefaultAddr.setVisibility(View.GONE);
            poiAddresses.setVisibility(View.VISIBLE);
        } else {
            findView(R.id.base_info).setVisibility(View.VISIBLE);
            if (canShowDefaultSwitch()) {
                mDefaultAddr.setVisibility(View.VISIBLE);
            }
            poiAddresses.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new AddressPoiSearchAdapter(getContext(), searchList);
            poiAddresses.setAdapter(adapter);
            poiAddresses.setOnItemClickListener(new PoiSearchItemClickListener());
        } else {
            adapter.setList(searchList);
        }

    }

    /**
     * Takes the region text and cuts from just past the first province-level suffix to just past
     * the first city-level suffix, so the city suffix is kept. If no city-level suffix comes after
     * the start, the whole text is returned; empty text gives "".
     */
    @Override
    public String getCity() {
        String address = getTextViewString(provinceValue);
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        int begin = getIndex(address, "省", "地区", "自治州", "盟", "自治区");
        int end = getIndex(address, "市", "县", "旗");

        String city;
        if (end > begin && begin >= 0) {
            city = address.substring(begin, end);
        } else {
            city = address;
        }
        return city;
    }

    /**
     * Without a loaded config, the default switch stays hidden.
     */
    protected boolean canShowDefaultSwitch() {
        return addrConfig != null && addrConfig.showDefaultAddr;
    }

    /**
     * Called by KeyboardMonitor on each open or close, so the POI list follows keyboard state.
     */
    @Override
    public void onStatusChange(boolean open) {
        switchStatus();
    }

    /**
     * A tapped search result replaces the street text with its address followed by its name, puts
     * the cursor at the end and hides the soft keyboard.
     */
    @NBSInstrumented
    class PoiSearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The position is resolved through the parent's own adapter rather than the field
            // adapter.
            AddressSearch item = (AddressSearch) parent.getAdapter().getItem(position);
            streetValue.setText(item.address + item.name);
            streetValue.getEditText().setSelection(streetValue.getEditText().length());
            KeyboardUtils.hideSoftKeyBoard(getActivity());
            NBSActionInstrumentation.onItemClickExit();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
}
