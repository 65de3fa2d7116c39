/*
 * Chooses and shows a delivery address for a slide dialog. It picks a preferred address from
 * persisted settings, the logged-in user's server list, the device location or a fixed fallback
 * area, and pushes the result to the bound AddressResultView. selectedAddress is the shared head
 * item, and syncAddressList rebuilds addressList as that head followed by user addresses whose
 * text differs from it. The area picker chains requests from province to city to county, each
 * using the first entry's code as the parent of the next level. Place names map to numeric ids
 * through three SQLite lookups that yield -1 on a miss. bindView must run before any path that
 * reaches addressView.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.detail.product.views.AddressResultView;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.bean.AddressResp.AddressGetAreaItem;
import com.jm.android.selrelor.usercenter.bean.AddressResp.AddressGetListResp;
import com.jm.android.selrelor.usercenter.bean.AddressResp.AddressItem;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The instrumentation annotation pairs with the NBSSQLiteInstrumentation.rawQuery wrapper used by
 * the three id lookups at the end of the class.
 */
@NBSInstrumented
public class AddressDialogPresenter {


    /**
     * Carries the showAddressDetail calls that end useDefaultAddress and applyLocation; the list
     * update before each of those runs on the calling thread instead.
     */
    private LeakSafeHandler mainThreadRunner;
    private Context context;
    /**
     * Bound to the SELRELOR settings database. It stays null when the constructor gets a null
     * dialog, and the constructor then skips loadLocalAddress.
     */
    private SettingManager settings;

    /**
     * Holds the addressList of the last successful GetAddressList response. In loadUserAddresses,
     * when no head was chosen yet, it is replaced by a copy with nulls dropped, the default
     * address first and every item marked status "2".
     */
    private List<AddressItem> userAddressList;
    /**
     * syncAddressList clears and rebuilds this list, while syncUserAddresses only appends to it;
     * both hand it to the view.
     */
    private List<AddressItem> addressList = new ArrayList<>();//总列表，包含默认自定义
    /**
     * Status "1" marks a located or fallback area and "2" a user address. loadLocalAddress
     * discards any persisted item with status "1", so only other statuses survive a restart.
     */
    private AddressItem selectedAddress;//首选地址   (用户自定义,用户默认,本地缓存，当前默认)
    /**
     * Filled either by the constructor's prefetch or by loadProvinces; the city and county lists
     * below are replaced wholesale on every non-empty response.
     */
    private List<AddressResp.AddressGetAreaItem> provinceList;
    private List<AddressResp.AddressGetAreaItem> cityList;
    private List<AddressResp.AddressGetAreaItem> countyList;
    /**
     * Package-private and set only by bindView; every response handler dereferences it, so it must
     * be bound before requests complete.
     */
    AddressResultView addressView;
    private AddressSlideDialog dialog;


