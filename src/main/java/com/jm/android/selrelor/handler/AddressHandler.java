/*
 * Turns the single address object under data into an AddressListHandler.Adds. The phone and ID
 * number are masked for display, their raw values are kept alongside, and the ID is decrypted
 * through the shared tracker. Region names are looked up by code in the local AddressDatabase,
 * which needs the context given to the public constructor. When province, city and district all
 * resolve, the display address is rebuilt from those names.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * @description: 地址 Handler
 */

public class AddressHandler extends BaseJsonData {

	private static String TAG = "AddressHandler";

	public AddressListHandler.Adds adds;

	JSONObject obj;
	JSONArray objs;

	public String data = null;

	private Context context = null;

	/**
	 * Private, so code outside this class can only create it with a Context.
	 */
	private AddressHandler() {
	}

	public AddressHandler(Context context) {
		this.context = context;
		dataBase = AddressDatabase.getInstance(context).getDatabase();
	}

	private SQLiteDatabase dataBase;

	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {
			obj = jsonObj.optJSONObject("data");
			if (obj != null) {
				adds = new AddressListHandler.Adds();

				adds.app = obj.optString("app");
				adds.address_id = obj.optString("address_id");
				adds.uid = obj.optString("uid");
				adds.receiver_name = obj.optString("receiver_name");
				// mobile holds the masked form, while unmarskMobile below keeps the raw hp value.
				adds.mobile = DimenUtils.maskMobile(obj.optString("hp"));
                adds.detail_address = obj.optString("address");
				adds.unmarskMobile = obj.optString("hp");
                adds.identity = obj.optString("id_card_num");

				String isDefault = obj.optString("isDefault");

					// Only the exact string "1" marks the default address; an empty or any other
					// value gives false.
					adds.is_default = (TextUtils.isEmpty(isDefault) ? false
							: (isDefault.equals("1") ? true : false));

                String idTemp = adds.identity;
                // 解码身份证
                if (!TextUtils.isEmpty(adds.identity))
                    try {
						// If decrypt throws here, identity keeps the encrypted value copied above,
						// unmarskIdentity stays empty, and only a log line is written.
						adds.identity = DimenUtils.maskIdentity(TrackerHolder.getTracker().decrypt(idTemp));
						adds.unmarskIdentity = TrackerHolder.getTracker().decrypt(idTemp);
                    } catch (Exception e) {
                        LogManager.getInstance().logInfo(TAG, "身份证解密错误");
                    }

				adds.structured_code = obj.optString("structured_code");
				adds.province_code = obj.optString("province_code");
				adds.city_code = obj.optString("city_code");
				adds.district_code = obj.optString("district_code");
				adds.street_code = obj.optString("street_code");

				// 最新的省市区街道
				adds.address = obj.optString("structured_address") + " " + adds.detail_address;

				dataBase = AddressDatabase.getInstance(context).getDatabase();
				// With a null database the name lookup is skipped, and address stays as
				// structured_address, a space, then the detail.
				if (dataBase != null) {
					String provice = AddressDatabase.getInstance(context).getProvinceName(dataBase, adds.province_code);
					String city = AddressDatabase.getInstance(context).getCityName(dataBase, adds.city_code);
					String area = AddressDatabase.getInstance(context).getDistrictName(dataBase, adds.district_code);
					String street = AddressDatabase.getInstance(context).getStreetName(dataBase, adds.street_code);
					if (provice != null && city != null && area != null) {
						adds.province = provice;
						adds.city = city;
						adds.district = area;
						// With a street the address reads province-city-district-street-detail;
						// without one it reads province-city-district-detail.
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

			}

		}

	}

}
