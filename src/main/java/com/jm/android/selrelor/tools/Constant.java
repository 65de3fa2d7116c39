/*
 * Holds process-wide settings as static fields of one class. These are compile-time keys for
 * intents, preferences and request parameters, server base addresses that the active prefixes
 * copy, and mutable flags, adapters and handlers that any class can read or overwrite. None of the
 * mutable fields is synchronized, so values written on one thread are not guaranteed to be seen on
 * another. Static initializers run in the order written, so each copied address and each
 * Build-derived value is fixed once, when the class first initializes.
 */
package com.jm.android.selrelor.tools;

import android.os.Build;

import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.handler.SelreLorMallHandler;

import unnamed.GalleryAdapter;
import unnamed.BottomRecommendAdapter;
import unnamed.CategoriesAdapter;
import unnamed.BrandRecommendAdapter;

/**
 * 全局应用设置
 * 
 */
public class Constant {

	/**
	 * A compile-time constant, so the false value is baked into every caller and any code guarded
	 * by it is dropped there; changing it needs all users recompiled.
	 */
	public static final boolean IS_DEBUG = false;//调试
	
	/**
	 * Mutable static flag shared by the whole process; readers see whatever value was last
	 * written, with no visibility guarantee across threads.
	 */
	public static boolean isQuitePay=false;//是否有退出弹出框
	
	public static boolean isShareWX=false;
	
	public static boolean isUseCacheForMall = false;

	/**
	 * These adapters sit in static fields, so they and everything they reference stay reachable
	 * for the life of the process until someone sets them to null.
	 */
	public static BrandRecommendAdapter[] scrollGrideViewAdapter;

	public static CategoriesAdapter selrelorMallTop1ItemAdapter;
	public static BottomRecommendAdapter selreLorMallClassification3Adapter;
	public static GalleryAdapter bigAdapter;

	//==================================== for install app prize start===================================/
	public static final String FOR_FIRST_INSTALL_PRIZE = "for_first_install_prize";
	/**
	 * 0.875 is seven eighths, so a scaled size comes out at 87.5% of the full size.
	 */
	public static final float DEFAULT_XSCALE = 0.875f;
	//==================================== for install app prize end===================================/

	//==================================== for front cover start===================================/
	public static final String FRONT_COVER = "front_cover";
	/**
	 * final fixes only the array reference; any code can still replace one of the five entries.
	 */
	public static final String[] FRONT_COVER_KEYS = {"front_cover_1", "front_cover_2", "front_cover_3", "front_cover_4", "front_cover_5"};
	public static final String FRONT_SPLITER = "front_cover_record_string_spliter";
	//==================================== for front cover end===================================/

	//==================================== for HttpClient start===================================/
	public static final String IMG = "img";
	public static final String HTTPHEAD = "httphead";
	/**
	 * The base addresses are plain mutable strings; URL_PREFIX copies NormalValue once at class
	 * initialization, so reassigning this field later does not change URL_PREFIX.
	 */
	public static String URL_PREFIX_NormalValue = "http://mobile.shop.example/msapi/";
	public static String URL_PREFIX_MainValue = "http://mobile.staging-main.shop.example/msapi/";
	public static String URL_PREFIX_StagingValue = "http://mobile.staging.shop.example/msapi/";
	public static String URL_PREFIX_TestValue = "http://mobile.shop-rd.example/msapi/";
	public static String URL_PREFIX_PraiseValue = "http://koubei.shop.example/ajax/";


	/**
	 * Active request prefix; switching server environment means assigning one of the values above
	 * to this field directly.
	 */
	public static String URL_PREFIX = URL_PREFIX_NormalValue;
	public static final String DEFAULT_POSTCODE = "110000";

	/**
	 * VER and TESTVER hold identical text, and CLIENTVER is the bare number from the same string.
	 */
	public static final String VER = "ANDROID V2.21";
	public static final String TESTVER = "ANDROID V2.21";
	public static final String CLIENTVER = "2.21";
	public static final String PACKAGE_NAME = "com.jm.android.selrelor";

