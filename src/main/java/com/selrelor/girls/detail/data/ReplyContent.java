/*
 * Parses one page of first-level replies from an API response: paging counts, an optional notice,
 * the ReplyLv1 list and report items. The lists are created in the constructor and only appended
 * to, so parsing twice into the same object accumulates entries.
 */
package com.selrelor.girls.detail.data;

import com.jm.android.jumeisdk.data.ApiData;
import com.selrelor.girls.detail.view.report.ReportItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyContent extends ApiData {
    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;
    public boolean has_more;
    public List<ReplyLv1> replyLv1s;
    public String notice;
    public String notice_icon;
    public List<ReportItem> reports;

    /**
     * Both lists start empty rather than null, so callers can iterate them even when the response
     * has no data object.
     */
    public ReplyContent() {
        replyLv1s = new ArrayList<>();
        reports = new ArrayList<>();
    }

    @Override
    public void parse(JSONObject json) {
        // The base class parses the shared response fields before the data object is read.
        super.parse(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            page_count = data.optInt("page_count");
            row_count = data.optInt("row_count", 0);
            rows_per_page = data.optInt("rows_per_page");
            page_number = data.optInt("page_number");
            // Derived from the paging fields, e.g. page 2 of 5 gives true, page 5 of 5 gives
            // false, and both missing (0 and 0) gives false.
            has_more = page_number < page_count;

            JSONObject noticeObj = data.optJSONObject("notice");
            if (noticeObj != null) {
                notice = noticeObj.optString("content");
                notice_icon = noticeObj.optString("img");
            }

            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the JSON array.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject itemObj = list.optJSONObject(i);
                    if (itemObj != null) {
                        ReplyLv1 lv1 = new ReplyLv1();
                        lv1.parse(itemObj);
                        replyLv1s.add(lv1);
                    }
                }
            }

            JSONArray report = data.optJSONArray("report");
            if (report != null && report.length() > 0) {
                // Report entries are read the same way, skipping anything that is not an object.
                for (int i = 0; i < report.length(); i++) {
                    JSONObject itemObj = report.optJSONObject(i);
                    if (itemObj != null) {
                        ReportItem reportItem = new ReportItem();
                        reportItem.parse(itemObj);
                        reports.add(reportItem);
                    }
                }
            }

        }
    }
}
