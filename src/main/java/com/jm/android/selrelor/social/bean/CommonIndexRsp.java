package com.jm.android.selrelor.social.bean;

import android.graphics.Bitmap;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** The community home's frame: its tabs, the tab to open first, banners and labels. */
public class CommonIndexRsp extends BaseRsp {
    public List<TabsEntity> tabs;
    public String default_tab_code;
    public String display_red_dot;
    public String large_list_new_style_switch;
    /** Rows of the live list shown large (10 when not above 0). */
    public int top_live_number;
    /** Tip shown over the live tab (popular live count). */
    public String popular_live_count_tips;
    public List<JumpableImage> banners;
    public List<SocialLabel> labels;

    public static class TabsEntity {
        public String code;
        public String sub_code;
        public String name;
        public String icon;
        public String checked_icon;
        public String unchecked_icon;
        public boolean isChecked;
        public Bitmap mCacheCheckedIcon;
        public Bitmap mCacheUnCheckedIcon;
    }
}
