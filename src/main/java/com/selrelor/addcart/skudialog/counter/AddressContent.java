/*
 * Parses an address-list response into Address objects and picks out the one whose address_id
 * equals default_address_id. Parsing stops early with an empty list when data is missing, when
 * addressCount is 0 or absent, or when addressList is empty.
 */
package com.selrelor.addcart.skudialog.counter;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressContent extends BaseJsonData {

    public List<Address> addresses = new ArrayList<>();
    public Address defaultAddress;

    @Override
    public void parse(JSONObject content) {
        super.parse(content);

        JSONObject data = content.optJSONObject("data");
        if (data == null) {
            return;
        }
        int addressCount = data.optInt("addressCount",0);
        if (addressCount == 0) {
            return;
        }

        String default_id = data.optString("default_address_id");
        JSONArray json = data.optJSONArray("addressList");
        if (json == null || json.length() <= 0) {
            return;
        }

        // Null entries are skipped. defaultAddress is parsed a second time from the same JSON, so
        // it is a separate object from the matching list entry, and with duplicate ids the last
        // match wins.
        for (int i = 0; i < json.length(); i++) {
            JSONObject value = json.optJSONObject(i);
            if (value == null) {
                continue;
            }

            Address address = new Address();
            address.parse(value);

            if (TextUtils.equals(address.address_id,default_id)) {
                defaultAddress = new Address();
                defaultAddress.parse(value);
            }

            addresses.add(address);
        }
    }
}
