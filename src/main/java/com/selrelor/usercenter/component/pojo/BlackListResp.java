package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Couriers the user may block: flag 1 marks one already blocked. popup is shown once, before the first save.
 */
public class BlackListResp extends BaseRsp {
    public String tips;

    public String getTips() {
        return tips;
    }

    public String popup;

    public String getPopup() {
        return popup;
    }

    public List<BlackListItem> list;

    public List<BlackListItem> getList() {
        return list;
    }

    public static class BlackListItem {
        public String code;

        public String getCode() {
            return code;
        }

        public String name;

        public String getName() {
            return name;
        }

        public int flag;

        public int getFlag() {
            return flag;
        }

    }

}
