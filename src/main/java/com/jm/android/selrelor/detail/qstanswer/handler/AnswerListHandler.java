/*
 * Parses a paged answer list response into AnswerItem objects and drops any answer whose id was
 * registered through setAnswerFilter. After the base class handles the response, parse reads the
 * paging counts and the answer array from the "data" object. The filter is only checked inside
 * parse, so setAnswerFilter must be called before the response is parsed to have any effect.
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerListHandler extends BaseJsonData {

    /**
     * Created only when "filterList" holds at least one entry. For a missing or empty array the
     * field is not touched, so callers may see null or a list left from an earlier parse.
     */
    public List<AnswerItem> qaItemDataList;
    public int pageCount;
    public int pageNumber;
    public int totalCount;
    /**
     * Answer ids to exclude; this stays null until a non-empty list is set.
     */
    private List<String> filterIds;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        if (json != null) {
            JSONObject jsonData = json.optJSONObject("data");

            if (jsonData != null) {
                pageCount = StringUtils.toInt(jsonData.optString("page_count"));
                pageNumber = StringUtils.toInt(jsonData.optString("page_number"));
                totalCount = StringUtils.toInt(jsonData.optString("row_count"));
                final JSONArray jsonQstAnsList = jsonData.optJSONArray("filterList");
                AnswerItem qaListItem;

                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array. It can also end up empty if every entry is filtered out.
                if (jsonQstAnsList != null && jsonQstAnsList.length() > 0) {
                    final int length = jsonQstAnsList.length();
                    JSONObject jsonItemQa;
                    qaItemDataList = new ArrayList<>();

                    for (int i = 0; i < length; i++) {
                        jsonItemQa = jsonQstAnsList.optJSONObject(i);
                        if (jsonItemQa != null) {
                            qaListItem = new AnswerItem();
                            qaListItem.questionId = jsonItemQa.optString("question_id");
                            qaListItem.answerId = jsonItemQa.optString("answer_id");
                            qaListItem.productId = jsonItemQa.optString("product_id");
                            qaListItem.uid = jsonItemQa.optString("uid");
                            qaListItem.content = jsonItemQa.optString("content");
                            qaListItem.dateLine = jsonItemQa.optString("dateline");
                            qaListItem.uname = jsonItemQa.optString("uname");
                            qaListItem.uicon = jsonItemQa.optString("face");
                            // optString turns a numeric "like" value into its text form, so both
                            // numbers and quoted numbers go through StringUtils.toInt.
                            qaListItem.praiseNum = StringUtils.toInt(jsonItemQa.optString("like"));
                            qaListItem.praiseStatus = jsonItemQa.optBoolean("like_status");
                            qaListItem.userType = jsonItemQa.optString("user_type");
                            qaListItem.type = jsonItemQa.optString("type");
                            // Skip answers whose ids are in the filter list
                            if(filterIds == null || filterIds.size() <= 0 || !filterIds.contains(qaListItem.answerId)){
                                qaItemDataList.add(qaListItem);
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * A null or empty argument is ignored and keeps any filter set earlier. Otherwise the caller's
     * list is stored by reference, so later changes to that list show up in the next parse.
     */
    public void setAnswerFilter(List<String> filterAnswerIds){
        if(filterAnswerIds != null && filterAnswerIds.size() > 0){
            filterIds = filterAnswerIds;
        }
    }
}
