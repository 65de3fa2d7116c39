/*
 * Parses the tag center header response. From the "data" object it reads the display strings, then
 * builds sort options for the comment and product tabs from two separate arrays, and one shared
 * set of filter tags for both tabs. Each list stays null when its source array is missing or
 * empty, so callers must check for null, not for emptiness.
 */
package com.selrelor.girls.topic.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.view.filtertag.FilterTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicCenterContent extends BaseJsonData {
    public String title;
    public String img;
    public String scheme;
    /**
     * Counts are kept as the strings that were sent and are not parsed to numbers.
     */
    public String comment_count;
    public String topic_count;
    public List<FilterTag> sortsForComment;
    public List<FilterTag> sortsForProduct;
    public List<FilterTag> tagsForComment;
    public List<FilterTag> tagsForProduct;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        json = json.optJSONObject("data");
        if (json != null) {
            title = json.optString("title");
            img = json.optString("img");
            scheme = json.optString("scheme");
            comment_count = json.optString("comment_count");
            topic_count = json.optString("topic_count");
            JSONArray orderJson = json.optJSONArray("comment_sort");
            if (orderJson != null && orderJson.length() > 0) {
                sortsForComment = new ArrayList<>();
                for (int i = 0; i < orderJson.length(); i++) {
                    JSONObject jsonItem = orderJson.optJSONObject(i);
                    if (jsonItem != null) {
                        FilterTag filterTag = new FilterTag();
                        filterTag.parse(jsonItem);
                        sortsForComment.add(filterTag);
                    }
                }
            }
            // orderJson is reused for the product sort array, and this block mirrors the comment
            // sort block above.
            orderJson = json.optJSONArray("product_sort");
            if (orderJson != null && orderJson.length() > 0) {
                sortsForProduct = new ArrayList<>();
                for (int i = 0; i < orderJson.length(); i++) {
                    JSONObject jsonItem = orderJson.optJSONObject(i);
                    if (jsonItem != null) {
                        FilterTag filterTag = new FilterTag();
                        filterTag.parse(jsonItem);
                        sortsForProduct.add(filterTag);
                    }
                }
            }
            // A single "tags" array feeds both tabs, so tagsForComment and tagsForProduct always
            // have the same length and order.
            JSONArray tagsJson = json.optJSONArray("tags");
            if (tagsJson != null && tagsJson.length() > 0) {
                tagsForComment = new ArrayList<>();
                tagsForProduct = new ArrayList<>();
                JSONObject jsonItem;
                for (int i = 0; i < tagsJson.length(); i++) {
                    jsonItem = tagsJson.optJSONObject(i);
                    // Each tag object is parsed twice into separate FilterTag instances. The two
                    // lists never share an object, so a change made to a tag in one tab's list
                    // does not show in the other.
                    FilterTag filterTag = new FilterTag();
                    filterTag.parse(jsonItem);
                    tagsForComment.add(filterTag);
                    filterTag = new FilterTag();
                    filterTag.parse(jsonItem);
                    tagsForProduct.add(filterTag);
                }
            }
        }
    }
}
