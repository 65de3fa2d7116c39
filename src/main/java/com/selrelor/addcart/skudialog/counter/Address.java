/*
 * Holds one delivery address parsed from a JSON entry and renders it as a single display line.
 * parse fills the fields from fixed keys and derives province, city and district by splitting the
 * structured_address text. The two format methods then join those parts with the detail address,
 * spaced or run together, and both leave out the city when CheckUtils.checkCity(province) returns
 * true. The copy constructor gives an independent instance, since every field is an immutable
 * String.
 */
package com.selrelor.addcart.skudialog.counter;

import android.text.TextUtils;

import com.selrelor.addcart.tools.CheckUtils;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("StringBufferReplaceableByString")
public class Address implements Serializable {

    public String uid;
    public String receiver;
    public String phone;
    public String address_id;
    public String province;
    public String city;
    public String district;
    public String province_code;
    public String city_code;
    public String district_code;
    public String street_code;
    public String area_address_i;
    public String area_address_ii;
    public String detail_address;

    /**
     * Both coordinates default to "-1". parse never sets them, so only the copy constructor or a
     * direct assignment changes them.
     */
    public String latitude = "-1";
    public String longitude = "-1";

    public Address() {
        // Passing null leaves every field at its default: null for the text fields and "-1" for
        // the coordinates.
        this(null);
    }

    public Address(Address address) {
        if (address != null) {
            this.uid = address.uid;
            this.receiver = address.receiver;
            this.phone = address.phone;
            this.address_id = address.address_id;
            this.province = address.province;
            this.city = address.city;
            this.district = address.district;
            this.province_code = address.province_code;
            this.city_code = address.city_code;
            this.district_code = address.district_code;
            this.street_code = address.street_code;
            this.area_address_i = address.area_address_i;
            this.area_address_ii = address.area_address_ii;
            this.detail_address = address.detail_address;
            this.latitude = address.latitude;
            this.longitude = address.longitude;
        }
    }

    /**
     * Reads one address entry; "structured_address" is split on "-" into province, city and district.
     *
     * @param content
     */
    public void parse(JSONObject content) {
        // optString gives an empty string rather than null for a missing key, so none of these
        // fields is null after parse.
        uid = content.optString("uid");
        receiver = content.optString("receiver_name");
        phone = content.optString("hp");
        address_id = content.optString("address_id");
        province_code = content.optString("province_code");
        city_code = content.optString("city_code");
        district_code = content.optString("district_code");
        street_code = content.optString("street_code");
        area_address_i = content.optString("structured_address");
        area_address_ii = content.optString("structured_address_new");
        detail_address = content.optString("address");
        if (!TextUtils.isEmpty(area_address_i)) {
            if (area_address_i.contains("-")) {
                // Example: "A-B-C" gives province A, city B and district C, while "A-B" sets only
                // province and city and leaves district as it was (null on a fresh object). split
                // drops trailing empty pieces, so "A-B-" also yields just two parts.
                String[] addressStr = area_address_i.split("-");
                int length = addressStr.length;
                if (length > 0) {
                    province = addressStr[0];
                }
                if (length > 1) {
                    city = addressStr[1];
                }
                if (length > 2) {
                    district = addressStr[2];
                }
            } else {
                // Without a dash, the whole text becomes the province and city and district are
                // left untouched.
                province = area_address_i;
            }
        }

    }

    public String formatAddressI() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province).append(" ");
        }

        if (!TextUtils.isEmpty(city)) {
            // The city is left out when checkCity accepts the province; formatAddressII applies
            // the same test.
            if (!CheckUtils.checkCity(province)) {
                builder.append(city).append(" ");
            }
        }

        if (!TextUtils.isEmpty(district)) {
            builder.append(district).append(" ");
        }

        if (!TextUtils.isEmpty(detail_address)) {
            builder.append(detail_address);
        }
        return builder.toString();
    }

    /**
     * Uses the same parts and skips as formatAddressI but joins them with no separators. For
     * example, province P, city C, district D and detail X give "PCDX" here and "P C D X" there.
     */
    public String formatAddressII() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
        }

        if (!TextUtils.isEmpty(city)) {
            if (!CheckUtils.checkCity(province)) {
                builder.append(city);
            }
        }

        if (!TextUtils.isEmpty(district)) {
            builder.append(district);
        }

        if (!TextUtils.isEmpty(detail_address)) {
            builder.append(detail_address);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "Address{" +
                "uid='" + uid + '\'' +
                ", receiver='" + receiver + '\'' +
                ", phone='" + phone + '\'' +
                ", address_id='" + address_id + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", province_code='" + province_code + '\'' +
                ", city_code='" + city_code + '\'' +
                ", district_code='" + district_code + '\'' +
                ", street_code='" + street_code + '\'' +
                ", area_address_i='" + area_address_i + '\'' +
                ", area_address_ii='" + area_address_ii + '\'' +
                ", detail_address='" + detail_address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
