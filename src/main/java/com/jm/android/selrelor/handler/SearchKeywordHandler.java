/*
 * Parses keyword groups for the search page. The raw JSON is saved as a string first. Each element
 * of the "data" array becomes a single-entry map from its "title" to the strings in its own "data"
 * array, and the maps are collected in groups. When no group is parsed, three fixed groups of four
 * words each are used instead, so a completed parse always leaves groups non-empty.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取关键字
 */
@NBSInstrumented
public class SearchKeywordHandler implements JsonParser {

	public String result;
	public String message;
	public String error;
	public HashMap<String, ArrayList<String>> group;
	public ArrayList<String> words;
	public ArrayList<HashMap<String, ArrayList<String>>> groups;
	public String rawJson;

	@Override
	public void parse(JSONObject jsonObj) {
		//原始json
		rawJson = (!(jsonObj instanceof JSONObject)?jsonObj.toString():NBSJSONObjectInstrumentation.toString( jsonObj));

		//返回码
		result = jsonObj.optString("result");
		//返回描述
	    message = jsonObj.optString("message");
		if ("null".equals(message)) {
			message = "";
		}

		//错误信息
		error = jsonObj.optString("error");

		groups = new ArrayList<HashMap<String, ArrayList<String>>>();
		JSONArray rowsObject = jsonObj.optJSONArray("data");

		for (int i = 0; rowsObject != null && i < rowsObject.length(); i++) {
			// Each map holds exactly one title, so two elements with the same title still produce
			// two separate maps in groups.
			group = new HashMap<String, ArrayList<String>>();
			
			JSONObject json1 = rowsObject.optJSONObject(i);
			
			String title = json1.optString("title");
			
			JSONArray rowsObject2 = json1.optJSONArray("data");
			
			words = new ArrayList<String>();
			for (int j = 0; j < rowsObject2.length(); j++) {
				words.add(rowsObject2.optString(j));
			}
			
			// A missing "title" gives the key "".
			group.put(title, words);
			
			groups.add(group);
		}

		// Example: both "data": [] and a missing "data" array leave groups empty and trigger these
		// defaults, which are added in the order shown.
		if (groups.size()==0) {
			/***设置缺省数据***/
			//热搜分类
			group = new HashMap<String, ArrayList<String>>();
			//设置数据
			words = new ArrayList<String>();
			words.add("面霜");
			words.add("乳液");
			words.add("香水");
			words.add("洁面");
			group.put("热搜分类", words);
			//添加到数据源
			groups.add(group);

			//热搜品牌
			group = new HashMap<String, ArrayList<String>>();
			//设置数据
			words = new ArrayList<String>();
			words.add("欧莱雅");
			words.add("雅诗兰黛");
			words.add("丝塔芙");
			words.add("水宝宝");
			group.put("热搜品牌", words);
			//添加到数据源
			groups.add(group);

			//热搜功效
			group = new HashMap<String, ArrayList<String>>();
			//设置数据
			words = new ArrayList<String>();
			words.add("保湿");
			words.add("美白");
			words.add("去皱");
			words.add("防晒");
			group.put("热搜功效", words);
			//添加到数据源
			groups.add(group);
		}
	}

	@Override
	public void parse(JSONArray jsonArray) {

	}

}
