/*
 * Sends the activity list's network calls. Add and delete of an activity wish first update the
 * local like record in SelreLorPreference. Only when the network is available do they then post a
 * request to the mobile API host; check reads the local record alone. The
 * SpecialListApiTypeBuilder enum lists the list's endpoints, each constant returning a ListApiType
 * with its tag, host, path and HTTP method.
 */
package com.selrelor.list.active.model;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.active.interfaces.ISpecialList;
import com.selrelor.list.handler.BaseHandler;
import com.selrelor.list.model.ListApiType;
import com.selrelor.list.model.ListBaseModel;

import java.util.HashMap;
import java.util.Map;

public class SpecialListModel extends ListBaseModel implements ISpecialList.ISpecialListModel {
    public static final String TAG = "Activities2";

    /**
     * Marks the activity liked and posts Wish/AddActivity with activity_id, type and the
     * first-install value; the listener receives the response parsed by BaseHandler.
     */
    public static void addwishactivity(Context context, String activity_id, String type,
                                       ApiRequest.ApiWithParamListener listener) {
        // The local record is written before the network check. The like is saved even when
        // offline, and in that case a network error is shown instead of sending a request.
        SelreLorPreference.getInstance(context).saveActiveLike(type, activity_id);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context, false);
        } else {
            String url = "Wish/AddActivity";
            Map<String, String> map = new HashMap<>();
            map.put("activity_id", activity_id);
            map.put("type", type);
            map.put("appfirstinstall", ServerUrls.appFirstInstall);

            ApiBuilder apiBuilder = new ApiBuilder(ServerUrls.mobileApiHost, url).setListener(listener).setMethodType(ApiTool.MethodType.POST)
                    .setParser(new BaseHandler()).setParams(map);
            // Only contexts that implement ISellSource pass their sell source along; other
            // contexts build the request without one.
            if (context instanceof ISellSource) {
                apiBuilder.setSellSource((ISellSource) context);
            }
            // The built request is neither kept nor returned, so the listener is the only way a
            // result reaches the caller.
            apiBuilder.build().signRequest();
        }
    }

    /**
     * Mirrors addwishactivity against Wish/DelActivity, but takes type before activity_id, so
     * callers must watch the argument order.
     */
    public static void delwishactivity(Context context, String type, String activity_id,
                                       ApiRequest.ApiWithParamListener listener) {
        // Clears the local like first, so an offline delete still unmarks the activity locally.
        SelreLorPreference.getInstance(context).clearActiveLike(type, activity_id);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context, false);
        } else {
            String url = "Wish/DelActivity";
            Map<String, String> map = new HashMap<>();
            map.put("activity_id", activity_id);
            map.put("type", type);
            map.put("appfirstinstall", ServerUrls.appFirstInstall);
            ApiBuilder apiBuilder = new ApiBuilder(ServerUrls.mobileApiHost, url).setListener(listener).setMethodType(ApiTool.MethodType.POST)
                    .setParser(new BaseHandler()).setParams(map);
            if (context instanceof ISellSource) {
                apiBuilder.setSellSource((ISellSource) context);
            }
            apiBuilder.build().signRequest();
        }
    }

    /**
     * Answers from local preferences only and makes no request, so the result reflects the last
     * add or delete call.
     */
    public static boolean check(Context context, String type, String activity_id) {
        return SelreLorPreference.getInstance(context).isActiveLiked(type, activity_id);
    }


    /**
     * Each getApiType call builds a new anonymous ListApiType, and every constant uses the tag
     * "Activities2", the same value as TAG.
     */
    public enum SpecialListApiTypeBuilder {
        /**
         * 活动列表页
         */
        TYPE_ACTIVE_LIST {
            // Activity detail list: GET /v1/activity/detailv2 on the activity host.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {

                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "/v1/activity/detailv2";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.activityHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }
                };
            }
        },

        /**
         * 模块异步加载
         */
        TYPE_ASYNC {
            // Loads one module on its own via GET /api/v1/activity/getmodel; this path carries an
            // /api prefix, unlike the detail endpoint.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "/api/v1/activity/getmodel";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.activityHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }
                };
            }
        },

        /**
         * Favourite action for the hot module, posted to /v1/activity/favgiftcard on the favorite
         * host.
         */
        TYPE_HOT_ADD_LIKE {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "/v1/activity/favgiftcard";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.favoriteHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },
        /**
         * live模块关注直播
         */
        TYPE_LIVE_FOLLOW {
            // The live constants use relative paths without a leading slash on the mobile API
            // host, like the wish helpers above.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "Live/Follows";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobileApiHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },

        /**
         * live模块提醒（预约）
         */
        TYPE_LIVE_ADD {
            // Adds a live reminder with POST Live/Add.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "Live/Add";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobileApiHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },

        /**
         * live模块取消提醒（预约）
         */
        TYPE_LIVE_REMOVE {
            // Removes a live reminder with POST Live/Del.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "Live/Del";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobileApiHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },

        /**
         * Wish add for a deal or combination, posted to /v1/wish/add on the favorite host rather
         * than the mobile API host used by addwishactivity.
         */
        TYPE_DEAL_OR_COMBINATION_ADD_LIKE {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return "Activities2";
                    }

                    @Override
                    public String getPath() {
                        return "/v1/wish/add";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.favoriteHost;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },


        /**
         * The semicolon closes the constant list; the trailing comma before it is allowed in Java.
         */
        ;

        /**
         * Every constant overrides this, so a new constant without a body fails to compile.
         */
        public abstract ListApiType getApiType();

    }
}
