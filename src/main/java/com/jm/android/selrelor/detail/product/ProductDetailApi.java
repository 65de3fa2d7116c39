/*
 * Maps each product-detail endpoint to a host, path and HTTP method, and sends a request to a
 * chosen endpoint. request reads those three values from a ProductDetailType constant, tags the
 * call with the path, may add a connection flag to the caller's parameters, and hands everything
 * to ApiBuilder, which builds and executes the call. Results come back through the caller's
 * listener, parsed by the caller's netResponse. Every constant must supply a path. Host falls back
 * to ServerUrls.sDefaultUrl and method to GET unless the constant overrides them, so a new
 * endpoint is one constant carrying only the overrides it needs.
 */
package com.jm.android.selrelor.detail.product;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/*商品详情网络请求*/
public class ProductDetailApi {
    /**
     * 发起网络请求
     *
     * @param params      参数
     * @param listener    监听
     * @param detailType  请求枚举类
     * @param netResponse 返回数据解析类
     * @param isUseCache  是否使用缓存
     */
    public static void request(HashMap<String, String> params, ApiListener listener, ProductDetailType detailType, BaseJsonData netResponse, boolean isUseCache) {
        // Host, path and method come from the constant's overrides or the enum defaults. For
        // example, TYPE_FAV_ADD gives h2UcApiDefaultUrl, "/UserFav/AddFavProduct" and POST, while
        // TYPE_PRODUCT_DETAIL_OLD gives sDefaultUrl, "/api/v1/product/detail" and GET.
        String baseUrl = detailType.getHost();
        String path = detailType.getPath();
        ApiTool.MethodType method = detailType.getMethod();
        // The tag is the path plus a fixed suffix, so TYPE_PRODUCT_STOCK yields
        // "/Product/StockProductDetail". TYPE_AD_POSITION and TYPE_PRODUCT_AD_POSITION share the
        // path "Common/Ad" and therefore produce the same tag.
        String tag = path + "ProductDetail";
        // When the ServerUrls flag is on, the entry is written into the caller's own map, so
        // params must be non-null and mutable, and the caller still sees the added key after this
        // returns.
        if (ServerUrls.flagCh) {
            params.put("newconnection", "true");
        }

        // Every option is set on the builder before build, and execute then starts the request.
        // The listener is the only route by which the outcome reaches the caller, and cache use
        // follows isUseCache as given.
        ApiBuilder apiBuilder = new ApiBuilder(baseUrl, path);
        apiBuilder.setMethodType(method)
                .setParams(params)
                .setUseCache(isUseCache)
                .setTag(tag)
                .setListener(listener)
                .setNetResponse(netResponse)
                .build()
                .execute();
    }

    /**
     * Only getPath is abstract, so a constant compiles once it gives a path. A constant that talks
     * to a host other than sDefaultUrl, or that needs POST, must also override getHost or
     * getMethod, or it silently gets the defaults.
     */
    public enum ProductDetailType {

        /**
         * This constant, TYPE_PRODUCT_DETAIL_STATIC, TYPE_COUTUAN_DETAIL_STATIC and
         * TYPE_PRODUCT_COUNTER override only the path, so all four go to ServerUrls.sDefaultUrl
         * with GET.
         */
        TYPE_PRODUCT_DETAIL_OLD {
            @Override
            public String getPath() {
                return "/api/v1/product/detail";
            }
        },

        TYPE_PRODUCT_DETAIL_STATIC {
            @Override
            public String getPath() {
                return "/api/v1/product/detailStatic";
            }
        },

        TYPE_COUTUAN_DETAIL_STATIC {
            @Override
            public String getPath() {
                return "/api/v1/coutuan/detail";
            }
        },

