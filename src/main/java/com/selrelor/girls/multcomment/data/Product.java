/*
 * Maps one product JSON object onto display fields for price, image, links and purchase buttons.
 * parse reads each value once and derives three booleans from string flags. hasInfo then reports
 * whether the minimum needed to show the product is there.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class Product implements IParser {

    public String canAddCart;//是否显示购物车图标
    public String cartType;//买同款、加入购物车、库存补充、原地复活 类型查看CartType
    public String image;
    public String price;//售价
    public String priceStrike;//划线价
    public String addScheme;//加购链接
    public String productId;
    public String itemId;
    public String productName;
    public String scheme;//打开详情页
    public String h5Link;//导购用 h5 link
    public String sellable;//是否可售 2售罄，1可售，
    public boolean showKankan;//是否看看
    public boolean showDir;//直接下单
    public boolean showAdd;//加入购物车

    @Override
    public void parse(JSONObject object) {
        canAddCart = NetParseHelper.getString(object, "canAddCart");
        cartType = NetParseHelper.getString(object, "cartType");
        // The local variable shadows the field, which is why the assignment uses this.image. If
        // "image" is absent, the field stays null.
        JSONObject image = NetParseHelper.getJSONObject(object, "image");
        if (image != null) {
            this.image = NetParseHelper.getStringByDefaultKey(image);
        }

        price = NetParseHelper.getString(object, "price");
        priceStrike = NetParseHelper.getString(object, "marketPrice");
        addScheme = NetParseHelper.getString(object, "productAddCartUrl");
        productId = NetParseHelper.getString(object, "productId");
        itemId = NetParseHelper.getString(object, "itemId");
        // "productId" wins; "product_id" is read only when the first key gives an empty value.
        if (TextUtils.isEmpty(productId)) {
            productId = NetParseHelper.getString(object, "product_id");
        }
        productName = NetParseHelper.getString(object, "name");
        scheme = NetParseHelper.getString(object, "productUrl");
        h5Link = NetParseHelper.getString(object, "productUrl_h5"); //导购才会用，发帖不用
        sellable = NetParseHelper.getString(object,"sellable");
        // true only for the exact string "0"; "1", "2", a missing value or null all give false.
        showKankan = "0".equals(sellable);
        // Both button flags are true only when the JSON value is exactly "1".
        showDir = "1".equals(NetParseHelper.getString(object,"is_show_direct"));
        showAdd = "1".equals(NetParseHelper.getString(object,"is_show_addcart"));
    }

    public boolean hasInfo() {
        // Needs a non-empty image, price and productId; a product with only a name and scheme
        // reports false.
        return !TextUtils.isEmpty(image) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(productId);
    }

}
