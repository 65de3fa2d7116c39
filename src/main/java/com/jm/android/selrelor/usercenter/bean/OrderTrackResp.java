/*
 * Holds the response models of an order tracking view as static nested types inside an otherwise
 * empty outer class. OrderTrackLogisticsResp holds a feed of timed text entries.
 * OrderTrackHeaderResp holds the header's status, notice, product text, ticket and hasten buttons,
 * position items with auth info, and expected-delivery text.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OrderTrackResp {

    public static class OrderTrackLogisticsResp extends BaseRsp {
        public List<FeedResp> feed_list;

        public static class FeedResp extends BaseRsp {
            public String time;
            public String text;
        }
    }


    public static class OrderTrackHeaderResp extends BaseRsp {
        /**
         * Despite its name, status_name is a StatusResp object with text and color, not a plain
         * string.
         */
        public StatusResp status_name;
        public String notice;
        public PdtInfoResp pdt_info;
        public TicketResp ticket;
        public PositionResp position;
        public String order_id;
        public String shipping_no;
        public BtnResp ticket_hasten_btn;
        public ExpectDeliveredDescription expect_delivered_description;

        public static class TicketResp extends BaseRsp {

            public String url;
            public String event;
            public String text;
        }

        public static class PositionResp extends BaseRsp {

            public AuthInfoResp auth_info;
            public List<ItemResp> item;

            public static class ItemResp extends BaseRsp {
                public String number;
                public String text;
                public String color;
                public String font;
                /**
                 * The phone marker is an int flag rather than a boolean.
                 */
                public int is_phone;
            }

            public static class AuthInfoResp extends BaseRsp {
                public String title;
                public String sub_title;
                public String url;
            }
        }

        public static class BtnResp extends BaseRsp {
            public String url;
            public String event;
            public String text;
        }


        public static class StatusResp extends BaseRsp {
            public String txt;
            public String color;
        }

        public static class PdtInfoResp extends BaseRsp {
            public String text;
            public String color;
            public String font;
        }

        /**
         * Unlike its sibling types, this one does not extend BaseRsp.
         */
        public static class ExpectDeliveredDescription {
            public String text;
            public String color;
            public String font;
        }

    }

}