        /**
         * 商品详情（货、价、库存）- 动态
         */
        TYPE_PRODUCT_DETAIL_DYNAMIC {
            @Override
            public String getPath() {
                return "/Product/DetailDynamic";

            }

            // Unlike the static detail constants above, the dynamic detail goes to apiDefaultUrl,
            // while still using the default GET.
            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

        },
        /**
         * 获团商品详情（货、价、库存）- 动态
         */
        TYPE_COUTUAN_DETAIL_DYNAMIC {
            @Override
            public String getPath() {
                return "/v1/coutuan/detailstatus";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            // This constant uses POST, while other mobDefaultUrl constants such as
            // TYPE_COUNTERRSELECTLIST and TYPE_PROMO_COUNTERSALE keep GET, so the method is chosen
            // per endpoint and not per host.
            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },
        TYPE_COUTUAN_SHARE_STATIC {
            @Override
            public String getPath() {
                return "/v1/coutuan/share";
            }

            @Override
            public String getHost() {
                // Returns the same value as the enum's default getHost, so this constant resolves
                // to the same host with or without the override.
                return ServerUrls.sDefaultUrl;
            }

        },
        TYPE_COUTUAN_SHARESTATUS_DYNAMIC {
            @Override
            public String getPath() {
                return "/v1/coutuan/sharestatus";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

        },
        /**
         * Here the overrides are declared in a different order than in other constants; the order
         * of methods inside a constant body has no effect.
         */
        TYPE_PRODUCT_DETAIL_COUTUAN_JOIN {
            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

            @Override
            public String getPath() {
                return "/v1/coutuan/join";
            }
        },
        TYPE_RECOMMEND_SALE {
            @Override
            public String getPath() {
                return "/Recommend/RecommendSale";
            }

            @Override
            public String getHost() {
                return ServerUrls.cartAdDefaultUrl;
            }
        },

        /**
         * 点赞
         */
        TYPE_PRODUCT_PRAISE {
            @Override
            public String getPath() {
                return "/getReportsAndThreads.html";
            }

            // Praise lookups use koubeiApiV1DefaultUrl, while the review-list, review-and-praise,
            // save-like and like-status constants below use koubeiNormalHttpDefaultUrl.
            @Override
            public String getHost() {
                return ServerUrls.koubeiApiV1DefaultUrl;
            }
        },
        /**
         * 口碑评论
         */
        TYPE_DETAIL_COMMENT {
            @Override
            public String getPath() {
                return "/api/v1/getProductScoreList.html";
            }

            @Override
            public String getHost() {
                return ServerUrls.koubeiNormalHttpDefaultUrl;
            }
        },
        //口碑评论和赞
        TYPE_DETAIL_COMMENT_AND_PRAISE {
            @Override
            public String getPath() {
                return "/api/v1/getThreadAndReportAndComment.html";
            }

            @Override
            public String getHost() {
                return ServerUrls.koubeiNormalHttpDefaultUrl;
            }
        },
        /**
         * Saving a review like and reading like status (the next constant) are separate endpoints
         * on the same host, and both use the default GET.
         */
        TYPE_DETAIL_COMMENT_PRIASE {
            @Override
            public String getPath() {
                return "/api/v1/saveProductScoreLike.html";
            }

            @Override
            public String getHost() {
                return ServerUrls.koubeiNormalHttpDefaultUrl;
            }
        },
        TYPE_DETAIL_COMMENT_PRIASE_STATUS {
            @Override
            public String getPath() {
                return "/api/v1/getProductScoreLike.html";
            }

            @Override
            public String getHost() {
                return ServerUrls.koubeiNormalHttpDefaultUrl;
            }
        },

        TYPE_PROMO_SALES {
            @Override
            public String getPath() {
                return "/Promo/Sales";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }
        },

        TYPE_AD_POSITION {
            @Override
            public String getPath() {
                // This path is written without a leading slash. TYPE_PRODUCT_AD_POSITION has the
                // identical path and host and differs only in declaring GET explicitly.
                return "Common/Ad";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }
        },

        TYPE_PRODUCT_STOCK {
            @Override
            public String getPath() {
                return "/Product/Stock";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }
        },

        /**
         * Adding here and deleting in TYPE_FAV_DEL both POST to h2UcApiDefaultUrl, so the two
         * calls only differ in path.
         */
        TYPE_FAV_ADD {
            @Override
            public String getPath() {
                return "/UserFav/AddFavProduct";
            }

            @Override
            public String getHost() {
                return ServerUrls.h2UcApiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },

        TYPE_FAV_DEL {
            @Override
            public String getPath() {
                return "/UserFav/DelFavProduct";
            }

            @Override
            public String getHost() {
                return ServerUrls.h2UcApiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },
        /**
         * 商品详情促销信息入口
         */
        TYPE_PRODUCT_PROMOTION {
            @Override
            public String getPath() {
                return "/Product/Promotion";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },

        /**
         * 精选商品检测是否点赞及点赞数
         */
        TYPE_PRODUCT_LIKE_CHECK {
            @Override
            public String getPath() {
                return "/Like/Check";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },

        /**
         * 对于已开启预约的商品进行预约
         */
        TYPE_PRODUCT_SUBSCRIBE {
            @Override
            public String getPath() {
                return "/v1/subscription/subscribe";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },

        TYPE_PRODUCT_JAVROOM_INFO {
            @Override
            public String getPath() {
                return "/Product/Live";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            // GET is also the enum default, so this override only makes the method explicit; the
            // request is the same without it.
            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }
        },

        TYPE_PRODUCT_AD_POSITION {
            @Override
            public String getPath() {
                return "Common/Ad";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.GET;
            }
        },

        TYPE_PRODUCT_METRO {
            @Override
            public String getPath() {
                return "/Product/Metro";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }
        },
        TYPE_PROMINENT_PRICE {
            @Override
            public String getPath() {
                return "/Product/DetailMarks";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }
        },

        //检查品牌馆关注状态
        TYPE_STORE_CHECK {
            @Override
            public String getPath() {
                return "/Store/Check";
            }

            @Override
            public String getHost() {
                return ServerUrls.apiDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

        },
        //加入品牌馆关注
        TYPE_STORE_FAV {
            @Override
            public String getPath() {
                return "/v1/store/addfav";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

        },
        //品牌馆取消关注
        TYPE_STORE_DEL {
            @Override
            public String getPath() {
                return "/v1/store/delfav";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

        },

        TYPE_COUNTERRSELECTLIST {
            @Override
            public String getPath() {
                return "/v1/product/countersselectlist";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

        },

        //商品详情（柜台信息 ，柜台活动）
        TYPE_PRODUCT_COUNTER {
            @Override
            public String getPath() {
                return "/api/v1/product/detailcounter";
            }
        },
        //柜台促销页
        TYPE_PROMO_COUNTERSALE {
            @Override
            public String getPath() {
                return "/v1/promo/countersale";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

        },

        TYPE_RECOMMENDVIDEO_LIST {
            @Override
            public String getPath() {
                // Like "Common/Ad", this path has no leading slash; it is paired with
                // mobDefaultUrl and the default GET.
                return "api/v1/product/shortvideorelatelist";
            }

            @Override
            public String getHost() {
                return ServerUrls.mobDefaultUrl;
            }

        };

        /**
         * There is no default path; each constant's override is the only source of the path used
         * by request.
         */
        public abstract String getPath();

        /**
         * Default host for constants that don't override it. It is read from ServerUrls on each
         * call rather than stored in the constant.
         */
        public String getHost() {
            return ServerUrls.sDefaultUrl;
        }

        /**
         * Default method for every constant that doesn't override it; only the POST overrides
         * change what request sends.
         */
        public ApiTool.MethodType getMethod() {
            return ApiTool.MethodType.GET;
        }
    }
}
