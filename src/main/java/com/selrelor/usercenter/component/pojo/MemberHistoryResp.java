/*
 * Holds one page of the member-level change history: paging counters plus item_list. Each entry
 * records the date, the reason, the old and new privilege group, and a styled action_detail text.
 * is_last_page is an int flag, so paging code compares it numerically rather than as a boolean.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberHistoryResp extends BaseRsp {

    public int page_size;
    public int page_num;
    public int page_count;
    public int is_last_page;
    public RightTopButtonBean right_top_button;
    public List<ItemListBean> item_list;

    public static class RightTopButtonBean {
        public String txt;
        public String url;
    }

    public static class ItemListBean {

        public String date;
        public String reason;
        public String privilege_group_name;
        public int privilege_group;
        public int old_privilege_group;
        public ActionDetailBean action_detail;

        public static class ActionDetailBean {

            public int size;
            public String text;
            public String color;
        }
    }
}
