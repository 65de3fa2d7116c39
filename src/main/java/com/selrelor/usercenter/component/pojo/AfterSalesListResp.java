package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Orders that after-sale service can be applied for, one page.
 */
public class AfterSalesListResp extends BaseRsp {
    public List<AfterSales> list;

    public List<AfterSales> getList() {
        return list;
    }

    public static class AfterSales extends BaseRsp {
        public String shipping_no;

        public String getShipping_no() {
            return shipping_no;
        }

        public String created_time;

        public String getCreated_time() {
            return created_time;
        }

        public List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<ButtonsBean> buttons;

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public static class ItemsBean {
            public String image;

            public String getImage() {
                return image;
            }

            public String deal_short_name;

            public String getDeal_short_name() {
                return deal_short_name;
            }

            public String attribute_selections;

            public String getAttribute_selections() {
                return attribute_selections;
            }

            public String quantity;

            public String getQuantity() {
                return quantity;
            }

        }

        public static class ButtonsBean {
            public String text;

            public String getText() {
                return text;
            }

            public String url;

            public String getUrl() {
                return url;
            }

            public String pageIndex;

            public String getPageIndex() {
                return pageIndex;
            }

            public List<PopUpBean> popup;

            public List<PopUpBean> getPopup() {
                return popup;
            }

            public static class PopUpBean {
                public String text;

                public String getText() {
                    return text;
                }

                public String name;

                public String getName() {
                    return name;
                }

                public String url;

                public String getUrl() {
                    return url;
                }

            }

        }

    }

}
