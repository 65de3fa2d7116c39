/*
 * Models a home-screen response as nested holders: a header with the user's profile and link URLs,
 * a notice, panels of items, ads, footer text, member-centre and welfare entries, feature flags
 * and order-list tabs. Every type here extends BaseRsp except AvatarBubble and the enum. Most
 * members are plain strings that a JSON parser fills, either through public fields or through
 * private fields with getter and setter pairs. Only a few spots hold behaviour. HomeIndexItem
 * derives its item kind whenever its type string is set and can copy itself into a banner item.
 * PhoneOrder turns its integer flag into a boolean, and OrderListTab orders tabs by their order
 * number.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.usercenter.component.widget.LooperViewPager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Private fields here are reached only through their accessors, while public ones such as
 * member_center and config are read directly. A renamed field or accessor changes the key a
 * fastjson-style parser binds to, unless an annotation pins the key, as it does on orderListTabs.
 */
public class HomeIndexResp extends BaseRsp{
    private String tel;
    private HomeIndexHeader header;
    /**
     * Public, yet also exposed as getNotice and setNotice, so both routes read and write this same
     * object.
     */
    public HomeNotice announcement;
    private List<HomeIndexPanel> panels;
    private List<HomeIndexAd> ads;
    private String footer_after;
    private String footer_before;
    public MemberCenter member_center;
    public MemberWelfare member_welfare;
    public Config config;

    /**
     * Binds the JSON key order_list_tab to orderListTabs. The array is kept in payload order, and
     * nothing here sorts it, even though OrderListTab defines an ordering.
     */
    @JSONField(name = "order_list_tab")
    public OrderListTab[] orderListTabs;

    public HomeIndexHeader getHeader() {
        return header;
    }

    public void setHeader(HomeIndexHeader header) {
        this.header = header;
    }

    /**
     * There is no separate notice field; this returns announcement, so it is null until the public
     * field or setNotice assigns it.
     */
    public HomeNotice getNotice() {
        return announcement;
    }

    public void setNotice(HomeNotice notice) {
        this.announcement = notice;
    }

    public List<HomeIndexPanel> getPanels() {
        return panels;
    }

    public void setPanels(List<HomeIndexPanel> panels) {
        this.panels = panels;
    }

    public List<HomeIndexAd> getAds() {
        return ads;
    }

    public void setAds(List<HomeIndexAd> ads) {
        this.ads = ads;
    }

    public String getFooter_after() {
        return footer_after;
    }

    public void setFooter_after(String footer_after) {
        this.footer_after = footer_after;
    }

    public String getFooter_before() {
        return footer_before;
    }

