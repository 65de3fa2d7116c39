/*
 * Implements JsonParser with two parse overloads whose bodies are empty, so calling either changes
 * no field. Each instance starts with two EmptyResponse caches, an empty map from string keys to
 * ActiveGroupHandler.ItemEntity and eight empty string lists. The static timestamp and the single
 * static instance are shared across the class.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.EmptyResponse;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveGroupItemHandler implements JsonParser {

	/**
	 * Built eagerly when the class is loaded, so it exists before any caller asks for it.
	 */
	private static ActiveGroupItemHandler instance = new ActiveGroupItemHandler();
    private EmptyResponse dataCache = new EmptyResponse();
    private EmptyResponse stateCache = new EmptyResponse();
    private Map<String,ActiveGroupHandler.ItemEntity> itemEntityMap = new HashMap<String,ActiveGroupHandler.ItemEntity>();
    private List<String> itemIds = new ArrayList<String>();
    private List<String> productIds = new ArrayList<String>();
    private List<String> categoryIds = new ArrayList<String>();
    private List<String> brandIds = new ArrayList<String>();
    private List<String> functionIds = new ArrayList<String>();
    private List<String> tagIds = new ArrayList<String>();
    private List<String> statusIds = new ArrayList<String>();
    private List<String> sellerIds = new ArrayList<String>();
    /**
     * Static, so one value is shared by every instance; it starts at 0.
     */
    public static long timestamp = 0;

	private final String logTag = "ActiveGroupItemHandler";
	
	public int state = 1;

	@Override
	public void parse(JSONArray object) {

	}

	@Override
	public void parse(JSONObject object) {

	}

}
