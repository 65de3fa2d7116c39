/*
 * Parses a filter-tag response: whether several tags may be selected at once, and the tags
 * themselves, each with an id, a name and its initial selection.
 */
package com.selrelor.girls.group.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.view.filtertag.FilterTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XNQFilterTagHandler extends BaseJsonData {
    public boolean isMultipleSelect;
    public List<FilterTag> filterTags = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (null != data) {
            int multiple = data.optInt("multiple");
            // Only the value 1 enables multiple selection; a missing field reads as 0, so
            // selection stays single.
            isMultipleSelect = multiple == 1;
            JSONArray tagsObj = data.optJSONArray("tag");
            if (null != tagsObj) {
                for (int i = 0; i < tagsObj.length(); i++) {
                    JSONObject tagObj = tagsObj.optJSONObject(i);
                    FilterTag filterTag = new FilterTag();
                    filterTag.id = tagObj.optString("id");
                    filterTag.name = tagObj.optString("name");
                    // A "default" value of 1 preselects the tag; any other value, or no value,
                    // leaves it unselected.
                    filterTag.isSelect = tagObj.optInt("default") == 1;
                    filterTags.add(filterTag);
                }
            }
        }
    }
}