    public void setFooter_before(String footer_before) {
        this.footer_before = footer_before;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Holds the header block: login state, the user object, an ordered map of items, a set of link
     * URLs and several image strings.
     */
    public static final class HomeIndexHeader extends BaseRsp {
        private String islogin;
        private HomeIndexUser user;
        /**
         * LinkedHashMap iterates in insertion order, so when it is filled key by key from a JSON
         * object, items come back in the order their keys arrived.
         */
        private LinkedHashMap<String,HomeIndexItem> items;
        private HomeIndexStateUrl statesurl;
        private String default_avatar;
        private String right_arrow;
        private String background_img;
        private String grede_img;
        private String svip_img;
        private String setting_ico;
        private String vip_img;
        public String qrenqmian_url;

        public String type;

        public String material_position;

        /**
         * Starts false and has no accessor, so it stays false unless the payload or a caller sets
         * the public field.
         */
        public boolean isGaussianBlur = false;//模糊背景

        /**
         * Login state is kept as a String, not a boolean, so callers compare text. The accessors
         * are named isLogin while the field is islogin.
         */
        public String getIsLogin() {
            return islogin;
        }

        public void setIsLogin(String isLogin) {
            this.islogin = isLogin;
        }

        public HomeIndexUser getUser() {
            return user;
        }

        public void setUser(HomeIndexUser user) {
            this.user = user;
        }

        public LinkedHashMap<String, HomeIndexItem> getItems() {
            return items;
        }

        public void setItems(LinkedHashMap<String, HomeIndexItem> items) {
            this.items = items;
        }

        public HomeIndexStateUrl getStatesurl() {
            return statesurl;
        }

        public void setStatesurl(HomeIndexStateUrl statesurl) {
            this.statesurl = statesurl;
        }

        public String getDefault_avatar() {
            return default_avatar;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public String getRight_arrow() {
            return right_arrow;
        }

        public void setRight_arrow(String right_arrow) {
            this.right_arrow = right_arrow;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getGrede_img() {
            return grede_img;
        }

        public void setGrede_img(String grede_img) {
            this.grede_img = grede_img;
        }

        public String getSvip_img() {
            return svip_img;
        }

        public void setSvip_img(String svip_img) {
            this.svip_img = svip_img;
        }

        public String getSetting_ico() {
            return setting_ico;
        }

        public void setSetting_ico(String setting_ico) {
            this.setting_ico = setting_ico;
        }

        public String getVip_img() {
            return vip_img;
        }

        public void setVip_img(String vip_img) {
            this.vip_img = vip_img;
        }
    }

    /**
     * Holds the user's profile, membership and upgrade figures. Amounts such as order_amount and
     * target_amount are strings, so any arithmetic needs parsing first.
     */
    public static final class HomeIndexUser extends BaseRsp {
        private String avatar_large;
        private String avatar_small;
        private String vip;
        private String name;
        private String privilege_group;
        private String gender;
        private String comment;
        private String isgrede;
        private String privilege_group_name;
        private String next_group_level_name;
        private String now_month_paid;
        private String order_amount;
        private String target_amount;
        private String upgrade_info;
        private String mobile;
        private String tips;
        private String rules;
        private String uid;
        private String logo;
        private String register_time;
        private String nickname;
        private String code;
        private String recommend_desc;
        private String vip_img;
        /**
         * Starts as an empty string rather than null, so getRecommend returns "" until a value is
         * set; live_bg_color below does the same.
         */
        private String recommend = "";
        /**
         * Defaults to 1, not 0, so a payload that omits it still reports level 1 through
         * getLive_level.
         */
        private int live_level=1;
        private String live_bg_color = "";
        /**
         * An int with no initializer, so it reads 0 when the payload leaves it out.
         */
        private int open_compl_guide;
        private String birthday;
        public String gender_icon;
        public String constellation;
        public String city;
        public AvatarBubble avatar_bubble;
        public String weixin_account;
        public String province_city;
        public String weibo_link_desc;
        public String membership_level;
        public String membership_level_url;
        public String membership_level_icon;
        public String age;
        /**
         * Public, with a getter but no setter, so writes go straight to the field. The header has
         * its own field of the same name, and the two are separate values.
         */
        public String qrenqmian_url;

        public String getQrenqmian_url() {
            return qrenqmian_url;
        }

        public String getLive_bg_color() {
            return live_bg_color;
        }

        public void setLive_bg_color(String live_bg_color) {
            this.live_bg_color = live_bg_color;
        }

        public int getLive_level() {
            return live_level;
        }

        public void setLive_level(int live_level) {
            this.live_level = live_level;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getVip_img() {
            return vip_img;
        }

        public void setVip_img(String vip_img) {
            this.vip_img = vip_img;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRegister_time() {
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        /**
         * The camel-case accessor name wraps the snake-case field nickname, so both spellings
         * refer to one value.
         */
        public String getNickName() {
            return nickname;
        }

        public void setNickName(String nickName) {
            this.nickname = nickName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRecommend_desc() {
            return recommend_desc;
        }

        public void setRecommend_desc(String recommend_desc) {
            this.recommend_desc = recommend_desc;
        }

        public String getAvatar_large() {
            return avatar_large;
        }

        public void setAvatar_large(String avatar_large) {
            this.avatar_large = avatar_large;
        }

        public String getAvatar_small() {
            return avatar_small;
        }

        public void setAvatar_small(String avatar_small) {
            this.avatar_small = avatar_small;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsgrede() {
            return isgrede;
        }

        public void setIsgrede(String isgrede) {
            this.isgrede = isgrede;
        }

        public String getPrivilege_group() {
            return privilege_group;
        }

        public void setPrivilege_group(String privilege_group) {
            this.privilege_group = privilege_group;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPrivilege_group_name() {
            return privilege_group_name;
        }

        public void setPrivilege_group_name(String privilege_group_name) {
            this.privilege_group_name = privilege_group_name;
        }

        public String getNext_group_level_name() {
            return next_group_level_name;
        }

        public void setNext_group_level_name(String next_group_level_name) {
            this.next_group_level_name = next_group_level_name;
        }

        public String getNow_month_paid() {
            return now_month_paid;
        }

        public void setNow_month_paid(String now_month_paid) {
            this.now_month_paid = now_month_paid;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getTarget_amount() {
            return target_amount;
        }

        public void setTarget_amount(String target_amount) {
            this.target_amount = target_amount;
        }

        public String getUpgrade_info() {
            return upgrade_info;
        }

        public void setUpgrade_info(String upgrade_info) {
            this.upgrade_info = upgrade_info;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public int getOpen_compl_guide() {
            return open_compl_guide;
        }

        public void setOpen_compl_guide(int open_compl_guide) {
            this.open_compl_guide = open_compl_guide;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * A plain holder of three strings nested in the user. Unlike its siblings it does not
         * extend BaseRsp.
         */
        public static final class AvatarBubble{
            public String title;
            public String main_text;
            public String button_text;
        }
    }

    /**
     * Holds link URLs. personal_data is public with no accessors, while the other four are private
     * with getter and setter pairs.
     */
    public static final class HomeIndexStateUrl extends BaseRsp {
        private String live_rank;
        public String personal_data;
        private String setting;
        private String snsurl;
        private String snsprofile;

        public String getLive_rank() {
            return live_rank;
        }

        public void setLive_rank(String live_rank) {
            this.live_rank = live_rank;
        }

        public String getSetting() {
            return setting;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public String getSnsurl() {
            return snsurl;
        }

        public void setSnsurl(String snsurl) {
            this.snsurl = snsurl;
        }

        public String getSnsprofile() {
            return snsprofile;
        }

        public void setSnsprofile(String snsprofile) {
            this.snsprofile = snsprofile;
        }
    }

    /**
     * One panel of the home screen: display strings, a material position and id, a column count,
     * an ordered item map and an optional phone-order block.
     */
    public static final class HomeIndexPanel extends BaseRsp {
        public String name;
        public String order;
        public String url_ico;
        public String url;
        public String url_title;
        public String label;
        public String label_url;
        public String type;
        /**
         * Starts at 4 and is only replaced when the payload or a caller supplies another value.
         */
        public int column = 4;
        /**
         * This is the only private field of the panel, reached through getItems and setItems. It
         * uses the same ordered-map type as the header's items.
         */
        private LinkedHashMap<String, HomeIndexItem> items;
        public String material_position;
        public String material_id;

        public PhoneOrder phone_order;

        public LinkedHashMap<String, HomeIndexItem> getItems() {
            return items;
        }

        public void setItems(LinkedHashMap<String, HomeIndexItem> items) {
            this.items = items;
        }

        public static class PhoneOrder extends BaseRsp{
            public int is_enabled;
            public String material_id;
            public String notice;
            public String text;
            public String url;

            /**
             * Only exactly 1 counts as enabled. For example, 0, 2 or -1 give false, and a payload
             * without is_enabled leaves the field at 0, which also gives false.
             */
            public boolean isEnable(){
                return is_enabled == 1;
            }
        }
    }

    /**
     * One entry in a header or panel item map. It keeps the raw type string alongside a derived
     * HomeIndexItemType.
     */
    public static final class HomeIndexItem extends BaseRsp {

        public String material_id;
        private String name;
        private String enable;
        private String title;
        private String subTitle;
        private String dot;
        private String ico;
        private String url;
        private String order;
        private String type;
        private String event_name;

        /**
         * Starts as OTHER, so an item whose setType is never called reports OTHER. It is kept in
         * step with type only by setType.
         */
        private HomeIndexItemType itemType = HomeIndexItemType.OTHER;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getDot() {
            return dot;
        }

        public void setDot(String dot) {
            this.dot = dot;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
            // Derives the kind from the string each time type is set. For example, "count" gives
            // COUNT, while "Icon" and null both give OTHER, because the match is exact and
            // case-sensitive.
            itemType = HomeIndexItemType.getType(type);
        }

        public HomeIndexItemType getItemType() {
            return itemType;
        }

        /**
         * Overrides the derived kind directly. A later setType call overwrites it again, so the
         * call order decides which value stands.
         */
        public void setItemType(HomeIndexItemType itemType) {
            this.itemType = itemType;
        }

        public String getEvent_name() {
            return event_name;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        /**
         * Builds a new BannerItem on each call, copying ico, url, material_id and name from the
         * current values. Later changes to this item do not reach an item already built.
         */
        public LooperViewPager.BannerItem toBannerItem(){
            LooperViewPager.BannerItem item = new LooperViewPager.BannerItem();
            item.icon = ico;
            item.url = url;
            item.material_id = material_id;
            item.material_name = name;
            // url feeds both url and material_link, so the two always match on the built item.
            item.material_link = url;
            // The page name is fixed rather than taken from the item, so every banner built here
            // carries the same page value.
            item.material_page = "account_mine";
            return item;
        }
    }

    /**
     * Holds customer, phone and uid strings through getter and setter pairs.
     */
    public static final class HomeIndexFooter extends BaseRsp {

        private String customer;
        private String phone;
        private String uid;

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * An ad entry made entirely of strings with accessor pairs. Both the img field and its setter
     * carry the JMIMG annotation.
     */
    public static final class HomeIndexAd extends BaseRsp {
        private String bi_tag;
        private String content;
        private String id;
        private String sort;
        private String words;
        private String metro;
        private String name;
        @JMIMG
        private String img;
        private String type;
        private String card_id;
        private String position;
        private String description;

        public String getBi_tag() {
            return bi_tag;
        }

        public void setBi_tag(String bi_tag) {
            this.bi_tag = bi_tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getMetro() {
            return metro;
        }

        public void setMetro(String metro) {
            this.metro = metro;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        @JMIMG
        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * The notice block's image, link and text. It is reached through the response's announcement
     * field or getNotice.
     */
    public static final class HomeNotice extends BaseRsp{
        public String announcement_img;
        public String announcement_link;
        public String announcement_content;
    }

    /**
     * Each constant carries the lowercase text it matches; getType maps incoming type strings onto
     * these constants.
     */
    public enum HomeIndexItemType {
        ICON("icon"), TEXT("text"), COUNT("count"), OTHER("other");

        private String typeStr;

        HomeIndexItemType(String typeStr) {
            this.typeStr = typeStr;
        }

        /**
         * Scans the constants in declaration order (ICON, TEXT, COUNT, OTHER) and returns the
         * first whose text equals the argument.
         */
        public static HomeIndexItemType getType(String typeStr) {
            for (HomeIndexItemType type : values()) {
                // Calling equals on the constant's text rather than on the argument means a null
                // argument returns false here instead of throwing.
                if (type.typeStr.equals(typeStr)) {
                    return type;
                }
            }
            // Reached for null, unknown or differently cased strings, so the result is never null.
            return OTHER;
        }
    }

    /**
     * Integer feature flags read directly from public fields. Each defaults to 0 when the payload
     * omits it.
     */
    public static final class Config extends BaseRsp {

        public int current_limiting;

        public int show_express_black_list;

        public int show_community_home_index;

        /**
         * The explicit 0 matches Java's default for int, so it changes nothing at runtime.
         */
        public int show_rec_module = 0;

    }

    public static final class MemberCenter extends BaseRsp {
        public String url;
        public String icon;
    }

    /**
     * Pairs a header entry and a footer entry, each holding an icon, a URL and text.
     */
    public static final class MemberWelfare extends BaseRsp {
        public Header header;
        public Footer footer;
    }

    /**
     * Has the same three fields as Footer, and is a separate type from HomeIndexHeader.
     */
    public static final class Header extends BaseRsp{
        public String icon;
        public String url;
        public String text;
    }

    public static final class Footer extends BaseRsp{
        public String icon;
        public String url;
        public String text;
    }

    /**
     * A tab in the order list. The natural ordering is by the order field alone.
     */
    public static final class OrderListTab extends BaseRsp implements Comparable<OrderListTab>{
        public String name;
        public String category;
        public int order;
        public boolean enable;

        /**
         * Declaring the three-argument constructor would otherwise remove the no-argument one, so
         * this keeps instances creatable without arguments.
         */
        public OrderListTab(){
        }

        /**
         * Takes category before name, which is the reverse of the field declaration order, so
         * argument positions matter at call sites.
         */
        public OrderListTab(String category,String name, int order) {
            this.name = name;
            this.category = category;
            this.order = order;
        }

        @Override
        public int compareTo(OrderListTab another) {
            // Compares explicitly rather than subtracting, so extreme values cannot overflow. For
            // example, order 3 against 1 gives 1 and 1 against 3 gives -1, so sorting puts the
            // lowest order first; equal orders give 0.
            return order > another.order ? 1 : (order < another.order ? -1 : 0);
        }
    }
}
