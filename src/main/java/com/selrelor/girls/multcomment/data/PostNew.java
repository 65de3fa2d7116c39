/*
 * Flattens one feed entry, which is either a post or a product, into plain fields for display.
 * parse walks nested JSON: the author comes from "user_info" and its "avatar" map, and the picture
 * comes from "image" and its "url" map, each keyed by pixel width. The remaining counts, prices,
 * schemes and flags come from the top level. equals and hashCode pick the identity key from type:
 * item_id for "product" entries, show_id for everything else.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class PostNew implements IParser{

    /**用户信息*/
    /**用户id*/
    public String uid;
    /**是否是vip用户*/
    public String vip;
    /**昵称*/
    public String nickname;
    /**粉丝数*/
    public String fans_count;
    /**成长级别*/
    public String grade;
    /**头像链接*/
    public String avatar_640;
    public String avatar_720;
    public String avatar_1080;
    public String avatar_1280;
    /**个人主页scheme*/
    public String user_scheme;
    /**个性签名*/
    public String signature;

    /**公共信息*/
    /**帖子kid*/
    public String show_id;
    /**产品id*/
    public String item_id;
    /**导购点评内容*/
    public String obvLine;
    /**帖子标题*/
    public String title;
    /**帖子描述*/
    public String description;
    /**图片*/
    public int imageHeight;
    public int imageWidth;
    public String url_640;
    public String url_720;
    public String url_1080;
    public String url_1280;
    /**帖子详情scheme*/
    public String post_detail_scheme;
    /**点赞数*/
    public String praise_count;
    /**是否点过赞*/
    public String is_praise;
    /**现价*/
    public String now_price;
    /**原价*/
    public String ago_price;
    /**商品详情scheme*/
    public String detail_scheme;
    /**马赛克撒花下单*/
    public String purchase_schema;
    /**数据类型 post和product*/
    public String type;
    /**底下气泡提示文案*/
    public String tips;
    /**产品图片*/
    public String productPic;
    public float productHeight;
    public float productWidth;
    public String addPurchStatus;// 0 黑 1白

    @Override
    public void parse(JSONObject object) {
        // The author's fields come from the nested "user_info" object, not from the top-level
        // entry.
        JSONObject userInfo = NetParseHelper.getJSONObject(object, "user_info");
        uid = NetParseHelper.getString(userInfo, "uid");
        vip = NetParseHelper.getString(userInfo, "vip");
        nickname = NetParseHelper.getString(userInfo, "nickname");
        fans_count = NetParseHelper.getString(userInfo, "fans_count");
        grade = NetParseHelper.getString(userInfo, "grade");
        JSONObject avatar = NetParseHelper.getJSONObject(userInfo, "avatar");
        // The avatar map is keyed by width strings, so each of the four sizes gets its own field.
        avatar_640 = NetParseHelper.getString(avatar, "640");
        avatar_720 = NetParseHelper.getString(avatar, "720");
        avatar_1080 = NetParseHelper.getString(avatar, "1080");
        avatar_1280 = NetParseHelper.getString(avatar, "1280");
        user_scheme = NetParseHelper.getString(userInfo, "user_scheme");
        signature = NetParseHelper.getString(userInfo, "signature");

        post_detail_scheme = NetParseHelper.getString(object, "post_detail_scheme");
        title = NetParseHelper.getString(object, "title");
        description = NetParseHelper.getString(object, "description");
        // Both image dimensions are read as ints here, and the size variants come from the nested
        // "url" map under the same width keys as the avatar.
        JSONObject image = NetParseHelper.getJSONObject(object, "image");
        imageHeight = NetParseHelper.getInt(image,"height");
        imageWidth = NetParseHelper.getInt(image,"width");
        JSONObject url = NetParseHelper.getJSONObject(image, "url");
        url_640 = NetParseHelper.getString(url, "640");
        url_720 = NetParseHelper.getString(url, "720");
        url_1080 = NetParseHelper.getString(url, "1080");
        url_1280 = NetParseHelper.getString(url, "1280");
        show_id = NetParseHelper.getString(object, "show_id");
        praise_count = NetParseHelper.getString(object, "praise_count");
        is_praise = NetParseHelper.getString(object, "is_praise");
        // The JSON names differ from the field names: mall_price fills now_price and market_price
        // fills ago_price.
        now_price = NetParseHelper.getString(object, "mall_price");
        ago_price = NetParseHelper.getString(object, "market_price");
        detail_scheme = NetParseHelper.getString(object, "detail_scheme");
        purchase_schema = NetParseHelper.getString(object, "purchase_schema");
        type = NetParseHelper.getString(object, "type");
        tips = NetParseHelper.getString(object, "tips");
        // The same "image" object is read a second time. productPic takes its "url" entry as a
        // string, and productHeight/productWidth repeat its height and width as floats.
        JSONObject productPicUrl = NetParseHelper.getJSONObject(object, "image");
        productPic = NetParseHelper.getString(productPicUrl, "url");
        productHeight =  NetParseHelper.getFloat(productPicUrl, "height");
        productWidth = NetParseHelper.getFloat(productPicUrl, "width");
        addPurchStatus = NetParseHelper.getString(object, "addPurchStatus");
        // 导购点评理由
        obvLine = NetParseHelper.getString(object, "obvLine");
        item_id = NetParseHelper.getString(object, "item_id");
    }

    @Override
    public boolean equals(Object o) {
        if ((o instanceof PostNew)) {
            PostNew userTable = (PostNew)o;
            // Entries of different type are never equal. For two "product" entries, item_id alone
            // decides, so two products with item_id "7" and different show_ids are equal. Any
            // other shared type is compared by show_id.
            if (type.equals(userTable.type)) {
                if (type.equals("product") && userTable.type.equals("product")) {
                    return item_id.equals(userTable.item_id);
                }
                return show_id.equals(userTable.show_id);
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same choice as equals, so equal entries hash alike: a "product" uses item_id
        // and any other type uses show_id.
        if (type.equals("product")) {
            return item_id.hashCode();
        }
        return show_id.hashCode();
    }
}
