/*
 * Parses a paged question list into QuestionItem objects and lets the caller pin a just-published
 * question at the top. Set the filter item with setFilterData before parse so the pinned question
 * is not listed twice. Then call addPubedQstToFirst once the server items are in. The list is
 * created once in the constructor, and parse only appends to it.
 */
package com.jm.android.selrelor.detail.qstanswer.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QstAnswerListHandler extends BaseJsonData {

    /**
     * Never null. It grows across calls to parse, so reusing a handler for another page keeps the
     * earlier items.
     */
    public List<QuestionItem> qaItemDataList;
    public int pageCount;
    public int pageNumber;
    public int totalCount;
    /**
     * When set with a non-empty questionId, any parsed item with the same id is left out.
     */
    public QuestionItem filterItem;

    public QstAnswerListHandler() {
        qaItemDataList = new ArrayList<>();
    }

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
                QuestionItem qaListItem;

                if (jsonQstAnsList != null && jsonQstAnsList.length() > 0) {
                    final int length = jsonQstAnsList.length();
                    JSONObject jsonItemQa;

                    for (int i = 0; i < length; i++) {
                        jsonItemQa = jsonQstAnsList.optJSONObject(i);
                        // Non-object entries are skipped without a placeholder.
                        if (jsonItemQa != null) {
                            qaListItem = new QuestionItem();
                            qaListItem.questionId = jsonItemQa.optString("question_id");
                            qaListItem.productId = jsonItemQa.optString("product_id");
                            qaListItem.uId = jsonItemQa.optString("uid");
                            qaListItem.questText = jsonItemQa.optString("content");
                            qaListItem.qstTime = jsonItemQa.optString("dateline");
                            // answer_count is read as text and converted, so numeric and quoted
                            // counts are handled the same way.
                            qaListItem.replyCount = StringUtils.toInt(jsonItemQa.optString("answer_count"));
                            qaListItem.answerText = jsonItemQa.optString("answer");
                            qaListItem.answerAuth = jsonItemQa.optBoolean("answer_auth");
                            qaListItem.detailUrl = jsonItemQa.optString("detail_url");

                            // Skip the question that is already shown as the filter item
                            if(filterItem == null || TextUtils.isEmpty(filterItem.questionId) ||  !filterItem.questionId.equals(qaListItem.questionId)){
                                qaItemDataList.add(qaListItem);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the reference as given; passing null turns filtering off for later parses.
     */
    public void setFilterData(QuestionItem filterItem){
        this.filterItem = filterItem;
    }

    /**
     * Ignored unless the question has both an id and text. A valid question goes to index 0, ahead
     * of every parsed item; for example, [A, B] becomes [P, A, B].
     */
    public void addPubedQstToFirst(QuestionItem pubedQst){

        if(pubedQst!= null && !TextUtils.isEmpty(pubedQst.questionId)  &&  !TextUtils.isEmpty(pubedQst.questText)){
            qaItemDataList.add(0,pubedQst);
        }
    }
}
