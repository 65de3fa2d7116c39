/*
 * Runs the screen for entering a new address: receiver name, phone, province/city/district, street
 * detail and, when the host's config asks, an ID number. The area comes either from a three-level
 * chain of dialogs filled by the presenter, or from a location fix. In that path the AMap location
 * manager reports a fix, a reverse geocode lists up to ten nearby places in a popup, and
 * confirming one resolves the district code locally or through a remote area-code lookup. Both
 * paths set strProvince, strCity, strCounty and parentIdString, which onSaveAddrClick validates
 * before calling the presenter's editAddr. The save result decides whether to switch fragment,
 * bind the address to an order, or return the item to the activity and finish.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.address.EditItemPresenter;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.view.usercenter.address.AddressView;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.adapter.LocationAddressListAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.bean.AreaCodeResp;
import com.jm.android.selrelor.usercenter.bean.LocationAddressBean;
import com.jm.android.selrelor.usercenter.fragment.LocalSelectDialogFragment;
import com.jm.android.selrelor.usercenter.util.AMapLocationManager;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;
import com.jm.android.selrelor.usercenter.view.JmCellInputView;
import com.selrelor.ui.widget.SelreLorSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加或是编辑地址信息
 */
@SuppressWarnings("deprecation")
public class AddNewItemFragment extends BaseAddressFragment implements AddressView, JmCellInputView.OnTextChangeLister {

