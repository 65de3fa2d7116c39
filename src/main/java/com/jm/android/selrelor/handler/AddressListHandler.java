/*
 * Parses an address-list reply. It reads the address count, modify-time limits and message from
 * data, then turns each entry of data.list into an Adds, a type declared here and also used by
 * AddressHandler. Each entry gets masked and raw phone and ID values, a decrypted ID, a verified
 * flag, region codes, and a display address. That address is rebuilt from names in the local
 * AddressDatabase when province, city and district all resolve. After parsing, adds still refers
 * to the last entry in the list.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * @description: 地址 Handler
 */

public class AddressListHandler extends BaseJsonData {

	private static String TAG = "AddressListHandler";

	public List<Adds> addressList;
	public Adds adds;

	public String totalAddress;
	public String totalTimes;
	public String times;
	public String timesMsg;

	JSONObject result;
	JSONObject obj;
	JSONArray objs;

	private Context context = null;

	private AddressListHandler() {
	}

	public AddressListHandler(Context context) {
		this.context = context;
		dataBase = AddressDatabase.getInstance(context).getDatabase();
	}

	private SQLiteDatabase dataBase;

	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {
			result = jsonObj.optJSONObject("data");
			// Without data the method returns before any count is set, so all count fields stay
			// null.
			if (result == null) {
				return;
			}
			totalAddress = result.optString("total_addresses");
			totalTimes = result.optString("total_modify_times");
			times = result.optString("current_modify_times");
			timesMsg = result.optString("msg");
			objs = result.optJSONArray("list");
			// A missing or empty list leaves addressList null rather than empty, so callers must
			// check for null.
			if (objs != null && objs.length() > 0) {

				addressList = new ArrayList<Adds>();

				for (int i = 0; i < objs.length(); i++) {

					// adds and obj are instance fields reused on each pass, so each new Adds must
					// be created before it is filled and added.
					adds = new Adds();
                    obj = objs.optJSONObject(i);
                    adds.app = obj.optString("app");
                    adds.address_id = obj.optString("address_id");
                    adds.uid = obj.optString("uid");
                    adds.receiver_name = obj.optString("receiver_name");
                    adds.detail_address = obj.optString("address");
                    adds.mobile = DimenUtils.maskMobile(obj.optString("hp"));
                    adds.unmarskMobile = obj.optString("hp");

							// Unlike the single-address parser, decryption is tried even when
							// id_card_num is empty.
							String idTemp = obj.optString("id_card_num");
							// 解码身份证
							try {
								// If decrypt throws, idTemp still holds the encrypted text, so
								// identity below masks that text and unmarskIdentity stays empty.
								idTemp = TrackerHolder.getTracker().decrypt(idTemp);
								adds.unmarskIdentity = idTemp;
							} catch (Exception e) {
								LogManager.getInstance().logInfo(TAG,
										"解密错误");
							}
						adds.identity = DimenUtils.maskIdentity(idTemp);

							// Only an isverified value of exactly 1 counts as verified.
							adds.isVerified = (obj.optInt("isverified") == 1);

						adds.structured_code = obj.optString("structured_code");
						adds.province_code = obj.optString("province_code");
						adds.city_code = obj.optString("city_code");
						adds.district_code = obj.optString("district_code");
						adds.street_code = obj.optString("street_code");
						dataBase = AddressDatabase.getInstance(context).getDatabase();
						if (dataBase != null) {
							String provice = AddressDatabase.getInstance(context).getProvinceName(dataBase, adds.province_code);
							String city = AddressDatabase.getInstance(context).getCityName(dataBase, adds.city_code);
							String area = AddressDatabase.getInstance(context).getDistrictName(dataBase, adds.district_code);
							String street = AddressDatabase.getInstance(context).getStreetName(dataBase, adds.street_code);
							// When the street name resolves, the address reads e.g.
							// province-city-district-street-detail; when it does not, it reads
							// province-city-district-detail. If any of the first three names is
							// missing, address keeps its empty default.
							if (provice != null && city != null && area != null) {
								adds.province = provice;
								adds.city = city;
								adds.district = area;
								if (street != null) {
									adds.street = street;
									adds.address = provice + "-" + city + "-" + area + "-" + street + "-" + adds.detail_address;
								}else {
									adds.address = provice + "-" + city + "-" + area + "-" + adds.detail_address;
								}

							}
						}

						adds.postalcode = obj.optString("postalcode");
						adds.locX = obj.optString("locx");
						adds.locY = obj.optString("locy");
						adds.added_date = obj.optString("date_added");
						addressList.add(adds);

				}

			}
		}

	}

	/**
	 * Serializable with a fixed serialVersionUID. Every field starts as an empty string or false,
	 * so region names that fail to resolve stay empty rather than null.
	 */
	public static class Adds implements Serializable {
		private static final long serialVersionUID = 1L;
		public String app = "";
		public String address_id = "";
		public String uid = "";
		public String receiver_name = "";
		public String address = "";
        public String mobile = "";
        public String identity = "";
        /**
         * The unmarsk fields hold the raw values, while identity and mobile hold masked forms for
         * display.
         */
        public String unmarskIdentity = "";
        public String unmarskMobile = "";

        public String structured_code = "";
        public String province_code = "";
        public String city_code = "";
        public String district_code = "";
        public String street_code = "";
        public String detail_address = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String postalcode = "";

		public String locX = "";
		public String locY = "";
		public String added_date = "";
		public boolean isVerified = false;
		public boolean is_default = false;

	}

}