    /**
     * Resolves the persisted head synchronously, then starts a province prefetch whose result
     * later lets loadProvinces skip its own request.
     */
    public AddressDialogPresenter(AddressSlideDialog dialog) {
        this.mainThreadRunner = new LeakSafeHandler();
        if (dialog != null) {
            this.context = dialog.getContext();
            this.dialog = dialog;
            // Settings exist only when a dialog is supplied; methods that write settings assume
            // this non-null state.
            this.settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
        }

        if (this.settings != null) {
            // The persisted address takes priority, and loadUserAddresses only promotes a server
            // address when this left selectedAddress null.
            this.selectedAddress = loadLocalAddress();
        }

        provinceList = new ArrayList<>();
        // Parent code "0" requests the top-level areas. The isEmpty guard means that if
        // loadProvinces already stored its own list, this late response is dropped instead of
        // appended.
        requestAreas("0", new CommonRspHandler<List<AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {
            }

            @Override
            public void onError(NetError error) {
            }

            @Override
            public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {
                if (addressGetAreaItem != null && addressGetAreaItem.size() > 0 && provinceList.isEmpty()) {
                    provinceList.addAll(addressGetAreaItem);
                }
            }
        });


    }

    /**
     * 读取本地地址数据
     */
    public AddressItem loadLocalAddress() {

        AddressItem addressItem = null;
        // Six keys are read; all default to an empty string except status and uid, which default
        // to "0".
        String code = settings.getString(AddressPrefKeys.localCodeKey, "");
        String address_id = settings.getString(AddressPrefKeys.localIdKey, "");
        String simple_address = settings.getString(AddressPrefKeys.simpleAddressKey, "");
        String detail_address = settings.getString(AddressPrefKeys.detailAddressKey, "");
        String status = settings.getString(AddressPrefKeys.isLocalKey, "0");
        String localUid = settings.getString(AddressPrefKeys.localUidKey, "0");

        // A stored address counts only when both the short address text and the district code are
        // present; otherwise null is returned without touching settings.
        if (!TextUtils.isEmpty(simple_address) && !TextUtils.isEmpty(code)) {
            //存在简易地址 切 状态码

            String userId = LoginAccountManager.getUserId(context);
            // Stored data belongs to another account when its uid is non-empty and differs from
            // the current user id. For example, a missing uid reads as "0", so with user "123"
            // logged in the data is wiped and null returned.
            if(!TextUtils.isEmpty(localUid) && !TextUtils.equals(userId,localUid)){
                // Clearing writes empty strings and status "0", and saveLocalAddress also stamps
                // the current user id, so the next read passes the uid check.
                saveLocalAddress("", "", "", "", "0");
            }else {
                LogManager.getInstance().logInfo("AddressDialogPresenter", "本地数据 = " + simple_address + detail_address);
                // A status "1" entry came from location or the fallback area. It is erased rather
                // than restored, so the next showCurrentAddress locates afresh.
                if (!TextUtils.equals(status, "1")) { //不为当前地址
                    addressItem = new AddressItem();
                    addressItem.address = detail_address;
                    addressItem.structured_address_new = simple_address;
                    addressItem.address_id = address_id;
                    addressItem.district_code = code;
                    addressItem.uid = localUid;
                    addressItem.status = status;
                } else {
                    //清空当前地址
                    saveLocalAddress("", "", "", "", "0");
                }
            }
        }
        // Null when nothing usable is stored, when the owner differs, or when the stored entry had
        // status "1".
        return addressItem;
    }


    /**
     * 加载用户地址数据
     */
    public void loadUserAddresses() {
        // Logged-in users fetch their address list on a new thread; anyone else falls straight
        // through to showCurrentAddress, which shows the head or starts locating.
        LogManager.getInstance().logInfo("AddressDialogPresenter", "请求用户数据");
        if (SelreLorBaseActivity.isLogin(context)) {
            LogManager.getInstance().logInfo("AddressDialogPresenter", "用户已登录");
            String userId = LoginAccountManager.getUserId(context);
            // Records the current uid up front, so a later loadLocalAddress treats any persisted
            // data as belonging to this user.
            settings.putString(AddressPrefKeys.localUidKey, userId);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        requestUserAddresses(new CommonRspHandler<AddressGetListResp>() {
                            @Override
                            public void onFail(BaseJsonData response) {

                                // A failed or errored list request still shows something: the
                                // existing head, or a located or fallback area.
                                showCurrentAddress();

                            }

                            @Override
                            public void onError(NetError error) {

                                showCurrentAddress();

                            }

                            @Override
                            public void onResponse(AddressGetListResp addressGetListResp) {

                                // A null body is handled like a failure; userAddressList keeps its
                                // previous value in that case.
                                if (addressGetListResp != null) {
                                    userAddressList = addressGetListResp.addressList;
                                    LogManager.getInstance().logInfo("AddressDialogPresenter", "请求用户数据成功  size = " + userAddressList.size());
                                    // Only when no persisted head exists does the server list
                                    // decide the head; otherwise the persisted item is redisplayed
                                    // and the list merely rebuilt.
                                    if (selectedAddress == null) {
                                        List<AddressItem> addressListTemp = new ArrayList<>();
                                        LogManager.getInstance().logInfo("AddressDialogPresenter", "更新用户数据");
                                        for (AddressItem addressItem:userAddressList) {
                                            // Null entries are dropped from the copy.
                                            if(addressItem!= null){
                                                addressItem.status = "2";//用户地址
                                                // The item whose id equals default_address_id goes
                                                // to index 0 and the rest keep server order. For
                                                // example, ids A, B, C with default B become B, A,
                                                // C, and B becomes the head.
                                                if(TextUtils.equals(addressGetListResp.default_address_id,addressItem.address_id)){
                                                    LogManager.getInstance().logInfo("AddressDialogPresenter", "默认ID = "+addressGetListResp.default_address_id);
                                                    LogManager.getInstance().logInfo("AddressDialogPresenter", "地址ID = "+addressItem.address_id + "   默认地址 = " + addressItem.structured_address_new + addressItem.address);
                                                    addressItem.is_default = true;
                                                    addressListTemp.add(0,addressItem);
                                                }else{
                                                    LogManager.getInstance().logInfo("AddressDialogPresenter", "地址ID = "+addressItem.address_id + "   普通地址 = " + addressItem.structured_address_new + addressItem.address);
                                                    addressItem.is_default = false;
                                                    addressListTemp.add(addressItem);
                                                }
                                            }
                                        }

                                        userAddressList = addressListTemp;
                                        // An empty server list leaves selectedAddress null, so
                                        // showCurrentAddress goes on to locate.
                                        if(userAddressList.size()>0){
                                            LogManager.getInstance().logInfo("AddressDialogPresenter", "将用户数据设置为第一条");
                                            selectedAddress = userAddressList.get(0);
                                            addressView.showAddressDetail(selectedAddress);
                                        }else{
                                            showCurrentAddress();
                                        }
                                    } else {
                                        LogManager.getInstance().logInfo("AddressDialogPresenter", "更新本地数据");
                                        addressView.showAddressDetail(selectedAddress);
                                    }
                                    // Runs after the head is settled, because syncAddressList
                                    // compares every user address with the list's first item.
                                    syncAddressList();
                                }else {
                                    showCurrentAddress();
                                }
                            }
                        });
                    }
                }).start();

        } else {
            LogManager.getInstance().logInfo("AddressDialogPresenter", "用户未登录");

            showCurrentAddress();
        }


    }

    /**
     * 同步用户地址数据
     */
    public void syncUserAddresses() {
        // Refreshes the list without changing the head. It appends server addresses whose
        // address_id is not yet in addressList and redraws only when something was added; failures
        // are ignored.
        if (SelreLorBaseActivity.isLogin(context)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestUserAddresses(new CommonRspHandler<AddressGetListResp>() {
                        @Override
                        public void onFail(BaseJsonData response) {

                        }

                        @Override
                        public void onError(NetError error) {

                        }

                        @Override
                        public void onResponse(AddressGetListResp addressGetListResp) {

                            if (addressGetListResp != null) {
                                boolean isSame = false;
                                boolean isDataChanged = false;
                                // Uses the raw server list, so these items keep the status the
                                // server sent instead of being set to "2".
                                List<AddressItem> addressListTemp = addressGetListResp.addressList;
                                for (AddressItem addressItem : addressListTemp) {
                                    isSame = false;
                                    int size = addressList.size();
                                    if (addressList != null) {
                                        for (int i = 0; i < size; i++) {
                                            AddressItem itemTemp = addressList.get(i);
                                            // On the first comparison step the head is inserted at
                                            // the front if missing. size was read before the
                                            // insert, so the inner loop still stops at the old
                                            // count, and an empty list never gets the head here.
                                            if (i==0 && selectedAddress != null && !addressList.contains(selectedAddress) ) { //如果选中默认地址列表中不存在，
                                                if(size <1){
                                                    addressList.add(selectedAddress);
                                                }else{
                                                    addressList.add(0,selectedAddress);
                                                }
                                            }

                                            // Matching is by address_id only; two items with
                                            // different text but the same id count as the same
                                            // address.
                                            if (TextUtils.equals(addressItem.address_id, itemTemp.address_id)) {
                                                isSame = true;
                                                break;
                                            }
                                        }
                                        // For example, with ids X and Y already listed and a
                                        // response of Y and Z, only Z is appended and the view is
                                        // redrawn once after the loop.
                                        if (!isSame) {
                                            isDataChanged = true;
                                            addressList.add(addressItem);
                                        }
                                    }
                                }

                                if(isDataChanged){ //如果数据变化
                                    LogManager.getInstance().logInfo("AddressDialogPresenter", "列表数据更改 同步列表 数据");
                                    addressView.showAddressList(addressList);
                                }
                            }
                        }
                    });
                }
            }).start();


        }

    }

    /**
     * With no head it falls back to locate; otherwise it shows the head and rebuilds the list so
     * that user addresses follow it.
     */
    private void showCurrentAddress() {
        if (selectedAddress == null) {
            //无可用数据
            //直接定位 "地区"
            locate();
        } else {
            addressView.showAddressDetail(selectedAddress);

            //用户数据不为空时要更新本地用户数据
            //本地首项不为空，可是用户地址没有当前地址，要添加到用户列表中数据
            syncAddressList();


        }
    }

    /**
     * Final fallback when permission is denied, no fix arrives or the located names are not found
     * in the database. Each id depends on the previous one, so a missing province gives -1, and
     * the city query then runs with parent "-1".
     */
    private void useDefaultAddress() {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "启用默认地址");
        AddressItem addressItem = new AddressItem();
        //默认使用北京数据
        long provinceId = queryProvinceId("北京市");
        long cityId = queryCityId("市辖区", provinceId + "");
        long countyId = queryCountyId("东城区", cityId + "");
        addressItem.address = "";
        addressItem.structured_address_new = "北京市市辖区东城区";
        addressItem.province_code = provinceId + "";
        addressItem.city_code = cityId + "";
        addressItem.district_code = countyId + "";
        addressItem.address_id = "";
        // Status "1" keeps this area from being restored as the head on the next loadLocalAddress.
        addressItem.status = "1";
        selectedAddress = addressItem;

        // Rebuilds the list on the calling thread; only the detail view update is posted to the
        // handler.
        syncAddressList();
        // Copies the item into an effectively final local that the Runnable can capture.
        AddressItem addressItemTemp = addressItem;
        mainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                addressView.showAddressDetail(addressItemTemp);
            }
        });
    }

    /**
     * 定位
     */
    public void locate() {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "开始 定位");
        // A location already held by LocationManager2 is used at once; permissions and a fresh fix
        // are requested only when none exists.
        LocationInfo locationInfo = LocationManager2.getRealLocation(context);
        if (locationInfo == null) {
            // Fine and coarse location are requested together. onGranted starts one location
            // request, and onDenied goes straight to the fallback area.
            AndPermission.with(context).runtime().permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").onGranted(new com.yanzhenjie.permission.Action<List<String>>() {

                @Override
                public void onAction(List<String> data) {
                    LocationManager2.locate(context, new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // The callback ignores its AMapLocation argument and re-reads
                            // getRealLocation, treating a still-null result as a failed fix.
                            LocationInfo locationInfo = LocationManager2.getRealLocation(context);
                            if (locationInfo == null) {
                                LogManager.getInstance().logInfo("AddressDialogPresenter", "定位失败");

                                // A failed fix gives the fixed fallback area rather than leaving
                                // the head empty.
                                useDefaultAddress();
                            } else {
                                applyLocation(locationInfo);
                            }
                        }
                    });
                }
            }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    LogManager.getInstance().logInfo("AddressDialogPresenter", "定位失败");

                    useDefaultAddress();
                }
            }).start();

        } else {
            applyLocation(locationInfo);
        }

    }


    /**
     * The city name is normalized before lookup, and each query uses the previous level's id as
     * parent. A single miss therefore turns every later id into -1 and sends control to
     * useDefaultAddress.
     */
    private void applyLocation(LocationInfo locationInfo) {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "定位成功");
        String city = locationInfo.city;
        String province = locationInfo.province;
        String district = locationInfo.district;

        city = normalizeCity(city);
        long provinceId = queryProvinceId(province); //查询省编号
        long cityId = queryCityId(city, provinceId + "");//查询市编号
        long countryId = queryCountyId(district, cityId + ""); //查询县编号
        // For example, if the province resolves to 11 but the city name is absent, cityId is -1,
        // the county query with parent "-1" matches nothing, and the fallback runs.
        if (provinceId != -1 && cityId != -1 && countryId != -1) {
            LogManager.getInstance().logInfo("MyLocationListener", "获取数据库数据成功");
            AddressItem addressItem = new AddressItem();

            // The display text joins the province, the already normalized city and the district,
            // and it has no detail part.
            addressItem.structured_address_new = province + city + district;
            addressItem.address = "";
            addressItem.status = "1";
            addressItem.province_code = provinceId + "";
            addressItem.city_code = cityId + "";
            addressItem.district_code = countryId + "";
            addressItem.address_id = "";
            // The located area replaces any earlier head. Its empty address_id and status "1" mark
            // it as a non-user address.
            selectedAddress = addressItem;
            syncAddressList();

            AddressItem addressItemTemp = addressItem;
            mainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    addressView.showAddressDetail(addressItemTemp);
                }
            });
        } else {
            LogManager.getInstance().logInfo("MyLocationListener", "获取数据库数据失败");
            useDefaultAddress();
        }
    }

    /**
     * Returns a fixed city-level name when the input equals one of the four listed names, so those
     * places match a province whose only city row uses that name. Any other input, including null,
     * comes back unchanged.
     */
    public String normalizeCity(String city) {
        String[] strArray = new String[]{"北京市", "天津市", "上海市", "重庆市"};
        for (String str : strArray) {
            if (TextUtils.equals(str, city)) {
                city = "市辖区";
                break;
            }
        }
        return city;
    }


    //同步地址数据
    private void syncAddressList() {
        // The list is rebuilt from scratch each time: the head first, then user addresses whose
        // structured text plus detail text differs from the head's.
        addressList.clear();
        LogManager.getInstance().logInfo("AddressDialogPresenter", "同步列表 数据");
        if (selectedAddress != null && !addressList.contains(selectedAddress)) {
            addressList.add(selectedAddress);

            LogManager.getInstance().logInfo("AddressDialogPresenter", "同步列表数据 首条不为空");
        }
        if (userAddressList != null) {
            for (AddressItem addressItem : userAddressList) {
                if (!addressList.contains(addressItem)) {
                    // Compares only against index 0, so this loop relies on the head having been
                    // added above. With no head and a non-empty user list, index 0 would be
                    // missing.
                    AddressItem addressItemTemp = addressList.get(0);
                    String tempData = addressItemTemp.structured_address_new + addressItemTemp.address;
                    String userData = addressItem.structured_address_new + addressItem.address;
                    LogManager.getInstance().logInfo("AddressDialogPresenter", "列表首条相关数据 = " + tempData);
                    LogManager.getInstance().logInfo("AddressDialogPresenter", "用户列表条目数据 = " + userData);
                    // For example, a head reading "X District" + "No. 1" and a user address with
                    // the same two parts is skipped, so a persisted copy of a user address is not
                    // listed twice.
                    if (!TextUtils.equals(tempData, userData)) { //列表首条数据与一次请求用户数据不同
                        LogManager.getInstance().logInfo("AddressDialogPresenter", "首条 与 用户数据不相同，添加到列表中");
                        // Marks the shared item object itself, so userAddressList sees status "2"
                        // too.
                        addressItem.status = "2";//用户地址
                        if (!addressList.contains(addressItem)) {
                            addressList.add(addressItem);
                        }
                    }
                }
            }
        }
        // The view is redrawn even when the list holds only the head.
        addressView.showAddressList(addressList);
    }

    //保存本地地址数据
    private void saveLocalAddress(String simpleAddress, String detailAddress, String code, String address_id, String status) {
        // The uid is always the current user's, whatever the other arguments are; in this class
        // the callers pass only empty strings to clear the stored address.
        String localUid = LoginAccountManager.getUserId(context);
        settings.putString(AddressPrefKeys.simpleAddressKey, simpleAddress);
        settings.putString(AddressPrefKeys.detailAddressKey, detailAddress);
        settings.putString(AddressPrefKeys.localCodeKey, code);
        settings.putString(AddressPrefKeys.localUidKey, localUid);
        settings.putString(AddressPrefKeys.localIdKey, address_id);
        settings.putString(AddressPrefKeys.isLocalKey, status);
    }


    /* ******************************************《《《《first*******************************************/
    /**
     * 开始创建 地址
     */
    public void startAddressCreation() {
        // Entry point for the area picker: it fills all three levels, starting from the first
        // province, and shows them together.
        loadProvinces();
    }
    /**
     * 首次创建建 请求api requestProvinceData()
     */
    private void loadProvinces() {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "首次创建建 请求api requestProvinceData()");
        // Reuses the constructor's prefetch when it has landed; otherwise it requests the top
        // level itself and replaces provinceList with the response.
        if (provinceList == null || provinceList.isEmpty()) {
            requestAreas("0", new CommonRspHandler<List<AddressGetAreaItem>>() {
                @Override
                public void onFail(BaseJsonData response) {

                }

                @Override
                public void onError(NetError error) {

                }

                @Override
                public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {

                    if (addressGetAreaItem != null && addressGetAreaItem.size() > 0) {
                        provinceList = addressGetAreaItem;
                        AddressGetAreaItem addressGetAreaItem1 = addressGetAreaItem.get(0);
                        if (addressGetAreaItem1 != null) {
                            // The first province's code is the parent for the city request, so the
                            // initial picker shows the first province, its first city and that
                            // city's counties.
                            loadFirstCities(addressGetAreaItem1.code);
                        }
                    }
                }
            });
        } else {
            AddressGetAreaItem  addressItemTemp = provinceList.get(0);
            if (addressItemTemp != null) {
                loadFirstCities(addressItemTemp.code);
            }
        }
    }

    /**
     * 首次创建建 请求api requestCityData()
     */
    private void loadFirstCities(String dataCode) {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "首次创建建 请求api requestCityData()");
        requestAreas(dataCode, new CommonRspHandler<List<AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {

                if (addressGetAreaItem != null && addressGetAreaItem.size() > 0) {
                    // Stored before the county request so that loadFirstCounties can check all
                    // three lists together.
                    cityList = addressGetAreaItem;
                    AddressGetAreaItem addressGetAreaItem1 = addressGetAreaItem.get(0);
                    if (addressGetAreaItem1 != null) {
                        loadFirstCounties(addressGetAreaItem1.code);
                    }
                }

            }
        });
    }

    /**
     * 首次创建建 请求api requestCountyData()
     */
    private void loadFirstCounties(String dataCode) {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "首次创建建 请求api requestCityData()");


        requestAreas(dataCode, new CommonRspHandler<List<AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {

                // Assigned even when the response is null or empty; the picker is shown only when
                // all three lists are non-empty and a dialog exists.
                countyList = addressGetAreaItem;

                if (provinceList != null && provinceList.size() > 0 && cityList != null && cityList.size() > 0 && countyList != null && countyList.size() > 0) {
                        if(dialog != null){
                            addressView.showAddressAreas(provinceList, cityList, countyList);
                        }
                }
            }
        });

    }

    /***************************************《《《《second*****************************************/


    public void loadCities(String dataCode, String key) {
        // Runs when a province is chosen. It pushes the cities to the dialog and then cascades to
        // the counties of the first city; the dialog must be non-null here.
        LogManager.getInstance().logInfo("AddressDialogPresenter", "requestCityData()   name = " + key);

        requestAreas(dataCode, new CommonRspHandler<List<AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {

                if (addressGetAreaItem != null && addressGetAreaItem.size() > 0) {
                    cityList = addressGetAreaItem;
                    // The dialog is updated before the county request, so the city column changes
                    // first and the county column follows when its response arrives.
                    dialog.updateCityData(addressGetAreaItem);
                    AddressGetAreaItem addressGetAreaItem1 = addressGetAreaItem.get(0);
                    if (addressGetAreaItem1 != null) {
                        loadCounties(addressGetAreaItem1.code, addressGetAreaItem1.name);
                    }
                }
            }
        });
    }

    /**
     * Runs when a city is chosen, or from loadCities for the first city. Empty or failed responses
     * leave the dialog's counties as they were.
     */
    public void loadCounties(String dataCode, String key) {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "requestCountyData()   name = " + key);

        requestAreas(dataCode, new CommonRspHandler<List<AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(List<AddressGetAreaItem> addressGetAreaItem) {
                if (addressGetAreaItem != null && addressGetAreaItem.size() > 0) {
                    countyList = addressGetAreaItem;
                    dialog.updateCountyData(addressGetAreaItem);
                }
            }
        });
    }

    /***************************************《《《《Third*****************************************/


    public void requestAreas(String parent_area_code, CommonRspHandler<List<AddressGetAreaItem>> callback) {
        // Posts parent_area_code and returns its children through the callback; "0" asks for the
        // top level. The cast means the handler must also be a BaseJsonData, and the same object
        // serves as the parameter listener.
        String rpcType = "Address/GetAreaList";
        HashMap<String, String> param = new HashMap<>();
        param.put("parent_area_code",parent_area_code);
        ApiRequest request = new ApiBuilder("https://psapi.shop.example/", "/" + rpcType).setParams(param).setNetResponse((BaseJsonData) callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * Sends no parameters of its own, so the user's list depends on the request signing and
     * session that ApiRequest supplies.
     */
    private void requestUserAddresses(CommonRspHandler<AddressGetListResp> callback) {
        String rpcType = "v1/Address/GetAddressList";
        HashMap<String, String> param = new HashMap<>();
        ApiRequest request =

                new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + rpcType).setParams(param).setNetResponse((BaseJsonData) callback)
                        .setMethodType(ApiTool.MethodType.POST)
                        .setParamListener(callback).build();


        request.signRequest();
    }

    public void bindView(AddressResultView view) {
        this.addressView = view;
    }


    /**
     * Checks whether a product can ship to a city code with a GET. A deliverable result reports
     * true; otherwise the server message is copied onto addressItem and false reported. A null
     * body reports false without a message, and failure or error calls onCheckFailed.
     */
    public void checkDelivery(String areaId, String productId, String itemId, String deliveryType, String brand, AddressItem addressItem) {
        LogManager.getInstance().logInfo("AddressDialogPresenter", "开始验证地址");

        CommonRspHandler<AddressCheckHandlder> callback = new CommonRspHandler<AddressCheckHandlder>() {
            @Override
            public void onResponse(AddressCheckHandlder addressCheckHandlder) {

                if (addressCheckHandlder != null) {
                    if (addressCheckHandlder.isCanDelivery()) {
                        addressView.showCheckResult(true, addressItem);
                    } else {
                        addressItem.message = addressCheckHandlder.getMessage();
                        addressView.showCheckResult(false, addressItem);
                    }

                } else {
                    addressView.showCheckResult(false, addressItem);
                }

            }

            @Override
            public void onFail(BaseJsonData response) {
                addressView.onCheckFailed();
            }

            @Override
            public void onError(NetError error) {
                addressView.onCheckFailed();
            }
        };

        String rpcType = "Product/CheckDeliveryAddress";
        HashMap<String, String> param = new HashMap<>();
        param.put("city_code", areaId);
        param.put("product_id", productId);
        param.put("item_id", itemId);
        param.put("item_type", deliveryType);
        // shipping_system_id is sent only when brand is non-empty.
        if (!TextUtils.isEmpty(brand)) {
            param.put("shipping_system_id",brand);
        }
        ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, "/" + rpcType).setParams(param).setNetResponse((BaseJsonData) callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * Parameterized lookup of a province id by exact name. With several matching rows the last one
     * wins. It returns -1 when context is null, nothing matches or any exception is thrown, and
     * the finally block closes the cursor on every path.
     */
    public long queryProvinceId(String provinceName) {
        long dataBaseId = -1;
        if (context == null) {
            return dataBaseId;
        }
        Cursor cursor = null;
        try {
            AddressDatabase addressDatabase = AddressDatabase.getInstance(context);
            SQLiteDatabase db = addressDatabase.getDatabase();
            String raw = "SELECT province.province_id FROM province where province.province_name=?";
            String[] str = {provinceName};
            cursor = NBSSQLiteInstrumentation.rawQuery(db, raw, str);
            while (cursor.moveToNext()) {
                dataBaseId = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataBaseId;
    }

    /**
     * Looks up a city by name within one province id. The parent is compared as a string, so -1
     * from a failed province lookup matches no row and also yields -1.
     */
    public long queryCityId(String cityName, String provinceID) {

        if (context == null) {
            return -1;
        }
        long dataBaseId = -1;
        Cursor cursor = null;
        try {
            AddressDatabase addressDatabase = AddressDatabase.getInstance(context);
            SQLiteDatabase db = addressDatabase.getDatabase();
            String raw = "SELECT city.city_id FROM city where city.city_name=? and city.parent_id=?";
            String[] str = {cityName, provinceID};
            cursor = NBSSQLiteInstrumentation.rawQuery(db, raw, str);

            while (cursor.moveToNext()) {
                dataBaseId = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataBaseId;
    }

    /**
     * Looks up a county by name within one city id, with the same -1 result for a null context, no
     * match or a swallowed exception as the two lookups above.
     */
    public long queryCountyId(String countyName, String cityID) {

        long dataBaseId = -1;
        if (context == null) {
            return dataBaseId;
        }
        Cursor cursor = null;
        try {
            AddressDatabase addressDatabase = AddressDatabase.getInstance(context);
            SQLiteDatabase db = addressDatabase.getDatabase();
            String raw = "SELECT county.county_id FROM county where county.county_name=? and county.parent_id=?";
            String[] str = {countyName, cityID};
            cursor = NBSSQLiteInstrumentation.rawQuery(db, raw, str);

            while (cursor.moveToNext()) {
                dataBaseId = cursor.getLong(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataBaseId;
    }

}
