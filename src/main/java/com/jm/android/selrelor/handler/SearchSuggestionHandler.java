/*
 * Parses search-as-you-type suggestions after the base class parse. Each object in
 * data.suggestion_list adds its search_value to listData and its related_count to listCountData.
 * The lists are created once with the instance and never cleared, so parsing twice on one instance
 * appends to them.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 输入搜索时的联想话的词
 */
public class SearchSuggestionHandler extends BaseJsonData
{
    public String objectss;

    /**
     * Parallel lists: the same index pairs a suggestion with its count, and both are appended
     * together so their sizes stay equal.
     */
    public ArrayList<String> listData = new ArrayList<>();
    public ArrayList<String> listCountData = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObj)
    {
        // The base parse runs first, even when jsonObj is null.
        super.parse(jsonObj);
        if (jsonObj != null)
        {
            JSONObject object = jsonObj.optJSONObject("data");
            // A missing data object or suggestion_list leaves both lists unchanged.
            JSONArray suggestionArray = object == null ? null : object.optJSONArray("suggestion_list");
            if (suggestionArray != null)
            {
                for (int i = 0; i < suggestionArray.length(); i++)
                {
                    JSONObject suggestionObj = suggestionArray.optJSONObject(i);
                    // Non-object elements are skipped, so [obj, 5, obj] yields two entries rather
                    // than three.
                    if (suggestionObj != null)
                    {
                        String search_value = suggestionObj.optString("search_value");
                        // Kept as text: a numeric 12 in the JSON is stored as "12".
                        String related_count = suggestionObj.optString("related_count");

                        listData.add(search_value);
                        listCountData.add(related_count);

                        JSONArray categoryArray = object.optJSONArray("category");
                        if (categoryArray != null)
                        {
                            for (int j = 0; j < categoryArray.length(); j++)
                            {
                                JSONObject categoryObj = categoryArray.optJSONObject(j);
                                categoryObj.optString("category_id");
                                categoryObj.optString("category_name");
                                categoryObj.optString("related_count");
                            }
                        }
                    }
                }
            }
        }
    }
}
