/*
 * Describes the search module's request endpoints as path constants plus an enum. Each enum
 * constant returns a new anonymous ListApiType that gives the path, host, HTTP method and tag that
 * request code needs to build a call. Every type returns the same tag, "SearchList". Hosts are
 * read from ServerUrls and differ by area: the search and mixed-result types use apiDefaultUrl,
 * the star-store and counter types use mobDefaultUrl, the cart gift types use h2CartApiDefaultUrl,
 * and the user and topic searches use socialDefaultUrl. The class adds no instance fields of its
 * own beyond what it inherits from ListBaseModel.
 */
package com.selrelor.list.search.model;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.model.ListApiType;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.search.ISearchList;

/**
 * 搜索 接口 model
 */
public class SearchListModel extends ListBaseModel implements ISearchList.ISearchListModel {

    public static final String SEARCH_URL = "https://mobsearch.example";
    private static final String PRODUCT_API_ANDROID = "/api/v1/search/data";
    /**
     * This is the product search path returned by TYPE_SEARCH_LIST.
     */
    private static final String PRODUCT_API_ANDROID_NEW = "/Search/Data";
    /**
     * This is the store-or-activity path returned by TYPE_SHOP_AD; it is public so that code
     * outside this class can reference it.
     */
    public static final String BANNER_API_ANDROID_NEW = "/Search/StoreOrActivity";


    /**
     * This is the tag returned by getTag of every request type below.
     */
    public static final String tag = "SearchList";

    /**
     * Each constant overrides getApiType and builds a new ListApiType on every call, so two calls
     * never return the same object.
     */
    public enum SearchApiTypeBuilder {

        /**
         * The product search list is a GET on apiDefaultUrl at PRODUCT_API_ANDROID_NEW.
         */
        TYPE_SEARCH_LIST {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return SearchListModel.PRODUCT_API_ANDROID_NEW;
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        // With GET, request code can place the search parameters in the query
                        // string rather than in a body.
                        return ApiTool.MethodType.GET;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        /**
         * The shop-or-activity header request is a GET on the same host as the product list, using
         * BANNER_API_ANDROID_NEW.
         */
        TYPE_SHOP_AD {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return SearchListModel.BANNER_API_ANDROID_NEW;
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        //主播店铺搜索结果
        TYPE_STAR_STORE {
            @Override
            public ListApiType getApiType() {
                // The star-store product list switches to mobDefaultUrl and POST. From this type
                // through TYPE_SEARCH_TOPIC, every type uses POST.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/v1/starstore/productlist";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        //添加关注 主播店铺
        TYPE_ADD_STAR_STORE {
            @Override
            public ListApiType getApiType() {
                // Following a star store is a POST to /v1/starstore/add on the same host as the
                // star-store product list above.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/v1/starstore/add";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },

        TYPE_COUDAN_SUMMARY {
            @Override
            public ListApiType getApiType() {
                // The cart summary call uses h2CartApiDefaultUrl with POST, and the two gift types
                // after it share that host and method and differ only in path.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/api/cart/coudan_summary";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.h2CartApiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        TYPE_GIFT_LIST {
            @Override
            public ListApiType getApiType() {
                // The gift list is a POST to /api/cart/gift_list on the cart host.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/api/cart/gift_list";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.h2CartApiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        TYPE_CONFIRM_GIFT {
            @Override
            public ListApiType getApiType() {
                // Gift confirmation is a POST to /api/cart/gift_confirm on the cart host, the same
                // host as the gift list.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/api/cart/gift_confirm";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.h2CartApiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        //专柜详情
        TYPE_COUTER_DETAIL {
            @Override
            public ListApiType getApiType() {
                // Counter detail is a POST to /v1/product/Counter on mobDefaultUrl.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/v1/product/Counter";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },

        //用户搜索
        TYPE_SEARCH_USER {
            @Override
            public ListApiType getApiType() {
                // User search is a POST to /show/api/user/search on socialDefaultUrl.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/show/api/user/search";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.socialDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },

        TYPE_SEARCH_USER_ADDITION {
            @Override
            public ListApiType getApiType() {
                // This type returns the path /v1/product/Counter, the same as TYPE_COUTER_DETAIL,
                // but on socialDefaultUrl, so the two requests go to different servers.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/v1/product/Counter";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.socialDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        //话题搜索
        TYPE_SEARCH_TOPIC {
            @Override
            public ListApiType getApiType() {
                // This type's path, host, method and tag match TYPE_SEARCH_USER_ADDITION, so only
                // the enum constant used by the caller tells the two requests apart.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/v1/product/Counter";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.socialDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.POST;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        },
        //全部搜索
        TYPE_SEARCH_LIST_ALL {
            @Override
            public ListApiType getApiType() {
                // The mixed all-results search is a GET to /Search/PostDealMixed on apiDefaultUrl.
                // Besides the first two types, it is the only GET in this enum.
                return new ListApiType() {

                    @Override
                    public String getPath() {
                        return "/Search/PostDealMixed";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                    @Override
                    public String getTag() {
                        return SearchListModel.tag;
                    }

                };
            }
        };

        /**
         * 获取ListApiType
         *
         * @return ListApiType
         */
        abstract public ListApiType getApiType();

    }
}