    /**
     * Passes an empty Bundle, so no state travels through arguments. The fragment reads its
     * settings from the host activity's config in initPages and onShown.
     */
    public static AddNewItemFragment newInstance() {
        AddNewItemFragment fragment = new AddNewItemFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public EditItemPresenter getPresenter() {
        return createPresenter();
    }

    private static final String TAG = AddNewItemFragment.class.getSimpleName();

    @BindView(R.id.province_value)
    TextView provinceValue;
    @BindView(R.id.receive_value)
    JmCellInputView receiveValue;
    @BindView(R.id.phone_Value)
    JmCellInputView phoneValue;
    @BindView(R.id.street_value)
    JmCellInputView streetValue;
    @BindView(R.id.identity_layout)
    View identityLayout;
    @BindView(R.id.identity_value)
    JmCellInputView identityValue;
    @BindView(R.id.ll_add_default)
    View mDefaultAddr;
    @BindView(R.id.edit_address)
    TextView editAddress;
    @BindView(R.id.autolocal)
    TextView autoLocalTextView;


    protected boolean enablePhoneInput = false;
    protected boolean enableIndetityInput = false;
    /**
     * Defaults to true, so a confirmed location also fills the street field until
     * onGetLocateLevelSuccess supplies the presenter's answer.
     */
    private boolean isLocateStreet = true;

    /**
     * District code of the chosen area, set by a level-3 dialog pick or by locationSuccess, and
     * sent as the area id in editAddr.
     */
    protected String parentIdString;

    /**
     * An empty string means "not chosen yet". onSaveAddrClick tests each of these three against ""
     * in order.
     */
    protected String strProvince = "";
    protected String strCity = "";
    protected String strCounty = "";

    /**
     * Reset on every onShown; onEditAddrComplete subtracts it to report the seconds spent before
     * saving.
     */
    protected long initTime;
    private LocalSelectDialogFragment mLocalDialog;
    /**
     * Hold the names picked at dialog levels 1 and 2. They are copied into strProvince and strCity
     * only at level 3, so abandoning the chain midway keeps the earlier committed area.
     */
    private String tmpProvince, tmpCity;
    @BindView(R.id.item_switch)
    SelreLorSwitch itemSwitch;

    protected AddressActivity.AddrConfig addrConfig;

    // 定位
    private View popView;
    TextView tvAddressCancel, tvAddressSure;
    PopupWindow popWindow;
    ListView lvLocationAddress;
    /**
     * Backing list of the popup, cleared and refilled by each reverse-geocode result; item indexes
     * into it.
     */
    List<LocationAddressBean> locationAddressList = new ArrayList<>();
    LocationAddressListAdapter locationAddressListAdapter;
    Handler handler = new Handler();

    protected static final String ADDR_DIVIDER = "-";
    private AMapLocationManager mAMapLocationManager;
    AMapLocation addressMapLocation;
    GeocodeSearch geocodeSearch;
    protected EditItemPresenter presenter;
    /**
     * Index of the selected popup row. It is reset to 0 for each new result and updated by the
     * adapter's click callback.
     */
    int item = 0;
    /**
     * Blocks a second location request while one is pending. It is set by the autolocal click and
     * cleared when the fragment is hidden or 2.5 s after a fix arrives.
     */
    boolean inLocationRequest;
    /**
     * Sent as the type field of the browse, locate and save analytics events, and checked by
     * onShown before the browse event.
     */
    protected String type = "create";


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mAMapLocationManager != null) {
                mAMapLocationManager.stopLocation();
                inLocationRequest = false;
            }
        }
    }

    @Override
    protected void initPages() {
        if (getContext() == null) {
            return;
        }
        addrConfig = getContext().getConfig();
        receiveValue.setTextChangeListener(this);
        phoneValue.setTextChangeListener(this);
        streetValue.setTextChangeListener(this);
        identityValue.setTextChangeListener(this);
        // Hides the auto-locate entry when the lowercased manufacturer name starts with the given
        // value; startsWith already covers the equals case.
        if (Build.MANUFACTURER.toLowerCase().equals("vivo") ||
                Build.MANUFACTURER.toLowerCase().startsWith("vivo")) {
            autoLocalTextView.setVisibility(View.GONE);
        }

        mAMapLocationManager = new AMapLocationManager(getActivity());
        mAMapLocationManager.setLocationListener(locationListener);
        // The GeocodeSearch constructor can throw AMapException. geocodeSearch then stays null,
        // and the location listener treats every fix as a failure.
        try {
            geocodeSearch = new GeocodeSearch(getContext());
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }

        locationAddressListAdapter = new LocationAddressListAdapter(getContext(), locationAddressList);
        // A row click only records its index. Nothing is applied until the confirm button runs
        // addressSureOnClickListener.
        locationAddressListAdapter.setOnAddressItemClick(new LocationAddressListAdapter.OnAddressItemClickListener() {
            @Override
            public void onAddressItemClick(int position) {
                item = position;
            }
        });
        popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_address_pop_window, null);
        tvAddressCancel = (TextView) popView.findViewById(R.id.cancel_address);
        tvAddressSure = (TextView) popView.findViewById(R.id.sure_address);
        lvLocationAddress = (ListView) popView.findViewById(R.id.list_address);
        // The popup fills the screen and, with the last argument true, is focusable, so it takes
        // touches and the back key while shown.
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        popWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.address_list_footer_view, null);
        // The footer is added before setAdapter; on older platform versions ListView accepts
        // footers only before an adapter is set.
        lvLocationAddress.addFooterView(view);
        lvLocationAddress.setAdapter(locationAddressListAdapter);

        tvAddressCancel.setOnClickListener(addressCancelOnClickListener);
        tvAddressSure.setOnClickListener(addressSureOnClickListener);
        // The answer arrives asynchronously in onGetLocateLevelSuccess.
        getPresenter().getLocationLevel();
        editTextSAEvent();
    }

    /**
     * Each field sends one change event, with its own change_type, when it gains focus. Losing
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
        // Unregisters the listener before destroying the location client, so no callback reaches a
        // destroyed fragment.
        super.onDestroy();
        mAMapLocationManager.unRegisterLocationListener();
        mAMapLocationManager.destroyLocation();
    }

    @Override
    protected void onShown() {
        if (getContext() == null) {
            return;
        }
        initTime = System.currentTimeMillis();
        addrConfig = getContext().getConfig();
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

        // Sets up the host's navigation bar with the save label and a click handler that runs
        // onSaveAddrClick.
        getContext().getNext().a(true);
        getContext().getNext().a(getString(R.string.str_uc_save));
        getContext().getNext().a(new me.tangke.navigationbar.i() {

            @Override
            public void onNavigationItemClick(me.tangke.navigationbar.f_2 item) {
                onSaveAddrClick();
            }
        });

        editAddress.setVisibility(View.GONE);

        if (addrConfig.showDefaultAddr) {
            mDefaultAddr.setVisibility(View.VISIBLE);
        } else {
            mDefaultAddr.setVisibility(View.GONE);
        }
        // The default-address switch starts from the config value, and toggling it re-runs the
        // save-button check.
        itemSwitch.setChecked(addrConfig.defaultIsDefaultMode);
        itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkModifyBtnEnable();
            }
        });
        receiveValue.refreshState();
        identityValue.refreshState();
        phoneValue.refreshState();
        streetValue.refreshState();

        // The browse event is sent only when creating and the host activity was not opened from
        // the user-center page.
        if (TextUtils.equals(type, "create") && !getContext().isFromUCPage) {
            String haitao = addrConfig.isHaitao ? "1" : "0";
            StatisticsTracker.trackEvent("app_address_detail", UCSAConstantUtil.buildAddressDetailBrowse(type, "", haitao, getContext().fromPage), getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_detail_layout;
    }

    /**
     * 判断保存按钮是否允许点击
     * @return 是否允许
     */
    public boolean isEnable() {
        String receiveNameString = getTextViewString(receiveValue.getEditText()).trim();
        String phoneString = getTextViewString(phoneValue.getEditText()).trim();
        String provinceString = getTextViewString(provinceValue).trim();
        String detailString = getTextViewString(streetValue.getEditText()).trim();
        String indentityString = getTextViewString(identityValue.getEditText()).trim();
        boolean enable = true;
        /* 校验 姓名、手机号、省市区、详细地址*/
        if (TextUtils.isEmpty(receiveNameString) || TextUtils.isEmpty(phoneString) || TextUtils.isEmpty(detailString) || TextUtils.isEmpty(provinceString)) {
            enable = false;
        } else if (addrConfig.isHaitao && TextUtils.isEmpty(indentityString)) {
            /*海淘地址需要校验输入身份证信息*/
            enable = false;
        }
        return enable;
    }

    protected void checkModifyBtnEnable() {

        if (getContext() != null) {
            getContext().getNext().b(isEnable());
        }

    }

    @Override
    public AddressActivity getContext() {
        Context context = super.getContext();
        return context != null && context instanceof AddressActivity ? (AddressActivity) context : null;
    }

    @Override
    public EditItemPresenter createPresenter() {
        if (null == presenter) {
            presenter = new EditItemPresenter();
        }
        return presenter;
    }

    protected void onSaveAddrClick() {
        // Checks run in a fixed order and stop at the first failure, so only one message shows
        // even though each is appended to errorMsg. With both name and phone empty, only the name
        // message appears. Values are not trimmed here, unlike in isEnable. The street is required
        // only while its view is visible, and the ID only when editIdCard is set. On success the
        // presenter's editAddr result arrives in onEditAddrComplete.
        String receiverName = getTextViewString(receiveValue.getEditText());
        String phone = getTextViewString(phoneValue.getEditText());
        String detail = getTextViewString(streetValue.getEditText());
        String errorMsg = "";
        String indentity = "";
        boolean btnChecked = itemSwitch.isChecked();
        // The switch state is sent as 1 for a default address and 0 otherwise.
        int isDefault = 0;
        if (btnChecked) {
            isDefault = 1;
        }
        if (addrConfig.editIdCard) {
            indentity = getTextViewString(identityValue.getEditText());
        }
        if ("".equals(receiverName)) {
            errorMsg = getString(R.string.str_uc_address_name_null);
        } else if ("".equals(strProvince)) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_province_null);
        } else if ("".equals(strCity)) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_city_null);
        } else if ("".equals(strCounty)) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_area_null);
        } else if (TextUtils.isEmpty(detail) && streetValue.getVisibility() == View.VISIBLE) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_detail_null);
        } else if ("".equals(phone)) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_phone_null);
        } else if (!getPresenter().isCellPhone(phone)) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_phone_error);
        } else if ("".equals(indentity) && addrConfig.editIdCard) {
            errorMsg = errorMsg + getString(R.string.str_uc_address_id_error);
        }
        if ("".equals(errorMsg)) {
            getPresenter().editAddr(receiverName, detail, phone, parentIdString, "", indentity, addrConfig.isHaitao, isDefault);
        } else {
            toastMessage(errorMsg);
        }
    }

    @OnClick({R.id.province_layout, R.id.autolocal})
    void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.province_layout:
                if (!SocialUtils.isRapidClick()) {
                    if (!getContext().isFromUCPage) {
                        StatisticsTracker.trackEvent("app_address_detail_edit_province", UCSAConstantUtil.buildAddressDetailEditProvince("", getContext().fromPage), getContext());
                    }
                    showProvinceDialog();
                    addressDetailChangeSAEvent("province_normal");
                }
                break;
            case R.id.autolocal:
                // 防止连续频繁点击
                if (!inLocationRequest) {
                    inLocationRequest = true;
                    showProgressDialog();
                    mAMapLocationManager.startLocation();
                }
                break;
        }
    }

    /**
     * Sends a change event whose only parameter is change_type, for example "name" or
     * "province_auto".
     */
    final void addressDetailChangeSAEvent(String changeType) {
        Map<String, String> params = new HashMap<>();
        params.put("change_type", changeType);
        StatisticsTracker.trackEvent("app_address_detail_change", params, getContext());
    }

    View.OnClickListener addressCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only closes the popup; the area, street and item index stay as they were.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    };

    View.OnClickListener addressSureOnClickListener = new View.OnClickListener() {
        // Dismissing first means an empty list just closes the popup. Ids are resolved in a chain:
        // province by name, then city under that province id, then county under that city id. If
        // all three differ from -1, the names apply directly. Otherwise the remote lookup runs
        // with the names, the picked title and the fix's provider, and answers in
        // onGetAreaCodeSuccess or onGetAreaCodeFail.
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            if (locationAddressList == null || locationAddressList.size() == 0) {
                return;
            }

            Long provinceId = getPresenter().getProvinceId(strProvince);
            Long cityId = getPresenter().getCityId(strCity, provinceId + "");
            Long countyId = getPresenter().getCountyId(strCounty, cityId + "");
            // Reported as "default" when the preselected first row was kept, "choose" otherwise.
            String ss = item == 0 ? "default" : "choose";
            HashMap<String, String> map = new HashMap<>();
            map.put("type", ss);
            StatisticsTracker.trackEvent("app_address_street_confirm", map, getContext());

            addressDetailChangeSAEvent("province_auto");
            addressDetailChangeSAEvent("street_auto");
            String address = locationAddressList.get(item).title;
            if (provinceId != -1l && cityId != -1l && countyId != -1l) {
                locationSuccess(strProvince, strCity, strCounty, address, countyId + "");
            } else {
                getPresenter().getAreaCode(strProvince, strCity, strCounty, address, addressMapLocation.getProvider());
            }

        }
    };

    GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            dismissProgressDialog();
            List<PoiItem> lists = (rCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS
                    && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null)
                    ? regeocodeResult.getRegeocodeAddress().getPois() : null;
            if (lists == null || lists.size() == 0) {
                toastMessage("抱歉,未获取到附近地址信息");
                showProvinceDialog();
                return;
            }
            popWindow.showAtLocation(autoLocalTextView, Gravity.NO_GRAVITY, 0, 0);
            StatisticsTracker.trackEvent("app_address_street_auto", new HashMap<String, String>(), getContext());
            // Cleared before refilling, so rows from an earlier fix never mix with the new ones.
            locationAddressList.clear();
            int length = lists.size() > 10 ? 10 : lists.size();
            for (int i = 0; i < length; i++) {
                LocationAddressBean mLocationAddress = new LocationAddressBean();
                mLocationAddress.title = lists.get(i).getTitle();
                mLocationAddress.snippet = lists.get(i).getSnippet();
                if (i == 0) {
                    mLocationAddress.isSelect = true;
                    item = 0;
                }
                locationAddressList.add(mLocationAddress);
            }
            locationAddressListAdapter.setData(locationAddressList);
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    /**
     * Called once per fix. The delayed reset keeps auto-locate taps ignored for 2.5 s after any
     * fix, whether it succeeded or not.
     */
    private AMapLocationManager.LocationListener locationListener = new AMapLocationManager.LocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inLocationRequest = false;
                }
            }, 2500);
            addressMapLocation = location;
            // AMap reports a usable fix with error code 0; any other code, or a geocoder that failed to
            // build in initPages, takes the failure path.
            boolean success = (location.getErrorCode() == 0) && geocodeSearch != null;
            String state = "fail";
            if (success) {
                state = "success";
                // The fix's province, city and district are stored at once, before the user
                // confirms a row. Later resolution in addressSureOnClickListener reads these
                // fields.
                strProvince = location.getProvince();
                strCity = location.getCity();
                strCounty = location.getDistrict();
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Asks for POIs within a 200-meter radius of the fix; the answer arrives in
                // onRegeocodeSearched.
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            } else {
                dismissProgressDialog();
                boolean gpsGranted = true;
                String toastString = "";
                // Used as the target SDK if the package lookup fails.
                int targetSdkVersion = 19;
                try {
                    targetSdkVersion = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).applicationInfo.targetSdkVersion;//获取应用的targetSdkVersion
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The permission is checked only on API 23 and above; below that gpsGranted stays
                // true and the generic failure message shows. Both branches test
                // ACCESS_FINE_LOCATION, one through Context and one through ContextCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (targetSdkVersion >= Build.VERSION_CODES.M) {
                        if (getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {//判断是否已有该权限
                            gpsGranted = true;
                        } else {
                            gpsGranted = false;
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            gpsGranted = false;
                        } else {
                            gpsGranted = true;
                        }
                    }
                }

                // A denied permission gets a prompt to enable location permission, anything else a
                // request to pick manually. Both cases then open the province dialog.
                if (gpsGranted) {
                    toastString = "抱歉，定位失败，请手动选择地址";
                } else {
                    toastString = "抱歉，定位失败，请确认是否开启示例商城定位权限";
                }
                toastMessage(toastString);
                showProvinceDialog();
            }

            if (!getContext().isFromUCPage) {
                // Logs the fix outcome and provider. The source field is "sdk" on failure and
                // empty on success, because a remote-resolved success is logged separately with
                // "api" in onGetAreaCodeSuccess.
                StatisticsTracker.trackEvent("app_address_detail_gps", UCSAConstantUtil.buildAddressDetailLocate(state, location.getProvider(), type, TextUtils.equals("fail", state) ? "sdk" : "", getContext().fromPage), getContext());
            }
        }
    };

    @Override
    public void onTextChanged() {
        checkModifyBtnEnable();
    }

    @Override
    public void onGetAreaCodeSuccess(String strProvince, String strCity, String strCounty, String address, AreaCodeResp model, String locateProvider) {
        StatisticsTracker.trackEvent("app_address_detail_gps", UCSAConstantUtil.buildAddressDetailLocate("success", locateProvider, type, "api", getContext().fromPage), getContext());
        locationSuccess(strProvince, strCity, strCounty, address, model.districtCode);
    }

    @Override
    public void onGetAreaCodeFail(String locateProvider) {
        toastMessage("抱歉，定位失败，请手动选择地址");
        StatisticsTracker.trackEvent("app_address_detail_gps", UCSAConstantUtil.buildAddressDetailLocate("fail", locateProvider, type, "api", getContext().fromPage), getContext());
        showProvinceDialog();
    }

    @Override
    public void onGetLocateLevelSuccess(boolean locateLevel) {
        this.isLocateStreet = locateLevel;
    }

    /**
     * Commits the area and writes the three names joined with no separator, so "A", "B", "C" show
     * as "ABC". When isLocateStreet is true, the street becomes snippet plus title of the selected
     * row, with the cursor moved to the end. The hook then re-checks the save button.
     */
    final void locationSuccess(String strProvince, String strCity, String strCounty, String address, String parentCode) {
        this.strProvince = strProvince;
        this.strCity = strCity;
        this.strCounty = strCounty;
        provinceValue.setText(strProvince + strCity + strCounty);
        if (isLocateStreet) {
            streetValue.setText(locationAddressList.get(item).snippet + locationAddressList.get(item).title);
            streetValue.getEditText().setSelection(streetValue.getEditText().getText().length());
        }
        this.parentIdString = parentCode;
        checkLocationChange(this.strProvince, this.strCity, this.strCounty);
    }

    final void showProvinceDialog() {
        // Requests the top level, with parent code "0" and level 1, passing the current province.
        // The list arrives in onGetAreaComplete.
        getPresenter().getAreaList("0", 1, strProvince);
    }

    @Override
    public void onGetAreaComplete(boolean success, int level, String code, List<AddressResp.AddressGetAreaItem> list) {
        if (success) {
            dismissLocalSelectDialog();
            mLocalDialog = LocalSelectDialogFragment.newInstance(level, code);
            mLocalDialog.setCancelable(true);
            mLocalDialog.bindData(list);
            mLocalDialog.setOnItemCLickListener(new ItemClick());
            FragmentManager fragmentManager = getChildFragmentManager();
            if (null != fragmentManager) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(mLocalDialog, TAG);
                fragmentTransaction.commitNow();
            }
        }
    }

    @Override
    public void onEditAddrComplete(boolean success, AddressResp.AddressEditAreaResp model) {
        if (success) {
            if (getContext() == null) {
                return;
            }
            getContext().addrId = model.address_id;
            if (!TextUtils.isEmpty(addrConfig.orderId)) {
                switchFragment(16);
                getPresenter().bindOrderAndAddr(addrConfig.orderId, model.address_id);
            } else if (addrConfig.needBackManager) {
                switchFragment(16);
            } else {
                AddressResp.AddressItem addrItem = new AddressResp.AddressItem();
                addrItem.address_id = model.address_id;
                addrItem.address = model.address;
                addrItem.uid = model.uid;
                addrItem.structured_address = model.structured_address;
                addrItem.structured_code = model.structured_code;
                addrItem.province_code = model.province_code;
                addrItem.city_code = model.city_code;
                addrItem.district_code = model.district_code;
                addrItem.street_code = model.street_code;
                getContext().setSelectedItem(addrItem);
                getContext().finish();
            }
        }
        // Logged for both success and failure, with elapsed seconds at two decimals: 12340 ms
        // since initTime gives "12.34".
        if (getContext() != null && !getContext().isFromUCPage) {
            long currentTime = System.currentTimeMillis();
            double time = currentTime - initTime;
            String haitao = addrConfig.isHaitao ? "1" : "0";
            StatisticsTracker.trackEvent("app_address_detail_save", UCSAConstantUtil.buildAddressDetailSave(success ? "success" : "fail", type, haitao, String.format("%.2f", time / 1000.0), getContext().fromPage), getContext());
        }
    }

    /**
     * Called after every area change from either path; here it only re-runs the save-button check.
     */
    protected void checkLocationChange(String strProvince, String strCity, String strCounty) {
        checkModifyBtnEnable();
    }

    @Override
    public void onBindAddrComplete(boolean success) {
        if (success) {
            if (addrConfig.needBackManager) {
                switchFragment(16);
            } else {
                if (getContext() != null) {
                    getContext().finish();
                }
            }
        }
    }

    @Override
    public void onDeleteAddrComplete(boolean success, AddressResp.AddressDeleteRsp model) {

    }

    public void onSetDefaultAddrComplete(boolean success) {

    }

    @Override
    public boolean needAlert() {
        return !checkTextViewEmpty(receiveValue.getEditText()) ||
                !checkTextViewEmpty(phoneValue.getEditText()) ||
                !checkTextViewEmpty(provinceValue) ||
                !checkTextViewEmpty(streetValue.getEditText()) ||
                !checkTextViewEmpty(identityValue.getEditText());
    }

    protected boolean checkTextViewEmpty(TextView view) {
        // A null view counts as empty.
        return null == view ? true : TextUtils.isEmpty(getTextViewString(view));
    }


    /**
     * Walks the area levels: each pick closes the current dialog and requests the next level,
     * using the picked code as parent and passing the previously committed name. Only a level-3
     * pick commits province, city, county and code together.
     */
    private class ItemClick implements LocalSelectDialogFragment.OnItemClickListener {
        @Override
        public void onCLick(int level, AddressResp.AddressGetAreaItem item) {
            dismissLocalSelectDialog();
            if (null == item) {
                return;
            }

            switch (level) {
                case 1:
                    getPresenter().getAreaList(item.code, 2, strCity);
                    tmpProvince = item.name;
                    break;
                case 2:
                    getPresenter().getAreaList(item.code, 3, strCounty);
                    tmpCity = item.name;
                    break;
                case 3:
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

    /**
     * Dismisses, removes the fragment synchronously and clears the field, so a second call does
     * nothing.
     */
    private void dismissLocalSelectDialog() {
        if (null != mLocalDialog) {
            mLocalDialog.dismiss();
            FragmentManager fragmentManager = getChildFragmentManager();
            if (null != fragmentManager) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mLocalDialog);
                fragmentTransaction.commitNow();
            }
            mLocalDialog = null;
        }
    }

}
