/*
 * Response model for a paged member history. It holds page counters, a right_top_button with txt
 * and url, and item_list entries. Each entry has a reason, a date, privilege_group and
 * old_privilege_group ids, and a styled action_detail text.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberHistoryResp extends BaseRsp {
    public int page_count;
    public int page_num;
    public int page_size;
    public int is_last_page;
    public List<ItemListBean> item_list;
    public RightTopButtonBean right_top_button;

    public static class ItemListBean {
        public ActionDetailBean action_detail;
        public String reason;
        public String date;
        public String privilege_group_name;
        public int privilege_group;
        public int old_privilege_group;

        public static class ActionDetailBean {
            public String text;
            public String color;
            public int size;
        }
    }

    public static class RightTopButtonBean {
        public String txt;
        public String url;
    }
}
