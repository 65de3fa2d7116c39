/*
 * Product entity for list and detail screens, extending CommonEntity and Serializable so whole
 * instances can be passed or stored. Most fields are public strings filled directly by the caller.
 * Many default to "" and so are never null on a new instance, while others such as name, img and
 * url_schema start null. Beyond plain data, it lazily builds a promo text list and carries
 * list-side extras: a ModuleItemData and a ListEyeEvent.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.statistics.ListEyeEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*商品实体类*/
public class ActiveDealsEntity extends CommonEntity implements Serializable {

    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public boolean go_active;// 是否进入活动前的标示，true,进入活动前，false,进入活动
    public String discount;// 折扣
    public String product_desc;// 商品描述TXT
    public String mark_price;// 商品标价数字
    public String double_img;// 大图的URL
    public String selrelor_price_foreign = "";// 商品现价数字
    public String foreign_language_name = "";// 商品名称TXT外文
    public String name;// 商品名称TXT
    public String area_name = "";// 商品地域
    public String market_price;// 商品市场价数字
    public String save_desc;// 节省价格TXT
    public String wish_number = "";// 想买数量
    public String area_icon = "";// 地域图标
    public String is_deal;// 是否为特卖 yes/no
    public String is_sellable;// 售罄图标 是,否
    public String selrelor_price = "";// 商品现价数字
    public String abroad_price_foreign = "";// 海售现价数字
    public String img;// 图片URL
    public String imageType;
    public String display_price = "";// 海售价
    public String url = "";// 商品url地址
    public String abroad_price = "";// 海售价
    public String area_currency_symbol = "";// ￥
    public String rgb;// 组图标
    public String mark_url_top_left_big;// 商品活动类型标签
    public String mark_url_top_left_small;// 商品活动类型标签
    public String mark_tip_single;// 商品活动类型文本
    public String mark_tip_double;// 商品活动类型文本
    public String is_show_vadio_icon;// 是否显示短视频图标
    public String buyer_number = "";// 购买数量
    public String item_url;// 图片URL
    public String brand_id = "";
    public boolean is_global = false;
    public String wish_id;// 想买ID
    public String category_id = "";// 分类ID
    public String popular = "";
    public String rating = "";
    /**
     * Unlike the other string flags, this one starts as "1" rather than empty or null.
     */
    public String is_publish_price = "1";
    public String second_kill_time = "";// 秒杀时间
    public String[] functionIds; // 功能ID
    public String sellparams;
    public String platform = ""; // 平台
    public String product_id;
    public String hash_id = "";
    public String area_currency_symbol_location = "";
    public int itemIndex = 0;
    public String more = "";

    public String url_schema;

    public String single_img;

    /**
     * Created eagerly, as is name_tag below, so readers can dereference them without a null check
     * unless a caller assigns null.
     */
    public PromoteSale promoteSale = new PromoteSale();
    /**
     * 商品详情-》立即购买 所需字段
     */
    public String single_buy_price;
    public String authorization;
    public String time_desc;
    public String dateStr = "";// 马卡龙页面底部时间『上午场』,『上午场/下午场』,或者null
    public String stocks_alarm;
    public boolean isGroup = false;// 马卡龙页面是否是同一时间段的
    public int index = 0;// 马卡龙页面group中相应序号
    public String show_purchase_button;
    public NameTag name_tag = new NameTag();
    public String pre_or_presale;
    public int pageSign = 0;
    public String status_tag;
    /**
     * Starts at -1, so any value of 0 or more shows the position was assigned.
     */
    public int position = -1;// 在全部列表中的位置
    public List<String> gallery;// 相册

    /**
     * 搜索页面商品列表，对象的关键字
     */
    public String keyWord = "";
    public String qrshare_product_name;
    public String title;
    /**
     * Static constant shared by all instances; it is not serialized with the object.
     */
    public static final int SIGN_PRODUCTLIST = 10000;
    public String single_price_desc;
    public String sort = "";// 商品排序
    public String tag;// 子标记，常见有预售信息等
    public String functionId = "";// 模块功能ID
    public String tip_desc;
    public String sku_name;
    public String sku_no;
    public String server_version = "";//版本描述

    public ListEyeEvent listEyeEvent;

    public boolean isShow = true;
    public boolean isLiving = false;

    /**
     * Static nested holder, serializable in its own right, so name_tag survives serialization of
     * the outer entity.
     */
    public static class NameTag implements Serializable {
        public String pre_or_presale_text;
        public String pre_or_presale;
        public String authorization;
        public String notice;
    }

    /**
     * Stays null until the first non-empty addPromoInfo call, so getPromoInfos can return null.
     */
    private List<String> promoInfos;

    public List<String> getPromoInfos() {
        return promoInfos;
    }

    /**
     * Null and "" are dropped by TextUtils.isEmpty; for example, adding "", then "A", then "B"
     * leaves the list as [A, B]. Duplicates are kept.
     */
    public void addPromoInfo(String promoInfo) {
        if (!TextUtils.isEmpty(promoInfo)) {
            if (promoInfos == null) {
                promoInfos = new ArrayList<>();
            }
            promoInfos.add(promoInfo);
        }
    }

    /**
     * Set through setModuleItemData only; it is null by default.
     */
    private ModuleItemData moduleItemData;

    public ModuleItemData getModuleItemData() {
        return moduleItemData;
    }

    public void setModuleItemData(ModuleItemData moduleItemData) {
        this.moduleItemData = moduleItemData;
    }
}
