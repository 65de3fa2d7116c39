/*
 * Turns app URLs into screen launches. parseUrl splits a URL into a page-type key and a query map,
 * both held in a SchemeEntity, and dispatch switches on that page type to one open method per
 * destination. Each open method reads the query map and builds an Intent or a RouteBuilder
 * request. It then hands the request to launchActivity, startPage, buildPageRequest or openPage,
 * which add the shared extras (enter_source, source_scheme, from-page tracking aliases, flags,
 * request code). The static entry points route, routeWithParams, routeWithJoin, routeUrl and
 * routeImage create a router for a Context; they send http URLs to a web page and other non-scheme
 * strings to external apps. The static sEagleFp carries a from-page value from routeWithJoin into
 * routeWithParams for the length of one call.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.jm.rn.base.activity.ReactMainActivity;
import com.jm.android.selrelor.buyflow.activity.paycenter.ConciseBuyFlowActivity;
import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.activity.shopcar.ShopCarGiftListActivity;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.jmav.activity.HostXingDianActivity;
import com.jm.android.jmav.activity.LiveListActivity;
import com.jm.android.jmav.activity.RewardRankActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmconnection.core.NetworkConfig;
import com.jm.android.jmnetworkprobe.ui.JMProbeActivity;
import com.jm.android.selrelor.AllBrandActivity;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.CoutuanCommentActivity;
import com.jm.android.selrelor.FlowActivity;
import com.jm.android.selrelor.GroupBuyActivity;
import com.jm.android.selrelor.GroupDetailActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SelreLorEntryActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.MallEffectDetailActivity;
import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ArrayUtils;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.baselib.util.StringUtils;
import com.jm.android.selrelor.buy.request.AddCartManager2;
import com.jm.android.selrelor.detail.qstanswer.QAnswerDetailActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerListActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerQustActivity;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.home.activity.CardActivity;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.loanlib.faceplusplus.LivenessActivity;
import com.jm.android.selrelor.navigation.map.MapNavigationHelper;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.push.PushNotificationHelper;
import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.social.activity.ChooseVideoActivity;
import com.jm.android.selrelor.social.activity.CustomerServiceAnswerActivity;
import com.jm.android.selrelor.social.activity.CustomerServiceCategoryListActivity;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.SocialClothesCollocationActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialFindExpertActivity;
import com.jm.android.selrelor.social.activity.SocialFindFriendsActivity;
import com.jm.android.selrelor.social.activity.SocialGridCategorysActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.activity.SocialSearchActivity;
import com.jm.android.selrelor.social.activity.SocialSearchBlogActivity;
import com.jm.android.selrelor.social.activity.UpdateActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.social.dialog.VersionUpdateDialog;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.selrelor.login.loginbiz.activities.phoneverify.PhoneVerityActivity;
import com.jm.android.selrelor.usercenter.UserVerityActivity;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.mqtt.service.local.MqttServiceManager;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.login.loginbiz.activities.bindaccount.BindAccountActivity;
import com.selrelor.login.loginbiz.activities.bindphone.BindPhoneActivity;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameActivity;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.util.QRShareManager;
import com.selrelor.usercenter.component.activities.calendar.SaleCalendarActivity;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import com.selrelor.usercenter.component.activities.feedback.FeedbackActivity;
import com.selrelor.usercenter.component.activities.help.SelreLorHlpActivity;
import com.selrelor.usercenter.component.activities.setting.MemberCenterActivity;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;
import com.selrelor.usercenter.component.activities.setting.MemberLevelActivity;
import com.selrelor.usercenter.component.activities.setting.MemberUpgradedActivity;
import com.selrelor.usercenter.component.activities.setting.SettingActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class UrlSchemeRouter implements URLSchemeEngineConstant {
	/**
	 * Alias groups for the four tracking keys. fillFromParams picks the group that contains its
	 * target key and copies the first non-empty alias it finds, in array order. For the page group
	 * that order is fromPage, then fp, then frompage.
	 */
	public static String[] pageKeys = new String[]{"fromPage","fp","frompage"};
	/**
	 * Aliases for fromType, tried by fillFromParams in the order fromType, ft, fromtype.
	 */
	public static String[] typeKeys = new String[]{"fromType","ft","fromtype"};
	/**
	 * Aliases for fromId, tried in the order fromId, fid, fromid.
	 */
	public static  String[] idKeys = new String[]{"fromId","fid","fromid"};
	/**
	 * Aliases for fromPageAttri, tried in the order fromPageAttri, fpa, frompageattri.
	 */
	public static String[] pageAttriKeys = new String[]{"fromPageAttri","fpa","frompageattri"};
    // 外部scheme允许的前缀，为空时不做限制
    private static String[] allowedPrefixes = new String[0];

    /**
     * Context that every instance method launches from and shows toasts and dialogs on. Several
     * targets test it with instanceof Activity or SelreLorBaseActivity to decide how to start, to
     * finish it with a result, or to reach base-activity helpers such as addToShopCar and
     * showProgressDialog.
     */
    Context mContext;
	/**
	 * Starts at -1. openActiveListWithCallback cancels notification 200 only when this value is
	 * not -1.
	 */
	int mRequestCode = -1;
	String mDefaultText = "";
	/**
	 * Static hand-off slot shared by every caller. routeWithJoin sets it, calls route
	 * synchronously and then clears it to an empty string. In between, routeWithParams copies it
	 * into the entity's eagleFp and into the web intent's eagleFP.
	 */
	private static String sEagleFp;
	/**
	 * Optional completion hook. The *WithCallback open methods call it with the entity right after
	 * they start their target. On the early returns for missing or invalid params, most of them do
	 * not call it.
	 */
	public interface SchemeCallback {
		void onComplete(SchemeEntity entity);
	}

	/**
	 * Built on the main looper, so any message it handles runs on the UI thread regardless of
	 * which thread created the router.
	 */
	Handler mHandler = new ResultHandler(this, Looper.getMainLooper());
	/**
	 * Parsed form of one scheme URL. pageType chooses the branch in dispatch, params holds the
	 * decoded query, and pathName keeps the whole source URL. The remaining public fields are
	 * filled by dispatch or by callers before routing. Because it implements Serializable, it can
	 * be placed in Intent extras.
	 */
	public static class SchemeEntity implements Serializable {
		/**
		 * Known page paths. Each constant's value is the text that parseUrl cuts out after
		 * //page/, //action/ or //entry/, and fromValue matches it case-insensitively. Values that
		 * contain slashes, such as account/order/detail, are whole keys for a single lookup and
		 * are not nested.
		 */
		public enum PageType {
            GIRL_GROUP("beautiful_girl/group"),
            GIRL_DETAIL("beautiful_girl/detail"),
            GIRL_TOPIC("beautiful_girl/topic"),
            DETAIL_PARAMS("detail_params"),
            FIND_FRIENDS("find_friends"),
            COMMENT_DETAIL("comment/detail"),
            ADD_CART("add-cart"),
            ACTIVITY_SENDCARD("activity/sendcard"),

			STORE_DETAIL("storedetail"),
			ALL_DETAIL("alldetail"),
			DEAL_DETAIL("dealdetail"),
			DEAL_LIST("deallist"),
			GLOBAL_DEAL_LIST("globaldeallist"),
			ACTIVITY_DETAIL("activity/detail"),
            ACTIVITY_DETAIL2("activity/detailv2"),
            ACTIVITY_FAVGIFTCARD("activity/favgiftcard"),
			MALL_DETAIL("malldetail"),
			MALL_LIST("malllist"),
            SEARCH_HOME("search_home"),
			SEARCH("search"),
			SEARCHSEARCH("search/search"),
			SEARCHLIST("search/list"),
			SEARCH_FILTER("search/filter"),
			SEARCHSHOP("search/shop"),
			MALL_BRAND("mallbrand"),
			MAGIC("magic"),
			MAGIC_PAGE("magicpage"),
			HOME_PAGE("homepage"),
			HOME_POP("homepop"),
			SMART_PUSH("smartpush"),
			ACCOUNT_ORDER_DETAIL("account/order/detail"),
			ACCOUNT_ORDER_DETAIL_BY_PHONE("account/order/detail_by_phone"),
			FAVORITE_WISHLIST("favorite/wish-list"),
			PROMOCARD_LIST("promocard-list"),
			PRIZE_ACCEPT("prize-accept"),
			WEBVIEW("web"),
			DETAIL("detail"),
            COUTUAN_DETAIL("grouponproduct"),
            COUTUAN_STATUS_DETAIL("grouponstatus"),
            QSTANSER_LIST("qstanswerlist"),
            QSTANSER_DETAIL("qstanswerdetail"),
            QSTANSER_ASK("qstanswerask"),
			GROUP_PURCHASE("detail/group-purchase"),
			LOGIN("login"),
			REGISTER("register"),

			POP("pop"), POP_TYPE("pop/type"), POP_LIST("pop/list"),
			POP_PARTNER("pop/partner"),
			MALL_FILTER("mall/filter"),
			SHARE_WEIXIN("share/weixin"),
			GLOBAL_AUTH_SUCC("global-auth-succ"),
			SHARE_PENGYOUQUAN("share/weixin/pengyouquan"),
			SHARE_ACTIVITY_DEAL("share/activity/deal"),
			SHARE_ACTIVITY_MALL("share/activity/mall"),
			SHARE_ACTIVITY_POP("share/activity/pop"),
			PRIVILEGE_CODE_LIST("privilege-code-list"),
			PRIZE_LIST("prize-list"),
			QR_CODE("qr-code"),
			SHOPPING_CART("shopping-cart"),
            GIFT_LIST("giftlist"),
            CASHIER("cart/pay/cashier"),
            PAYRESULT("cart/payment_status/normal"),
            FAVORITE_PRODUCT_LIST("favorite/product-list"),
            RED_ENVELOPE("red-envelope"),
            ACTIVITY_MOBLIE("activity/mobile"),
			FAVORITE_PRODUCT_ADD("favorite/product/add"),
            QR_SHARE_ORDER("order-qrshare"),
			INSTALL("install"),
            ACCOUNT_PRESELL("account/presale"),

			DETAIL_DETAIL("detail/detail"), DETAIL_PHOTO("detail/photo"), DETAL_PRAISE(
					"detail/praise"), DETAIL_PRAISE_DETAIL("detail/praise/detail"),

			MALL("mall"), MALL_ALL_BRAND("mall/all-brand"),
			MALL_HOT_PRODUCT_LIST("mall/hot-product-list"),
			MALL_FLAGSHIP("mall/flagship"), MALL_GUIDE("mall/guide"),

			ACCOUNT("account"), ACCOUNT_ORDER("account/order"),
			  ACCOUNT_ORDER_LOGISTICS("account/order/logistics"),
			ACCOUNT_ORDER_LIST_STATUS("account/order/type"),
			FAVORITE_BRAND_LIST("favorite/brand-list"),
			MOBILE_BIND("mobile/bind"),
			ACCOUNT_INSTRUCTION("account/instruction"),
			ACCOUNT_SUBSCIBE("account/subscibe"),
			BROWSE_HISTORY("browse-history"),
			FEEDBACK("feedback"),
			QUESTION("question"),
			ABOUT_SELRELOR("about-selrelor"),
			NETWORK_STATISTICS("network-statistics"),
			SUBSTATION("substation"),

			ACTIVITY_INFO("activity/info"),
			SHOPPING_CART_ADD("shopping-cart/add"),
			PRODUCT_SUBSCIBE("product/subscibe/add"),
            PRAISE_CENTER("raise-center"),
            ADDRESS_LIST("address-list"),
			MALL_CATEGORY("mall/category"),
			CARD_INDEX("card/index"),
			AD_COMMON("adcommon"),

            WEB_AUTH("web-auth"),
			PAYCENTER_DIRECTPAY("paycenter/directpay"),
			USER_INFO("showuserinfo"),

            SELRELOR_GAME("jumeigame/xiaoxiaole"),
			NONE("null"),

            //用户中心
            MY_LIVE_LEVEL("my_live_level"),
            SETTING("setting"),
            //设置
            ACCOUNT_SETTING_BIND_ACCOUNT("account/setting/bind_account"),
            ACCOUNT_SETTING_ADDRESS_LIST("account/setting/address_list"),
            ACCOUNT_SETTING_EXPRESS_BLACK_LIST("account/setting/express_black_list"),
            ACCOUNT_SETTING_CURRENT_CITY("account/setting/current_city"),
            ACCOUNT_SETTING_MESSAGE_SETTING("account/setting/message_setting"),
            ACCOUNT_SETTING_ABOUNT_SELRELOR("account/setting/about_selrelor"),

            CUSTOM_H5_SERVICE("custom-h5-service"),

            SOCIALDETAIL("socialdetail"),
            SOCIAL_USERCENTER("socialusercenter"),
            SOCIAL_OTHER_USERCENTER("socialotheruser"),
            SOCIALLABLEDETAIL("sociallabeldetail"),
            SOCIALPOST("socialpost"),
            SOCIAL_AV("watchlive"),
            SOCIAL_MESSAGE("usemessage"),
            SOCIAL_INDEX("socialmall"),
            SOCIAL_LIVELIST("livelist"),
            SOCIAL_LIVEUSERTRACK("liveusertrack"),
            SOCIAL_SEARCH_LIST("socialsearchresult"),
            SOCIAL_SEARCH_BLOG("socialsearch/itemresult"),
            SOCIAL_CUSTOMER_SERVICE("customer_service_center"),
            SOCIAL_GRIDCATEGORYS("hottaglist"),
            SOCIAL_AV_REWARDLIST("rewardlist"),
            SOCIAL_CLOTHES_COLLOCATION("clothescollocation"),
            SOCIAL_USERDATA("userdata"),

            EXPRESS_BLACK_LIST("expressblacklist"),
            SOCIAL_FIND_EXPERT("findexpert"),
            SOCIAL_CHOOSE_VIDEO("choosevideo"),
            SOCIAL_CREATE_LIVE("createlive"),

            ORDER_TRACK("order_track"),
            ORDER_TRACK_BY_PHONE("order_track_by_phone"),
            MESSAGE_BOX("msgbox"),
            MESSAGE_BOX_INDEX("messagebox"),
            MESSAGE_BOX_SELRELOR("messagebox/selrelor"),
            MESSAGE_BOX_EXPRESS("messagebox/express"),
            MESSAGE_BOX_RECEIVING_EVALUATION("messagebox/receiving_evaluation"),

            MEMBER_HISTORY_RECORD("membercenter/historyrecord"),
            MEMBER_UPGRADEPROGRESS("membercenter/upgradeprogress"),
            MEMBER_RANKPRIVILEGE("membercenter/rankprivilege"),
            MEMBER_CENTER("membercenter"),

            CUSTOMER_SERVICE_CENTER_CATEGORY("customer_service_center/category"),
            CUSTOMER_SERVICE_CENTER_ANSWER("customer_service_center/answer"),

			// 聚美支付
			PAY_CNETER("cart/confirm/show"),
            SIMPLE_PAY_CNETER("cart/confirm/simple_show"),

            //登录
            LOGIN_SET_USERNAME("ext_set_username"),
            LOGIN_PHONE_VERIFY("login/phone_verify"),
            LOGIN_USER_VERIFY("login/user_verify"),
            LOGIN_RETRIEVE_PASSWORD("login/retrieve_password"),
            LOGIN_SET_PASSWORD("login/reset_password"),
            LOGIN_BIND_PHONE("login/bind_phone"),
            LOGIN_BIND_PHONE_EXT("login/bind_phone_ext"),
            SALE_CALENDAR("activity-calendar"),

            DEVELOPER("debug"),
            LOTTERY("lottery"),
            JM_PROBE("netdebug"),
            UPDATE_APP("update_app"),
            JIEDIAN_NAVIGATION("jiedian_navigation"),
            JR_FACE_DETECT("jr/facedetect"),
			INSTALL_WX("jumeimall://page//install-wx"),
			START_DOWNLOAD_SERVICE("jumeimall://page//start-download-service"),
            COUTUAN_PRAISE("coutuan/praise"),
            REACT("react")

			;

            /**
             * Path text exactly as declared. The lookup map keys use its lower-cased form.
             */
            private String value;
			/**
			 * Cache from lower-cased value to constant, filled once on first use and shared by
			 * every call to fromValue.
			 */
			private static Map<String, PageType> lookup = new HashMap<>();

			/**
			 * Enum constructor. It keeps the path text that getValue returns and that initLookup
			 * lower-cases into a lookup key.
			 */
			PageType(String val) {
				this.value = val;
			}

			public String getValue() {
				return this.value;
			}

			/**
			 * Lower-cases the argument before the lookup, so DealDetail and dealdetail both give
			 * DEAL_DETAIL. An unknown path gives null. A null argument throws
			 * NullPointerException, which is why setPageType turns null into an empty string
			 * first.
			 */
			public static PageType fromValue(String val) {
                initLookup();
				return lookup.get(val.toLowerCase());
			}

			/**
			 * Double-checked fill. The first isEmpty test lets later calls skip the lock, and the
			 * second test inside the lock stops two threads that both saw an empty map from
			 * filling it twice. If two constants shared a lower-cased value, the one declared
			 * later would win.
			 */
			public static void initLookup() {
				if (!lookup.isEmpty()) {
					return;
				}
				synchronized (lookup) {
					if (!lookup.isEmpty()) {
						return;
					}
					// values() returns every constant in declaration order, so the map ends up
					// with one entry for each distinct lower-cased value.
					PageType enums[] = PageType.values();
					for (PageType pageType : enums) {
						lookup.put(pageType.getValue().toLowerCase(), pageType);
					}
				}
			}
		}

		/**
		 * Null until setPageType runs. parseUrl always calls it before returning an entity, so
		 * parsed entities carry NONE rather than null for unknown paths.
		 */
		public PageType pageType ;
		/**
		 * Passed to the active-list screen as its url extra by the deal-list, mall-list and
		 * activity-detail branches. parseUrl does not set it.
		 */
		public String url = "";
		/**
		 * Set by dispatch from its webUrl argument. openWeb builds eagleFPA as fromurl= followed
		 * by this value.
		 */
		public String refUrl = "";
		/**
		 * From-page value that routeWithParams copies from sEagleFp. openWithDefaults copies it
		 * into the JumpableImage, and openDealDetailWithCallback reads it from there.
		 */
		public String eagleFp = "";
		/**
		 * dispatch fills this only while it is still empty, so a value set earlier (routeImage
		 * sets one) wins over dispatch's own argument. launchActivity and buildPageRequest forward
		 * it as the enter_source extra.
		 */
		public String  enterSource = "";
		/**
		 * Copied from the platform query key by setParams. isSupportedPlatform rejects any
		 * non-empty value that is not android after trimming.
		 */
		public String platform;
		/**
		 * Sent as the product extra by openProductParams. It stays the default instance created
		 * here unless a caller replaces it.
		 */
		public ProductInfo2 product = new ProductInfo2();

		/**
		 * Decoded query map. setParams may replace it with null, which requireParams and the
		 * explicit null checks in the open methods guard against.
		 */
		private HashMap<String, String> params = new HashMap<String, String>();
		/**
		 * Whole source URL as given to parseUrl. It is forwarded as source_scheme and, for some
		 * page types, used as the route itself.
		 */
		private String pathName = "";
		/**
		 * -1 means a default launch. dispatch stores its actionRequestCode here, and any other
		 * value makes launchActivity, buildPageRequest and openPage add FLAG_ACTIVITY_NEW_TASK.
		 */
		public int jumpIntentFlag = -1;

		public SchemeEntity() {

		}

		/**
		 * Maps the path text to a constant. Null or empty text is treated as an empty string, and
		 * an unmatched value falls back to NONE, so dispatch can switch on the result without a
		 * null check. fromValue runs twice on a hit and returns the same constant both times.
		 */
		public void setPageType(String pageTypeString) {
			if (TextUtils.isEmpty(pageTypeString)) {
				pageTypeString = "";
			}
			pageType = PageType.fromValue(pageTypeString) == null? PageType.NONE: PageType.fromValue(pageTypeString);

		}

		/**
		 * True only for the exact string 1 under needlogin. Values such as true, yes or 2 do not
		 * count.
		 */
		public boolean needLogin(){
            return "1".equals(params.get("needlogin"));
        }

		public HashMap<String, String> getParams() {
			return params;
		}

		/**
		 * Also refreshes platform from the new map. With a null map, the previous platform value
		 * is kept.
		 */
		public void setParams(HashMap<String, String> params) {
			this.params = params;
			if(params != null) {
				platform = params.get("platform");
			}
		}

		public String getPathName() {
			return pathName;
		}

		/**
		 * Reads x-flags as a set of intent flags, falling back to 0 through NumberParser's default
		 * argument. Callers treat 0 as meaning no extra flags. A null map also gives 0.
		 */
		public int getFlags() {
			return getParams() != null ? NumberParser.parseInt(getParams().get("x-flags"), 0) : 0;
		}

		public void setPathName(String pathName) {
			this.pathName = pathName;
		}
	}

	/**
	 * Same as the two-argument constructor with an empty default text.
	 */
	public UrlSchemeRouter(Context context) {
		this(context, "");
	}

	/**
	 * Binds the router to the context that every instance method uses for launching, toasts and
	 * dialogs.
	 */
	public UrlSchemeRouter(Context context, String defaultText) {
		mContext = context;
	}

	/**
	 * Does nothing for URLs the dispatcher does not recognise. A recognised URL that fails to
	 * parse shows the version-update dialog. Otherwise the URL is dispatched through
	 * openWithSource with an empty webUrl, so the default tracking branches apply.
	 */
	public static void routeUrl(String url, Context context){
		if(isSchemeUrl(url)){
			SchemeEntity mSchemeEntity = parseUrl(url);
			if (mSchemeEntity == null) {
				// 不合法的URL
				VersionUpdateDialog versionDialog = new VersionUpdateDialog(
						context);
				versionDialog.show();
			}else{
				UrlSchemeRouter mUrlSchemeRouter = new UrlSchemeRouter(context);
				mUrlSchemeRouter.openWithSource(mSchemeEntity, "");
			}
		}
	}

	/**
	 * Null and empty URLs are rejected before the dispatcher test, so parseUrl and the route
	 * methods can rely on a non-empty string after this check.
	 */
	public static boolean isSchemeUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return URLSchemeEventDispatcher.schemeContains(url);
	}

	/**
	 * Builds the entity in two guarded stages. An exception while cutting out the page path makes
	 * the whole parse return null. An exception while parsing the query is only logged and leaves
	 * the params map empty, so the caller still gets an entity with a page type.
	 */
	public static SchemeEntity parseUrl(String url) {
		if (!isSchemeUrl(url)) {
			return null;
		}

		DebugLog.log("URLSchemeEngine", "sourceUrl:" + url);
		SchemeEntity schemeEntity = new SchemeEntity();
		schemeEntity.setPathName(url);
		HashMap<String, String> hashMap = new HashMap();
		String pageName = "";
		try {
			// Without a query, the path runs to the end of the URL; with one, it stops before the
			// question mark. If isValidScheme accepts the string as a page URL, then for a URL
			// ending in //page/dealdetail?hashid=7 indexOfQ finds the question mark and pageName
			// becomes dealdetail.
			int indexOfQ = url.indexOf("?");
			if (indexOfQ == -1) {
					if(URLSchemeEventDispatcher.isValidScheme(url,"page")){
						pageName = url.substring(url.indexOf("//page/")
								+ "//page/".length());
					}else if(URLSchemeEventDispatcher.isValidScheme(url,"action")){
						pageName = url.substring(url.indexOf("//action/")
								+ "//action/".length());
					}else if(url.contains("http://jumeimall/")){
						pageName="custom-service";
					}

			} else {
					// Same three-way test as above, with the page name ending at the query.
					if(URLSchemeEventDispatcher.isValidScheme(url,"page")){
						pageName = url.substring(url.indexOf("//page/")
								+ "//page/".length(), indexOfQ);
					}else if(URLSchemeEventDispatcher.isValidScheme(url,"action")){
						pageName = url.substring(url.indexOf("//action/")
									+ "//action/".length(), indexOfQ);
					}else if(URLSchemeEventDispatcher.isValidScheme(url,"entry")){
						pageName = url.substring(url.indexOf("//entry/")
								+ "//entry/".length(), indexOfQ);
					}
			}
			// Runs inside the first try, so any exception from the substring calls above is caught
			// and makes parseUrl return null.
			schemeEntity.setPageType(pageName);
		} catch (Exception e) {
			return null;
		}
		// Query parsing is separate from path parsing, so a malformed query still yields an entity
		// whose page type is set.
		try {
			hashMap = UrlParamParser.parseParams(url);
		} catch (Exception e) {
			SelrelorLogManager.getInstance().error("URLSchemeEngine",
					" parseUrlToSchemeEntity() e = " + e.getMessage());
		}
        schemeEntity.setParams(hashMap);
        return schemeEntity;
    }

    /**
     * Shared guard for methods that need query data. A null or empty map shows the version-update
     * dialog and returns null, so callers only have to return on null and need not show any error
     * of their own.
     */
    private HashMap<String, String> requireParams(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null || params.size() <= 0) {
            this.showErrorDialog();
            params = null;
        }
        return params;
    }

    /**
     * A missing or empty platform passes. Any other value must equal android ignoring case after
     * trimming, so " Android " passes and ios fails with a toast. A null entity also fails, which
     * makes dispatch stop before it reads any other entity field.
     */
    private boolean isSupportedPlatform(SchemeEntity entity) {
        boolean rst = true;
        if (entity == null
                || (!TextUtils.isEmpty(entity.platform) && !"android"
                .equalsIgnoreCase(entity.platform.trim()))) {
            rst = false;
            this.showToast("此活动为iphone或者ipad活动，android暂不支持此活动。");
        }
        return rst;
    }

    /**
     * Shows the login toast and launches LoginActivity with the caller's intent, so caller extras
     * such as requestcode and scheme_from reach the login screen. The entity still supplies
     * source, flags and the URL's request code through launchActivity.
     */
    private void loginRequired(Context context, Intent intent, SchemeEntity entity) {
        Context context2 = context;
        this.showToast("您需要先登录");
        launchActivity(context2, LoginActivity.class, entity,
                intent);
    }

    /**
     * Launch with no extras of its own. The intent only carries what launchActivity adds from the
     * entity.
     */
    private static void startPage(Context context, Class<?> pageClass, SchemeEntity entity) {
        Intent intent = new Intent(context, pageClass);
        launchActivity(context, pageClass, entity,
                intent);
    }

	/**
	 * Turns an entity into a RouteBuilder for the given route URL instead of a fixed class. Extras
	 * come from the optional intent, plus enter_source, source_scheme, the tracking aliases and
	 * every query pair. Unlike launchActivity, the request code falls back to -1, and only
	 * jumpIntentFlag decides NEW_TASK because the Activity-context test is absent here.
	 */
	public static RouteBuilder buildPageRequest(SchemeEntity entity,Intent intent,
											String url) {

		// The route URL passes through UriSchemePipe.markDispatched, and the builder is created
		// from the URI that it returns.
		Uri sourceUri = UriSchemePipe.markDispatched(Uri.parse(url));
		RouteBuilder builder=RouteBuilder.create(sourceUri.toString());
		// A null intent is replaced with an empty one, so callers may pass (Intent) null when they
		// have no extras of their own.
		Intent startIntent =intent != null?intent:new Intent();
		startIntent.putExtra("enter_source", entity.enterSource);
		startIntent.putExtra("source_scheme", entity.getPathName());
		// Any value other than -1 adds NEW_TASK to the builder, not to startIntent.
		if (entity.jumpIntentFlag != -1) {
			builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// x-flags goes to the builder only when non-zero.
		if(entity.getFlags()!=0){
			builder.addFlags(entity.getFlags());
		}
		// X-Intent_Request_Code is parsed with -1 as the fallback, and 0 is mapped to -1 as well,
		// so a code of 0 and an absent key give the same builder request code.
		int requestCode = -1;
		if (entity.getParams() != null
				&& entity.getParams().containsKey(
				"X-Intent_Request_Code")) {
			String requestCodeStr = entity.getParams().get("X-Intent_Request_Code");
			requestCode = NumberParser.parseInt(requestCodeStr, -1);
			if (requestCode == 0) {
				requestCode = -1;
			}
		}
		builder.setRequestCode(requestCode);
		Map<String, String> params =entity.getParams();
		// Tracking aliases only fill keys the intent does not already hold. For example, a
		// caller's fromType of url_scheme survives even when the query has ft.
		if(params!= null && params.size() > 0){
			fillFromParams(startIntent, params, "fromPage");
			fillFromParams(startIntent, params, "fromType");
			fillFromParams(startIntent, params, "fromId");
			fillFromParams(startIntent, params, "fromPageAttri");
		}
		// Every query pair is then copied as a string extra. It overwrites any intent extra with
		// the same key, so a raw fromPage or fp key in the query replaces the caller's value.
		for (String key:params.keySet()) {
			startIntent.putExtra(key,params.get(key));
		}
		// The collected extras are handed to the builder as one bundle.
		builder.putExtras(startIntent.getExtras());
		return builder;
	}

    /**
     * Routes to the entity's own source URL. It passes every query pair as a string extra, the
     * x-flags value, and NEW_TASK when jumpIntentFlag is set. No request code, source_scheme or
     * tracking aliases are added on this path.
     */
    public static void openPage(Context ctx, SchemeEntity entity) {
        Bundle bundle = new Bundle();
        HashMap<String, String> params = entity.getParams();
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }

        // x-flags is added even when it is 0, which adds no flags.
        RouteBuilder builder = RouteBuilder.create(entity.getPathName());
        builder.addFlags(entity.getFlags()).putExtras(bundle);
        if (entity.jumpIntentFlag != -1) {
            builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        builder.start(ctx);
    }

    /**
     * Common class-based launch. It adds enter_source, source_scheme, tracking aliases and flags.
     * It adds FLAG_ACTIVITY_NEW_TASK when jumpIntentFlag is set or when the context is not an
     * Activity, since starting an activity from a non-Activity context needs a new task. The
     * request code comes from X-Intent_Request_Code, with 0 as the fallback.
     */
    public static void launchActivity(Context context, Class<?> toActivity,
                                      SchemeEntity entity, Intent intent) {
        // enter_source is always written, even when empty, and replaces any value the caller set.
        intent.putExtra("enter_source", entity.enterSource);
        if (entity.jumpIntentFlag != -1) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		// x-flags is combined with any flags the caller already set on the intent.
		if(entity.getFlags()!=0){
			intent.addFlags(entity.getFlags());
		}
        // source_scheme is only written for a non-empty source URL, so a caller's own value is
        // kept otherwise.
        if (!TextUtils.isEmpty(entity.getPathName())) {
			intent.putExtra("source_scheme", entity.getPathName());
		}
		// Tracking aliases are filled from the query only where the caller left the key empty.
		Map<String, String> params =entity.getParams();
		if(params!= null && params.size() > 0){
			fillFromParams(intent, params, "fromPage");
			fillFromParams(intent, params, "fromType");
			fillFromParams(intent, params, "fromId");
			fillFromParams(intent, params, "fromPageAttri");
		}
		// 0 means a plain start. The parsed code is used unchanged, so a URL with
		// X-Intent_Request_Code=7 asks for result code 7.
		int requestCode = 0;
		if (entity.getParams() != null
				&& entity.getParams().containsKey(
				"X-Intent_Request_Code")) {
			String requestCodeStr = entity.getParams().get(
					"X-Intent_Request_Code");
			requestCode = NumberParser.parseInt(requestCodeStr, 0);
			if (requestCode == 0) {
				requestCode = 0;
			}
		}

        // While the live room shows its small display window, the intent becomes a broadcast with
        // action action.display.pip and the target class name under start_activity_action, and
        // nothing is started here. The request code is not used on that path.
        if (RoomSession.isActivityDisplay()) {//如果处于直播小窗，向display窗口发送打开界面的指令
			intent.setAction("action.display.pip");
			intent.putExtra("start_activity_action", toActivity.getName());
			context.sendBroadcast(intent);
		} else {
			// setClass replaces any class or component the caller put on the intent.
			intent.setClass(context, toActivity);
			// Every target gets home_fragment_type=fragment_type_home unless the caller already
			// set a value, as openHomePage does with fragment_type_sell.
			if (TextUtils.isEmpty(intent.getStringExtra("home_fragment_type"))) {
				intent.putExtra("home_fragment_type", "fragment_type_home");
			}
			startWithRequestCode(context, intent, requestCode);
		}
    }

    /**
     * Starts the exact class with the URL as the intent data, bypassing launchActivity. No entity
     * extras, flags or request code are added, and a null context or intent returns quietly.
     */
    private void launchComponent(Context context, Class toActivity,
                                 String url, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        intent.setComponent(new ComponentName(context, toActivity));
		intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * A request code of 0 means no result is wanted. Any other code uses startActivityForResult
     * when the context is an Activity; a non-Activity context falls back to startActivity and the
     * code is dropped. For example, X-Intent_Request_Code=10010 from an Activity starts the target
     * for result 10010.
     */
    private static void startWithRequestCode(Context context, Intent intent, int requestCode) {
        if (context == null || intent == null) {
            return;
        }
        if (requestCode == 0) {
            context.startActivity(intent);
            return;
        }

		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
    }

    /**
     * Toasts are shown against the router's context with the short duration.
     */
    void showToast(String message) {
        ToastHelper.makeToast(this.mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Error feedback used by many open methods for missing or invalid parameters. It reuses the
     * version-update dialog on mContext.
     */
    private void showErrorDialog() {
        new VersionUpdateDialog(mContext).show();
    }

    /**
     * Detail launch without a completion callback.
     */
    public void openDealDetail(SchemeEntity entity, int pageIndex, String from, JumpableImage image, String webUrl) {
        this.openDealDetailWithCallback(entity, pageIndex, null, from, image, webUrl);
    }

    /**
     * Builds the product detail intent. With itemid, the type decides between mall and deal, and
     * currentitemid and currentitemtype travel as lists. Without itemid, hashid wins over
     * productid, and one of the two must be present. Tracking extras are written in passes, and
     * each later pass overwrites the earlier ones: image or defaults, then lower-case frompage,
     * then camel-case fromPage, then frompageattri.
     */
    public void openDealDetailWithCallback(SchemeEntity entity, int pageIndex, SchemeCallback callback, String from, JumpableImage image, String webUrl) {

        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();

	// Only the exact lower-case string true turns sharing on. Every other value, including TRUE,
	// stores false.
	String autoshare = params.get("autoshare");
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            intent.putExtra("autoshare", true);
        }else{
            intent.putExtra("autoshare", false);
        }
        // 如果有itemid
        String itemId = params.get("itemid");
        String subscription = "deal";
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        ArrayList<String> currentItemIdList = new ArrayList<String>();
        ArrayList<String> currentItemTypeList = new ArrayList<String>();
        // With hashid=abc and productid=9, idList is [abc], typeList is [hash_id] and subscription
        // is deal. With productid=9 alone, the type is product_id and subscription is mall. With
        // neither, the error dialog is shown and nothing opens.
        if (TextUtils.isEmpty(itemId)) {
            // 如果没有itemid
            String hashId = params.get("hashid");
            String productId = params.get("productid");
            if (TextUtils.isEmpty(hashId) && TextUtils.isEmpty(productId)) {
                this.showErrorDialog();
                return;
            }
            // 如果有hashid
            if (!TextUtils.isEmpty(hashId)) {
                idList.add(hashId);
                typeList.add("hash_id");
                subscription = "deal";
            } else {
                idList.add(productId);
                typeList.add("product_id");
                subscription = "mall";
            }
            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("INTENT_WHICH_TAB", pageIndex);
        } else {
            // 有itemid
            String type = params.get("type");
            String currentitemid = params.get("currentitemid");
            String currentitemtype = params.get("currentitemtype");
            // GOODS_TYPE maps the type text to a jump type, and only its isMall answer decides the
            // subscription label.
            if (GOODS_TYPE.getJumpTypeByText(type).isMall()) {
                subscription = "mall";
            } else {
                subscription = "deal";
            }
            idList.add(itemId);
            typeList.add(type);
            if (!TextUtils.isEmpty(currentitemid)) {
                currentItemIdList.add(currentitemid);
            }
            if (!TextUtils.isEmpty(currentitemtype)) {
                currentItemTypeList.add(currentitemtype);
            }
            intent.putExtra("idList", idList);
            // In this branch the type list is stored under type, while the hash/product branch
            // uses typeList.
            intent.putExtra("type", typeList);
            intent.putExtra("currentitemid", currentItemIdList);
            intent.putExtra("currentitemtype", currentItemTypeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("sourcetype", "WAP列表页");
            // TAB位置
            intent.putExtra("INTENT_WHICH_TAB", pageIndex);
        }

        // 代表来源页面
        if (TextUtils.isEmpty(image.crrent_page)) {
            // When the image has no crrent_page, fromPage is the image's eagleFp or url_scheme. A
            // non-empty webUrl then replaces both fromPage and fromPageAttri with webview and
            // fromurl=<webUrl>.
            intent.putExtra("fromPage", TextUtils
                    .isEmpty(image.eagleFp) ? "url_scheme" : image.eagleFp);
            intent.putExtra("fromPageAttri", "");
            if(!TextUtils.isEmpty(webUrl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
            }
            // 代表来源页面类型
            intent.putExtra("fromType", from);
            // 代表来源ID
            intent.putExtra("fromId", "");
        } else {
            // An image with crrent_page supplies all four tracking values.
            intent.putExtra("fromPage", image.crrent_page);
            intent.putExtra("fromType", image.crrent_type);
            // fromId prefers ad_id, then materialId, then an empty string.
            intent.putExtra("fromId",
                    TextUtils.isEmpty(image.ad_id) ? TextUtils
                            .isEmpty(image.materialId) ? "" : image
                            .materialId : image.ad_id);
            intent.putExtra("fromPageAttri", image.eageleFPA);
        }
	// A lower-case frompage in the query replaces all four tracking extras with the lower-case
	// query values, even where some of them are absent and so null.
	String fp = params.get("frompage");
	if(!TextUtils.isEmpty(fp)) {
		String ft = params.get("fromtype");
		String fpa = params.get("frompageattri");
		String fid = params.get("fromid");
		String sellParams = params.get("sell_type");

		intent.putExtra("fromPage", fp);
		intent.putExtra("fromType", ft);
		intent.putExtra("fromId", fid);
		intent.putExtra("fromPageAttri", fpa);
		intent.putExtra("sell_type", sellParams);
	}

        // Camel-case fromPage then overrides again, so when the query holds both frompage and
        // fromPage, the camel-case set wins.
        if (!TextUtils.isEmpty((String) params.get("fromPage"))) {
            String fromType = params.get("fromType");
            String fromPageAttri = params.get("fromPageAttri");
            String fromId = params.get("fromId");
            intent.putExtra("fromPage", params.get("fromPage"));
            intent.putExtra("fromType", fromType);
            intent.putExtra("fromId", fromId);
            intent.putExtra("fromPageAttri", fromPageAttri);
        }

        // 代表大来源页面
        intent.putExtra("from", !TextUtils.isEmpty(params.get("from")) ? params.get("from") : "");

        // 代表商家ID
        if (!TextUtils.isEmpty(params.get("star_shop_id"))) {
            // Shop id and name are forwarded only when non-empty.
            intent.putExtra("star_shop_id", params.get("star_shop_id"));
        }
        // 代表商家name
        if (!TextUtils.isEmpty(params.get("star_shop_name"))) {
            intent.putExtra("star_shop_name", params.get("star_shop_name"));
        }
	// discount is forwarded as text, and is_brand_discount as a boolean that is true only for the
	// exact string true.
	if(params.containsKey("discount") && !TextUtils.isEmpty(params.get("discount"))){
		intent.putExtra("discount", params.get("discount"));
	}

	if(params.containsKey("is_brand_discount") && !TextUtils.isEmpty(params.get("is_brand_discount"))){
		intent.putExtra("is_brand_discount", TextUtils.equals(params.get("is_brand_discount"), "true"));
	}

	// When the query has none of selltype, sellType or sell_type, the sell type falls back to the
	// launching context's simple class name and the labels are empty. Each value is written under
	// two key spellings.
	String sellType = getSellTypeFromMap(params);
	if(TextUtils.isEmpty(sellType)){
		intent.putExtra("selltype", mContext.getClass().getSimpleName());
		intent.putExtra("sell_type", mContext.getClass().getSimpleName());
		intent.putExtra("selllabel", "");
		intent.putExtra("sell_label", "");
	}else{
		intent.putExtra("selltype", sellType);
		intent.putExtra("sell_type", sellType);
		String sellLabel = getSellLabelFromMap(params);
		intent.putExtra("selllabel", sellLabel);
		intent.putExtra("sell_label", sellLabel);
	}
        // 代表推广参数
        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        // frompageattri is applied last, so it overrides fromPageAttri from the image, webUrl and
        // camel-case passes.
        String frompageattri = params.get("frompageattri");
        if (!TextUtils.isEmpty(frompageattri)) {
            intent.putExtra("fromPageAttri", frompageattri);
        }
        // source, backurl and need_login pass through when non-empty.
        if (!TextUtils.isEmpty((String) params.get("source"))) {
            intent.putExtra("source", params.get("source"));
        }
	if (!TextUtils.isEmpty(params.get("backurl"))) {
	    intent.putExtra("backurl", params.get("backurl"));
	}

	if (!TextUtils.isEmpty(params.get("need_login"))) {
	    intent.putExtra("need_login", params.get("need_login"));
	}
        // The callback fires right after the start request, which returns before the detail page
        // is shown.
        launchActivity(mContext, ProductDetailsActivity.class,
                entity, intent);
        // The callback is skipped on the early returns above.
        if (callback != null) {
            callback.onComplete(entity);
        }

    }

    /**
     * Group-buy product launch. It forwards itemid, type and tid, and adds sell type and label
     * only when present. Tracking keys are forwarded with fromPage defaulting to url_scheme, and a
     * non-empty webUrl replaces fromPage and fromPageAttri with the webview values.
     */
    public void openGroupDetail(SchemeEntity entity, String webUrl) {

        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String itemId = params.get("itemid");
        String type = params.get("type");
        String frompage = params.get("frompage");
        String frompageattri = params.get("frompageattri");
        String fromid = params.get("fromid");
        String fromtype = params.get("fromtype");
        String autoshare = params.get("autoshare");
        String tid = params.get("tid");

        intent.putExtra("itemid", itemId);
        intent.putExtra("type", type);
		String sellType = getSellTypeFromMap(params);
        if(!TextUtils.isEmpty(sellType)){
            intent.putExtra("sell_type", sellType);
        }
		String sellLabel = getSellLabelFromMap(params);
        if(!TextUtils.isEmpty(sellLabel)) {
            intent.putExtra("sell_label", sellLabel);
        }

		// fromPage always has a value, while the other tracking keys are set only when present,
		// leaving launchActivity's alias fill to supply the rest.
		intent.putExtra("fromPage", TextUtils.isEmpty(frompage) ? "url_scheme" : frompage);
		if (!TextUtils.isEmpty(frompageattri)) {
			intent.putExtra("fromPageAttri", frompageattri);
		}
		if (!TextUtils.isEmpty(fromid)) {
			intent.putExtra("fromId", fromid);
		}

		if (!TextUtils.isEmpty(fromtype)) {
			intent.putExtra("fromType", fromtype);
		}
        // Only the exact string true enables autoshare.
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            intent.putExtra("autoshare", true);
        } else {
            intent.putExtra("autoshare", false);
        }
        intent.putExtra("tid", tid);

        if(!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
        }
        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        launchActivity(mContext, GroupDetailActivity.class,
                entity, intent);

    }

    /**
     * Copies item_id, type, from_type and pubed_qst unchanged (null when absent). It adds sell
     * info, webview tracking and sellparams only when present, then launches the question list.
     */
    public void openQaList(SchemeEntity entity, String webUrl) {

        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String itemId = params.get("item_id");
        String type = params.get("type");
        String fromType = params.get("from_type");
        String pubedQst = params.get("pubed_qst");
        intent.putExtra("item_id", itemId);
        intent.putExtra("type", type);
        intent.putExtra("from_type", fromType);
        intent.putExtra("pubed_qst", pubedQst);
        if(!TextUtils.isEmpty(getSellTypeFromMap(params))) {
            intent.putExtra("sell_type", getSellTypeFromMap(params));
        }
        if(!TextUtils.isEmpty(getSellLabelFromMap(params))) {
            intent.putExtra("sell_label", getSellLabelFromMap(params));
        }

        if(!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
        }

        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        launchActivity(mContext, QAnswerListActivity.class,
                entity, intent);

    }

    /**
     * Same shape as the question list, with question_id in place of from_type and pubed_qst.
     */
    public void openQaDetail(SchemeEntity entity, String webUrl) {

        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String itemId = params.get("item_id");
        String type = params.get("type");
        String questionId = params.get("question_id");
        intent.putExtra("item_id", itemId);
        intent.putExtra("type", type);
        intent.putExtra("question_id", questionId);
        if(!TextUtils.isEmpty(getSellTypeFromMap(params))) {
            intent.putExtra("sell_type", getSellTypeFromMap(params));
        }
        if(!TextUtils.isEmpty(getSellLabelFromMap(params))) {
            intent.putExtra("sell_label", getSellLabelFromMap(params));
        }

        if(!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
        }

        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        launchActivity(mContext, QAnswerDetailActivity.class,
                entity, intent);

    }

    /**
     * Same pattern for the ask screen. It passes the product url, description and id along with
     * item_id, type and from_type.
     */
    public void openQaAsk(SchemeEntity entity, String webUrl) {

        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String productUrl = params.get("product_url");
        String productDesc = params.get("product_desc");
        String productId = params.get("product_id");
        String itemId = params.get("item_id");
        String type = params.get("type");
        String fromType = params.get("from_type");
        intent.putExtra("product_url", productUrl);
        intent.putExtra("product_desc", productDesc);
        intent.putExtra("product_id", productId);
        intent.putExtra("item_id", itemId);
        intent.putExtra("type", type);
        intent.putExtra("from_type", fromType);
        if(!TextUtils.isEmpty(getSellTypeFromMap(params))) {
            intent.putExtra("sell_type", getSellTypeFromMap(params));
        }
        if(!TextUtils.isEmpty(getSellLabelFromMap(params))) {
            intent.putExtra("sell_label", getSellLabelFromMap(params));
        }

        if(!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
        }

        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        launchActivity(mContext, QAnswerQustActivity.class,
                entity, intent);

    }

    /**
     * Copies every query pair with a non-empty key into the intent, then routes to
     * activity/detailv2. buildPageRequest adds the same pairs again, along with source and
     * tracking extras.
     */
    public void openActivityDetail(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key))
                bundle.putString(key, value);
        }
	Intent intent = new Intent();
	intent.putExtras(bundle);
	buildPageRequest(entity,intent,"jumeimall://page/activity/detailv2").start(mContext);

    }


    /**
     * Dispatch entry for callers that hold a JumpableImage whose tracking fields should reach
     * detail and list pages. It passes no back handling and no new-task flag.
     */
    public void openWithImage(SchemeEntity entity, JumpableImage image) {
        this.dispatch(entity, "", false, -1, "", image, "");
    }

    public void openActiveList(SchemeEntity entity, JumpableImage image, String webUrl) {
        openActiveListWithCallback(entity, null, image, webUrl);
    }

    /**
     * Requires a label. Every query pair is copied first, then list keys depend on the page type:
     * deal lists and activity details use label, and mall lists use labelMall. For
     * ACTIVITY_DETAIL, the image's crrent_page and eageleFPA are replaced from the fp and fpa
     * query keys before the tracking block reads them, which changes the caller's image object.
     */
    public void openActiveListWithCallback(SchemeEntity entity, SchemeCallback callback, JumpableImage image, String webUrl) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }

        String label = params.get("label");
        String type = params.get("type");

        if (TextUtils.isEmpty(label)) {
            this.showErrorDialog();
            return;
        }
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        intent.putExtras(bundle);

        // GLOBAL_DEAL_LIST and ACTIVITY_INFO match none of these branches and carry only the
        // copied query pairs.
        if (entity.pageType == SchemeEntity.PageType.DEAL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", entity.url);
        } else if (entity.pageType == SchemeEntity.PageType.MALL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("labelMall", label);
            intent.putExtra("type", type);
            intent.putExtra("url", entity.url);
        } else if (entity.pageType == SchemeEntity.PageType.ACTIVITY_DETAIL) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", entity.url);
            // fp and fpa may be absent, in which case crrent_page becomes null and the default
            // tracking branch below applies.
            image.crrent_page = params.get("fp");
            image.eageleFPA = params.get("fpa");
        }

        // With no crrent_page, tracking defaults to url_scheme, or to webview with
        // fromurl=<webUrl> when a web URL is given. Otherwise the image supplies all four values,
        // with fromId preferring ad_id over materialId.
        if (TextUtils.isEmpty(image.crrent_page)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(webUrl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + webUrl);
            }
            intent.putExtra("fromType", "");
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", image.crrent_page);
            intent.putExtra("fromType", image.crrent_type);
            intent.putExtra("fromId",
                    TextUtils.isEmpty(image.ad_id) ? TextUtils
                            .isEmpty(image.materialId) ? "" : image
                            .materialId : image.ad_id);
            intent.putExtra("fromPageAttri", image.eageleFPA);

        }

        // A welcome enter source overrides fromPage last.
        if ("welcome".equals(entity.enterSource)) {
            intent.putExtra("fromPage", "welcome");
        }
        // Notification 200 is cancelled only when this router's mRequestCode is not -1.
        if (mRequestCode != -1) {
            PushNotificationHelper.cancelNotification(200);
        }
        // Sell label and type go in under camel-case keys, and only when present.
        if (!TextUtils.isEmpty(getSellLabelFromMap(params))) {
            intent.putExtra("sellLabel", getSellLabelFromMap(params));
        }
        if (!TextUtils.isEmpty(getSellTypeFromMap(params))) {
            intent.putExtra("sellType", getSellTypeFromMap(params));
        }
		// NO_ANIMATION is combined with the flags that launchActivity adds.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        launchActivity(mContext, ActiveListActivity.class,
                entity, intent);
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    /**
     * Every query pair becomes a string extra. launchActivity then sets the class to
     * HostXingDianActivity or, while the live display window is shown, sends the intent as a
     * broadcast.
     */
    public void openHostXingDian(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        Bundle bundle = new Bundle();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            bundle.putString(key, val);
        }
        Intent intent = new Intent(mContext, HostXingDianActivity.class);
        intent.putExtras(bundle);
        launchActivity(mContext, HostXingDianActivity.class, entity, intent);
    }

    /**
     * search_source=itemcf_push sends the query to the recommend/list route, and any other value
     * goes to search/list. Sell label and type go in under camel-case keys. x-flags is set on the
     * intent, and buildPageRequest adds it to the builder as well.
     */
    public void openSearchList(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
        Intent intent = new Intent();
		if (!TextUtils.isEmpty(getSellLabelFromMap(params))) {
			intent.putExtra("sellLabel", getSellLabelFromMap(params));
		}
		if (!TextUtils.isEmpty(getSellTypeFromMap(params))) {
			intent.putExtra("sellType", getSellTypeFromMap(params));
		}
		if(entity.getFlags()!=0){
			intent.addFlags(entity.getFlags());
		}
        intent.putExtras(bundle);
		if (params.containsKey("search_source") && TextUtils.equals(params.get("search_source"), "itemcf_push")) {
			buildPageRequest(entity, intent, "jumeimall://page/recommend/list").start(mContext);
		} else {
            buildPageRequest(entity, intent, "jumeimall://page/search/list").start(mContext);
		}

    }

    /**
     * Like openSearchList, but always routes to search/list with fp=shop_car. buildPageRequest
     * copies the query pairs again, so an fp key in the query replaces shop_car.
     */
    public void openSearchListByShopCar(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        Bundle bundle = new Bundle();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            bundle.putString(key, val);

        }
        bundle.putString("fp", "shop_car");
        Intent intent = new Intent();
        intent.putExtras(bundle);
		buildPageRequest(entity, intent, "jumeimall://page/search/list").start(mContext);
    }

	public void openSearchShop (SchemeEntity entity) {

	}

    /**
     * Needs brandid or label, and the missing one becomes empty. Both go to search/list as a brand
     * query with to_list_type 3, once as loose bundle keys and once inside a serialized
     * ParamEntity under param. filter is forwarded only when present.
     */
    public void openMallBrand(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        String brandId = params.get("brandid");
        String label = params.get("label");
        String filter = params.get("filter");

		if (TextUtils.isEmpty(brandId) && TextUtils.isEmpty(label)) {
			this.showErrorDialog();
			return;
		}

        if (TextUtils.isEmpty(brandId)) {
            brandId = "";
        } else if (TextUtils.isEmpty(label)) {
            label = "";
        }

        Bundle bundle = new Bundle();
        bundle.putString("brand_id", brandId);
        bundle.putString("brand_name", "");
        bundle.putString("function_id", "");
        bundle.putString("category_id", "");
        bundle.putString("search", label);
        bundle.putString("mall_name", "");
        bundle.putString("type", "brand");
        bundle.putInt("to_list_type", 3);

        ParamEntity tempPE = new ParamEntity();
        tempPE.setBrandId(brandId);
        tempPE.setBrandName("");
        tempPE.setCategoryId("");
        tempPE.setFunctionId("");
        tempPE.setMallName("");
        tempPE.setSearchWord(label);
        tempPE.setToListType(3);
        bundle.putSerializable("param", tempPE);

        // 添加filter
        if (!TextUtils.isEmpty(filter))
            bundle.putString("filter", filter);

        // modelId is the index view id, as in the active-list branches.
        Intent intent = new Intent();
        intent.putExtra("modelId", R.id.index);
        intent.putExtras(bundle);
	if(entity.getFlags()!=0){
		intent.addFlags(entity.getFlags());
	}

	buildPageRequest(entity,intent,"jumeimall://page/search/list").start(mContext);


    }


    /**
     * MAGIC and MAGIC_PAGE end in openNoOp, which returns at once, so these URLs open nothing.
     */
    public void openMagic(SchemeEntity entity) {
		this.openNoOp(entity, null);
	}

    /**
     * Passes the raw query map, not requireParams' result, to payDirect, so an empty map gets no
     * error dialog here.
     */
    public void openPayCenterDirect(SchemeEntity entity) {
        this.payDirect(entity.params);
    }

    /**
     * Launches the pay center only when confirm_id is present; without it the call ends silently.
     * address_id, auto_card and cart_from go through as given, or null when absent.
     */
    public void openPayCenter(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }

        String confirmId = params.get("confirm_id");

        if (!TextUtils.isEmpty(confirmId)) {
            Intent intent = new Intent();
            intent.putExtra("confirm_id", confirmId);
            intent.putExtra("address_id", params.get("address_id"));
            intent.putExtra("auto_card", params.get("auto_card"));
            intent.putExtra("cart_from", params.get("cart_from"));
            launchActivity(mContext, PayCenterActivity.class, entity, intent);
        }

    }

    /**
     * Also needs confirm_id, but hands the whole query map to the concise buy flow under
     * hash_params.
     */
    public void openConcisePay(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        if (!TextUtils.isEmpty(params.get("confirm_id"))) {
            Intent intent = new Intent();
            intent.putExtra("hash_params", params);
            launchActivity(mContext, ConciseBuyFlowActivity.class, entity, intent);
        }
    }

    /**
     * Logged-out users go to login with scheme_from set to this URL. Logged-in users are routed to
     * showuserinfo.
     */
    public void openUserInfo(SchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            this.redirectLogin(entity);
        } else {
			buildPageRequest(entity,null,"jumeimall://page/showuserinfo").start(mContext);
        }
    }

    public void openNoOp(SchemeEntity entity, SchemeCallback callback) {
        return;
    }

    public void openHome(SchemeEntity entity) {
        this.openHomeWithCallback(entity, null);
    }

    /**
     * HomeActivity receives the home fragment type from launchActivity's default.
     */
    public void openHomeWithCallback(SchemeEntity entity, SchemeCallback callback) {

		startPage(mContext, HomeActivity.class, entity);
		if (callback != null) {
			callback.onComplete(entity);
		}
	}

    /**
     * Smart-push URLs only show the unsupported-type toast.
     */
    public void openSmartPush(SchemeEntity entity) {
        this.showUnsupportedTypeWithCallback(entity, null);
    }

    public void showUnsupportedTypeWithCallback(SchemeEntity entity,
                                                SchemeCallback callback) {
        String msg = "暂不支持改跳转类型";
        this.showToast(msg);
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    /**
     * The order-detail and order-by-phone pages are reached by route URL, so the target class is
     * decided by the router library, not here.
     */
    public void openOrderDetail(SchemeEntity entity) {
		buildPageRequest(entity, (Intent) null, "jumeimall://page/account/order/detail").start(mContext);
    }

    public void openOrderDetailByPhone(SchemeEntity entity) {
		buildPageRequest(entity, (Intent) null, "jumeimall://page/account/order/detail_by_phone").start(mContext);
    }

    public void openFavorite(SchemeEntity entity) {
        openCollectList(entity, null);
    }

    /**
     * Logged-out users go to login with requestcode 1989. Logged-in users open the collection list
     * flagged with INTENT_FROM_URL_SCHEME. The callback runs in both cases.
     */
    public void openCollectList(SchemeEntity entity, SchemeCallback callback) {
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1989);
            loginRequired(mContext, intent, entity);
        } else {
			Intent intent = new Intent();
			intent.putExtra("INTENT_FROM_URL_SCHEME", true);
			launchActivity(mContext, CollectListActivity.class, entity, intent);
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    public void openPromoCards(SchemeEntity entity) {
        openPromoCardWithLogin(entity, null);
    }

    /**
     * Login is checked with requestcode 1990 before the promo card list opens. The callback runs
     * either way.
     */
    public void openPromoCardWithLogin(SchemeEntity entity, SchemeCallback callback) {
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1990);
            this.loginRequired(mContext, intent, entity);
        } else {
            startPage(mContext, PromoCardActivity.class, entity);
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    /**
     * Prize acceptance shows the magic product page.
     */
    public void openPrizeAccept(SchemeEntity entity) {
        this.openMagicProduct(entity, null);
    }

    /**
     * 神奇疯抢中奖商品
     */

    public void openMagicProduct(SchemeEntity entity,
                                 SchemeCallback callback) {

		// Needs hash or product-name. Logged-out users go to login carrying hashid, product-name
		// and requestcode 1991. Logged-in users start MagicProductActivity directly with
		// mContext.startActivity, skipping launchActivity, so no x-flags, enter_source or
		// live-window handling apply.
		HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
		String hash = params.get("hash");
		String productName = params.get("product-name");

		if (TextUtils.isEmpty(hash) && TextUtils.isEmpty(productName)) {
			this.showErrorDialog();
			return;
		}
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
			intent.putExtra("hashid", hash);
			intent.putExtra("product-name", productName);
			intent.putExtra("requestcode", 1991);

			this.loginRequired(mContext, intent, entity);
        } else {
            Intent intent = new Intent(mContext, MagicProductActivity.class);
            Bundle bundle = new Bundle();
            // type_magic_sauma 0 and type product are fixed for this path, and the price and
            // moment fields are sent empty.
            bundle.putInt("type_magic_sauma", 0);
            bundle.putString("type", "product");
            bundle.putString("hash", hash);
            bundle.putString("prize_name", productName);
			bundle.putString("surpries_price", "");
			bundle.putString("moment", "");
            intent.putExtras(bundle);

            // Here a set jumpIntentFlag adds CLEAR_TOP as well as NEW_TASK.
            if (entity.jumpIntentFlag != -1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            mContext.startActivity(intent);
        }

        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    public void openWebview(SchemeEntity entity) {
        this.openWeb(entity, null);
    }


    /**
     * Needs a url query value, which is opened through the web route. eagleFPA is fromurl= plus
     * refUrl, which dispatch set from its webUrl argument. buy_flow_flag=1 becomes the int extra
     * 1. The callback is skipped when url is missing.
     */
    public void openWeb(SchemeEntity entity,SchemeCallback callback){
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }

        String url = params.get("url");

        if (TextUtils.isEmpty(url)) {
            this.showErrorDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            intent.putExtra("eagleFP", "webview");
            intent.putExtra("eagleFPA", "fromurl="
                    + entity.refUrl);
            String buy_flow_flag = params.get("buy_flow_flag");
            if (String.valueOf(1).equals(buy_flow_flag)) {
                intent.putExtra("buy_flow_flag", 1);
            }
            // buildPageRequest also copies every query pair, including url, onto the request.
            buildPageRequest(entity, intent, "jumeimall://page/web").start(mContext);
            if(callback!=null){
                callback.onComplete(entity);
            }
        }
    }

    public void openGroupPurchase(SchemeEntity entity) {
        this.showUnsupportedTypeCb(entity, null);
    }

	/**
	 * Shows the same toast as showUnsupportedTypeWithCallback and then runs the callback.
	 */
	public void showUnsupportedTypeCb(SchemeEntity entity,
			SchemeCallback callback) {
		String msg = "暂不支持改跳转类型";
		this.showToast(msg);
		if (callback != null) {
			callback.onComplete(entity);
		}
	}

    public void openLogin(SchemeEntity entity) {
        this.openLoginWithCallback(entity, null);
    }

    /**
     * Already logged-in users get a toast, and the callback is not called. Otherwise
     * X-Intent_Request_Code=10010 is stored in the entity's params before launching, so
     * launchActivity starts LoginActivity for result 10010 when the context is an Activity.
     * key_login_or_flag 0 and requestcode 1992 distinguish this path from registration.
     */
    public void openLoginWithCallback(SchemeEntity entity,
                                      SchemeCallback callback) {
        String callback_Str = entity.getParams().get("INTENT_KEY_CALLBACK");
        if (SelreLorBaseActivity.isLogin(this.mContext)) {
            this.showToast("您已经是登录状态");
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 0);
            intent.putExtra("requestcode", 1992);
            intent.putExtra("INTENT_KEY_CALLBACK", callback_Str);
            // The request code is written into the entity's own map, so it stays there for any
            // later use of the same entity.
            entity.getParams().put(
                    "X-Intent_Request_Code", "10010");
            launchActivity(mContext, LoginActivity.class,
                    entity, intent);
            if (callback != null) {
                callback.onComplete(entity);
            }
        }
    }

    /**
     * 注册页
     */
    public void openRegister(SchemeEntity entity) {
        this.openRegisterWithCallback(entity, null);
    }

    /**
     * Same as login, but with key_login_or_flag 1 and requestcode 1993, and without setting
     * X-Intent_Request_Code, so the request code comes from the URL alone.
     */
    public void openRegisterWithCallback(SchemeEntity entity,
                                         SchemeCallback callback) {
        String callback_Str = entity.getParams().get("INTENT_KEY_CALLBACK");
        if (SelreLorBaseActivity.isLogin(this.mContext)) {
            this.showToast("您已经是登录状态");
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 1);
            intent.putExtra("requestcode", 1993);
            intent.putExtra("INTENT_KEY_CALLBACK", callback_Str);
            launchActivity(mContext, LoginActivity.class,
                    entity, intent);
            if (callback != null) {
                callback.onComplete(entity);
            }
        }

    }

    /** 进入筛选页 */
    public void openMallFilter(SchemeEntity entity) {

        this.openMallFilterWithCallback(entity, null);
    }

    /**
     * Needs at least one of brandid, categoryid and functionid. The list type follows the first
     * one present, in that order: brand gives 3, category gives 1, function gives 2. For
     * categoryid=5 and functionid=7, the result is to_list_type 1 with both ids passed.
     */
    public void openMallFilterWithCallback(SchemeEntity entity,
                                           SchemeCallback callback) {

        HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
		String brandId = params.get("brandid");
		String categoryId = params.get("categoryid");
		String functionId = params.get("functionid");

		String filter = params.get("filter");

		if (TextUtils.isEmpty(brandId) && TextUtils.isEmpty(categoryId)
				&& TextUtils.isEmpty(functionId)) {
			this.showErrorDialog();
			return;
		} else {
			int listType = 0;
			if (!TextUtils.isEmpty(brandId)) {
				listType = 3;
			} else if (!TextUtils.isEmpty(categoryId)) {
				listType = 1;
			} else if (!TextUtils.isEmpty(functionId)) {
				listType = 2;
			}
			Bundle bundle = new Bundle();
			// Absent ids are sent as empty strings rather than left out.
			bundle.putString("brand_id", TextUtils.isEmpty(brandId) ? "" : brandId);
			bundle.putString("category_id", TextUtils.isEmpty(categoryId) ? "" : categoryId);
			bundle.putString("function_id", TextUtils.isEmpty(functionId) ? "" : functionId);
			bundle.putString("search", "");
			bundle.putString("mall_name", "");
			bundle.putString("type", "");
			bundle.putInt("to_list_type", listType);
			if (!TextUtils.isEmpty(filter))
				bundle.putString("filter", filter);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			if(entity.getFlags()!=0){
				intent.addFlags(entity.getFlags());
			}
			buildPageRequest(entity,intent,"jumeimall://page/search/list").start(mContext);
			if (callback != null) {
				callback.onComplete(entity);
			}
		}
    }

    public void shareWeixin(SchemeEntity entity) {
        this.shareWeixinWithCallback(entity, null);
    }

    /**
     * Appends item_id and item_type to the link with & only when a link exists, so a link ending
     * in ?a=1 with item_id=9 gains &item_id=9. The share fails only when link, img, des and title
     * are all empty. Here the scene is 0, while the moments variant sets 1, which is the only
     * difference between the two methods.
     */
    public void shareWeixinWithCallback(SchemeEntity entity,
                                        SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}

		String link = params.get("link");
		if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty((String) params.get("item_id"))) {
			link += "&item_id=" + params.get("item_id");
		}

		if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty((String) params.get("item_type"))) {
			link += "&item_type=" + params.get("item_type");
		}
		String img = params.get("img");
		String des = params.get("des");
		String title = params.get("title");

		if (TextUtils.isEmpty(link) && TextUtils.isEmpty(img)
				&& TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
			this.showErrorDialog();
			return;
		}

		WxShareInfo wxInfo = new WxShareInfo();
		wxInfo.setTitle(title);
		wxInfo.setWebpageUrl(link);
		wxInfo.setDescription(des);
		wxInfo.setThumbUrl(img);
		// The entity's jumpIntentFlag travels with the share info.
		wxInfo.jumpIntentFlag = entity.jumpIntentFlag;

		if (mContext != null) {
			wxInfo.scene = 0;
			WXSdkUtil.shareToWX(mContext, wxInfo);
		} else {
			ToastHelper.makeToast(mContext, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
		}
		if (callback != null) {
			callback.onComplete(entity);
		}
	}

    public void sharePengyouquan(SchemeEntity entity) {
        this.sharePengyouquanWithCallback(entity, null);
    }

    /**
     * Identical to the WeChat share except that the scene is 1.
     */
    public void sharePengyouquanWithCallback(SchemeEntity entity,
                                             SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
        String link = params.get("link");
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty((String) params.get("item_id"))) {
            link += "&item_id=" + params.get("item_id");
        }

        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty((String) params.get("item_type"))) {
            link += "&item_type=" + params.get("item_type");
        }
		String img = params.get("img");
		String des = params.get("des");
		String title = params.get("title");

		if (TextUtils.isEmpty(link) && TextUtils.isEmpty(img)
				&& TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
			this.showErrorDialog();
			return;
		}

		WxShareInfo wxInfo = new WxShareInfo();
		wxInfo.setTitle(title);
		wxInfo.setWebpageUrl(link);
		wxInfo.setDescription(des);
		wxInfo.setThumbUrl(img);
		wxInfo.jumpIntentFlag = entity.jumpIntentFlag;

		if (mContext != null) {
			wxInfo.scene = 1;
			WXSdkUtil.shareToWX(mContext, wxInfo);
		} else {
			ToastHelper.makeToast(mContext, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
		}
		if (callback != null) {
			callback.onComplete(entity);
		}

	}

    /**
     * 进入发券页
     */
    public void openPrivilegeCodeList(SchemeEntity entity) {
        this.openPrivate(entity, null);
    }

    /**
     * Login is checked with requestcode 1994 before the privilege code page opens. The callback
     * runs either way.
     */
    public void openPrivate(SchemeEntity entity, SchemeCallback callback) {
		if (!SelreLorBaseActivity.isLogin(this.mContext)) {
			Intent intent = new Intent();
			intent.putExtra("requestcode", 1994);
			this.loginRequired(mContext, intent, entity);
		} else {
			startPage(mContext, PrivateActivity.class, entity);
		}
		if (callback != null) {
			callback.onComplete(entity);
		}
	}

    public void openPrizeList(SchemeEntity entity) {
        this.openPromoCardNoLogin(entity, null);
    }

    /**
     * Unlike openPromoCardWithLogin, this first requires query params, then applies the same login
     * check with requestcode 1995.
     */
    public void openPromoCardNoLogin(SchemeEntity entity,
                                     SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        } else {
            Intent intent = new Intent();
            if (!SelreLorBaseActivity.isLogin(this.mContext)) {
                intent.putExtra("requestcode", 1995);
                this.loginRequired(mContext, intent, entity);
            } else {
				launchActivity(mContext, PromoCardActivity.class, entity, intent);
            }
            if (callback != null) {
                callback.onComplete(entity);
            }
        }
    }

    /**
     * 显示二维码页
     */
    public void openQrCode(SchemeEntity entity) {

		this.openQrCodeWithCallback(entity, null);

	}

	/**
	 * Forwards only source to the qr-code route. Without params nothing opens, but the callback
	 * still runs.
	 */
	public void openQrCodeWithCallback(SchemeEntity entity,
			SchemeCallback callback) {
		if (entity != null && entity.getParams() != null) {
			String source = entity.getParams().get("source");
			Bundle bundle = new Bundle();
			bundle.putString("source", source);
			RouteBuilder.create("jumeimall://page/qr-code").putExtras(bundle).start(mContext);
		}
		if (callback != null) {
			callback.onComplete(entity);
		}
	}

    /**
     * 进入满赠专用的“领取赠品”页
     */
    public void openGiftList(SchemeEntity entity) {
        // Passes ruleid, which may be null, to the gift list.
        if ((entity.getParams() != null)) {
            String ruleid = entity.getParams().get("ruleid");
            Intent intent = new Intent();
            intent.putExtra("ruleid", ruleid);
            launchActivity(mContext, ShopCarGiftListActivity.class, entity, intent);
        }
    }

    /**
     * 收银台页
     */
    public void openCashier(SchemeEntity entity) {
        // Every query pair goes to the cashier as a string extra. A null or empty map opens
        // nothing and shows no dialog.
        if (entity.getParams() != null) {
            HashMap<String, String> params = entity.getParams();
            if (params != null && params.size() != 0) {
                Intent intent = new Intent();
                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    intent.putExtra(key, val);
                }
                launchActivity(mContext, AtCashier.class, entity, intent);
            }
        }
    }

    /**
     * 支付结果页面
     */
    public void openPaymentResult(SchemeEntity entity) {
        // buy_flow_flag=1 becomes an int extra and is removed from the entity's own map before
        // that map is passed under wait_key_value, so the flag is not also inside the map.
        if (entity.getParams() != null) {
            HashMap<String, String> params = entity.getParams();
            if (params != null && params.size() != 0) {
                Intent intent = new Intent();
                String buy_flow_flag = params.get("buy_flow_flag");
                if (String.valueOf(1).equals(buy_flow_flag)) {
                    intent.putExtra("buy_flow_flag", 1);
                    params.remove("buy_flow_flag");
                }
                intent.putExtra("wait_key_value", params);
                // If launching throws ActivityNotFoundException, the start is re-posted through
                // PaymentLaunchTask on the UI thread. This relies on mContext being an Activity
                // for the cast.
                try {
                    launchActivity(mContext, PaymentResultActivity.class, entity, intent);
                } catch (ActivityNotFoundException e) {
                    ((Activity) mContext).runOnUiThread(new PaymentLaunchTask(this, entity, intent));
                }
            }
        }
    }

    public void openShoppingCart(SchemeEntity entity) {
        this.openShoppingCartWithCallback(entity, null);
    }

    /**
     * A non-empty directshopcart sends directshopcart and cartkey to the cart. Otherwise the cart
     * opens with only the common entity extras. dispatch sends any URL that carries directshopcart
     * here before it looks at the page type.
     */
    public void openShoppingCartWithCallback(SchemeEntity entity,
                                             SchemeCallback callback) {
        String directShopcart = entity.getParams().get("directshopcart");
        if ((entity.getParams() != null) && !TextUtils.isEmpty(directShopcart)) {
            String cartkey = entity.getParams().get("cartkey");
            Intent intent = new Intent();
            intent.putExtra("directshopcart", directShopcart);
            intent.putExtra("cartkey", cartkey);
            launchActivity(mContext, ShopCarActivity.class, entity, intent);
        } else {
            startPage(mContext, ShopCarActivity.class, entity);
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    /**
     * 收藏商品列表
     */
    public void openFavoriteProductList(SchemeEntity entity) {
        this.openFavoriteProductListWithCallback(entity, null);
    }

    /**
     * Login is checked with requestcode 1997. A non-empty category is forwarded to the collection
     * list.
     */
    public void openFavoriteProductListWithCallback(SchemeEntity entity,
                                                    SchemeCallback callback) {
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1997);
            loginRequired(mContext, intent, entity);
        } else {
            Intent intent = new Intent();
            HashMap<String, String> params = entity.getParams();
            if (params != null) {
                String category = params.get("category");
                if (!TextUtils.isEmpty(category)) {
                    intent.putExtra("category", category);
                }
            }
            launchActivity(mContext, CollectListActivity.class, entity, intent);
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    /**
     * 红包列表
     */
    public void openRedEnvelope(SchemeEntity entity) {
        this.openRedEnvelopeWithCallback(entity, null);
    }

    /**
     * Login is checked with requestcode 1998. Logged-in users get the same PromoCardActivity as
     * the promo pages, with INTENT_IS_PROMOCARD false to tell the two paths apart.
     */
    public void openRedEnvelopeWithCallback(SchemeEntity entity,
                                            SchemeCallback callback) {
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1998);
            loginRequired(mContext, intent, entity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_IS_PROMOCARD", false);
            launchActivity(mContext, PromoCardActivity.class, entity, intent);
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    public void addFavoriteProduct(SchemeEntity entity) {
        this.addFavoriteProductWithCallback(entity, null);
    }

    /**
     * Wraps the favorite/product/add route with LocalSchemaConstants.requestLoginChecker and
     * passes productid as product_id. No login test is made in this method.
     */
    public void addFavoriteProductWithCallback(SchemeEntity entity,
                                               SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        } else {
            String productid = params.get("productid");
            Intent intent = new Intent();
            intent.putExtra("product_id", productid);
            RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/favorite/product/add"))
                    .putExtras(intent.getExtras())
                    .start(mContext);
			if (callback != null) {
				callback.onComplete(entity);
			}
        }
    }

    /**
     * Maps the imgurl, url and share query keys to imgurl, shareurl and scene for QRShareManager.
     * None of them is required.
     */
    public void shareQrOrder(SchemeEntity entity, SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }

        String img = params.get("imgurl");
        String url = params.get("url");
        String scene = params.get("share");

        Bundle bundle = new Bundle();
        bundle.putString("imgurl", img);
        bundle.putString("shareurl", url);
        bundle.putString("scene", scene);

        QRShareManager.create(mContext).addExtras(bundle).share();

        if (callback != null) {
            callback.onComplete(entity);
        }
    }

    public void openInstall(SchemeEntity entity) {
        this.downloadApp(entity, null);
    }

    /**
     * Starts DownloadService with the url and FLAG_DOWNLOAD_NOW. A missing url shows the error
     * dialog and skips the callback.
     */
    public void downloadApp(SchemeEntity entity, SchemeCallback callback) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        } else {
            String url = params.get("url");
            if (TextUtils.isEmpty(url)) {
                this.showErrorDialog();
            } else {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("url", url);
                intent.putExtra("FLAG_DOWNLOAD_NOW", true);
                mContext.startService(intent);
                if (callback != null) {
                    callback.onComplete(entity);
                }
            }
        }
    }

    /**
     * Account page through the route, with entity extras added by buildPageRequest.
     */
    private void openAccount(SchemeEntity entity) {
		Intent intent = new Intent();
		buildPageRequest(entity,intent,"jumeimall://page/account").start(mContext);
	}

    /**
     * Login is checked with requestcode 2010 before the member page opens.
     */
    private void openMemberAccount(SchemeEntity entity) {
        if(!SelreLorBaseActivity.isLogin(mContext)){
            Intent intent = new Intent();
            intent.putExtra("requestcode",2010);
            loginRequired(mContext,intent,entity);
        }else{
            startPage(mContext, MoreUserMemberActivity.class, entity);
        }
    }

    private void openOrderList(SchemeEntity entity) {
		openOrderListStatus(entity);
	}

    /**
     * category is set before the login test, so the login screen receives it too. With params
     * present but no category the extra is null, and only a null map gives all. The CS mode flags
     * use Boolean.valueOf, so any text other than true (ignoring case) gives false.
     */
    private void openOrderListStatus(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        intent.putExtra("category", params == null ? "all" : params.get("category"));
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            intent.putExtra("requestcode", 2012);
            loginRequired(mContext, intent, entity);
        } else {
            if(params != null) {
           	 	String isCSMode = params.get("INTENT_IS_CS_MODE");
            	String isH5CSMode = params.get("INTENT_IS_H5_CS_MODE");
            	if(!TextUtils.isEmpty(isCSMode)) intent.putExtra("INTENT_IS_CS_MODE", Boolean.valueOf(isCSMode).booleanValue());
            	if(!TextUtils.isEmpty(isH5CSMode)) intent.putExtra("INTENT_IS_H5_CS_MODE", Boolean.valueOf(isH5CSMode).booleanValue());
            }
	    buildPageRequest(entity,intent,"jumeimall://page/account/order/type").start(mContext);
        }
    }

    /**
     * Login is checked with requestcode 2013 before the feedback page opens.
     */
    private void openFeedback(SchemeEntity entity) {

        if (!SelreLorBaseActivity.isLogin(mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2013);
            loginRequired(mContext, intent, entity);
        } else {
            startPage(mContext, FeedbackActivity.class, entity);
        }
    }

    private void openAboutSelrelor(SchemeEntity entity) {
        buildPageRequest(entity,(Intent)null,"jumeimall://page/about-selrelor").start(mContext);
    }

    /**
     * Help page with the mobile_app_questions label fixed.
     */
    private void openQuestion(SchemeEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("label", "mobile_app_questions");
        launchActivity(mContext, SelreLorHlpActivity.class, entity, intent);
    }




    /**
     * orderid, logistic and track must all be present. They are renamed to order_id, logistic_id
     * and logistic_track_no and go either to login (requestcode 2014) or to the logistics flow.
     */
    private void openOrderLogistics(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String orderId = params.get("orderid");
        String logisticId = params.get("logistic");
        String trackNo = params.get("track");

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(logisticId)
                || TextUtils.isEmpty(trackNo)) {
            this.showErrorDialog();
            return;
        }
        intent.putExtra("order_id", orderId);
        intent.putExtra("logistic_id", logisticId);
        intent.putExtra("logistic_track_no", trackNo);

        if (!SelreLorBaseActivity.isLogin(mContext)) {
            intent.putExtra("requestcode", 2014);
            loginRequired(mContext, intent, entity);
        } else {
								launchActivity(mContext, FlowActivity.class, entity, intent);
        }
    }

    /**
     * Re-routes the original URL itself through openPage.
     */
    public void openCustomH5Service(SchemeEntity entity) {
        openPage(mContext, entity);
    }

    /**
     * 到货提醒页面
     */
    private void openSubscribe(SchemeEntity entity) {
        // Login is checked with requestcode 2015 before the subscription list opens.
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2015);
            this.loginRequired(mContext, intent, entity);
        } else {
            startPage(mContext, MySubscriptionActivity.class, entity);
        }
    }

    /**
     * 地址管理页面
     */
    private void openAddressList(SchemeEntity entity) {
        // Login is checked with requestcode 2016 before the address list opens.
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2016);
            this.loginRequired(mContext, intent, entity);
        } else {
            startPage(mContext, AddressActivity.class, entity);
        }
    }

    /**
     * 浏览历史
     */
    private void openBrowseHistory(SchemeEntity entity) {
        // Browse history through the route, with entity extras only.
        buildPageRequest(entity,(Intent)null, "jumeimall://page/browse-history").start(mContext);
    }

    /**
     * 收藏品牌和专场
     */
    private void openFavoriteBrandList(SchemeEntity entity) {

        // Uses the same requestcode 1997 as the favorite product list. The logged-in path opens
        // the collection list on tab brand.
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1997);
            loginRequired(mContext, intent, entity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("tab", "brand");
				launchActivity(mContext, CollectListActivity.class, entity, intent);
        }
    }

    /**
     * 我的绑定手机
     */
    private void openMobileBind(SchemeEntity entity) {
        // Login is checked with requestcode 2018 before the sub-settings page opens.
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2018);
            loginRequired(mContext, intent, entity);
        } else {
            startPage(mContext, SubSetActivity.class, entity);
        }
    }

    /**
     * 选择城市
     */
    private void openSubstation(SchemeEntity entity) {
        // City picker with the back button always shown, whereas openCitySelect reads
        // isShowBtnBack from the query.
        Intent intent = new Intent();
        intent.putExtra("isShowBtnBack", true);
        launchActivity(mContext, CitySelectActivity.class, entity, intent);
    }

    /**
     * 点赞详情
     */
    private void openPraiseDetail(SchemeEntity entity) {
        // Needs hashid or productid before opening. The intent carries report_id, request_code 1
        // and subscription deal.
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }

        String hashId = params.get("hashid");
        String productId = params.get("productid");
        String reportId = params.get("report_id");
        if (TextUtils.isEmpty(hashId) && TextUtils.isEmpty(productId)) {
            this.showErrorDialog();
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("request_code", 1);
            intent.putExtra("report_id", reportId);
            intent.putExtra("subscription", "deal");
            launchActivity(mContext, PraiseDetailsActivity.class, entity, intent);
        }
    }

    /**
     * 订阅商品
     */
    private void openProductSubscribe(SchemeEntity entity) {
        // Logged-out users go to login with requestcode 2020, after two static hooks are set:
        // LoginActivity.mUrlAddSubscribeOnLoginSuccess and SubSetActivity.bindCallback, each
        // holding this router and the params. Logged-in users subscribe at once through
        // subscribeProduct.
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        if (!SelreLorBaseActivity.isLogin(this.mContext)) {
            LoginActivity.mUrlAddSubscribeOnLoginSuccess = new LoginSuccessListener(
                    this, params);

            SubSetActivity.bindCallback = new SubSetListener(this, params);

            Intent intent = new Intent();
            intent.putExtra("requestcode", 2020);
            this.loginRequired(mContext, intent, entity);

        } else {
            subscribeProduct(params);
        }
    }

    /**
     * 加购物车
     */
    private void addToShoppingCart(SchemeEntity entity) {
        // Needs a SelreLorBaseActivity context, whose addToShopCar receives item and type. Any
        // other context only logs a warning.
        HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
        String item = params.get("item");
        String type = params.get("type");
        Context ctx = this.mContext;
        SelreLorBaseActivity baseAct = ctx instanceof SelreLorBaseActivity ? (SelreLorBaseActivity) ctx : null;
        if (baseAct != null) {
            baseAct.addToShopCar(this.mContext, item, type, false);
        } else {
            SelrelorLogManager.getInstance().warn("URLSchemeEngine",
                    "Context不为JuMeiBase");
        }
    }

    /**
     * categoryid is required. The id and the name, which may be null, travel inside a serialized
     * ParamEntity under param.
     */
    private void openMallCategory(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
		String categoryId = params.get("categoryid");
		String categoryName = params.get("categoryname");

		if (TextUtils.isEmpty(categoryId)) {
			this.showErrorDialog();
			return;
		}

		Intent intent = new Intent();

		ParamEntity tempPE = new ParamEntity();
		tempPE.setCategoryId(categoryId);
		tempPE.setCategoryName(categoryName);
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", tempPE);

		intent.putExtras(bundle);
		launchActivity(mContext, MallEffectDetailActivity.class, entity, intent);
	}

    /**
     * Casts mContext to SelreLorBaseActivity for both the progress dialog and the API call, so it
     * expects that context type. A missing productid shows the error dialog instead.
     */
    void subscribeProduct(HashMap<String, String> params) {
        String productid = params.get("productid");
        if (TextUtils.isEmpty(productid)) {
            this.showErrorDialog();
        } else {
            ((SelreLorBaseActivity) mContext).showProgressDialog("正在请求数据，请稍候..");
            SubscribeHandler handler = new SubscribeHandler();
            SubscriptionApi.subscribe((SelreLorBaseActivity)mContext, handler, productid, new ApiErrorRedirector(this));
        }
    }


    /**
     * 直接支付
     */
    private void payDirect(Map<String, String> params) {
        // Guards run in order: no context, LoginHelper unavailable (shows its notice), then not
        // logged in (toast). After that, a SelreLorBaseActivity submits the payment itself, any
        // other Activity goes through payWithBuyFlow, and a non-Activity context does nothing.
        if (this.mContext == null)
            return;
        if (!LoginHelper.isAvailable(this.mContext)) {
            LoginHelper.showUnavailable(this.mContext);
            return;
        }

        if (!ActivityUtils.getInstance().isLoggedIn(this.mContext)) {
            ToastHelper.showShort(this.mContext,
                    this.mContext.getString(R.string.no_login_notice));
            return;
        }

        if (this.mContext instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) this.mContext).sendSubmitReqDirectPay(params);
        } else if (this.mContext instanceof Activity) {
            this.payWithBuyFlow(this.mContext, params);
        }

    }

    /**
     * 直接支付 使用buyflow
     */
    public void payWithBuyFlow(final Context context, Map<String, String> params) {
        // Starts single confirmation through OrderConfirmApi with an InitConfirmCallback bound to
        // this router and context. A null map or context returns at once.
        if (params == null || context == null) {
            return;
        }
        OrderConfirmApi.initSingleConfirm(context, params, new InitConfirmCallback(this, context));

    }

    /**
     * 预售订单页面
     */
    private void openPresale(SchemeEntity entity, String fromPage,
                             String fromType, String fromId) {
        // requestcode 2031 is used both for login and on the presale intent. INTENT_WHICH_TAB is
        // presale, and the caller's tracking values are set before buildPageRequest. That method
        // fills only the empty ones from query aliases, then copies raw query keys over them.
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 2031);
            loginRequired(mContext, intent, entity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WHICH_TAB", "presale");
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("fromType", fromType);
            intent.putExtra("fromId", fromId);
            intent.putExtra("requestcode", 2031);
			buildPageRequest(entity,intent,"jumeimall://page/account/presale").start(mContext);
        }

    }

    /**
     * Acts only for SelreLorBaseActivity contexts. eagleFP is fp when given, otherwise the
     * activity's eagleEyeCrrentPage. eagleFPA is always the activity's eagleEyeCrrentPageAttri.
     */
    private static void putEagleFp(Context context, Intent intent, String fp) {
        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity jm = (SelreLorBaseActivity) context;
            if (!TextUtils.isEmpty(fp)) {
                intent.putExtra("eagleFP", fp);
            } else {
                intent.putExtra("eagleFP", jm.eagleEyeCrrentPage);
            }
            if ("welcome".equals(fp)) {
                intent.putExtra("eagleFP", "welcome");
            }
            intent.putExtra("eagleFPA", jm.eagleEyeCrrentPageAttri);
        }
    }

    /**
     * Three-way split on the image URL. Scheme URLs are parsed and dispatched with the image for
     * tracking. http URLs open ImgURLActivity with the image's url, img and name. Anything else
     * goes to openExternalScheme. A null image returns at once.
     */
    public static void routeImage(Context context, JumpableImage image,
                                  String enterSource) {
        if (image == null) {
            return;
        }
        if (isSchemeUrl(image.url)) {
            UrlSchemeRouter router = new UrlSchemeRouter(context);
            SchemeEntity entity = parseUrl(image.url);
            // enterSource is set before dispatch, so dispatch keeps it instead of its own empty
            // argument.
            entity.enterSource = enterSource;
            entity.getParams().put("enter_source", enterSource);
            router.openWithImage(entity, image);
        } else if (!TextUtils.isEmpty(image.url) && image.url.startsWith("http")) {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, image.url);
            intent.putExtra(ImgURLActivity.webviewContentKey, image.img);
            intent.putExtra(ImgURLActivity.pageTitleKey, image.name);
            putEagleFp(context, intent, enterSource);
            context.startActivity(intent);
        } else {
			openExternalScheme(context, image.url);//跳转到外部schema
        }
    }

    /**
     * Makes eagleFP visible to routeWithParams for one synchronous call, then resets it to an
     * empty string.
     */
    public static void routeWithJoin(Context context, String url, String eagleFP) {
        sEagleFp = eagleFP;
        route(context, url);
        sEagleFp = "";
    }

    /**
     * Main entry point. A null context or empty url does nothing. Scheme URLs are parsed, the
     * extra params are merged over the query, sEagleFp is copied in, and the result is dispatched.
     * http URLs go to the web route in a new task. Anything else goes to openExternalScheme.
     */
    public static void routeWithParams(Context context, String url,
                                       Map<String, String> params) {

        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        UrlSchemeRouter router = new UrlSchemeRouter(context);
        if (isSchemeUrl(url)) {
            SchemeEntity entity = parseUrl(url);
            if (entity == null) {
                // 不合法的URL
                VersionUpdateDialog versionDialog = new VersionUpdateDialog(
                        context);
                versionDialog.show();
            } else {
                // Extra params override query keys with the same name.
                mergeParams(entity.getParams(), params);
                if (!TextUtils.isEmpty(sEagleFp)) {
                    entity.eagleFp = sEagleFp;
                }
                router.openWithDefaults(entity);
            }
        } else if (url.startsWith("http")) {
            // buy_flow_flag=1 in the URL's own query becomes the int extra 1 on the web page.
            final String BUY_FLOW_FLAG = "buy_flow_flag";
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            // A query-parse failure is ignored, so the web page still opens without the flag.
            try {
                HashMap<String, String> urlParamMap = new HashMap<String, String>();
                urlParamMap = UrlParamParser.parseParams(url);
                String buy_flow_flag = urlParamMap.get(BUY_FLOW_FLAG);
                if (String.valueOf(1).equals(buy_flow_flag)) {
                    intent.putExtra(BUY_FLOW_FLAG, 1);
                }
            } catch (Exception e) {
            }
            // eagleFP and eagleFPA come from the current SelreLorBaseActivity when sEagleFp is
            // empty.
            putEagleFp(context, intent, sEagleFp);
			// Only the extras prepared on the ImgURLActivity intent reach the web route. The
			// intent's class and flags are not used; NEW_TASK is added to the builder instead.
			RouteBuilder.create("jumeimall://page/web").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(intent.getExtras()).start(context);
        } else {
			openExternalScheme(context, url);//跳转到外部schema
        }
    }

    /**
     * 跳转到外部schema
     */
    private static void openExternalScheme(Context context, final String appSchema) {
        // Stops unless isAllowedScheme accepts the string. The text is parsed as an intent: URI
        // and marked BROWSABLE, and its component and, on API 15 and later, its selector are
        // cleared, so it resolves through intent filters rather than naming a class. Parse or
        // start errors are logged, not thrown.
        if (!isAllowedScheme(appSchema)) {
            return;
        }
		try {
			Intent externalIntent = Intent.parseUri(appSchema, Intent.URI_INTENT_SCHEME);
			externalIntent.addCategory("android.intent.category.BROWSABLE");
			// setFlags replaces any flags carried in the URI with NEW_TASK and SINGLE_TOP.
			externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			externalIntent.setComponent(null);
			if (android.os.Build.VERSION.SDK_INT >= 15) {
				externalIntent.setSelector(null);
			}
			context.startActivity(externalIntent);
		} catch (Exception e) {
			SelrelorLogManager.getInstance().error("URLSchemeEngine", "跳转到外部schema出错,url=" + appSchema);
		}
	}

	/**
	 * A null or empty prefix list accepts everything. Otherwise a non-empty schema must start with
	 * one of the prefixes, so with the single prefix abc: the string abc:x passes and xyz:x fails.
	 */
	private static boolean isAllowedScheme(String schema) {
		boolean isAllowed = false;
		if (allowedPrefixes == null || allowedPrefixes.length == 0) {
			isAllowed = true;
		} else if (!TextUtils.isEmpty(schema)) {
			for (int i = 0; i < allowedPrefixes.length; i++) {
				if (schema.startsWith(allowedPrefixes[i])) {
					isAllowed = true;
					break;
				}
			}
		}
		return isAllowed;
	}

	/**
	 * putAll lets the extra map overwrite query keys with the same name. If either map is null,
	 * the entity is left unchanged.
	 */
	private static void mergeParams(HashMap<String, String> entityParams,
			Map<String, String> extraParams) {
		if (entityParams == null) {
			return;
		}
		if (extraParams == null) {
			return;
		}
		entityParams.putAll(extraParams);
	}

	/**
	 * routeWithParams with no extra params.
	 */
	public static void route(Context context, String url) {
		routeWithParams(context, url, null);
	}

    /**
     * Dispatch with a fresh image and webUrl, so the webview tracking branches apply in detail and
     * list pages.
     */
    public void openWithSource(SchemeEntity entity, String webUrl) {
        JumpableImage jumpableImage = new JumpableImage();
        this.dispatch(entity, "", false, -1, "", jumpableImage, webUrl);
    }

    /**
     * Dispatch with a fresh image whose eagleFp comes from the entity. Detail pages use it as
     * fromPage when there is no crrent_page.
     */
    public void openWithDefaults(SchemeEntity entity) {
		JumpableImage jumpableImage = new JumpableImage();
		jumpableImage.eagleFp = entity.eagleFp;
		this.dispatch(entity, "", false, -1, "", jumpableImage, "");
	}

	/**
	 * Central switch. Checks run in order: an unsupported platform stops with a toast, and
	 * needlogin=1 without a logged-in user opens plain LoginActivity. Then refUrl, jumpIntentFlag
	 * and enterSource are stored, a directshopcart key shortcuts to the cart, and pageType picks
	 * the handler. activity is passed on as the fromType of detail pages and as the last action of
	 * live rooms.
	 */
	public void dispatch(SchemeEntity entity, String enterSource,
			boolean isBack, int actionRequestCode, String activity,
			JumpableImage image, String webUrl) {
		if (!this.isSupportedPlatform(entity)) {
			return;
		}

		// This login redirect carries no entity extras or request code, unlike loginRequired.
		if (entity.needLogin() && !UrlParamParser.isUserLogin(mContext)) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			return;
		}
		// refUrl is set before any handler runs, so openWeb can build its eagleFPA from it.
		entity.refUrl = webUrl;

		// actionRequestCode becomes jumpIntentFlag, so any value other than -1 adds NEW_TASK in
		// the launch helpers.
		entity.jumpIntentFlag = actionRequestCode;
		// enter_source is written into the query map as well, so handlers that copy raw query
		// pairs forward it too.
		if (TextUtils.isEmpty(entity.enterSource)) {
			entity.enterSource = enterSource;
			entity.getParams().put("enter_source", enterSource);
		}

		if (entity.getParams() != null) {
			// directshopcart wins over every page type.
			if (!TextUtils.isEmpty(entity.getParams().get("directshopcart"))) {
				openShoppingCart(entity);
				return;
			}
		}

		switch (entity.pageType) {
            case GIRL_GROUP :
            case GIRL_DETAIL :
            case GIRL_TOPIC :
				// Girl group, detail and topic reuse the entity's full source URL as the route.
				buildPageRequest(entity,(Intent)null,entity.getPathName()).start(mContext);
                break;
            case DETAIL_PARAMS:
                openProductParams(entity);
                break;
            case COUTUAN_STATUS_DETAIL:
                openGroupBuy(entity);
                break;
            case STORE_DETAIL:
                this.openStoreDetail(entity);
                break;
            case MALL_DETAIL:
            case DETAIL:
            case DEAL_DETAIL:
                // Page index -1 for the base detail types. DETAIL_DETAIL and ALL_DETAIL use 1,
                // DETAIL_PHOTO uses 2 and DETAL_PRAISE uses 3. The value is passed as
                // INTENT_WHICH_TAB.
                this.openDealDetail(entity, -1, activity, image,
					webUrl);
			break;
		case COUTUAN_DETAIL:
			this.openGroupDetail(entity, webUrl);
			break;
		case QSTANSER_LIST:
			this.openQaList(entity, webUrl);
			break;
		case QSTANSER_DETAIL:
			this.openQaDetail(entity, webUrl);
			break;
		case QSTANSER_ASK:
			this.openQaAsk(entity, webUrl);
			break;
		case DETAIL_DETAIL:
			this.openDealDetail(entity, 1, activity, image, webUrl);
			break;
		case DETAIL_PHOTO:
			this.openDealDetail(entity, 2, activity, image, webUrl);
			break;
		case DETAL_PRAISE:
			this.openDealDetail(entity, 3, activity, image, webUrl);
			break;

		case ALL_DETAIL:
			this.openDealDetail(entity, 1, activity, image, webUrl);
			break;
			case DEAL_LIST:
			case MALL_LIST:
			case GLOBAL_DEAL_LIST:
			case ACTIVITY_DETAIL:
			case ACTIVITY_INFO:
				// type=partner on these list types is dropped without feedback. A missing query
				// shows the error dialog through requireParams.
				HashMap<String, String> paramsActive = this.requireParams(entity);
				if(paramsActive != null){
					String type = paramsActive.get("type");
					if(type != null && type.equals("partner")){
						return;
					}
					this.openActiveList(entity, image, webUrl);
				}
				break;
            case ACTIVITY_DETAIL2:
                this.openActivityDetail(entity);
                break;
            case ACTIVITY_FAVGIFTCARD:
                this.postActiveData(entity);
                break;
			case SEARCH:
			case SEARCHSEARCH:
			case SEARCH_FILTER:
				// search_source=starstore, in any case, opens the store screen instead of search
				// results.
				HashMap<String, String> paramsSearch = this.requireParams(entity);
				if(paramsSearch != null && "starstore".equalsIgnoreCase(paramsSearch.get("search_source"))) {
					this.openHostXingDian(entity);
					break;
				}
				this.openSearchList(entity);
				break;
			case SEARCHLIST:
				this.openSearchListByShopCar(entity);
				break;
			case SEARCHSHOP:
				this.openSearchShop(entity);
				break;
			case MALL_FLAGSHIP:
			case MALL_BRAND:
				this.openMallBrand(entity);
				break;
			case MAGIC_PAGE:
			case MAGIC:
				this.openMagic(entity);
				break;
			case HOME_PAGE:
				this.openHome(entity);
				break;
			case SMART_PUSH:
				this.openSmartPush(entity);
				break;
			case ACCOUNT_ORDER_DETAIL:
				this.openOrderDetail(entity);
				break;
			case ACCOUNT_ORDER_DETAIL_BY_PHONE:
				this.openOrderDetailByPhone(entity);
				break;

			case USER_INFO:
				this.openUserInfo(entity);
				break;
			case FAVORITE_WISHLIST:
				this.openFavorite(entity);
				break;

            // Promo cards require login, with requestcode 1990.
            case PROMOCARD_LIST:
                this.openPromoCards(entity);
                break;

            case PRIZE_ACCEPT:
                this.openPrizeAccept(entity);
                break;

            case WEBVIEW:
                this.openWebview(entity);
                break;

			case GROUP_PURCHASE:
				this.openGroupPurchase(entity);
				break;

			case LOGIN:
				this.openLogin(entity);
				break;

			case REGISTER:
				this.openRegister(entity);
				break;

			case MALL_FILTER:
				this.openMallFilter(entity);
				break;

			case SHARE_WEIXIN:
				this.shareWeixin(entity);
				break;

			case SHARE_PENGYOUQUAN:
				this.sharePengyouquan(entity);
				break;

			case SHARE_ACTIVITY_DEAL:
				this.shareDealActivity(entity);
				break;
            case GLOBAL_AUTH_SUCC:
                this.finishGlobalAuth(entity);
                break;
			case SHARE_ACTIVITY_MALL:
				this.shareMallActivity(entity);
				break;

			case PRIVILEGE_CODE_LIST:
				this.openPrivilegeCodeList(entity);
				break;

			case PRIZE_LIST:
				this.openPrizeList(entity);
				break;
            case QR_CODE:
                this.openQrCode(entity);
                break;

            // Plain cart opening. URLs carrying directshopcart never reach this case because of
            // the check above.
            case SHOPPING_CART:
                this.openShoppingCart(entity);
				break;

            case GIFT_LIST:
                this.openGiftList(entity);
                break;

			case CASHIER:
				this.openCashier(entity);
				break;
			case PAYRESULT:
				this.openPaymentResult(entity);
				break;
            case FAVORITE_PRODUCT_LIST:
                this.openFavoriteProductList(entity);
                break;

            case RED_ENVELOPE:
                this.openRedEnvelope(entity);
                break;
            case FAVORITE_PRODUCT_ADD:
                this.addFavoriteProduct(entity);
                break;

            case QR_SHARE_ORDER:
                this.shareQrOrder(entity, null);
                break;
            case INSTALL:
                this.openInstall(entity);
                break;
			case ABOUT_SELRELOR:
				this.openAboutSelrelor(entity);
                break;

            // Account pages route by URL, member instruction by class.
            case ACCOUNT:
                this.openAccount(entity);
                break;

            case ACCOUNT_INSTRUCTION:
                this.openMemberAccount(entity);
                break;

			case ACCOUNT_ORDER:
				this.openOrderList(entity);
				break;

			case ACCOUNT_ORDER_LIST_STATUS:
				this.openOrderListStatus(entity);
				break;

			case ACCOUNT_ORDER_LOGISTICS:
				this.openOrderLogistics(entity);
				break;

			case ACCOUNT_SUBSCIBE:
				this.openSubscribe(entity);
				break;
			case ADDRESS_LIST:
				this.openAddressList(entity);
				break;

			case BROWSE_HISTORY:
				this.openBrowseHistory(entity);
				break;

			case DETAIL_PRAISE_DETAIL:
				this.openPraiseDetail(entity);
				break;

			case FAVORITE_BRAND_LIST:
				this.openFavoriteBrandList(entity);
				break;

			case FEEDBACK:
				this.openFeedback(entity);
				break;
			case MALL_ALL_BRAND:
				this.openAllBrand(entity);
				break;
			case MOBILE_BIND:
				this.openMobileBind(entity);
				break;

			case PRODUCT_SUBSCIBE:
				this.openProductSubscribe(entity);
				break;

			case QUESTION:
				this.openQuestion(entity);
				break;

			// Adding to the cart only works from a SelreLorBaseActivity context.
			case SHOPPING_CART_ADD:
				this.addToShoppingCart(entity);
				break;

			case SUBSTATION:
				this.openSubstation(entity);
				break;

			case MALL_CATEGORY:
				this.openMallCategory(entity);
				break;

			case CARD_INDEX:
				this.openCardIndex(entity);
				break;
			case AD_COMMON:
				this.openAdCommon(entity);
				break;

			case WEB_AUTH:
				this.openWebAuth(entity);
				break;
			case PAYCENTER_DIRECTPAY:

				this.openPayCenterDirect(entity);
				break;
			// Unknown paths open home in a new task when isBack is set, and show the error dialog
			// otherwise. Every call to dispatch within this class passes isBack false.
			case NONE:
				if (isBack) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(mContext, HomeActivity.class);
					intent.putExtra("home_fragment_type", "fragment_type_home");
					mContext.startActivity(intent);
				} else {
					this.showErrorDialog();
				}
				break;
            case ACCOUNT_PRESELL:
                // Presale starts with fromPage url_scheme and empty type and id.
                this.openPresale(entity, "url_scheme", "", "");
                break;
            case SOCIALDETAIL:
                openSocialDetail(entity);
                break;
            case SOCIALLABLEDETAIL:
                openLabelDetail(entity);
                break;
            case SOCIALPOST:
                openPublishBlog(entity);
                break;
			case SOCIAL_LIVEUSERTRACK:
			case SOCIAL_AV:
				// Both live user track and watch live go to openLiveRoom, with activity as the
				// last action.
				openLiveRoom(entity, activity);
                break;
            case SOCIAL_INDEX:
                openSocialIndex(entity);
                break;
            case SOCIAL_MESSAGE:
                openMessage(entity);
                break;
            case SOCIAL_LIVELIST:
				openLiveList(entity);
                break;
            case SOCIAL_USERCENTER:
                openUserCenter(entity);
                break;
            case SOCIAL_OTHER_USERCENTER:
                openUserCenter(entity);
                break;
            case SOCIAL_SEARCH_LIST:
                openSocialSearch(entity);
                break;
            case SOCIAL_SEARCH_BLOG:
                openSearchBlog(entity);
                break;

			case SOCIAL_GRIDCATEGORYS:
				openGridCategories(entity);
				break;
			case ACTIVITY_SENDCARD:
				openSendCard(entity,mContext);
				break;
            case SOCIAL_FIND_EXPERT:
                openFindExpert(entity);
                break;
            case SOCIAL_CLOTHES_COLLOCATION:
                openClothesCollocation(entity);
                break;
            case SOCIAL_USERDATA:
                openUserData(entity);
                break;
            case SOCIAL_AV_REWARDLIST:
                openRewardRank(entity);
				break;
            case SOCIAL_CHOOSE_VIDEO:
                openChooseVideo(entity);
                break;
            case SOCIAL_CREATE_LIVE:
                createLive(entity);
                break;
            case SOCIAL_CUSTOMER_SERVICE:
                openCustomerService(entity);
                break;
            case EXPRESS_BLACK_LIST:
                openExpressBlackList(entity);
                break;
            case ORDER_TRACK:
                openOrderTrack(entity);
                break;
            case ORDER_TRACK_BY_PHONE:
                openOrderTrackByPhone(entity);
                break;
            case MESSAGE_BOX_INDEX:
                openMessageBoxIndex(entity);
                break;
            case MESSAGE_BOX:
                openMessageBox(entity);
                break;
            // The three message box variants share one handler.
            case MESSAGE_BOX_SELRELOR:
                openMessageBoxSelrelor(entity);
                break;
            case MESSAGE_BOX_EXPRESS:
                openMessageBoxSelrelor(entity);
                break;
            case MESSAGE_BOX_RECEIVING_EVALUATION:
                openMessageBoxSelrelor(entity);
                break;
            case PAY_CNETER:
                openPayCenter(entity);
                break;
            case SIMPLE_PAY_CNETER:
                openConcisePay(entity);
                break;
            case MEMBER_CENTER:
                openMemberCenter(entity);
                break;
            case MEMBER_HISTORY_RECORD:
                openMemberHistory(entity);
                break;
            case MEMBER_UPGRADEPROGRESS:
                openMemberUpgrade(entity);
                break;
            case MEMBER_RANKPRIVILEGE:
                openMemberRank(entity);
                break;
            case CUSTOMER_SERVICE_CENTER_CATEGORY:
                openServiceCategory(entity);
                break;
            case CUSTOMER_SERVICE_CENTER_ANSWER:
                openServiceAnswer(entity);
                break;
			case SELRELOR_GAME:
				openSelrelorGame(entity);
				break;
			case JM_PROBE:
				openJmProbe(entity);
				break;
			case MY_LIVE_LEVEL:
				openLiveLevel(entity);
				break;
			case SETTING:
				openSetting(entity);
                break;
            case ACCOUNT_SETTING_BIND_ACCOUNT:
                this.openBindAccount(entity);
                break;
            case ACCOUNT_SETTING_ADDRESS_LIST:
                this.openAddressSetting(entity);
                break;

            case ACCOUNT_SETTING_EXPRESS_BLACK_LIST:
                this.openExpressBlackListSetting(entity);
                break;
            case ACCOUNT_SETTING_CURRENT_CITY:
                this.openCitySelect(entity);
                break;
            case ACCOUNT_SETTING_MESSAGE_SETTING:
                this.openMessageSetting(entity);
                break;
            case ACCOUNT_SETTING_ABOUNT_SELRELOR:
                this.openAboutSetting(entity);
                break;
            case LOGIN_SET_USERNAME:
                this.openSetUsername(entity);
                break;
            case LOGIN_PHONE_VERIFY:
                this.openPhoneVerify(entity);
                break;
            case LOGIN_USER_VERIFY:
                this.openUserVerify(entity);
                break;
            case LOGIN_RETRIEVE_PASSWORD:
                this.openRetrievePassword(entity);
                break;
            case LOGIN_SET_PASSWORD:
                this.openResetPassword(entity);
                break;
            case LOGIN_BIND_PHONE:
                this.openBindPhone(entity);
                break;
            case LOGIN_BIND_PHONE_EXT:
                this.openBindPhoneExt(entity);
                break;
            case SEARCH_HOME:
                this.openSearchHome(entity);
                break;
            case COMMENT_DETAIL:
                this.openCommentDetail(entity);
                break;
            case DEVELOPER:
                this.openDeveloper(entity);
                break;
            case ADD_CART:
                this.addToCart(entity);
                break;
            case FIND_FRIENDS:
                this.openFindFriends(entity);
                break;
            case CUSTOM_H5_SERVICE:
                this.openCustomH5Service(entity);
                break;
            case LOTTERY:
                this.openLottery(entity);
                break;
			case UPDATE_APP:
				this.openUpdate(entity);
				break;
			case JIEDIAN_NAVIGATION:
				this.openNavigation(entity);
				break;
			case JR_FACE_DETECT:
				this.openFaceDetect(entity);
				break;
			case SALE_CALENDAR:
				this.openSaleCalendar(entity);
				break;
			case INSTALL_WX:
				this.installWeixin(entity);
				break;
			case START_DOWNLOAD_SERVICE:
				this.startDownloadService(entity);
				break;
			case COUTUAN_PRAISE:
				this.openCoutuanComment(entity);
				break;
			case REACT:
				this.openReact(entity);
				break;
			// Page types without a case, such as POP, MALL or HOME_POP, do nothing.
			default:
				break;
		}
    }

    /**
     * Sales calendar with the common entity extras only.
     */
    private void openSaleCalendar(SchemeEntity entity) {
        startPage(mContext, SaleCalendarActivity.class, entity);
    }

    /**
     * Like downloadApp, but silent: no params or no url simply returns without a dialog.
     */
    private void startDownloadService(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String url = params.get("url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("FLAG_DOWNLOAD_NOW", true);
            mContext.startService(intent);
        }
    }

    /**
     * Passes origin_schema, which may be null, to ReactMainActivity through a direct
     * startActivity, skipping launchActivity's extras and flags.
     */
    private void openReact(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null ) {
            return;
        }

        String originSchema = params.get("origin_schema");

        Intent in = new Intent(mContext, ReactMainActivity.class);
        in.putExtra("origin_schema", originSchema);
        mContext.startActivity(in);
    }

    /**
     * Needs a productid. The intent carries a null COMMENT_LIST and the PRODUCT_ID, and is started
     * directly without the launch helpers.
     */
    private void openCoutuanComment(SchemeEntity entity) {
        if(entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null || params.isEmpty()) {
            return;
        }
        String productId = params.get("productid");
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        final Intent intent = new Intent(mContext, CoutuanCommentActivity.class);
        intent.putParcelableArrayListExtra("COMMENT_LIST", null);
        intent.putExtra("PRODUCT_ID", productId);
        mContext.startActivity(intent);
    }

    /**
     * Hands a fixed package name to UpdateActivity.installApp. The entity is not read.
     */
    private void installWeixin(SchemeEntity entity) {
        UpdateActivity.installApp(mContext, "com.tencent.mm");
    }

    /**
     * REORDER_TO_FRONT brings an existing lottery activity in the task forward instead of creating
     * another instance.
     */
    private void openLottery(SchemeEntity entity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launchActivity(mContext, LotteryActivity.class, entity, intent);
    }

    /**
     * Every query pair becomes a string extra of the find-friends screen.
     */
    public void openFindFriends(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
        Bundle bundle = new Bundle();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            bundle.putString(key, val);
        }

        Intent intent = new Intent();
        intent.putExtras(bundle);
        launchActivity(mContext, SocialFindFriendsActivity.class, entity, intent);
    }

    /**
     * Requires params, then routes to beautiful_girl/detail wrapped by requestLoginChecker, with
     * the query copied by buildPageRequest.
     */
    private void openCommentDetail(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null)
            return;
	buildPageRequest(entity, (Intent)null, LocalSchemaConstants.requestLoginChecker("jumeimall://page/beautiful_girl/detail")).start(mContext);
	}

    private void openSearchHome(SchemeEntity entity) {
        buildPageRequest(entity, (Intent)null, "jumeimall://page/search_home").start(mContext);
	}

    /**
     * Runs only in debuggable builds. Each query key toggles one setting: debug sets and persists
     * backdoorDebuggable, maa persists maa_enable, httpdns stores its inverse in useDnsPod and
     * NetworkConfig, and environment switches between 0, 1 and 4. Afterwards MQTT services are
     * unbound, a change broadcast is sent and ConfigRefreshTask is posted for 3000 ms later.
     */
    private void openDeveloper(SchemeEntity entity) {
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        SelrelorLogManager.getInstance().info("URLSchemeEngine --> ", "扫码开启相关的开发者选项");
        HashMap<String, String> params = entity.getParams();
        Set<String> keySet = params.keySet();
        StringBuilder hint =  new StringBuilder();
        for (String key : keySet) {
            String value = params.get(key);
            SelrelorLogManager.getInstance().info("URLSchemeEngine --> ", "  参数 key = " + key + "  value = " + value);
            if (TextUtils.equals(key, "debug")) {//log的开关
                AppConfig.backdoorDebuggable = TextUtils.equals(value, "1");
                PrefsHelper.getInstance(mContext).putBoolean("BackdoorDebuggable", AppConfig.backdoorDebuggable);
            } else if (TextUtils.equals(key, "maa")) {
                SelrelorLogManager.getInstance().info("URLSchemeEngine --> ", "设置MAA");
                hint.append(TextUtils.equals(value, "1") ? "开启MMA   " : "关闭MAA   ");
                PrefsHelper.getInstance(mContext).putBoolean("maa_enable", TextUtils.equals(value, "1"));
            } else if (TextUtils.equals(key, "httpdns")) {
                SelrelorLogManager.getInstance().info("URLSchemeEngine --> ", "设置httpdns");
                hint.append(TextUtils.equals(value, "1") ? "开启httpdns   " : "关闭httpdns   ");
                // httpdns=1 sets useDnsPod to false and httpdns=0 sets it to true, so the stored
                // flag is the inverse of the query value.
                AppConfig.useDnsPod = !TextUtils.equals(value, "1");
                NetworkConfig.setAvailable(AppConfig.useDnsPod);
                SelreLorApplication.appContext.getSharedPreferences("use_dnspod_sp",Activity.MODE_PRIVATE).edit().
                        putBoolean("is_use_dnspod", AppConfig.useDnsPod).apply();
            } else if (TextUtils.equals(key, "environment")) {
                // An unparsable value falls back to 4. For environment=1 the hint names staging,
                // and if the stored environment differs, a logout broadcast is sent before 1 is
                // saved. Values other than 0, 1 and 4 only add an empty name to the hint and
                // change nothing.
                int envType = NumberParser.parseInt(value, 4);//如果没匹配到则为正式环境
                String envName = "";
                switch (envType) {
                    case 0:
                        envName = "测试环境";
                        break;
                    case 1:
                        envName = "staging环境";
                        break;
                    case 4:
                        envName = "正式环境";
                        break;
                }
                hint.append("切换环境为:" + envName + "   ");
                if (PrefsHelper.getInstance(mContext).getInt("environment", 4) != envType) {
                    if (envType == 0 || envType == 1 || envType == 4) {
                        mContext.sendBroadcast(new Intent("com.android.jm.im.USER_LOGOUT"));
                        PrefsHelper.getInstance(mContext).putInt("environment", envType);
                    }
                }

            }
		}
        // These steps run after the loop whatever keys were given, even when no setting changed.
        MqttServiceManager.getInstance(mContext).unbindServices();
        mContext.sendBroadcast(new Intent("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER"));
        UiUtils.showToast(mContext, "环境已变更，3后将重启APP   " + hint.toString());
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new ConfigRefreshTask(this),3000);

	}

    /**
     * Passes the whole query map to AddCartManager2 and tags the request with the source URL.
     */
    private void addToCart(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        SelrelorLogManager.getInstance().info("URLSchemeEngine --> " , " 点击加购按钮 scheme = " + entity.getPathName());
		new AddCartManager2.AddCartExecutor().setContext(mContext)
				.setParams(params).setTag(entity.getPathName()).execute();
	}


	/**
	 * Starts the probe screen directly with the source URL as its data, so the screen receives the
	 * query through getData, and no extras are added.
	 */
	private void openJmProbe(SchemeEntity entity) {
		if (null != entity) {
			HashMap<String, String> params = this.requireParams(entity);
			if (params == null) {
				return;
			}
			this.launchComponent(mContext, JMProbeActivity.class, entity.getPathName(), new Intent());
		}
	}


	/**
	 * Route wrapped by requestLoginChecker. No entity extras are passed;
	 * openExpressBlackListSetting builds the same request.
	 */
	private void openExpressBlackList(SchemeEntity entity) {
		RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list"))
				.start(mContext);
	}

    /**
     * Forwards grouponid, targetPlace and order_id with the group-buy fields. fromPage defaults to
     * url_scheme, and sellType and sellLabel are always written, empty when absent.
     */
    private void openGroupBuy(SchemeEntity entity) {
        HashMap<String, String> params = this.requireParams(entity);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String itemId = params.get("itemid");
        String type = params.get("type");
        String grouponid = params.get("grouponid");
        String frompage = params.get("frompage");
        String frompageattri = params.get("frompageattri");
        String fromid = params.get("fromid");
        String fromtype = params.get("fromtype");
        String autoshare = params.get("autoshare");
        String targetPlace = params.get("targetPlace");
        String order_id = params.get("order_id");
        intent.putExtra("itemid", itemId);
        intent.putExtra("type", type);
        intent.putExtra("grouponid", grouponid);
        intent.putExtra("fromPage", TextUtils.isEmpty(frompage) ? "url_scheme" : frompage);
        intent.putExtra("sellType", getSellTypeFromMap(params));
        intent.putExtra("sellLabel", getSellLabelFromMap(params));
        if (!TextUtils.isEmpty(frompageattri)) {
            intent.putExtra("fromPageAttri", frompageattri);
        }
        if (!TextUtils.isEmpty(fromid)) {
            intent.putExtra("fromId", fromid);
        }

        if (!TextUtils.isEmpty(fromtype)) {
            intent.putExtra("fromType", fromtype);
        }
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            intent.putExtra("autoshare", true);
        } else {
            intent.putExtra("autoshare", false);
        }
        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            intent.putExtra("sellparams", sellParams);
        }
        intent.putExtra("targetPlace", targetPlace);
        intent.putExtra("order_id", order_id);
        launchActivity(mContext, GroupBuyActivity.class, entity, intent);
    }

    /**
     * Passes the entity's product object when a query map exists. It is the default ProductInfo2
     * unless a caller replaced it.
     */
    private void openProductParams(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            intent.putExtra("product", entity.product);
        }
        launchActivity(mContext, ProductDetailsParamsActivity.class, entity, intent);

    }

    /**
     * A labelname becomes a SocialLabel extra. Login is checked after the intent is built, and
     * logged-out users go through redirectLogin.
     */
    public void openPublishBlog(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            String nameLabel = params.get("labelname");
            if (!TextUtils.isEmpty(nameLabel)) {
                SocialLabel label = new SocialLabel();
                label.name = nameLabel;
                intent.putExtra("label", label);
            }
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, PublishBlogActivity.class, entity, intent);
        }
    }

    /**
     * With params, listtype chooses OwnerListActivity over OwnerActivity, and userid goes under
     * both uid and owner_uid. fp=activities builds the page attribute from activitySymbolKey and
     * fpa; otherwise the attribute is empty. Without params, OwnerActivity opens with an empty
     * intent.
     */
    public void openUserCenter(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            String listtype = params.get("listtype");
            String userId = params.get("userid");
            intent.putExtra("owner_which", listtype);
            intent.putExtra("uid", userId);
            intent.putExtra("owner_uid", userId);
            intent.putExtra("key_from_where", params.get("fp"));
            String pageAttribute = TextUtils.equals(params.get("fp"), "activities") ? SocialUtils.activitySymbolKey + "=" + params.get("fpa") : "";
            intent.putExtra(SocialUtils.fromPageAttributeKey, pageAttribute);
            if (!SelreLorBaseActivity.isLogin(mContext)) {
                this.redirectLogin(entity);
            } else {
                if (!TextUtils.isEmpty(listtype)) {
                    launchActivity(mContext, OwnerListActivity.class, entity, intent);
                } else {
                    launchActivity(mContext, OwnerActivity.class, entity, intent);
                }
            }
        } else {
            if (!SelreLorBaseActivity.isLogin(mContext)) {
                this.redirectLogin(entity);
            } else {
                launchActivity(mContext, OwnerActivity.class, entity, intent);
            }
        }
    }

    /**
     * Fast repeated taps are ignored through DialogNetworkUtil.isFastClick. For logged-in users it
     * enters the social entry manager and passes sendMsg to the chat when the CS state is 7. It
     * opens a conversation directly when groupID is given or the state is 6, and routes to
     * customer_service otherwise.
     */
    public void openCustomerService(SchemeEntity entity) {
        if(!DialogNetworkUtil.isFastClick()) {
            Intent intent = new Intent();
            if (!SelreLorBaseActivity.isLogin(mContext)) {
                this.redirectLogin(entity);
            } else {
                SocialEntryManager.getInstance().enter(mContext);
				String currentGroupID = null;
				if(entity != null){
					currentGroupID = entity.getParams().get("groupID");
					String autoSendMsgStatus = entity.getParams().get("sendMsg");
					if(JmCSManager.getCSState() == 7){
						JmCSChatIM.getInstance(mContext).setCSAutoSendMsgContent(autoSendMsgStatus);
					}
				}
				if(!TextUtils.isEmpty(currentGroupID) || JmCSManager.getCSState() == 6){
					JmCSEntrance entrance = new JmCSEntrance(mContext);
					entrance.registerCSHandler();
					entrance.enterCSConversation(currentGroupID);
					// The listener keeps both this router and the entrance.
					entrance.addOnCSEntranceListener(new CsEntranceListener(this, entrance));
				}else {
					buildPageRequest(entity, intent, "jumeimall://page/customer_service").start(mContext);
				}
			}
		}
	}

    /**
     * {seize} in keywords is turned back into &, so keywords=a{seize}b searches for a&b. The
     * keyword is set before the login check.
     */
    public void openSocialSearch(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            String keyword = params.get("keywords");
            String search_key = !TextUtils.isEmpty(keyword) && keyword.contains("{seize}") ? keyword.replace("{seize}", "&") : keyword;
            intent.putExtra("search_key", search_key);
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, SocialSearchActivity.class, entity, intent);
        }
    }

    /**
     * Profile data screen, shown only to logged-in users.
     */
    public void openUserData(SchemeEntity entity){
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, OwnerDataActivity.class, entity, intent);
        }
    }

    /**
     * tabIndex, when present, becomes default_show_tab_code unchanged.
     */
    public void openSocialIndex(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            String tabIndex = params.get("tabIndex");
            if (!TextUtils.isEmpty(tabIndex)) {
                tabIndex = "live_list".equals(tabIndex) ? "live_list" : tabIndex;
                intent.putExtra("default_show_tab_code", tabIndex);
            }
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, SocialIndexActivityV2.class, entity, intent);
        }
    }

    /**
     * tabindex wins, falling back to tab. The chosen value may be null.
     */
    public void openMessage(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (params != null) {
            String tabIndex = params.get("tabindex");
            tabIndex = TextUtils.isEmpty(tabIndex) ? params.get("tab") : tabIndex;
            intent.putExtra("tabindex", tabIndex);
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, MessageActivity.class, entity, intent);
        }
    }

    /**
     * Live list, shown only to logged-in users.
     */
    public void openLiveList(SchemeEntity entity) {
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, LiveListActivity.class, entity, intent);
        }
    }

    /**
     * Video chooser, shown only to logged-in users.
     */
    public void openChooseVideo(SchemeEntity entity) {
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, ChooseVideoActivity.class, entity, intent);
        }
    }

    /**
     * fromwhere and pageflag become key_from_where and key_page_flag before the login check.
     */
    public void openFindExpert(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (entity != null) {
            String from = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", from);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, SocialFindExpertActivity.class, entity, intent);
        }
    }

    /**
     * Same mapping as openFindExpert, for the outfit screen.
     */
    public void openClothesCollocation(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        Intent intent = new Intent();
        if (entity != null) {
            String from = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", from);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, SocialClothesCollocationActivity.class, entity, intent);
        }
    }

    /**
     * Same {seize} to & rule as openSocialSearch, applied to keyword.
     */
    public void openSearchBlog(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String keyword = params.get("keyword");
        String keyword_ = !TextUtils.isEmpty(keyword) && keyword.contains("{seize}") ? keyword.replace("{seize}", "&") : keyword;
        intent.putExtra("keyword", keyword_);
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, SocialSearchBlogActivity.class, entity, intent);
        }
    }

    /**
     * uid is passed as identifier, with from_page 1.
     */
    public void openRewardRank(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String keyword = params.get("uid");
        intent.putExtra("from_page", 1);
        intent.putExtra("identifier", keyword);
        if (!SelreLorBaseActivity.isLogin(mContext)) {
            this.redirectLogin(entity);
        } else {
            launchActivity(mContext, RewardRankActivity.class, entity, intent);
        }
    }

    /**
     * id is required. A missing or non-numeric type gives CATEGORY_TYPE 0, so type=3 gives 3 and
     * type=x gives 0. Without params nothing happens.
     */
    public void openGridCategories(SchemeEntity entity) {
        Intent intent = new Intent();
        HashMap<String, String> params = entity.getParams();
        if (params != null) {
            String name = params.get("title");
            String id = params.get("id");
            String type = params.get("type");
            String from = params.get("fromwhere");
            String pageFlag = params.get("pageflag");

            if (TextUtils.isEmpty(id)) {
                this.showErrorDialog();
                return;
            } else {
                intent.putExtra("category_name", name);
                intent.putExtra("category_id", id);
                int category_type = 0;
                try {
                    category_type = Integer.parseInt(type);
                } catch (Exception e) {
                }
                intent.putExtra("CATEGORY_TYPE", category_type);
                intent.putExtra("key_from_where", from);
                intent.putExtra("key_page_flag", pageFlag);

            }
            if (!SelreLorBaseActivity.isLogin(mContext)) {
                this.redirectLogin(entity);
            } else {
                launchActivity(mContext, SocialGridCategorysActivity.class,
                        entity, intent);
            }

        }


    }

    /**
     * labelid is required and is wrapped in a SocialLabel. Without params nothing happens.
     */
    public void openLabelDetail(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String labelid = params.get("labelid");
        if (TextUtils.isEmpty(labelid)) {
            this.showErrorDialog();
        } else {
            Intent intent = new Intent();
            SocialLabel label = new SocialLabel();
            label.id = labelid;
            intent.putExtra("label", label);
            if (!SelreLorBaseActivity.isLogin(mContext)) {
                this.redirectLogin(entity);
            } else {
                launchActivity(mContext, SocialLabelActivity.class, entity, intent);
            }
        }
    }

    /**
     * showid is required. request_from_page=GoodsDetail, in any case, gives key_from_where
     * goods_detail, any other non-empty value gives an empty string, and an absent value gives
     * c_page_set_post. Without params nothing happens.
     */
    public void openSocialDetail(SchemeEntity entity) {
        HashMap<String, String> params = entity.getParams();
        if (params != null) {
            String showid = params.get("showid");
            String posttype = params.get("post_type");
            String pagetab = params.get("page_tab");
            String item_id = params.get("item_id");
			String item_type = params.get("type");
			String sourceType = params.get("source_url");
			String request_from_page = params.get("request_from_page");
            String fromWhere;
            if(TextUtils.isEmpty(request_from_page)) {
                fromWhere = "c_page_set_post";
            }else{
                switch(request_from_page.toLowerCase()) {
					case "goodsdetail":
						fromWhere = "goods_detail";
						break;
					default:
						fromWhere = "";
						break;
                }
            }
            if (TextUtils.isEmpty(showid)) {
                this.showErrorDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("show_id", showid);
                intent.putExtra("post_type", posttype);
				intent.putExtra("request_from_page", request_from_page);
				intent.putExtra("item_id", item_id);
				intent.putExtra("page_tab", pagetab);
				intent.putExtra("type", item_type);
				intent.putExtra("source_url", sourceType);
                intent.putExtra("key_from_where", fromWhere);
                if (!SelreLorBaseActivity.isLogin(mContext)) {
                    this.redirectLogin(entity);
				} else {
                    launchActivity(mContext, SocialDetailActivity.class, entity, intent);
				}
            }
        }
    }

	/**
	 * Logged-in users start live creation through LivePipe, with no entity data passed.
	 */
	private void createLive(SchemeEntity entity) {
		if (!SelreLorBaseActivity.isLogin(mContext)) {
			redirectLogin(entity);
		} else {
            PipeManager.get(LivePipe.class).createLiveFromSchema();
		}
	}

	/**
	 * token, which may be null, goes to the entry activity through a plain startActivity.
	 */
	private void openWebAuth(SchemeEntity entity) {
		HashMap<String, String> params=requireParams(entity);
		if(params!=null){
			String token=params.get("token");
			Intent intent=new Intent(mContext,SelreLorEntryActivity.class);
			intent.putExtra("token",token);
			mContext.startActivity(intent);
		}
	}

    /**
     * Brand list with the common entity extras only.
     */
    private void openAllBrand(SchemeEntity entity) {
        startPage(mContext, AllBrandActivity.class, entity);

    }

    /**
     * showBack defaults to true when absent; otherwise Boolean.valueOf applies, so showBack=yes
     * gives false. pageflag becomes pageValue, and a non-empty title becomes searchtitle.
     */
    private void openCardIndex(SchemeEntity entity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, CardActivity.class);
        String nameExtra = entity.params.get("pageflag");
        String titleExtra = entity.params.get("title");
        String showBackExtra = entity.params.get("showBack");
        boolean showBack = TextUtils.isEmpty(showBackExtra) ? true
                : Boolean.valueOf(showBackExtra);
        intent.putExtra("showBack", showBack);

        if (!TextUtils.isEmpty(titleExtra)) {
            intent.putExtra("searchtitle", titleExtra);
        }
        intent.putExtra("pageValue", nameExtra);

        if (!TextUtils.isEmpty(entity.getPathName())) {
            intent.putExtra("source_scheme", entity.getPathName());
        }
        launchActivity(mContext, CardActivity.class, entity, intent);

    }

    /**
     * position home or an empty position opens the home fragment, pop opens the sell fragment, and
     * coutuan opens a card page. Any other non-empty position does nothing.
     */
    private void openAdCommon(SchemeEntity entity) {
        String positon = entity.params.get("position");
        String titleExtra = entity.params.get("title");
        String pageNameExtra = entity.params.get("pagename");
        if (!TextUtils.isEmpty(positon)) {
            if ("home".equals(positon)) { //首页推荐频道
                openHomeCard(entity, positon, titleExtra, pageNameExtra);
            } else if ("pop".equals(positon)) {
                openSellHome(entity, positon, titleExtra, pageNameExtra);
            }else if("coutuan".equals(positon)){
                openCardSell(entity, positon, titleExtra, pageNameExtra);
            }
        } else {
            openHomeCard(entity, positon, titleExtra, pageNameExtra); //跳转首页
        }
    }

    private void openHomeCard(SchemeEntity entity, String positon, String titleExtra, String pageNameExtra) {
        openHomePage(entity, positon, titleExtra, pageNameExtra, true);
    }

    private void openSellHome(SchemeEntity entity, String positon, String titleExtra, String pageNameExtra) {
        openHomePage(entity, positon, titleExtra, pageNameExtra, false);
    }

    /**
     * setFlags replaces earlier flags with CLEAR_TOP before launchActivity adds its own. The
     * fragment type set here is kept, because launchActivity only fills an empty one.
     */
    private void openHomePage(SchemeEntity entity, String positon, String titleExtra,
			String pageNameExtra, boolean isHome) {
        Intent intent = new Intent();
		intent.setClass(mContext, HomeActivity.class);
		if (isHome) {
			intent.putExtra("home_fragment_type", "fragment_type_home");
		} else {
			intent.putExtra("home_fragment_type", "fragment_type_sell");
		}
        if (!TextUtils.isEmpty(entity.getPathName())) {
            intent.putExtra("source_scheme", entity.getPathName());
        }
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", positon);
        intent.putExtra("title", titleExtra);
        intent.putExtra("pagename", pageNameExtra);
        launchActivity(mContext, HomeActivity.class, entity, intent);
    }

    /**
     * showBottomTab defaults to false and showBack to true. position is sent as both position and
     * pageValue.
     */
    private void openCardSell(SchemeEntity entity, String position, String titleExtra,
                              String pageNameExtra) {
        String isBottomTabExtra = entity.params.get("showBottomTab");
        String showBackExtra = entity.params.get("showBack");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, CardActivity.class);
        intent.putExtra("needLoadNav", true);
        boolean isShowBottomTab = TextUtils.isEmpty(isBottomTabExtra) ? false : Boolean.valueOf(isBottomTabExtra);
        intent.putExtra("showBottomTab", isShowBottomTab);
        boolean showBack = TextUtils.isEmpty(showBackExtra) ? true
                : Boolean.valueOf(showBackExtra);
        intent.putExtra("showBack", showBack);

        intent.putExtra("position", position);
        intent.putExtra("pageValue", position);
        intent.putExtra("title", titleExtra);
        intent.putExtra("pagename", pageNameExtra);
        if (!TextUtils.isEmpty(entity.getPathName())) {
            intent.putExtra("source_scheme", entity.getPathName());
        }
        launchActivity(mContext, CardActivity.class, entity, intent);
    }
	/**
	 * label is required and goes as labelMall to search/list. Tracking is fixed with fromType
	 * url_scheme, and buildPageRequest only fills the empty fields from query aliases before
	 * copying raw query keys.
	 */
	private void shareMallActivity(SchemeEntity entity) {
		HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
		String label = params.get("label");

		if (TextUtils.isEmpty(label)) {
			this.showErrorDialog();
			return;
		}

		Log.d("share", "mall label=" + label);

		Intent intent = new Intent();
		String fromPage = "";
		String fromType = "url_scheme";
		String fromId = "";
		String fromPageAttri = "";

		Bundle bundle = new Bundle();
		bundle.putString("labelMall", label);

		intent.putExtra("fromPage", fromPage);
		intent.putExtra("fromType", fromType);
		intent.putExtra("fromId", fromId);
		intent.putExtra("fromPageAttri", fromPageAttri);
		intent.putExtras(bundle);
		buildPageRequest(entity, intent, "jumeimall://page/search/list").start(mContext);

	}

	/**
	 * label is required and goes to the activity/detail route with NO_ANIMATION and sell info. It
	 * uses RouteBuilder directly, so no entity extras or query pairs are added.
	 */
	private void shareDealActivity(SchemeEntity entity) {
		HashMap<String, String> params = this.requireParams(entity);
		if (params == null) {
			return;
		}
		String label = params.get("label");

		if (TextUtils.isEmpty(label)) {
			this.showErrorDialog();
			return;
		}

		Log.d("share", "deal label=" + label);
		Intent intent = new Intent();
		String fromPage = "";
		String fromType = "url_scheme";
		String fromId = "";
		String fromPageAttri = "";
		Bundle bundle = new Bundle();
		bundle.putString("label", label);
		intent.putExtra("fromPage", fromPage);
		intent.putExtra("fromType", fromType);
		intent.putExtra("fromId", fromId);
		intent.putExtra("fromPageAttri", fromPageAttri);
		intent.putExtras(bundle);
		intent.putExtra("sellType", getSellTypeFromMap(params));
		intent.putExtra("sellLabel", getSellLabelFromMap(params));

		RouteBuilder.create("jumeimall://page/activity/detail").putExtras(intent.getExtras())
				.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).start(mContext);
	}

	/**
	 * From an Activity it returns result code 2032 and finishes. From any other context it opens
	 * the cart with an empty bundle.
	 */
	private void finishGlobalAuth(SchemeEntity entity) {
		if(mContext instanceof Activity){
			((Activity)mContext).setResult(2032);
			((Activity)mContext).finish();
		}else{
			Intent intent=new Intent(mContext,ShopCarActivity.class);
			intent.putExtras(new Bundle());
			mContext.startActivity(intent);
		}

	}

	/**
	 * Collects the room, anchor and chat ids, with anchorId falling back to userid. It derives
	 * start source, join source and display type from lastAction and displayType, checks login,
	 * then asks LivePipe to start the room with a fixed mjumeimall statistics tag.
	 */
	public void openLiveRoom(SchemeEntity entity, String lastAction) {
		int startSrc = 1;
		if (entity.getParams() == null) {
			return;
		}
		String roomId = entity.getParams().get("roomId");
		String anchorId = entity.getParams().get("anchorId");
		String chatRoomId = entity.getParams().get("chatRoomId");
		String joinFrom = entity.getParams().get("join_from");
		String act_label = entity.getParams().get("act_label");
		String displayTypeStr = entity.getParams().get("displayType");
		String sdkType = entity.getParams().get("sdkType");
		if (TextUtils.isEmpty(anchorId))
			anchorId = entity.getParams().get("userid");

		String tabCode = "";
		// push_cold sets start source 2, and any other action keeps 1. A non-empty lastAction also
		// reads tabcode, which is empty when absent.
		if (!TextUtils.isEmpty(lastAction)) {
			switch (lastAction) {
				case "push_cold":
					startSrc = 2;
					break;
				case "push":
				default:
					break;
			}
			tabCode = entity.getParams().get("tabcode");
			if (TextUtils.isEmpty(tabCode)) {
				JavLogger.debug("URLSchemeEngine", "mTabCode null");
				tabCode = "";
			} else {
				JavLogger.debug("URLSchemeEngine", "mTabCode===>" + tabCode);
			}
		}
		// push and push_cold force joinFrom to push, user_center uses itself, and any other action
		// keeps the join_from query value.
		if ("push".equals(lastAction) || "push_cold".equals(lastAction)) {
			joinFrom = "push";
		} else if ("user_center".equals(lastAction)) {
			joinFrom = lastAction;
		}
		LivePipe.DisplayType displayType = LivePipe.DisplayType.ACTIVITY;
		// Only displayType=2 picks DIRECT_DISPLAY. A missing or non-numeric value throws inside
		// the try and keeps ACTIVITY.
		try {
			int displayTypeInt = Integer.parseInt(displayTypeStr);
			if (displayTypeInt == 2) {
				displayType = LivePipe.DisplayType.DIRECT_DISPLAY;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!SelreLorBaseActivity.isLogin(mContext)) {
			redirectLogin(entity);
			return;
		}

		LivePipe.LiveStartParam livePipeStartParam = new LivePipe.LiveStartParam();
		livePipeStartParam.mRoomId = roomId;
		livePipeStartParam.mHostUid = anchorId;
		livePipeStartParam.mImGroupId = chatRoomId;
		livePipeStartParam.mStartSrc = startSrc;
		livePipeStartParam.mDisplayType = displayType;
		livePipeStartParam.setSdkType(sdkType);

		LivePipe.LiveStatisticsParam livePipeStatisticsParam = new LivePipe.LiveStatisticsParam();
		livePipeStatisticsParam.mJoinFrom = joinFrom;
		livePipeStatisticsParam.mLiveStatistics = "mjumeimall";
		livePipeStatisticsParam.mActionLabel = act_label;
		livePipeStatisticsParam.mTabCode = tabCode;

		PipeManager.get(LivePipe.class).startLive(mContext, livePipeStartParam, livePipeStatisticsParam, null);
	}

	/**
	 * Copies the store, tab, filter ids and fp/fpa to the storedetail route. fromType is fixed to
	 * url_scheme and the other tracking fields start empty, so buildPageRequest fills them from
	 * query aliases.
	 */
	private void openStoreDetail(SchemeEntity entity) {
        if (entity.getParams() == null) {
                return;
        }
        String storeId = entity.getParams().get("store_id");
		String tab = entity.getParams().get("tab");
		String brandId = entity.getParams().get("brand_id");
		String functionId = entity.getParams().get("function_id");
		String priceRange = entity.getParams().get("price_range");
		String categoryId = entity.getParams().get("category_id");
		String seriesId = entity.getParams().get("series_id");
		String fp = entity.getParams().get("fp");
		String fpa = entity.getParams().get("fpa");

        Intent intent = new Intent();
        intent.putExtra("store_id", storeId);
        intent.putExtra("fromPage", "");
        intent.putExtra("fromType", "url_scheme");
		intent.putExtra("fromId", "");
		intent.putExtra("fromPageAttri", "");
		intent.putExtra("tab", tab);
		intent.putExtra("brand_id", brandId);
		intent.putExtra("function_id", functionId);
		intent.putExtra("price_range", priceRange);
		intent.putExtra("category_id", categoryId);
		intent.putExtra("series_id", seriesId);
		intent.putExtra("fp", fp);
		intent.putExtra("fpa", fpa);
		buildPageRequest(entity, intent, "jumeimall://page/storedetail").start(mContext);
	}

    /**
     * Login redirect used by the social and profile pages. It records the source URL as
     * scheme_from, with requestcode 11111.
     */
    private void redirectLogin(SchemeEntity entity) {
            Intent intent = new Intent();
            intent.putExtra("scheme_from", entity.getPathName());
            intent.putExtra("requestcode", 11111);
            this.loginRequired(mContext, intent, entity);
    }

    /**
     * Posts ActiveDataEvent 201 on the default EventBus with the query map. With no params,
     * requireParams shows the dialog and the event carries null.
     */
    public void postActiveData(SchemeEntity entity) {
        if (entity != null) {
            HashMap<String, String> paramsMap = this.requireParams(entity);
            ActiveDataEvent event = new ActiveDataEvent(201);
            event.setSchemeJumpParams(paramsMap);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Routes to activity/sendcard with the entity's extras, starting from mContext.
     */
    public void openSendCard(SchemeEntity entity, Context context) {
        if (entity != null) {
            buildPageRequest(entity,(Intent)null,"jumeimall://page/activity/sendcard").start(mContext);
        }
    }

    /**
     * Order tracking through the route, with entity extras only.
     */
    public void openOrderTrack(SchemeEntity entity){
        buildPageRequest(entity,(Intent)null, "jumeimall://page/order_track").start(mContext);
    }

	public void openOrderTrackByPhone(SchemeEntity entity){
		buildPageRequest(entity,(Intent)null, "jumeimall://page/order_track_by_phone").start(mContext);
	}

    /**
     * Without typeid, it opens the message box index. With typeid, it opens the selrelor sub-box
     * with type_id parsed by Integer.parseInt, which throws on non-numeric text. Both paths set fp
     * other, ft push and fpa url=<source URL>.
     */
    public void openMessageBox(SchemeEntity entity){
        HashMap<String, String> paramsMap = this.requireParams(entity);
        if(paramsMap != null) {
            String typeid = paramsMap.get("typeid");
            Bundle bundle = new Bundle();
            bundle.putString("fp", "other");
            bundle.putString("ft", "push");
            bundle.putString("fpa", "url=" + entity.getPathName());
            if (TextUtils.isEmpty(typeid)) {
                RouteBuilder.create("jumeimall://page/messagebox")
                        .putExtras(bundle).start(mContext);
            } else {
                bundle.putString("tab", "");
                bundle.putInt("type_id", Integer.parseInt(typeid));
                bundle.putString("empty_text", "");
                String url = "jumeimall://page/messagebox/selrelor";
                RouteBuilder.create(url)
                        .putExtras(bundle).start(mContext);
            }
        }
    }

	/**
	 * Needs params, then routes to messagebox with the entity's extras.
	 */
	public void openMessageBoxIndex(SchemeEntity entity){
		HashMap<String, String> paramsMap = this.requireParams(entity);
		if(paramsMap != null) {
			buildPageRequest(entity, (Intent)null, "jumeimall://page/messagebox").start(mContext);
		}
	}

    public void openMessageBoxSelrelor(SchemeEntity entity){
        HashMap<String, String> paramsMap = this.requireParams(entity);
        if(paramsMap != null) {
            buildPageRequest(entity, (Intent)null, "jumeimall://page/messagebox").start(mContext);
        }
    }

    /**
     * Member pages with the common entity extras only.
     */
    public void openMemberCenter(SchemeEntity entity){
        startPage(mContext, MemberCenterActivity.class, entity);
    }

    public void openMemberHistory(SchemeEntity entity){
        startPage(mContext, MemberHistoryActivity.class, entity);
    }

    public void openMemberUpgrade(SchemeEntity entity){
        startPage(mContext, MemberUpgradedActivity.class, entity);
    }

    /**
     * key_group, when present, is parsed with Integer.parseInt and must be numeric.
     */
    public void openMemberRank(SchemeEntity entity){
        HashMap<String, String> params = entity.getParams();
        String group = "";
        if (params != null) {
            group = params.get("key_group");
        }
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(group)){
            intent.putExtra("key_group", Integer.parseInt(group));
        }
        launchActivity(mContext, MemberLevelActivity.class, entity, intent);
    }

    /**
     * service_id and title go under customer_service_category_id and
     * customer_service_category_title, and only when present.
     */
    public void openServiceCategory(SchemeEntity entity){
        HashMap<String, String> params = entity.getParams();
        String service_id = "";
        String title = "";
        if (params != null) {
            service_id = params.get("service_id");
            title =  params.get("title");
        }
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(service_id)){
            intent.putExtra("customer_service_category_id", service_id);
        }
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("customer_service_category_title", title);
        }
        launchActivity(mContext, CustomerServiceCategoryListActivity.class, entity, intent);
    }

    /**
     * Same mapping as the category page, for the answer screen.
     */
    public void openServiceAnswer(SchemeEntity entity){
        HashMap<String, String> params = entity.getParams();
        String service_id = "";
        String title = "";
        if (params != null) {
            service_id = params.get("service_id");
            title =  params.get("title");
        }
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(service_id)){
            intent.putExtra("customer_service_category_id", service_id);
        }
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("customer_service_category_title", title);
        }
        launchActivity(mContext, CustomerServiceAnswerActivity.class, entity, intent);
    }

	public void openSelrelorGame(SchemeEntity entity) {
		if (requireParams(entity) == null) {
			return;
		}
		String tk = LoginChecker.getUserTk(mContext);
        String account = LoginChecker.getUserAccount(mContext);

        if (!TextUtils.isEmpty(tk) && !TextUtils.isEmpty(account)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("tk", tk);
            params.put("account", account);

        }
    }

	/**
	 * content goes to UpdateActivity, and launch errors are logged instead of thrown.
	 */
	public void openUpdate(SchemeEntity entity) {
		HashMap<String, String> params = requireParams(entity);
		if (params != null) {
			try {
				Intent intent = new Intent(mContext, UpdateActivity.class);
				intent.putExtra("content", params.get("content"));
				launchActivity(mContext, UpdateActivity.class, entity, intent);
			} catch (Exception e) {
				DebugLog.log("URLSchemeEngine", e.getMessage(), e);
			}
		}
	}

	/**
	 * Needs params and an Activity context. latitude and longitude are passed as text to the
	 * navigation chooser.
	 */
	public void openNavigation(SchemeEntity entity) {
		HashMap<String, String> params = requireParams(entity);
		if (params == null || !(mContext instanceof Activity)) {
			return;
		}
		final String latitude = params.get("latitude");
		final String longitude = params.get("longitude");
		MapNavigationHelper.showNavigationChooser(latitude, longitude, (Activity) mContext);
	}

	/**
	 * bury_source_from defaults to empty. The intent is started directly without the launch
	 * helpers.
	 */
	public void openFaceDetect(SchemeEntity entity) {
	    Intent intent = new Intent(this.mContext,LivenessActivity.class);
		String bury_source_from = entity!=null&&entity.getParams()!=null&&entity.getParams().containsKey("bury_source_from")?entity.getParams().get("bury_source_from"):"";
		intent.putExtra("bury_source_from",bury_source_from);
		this.mContext.startActivity(intent);
	}

	/**
	 * 直播等级说明
     */
	public void openLiveLevel(SchemeEntity entity) {
		// key_web_title_type must parse as an int; otherwise the exception is logged and nothing
		// opens. key_web_cookie is true only for true, in any case.
		HashMap<String, String> params = requireParams(entity);
		if (params != null) {
			try {
				Intent intent = new Intent(mContext, SocialJsActivity.class);
				intent.putExtra("key_web_url", entity.getParams().get("key_web_url"));
				intent.putExtra("key_web_title_type", Integer.parseInt(entity.getParams().get("key_web_title_type")));
				intent.putExtra("key_web_cookie", Boolean.parseBoolean(entity.getParams().get("key_web_cookie")));
				intent.putExtra("is_loading", entity.getParams().get("is_loading"));
				launchActivity(mContext, SocialJsActivity.class, entity, intent);
			} catch (Exception e) {
				DebugLog.log("URLSchemeEngine", e.getMessage(), e);
			}
		}
	}

	/**
	 * 设置
     */
	public void openSetting(SchemeEntity entity) {
		// Copies the member fields as strings, and show_personal_center is parsed with
		// Boolean.parseBoolean. Exceptions while filling are logged, and the launch still happens.
		if (entity.getParams() != null) {
			Intent intent = new Intent(mContext, SettingActivity.class);
			try {
				intent.putExtra("uid", entity.getParams().get("uid"));
				intent.putExtra("avatar", entity.getParams().get("avatar"));
				intent.putExtra("privilege_group_name", entity.getParams().get("privilege_group_name"));
				intent.putExtra("next_group_level_name"
						, entity.getParams().get("next_group_level_name"));
				intent.putExtra("now_month_paid", entity.getParams().get("now_month_paid"));
				intent.putExtra("order_amount", entity.getParams().get("order_amount"));
				intent.putExtra("target_amount", entity.getParams().get("target_amount"));
				intent.putExtra("upgrade_info", entity.getParams().get("upgrade_info"));
				intent.putExtra("tips", entity.getParams().get("tips"));
				intent.putExtra("nickname", entity.getParams().get("nickname"));
				intent.putExtra("mobile", entity.getParams().get("mobile"));
				intent.putExtra("rules", entity.getParams().get("rules"));
				String isShow = entity.getParams().get("show_personal_center");
				intent.putExtra("show_personal_center", Boolean.parseBoolean(isShow));
			} catch (Exception e) {
				DebugLog.log("URLSchemeEngine", e.getMessage(), e);
			}
			launchActivity(mContext, SettingActivity.class, entity, intent);
		}
	}

    /**
     * Bind-account page with the common entity extras only.
     */
    private void openBindAccount(SchemeEntity entity){
        startPage(mContext,BindAccountActivity.class,entity);
    }

    /**
     * Address screen config: edit mode starts on, the edit toggle is hidden, and id-card editing
     * is off.
     */
    private void openAddressSetting(SchemeEntity entity){
        AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
        config.showEditMode = false;
        config.defaultEditMode = true;
        config.editIdCard = false;

        Intent intent = new Intent(mContext, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_config", config);
        intent.putExtras(bundle);
        launchActivity(mContext, AddressActivity.class, entity, intent);
    }

    private void openExpressBlackListSetting(SchemeEntity entity){
        RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list"))
                .start(mContext);
    }

    /**
     * isShowBtnBack is true only for true, in any case, and false when absent.
     */
    private void openCitySelect(SchemeEntity entity){
        if (requireParams(entity) != null) {
            boolean isBtnBack = false;
            try {
                isBtnBack = Boolean.parseBoolean(entity.getParams().get("isShowBtnBack"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("isShowBtnBack", isBtnBack);
            launchActivity(mContext, CitySelectActivity.class, entity, intent);
        }

    }

    private void openMessageSetting(SchemeEntity entity){
        buildPageRequest(entity, (Intent)null, "jumeimall://page/account/setting/message_setting").start(mContext);
    }

    private void openAboutSetting(SchemeEntity entity){
        buildPageRequest(entity, (Intent)null, "jumeimall://page/about-selrelor").start(mContext);
    }

    /**
     * Copies need_from, nickName and title_desc. requestCode is added as an int only when
     * StringUtils.isNumeric accepts it.
     */
    private void openSetUsername(SchemeEntity entity){
        Intent intent = new Intent();
        Map<String, String> map = requireParams(entity);
        for (String key : new String[]{"need_from", "nickName", "title_desc"}) {
            intent.putExtra(key, map.get(key));
        }

        String requestCode = map.get("requestCode");
        if (!TextUtils.isEmpty(requestCode) && StringUtils.isNumeric(requestCode)) {
            intent.putExtra("requestCode", Integer.parseInt(requestCode));
        }
        launchActivity(mContext, SetUserNameActivity.class, entity, intent);
    }

    /**
     * PhoneVerityActivity.createIntent builds the intent from help_url, notice and mobile.
     */
    private void openPhoneVerify(SchemeEntity entity){
        Map<String, String> map = requireParams(entity);
        String helpUrl = map.get("help_url");
        String notice = map.get("notice");
        String mobile = map.get("mobile");
        Intent intent = PhoneVerityActivity.createIntent(mContext, helpUrl, notice, mobile);
        launchActivity(mContext, PhoneVerityActivity.class, entity, intent);
    }

    /**
     * buildIntent is called with no keys, so it returns an empty intent. The three counts are
     * parsed with 0 as the fallback.
     */
    private void openUserVerify(SchemeEntity entity){
        Map<String, String> map = requireParams(entity);
        String validData = map.get("valid_count_day");
        String notUsedCount = map.get("not_used_count");
        String isShow = map.get("is_show_history_receive_phone");
        Intent intent = buildIntent(map);
        intent.putExtra("is_show_history_receive_phone", NumberParser.parseInt(isShow, 0));
        intent.putExtra("not_used_count", NumberParser.parseInt(notUsedCount, 0));
        intent.putExtra("valid_count_day", NumberParser.parseInt(validData, 0));
        launchActivity(mContext, UserVerityActivity.class, entity, intent);
    }

    /**
     * is_from_modify_password is true only for true, in any case.
     */
    private void openRetrievePassword(SchemeEntity entity){
        Map<String, String> map = requireParams(entity);
        Intent intent = buildIntent(map);
        intent.putExtra("is_from_modify_password", Boolean.valueOf(map.get("is_from_modify_password")));
        launchActivity(mContext,RetrievePasswordActivity.class,entity,intent);
    }

    /**
     * Copies mobile, sets step 4098, and parses is_send_mobile_code with 0 as the fallback.
     */
    private void openResetPassword(SchemeEntity entity){
        Map<String, String> map = requireParams(entity);
        Intent intent = buildIntent(map,"mobile");
        intent.putExtra("is_send_mobile_code",NumberParser.parseInt(map.get("is_send_mobile_code"),0));
        intent.putExtra("step",4098);
        launchActivity(mContext,RetrievePasswordActivity.class,entity,intent);
    }

    /**
     * bindType 1, with the extended key set that includes ext_info and site_name.
     */
    private void openBindPhoneExt(SchemeEntity entity){
        Intent intent = buildIntent(requireParams(entity), new String[]{"avatar", "title", "desc", "username", "ext_info","site_name"});
        intent.putExtra("bindType", 1);
        launchActivity(mContext, BindPhoneActivity.class, entity, intent);
    }

    /**
     * bindType 2, with the basic key set.
     */
    private void openBindPhone(SchemeEntity entity){
        Intent intent = buildIntent(requireParams(entity), new String[]{"avatar", "username", "title", "desc"});
        intent.putExtra("bindType", 2);
        launchActivity(mContext, BindPhoneActivity.class, entity, intent);
    }

    /**
     * Copies the named keys as string extras. A null map or no keys give an empty intent, and
     * empty key names are skipped.
     */
    private Intent buildIntent(Map<String,String> map,String... keys){
        Intent intent = new Intent();
        if (map != null && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    intent.putExtra(key, map.get(key));
                }
            }
        }
        return intent;
    }

	/**
	 * Appends each non-empty tracking value as &key=value, URL-encoded as UTF-8, under lower-case
	 * key names. A null url becomes empty. For base u?x=1, fromPage a b and fromId 7, the result
	 * is u?x=1&frompage=a+b&fromid=7. Every pair starts with &, so the base is expected to already
	 * hold a query.
	 */
	public static String appendShareParams(String url, String fromPage,
			String fromType, String fromId, String fromPageAttri) {
		if (url == null) {
			url = "";
		}

		StringBuilder sb = new StringBuilder(url);

		try {
			if (!TextUtils.isEmpty(fromPage))
				sb.append(String.format("&%s=%s", "frompage",
						URLEncoder.encode(fromPage, "utf-8")));
			if (!TextUtils.isEmpty(fromType))
				sb.append(String.format("&%s=%s", "fromtype",
						URLEncoder.encode(fromType, "utf-8")));
			if (!TextUtils.isEmpty(fromId))
				sb.append(String.format("&%s=%s", "fromid",
						URLEncoder.encode(fromId, "utf-8")));
			if (!TextUtils.isEmpty(fromPageAttri))
				sb.append(String.format("&%s=%s", "frompageattri",
						URLEncoder.encode(fromPageAttri, "utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Fills one tracking extra only when the intent lacks it. toKey picks its alias group, and the
	 * first non-empty alias in group order is copied. For toKey fromId with query fid=3 and
	 * fromid=4, fromId becomes 3. A toKey outside every group does nothing.
	 */
	public static void fillFromParams(Intent intent, Map<String,String> params,String toKey){
		if(intent == null){
			return;
		}
		if(TextUtils.isEmpty(toKey)){
			return;
		}
		String val=intent.getStringExtra(toKey);

		if(TextUtils.isEmpty(val)){
			String[] fromKeys=null;
			if(ArrayUtils.contains(pageKeys,toKey)){
				fromKeys=pageKeys;
			}else if(ArrayUtils.contains(typeKeys,toKey)){
				fromKeys=typeKeys;
			}else if(ArrayUtils.contains(idKeys,toKey)){
				fromKeys=idKeys;
			}else if(ArrayUtils.contains(pageAttriKeys,toKey)){
				fromKeys=pageAttriKeys;
			}

			if(fromKeys!=null){
				for(int i=0;i<fromKeys.length;i=i+1){
					val = params.get(fromKeys[i]);
					if(!TextUtils.isEmpty(val)){
						intent.putExtra(toKey,val);
						break;
					}
				}
			}
		}
	}
    /**
     * Tries selltype, then sellType, then sell_type, and returns the first non-empty value. It
     * returns empty when none is set or the intent is null.
     */
    public static String getSellTypeFromIntent(Intent intent) {
        if (intent == null)
            return "";

        String sellType = intent.getStringExtra("selltype");
        if (TextUtils.isEmpty(sellType))
            sellType = intent.getStringExtra("sellType");

        if (TextUtils.isEmpty(sellType))
            sellType = intent.getStringExtra("sell_type");

        if (TextUtils.isEmpty(sellType))
            sellType = "";

        return sellType;
    }

    /**
     * Same fallback order for the label: selllabel, sellLabel, sell_label.
     */
    public static String getSellLabelFromIntent(Intent intent) {
        if (intent == null)
            return "";

        String sellLabel = intent.getStringExtra("selllabel");
        if (TextUtils.isEmpty(sellLabel))
            sellLabel = intent.getStringExtra("sellLabel");

        if (TextUtils.isEmpty(sellLabel))
            sellLabel = intent.getStringExtra("sell_label");

        if (TextUtils.isEmpty(sellLabel))
            sellLabel = "";

        return sellLabel;
    }

    /**
     * Same fallback order for promotion params: sellparams, sellParams, sell_params.
     */
    public static String getSellParamsFromIntent(Intent intent) {
        if (intent == null)
            return "";

        String sellParams = intent.getStringExtra("sellparams");
        if (TextUtils.isEmpty(sellParams))
            sellParams = intent.getStringExtra("sellParams");

        if (TextUtils.isEmpty(sellParams))
            sellParams = intent.getStringExtra("sell_params");

        if (TextUtils.isEmpty(sellParams))
            sellParams = "";

        return sellParams;
    }

    /**
     * Map version of the sell-type lookup, used by the open methods to read sell type from the
     * query.
     */
    public static String getSellTypeFromMap(Map<String, String> params) {
        if (params == null)
            return "";

        String sellType = params.get("selltype");
        if (TextUtils.isEmpty(sellType))
            sellType = params.get("sellType");

        if (TextUtils.isEmpty(sellType))
            sellType = params.get("sell_type");

        if (TextUtils.isEmpty(sellType))
            sellType = "";

        return sellType;
    }

    /**
     * Map version of the label lookup, with the same key order and empty fallback.
     */
    public static String getSellLabelFromMap(Map<String, String> params) {
        if (params == null)
            return "";

        String sellLabel = params.get("selllabel");
        if (TextUtils.isEmpty(sellLabel))
            sellLabel = params.get("sellLabel");

        if (TextUtils.isEmpty(sellLabel))
            sellLabel = params.get("sell_label");

        if (TextUtils.isEmpty(sellLabel))
            sellLabel = "";

        return sellLabel;
    }

}
