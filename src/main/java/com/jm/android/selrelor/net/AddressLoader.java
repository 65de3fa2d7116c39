package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.selrelor.tools.UrlPath;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

/**
 * The address screens' requests (list, one address, add, update) through {@link ApiClient}: the
 * answer is parsed into the given handler and the callback is told on the main thread. The
 * parameters carry the names the address handlers read back (address_id, receiver_name, address,
 * mobile/phone, province/city/district/street codes, id_card_num).
 */
public class AddressLoader {

    /** The user's addresses. */
    public static void loadAddressList(Context context, BaseJsonData handler, ApiCallback callback) {
        ApiClient.request(context, handler, new HashMap<String, String>(), UrlPath.ADDRESS_ADDRESSES, callback);
    }

    public static void requestAddressList(Context context, BaseJsonData handler, ApiCallback callback) {
        loadAddressList(context, handler, callback);
    }

    /** One address by its id. */
    public static void loadAddress(Context context, BaseJsonData handler, String addressId, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressId);
        ApiClient.request(context, handler, params, UrlPath.ADDRESS_ADDRESS, callback);
    }

    public static void load(Context context, BaseJsonData handler, String addressId, ApiCallback callback) {
        loadAddress(context, handler, addressId, callback);
    }

    /** Deletes the address addressId. */
    public static void removeAddress(Context context, BaseJsonData handler, String addressId, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressId);
        ApiClient.request(context, handler, params, UrlPath.ADDRESS_REMOVE, callback);
    }

    /** Saves the changes of the address addressId. */
    public static void updateAddress(Context context, BaseJsonData handler, String addressId, String receiverName,
            String detailAddress, String provinceCode, String cityCode, String districtCode, String streetCode,
            String phone, String identity, ApiCallback callback) {
        Map<String, String> params = addressParams(receiverName, detailAddress, provinceCode, cityCode, districtCode,
                streetCode, phone, identity);
        params.put("address_id", addressId);
        ApiClient.request(context, handler, params, UrlPath.ADDRESS_UPDATE, callback);
    }

    /** Saves a new address (the form of the new-address page, which has no id yet). */
    public static void updateAddress(Context context, BaseJsonData handler, String receiverName, String detailAddress,
            String provinceCode, String cityCode, String districtCode, String streetCode, String phone,
            String identity, ApiCallback callback) {
        addAddress(context, handler, receiverName, detailAddress, provinceCode, cityCode, districtCode, streetCode,
                phone, identity, callback);
    }

    /** Adds a new address. */
    public static void addAddress(Context context, BaseJsonData handler, String receiverName, String detailAddress,
            String provinceCode, String cityCode, String districtCode, String streetCode, String phone,
            String identity, ApiCallback callback) {
        ApiClient.request(context, handler, addressParams(receiverName, detailAddress, provinceCode, cityCode,
                districtCode, streetCode, phone, identity), UrlPath.ADDRESS_ADD, callback);
    }

    private static Map<String, String> addressParams(String receiverName, String detailAddress, String provinceCode,
            String cityCode, String districtCode, String streetCode, String phone, String identity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiver_name", receiverName);
        params.put("address", detailAddress);
        params.put("province_code", provinceCode);
        params.put("city_code", cityCode);
        params.put("district_code", districtCode);
        params.put("street_code", streetCode);
        params.put("mobile", phone);
        params.put("phone", phone);
        if (identity != null && identity.length() > 0) {
            params.put("id_card_num", identity);
        }
        return params;
    }
}
