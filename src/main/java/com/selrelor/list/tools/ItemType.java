package com.selrelor.list.tools;

/**
 * 列表item类型，使用int常量定义。
 */
public class ItemType {
    /**ITEM_TYPE_HEADER 头部类型*/
    public static final int ITEM_TYPE_HEADER = 0 ;
    /**ITEM_TYPE_FOOTER 底部类型*/
    public static final int ITEM_TYPE_FOOTER = 1 ;
    /**ITEM_TYPE_NORMAL 正常的item类型*/
    public static final int ITEM_TYPE_NORMAL = 2 ;
    /**ITEM_TYPE_GROUP 多样的item类型*/
    public static final int ITEM_TYPE_GROUP = 3 ;
    /**ITEM_TYPE_PIC 图片样式的item类型*/
    public static final int ITEM_TYPE_PIC = 4;
    /**ITEM_TYPE_HOT 热门样式的item类型*/
    public static final int ITEM_TYPE_HOT = 5;
    /**ITEM_TYPE_LIVE 直播*/
    public static final int ITEM_TYPE_LIVE = 6;
    /** ITEM_TYPE_KEYS 关键字类型 */
    public static final int ITEM_TYPE_KEYS = 7;
}
