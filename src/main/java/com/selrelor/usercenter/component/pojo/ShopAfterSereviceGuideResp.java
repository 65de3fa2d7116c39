package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * The after-sale help centre: notice, self-service entries, hot questions and the bottom bar.
 */
public class ShopAfterSereviceGuideResp extends BaseRsp {
    public String notice;

    public String getNotice() {
        return notice;
    }

    public List<SelfServiceBean> self_service;

    public List<SelfServiceBean> getSelf_service() {
        return self_service;
    }

    public HotQaBean hot_qa;

    public HotQaBean getHot_qa() {
        return hot_qa;
    }

    public List<BottomNavigationBean> bottom_navigation;

    public List<BottomNavigationBean> getBottom_navigation() {
        return bottom_navigation;
    }

    public static class SelfServiceBean {
        public String name;

        public String getName() {
            return name;
        }

        public String text;

        public String getText() {
            return text;
        }

        public String icon;

        public String getIcon() {
            return icon;
        }

        public String url;

        public String getUrl() {
            return url;
        }

    }

    public static class HotQaBean {
        public SearchBean search;

        public SearchBean getSearch() {
            return search;
        }

        public List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class SearchBean {
            public String desc;

            public String getDesc() {
                return desc;
            }

            public String url;

            public String getUrl() {
                return url;
            }

        }

        public static class ItemBean {
            public int id;

            public int getId() {
                return id;
            }

            public String title;

            public String getTitle() {
                return title;
            }

            public String url;

            public String getUrl() {
                return url;
            }

        }

    }

    public static class BottomNavigationBean {
        public String name;

        public String getName() {
            return name;
        }

        public String text;

        public String getText() {
            return text;
        }

        public String icon;

        public String getIcon() {
            return icon;
        }

        public String url;

        public String getUrl() {
            return url;
        }

        public String phone;

        public String getPhone() {
            return phone;
        }

    }

}
