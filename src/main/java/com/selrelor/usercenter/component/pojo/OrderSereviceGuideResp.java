package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * After-sale help for one order: the order, its self-service entries, hot questions and the bottom bar.
 */
public class OrderSereviceGuideResp extends BaseRsp {
    public OrderInfoBean order_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public List<OrderSelfServiceBean> order_self_service;

    public List<OrderSelfServiceBean> getOrder_self_service() {
        return order_self_service;
    }

    public HotQaBean hot_qa;

    public HotQaBean getHot_qa() {
        return hot_qa;
    }

    public List<BottomNavigationBean> bottom_navigation;

    public List<BottomNavigationBean> getBottom_navigation() {
        return bottom_navigation;
    }

    public static class OrderInfoBean {
        public String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public String shipping_no;

        public String getShipping_no() {
            return shipping_no;
        }

        public String item_num_desc;

        public String getItem_num_desc() {
            return item_num_desc;
        }

        public String url;

        public String getUrl() {
            return url;
        }

        public List<ItemBeanX> item;

        public List<ItemBeanX> getItem() {
            return item;
        }

        public static class ItemBeanX {
            public String img_url;

            public String getImg_url() {
                return img_url;
            }

            public String deal_short_name;

            public String getDeal_short_name() {
                return deal_short_name;
            }

        }

    }

    public static class OrderSelfServiceBean {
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

        public String tips;

        public String getTips() {
            return tips;
        }

        public int status;

        public int getStatus() {
            return status;
        }

        public int after_sale_case;

        public int getAfter_sale_case() {
            return after_sale_case;
        }

        public int only_one_type;

        public int getOnly_one_type() {
            return only_one_type;
        }

        public List<PopupBean> popup;

        public List<PopupBean> getPopup() {
            return popup;
        }

        public static class PopupBean {
            public String name;

            public String getName() {
                return name;
            }

            public String text;

            public String getText() {
                return text;
            }

            public String url;

            public String getUrl() {
                return url;
            }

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
