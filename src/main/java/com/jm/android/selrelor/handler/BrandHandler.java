/*
 * Parses a response whose "data" object maps keys to arrays of brands. Each key becomes a
 * SortedName, and the list is sorted with a SortedName used as the comparator. Each sorted entry
 * then receives the CurrencyInfo items built from its array's brand_id and brand_name values.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CurrencyInfo;
import unnamed.SortedName;

public class BrandHandler implements DefaultJSONData {
	public String result;
	public String message;
	public String error;
	private JSONObject obj;
	public ArrayList brandBeanList;



	@Override
	public void parse(JSONObject rootObject) {
		result = rootObject.optString("result");	

		message = rootObject.optString("message");
		if ("null".equals(message))
			message = "";

		error = rootObject.optString("error");
		obj = rootObject.optJSONObject("data");

		// brandBeanList is only created when "data" is an object; otherwise it is not assigned by
		// this call.
		if (obj != null) {
			brandBeanList = new ArrayList();
			Iterator<String> it = obj.keys();

			if (it != null) {
				while (it.hasNext()) {
					SortedName bean = new SortedName();
					bean.setName(it.next());
					brandBeanList.add(bean);
				}
				
				// The sorted order is the order callers see in brandBeanList. Entries are looked
				// up by name afterwards, so sorting first does not change which array each entry
				// gets.
				Collections.sort(brandBeanList, new SortedName());
			}
			
			System.out.println("----" + brandBeanList.size());
			for (int i = 0; i < brandBeanList.size(); i++) {
				SortedName bean = (SortedName)brandBeanList.get(i);
				String key = bean.getName();
	
				JSONArray brandArr = obj.optJSONArray(key);
				if (brandArr != null) {
					ArrayList list = new ArrayList();
					
					for (int j = 0; j < brandArr.length(); j++) {
						// This local obj shadows the field, and the field still holds the "data"
						// object used for the key lookup above.
						JSONObject obj = brandArr.optJSONObject(j);
	
						// Elements of the array that are not objects are skipped.
						if (obj != null) {
							CurrencyInfo brand = new CurrencyInfo();
							brand.updateTypeId(obj.optString("brand_id"));
							brand.updateTypeName(obj.optString("brand_name"));
							list.add(brand);

						}
					}
					// A key whose value is not an array gets no setEntries call.
					bean.setEntries(list);
				}
			}

		}

	}

	@Override
	public void parse(JSONArray rootObject) {

	}

}
