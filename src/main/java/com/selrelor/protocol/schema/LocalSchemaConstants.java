/*
 * Collects the app's page and action link strings in one class. Most constants join one of the two
 * prefixes inherited through BFSchemas from BaseSchemas to a path literal, and two are written out
 * in full. Implementing the four schema interfaces lets callers reach the inherited constants
 * through this class's name as well. The single method, requestLoginChecker, takes any such link
 * and returns it with needlogin=1 added when the link has no non-empty needlogin query value;
 * otherwise it returns the input unchanged.
 */
package com.selrelor.protocol.schema;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 本地的schema常量定义，由组件化协议文档导入，也可以作为组件化调试的数据源
 * <p>
 */

public class LocalSchemaConstants implements BFSchemas,
        UCSchemas, ShortVideoSchemas,SocialSchemas {




    /**
     * 开发者选项调试界面
     */
    public static final String DEV_SCHEME_TEST = JUMEIMALL_PAGE_PREFIX + "scheme_test";

    /**
     * 礼券过期提醒弹框
     */
    public static final String DIALOG_DESC = JUMEIMALL_ACTION_PREFIX + "dialog-desc";

    /**
     * 版本升级弹屏，app_main中跳转过来
     */
    public static final String POP_VIEW = JUMEIMALL_PAGE_PREFIX + "pop-view";


    /**
     * Every value in this class is a constant expression (prefix plus literal, or a plain
     * literal), so code that reads one gets the string copied in at build time. A changed value
     * only reaches other modules once they are recompiled.
     */
    public static final String START_DOWNLOAD_SERVICE = JUMEIMALL_PAGE_PREFIX + "start-download-service";


    /**
     * 从外链进入app，处理完逻辑进入其他页面，配置需要重写这个
     */
    public static final String APP_MAIN = JUMEIMALL_PAGE_PREFIX + "app-main";
    public static final String APP_MAIN_CART = APP_MAIN + "?type=cart";
    public static final String APP_MAIN_HOME = APP_MAIN + "?type=home";
    public static final String APP_MAIN_MINE = APP_MAIN + "?type=mine";
    public static final String APP_MAIN_CATEGORY = APP_MAIN + "?type=category";
    public static final String APP_MAIN_COMMUNITY = APP_MAIN + "?type=community";


    /**
     * 一站式浏览页。作为长链接的第一跳，首页，频道页都需要使用
     */
    public static final String BROWSE_WEB_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "browse-web";


    //app首页
    public static final String HOME_PAGE = JUMEIMALL_PAGE_PREFIX + "homepage";
    //app首页
    public static final String NEW_HOME = JUMEIMALL_PAGE_PREFIX + "newhome";

    //首页直播添加
    public static final String HOME_LIVE_ADD = JUMEIMALL_PAGE_PREFIX + "home/live/add";

    //二维码扫码
    public static final String QR_CODE = JUMEIMALL_PAGE_PREFIX + "qr-code";

    //安装微信
    public static final String INSTALL_WX = JUMEIMALL_PAGE_PREFIX + "install-wx";

    /**
     * 口令红包链接到 其他页面的schema；配置需要重写这个
     */
    public static final String LIKE_ADD = JUMEIMALL_PAGE_PREFIX + "favorite/product/add";
    /**
     * Each of these is a separate path under the page prefix. LIKE's path, favorite, is also the
     * first segment of LIKE_ADD's favorite/product/add, so the two links share a leading segment
     * but are different strings.
     */
    public static final String SEND_CART = JUMEIMALL_PAGE_PREFIX + "activity/sendcard";
    public static final String DETAIL_CONPON_LIST = JUMEIMALL_PAGE_PREFIX + "detail_conpon_list";
    public static final String LOTTERY = JUMEIMALL_PAGE_PREFIX + "lottery";
    public static final String LIKE = JUMEIMALL_PAGE_PREFIX + "favorite";


    /**
     * 活动
     */
    public static final String LIST_ACTIVE = JUMEIMALL_PAGE_PREFIX + "activity" + "/detail";
    public static final String LIST_SPECIAL = JUMEIMALL_PAGE_PREFIX + "activity" + "/detailv2";
    public static final String LIST_RECOMMEND = JUMEIMALL_PAGE_PREFIX + "recommend" + "/list";
    public static final String SPECIAL_RECOMMEND_LIST = JUMEIMALL_PAGE_PREFIX + "recommend_nav";
    public static final String LIST_SECKILL = JUMEIMALL_PAGE_PREFIX + "seckill-active";
    public static final String LIST_STORE = JUMEIMALL_PAGE_PREFIX + "storedetail";
    public static final String LIST_CATEGORY = JUMEIMALL_PAGE_PREFIX + "category";
    /**
     * Like the store, seckill and category links above it, this uses a single-segment path with no
     * parent shared with the activity routes.
     */
    public static final String USER_LIST = JUMEIMALL_PAGE_PREFIX + "userlist";

    //搜索首页
    public static final String LIST_SEARCH_HOME = JUMEIMALL_PAGE_PREFIX + "search_home";

    //搜索弹出页
    public static final String LIST_SEARCH_POPUP_VIEW = JUMEIMALL_PAGE_PREFIX + "search/popup_view";

    //搜索
    public static final String LIST_SEARCH_FILTER = JUMEIMALL_PAGE_PREFIX + "search/filter";

    //搜索结果页
    public static final String LIST_SEARCH_LIST = JUMEIMALL_PAGE_PREFIX + "search/list";
    /**
     * Sits beside LIST_SEARCH_LIST as search/list_new. Both paths begin with search/list and
     * differ only in the suffix.
     */
    public static final String LIST_SEARCH_LIST_NEW = JUMEIMALL_PAGE_PREFIX + "search/list_new";

    //搜索页
    public static final String LIST_SEARCH = JUMEIMALL_PAGE_PREFIX + "search";
    /**
     * Nested one level under LIST_SEARCH: its path is search/search, whereas LIST_SEARCH itself is
     * just search. The tab links that follow are further siblings under search/.
     */
    public static final String LIST_SEARCH_SEARCH = JUMEIMALL_PAGE_PREFIX + "search/search";
    //搜索 列表
    public static final String LIST_SEARCH_NORMAL = JUMEIMALL_PAGE_PREFIX + "search/normal";
    //店铺tab
    public static final String LIST_SEARCH_SHOP = JUMEIMALL_PAGE_PREFIX + "search/shop";
    //混合tab
    public static final String LIST_SEARCH_TAB_MIXED = JUMEIMALL_PAGE_PREFIX + "search/whole";
    //话题
    public static final String LIST_SEARCH_TAB_TOPIC = JUMEIMALL_PAGE_PREFIX + "search/post";


    //跳转系统的微信客户端
    public static final String LAUNCH_WXMINI = JUMEIMALL_PAGE_PREFIX + "launchwxmini";

    /**
     * The single-segment path message is separate from the messagebox links that follow. All of
     * those start with messagebox except the social message list, which uses usemessage.
     */
    public static final String UC_MESSAGE = JUMEIMALL_PAGE_PREFIX + "message";

    /**
     * 消息盒子
     */
    public static final String UC_MESSAGEBOX_INDEX = JUMEIMALL_PAGE_PREFIX + "messagebox";
    /**
     * 消息盒子物流消息
     */
    public static final String UC_MESSAGEBOX_EXPRESS = JUMEIMALL_PAGE_PREFIX + "messagebox/express";
    /**
     * 消息盒子.聚美公告
     */
    public static final String UC_MESSAGEBOX_SELRELOR = JUMEIMALL_PAGE_PREFIX + "messagebox/selrelor";
    /**
     * 消息盒子.收货评价
     */
    public static final String UC_MESSAGEBOX_RECEIVING_EVALUATION = JUMEIMALL_PAGE_PREFIX + "messagebox/receiving_evaluation";

    /**
     * 消息盒子社区消息列表
     */
    public static final String UC_MESSAGEBOX_SOCIAL_MESSAGE = JUMEIMALL_PAGE_PREFIX + "usemessage";

    /**
     * 常见问题
     */
    public static final String UC_QUESTION_ANSWER = JUMEIMALL_PAGE_PREFIX + "questions-answers";

    /**
     * 订单搜索 仅仅跳转到结果页
     */
    public static final String UC_ORDER_RESULT = JUMEIMALL_PAGE_PREFIX + "account/order/search/result";

    /**
     * 查询订单入口
     */
    public static final String UC_PHONE_SEARCH_ORDER = JUMEIMALL_PAGE_PREFIX + "queryorder/query-order-mobile";

    /**
     * 用手机号体验订单搜索 仅仅跳转到结果页
     */
    public static final String UC_PHONE_SEARCH_RESULT = JUMEIMALL_PAGE_PREFIX + "queryorder/phone-search-result";

    /**
     * 通过手机号查看订单详情
     */
    public static final String UC_PHONE_SEARCH_DETAIL = JUMEIMALL_PAGE_PREFIX + "account/order/detail_by_phone";

    /**
     * 通过手机号查看订单物流
     */
    public static final String UC_PHONE_SEARCH_TRACK = JUMEIMALL_PAGE_PREFIX + "order_track_by_phone";

    /**
     * 订单物流轨迹
     */
    public static final String UC_ORDER_TRACK = JUMEIMALL_PAGE_PREFIX + "order_track";

    /**
     * 电商订单物流轨迹地图详情
     */
    public static final String UC_ORDER_LOCUS = JUMEIMALL_PAGE_PREFIX + "order_track/map";

    /**
     * 选择晒单图片
     */
    public static final String SELECT_PICTURE_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "select_picture_activity";

    /**
     * 本地图片选择器
     */
    public static final String IMG_PICKER = JUMEIMALL_PAGE_PREFIX + "img_picker";

    /**
     * 多图选择器
     */
    public static final String MULTI_IMG_PICKER = JUMEIMALL_PAGE_PREFIX + "multi_img_picker";

    /**
     * 打开图片浏览器
     */
    public static final String OPEN_IMAGE_BROWSER = JUMEIMALL_PAGE_PREFIX + "open_image_browser";

    /**
     * 售后指引-订单
     */
    public static final String UC_SERVICE_GUIDE_ORDER = JUMEIMALL_PAGE_PREFIX + "order-after-sale-service";

    /**
     * 售后指引-店内订单
     */
    public static final String UC_SERVICE_GUIDE_SHOP_AFTER = JUMEIMALL_PAGE_PREFIX + "after-sale-service";

    /**
     * 订单列表
     */
    public static final String UC_ORDER_LIST = JUMEIMALL_PAGE_PREFIX + "account/order/type";

    /**
     * 订单列表预售一级页
     */
    public static final String UC_ORDER_PRESALE = JUMEIMALL_PAGE_PREFIX + "account/presale";
    /**
     * 发送微信小红包红包
     */
    public static final String UC_RED_PACKET_SHARE = JUMEIMALL_PAGE_PREFIX + "account/order/red_packet_share";

    /**
     * Path account/order/detail. UC_PHONE_SEARCH_DETAIL above appends _by_phone to this same path,
     * so the two are separate routes.
     */
    public static final String UC_ORDER_DETAIL = JUMEIMALL_PAGE_PREFIX + "account/order/detail";


    /**
     * 创建圈子的标签活动详情
     */
    public static final String SOCIALDETAIL = JUMEIMALL_PAGE_PREFIX + "socialdetail";

    /**
     * 原生小视频 拍摄界面
     */
    public static final String SOCIAL_POST = JUMEIMALL_PAGE_PREFIX + "socialpost";

    /**
     * 商品推荐页
     */
    public static final String SHOPPE_DETAILS = JUMEIMALL_PAGE_PREFIX + "shoppe/detail";

    /**
     * 商品推荐页
     */
    public static final String LIST_SHOPPE_DIALOG = JUMEIMALL_PAGE_PREFIX + "shoppelist";

    /**
     * 促销页
     */
    public static final String LIST_SHOPPE = JUMEIMALL_PAGE_PREFIX + "shoppe";

    /**
     * A child of LIST_SHOPPE's path, shoppe/video, next to shoppe/detail in SHOPPE_DETAILS.
     * LIST_SHOPPE_DIALOG uses the separate single segment shoppelist.
     */
    public static final String LIST_SHOPPE_VIDEO = JUMEIMALL_PAGE_PREFIX + "shoppe/video";



    /**
     * 社区首页
     */
    public static final String SOCIAL_INDEX = JUMEIMALL_PAGE_PREFIX + "social_index";

    /**
     * 在线客服界面
     */
    public static final String IM_CHAT = JUMEIMALL_PAGE_PREFIX + "im_chat";

    /**
     * 查看大图界面
     */
    public static final String SOCIAL_IMG_LOOK_BIG_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "social_img_look_big_activity";

    /**
     * 社区加入界面
     */
    public static final String SOCIAL_ENTER = JUMEIMALL_PAGE_PREFIX + "social_enter";

    /**
     * 社区详情界面
     */
    public static final String SOCIAL_DETAIL = JUMEIMALL_PAGE_PREFIX + "social_detail";

    /**
     * 社区部落界面
     */
    public static final String COMMUNITY_DETAIL = JUMEIMALL_PAGE_PREFIX + "community_detail";

    /**
     * Path social_owner, written in the underscore style of the social_ pages around it.
     */
    public static final String SOCIAL_OWNER = JUMEIMALL_PAGE_PREFIX + "social_owner";


    /**
     * 社区消息
     */
    public static final String SOCIAL_MESSAGE = JUMEIMALL_PAGE_PREFIX + "social_message";


    /**
     * 社区列表
     */
    public static final String COMMUNITY_LIST = JUMEIMALL_PAGE_PREFIX + "community_list";


    /**
     * Instagram 的 标签详情
     */
    public static final String LABEL_NEW_VIDEO = JUMEIMALL_PAGE_PREFIX + "label_new_video";

    /**
     * The path web_dialog is its own route, not a query on WEB_H5's path web, so the two constants
     * resolve to different links.
     */
    public static final String WEB_H5_DIALOG = JUMEIMALL_PAGE_PREFIX + "web_dialog";

    /**
     * 微社区h5
     */
    public static final String SOCIAL_WEB_H5 = JUMEIMALL_PAGE_PREFIX + "social_web";

    /**
     * 普通的H5
     */
    public static final String WEB_H5 = JUMEIMALL_PAGE_PREFIX + "web";

    /**
     * 心情
     */
    public static final String STAR_POST_DETAIL = JUMEIMALL_PAGE_PREFIX + "starpost_detail";

    /**
     * 明星店
     */
    public static final String STAR_STORE = JUMEIMALL_PAGE_PREFIX + "starstore";

    /**
     * 短信验证
     */
    public static final String SMS_VERIFY = "jumeimall://smsverify";

    /**
     * 发布编辑图片
     */
    public static final String PUBLISH_EDIT_PIC = JUMEIMALL_PAGE_PREFIX + "publish_edit_pic";


    /**
     * 发现首页
     */
    public static final String FIND_FRIENDS = JUMEIMALL_PAGE_PREFIX + "find_friends";

    /**
     * 选择城市
     */
    public static final String SELECT_CITY = JUMEIMALL_PAGE_PREFIX + "select_city";


    /**
     * 公共的一种启动
     */
    public static final String START_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "start_activity";


    /**
     * smile作者个人/他人收藏
     */
    public static final String PERSONAL_COLLECT = JUMEIMALL_PAGE_PREFIX + "personal_collect";

    /**
     * 美丽与时迹
     */
    public static final String BEAUTIFUL_GIRL_GROUP = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/group";

    /**
     * 美丽大百科分享列表页
     */
    public static final String BEAUTIFUL_GIRL_DETAIL = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/detail";

    /**
     * 美丽大百科标题页
     */
    public static final String BEAUTIFUL_GIRL_TOPIC = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/topic";

    /**
     * 美丽大百科停留页
     */
    public static final String BEAUTIFUL_GIRL_STAY = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/stay";

    /**
     * 美丽大百科示例页
     */
    public static final String BEAUTIFUL_GIRL_EXAMPLE = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/example";

    /**
     * 发美丽大百科发布页
     */
    public static final String BEAUTIFUL_GIRL_PUBLISH = JUMEIMALL_PAGE_PREFIX + "beautiful_girl/publish";

    /**
     * 发现流页面
     */
    public static final String VIDEO_LIST = JUMEIMALL_PAGE_PREFIX + "video_list";

    /**
     * 跳转至视频评论列表页面
     */
    public static final String VIDEO_COMMENT_LIST = JUMEIMALL_PAGE_PREFIX + "video_comment_list";

    /**
     * 视频抽奖公用页面
     */
    public static final String VIDEO_LOTTERY_IMAGE = JUMEIMALL_PAGE_PREFIX + "lottery_image";

    /**
     * 视频下单
     */
    public static final String VIDEO_PLACE_ORDER_ACTION = JUMEIMALL_ACTION_PREFIX + "video_place_order";

    /**
     * 口令红包的详情页
     */
    public static final String GET_COUPON = "jumeimall://page/getcoupon";
    /**
     * 通知设置页
     */
    public static final String PUSH_TYPE = JUMEIMALL_PAGE_PREFIX + "push-type";


    /**
     * Two-segment path jr/beautycamera. The picture choosing and editing links below share the
     * pic/ segment instead.
     */
    public static final String BEAUTY_CAMERA = JUMEIMALL_PAGE_PREFIX + "jr/beautycamera";

    /**
     * Path pic/choice, a sibling of PIC_EDITOR's pic/edit.
     */
    public static final String PIC_CHOICER = JUMEIMALL_PAGE_PREFIX + "pic/choice";

    public static final String PIC_EDITOR = JUMEIMALL_PAGE_PREFIX + "pic/edit";

    /**
     * 开发者模式
     */
    public static final String DEVELOPER_OPTIONS = JUMEIMALL_PAGE_PREFIX + "developer_options";


    /**
     * 开发者弹起用对话框
     */
    public static final String DEVELOPER_NET_DIALOG = JUMEIMALL_ACTION_PREFIX + "developer_net_dialog";

    /**
     * 添加到购物车
     */
    public static final String ADD_CART = JUMEIMALL_PAGE_PREFIX + "add-cart";

    /**
     * 添加到购物车 activity result
     */
    public static final String ADD_CART_ACTIVITY_RESULT = JUMEIMALL_ACTION_PREFIX + "add_cart_activity_result";


    /**
     * 分享 activity result
     */
    public static final String SHARE_ACTIVITY_RESULT = JUMEIMALL_ACTION_PREFIX + "share_activity_result";


    /**
     * In this group, every link except RE_COMMEND_USER uses the action prefix. RE_COMMEND_USER
     * uses the page prefix.
     */
    public static final String ASK_EDIT_USER_INFO = JUMEIMALL_ACTION_PREFIX + "ask_edit_user_info";

    public static final String ACTION_SHARE_WEIBO = JUMEIMALL_ACTION_PREFIX + "share/weibo";

    public static final String ACTION_SHARE_QQ = JUMEIMALL_ACTION_PREFIX + "share/qq";

    public static final String RE_COMMEND_USER = JUMEIMALL_PAGE_PREFIX + "recommend_user";

    public static final String ACTION_PUBLISH_VIDEO = JUMEIMALL_ACTION_PREFIX + "publish_video";


    /**
     * 为schema补充登录要求参数
     */
    public static String requestLoginChecker(String schema) {
        //如果没有携带needlogin参数，就补充needlogin=1
        Uri uri = Uri.parse(schema);
        // Uri.getQueryParameter returns the decoded value of the first needlogin pair in the
        // query, or null when there is none. It needs a hierarchical URI, which the prefixed links
        // are.
        String needLogin = uri.getQueryParameter("needlogin");
        // TextUtils.isEmpty treats null and an empty string alike. Any non-empty value, including
        // needlogin=0, skips the branch and is left as given.
        if (TextUtils.isEmpty(needLogin)) {
            uri = uri.buildUpon().appendQueryParameter("needlogin", "1").build();
            // Only this branch re-serializes the Uri. When the flag was already present, the
            // caller's original string is returned unchanged.
            schema = uri.toString();
        }
        // The result is never null for a non-null input: either the original string or the rebuilt
        // one.
        return schema;
    }

    /**
     * 聚美上门项目身份验证
     */
    public  static final String LAON_JUMEIMALL_AUTHENTICATION = JUMEIMALL_PAGE_PREFIX + "finance/identityVerify";
    /**
     * 聚美上门项目绑定银行卡
     */
    public  static final String LAON_JUMEIMALL_BANKBIND = JUMEIMALL_PAGE_PREFIX + "finance/bindBankCard";

    /**
     * ===========================================================================
     * 客服相关
     */


    public static final String CUSTOMER_SERVICE_HOME = JUMEIMALL_PAGE_PREFIX + "customer_service";
    ;

    /**
     * 搜索的schema
     */
    public static final String CUSTOMER_SERVICE_SEARCH = JUMEIMALL_PAGE_PREFIX + "customer_service/search";

    /**
     * h5链接下的 一级二级三级列表
     */
    public static final String CUSTOMER_SERVICE_CATEGORY_LIST = JUMEIMALL_PAGE_PREFIX + "customer_service_center/category";

    /**
     * 问题对应的答案的schema
     */
    public static final String CUSTOMER_SERVICE_ANSWER = JUMEIMALL_PAGE_PREFIX + "customer_service_center/answer";


}