	public static final boolean isUseGZIP = true;
	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes, i.e. 10 MiB; computed in int without overflow and then
	 * widened to long.
	 */
	public static final long CACHEMAXSIZE = 1024 * 1024 * 10;

	public static final String CITY_NAME = "city_name";
	/**
	 * Unassigned static boolean, so it starts as false.
	 */
	public static boolean isChangeCity;

	public static final String POSTCODE = "postcode";

	public static final String CONTENT_TYPE = "content_type";

	public static final String USER = "user";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "username";

	public static String gaDefoult = "/JMMobile/andorid/";

	/** Handler codes of the old detail pages (the app's 222/333 pair). */
	public static final int SUCCESS = 222;
	public static final int FAIL = 333;
	//==================================== for HttpClient end===================================/

	//==================================== for UMeng start===================================/
	public static final String UMENG_EVENT_NAME_LOGIN = "登录按钮被点击次数"; public static final String UMENG_EVENT_LOGIN = "event_login";
	/**
	 * Two declarations share this line; the TD_ names below repeat the same display texts as the
	 * event-name constants for login and register.
	 */
	public static final String UMENG_EVENT_NAME_REGISTER = "注册按钮被点击次数";public static final String UMENG_EVENT_REGISTER = "event_register";
	public static final String TD_EVENT_LOGIN = "登录按钮被点击次数";
	public static final String TD_EVENT_REGISTER = "注册按钮被点击次数";
	public static final String TD_EVENT_TAB_LOGIN = "登录页登录tab按钮被点击次数";
	public static final String TD_EVENT_TAB_REGISTER = "登录页注册tab按钮被点击次数";
	//==================================== for UMeng end===================================/

	//==================================== for PUSHALARM Begin===================================/
	public static final String PUSH_TITLE = "push_title";
	public static final String PUSH_MESSAGE = "push_message";
	public static final String PUSH_FLAG = "push_flag";
	//==================================== for PUSHALARM End===================================/
	
	
	public static boolean isFormWXToApp=false;
	public static boolean isFromAlipayWallet = false;

	//===================================for login from differenct page==================/
	public static final String WHY_LOGIN = "why_login";
	public static final int FLAG_LOGIN = 0;
	public static final int FLAG_REGISTER = 1;
	public static final String KEY_LOGIN_OR_REGISTER = "key_login_or_flag";

	//===================================for request code==== ================================/
	public static final int REQUESTCODE_FOR_BIND = 1;

	//===================================key for address==================/
	public static boolean isFirstToProductDetail = true;

	public static final String KEY_ADDRESS_USER = "address_user";
	public static final String KEY_ADDRESS_PHONE = "address_phone";
	public static final String KEY_ADDRESS_PROVINCE = "address_province";
	public static final String KEY_ADDRESS_CITY = "address_city";
	public static final String KEY_ADDRESS_AREA = "address_area";
	public static final String KEY_ADDRESS_STREET = "address_street";
	public static final String KEY_ADDRESS_ID="address_id";
	public static final String KEY_ADDRESS_INFO="address_info";



	//===================================update 判断版本更新 
	public static final String SharedSet_Flag = "SharedSet_flag";
	public static final int HAS_UPDATE = 1;
	public static final int HAS_NOT_UPDATE = 0;

	//===================================save last address 
	public static final String Last_address_id = "Last_address_id";
	public static final String Last_address_uid = "Last_address_uid";
	public static final String Last_address_receiver_name = "Last_address_receiver_name";
	public static final String Last_address_addr = "Last_address_addr";
	public static final String Last_address_mobile = "Last_address_mobile";
	public static final String Last_address_phone = "Last_address_phone";
	public static final int UPDATE_ADDRESS_OK = 1111;


	//===================================key for token cookie==================/
	public static final String COOKIE = "Cookie";
	public static final String PHPSESSID = "PHPSESSID";
	public static String URL_WX_NormalValue = "http://m.shop.example/i/MobileWap/";
	public static String URL_WX_StagingValue = "http://m.staging.shop.example/i/MobileWap/";
	public static String URL_WX_TestValue = "http://m.shop-rd.example/i/MobileWap/";

