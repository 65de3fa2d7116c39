/*
 * Sends home-page API requests. The caller picks a HomeApiType, whose getPath gives the endpoint
 * path. fetchTagged maps that type to a base URL, an HTTP method and whether the default error
 * toast is shown. It then builds a request tag from the path, adds two cookies to the shared
 * ConnectionManager, and hands everything to ApiBuilder, which executes the request and reports to
 * the listener. fetch is the same call with no tag suffix.
 */
package com.jm.android.selrelor.home.apis;

import android.text.TextUtils;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.h5.container.manager.JMH5ContainerManager;
import com.selrelor.h5.container.util.L;

import java.util.HashMap;
import java.util.Map;

public class HomeCardApi {

    /**
     * Delegates with a null postFix, so the tag is just the path followed by "HomePage".
     */
    public static void fetch(HashMap<String, String> paramMap,

                             ApiListener listener,

                             HomeApiType apiType,

                             BaseJsonData baseJsonResponse,

                             boolean useCache) {

        fetchTagged(paramMap,

                listener,

                apiType,

                baseJsonResponse,

                useCache,

                null);

    }


    /**
     * When ServerUrls.useNewConnection is set, paramMap must be non-null and mutable, because a
     * key is written into the caller's map before the request is built.
     */
    public static void fetchTagged(Map<String, String> paramMap,

                                   ApiListener listener,

                                   HomeApiType type,

                                   BaseJsonData baseJsonResponse,

                                   boolean useCache,

                                   String postFix) {

        String url;

        ApiTool.MethodType method;

        boolean isDefaultErrorToast;

        String path = type.getPath();

        // The tag is the path plus "HomePage" plus an optional suffix. TYPE_NAV_TOP with no
        // postFix gives "/Nav/TopHomePage"; with postFix "2" it gives "/Nav/TopHomePage2". An
        // empty postFix counts as none.
        String tag = TextUtils.isEmpty(postFix) ? path + "HomePage" : path + "HomePage" + postFix;
		// The cookies are added to the shared ConnectionManager on every call. If the container
		// version lookup throws, the error is logged and the request still goes ahead, possibly
		// without those cookies.
		try {
            ConnectionManager.getInstance().addCookie("hybridcontainer", JMH5ContainerManager.getInstance(SingleContainer.getApplicationContext()).getVersion());
            ConnectionManager.getInstance().addCookie("containercontent", "1.1.0");//添加客户端功能迭代版本号
        } catch (Exception e) {
            L.i("hybridcontainer 获取版本号异常");
            e.printStackTrace();
        }

        // Each type gets one base URL, one method and one toast flag. The path comes only from the
        // enum, so a new type also needs a case here unless the default suits it.
        switch (type) {
            case TYPE_AD_PAGE:
            case TYPE_AD_COMMON:
            case TYPE_ACTIVITY_LIST:
            case TYPE_COUTUAN_LIST:
                url = ServerUrls.sDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;
            case TYPE_COMMON_DYNAMIC:
            case TYPE_QIAN_REN_QIAN_MIAN:
            case TYPE_COUTUAN_FREE_ACT:
            case TYPE_DEAL_CLOSE_RECOMMEND:
                url = ServerUrls.mobDefaultUrl;
                method = ApiTool.MethodType.POST;
                isDefaultErrorToast = true;
                break;
            case TYPE_COMMON_ADDRESS:
                url = ServerUrls.h2UcApiDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;
            case TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST:
            case DEAL_VIDEO_LIST:
                url = ServerUrls.apiDefaultUrl;
                method = ApiTool.MethodType.POST;
                isDefaultErrorToast = true;
                break;
            case TYPE_NAV_TOP:
            case TYPE_NAV_PAGE:
            case TYPE_TOUTIAO:
            case TYPE_DEAL_ACT_MIXED:
            case TYPE_COMMON_INIT:
            case HAS_PRAISED:
            case PRAISE:
            case TYPE_LIMIT_BUY:
            case RE_PRAISE:
                url = ServerUrls.apiDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;
            // One of the types that turns the default error toast off, along with
            // TYPE_DEAL_TRACKER_LAUNCH and TYPE_COMMENT.
            case TYPE_AD_POSITION:
                url = ServerUrls.apiDefaultUrl;
                method = ApiTool.MethodType.POST;
                isDefaultErrorToast = false;
                break;
            case TYPE_ASYNC_LIVE:
                url = ServerUrls.apiDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;
            case TYPE_DEAL_TRACKER_LAUNCH:
                url = ServerUrls.mobDefaultUrl;
                method = ApiTool.MethodType.POST;
                isDefaultErrorToast = false;
                break;
            case TYPE_COUTUAN_PROCEEDING:
                url = ServerUrls.mobDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;
            case TYPE_COMMENT:
                url = ServerUrls.koubeiNormalHttpDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = false;
                break;
            // TYPE_PAGE_LIST, TYPE_DEAL_CARD and TYPE_ACTIVITY_PAGE_LIST_DEAL have no case of
            // their own and end up here. That gives them the same settings as the TYPE_AD_PAGE
            // group: sDefaultUrl, GET and the default toast.
            default:
                url = ServerUrls.sDefaultUrl;
                method = ApiTool.MethodType.GET;
                isDefaultErrorToast = true;
                break;

        }

        if (ServerUrls.useNewConnection) {

            // Writes into the map passed in, so the caller's map keeps this entry after the call
            // returns.
            paramMap.put("newconnection", "true");

        }

        // The base URL and path are given separately, so a path missing its leading slash is
        // passed to the builder exactly as written.
        ApiBuilder builder = new ApiBuilder(url, path);

        // The whole request is configured here and executed straight away; the result is delivered
        // only through the listener and baseJsonResponse.
        builder.setParams(paramMap).setUseCache(useCache)

                .setDefaultErrorToast(isDefaultErrorToast).setMethodType(method)

                .setTag(tag).setListener(listener)

                .setNetResponse(baseJsonResponse).build().execute();

    }


