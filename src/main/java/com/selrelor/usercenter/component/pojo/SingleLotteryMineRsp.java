package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Current state of one of the user's own lotteries.
 */
public class SingleLotteryMineRsp extends BaseRsp {
    public HeaderPanelBean header_panel;

    public HeaderPanelBean getHeader_panel() {
        return header_panel;
    }

    public List<BottomPanelBean> bottom_panel;

    public List<BottomPanelBean> getBottom_panel() {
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

    }

}