	/**
	 * Same copy-at-initialization rule as URL_PREFIX: later changes to URL_WX_NormalValue are not
	 * reflected here.
	 */
	public static String URL_WX = URL_WX_NormalValue;

	//当前使用的服务器环境
	public static int URL_WHICH=3;


	public static String URL_UNLogin_NormalValue = "http://m.shop.example/i/MobileWap/ext_connect?";
	public static String URL_UNLogin_StagingValue = "http://m.staging.shop.example/i/MobileWap/ext_connect?";
	public static String URL_UNLogin_TestValue = "http://m.shop-rd.example/i/MobileWap/ext_connect?";

	/**
	 * Copied from the normal value when the class initializes; switching environment needs a
	 * direct assignment here.
	 */
	public static String URL_UNLogin = URL_UNLogin_NormalValue;


	public static final String CLIENT_OS = "platform_v";
	/**
	 * Read from android.os.Build at class initialization; not a compile-time constant, so callers
	 * read the field at run time instead of inlining it, and the same holds for MODEL_VALUE.
	 */
	public static final String CLIENT_OS_VALUE = android.os.Build.VERSION.RELEASE;
	public static final String MODEL = "model";
	public static final String MODEL_VALUE = android.os.Build.MODEL;
	public static final String CLIENT = "client_v";
	public static final String RESOLUTION = "resolution";
	public static final String TK = "tk";
	public static final String COOKIE_VER = "cookie_ver";
	public static final String LANGUAGE = "language";
	public static final String SMSCENTER = "smscenter";
	public static final String CARRIER = "operator";
	/**
	 * Mutable default source tag, which other code may overwrite.
	 */
	public static String SOURCE_VALUE = "androiddefault";
	public static final String SOURCE = "source";
	public static final String UDID = "udid";
	public static final String UID = "uid";
	public static final String PLATFORM = "platform";
	public static final String IMSI = "imsi";
	public static final String IMEI = "imei";
	public static final String NICKNAME = "nickname";
	public static final String SELRELOR_PRODUCT = "product";
	public static final String SELRELOR_ADDRESS = "selrelor_address";

	//==================================== for HttpClient end===================================/

	public static final String ACCOUNT = "account";

	/**
	 * Starts equal to the CURRSOURCE key text until it is reassigned.
	 */
	public static String CURR_SOURCE_VALUE = "currsource";
	public static final String CURRSOURCE = "currsource";

	public static final String POSITION = "position";
	public static final String ALARM = "alarm";

	/*
	 * 设备是否第一次安装
	 */
	public static final String APPFIRSTINSTALL = "appfirstinstall";
	/**
	 * A boolean kept as text, so checks must compare strings, e.g. "false".equals(value), not
	 * parse a primitive.
	 */
	public static String APPFIRSTINSTALL_VALUE = "false";

	public static String SOURCE_JSON = "androidjson";

	public static boolean isShowPicNoWifi = true;
	public static final String SHOWPIC_FLAG = "showpic_flag";
	/**
	 * Each flag key has an in-memory default: pictures start shown (true) and the pay option
	 * starts hidden (false).
	 */
	public static boolean SHOWPIC_Value = true;
	public static final String SHOWPAY_FLAG = "showpay_flag";
	public static boolean SHOWPAY_Value = false;

	/**
	 * Starts at 2 until assigned; any size computed from it before then uses 2.
	 */
	public static float density = 2;
	public static final int VERTICAL_OFFSET = 8;
	public static final int PADING_LEFT = 2;

	

	public static final String SPECIAL_TIME_SALE_LIST = "special_time_sale_list";
	public static final String WHERE_TO_SEARCH = "from_where_to_search";
	public static final String WHERE_TO_PRODUCTLIST = "where_to_productlist";
	public static final String WHERE_TO_MAGIC_BOX = "where_to_magic_box";
	public static final String WHERE_TO_ACTIVEMOBILE = "where_to_activemobile";
	public static final String WHERE_TO_ACTIVEGROUP = "where_to_activegroup";
	public static final String WHERE_TO_ACTIVELIST = "where_to_activelist";
	public static final String WHERE_TO_PRODUCTVIEWGROUP = "where_to_productviewgroup";
	public static final String WHERE_TO_DEAL_DETAIL = "from_where_to_deal_detail";

