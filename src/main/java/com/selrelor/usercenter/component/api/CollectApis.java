/*
 * Favorites and subscription requests for products, brands, shops and shoppes. Each public method
 * puts its arguments into a string map under the server's field names and calls requestData.
 * requestData prefixes the path with "/", builds a POST against the user-center base URL, and
 * calls signRequest. The caller's handler serves as both the response and the parameter listener,
 * and no state is kept between calls.
 */
package com.selrelor.usercenter.component.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.component.activities.collect.presenter.CollectProductPresenter;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description：收藏后台请求类
 */
public class CollectApis {

    /**
     * 收藏商品列表
     */
    private static final String URL_COLLECT_PRODUCT_LIST = "base/UserFav/FavProductList";

    /**
     * 添加收藏商品
     */
    private static final String URL_COLLECT_PRODUCT_ADD = "base/UserFav/AddFavProduct";

    /**
     * 删除收藏商品
     */
    private static final String URL_COLLECT_PRODUCT_DELETE = "base/UserFav/BatchDelFavProduct";

    /**
     * 收藏品牌列表
     */
    private static final String URL_COLLECT_BRAND_LIST = "base/UserFav/FavBrandList";

    /**
     * 添加收藏品牌
     */
    private static final String URL_COLLECT_BRAND_ADD = "base/UserFav/AddFavBrand";

    /**
     * 删除收藏品牌
     */
    private static final String URL_COLLECT_BRAND_DELETE = "base/UserFav/DelFavBrand";

    /**
     * 收藏店铺列表
     */
    private static final String URL_COLLECT_SHOP_LIST = "base/UserFav/FavShopList";

    /**
     * 收藏店铺列表
     */
    private static final String URL_COLLECT_SHOPPE_LIST = "UserFav/FavShoppeList";

    /**
     * 添加收藏店铺
     */
    private static final String URL_COLLECT_SHOP_ADD = "base/UserFav/AddFavShop";

    /**
     * 删除收藏店铺
     */
    private static final String URL_COLLECT_SHOP_DELETE = "base/UserFav/DelFavShop";


    /**
     * The page number is passed through as a string with no parsing or bounds check.
     */
    public static void getProductList(String curPage, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_PRODUCT_LIST;

        Map<String, String> param = new HashMap<>();
        param.put("cur_page", curPage);

        requestData(url, param, resultHandler);
    }

    /**
     * The price argument is sent under the "type" key and source under "itemid", so the server
     * sees these field names, not the parameter names.
     */
    public static void addProduct(String productId, String price, String source, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_PRODUCT_ADD;

        Map<String, String> param = new HashMap<>();
        param.put("product_id", productId);
        param.put("type", price);
        param.put("itemid", source);

        requestData(url, param, resultHandler);
    }

    /**
     * Only one id is sent, under the plural "product_ids" key that the batch-delete endpoint
     * reads.
     */
    public static void deleteProduct(String productId, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_PRODUCT_DELETE;

        Map<String, String> param = new HashMap<>();
        param.put("product_ids", productId);

        requestData(url, param, resultHandler);
    }


    /**
     * The same cur_page paging as the product list, sent to the brand-list endpoint.
     */
    public static void getBrandList(String curPage, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_BRAND_LIST;

        Map<String, String> param = new HashMap<>();
        param.put("cur_page", curPage);

        requestData(url, param, resultHandler);
    }

    /**
     * Adding and deleting a brand send the same single brand_id field and differ only in endpoint.
     */
    public static void addBrand(String brandId, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_BRAND_ADD;

        Map<String, String> param = new HashMap<>();
        param.put("brand_id", brandId);

        requestData(url, param, resultHandler);
    }

    /**
     * Deletes one brand by id through the delete endpoint.
     */
    public static void deleteBrand(String brandId, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_BRAND_DELETE;

        Map<String, String> param = new HashMap<>();
        param.put("brand_id", brandId);

        requestData(url, param, resultHandler);
    }


    /**
     * Shop list paging, which uses the "base/" prefixed shop path.
     */
    public static void getShopList(String curPage, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_SHOP_LIST;

        Map<String, String> param = new HashMap<>();
        param.put("cur_page", curPage);

        requestData(url, param, resultHandler);
    }