    /**
     * Each constant overrides the abstract getPath, so every value has a path and adding a
     * constant without one will not compile.
     */
    public enum HomeApiType {

        TYPE_AD_PAGE {

            @Override

            public String getPath() {


                return "/api/v1/ad/page";

            }

        },

        TYPE_NAV_TOP {

            @Override

            public String getPath() {

                return "/Nav/Top";

            }

        },

        TYPE_NAV_PAGE {

            @Override

            public String getPath() {

                return "/Nav/Page";

            }

        },

        TYPE_AD_POSITION {

            @Override

            public String getPath() {

                return "/Common/Ad";

            }

        },

        TYPE_PAGE_LIST {

            @Override

            public String getPath() {

                return "/api/v1/deal/pagelist";

            }

        },

        TYPE_DEAL_CARD {

            @Override

            public String getPath() {

                return "/api/v1/deal/cards";

            }

        },
        TYPE_AD_COMMON {

            @Override

            public String getPath() {

                return "/api/v1/ad/common";

            }

        },

        TYPE_COMMON_DYNAMIC {

            @Override

            public String getPath() {

                return "/v1/common/dynamic";

            }

        },

        TYPE_COMMON_INIT {

            @Override

            public String getPath() {

                return "/Common/Init";

            }

        },

        //直播

        TYPE_ASYNC_LIVE {

            @Override

            public String getPath() {

                return "/Async/Live";

            }

        },

        //地址

        TYPE_COMMON_ADDRESS {

            @Override

            public String getPath() {

                return "/address/check";

            }

        },

        //活动Top

        TYPE_ACTIVITY_LIST {

            @Override

            public String getPath() {

                return "/api/v1/activity/activitylist";

            }

        },

        //凑团Top
        TYPE_COUTUAN_LIST {
            @Override
            public String getPath() {
                return "/v1/coutuan/itemlist";
            }
        },
        //凑团免单列表
        TYPE_COUTUAN_FREE_ACT {
            @Override
            public String getPath() {
                return "/v1/coutuan/freeact";
            }
        },
        //限量下单首页
        TYPE_LIMIT_BUY {
            @Override
            public String getPath() {
                return "/Deal/DealLimitBuy";
            }
        },
        //活动列表
        TYPE_ACTIVITY_PAGE_LIST_DEAL {

            @Override

            public String getPath() {

                return "/api/v1/deal/dealactlist";

            }

        },
        //千人千面列表
        TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST {
            @Override
            public String getPath() {
                return "/Deal/DealActQrqm";
            }
        },
        TYPE_DEAL_ACT_MIXED {

            @Override

            public String getPath() {

                return "/Deal/DealActMixed";

            }

        },

        //头条

        TYPE_TOUTIAO {

            @Override

            public String getPath() {

                return "/Async/TouTiao";

            }

        },

        //千人千面

        TYPE_QIAN_REN_QIAN_MIAN {

            @Override

            public String getPath() {

                return "/v1/deal/qianrenqianmian";

            }

        },

        //关闭推荐

        TYPE_DEAL_CLOSE_RECOMMEND {

            @Override

            public String getPath() {

                return "/v1/deal/closerecommend";

            }

        },

        //上报启动项

        TYPE_DEAL_TRACKER_LAUNCH {

            @Override

            public String getPath() {

                return "/v1/tracker/launch";

            }

        },

        //正在进行的凑团数量

        TYPE_COUTUAN_PROCEEDING {

            @Override

            public String getPath() {

                return "/v1/coutuan/proceeding";

            }

        },
        //单品页公共回复主页接口
        TYPE_COMMENT {
            @Override
            public String getPath() {
                // This path is the only one without a leading slash; it is used with
                // koubeiNormalHttpDefaultUrl.
                return "api/v1/getIndexComments.html";
            }
        },
        //短视频列表
        DEAL_VIDEO_LIST {
            @Override
            public String getPath() {
                // Same path, base URL and method as TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST, so both
                // types build the same tag unless the caller passes a different postFix.
                return "/Deal/DealActQrqm";
            }
        },
        PRAISE {
            @Override
            public String getPath() {
                return "/VideoAuthor/Praise";
            }
        },
        RE_PRAISE {
            @Override
            public String getPath() {
                return "/VideoAuthor/RePraise";
            }
        },
        HAS_PRAISED {
            @Override
            public String getPath() {
                return "/VideoAuthor/HasPraised";
            }
        };

        /**
         * fetchTagged reads this path both for the endpoint and for the request tag.
         */
        public abstract String getPath();

    }

}