	/**
	 * 图片地址. 
	 **/
	public static final String IMGURL = "imgurl";

	/**
	 * Stays null until assigned. selreLorMallHandler, by contrast, is created when the class loads.
	 */
	public static FilterHandler filterHandler;

	/**
	 * This initializer runs during class initialization, so the first use of any non-constant
	 * member of Constant also constructs the handler; reading a compile-time constant alone does
	 * not trigger it.
	 */
	public static SelreLorMallHandler selreLorMallHandler = new SelreLorMallHandler();

	/**
	 * Starts true and is left for other code to reset.
	 */
	public static boolean isChangeFilterHandler = true;

	/**
	 * Empty strings rather than null, so callers can concatenate or measure them before they are
	 * filled.
	 */
	public static String CONTACT_PHONE_NUMBER = "";
	public static String CONTACT_TITLE = "";
	public static String CONTACT_DESCRIPTION = "";
	
	public static boolean is_show_mobile_deal = false;
	
	public static boolean isFirstInToMall = false;

	//==============================market lead===================================/
	public static final String MALL_LEAD = "mall_lead";
	
	public static final String SELRELOR_JHC = "JHC";
	
	public static final String TYPE_NORMAL="deal";
	
	
	//=======================跳转区分=============================
	//美妆商城
	public static final String TYPE_JUMEIMALL="美妆商城";
	//今日团购
	public static final String TYPE_SPECIALTIME="今日团购";
	//往期团购
	public static final String TYPE_HISTORY="往期团购";
	//微信分享
	public static final String TYPE_WXENTRY="微信分享";
	//专场
	public static final String TYPE_ACTIVELIST="专场deal";
	//商品列表
	public static final String TYPE_PRODUCTLIST="商品列表";
	//总专场deal
	public static final String TYPE_ACTIVEGROPU="总专场deal";
	//购物车
	public static final String TYPE_SHOPCAR="购物车";
	//我的收藏
	public static final String TYPE_ENJOY="我的收藏";
	//无线专场
	public static final String TYPE_MOBILE="无线专场";
	/**
	 * TYPE_METRO and SALETYPE_METRO share the value "metro", so code receiving that string cannot
	 * tell which of the two was sent.
	 */
	public static final String TYPE_METRO="metro";
	//从banner进入的
	public static final String SALETYPE_BANNER="banner";
	//JumpDealDetailActivity页面跳转
	public static final String TYPE_JUMPDEALDETAIL="JumpDealDetailActivity";
	
	//MagicSpecialPriductActivity页面跳转
	public static final String TYPE_MAGICSPECIALPRIDUCT="MagicSpecialPriductActivity";
	
	//"大家还买了"
	public static final String SALETYPE_ALSOBUY="大家还买了";
	/**
	 * Same text as TYPE_METRO; a receiver cannot tell the two apart.
	 */
	public static final String SALETYPE_METRO="metro";
	
	/**
	 * Same text as TYPE_JUMEIMALL, so a receiver comparing strings cannot tell the search type
	 * from the jump type.
	 */
	public static final String SEARCHTYPE_JUMEIMALL="美妆商城";

	/**
	 * Same text as TYPE_SPECIALTIME; the two compare equal.
	 */
	public static final String SEARCHTYPE_SPECIALTIME="今日团购";
	//搜索结果
	public static final String TYPE_SEARCHRESULT="搜索结果";
	//搜索历史
	public static final String TYPE_HISTORYSEARCH="搜索历史";
	//订单详情
	public static final String TYPE_ORDERDETAIL="订单详情";
	//我的订阅
	public static final String TYPE_MYSUBSCRIPTION="我的订阅";
	//二维码扫描
	public static final String TYPE_SCAN="二维码扫描";
	//名品特卖
	public static final String TYPE_BRANDDISCOUNT = "名品特卖";

	/**
	 * The package name and download address below form a pair for one external app.
	 */
	public static final String PACKAGE_NAME_MOGUJIE = "com.mogujie";
	public static final String MOGUJIE_URL = "http://www.mogujie.com/download/mogujie.apk";
    
}
