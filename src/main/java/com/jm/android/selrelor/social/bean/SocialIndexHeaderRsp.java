/*
 * Maps the home header: banner images, a second-level menu and topic labels. After parsing, every
 * banner's type is set to "img_url".
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头部Banner，三级划、查热门标签等
 */
public class SocialIndexHeaderRsp extends BaseRsp {
    public List<JumpableImage> banners;
    public List<SecondMenu> secondmenu;
    public List<SocialLabel> topics;

    public static class SecondMenu implements Serializable {

        /**
         * idmenu : 2
         * name : 热门
         * index :
         * isOpen : 1
         * sel_code :
         * parentscode :
         * parentsname :
         */

        public String idmenu;
        public String name;
        public String index;
        public String isOpen;
        public String sel_code;
        public String parentscode;
        public String parentsname;
    }

    /**
     * 首页banner转换成连接类型
     */
    @Override
    public void onParsed() {
        super.onParsed();
        // A missing banners key leaves the list null, so the loop is skipped; each banner element
        // must be non-null.
        if (banners != null) {
            for (JumpableImage banner : banners) {
                banner.setType("img_url");
            }
        }

    }
}
