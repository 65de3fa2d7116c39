package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * The message box home: one entry per message category, plus the horizontal row of boxes.
 */
public class MessageBoxListResp extends BaseRsp {

    public List<MessageBox> message_box;
    public List<MessageBox> horizontal_box;

    public static class MessageBox {
        public int type_id;
        public String type_name;
        public String type_desc;
        public String icon_url;
        public String scheme;
        public String empty_text;
        public String click_event_name;
        public int message_count;
        public boolean is_important;
        public MessageTypeListResp last_message;
    }
}
