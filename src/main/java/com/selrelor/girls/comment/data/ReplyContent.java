/*
 * Parses one page of a comment's reply thread after BaseJsonData has handled the base fields. From
 * the "data" object it reads the paging counters, an optional notice, the top-level replies with
 * their nested replies, and the report entries. A missing "data" object leaves every field at its
 * default and both lists empty.
 */
package com.selrelor.girls.comment.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.detail.view.report.ReportItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyContent extends BaseJsonData {

    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;
    public boolean has_more;
    public String notice;
    public String notice_icon;
    public List<ReplyLv1> replyLv1s = new ArrayList<>();
    /**
     * Both lists start empty, never null. parse only appends to them, so reusing one instance for
     * a second page keeps the earlier items.
     */
    public List<ReportItem> reports = new ArrayList<>();

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        JSONObject dataJson = object.optJSONObject("data");
        if (dataJson != null) {
            this.page_count = dataJson.optInt("page_count");
            this.row_count = dataJson.optInt("row_count", 0);
            this.rows_per_page = dataJson.optInt("rows_per_page");
            this.page_number = dataJson.optInt("page_number");
            // More pages exist while the current page is below the total: page 2 of 5 gives true,
            // 5 of 5 gives false, and missing counts (both 0) give false.
            this.has_more = page_number < page_count;
            JSONObject noticeJson = dataJson.optJSONObject("notice");

            // notice and notice_icon stay null when no "notice" object is sent.
            if (noticeJson != null) {
                this.notice = noticeJson.optString("content");
                this.notice_icon = noticeJson.optString("img");
            }
            JSONArray listArray = dataJson.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject itemJson = listArray.optJSONObject(i);
                    // Entries that are not objects are skipped, and the loop carries on.
                    if (itemJson != null) {
                        ReplyLv1 replyLv1 = new ReplyLv1();
                        replyLv1.parse(itemJson);
                        replyLv1s.add(replyLv1);
                    }
                }
            }

            JSONArray reportArray = dataJson.optJSONArray("report");
            if (reportArray != null && reportArray.length() > 0) {
                for (int i = 0; i < reportArray.length(); i++) {
                    JSONObject itemJson = reportArray.optJSONObject(i);
                    if (itemJson != null) {
                        ReportItem reportItem = new ReportItem();
                        reportItem.parse(itemJson);
                        reports.add(reportItem);
                    }
                }
            }
        }
    }
}
