/*
 * One page of lottery winners. last_page marks the final page, and each winner carries an address
 * block with button text, status text and an action.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.List;

public class LotteryUserList {
    public boolean last_page;
    public List<Winner> winner_list;

    public static class Winner{
        public String winner_uid;
        public String name;
        public String vip_logo;
        public String user_id;
        public String head_img;
        public AddressInfo address_info;
    }

    /**
     * Has different fields from LotteryResultInfo.AddressInfo despite sharing its name.
     */
    public static class AddressInfo{
        public String type;
        public String button_text;
        public String status_text;
        public String action;
    }

}
