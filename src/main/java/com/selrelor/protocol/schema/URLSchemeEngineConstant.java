/*
 * Holds shared constants for a URL-scheme parsing engine as fields of an interface, which makes
 * each one implicitly public, static and final. It groups them into integer request codes that tag
 * a login detour with the entry that asked for it, integer message codes for results after login,
 * and string keys for parameters and Intent extras. Code that passes or reads these values relies
 * on them matching exactly, so renumbering or renaming one changes how callers recognise it.
 */
package com.selrelor.protocol.schema;

/**
 * jmandroid协议解析常量
 */
public interface URLSchemeEngineConstant {
    //登录规范入口，延用原来的一些Request Code
    public final static int LOGIN_REQUEST_CODE = 1992;
    public final static int LOGIN_REGISTER_REQUEST_CODE = 1993;
    public final static int LOGIN_FOR_PRIVILEGE_CODE_LIST_CODE = 1994;
    public final static int LOGIN_FOR_PIZE_LIST_CODE = 1995;
    public final static int LOGIN_FOR_QR_CODE_CODE = 1996;
    public final static int LOGIN_FOR_FAVORITE_PRODUCT_LIST_CODE = 1997;
    public final static int LOGIN_FOR_RED_ENVELOPE_CODE = 1998;
    public final static int LOGIN_FOR_FAVORITE_PRODUCT_ADD_CODE = 1999;
    public final static int LOGIN_FOR_STARSTORE_SEARCHRESULT = 2000;

    /**
     * This group continues downward from the block above, running from 1987 to 1991 with no
     * overlap.
     */
    public final static int LOGIN_FOR_ACCOUNT_ORDERDETAIL_REQUEST_CODE = 1988;//me.jm订单详情登录
    public final static int LOGIN_FOR_FAVORITE_WISH_LIST_REQUEST_CODE = 1989;//me.jm心愿单
    public final static int LOGIN_FOR_PROMOCARD_LIST_REQUEST_CODE = 1990;//me.jm优惠券
    public final static int LOGIN_FOR_PRIZE_ACCEPT_REQUEST_CODE = 1991;//me.jm红包
    public final static int LOGIN_FOR_MAGICBOX_REQUEST_CODE = 1987;//魔盒登录

    /**
     * These codes start at 2010 and skip from 2020 to 2031, then to 2033, leaving gaps between the
     * groups.
     */
    public static final int LOGIN_FOR_ACCOUNT_INSTUCTION = 2010;//使用说明-兑换设置-账户设置
    public static final int LOGIN_FOR_ORDER = 2011;//订单入口
    public static final int LOGIN_FOR_ORDER_TAB = 2012;//订单入口
    public static final int LOGIN_FOR_FEEDBACK = 2013;//回馈入口
    public static final int LOGIN_FOR_ORDER_LOGISTICS = 2014;//物流退款入口
    public static final int LOGIN_FOR_SUBSCRIPTION = 2015;//易代购设置界面
    public static final int LOGIN_FOR_ADDRESS_MANAGE = 2016;//地址管理
    public static final int LOGIN_FOR_BRAND_LIST = 2017;//品牌汇
    public static final int LOGIN_FOR_SUB_SET = 2018;//易代购设置界面
    public static final int LOGIN_FOR_MY_JM = 2019;
    public static final int LOGIN_FOR_ADD_SUBSCRIBE = 2020;//易代购添加订阅按钮
    public static final int LOGIN_FOR_ACCOUNT_MYPRESELL = 2031;//我的预售入口
    /**
     * Sits far outside the other login code ranges and is reserved for asking the engine to parse
     * the scheme again after login.
     */
    public static final int LOGIN_FOR_CALL_SCHEME_AGAIN = 11111;//特殊情况重新调用协议解析
    public static final int LOGIN_FOR_CUSTOM_SERVICE_CHAT = 2033;//聊天登陆
    public static final int LOGIN_FOR_SOCIAL_DETAIL = 2034;//精华晒详情
    public static final int LOGIN_FOR_SOCIAL_MAIN = 2035;//玩转精品店
    public static final int LOGIN_FOR_SOCIAL_LABLE_DETAIL = 2036;//心情标签详情
    public static final int LOGIN_FOR_SOCIAL_IMGPICKER = 2037;//美拍
    public static final int LOGIN_FOR_SOCIAL_OWNERACTIVITY = 2038;//个人主页
    public static final int LOGIN_FOR_CHAT_IM = 2039;//在线客服

    //登录后解析回调
    public final static int MSG_MAGIC_SUCCESS = 0x00000000;//不能修改这些值
    public final static int MSG_MAGIC_FAIL = 0x00000001;
    public final static int MSG_MAGIC_ERROR = 0x00000002;
    public final static int MSG_ERROR_TOAST_SHOW = 0x00000004;

    /**
     * Unlike the small sequential codes, this is a large fixed hex value.
     */
    public final static int MSG_ADD_SUBSCRIBE_SUCCESS = 0x53B29290;//ADD_SUCCESS

    /**
     * Has the same value, 1, as MSG_MAGIC_FAIL, so only the path that reads it tells the two
     * meanings apart.
     */
    public final static int SERVER_SUCCESS_RESPONSE_CODE = 0x00000001;

    public final static int SUCCESS_LIKE_ADD = 0x00000005;

    public final static int MSG_REQUEST_ACTIVE_DATA_SUCCESS = 0x00000003;

    public final static int MSG_NEED_BIND_MOBILE = 0x000007E5;//need bind mobile

    public final static int AUTH_SUCC = 0x000007F0;//auth_succ


    /**
     * ERROR and FAILURE take the next free small values after SUCCESS_LIKE_ADD.
     */
    public final static int ERROR = 0x000000007;//op of 'schemeengine' error
    public final static int FAILURE = 0x000000006;//op of 'schemeengine' failure

    /**
     * Keys from here on are lowercase strings used as parameter names, apart from sell_type and
     * sell_label, which use underscores.
     */
    public static final String URL_SCHEMEENGINE_REQUEST_CODE_KEY = "requestcode";
    public static final String PARAM_FROM_ID = "fromid";
    public static final String PARAM_FROM_PAGE = "frompage";
    public static final String PARAM_FROM_PAGE_ATTRI = "frompageattri";
    public static final String PARAM_FROM_TYPE = "fromtype";
    public static final String FROM_URL_SCHEME_TO_MY_DESIRE_KEY = "urlschemetomydesire";//从urlscheme跳转到我的心愿单key
    public static final String PARAM_FROM_SELLTYPE = "sell_type";
    public static final String PARAM_FROM_SELLLABEL = "sell_label";
    public static final String PARAM_SELLPARAMS = "sellparams";

    /**
     * Extra keys whose string value equals the constant's own name.
     */
    public static final String INTENT_FROM_URL_SCHEME = "INTENT_FROM_URL_SCHEME";//URL SCHEME 回到我的onActivityResult
    public static final String INTENT_WHICH_TAB = "INTENT_WHICH_TAB";//orderlist 调用
    public static final String INTENT_KEY_CALLBACK = "INTENT_KEY_CALLBACK";//callback
    public static final String INTENT_ADD_SUBSCRIBE = "INTENT_ADD_SUBSCRIBE";//易代购 添加订阅

    /**
     * Key under which the scheme's origin is stored.
     */
    public static final String SCHEME_INTENT_KEY = "scheme_from";

    /**
     * Request code written in hex, like the message codes above.
     */
    public final static int REQUEST_CODE_MESSAGE_BOX = 0x00000844;//message msg of jm

}
