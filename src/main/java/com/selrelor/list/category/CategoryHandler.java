/*
 * Parses the category response into two parts. The first is a list of top-level categories for the
 * left column. The second is a map from each category's sort value to a flat list for the right
 * pane. In that list, each second-level entry (uiType 0) comes directly before its third-level
 * entries (uiType 1). Both collections are reset on every parse, so a null, empty or malformed
 * response leaves them empty rather than null or stale.
 */
package com.selrelor.list.category;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryHandler extends BaseJsonData {
    public List<LeftItem> leftItems;
    public HashMap<String, List<RightItem>> rightItemMap;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        leftItems = new ArrayList<>();
        rightItemMap = new HashMap<>();
        // The collections are created before this check, so consumers can read them even when the
        // JSON is null.
        if (json == null) {
            return;
        }
        final JSONObject dataObj = json.optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        final JSONArray categoryArray = dataObj.optJSONArray("category");
        if (categoryArray == null || categoryArray.length() == 0) {
            return;
        }
        // Null array elements are skipped, so the left list can be shorter than the JSON array but
        // keeps its order.
        for (int i = 0, j = categoryArray.length(); i < j; i++) {
            JSONObject leftObj = categoryArray.optJSONObject(i);
            if (leftObj == null) {
                continue;
            }
            final LeftItem leftItem = new LeftItem();
            leftItem.parse(leftObj);
            leftItems.add(leftItem);

            // A category without a "second_level" array gets no map entry at all. A lookup for its
            // sort value then returns null, and an empty array produces an empty list.
            final JSONArray secondLevelArray = leftObj.optJSONArray("second_level");
            if (secondLevelArray != null) {

                final List<RightItem> rightItems = new ArrayList<>();

                for (int m = 0, n = secondLevelArray.length(); m < n; m++) {
                    JSONObject rightObj = secondLevelArray.optJSONObject(m);
                    if (rightObj == null) {
                        continue;
                    }
                    // Second-level entries are added before their children to give the flattened
                    // order. For example, [A with three_level [a1, a2], B] becomes [A, a1, a2, B].
                    final RightItem parentItem = new RightItem(0);
                    parentItem.parse(rightObj);
                    parentItem.name = parentItem.name;
                    rightItems.add(parentItem);
                    final JSONArray thirdLevelArray = rightObj.optJSONArray("three_level");
                    if (thirdLevelArray != null && thirdLevelArray.length() > 0) {
                        for (int x = 0; x < thirdLevelArray.length(); x++) {
                            JSONObject childObj = thirdLevelArray.optJSONObject(x);
                            if (childObj == null)
                                continue;
                            RightItem childItem = new RightItem(1);
                            childItem.parse(childObj);
                            // Third-level entries record their top-level and second-level names,
                            // so a child item carries its full path without a walk back through
                            // the list.
                            childItem.firstParent = leftItem.name;
                            childItem.secondParent = parentItem.name;
                            rightItems.add(childItem);

                        }
                    }
                }
                // Keyed by sort rather than position. Two categories with the same sort value
                // overwrite each other, and the last one parsed wins.
                rightItemMap.put(leftItem.sort, rightItems);
            }
        }
    }


    public static class LeftItem implements Serializable {
        public String name;
        public String sort;


        public void parse(JSONObject json) {
            if (json == null) {
                return;
            }

            // optString returns an empty string for missing keys, so these fields are empty
            // strings, not null, once parse has seen a non-null object.
            name = json.optString("name");
            sort = json.optString("sort");
        }
    }


    public static class RightItem implements Serializable {

        /**
         * 0 parent 二级  1 child 三级
         */
        public int uiType;
        public String name;
        public String sort;
        public String img;
        public String scheme;

        public String firstParent;
        public String secondParent;

        public RightItem(int type) {
            uiType = type;
        }


        public void parse(JSONObject json) {
            if (json == null) {
                return;
            }
            name = json.optString("name");
            sort = json.optString("sort");
            img = json.optString("img");
            // The scheme is read from the "link" key.
            scheme = json.optString("link");
        }
    }


}
