/*
 * Groups the request descriptors for the shop screens. On every getApiType call, each
 * ShopApiTypeBuilder constant builds a new anonymous ListApiType that bundles the shared "Shop"
 * tag, a path, a host from ServerUrls and an HTTP method. Presenters pass that result to
 * ListBaseModel.Builder together with their params, so the constant they pick decides where and
 * how the request goes. The two store item endpoints use the search host, while the detail,
 * favourite and hot-word endpoints use the default API host. Only the add and delete favourite
 * descriptors use POST; the other four use GET.
 */
package com.selrelor.list.shop.model;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.model.ListApiType;
import com.selrelor.list.model.ListBaseModel;

/**
 * 文件描述：列表页Model
 */
public class ShopModel extends ListBaseModel {

    /**
     * Returned by getTag in all six descriptors, so every request built from this enum carries the
     * same tag.
     */
    private static final String tag = "Shop";


    /**
     * Each constant overrides the abstract getApiType declared at the end, so a new endpoint means
     * a new constant with its own anonymous ListApiType.
     */
    public enum ShopApiTypeBuilder {

        /**
         * Item count lookup, used by SearchProductCountPresenter with the caller's search params.
         */
        TYPE_ITEM_COUNT {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }


                    @Override
                    public String getPath() {
                        return "/api/v1/store/itemcount";
                    }

                    @Override
                    public String getHost() {
                        // Served from the search host, as is the item search below, rather than
                        // the default API host.
                        return ServerUrls.mobSearchUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                };

            }
        },

        /**
         * Item search whose paged results SearchProductPresenter reads.
         */
        TYPE_ITEM_SEARCH {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }


                    @Override
                    public String getPath() {
                        return "/api/v1/store/itemsearch";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.mobSearchUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                };

            }
        },


        /**
         * Store detail, requested with a store_id param by ShopPresenter.requestDetail.
         */
        TYPE_STORE_DETAIL {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {

                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "Store/Detail";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                };

            }
        },

        /**
         * Chosen by ShopPresenter.addFavOrDelFav when type is 1, and sent as POST.
         */
        TYPE_ADD_FAV {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/Store/AddFav";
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
         * Chosen by addFavOrDelFav for any type other than 1, and also sent as POST.
         */
        TYPE_DEL_FAV {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {
                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/Store/DelFav";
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
         * Hot words for a store, requested with store_id by StoreProSearchPresenter.
         */
        TYPE_HOT_WORD {
            @Override
            public ListApiType getApiType() {
                return new ListApiType() {

                    @Override
                    public String getTag() {
                        return tag;
                    }

                    @Override
                    public String getPath() {
                        return "/Store/HotWords";
                    }

                    @Override
                    public String getHost() {
                        return ServerUrls.apiDefaultUrl;
                    }

                    @Override
                    public ApiTool.MethodType getMethodType() {
                        return ApiTool.MethodType.GET;
                    }

                };

            }
        };


        /**
         * Every override returns a newly created descriptor, so two calls never hand back the same
         * instance.
         */
        abstract public ListApiType getApiType();
    }
}
