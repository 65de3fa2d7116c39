package com.selrelor.usercenter.component.pojo;

import java.util.List;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Refunds (RMA) of one page of the services-progress list.
 */
public class ShopAfterRmaProgressResp extends BaseRsp {
    public int page_count;

    public int getPage_count() {
        return page_count;
    }

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseRsp {
        public String rma_id;

        public String getRma_id() {
            return rma_id;
        }

        public int page_index;

        public int getPage_index() {
            return page_index;
        }

        public StatusInfoBean status_info;

        public StatusInfoBean getStatus_info() {
            return status_info;
        }

        public List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public ExtFirstInfoBean ext_first_info;

        public ExtFirstInfoBean getExt_first_info() {
            return ext_first_info;
        }

        public List<ExtDetailInfoBean> ext_detail_info;

        public List<ExtDetailInfoBean> getExt_detail_info() {
            return ext_detail_info;
        }

        public static class StatusInfoBean {
            public String text;

            public String getText() {
                return text;
            }

            public String color;

            public String getColor() {
                return color;
            }

        }

        public static class ItemsBean {
            public String image;

            public String getImage() {
                return image;
            }

            public String item_name;

            public String getItem_name() {
                return item_name;
            }

            public String item_attribute;

            public String getItem_attribute() {
                return item_attribute;
            }

            public String quantity;

            public String getQuantity() {
                return quantity;
            }

        }

        public static class ExtFirstInfoBean {
            public String icon;

            public String getIcon() {
                return icon;
            }

            public String label;

            public String getLabel() {
                return label;
            }

            public String text;

            public String getText() {
                return text;
            }

            public String url;

            public String getUrl() {
                return url;
            }

            public ButtonBean button;

            public ButtonBean getButton() {
                return button;
            }

            public static class ButtonBean {
                public String text;

                public String getText() {
                    return text;
                }

                public String url;

                public String getUrl() {
                    return url;
                }

                public boolean request;

                public boolean isRequest() {
                    return request;
                }

            }

        }

        public static class ExtDetailInfoBean {
            public String label;

            public String getLabel() {
                return label;
            }

            public String text;

            public String getText() {
                return text;
            }

        }

    }

}
