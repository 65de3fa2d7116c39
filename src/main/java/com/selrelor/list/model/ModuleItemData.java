/*
 * Serializable data for one item on a list page, extending BaseJsonData. Most nested fields start
 * as empty objects, so display code can read them without null checks. The add methods let a
 * parser hand over icons, tags, promos and tips one at a time. They also route each icon or tip
 * into a named slot chosen by its type or position string, and a later entry for the same slot
 * replaces the earlier one.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleItemData  extends BaseJsonData implements Serializable {

    /**
     * Possible values of the type field below.
     */
    public static final String TYPE_PRODUCT  = "product" ;
    public static final String TYPE_ACTIVITY = "activity" ;
    public static final String TYPE_DATE     = "date" ;

    /**
     * Type string for guide-keyword items, whose words are kept in keys.
     */
    public static final String TPYE_KEYS     = "shopping_guide" ;

    public int index ;

    public String type ;

    public String style ;

    /**
     * Starts empty and is never null unless reassigned.
     */
    public Map<String,String> commentItemIds = new HashMap<>();

    public boolean isCommentShow = false ;//评论是否点击过（点击消失）

    public String need_login ;//是否需要登录


    public String product_gain ;//普通楼层：正常 。爱心豆礼品(gift)：礼品。爱心豆(element)：要素

    public String tiezi_product_status;

    public Info             info  = new Info();//埋点信息

    public List<Icon > icons = new ArrayList<Icon>() ;//徽章集合

    public Img img = new Img() ;//图片信息集合

    public Title leftTitle   = new Title();//左侧标题 （loyalty_title）

    public Title middleTitle = new Title() ;//中间标题  （brand_title）

    public Title mainTitle   = new Title() ;//主标题 （title）

    public Title agioTitle   = new Title();//折扣标题

    public Title bottomTitle = new Title() ;//底部车贴或tag标题

    public List<Tag> tags = new ArrayList<Tag>() ;//活动/标签

    public Price jmPrice  = new Price() ;//价格（mobile_price）

    public Price mkPrice  = new Price() ;//市场价格（book_price）

    public Price mark0Price = new Price();//mark0

    public PriceContent mark1Price = new PriceContent();//appRowMark1

    public PriceContent mark2Price = new PriceContent();//appRowMark2

    public PriceContent mark3Price = new PriceContent();//appRowMark3

    public PriceDescAfter priceDescAfter = new PriceDescAfter();//优惠

    public List<Promo>   promos = new ArrayList<>() ;//促销信息

    public Promo                  promoDesc = new Promo();//促销描述

    public List<String>   labelList = new ArrayList<String>() ;//顶标签

    public String                 scheme ;//不为null时,直接跳转到此scheme

    /**
     * Unlike most of the nested objects, this one starts null and must be checked before use.
     */
    public StatisticInfo statistic_info;

    // single_left1/double_left1/single_left2/double_left2/single_right/double_right 角标
    public Tip singleLeft1Tip = new Tip();//左上角

    public Tip doubleLeft1Tip = new Tip();

    public Tip singleLeft2Tip = new Tip();//左中

    public Tip doubleLeft2Tip = new Tip();

    public Tip singleRightTip = new Tip();//右上角

    public Tip doubleRightTip = new Tip();

    // mark1/mark2/mark3/mark4角标
    public Tip mark1ForNewStyleTip = new Tip();

    public Tip mark2ForNewStyleTip = new Tip();

    public Tip mark3ForNewStyleTip = new Tip();

    public Tip mark4ForNewStyleTip = new Tip();

    public ActionIcon             actionIcon = new ActionIcon();//添加入车的icon
    public ActionIcon             rightActionIcon=new ActionIcon();//右侧安装按钮的icon


    /**
     * Icon slots filled by addIcon from the type and position of each icon; until then each holds
     * an empty Icon.
     */
    public Icon topLeft = new Icon();
    public Icon topRight = new Icon();
    public Icon bottomLeft = new Icon();
    public Icon bottomRight = new Icon();
    public Icon middle = new Icon();
    public Icon sellOut = new Icon();//售罄标签

    public Icon festival = new Icon();//节日角标

    public Icon promition = new Icon();//促销角标

    public Icon topText = new Icon();//文字角标，和topLeft/topRight/bottomLeft/bottomRight互斥

    public String                 appOwenData;

    public String                 imageUrl;

    /**
     * Starts empty; holds GuideKey entries for items of the guide-keyword type.
     */
    public List<GuideKey> keys = new ArrayList<>();


    //导购词
    public static class GuideKey implements Serializable{
        public String name;
        public String scheme;

       public GuideKey(){}

        /**
         * Turns null or empty input into "", so name and scheme are never null after this
         * constructor.
         */
        public GuideKey(String name,String scheme){
            this.name       = TextUtils.isEmpty(name)       ?   ""  : name ;
            this.scheme     = TextUtils.isEmpty(scheme)     ?   ""  : scheme ;

        }
    }

    // 埋点信息
    public static class Info  implements Serializable {
        public String itemId ;// 商品id
        public String product_id ;// 商品id
        public String activityId ;// 活动id
        public int index ;//楼层索引
        public String type ;
        public String status ;
        public String date ;
        public String is_video_deal ;
        public String sellingForms;//销售形式
    }

    //图片信息
    public static class Img implements Serializable {
        public String doubleUrl;
        public String singleUrl;
        public String dxImage;
    }

    // 标题信息
    public static class Title  implements Serializable  {
        public String  description ;
        public String  fontColor ;
        public String  fontSize ;
        public String type;
    }

    // tag信息
    public static class Tag  implements Serializable  {
        public String color ;
        public String description ;
    }

    // 标签
    public static class Promo  implements Serializable {
        public String type ;
        public String fontColor ;
        public String description ;
    }

    // 价格
    public static class Price  implements Serializable {
        public PriceContent content = new PriceContent(); // 标题 + 描述
        public PriceContent unit    = new PriceContent(); // 标题 + 描述
        public PriceContent price  = new PriceContent(); //价格 +  标签
        public PriceContent icons =  new PriceContent(); //各标记
        public String uiType;

        /**
         * True only for the exact string "1"; a null or any other uiType gives false.
         */
        public boolean hasLine(){
            return TextUtils.equals(uiType,"1");
        }
    }

    /**
     * Nested holder for price text and style, serializable like the others.
     */
    public static class PriceContent implements Serializable {
        public String color;
        public String desc;
        public String size;
        public String pointSize;
        public String uiType;
        public String scheme;
    }

    // 标签（角标）与 ActionIcon（ 加入购物车 安装 ）公用
    public static class Tip  implements Serializable{
        public String position;
        public String icon;
        public String description ;
        public String fontColor ;
        public String fontSize ;
    }

    /**
     * 添加到购物车 或 安装按钮 字段 公用类
     */

    public static class ActionIcon implements Serializable{
        public String icon;
        public String type;
        public String scheme;
        public String show_directpay ;//是否显示极速购按钮
        public String directScheme ;//点击后购买链接
    }


    public static class IconImage  implements Serializable{
        public String img;
        public String width;
        public String height;
    }

    // 图标
    public static class Icon  implements Serializable  {

        public  String type;
        public IconImage singleIconImage = new IconImage();
        public IconImage doubleIconImage = new IconImage();
        public IconImage normalIconImage = new IconImage();
        public String position ;
        public String topText ;
        public String middleText ;
        public String bottomText ;
        public String backColor ;
        public String foreColor ;
        public String description ;
        public String bottomSizeSingle;
        public String bottomSizeDouble;
        public String festivalSingleLeft;
        public String festivalDoubleLeft;
        public String festivalRight;
        /**
         * Starts null and is created on first addPromotion.
         */
        public List<String> promotIons;

        /**
         * Creates the list lazily, then appends; duplicates are kept.
         */
        public void addPromotion(String tips){
            if(promotIons == null){
                promotIons = new ArrayList<>();
            }

            promotIons.add(tips);
        }
    }

    /**
     * A null icon is ignored; any other icon is always added to icons, and it also fills a slot
     * only when its type (and, for "image", its position) matches a listed case.
     */
    public void addIcon(final Icon icon)
    {
        if( icon != null )
        {
            if( null == icons )
                icons = new ArrayList<Icon>();

            icons.add(icon);

            // switch case 是 type上的判定，不可以放在 position属性之后
            switch (icon.type == null ? "" : icon.type)
            {
                case "image" :
                    switch (icon.position == null ? "" : icon.position) {
                        case "top_left":
                            topLeft = icon;
                            break;
                        case "top_right":
                            topRight = icon;
                            break;
                        case "bottom_left":
                            bottomLeft = icon;
                            break;
                        case "bottom_right":
                            bottomRight = icon;
                            break;
                        case "middle":
                            middle = icon;
                            break;
                    }
                    break ;
                case "status" :
                    sellOut = icon ;
                    break ;
                case "festival" ://红包
                    festival = icon;
                    break;
                case "promotion" :
                    promition = icon ;
                    break ;
                case "text" :
                    topText = icon;
                    break;
            }
        }
    }

    /**
     * Null tags are skipped; the list is recreated if it was set to null.
     */
    public void addTag( final Tag tag )
    {
        if( tag != null )
        {
            if( null == tags )
                tags = new ArrayList<Tag>();

            tags.add(tag);
        }
    }

    /**
     * Same null handling as addTag.
     */
    public void addPromo( final Promo promo )
    {
        if( promo != null )
        {
            if( null == promos )
                promos = new ArrayList<Promo>();

            promos.add(promo);
        }
    }

    /**
     * Only positions "left1", "left2" and "right" are kept; a tip with any other or null position
     * is dropped, since no list stores tips.
     */
    public void addSingleTips( final  Tip tip )
    {
        if( tip != null )
        {
            String position = tip.position ;
            if(TextUtils.equals(position,"left1"))
                singleLeft1Tip = tip ;
            else if(TextUtils.equals(position,"left2"))
                singleLeft2Tip = tip ;
            else if(TextUtils.equals(position,"right"))
                singleRightTip = tip ;
        }
    }

    /**
     * Same position rules as addSingleTips, but for the double-column slots.
     */
    public void addDoubleTips( final  Tip tip )
    {
        if( tip != null )
        {
            String position = tip.position ;
            if(TextUtils.equals(position,"left1"))
                doubleLeft1Tip = tip ;
            else if(TextUtils.equals(position,"left2"))
                doubleLeft2Tip = tip ;
            else if(TextUtils.equals(position,"right"))
                doubleRightTip = tip ;
        }
    }

    /**
     * Accepts positions "mark1" through "mark4"; anything else is dropped.
     */
    public void addNewStyleTips( final  Tip tip )
    {
        if( tip != null )
        {
            String position = tip.position ;
            if(TextUtils.equals(position,"mark1"))
                mark1ForNewStyleTip = tip ;
            else if(TextUtils.equals(position,"mark2"))
                mark2ForNewStyleTip = tip ;
            else if(TextUtils.equals(position,"mark3"))
                mark3ForNewStyleTip = tip ;
            else if(TextUtils.equals(position,"mark4"))
                mark4ForNewStyleTip = tip ;

        }
    }

    public static class PriceDescAfter implements Serializable {
        public String priceText;
        public String priceTextColor;
        public String priceTextSize;

    }
}
