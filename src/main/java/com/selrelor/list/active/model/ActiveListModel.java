/*
 * Static helpers add, delete and check an activity's liked state. Each first updates the record
 * kept in SelreLorPreference, then hands off to WishApis. The nested enum maps each endpoint to
 * its tag, host, path and HTTP method.
 */
package com.selrelor.list.active.model;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.list.active.interfaces.IActiveList;
import com.selrelor.list.api.WishApis;
import com.selrelor.list.handler.AddWishActiveHandler;
import com.selrelor.list.handler.DelWishActiveHandler;
import com.selrelor.list.model.ListApiType;
import com.selrelor.list.model.ListBaseModel;

/**
 * Static helpers keep the local like record in SelreLorPreference in step with the wish requests. The
 * enum below builds the request description for each endpoint.
 */
public class ActiveListModel extends ListBaseModel implements IActiveList.IActiveListMode {

    /**
     * Shared by every endpoint's getTag, so all requests built here carry the same tag.
     */
    private static final String tag = "Activities";

    /**
     * The like is saved locally before the request is sent, so check returns true at once, without
     * waiting for the server. WishApis.addwishactivity takes the id before the type.
     */
    public static void add(Context context, AddWishActiveHandler activeHandler, String activeType, String activeId, ApiRequest.ApiWithParamListener listener) {
        SelreLorPreference.getInstance(context).saveActiveLike(activeType, activeId);
        WishApis.addwishactivity(context, activeHandler, activeId, activeType, listener);
    }

    /**
     * The local like is cleared first. Then listener.onSuccess(null) is called right away, before
     * the delete request is sent. The same listener is also handed to WishApis.delwishactivity,
     * which takes the type before the id.
     */
    public static void del(Context context, DelWishActiveHandler delWishActiveHandler, String activeType, String activeId, ApiRequest.ApiWithParamListener listener) {
        SelreLorPreference.getInstance(context).clearActiveLike(activeType, activeId);
        if (listener != null) {
            listener.onSuccess(null);
        }
        WishApis.delwishactivity(context, delWishActiveHandler, activeType, activeId, listener);
    }

    /**
     * Reads only the locally stored record; no request is made.
     */
    public static boolean check(Context context, String activeType, String activeId) {
        return SelreLorPreference.getInstance(context).isActiveLiked(activeType, activeId);
    }

    /**
     * Each constant overrides getApiType and returns a new anonymous ListApiType on every call.
     * The constants differ only in path, host and method.
     */
    public enum ActiveApiTypeBuilder {

        /**
         * The only GET endpoint here, and the only one on ServerUrls.sDefaultUrl.
         */
        TYPE_ACTIVE_LIST {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/api/v1/activity/detail";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.sDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }
                };
            }
        },
        //点赞
        TYPE_HOT_ADD_LIKE {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/v1/activity/favgiftcard";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },
        //获取红包
        TYPE_GET_RED_ENVELOP {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/v1/activity/sendcard";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },
        /**
         * The three live endpoints use ServerUrls.apiDefaultUrl. Their paths have no leading
         * slash, unlike the other paths here.
         */
        TYPE_LIVE_FOLLOW {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "Live/Follows";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },
        /**
         * 添加关注接口
         */
        TYPE_LIVE_ADD {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "Live/Add";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },   /**
         * 取消关注接口
         */
        TYPE_LIVE_REMOVE {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "Live/Del";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        },
        /**
         * 单品加心愿，拼团加心愿,专场加心愿
         */
        TYPE_DEAL_OR_COMBINATION_ADD_LIKE {
            // POST to the wish add path on ServerUrls.mobDefaultUrl.
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/v1/wish/add";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }
                };
            }
        };

        /**
         * Every constant must implement this; it supplies that endpoint's request description.
         */
        public abstract ListApiType getApiType();
    }
}
