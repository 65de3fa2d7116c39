package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Current state of one post of the lottery index.
 */
public class SingleLotteryIndexRsp extends BaseRsp {
    public HeaderPanelBean header_panel;

    public HeaderPanelBean getHeader_panel() {
        return header_panel;
    }

    public BottomPanelBean bottom_panel;

    public BottomPanelBean getBottom_panel() {
        return bottom_panel;
    }

    public static class HeaderPanelBean {
        public String txt;

        public String getTxt() {
            return txt;
        }

        public String color;

        public String getColor() {
            return color;
        }

    }

    public static class BottomPanelBean {
        public String txt;

        public String getTxt() {
            return txt;
        }

        public String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public boolean click_able;

        public boolean isClick_able() {
            return click_able;
        }

    }

}
