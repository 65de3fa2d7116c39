/*
 * Groups the JSON models for an order tracking screen as static nested classes under a container
 * with no fields of its own: a header block, a logistics feed, a courier position, and a route
 * with origin and destination. Fields are public and named after their JSON keys, except where
 * @JSONField maps a key to another name. Fastjson fills fields by name, so absent keys leave null,
 * 0 or false. Most nested types extend BaseRsp, but Notification, BtnModifyAddress,
 * ExpectDeliveredDescription and WeChatGuide with its Button do not.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OrderTrackResp{
    
    /**
     * text 文案
     */
    public static class Notification {
        /**
         * These fields start as "" rather than null, so a missing key reads as an empty string.
         * The String fields of the other nested types have no initializer and start as null.
         */
        public String text = "";
        public String action = "";
        public String type = "";
        public String material_id = "";
        public String material_name = "";
        public String material_id_close = "";
        public String material_name_close = "";
        public String route = "";
        public String wechat_name = "";
    }

    public static class OrderTrackHeaderResp extends BaseRsp{
        public static class TicketResp extends BaseRsp{
            public String url;
            public String text;
            public String event;
            public String material_id;
        }

        public static class PositionResp extends BaseRsp{
            public static class AuthInfoResp extends BaseRsp{
                public String url;
                public String sub_title;
                public String title;
            }
            public AuthInfoResp auth_info;

            public static class ItemResp extends BaseRsp {
                public String color;
                public String font;
                public String text;
                public String url;
                public String number;
                /**
                 * is_phone is an int flag and is_courier_number is a boolean, so the two markers
                 * use different JSON types. An absent key leaves 0 and false.
                 */
                public int is_phone;
                public boolean is_courier_number;
            }

            public List<ItemResp> item;
            /**
             * The key jisuda_shipping_track_button is mapped onto jsdButton. It reuses ItemResp,
             * so it has the same color, font, text and url shape as each entry in item.
             */
            @JSONField(name = "jisuda_shipping_track_button")
            public ItemResp jsdButton;
        }

        public static class BtnModifyAddress {
            public  String text;
            /**
             * font is an int here and in BtnResp. ItemResp, PdtInfoResp and
             * ExpectDeliveredDescription declare font as a String.
             */
            public  int font;
            public  String color;
            public  String url;
            public  String toast;
        }

        public static class BtnResp extends BaseRsp{
            public String url;
            public String text;
            public int font;
            public String color;
            public String event;
            public String material_id;
        }

        public static class StatusResp extends BaseRsp{
            public String color;
            public String txt;
        }

        public static class PdtInfoResp extends BaseRsp{
            public String font;
            public String color;
            public String text;
        }

        public static class ExpectDeliveredDescription{
            public String font;
            public String color;
            public String text;
        }

        public TicketResp ticket;
        /**
         * status_name holds a StatusResp object with color and txt, not a plain string.
         */
        public StatusResp status_name;
        public PositionResp position;

        public Notification notification;

        /**
         * 高权限通知
         */
        public String notice;

        /**
         * 物流公司和物流单号
         */
        public String shipping_no;


        /**
         * 订单号
         */
        public String order_id;

        /**
         * 商品信息
         */
        public PdtInfoResp pdt_info;

        /**
         * 催单按钮
         */
        public BtnResp ticket_hasten_btn;

        /**
         * The modify-address button uses BtnModifyAddress, which does not extend BaseRsp. It has
         * toast but no event or material_id, unlike the BtnResp used by ticket_hasten_btn.
         */
        public BtnModifyAddress ticket_modifyaddr_btn;

        /**
         * "wechat_guide":{
         "title": "...",
         "subtitle": "...",
         "button": {
         "text": "前往关注"
         },
         "wechat_name": "..."
         }
         */
        public static class WeChatGuide {
            /**
             * Button holds only text, which matches the single key inside button in the sample
             * above.
             */
            public static class Button {
                public String text;
            }

            public String title;
            public String subtitle;
            public Button button;
            public String wechat_name;
        }

        public ExpectDeliveredDescription expect_delivered_description;

        public WeChatGuide wechat_guide;
    }

    public static class OrderTrackLogisticsResp extends BaseRsp{
        public static class FeedResp extends BaseRsp{
            public String time;
            public String text;
            public String poke_text;
            public String type;
            public String video_url;
            public String image_url;
            public String image_preview_url;
        }
        /**
         * feed_list stays null when the key is absent, so check it before iterating.
         */
        public List<FeedResp> feed_list;
    }

    public static class OrderLocusLocationResp extends BaseRsp {

        public String carrier_phone;
        public String carrier_name;
        public String button_text;
        /**
         * on_road is an int that is 0 when absent. The coordinates are Strings and must be parsed
         * before any numeric use.
         */
        public int on_road;
        public String longitude;
        public String latitude;
    }

    public static class OrderLocusDesLocationResp extends BaseRsp{

        public static class LocationResp extends BaseRsp{
            public String longitude;
            public String latitude;
        }

        public LocationResp originLngLat;
        public String destinationAddress;
        public String logistic_id;
        public int pollingTime;
        public String city;
    }
}