    /**
     * Adding and deleting a shop both send just shop_id. Only the endpoint differs.
     */
    public static void addShop(String shopId, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_SHOP_ADD;

        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shopId);

        requestData(url, param, resultHandler);
    }

    /**
     * Deletes one shop by id.
     */
    public static void deleteShop(String shopId, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_SHOP_DELETE;

        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shopId);

        requestData(url, param, resultHandler);
    }

    /**
     * Longitude and latitude are sent as strings alongside the page. This path has no "base/"
     * segment, so with requestData it becomes "/UserFav/FavShoppeList".
     */
    public static void getShoppeList(String curPage, String longitude, String latitude, CommonRspHandler resultHandler) {
        String url = URL_COLLECT_SHOPPE_LIST;

        Map<String, String> param = new HashMap<>();
        param.put("cur_page", curPage);
        param.put("longitude", longitude);
        param.put("latitude", latitude);

        requestData(url, param, resultHandler);
    }

    /**
     * favId is turned into its decimal string, so 7 goes out as favorite_id=7. The category must
     * be one of the FavProductCategory values.
     */
    public static void getFavProductList(String curPage, int favId, @CollectProductPresenter.FavProductCategory String category, CommonRspHandler resultHandler) {
        String url = "v1/UserFavSub/ListById";

        Map<String, String> param = new HashMap<>();
        param.put("cur_page", curPage);
        param.put("favorite_id", String.valueOf(favId));
        param.put("status",category);
        requestData(url, param, resultHandler);
    }

    // 获取收藏列表 v2
    public static void getFavProductListV2(String favorite_id, String subscribe_time, @CollectProductPresenter.FavProductCategory String status, int on_sale, String keys, CommonRspHandler resultHandler) {
        String url = "v2/UserFavSub/ListById";
        Map<String, String> param = new HashMap<>();
        param.put("favorite_id", favorite_id);
        param.put("subscribe_time", subscribe_time);
        param.put("status", status);
        param.put("on_sale", String.valueOf(on_sale));
        param.put("keys", keys);
        requestData(url, param, resultHandler);
    }

    /**
     * The subscribe_time argument is sent under the "hash_id" key. The type, name and price are
     * passed through unchanged.
     */
    public static void subFavProduct(String productId, String type, String subscribe_time, String product_name, String price, CommonRspHandler resultHandler) {
        String url = "Subscribe/AddSubscribe";
        Map<String, String> param = new HashMap<>();
        param.put("product_id", productId);
        param.put("type", type);
        param.put("hash_id", subscribe_time);
        param.put("product_name", product_name);
        param.put("price", price);
        requestData(url, param, resultHandler);
    }

    /**
     * The ids are joined with commas and no trailing comma, so ["12","34","56"] becomes
     * "12,34,56", one id stays as is, and an empty list sends an empty string. A null list throws
     * on iterator().
     */
    public static void unSubFavProduct(List<String> products, CommonRspHandler resultHandler) {
        String url = "v1/UserFavSub/BatchDelFavAndSubItem";
        Map<String, String> param = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = products.iterator();
        while (iterator.hasNext()) {
            String app = iterator.next();
            stringBuilder.append(app);
            // The comma is added only when another id follows, which keeps a separator off the
            // end.
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        String ids = stringBuilder.toString();
        param.put("product_ids", ids);
        requestData(url, param, resultHandler);
    }

    /**
     * Every request in this class goes to the user-center API server.
     */
    private static String getBaseUrl() {
        return ServerUrls.h2UcApiDefaultUrl;
    }

    /**
     * Shared sender. The "/" prefix turns "base/UserFav/FavProductList" into
     * "/base/UserFav/FavProductList" on the base URL, which is why the path constants have no
     * leading slash.
     */
    private static void requestData(String object, Map<String, String> param, CommonRspHandler resultHandler) {
        ApiRequest apiRequest = new ApiBuilder(getBaseUrl(), "/" + object)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(resultHandler)
                .setParamListener(resultHandler)
                .build();

        apiRequest.signRequest();
    }

}
