package com.jm.android.selrelor.presenter.usercenter.address;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.view.usercenter.address.AddressView;
import com.selrelor.usercenter.component.api.UCApis;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.bean.AreaCodeResp;
import com.selrelor.usercenter.component.pojo.CheckAddress;
import com.jm.android.selrelor.usercenter.bean.LocationResp;
import com.selrelor.usercenter.component.tool.AddressDBHelper;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Presenter for the address edit screen: saves, deletes and binds addresses, loads area lists,
 * resolves area codes and looks up area ids in the local address database.
 */
@NBSInstrumented
public class EditItemPresenter<V extends UserCenterBaseView & AddressView> extends UserCenterBasePresenter<V> {
    /**
     * Stored so the getAreaList callback reports the values of the latest call; overlapping calls
     * all report the last ones.
     */
    private String defaultName;
    private int mAreaType;

    /**
     * 新增地址
     * @param realName 用户名
     * @param addr 详细地址
     * @param phone 手机号
     * @param address_code 区域代码
     * @param address_id 地址Id,更新传
     * @param identify_text 身份验证号
     * @param is_oversea 是否是海淘
     * @param isDefaultAddr 是否为默认地址
     */
    public void editAddr(String realName, String addr, String phone, String address_code, String address_id, String identify_text, Boolean is_oversea, int isDefaultAddr) {
        getView().showProgressDialog();
        UCApis.newEditArea(getView().getContext(), realName, addr, phone, address_code, address_id, identify_text, is_oversea, isDefaultAddr,
            new CommonRspHandler<AddressResp.AddressEditAreaResp>() {

                @Override
                public void onResponse(AddressResp.AddressEditAreaResp addressEditAreaResp) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // A parsed response can still carry a non-zero code; that case shows the
                        // server message and reports failure with a null result.
                        if (getCode() != 0) {
                            JmToast.show(getMessage());
                            getView().onEditAddrComplete(false, null);
                        } else {
                            getView().onEditAddrComplete(true, addressEditAreaResp);
                        }
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onEditAddrComplete(false, null);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onEditAddrComplete(false, null);
                    }
                }
            });
    }

    /**
     * 验证是否是手机号
     * @param mobiles 待验证的号码
     * @return 是否是手机号
     */
    public static boolean isCellPhone(String mobiles) {
        return NetworkUtils2.isMobileNumber(mobiles);
    }

    /**
     * 获取地区列表
     * @param addressIds 区域代码
     * @param addressType 地区级别
     * @param defaultName 默认名称
     */
    public void getAreaList(String addressIds, int addressType, String defaultName) {
        this.defaultName = defaultName;
        this.mAreaType = addressType;
        UCApis.newGetAreaList(getView().getContext(), addressIds, new CommonRspHandler<List<AddressResp.AddressGetAreaItem>>() {

            @Override
            public void onResponse(List<AddressResp.AddressGetAreaItem> addressGetAreaItems) {
                if (isViewAttached()) {
                    // The qualified name reads the field, so the callback reports the latest
                    // stored defaultName rather than this call's argument.
                    getView().onGetAreaComplete(true, mAreaType, EditItemPresenter.this.defaultName, addressGetAreaItems);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * 订单绑定地址
     * @param order_id 订单ID
     * @param address_id 地址ID
     */
    public void bindOrderAndAddr(final String order_id, final String address_id) {
        getView().showProgressDialog();
        UCApis.newChangeArea(null, order_id, address_id, new SimpleListener<CheckAddress>() {
            @Override
            public void onSuccess(final CheckAddress changeAreaResp) {
                // Same flow as the list screen: with an alert, completion waits for a dialog
                // button, and both buttons report success.
                if (changeAreaResp != null && changeAreaResp.alert != null) {
                    getView().showJMDialog(null, changeAreaResp.alert.note, changeAreaResp.alert.btnText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Router.create(changeAreaResp.alert.url).start(getContext());
                            getView().onBindAddrComplete(true);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            getView().onBindAddrComplete(true);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                } else {
                    getView().onBindAddrComplete(true);
                }
            }

        });
    }

    /**
     * 删除地址
     */
    public void deleteAddr(String address_id) {
        getView().showProgressDialog();
        // Only a successful delete reaches the view from this listener.
        UCApis.newDeleteAddr(getView().getContext(), address_id, new SimpleListener<AddressResp.AddressDeleteRsp>() {
            @Override
            public void onSuccess(AddressResp.AddressDeleteRsp addressDeleteRsp) {
                if (isViewAttached()) {
                    getView().onDeleteAddrComplete(true, addressDeleteRsp);
                }
            }
        });
    }

    /**
     * 根据省、市、区获取地址code
     * @param province 省
     * @param city 市
     * @param district 区
     * @param poiName 详细地址
     * @param provider 定位来源
     */
    public void getAreaCode(final String province, final String city, final String district, final String poiName, final String provider) {
        UCApis.getAreaCode(province, city, district, new CommonRspHandler<AreaCodeResp>() {

            @Override
            public void onResponse(AreaCodeResp areaCode) {
                if (isViewAttached()) {
                    // A null body counts as failure, so the view always learns which provider's
                    // lookup failed.
                    if (areaCode != null) {
                        getView().onGetAreaCodeSuccess(province, city, district, poiName, areaCode, provider);
                    } else {
                        getView().onGetAreaCodeFail(provider);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().onGetAreaCodeFail(provider);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().onGetAreaCodeFail(provider);
                }
            }
        });
    }

    /**
     * 获取定位级别
     */
    public void getLocationLevel(){
        UCApis.getLocateLevel(new CommonRspHandler<LocationResp>() {
            @Override
            public void onResponse(LocationResp obj) {
                // A null result is dropped, and failures are ignored, so the view only ever
                // receives a non-null level.
                if(isViewAttached()&&obj!=null) {
                    getView().onGetLocateLevelSuccess(obj.isLocateStreet);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                //不予处理
            }

            @Override
            public void onError(NetError error) {
                //不予处理
            }
        });
    }

    /**
     * 根据省名称获取省ID
     * @param provinceName 省名称
     * @return 省ID，未找到时为-1
     */
    public long getProvinceId(String provinceName) {
        // -1 is returned when there is no view or context, when no row matches, or when the query
        // throws.
        long provinceId = -1;
        if (getView() == null || getView().getContext() == null) {
            return provinceId;
        }
        SQLiteDatabase database = AddressDBHelper.getInstance(getView().getContext()).getReadableDatabase();
        Cursor cursor = null;
        try {
            final String queryString = "SELECT province.province_id FROM province where province.province_name=?";
            String[] queryArgs = new String[]{provinceName};
            // The declared type makes this test true for any non-null database; a null one reaches
            // the else branch, throws there and ends in -1.
            if (database instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        database,queryString,queryArgs);
            } else {
                cursor = database.rawQuery(queryString,queryArgs);
            }
            // When several rows match, the id of the last row read is returned.
            while (cursor.moveToNext()) {
                provinceId = cursor.getLong(0);
            }
        } catch (Exception e) {
            // The finally block still closes the cursor after this early return.
            return provinceId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return provinceId;
    }

    /**
     * 根据市名称、省ID查市ID
     * @param cityName 市名称
     * @param provinceId 省ID
     * @return 市ID，未找到时为-1
     */
    public long getCityId(String cityName, String provinceId) {
        long cityId = -1;
        // Unlike getProvinceId, this checks attachment through isViewAttached() before touching
        // the context.
        if (!isViewAttached()) {
            return cityId;
        }
        SQLiteDatabase database = AddressDBHelper.getInstance(getView().getContext()).getReadableDatabase();
        Cursor cursor = null;
        try {
            // The name is matched only within the given parent id, so the same city name under
            // another province is not picked up.
            final String queryString = "SELECT city.city_id FROM city where city.city_name=? and city.parent_id=?";
            String[] queryArgs = new String[]{cityName, provinceId};
            if (database instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        database,queryString,queryArgs);
            } else {
                cursor = database.rawQuery(queryString,queryArgs);
            }
            while (cursor.moveToNext()) {
                cityId = cursor.getLong(0);
            }
        } catch (Exception e) {
            return cityId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityId;
    }

    /**
     * 根据区名称、市ID查区ID
     * @param countyName 区名称
     * @param cityId 市ID
     * @return 区ID，未找到时为-1
     */
    public long getCountyId(String countyName, String cityId) {
        long countyId = -1;
        if (!isViewAttached()) {
            return countyId;
        }
        SQLiteDatabase database = AddressDBHelper.getInstance(getView().getContext()).getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same rules as getCityId: matched within the parent city, last matching row wins, and
            // -1 on no match or any exception.
            final String queryString = "SELECT county.county_id FROM county where county.county_name=? and county.parent_id=?";
            String[] queryArgs = new String[]{countyName, cityId};
            if (database instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        database,queryString,queryArgs);
            } else {
                cursor = database.rawQuery(queryString,queryArgs);
            }
            while (cursor.moveToNext()) {
                countyId = cursor.getLong(0);
            }
        } catch (Exception e) {
            return countyId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countyId;
    }
}
