/*
 * Lookup table of host strings for backend services, keyed as a service prefix, an underscore and
 * an environment suffix (rd, st, sit, pub or normal). The whole table is filled once when the
 * class loads, inside an instance initializer of an anonymous HashMap subclass, and callers read
 * it only through the public static field. Not every prefix has every suffix, so a caller
 * composing a key must expect get to return null for combinations such as push_sit or i_st. Values
 * are bare hostnames, host:port pairs or bare IPv4 addresses, so callers cannot assume one format.
 */
package com.jm.android.jumeisdk;

import java.util.HashMap;
import java.util.Map;

public class HostMap {
    /**
     * The reference is final but the map is an ordinary unsynchronized HashMap, so a put or remove
     * anywhere in the process changes what every later lookup returns.
     */
    public static final Map<String, String> hosts = new HashMap<String, String>() {
        {
            // Each group repeats one prefix per suffix; h2api has no st key.
            put("h2api_rd",    "h2apird.shopcd.example");
            put("h2api_sit", "h2apisit.shop.example");
            put("h2api_pub", "h2apipub.shop.example");
            put("h2api_normal", "h2api.shop.example");

            put("mobile_rd",  "mobile.shoprd.example");
            put("mobile_st",     "mobile.staging.shop.example");
            put("mobile_sit",   "mobile.sit.shop.example");
            put("mobile_normal",  "mobile.shop.example");

            //push服务器地址
            put("push_rd", "push.gateway.shopcd.example");

            // push has only rd, st and normal keys, and st and normal resolve to the same host.
            put("push_st", "push.gateway.shop.example");

            put("push_normal", "push.gateway.shop.example");

            put("koubei_rd", "test.koubei.shopcd.example");
            put("koubei_st", "koubei.shop.example");
            put("koubei_sit", "koubei.sit.shop.example");
            put("koubei_normal", "koubei.shop.example");

            // The i group has no st or pub key; fe_usercenter below maps its three suffixes to
            // these same three hosts.
            put("i_rd",   "i.shopcd.example");
            put("i_sit",  "i.sit.shop.example");
            put("i_normal",  "i.shop.example");

            put("social_rd", "shequ.shopcd.example");
            put("social_st", "showst.shop.example");
            put("social_sit", "show.sit.shop.example");
            put("social_pub", "showpub.shop.example");
            put("social_normal", "show.shop.example");

            put("live_rd", "live.shopcd.example");
            put("live_st", "livest.shop.example");
            put("live_sit", "live.sit.shop.example");
            put("live_pub", "livepub.shop.example");
            put("live_normal", "live.shop.example");

            //link服务器
            put("link_rd",  "203.0.113.10:8080");
            // link_rd on the line above is an IPv4 address with a port, while the remaining link
            // entries are bare hostnames, so code splitting host from port must handle both forms.
            put("link_st",     "linkst.int.shop.example");
            put("link_pub",   "linkpub.shop.example");
            put("link_sit",  "link.sit.shop.example");
            put("link_normal",  "link.shop.example");

            //视频上传
            put("jmvd_rd", "203.0.113.11:8004");
            // jmvd_st and jmvd_sit share one address and port, and pub and normal share one
            // hostname.
            put("jmvd_st", "203.0.113.12:8000");
            put("jmvd_sit", "203.0.113.12:8000");
            put("jmvd_pub", "upload.video.shop.example");
            put("jmvd_normal", "upload.video.shop.example");

            //金融host
            put("loan_rd",  "finance-rd.shop.example");
            // loan_st and loan_pub resolve to the same host; the financial group further down
            // repeats this group's rd, sit, pub and normal values but has no st key.
            put("loan_st",     "gatewaypub-jr.shop.example");
            put("loan_sit",     "gateway-jr.sit.shop.example");
            put("loan_pub",     "gatewaypub-jr.shop.example");
            put("loan_normal",     "gateway-jr.shop.example");

            put("s_rd",   "s.mobile.rd.shop.example");
            put("s_st",  "s.mobile.st.shop.example");
            put("s_sit",  "s.mobile.sit.shop.example");
            put("s_normal",  "s.mobile.shop.example");

            put("api_rd", "api.rd.shop.example");
            put("api_st", "api.st.shop.example");
            put("api_sit", "api.sit.shop.example");
            put("api_normal","api.shop.example");

            put("mob_rd", "mob.rd.shop.example");
            put("mob_st", "mob.st.shop.example");
            put("mob_sit", "mob.sit.shop.example");
            put("mob_normal","mob.shop.example");

            put("m_rd", "m.shoprd.example");
            put("m_st", "m.staging.shop.example");
            put("m_sit", "m.sit.shop.example");
            put("m_normal","m.shop.example");

            //MQTT
            put("mqtt_rd", "203.0.113.13");
            // mqtt entries other than normal are IPv4 addresses with no port, unlike the IP
            // entries for link and jmvd.
            put("mqtt_st", "203.0.113.12");
            put("mqtt_sit", "203.0.113.12");
            put("mqtt_normal", "chat.mob.shop.example");

            //Chat
            put("customer_rd", "chat.test.shop.example");
            // customer rd, st and sit all share one host; only pub and normal differ.
            put("customer_st", "chat.test.shop.example");
            put("customer_sit", "chat.test.shop.example");
            put("customer_pub", "chat.pub.shop.example");
            put("customer_normal", "chat.shop.example");

            //CSChat
            put("cs_chat_rd", "chatrd.shopcd.example");
            // cs_chat rd, st and sit share one host, so switching among those suffixes does not
            // change the target.
            put("cs_chat_st", "chatrd.shopcd.example");
            put("cs_chat_sit", "chatrd.shopcd.example");
            put("cs_chat_pub", "chat.pub.shopcd.example");
            put("cs_chat_normal", "chat-im.shop.example");

            //h5域名
            put("h5_rd", "h5.rd.shop.example");
            put("h5_st", "h5.st.shop.example");
            put("h5_sit", "h5.shop.example");
            put("h5_normal","h5.shop.example");

            //登录接口域名
            put("psapi_rd", "passport.api.shopcd.example");
            put("psapi_st", "psapi.pub.shop.example");
            put("psapi_sit", "psapi.sit.shop.example");
            put("psapi_normal", "psapi.shop.example");

            //用户中心接口域名
            put("ucapi_rd", "ucapi.shopcd.example");
            put("ucapi_st", "ucapi.pub.shop.example");
            put("ucapi_sit", "ucapi.sit.shop.example");
            put("ucapi_normal", "ucapi.shop.example");

            //消息中心接口域名
            put("messagebox_rd", "mbapi.shopcd.example");
            // messagebox, cart_base, verify_code and cart_ad each have rd, sit, pub and normal but
            // no st key.
            put("messagebox_sit", "mbapi.sit.shop.example");
            put("messagebox_pub", "mbapi.pub.shop.example");
            put("messagebox_normal", "mbapi.shop.example");

            //购物车商品接口域名
            put("cart_base_rd", "cartapi.shopcd.example");
            put("cart_base_sit", "cartapi.sit.shop.example");
            put("cart_base_pub", "cartapi.pub.shop.example");
            put("cart_base_normal", "cartapi.shop.example");

            //验证码接口域名
            put("verify_code_rd", "verifyapi.shopcd.example");
            put("verify_code_sit", "verifyapi.sit.shop.example");
            put("verify_code_pub", "verifyapi.pub.shop.example");
            put("verify_code_normal", "verifyapi.shop.example");

            //购物车组件的接口域名
            put("cart_ad_rd", "rapi.shop-rd.example");
            put("cart_ad_sit", "rapi.sit.shop.example");
            put("cart_ad_pub", "rapi.pub.shop.example");
            put("cart_ad_normal", "rapi.shop.example");

            //用户中心FE H5域名
            put("fe_usercenter_rd", "i.shopcd.example");
            put("fe_usercenter_sit", "i.sit.shop.example");
            put("fe_usercenter_normal", "i.shop.example");

            //金融域名
            put("financial_rd", "finance-rd.shop.example");
            put("financial_sit", "gateway-jr.sit.shop.example");
            put("financial_pub", "gatewaypub-jr.shop.example");
            put("financial_normal", "gateway-jr.shop.example");

            //读取签名需要的token的地址
            put("signature_token_rd", "dev.fj.shop.example:80");
            // Only signature_token_rd carries an explicit port; sit, pub and normal all point to
            // one host.
            put("signature_token_sit",  "fds.int.shop.example");
            put("signature_token_pub",  "fds.int.shop.example");
            put("signature_token_normal",  "fds.int.shop.example");

            // shoppe has only rd, pub and normal keys, so st or sit lookups for it yield null.
            put("shoppe_rd",  "wxshoppe.shopcd.example");
            put("shoppe_pub",  "shoppejapi.pub.shop.example");
            put("shoppe_normal",  "shoppejapi.shop.example");

        }};
}
