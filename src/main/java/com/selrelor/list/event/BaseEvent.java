/*
 * Base event holding an int action code that tells the view which operation to perform; subclasses
 * add the payload. Every code listed is distinct. The click codes are single bits from 1 << 10
 * (1024) to 32 << 10 (32768), and the rest are small plain numbers.
 */
package com.selrelor.list.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseEvent {

    /**
     * 保存当前发往 view 的 操作事件
     */
    private int action;

    /**
     * 列表刷新
     */
    public static final int ACTION_UPDATE = 2;
    /**
     * 仅更新数据
     */
    public static final int ACTION_UPDATE_ONLYSELF_VIEW = 1;
    /**
     * 对数据排序
     */
    public static final int ACTION_UPDATE_ORDER = 3;
    /**
     * 特殊字段更新
     */
    public static final int ACTION_UPDATE_SPECAIL_VIEW = 4;
    /**
     * 筛选按钮点击
     */
    public static final int ACTION_UPDATA_FILTER_CLICK = 5;

    public static final int ACTION_SEARCH = 100;
    /**
     * 更换搜索关键词
     */
    public static final int ACTION_CHANGE_SEARCH_KEY = 253;
    /**
     * 是否上架控件点击
     */
    public static final int ACTION_CLICK_IS_SELLABLE = 32 << 10;
    /**
     *  排序点击事件
     */
    public static final int ACTION_CLICK_SORT = 1 << 10;

    /**
     * 一级筛选点击事件
     */
    public static final int ACTION_FILTER_LEVEL_1_CLICK = 2 << 10;
    /**
     * 二级筛选点击事件
     */
    public static final int ACTION_FILTER_LEVEL_2_CLICK = 4<<10;
    /**
     * 清空所有搜索记录事件
     */
    public static final int ACTION_CLEAR_ALL_RECORD_CLICK = 8 << 10;
    /**
     * 清空一个搜索记录事件
     */
    public static final int ACTION_CLEAR_ONE_RECORD_CLICK = 16<<10;


    /**
     * 更新 排序 控件的位置
     */
    public static final int ACTION_SORT_LAYOUT_CLICK = 203;
    /**
     * 跳转详情页
     */
    public static final int ACTION_JUMP_DETAIL = 1314;
    /**
     * webview 加载完成
     */
    public static final int ACTION_WEBVIEW_LOADFINISH = 200;
    /**
     * 产品页暖场活动统一添加喜欢业务
     */
    public static final int ACTION_WEBVIEW_HOT_ADDTO_LIKE = 201;
    /**
     * 产品页暖场活动统一领取红包业务
     */
    public static final int ACTION_WEBVIEW_HOT_GET_RED_ENVELOP = 202;

    //tab 产品页贵族频道跳转
    public static final int ACTION_TAB_TURN_PRODUCT = 0x3a;

    public static final int ACTION_REQUEST_STAR_STORE = 888;
    //告诉首页需要请求列表数据
    public static final int ACTION_REQUEST_LIST = 777;
    //开始加入清单
    public static final int ACTION_REQUEST_ADD_SHOP_CAR_START = 999;
    //加入清单结束
    public static final int ACTION_REQUEST_ADD_SHOP_CAR_END = 1111;
    public static final int ACTION_TAB_TURN_TOPIC = 0x192;

    public static final int ACTION_FINISH_ACTIVITY = 6666;

    /**
     * Retained only in source and declares no allowed values, so it only marks action parameters
     * and checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventAction {
    }

    /**
     * The action set here can be replaced later through setAction.
     */
    public BaseEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @EventAction
    public void setAction(@EventAction int action) {
        this.action = action;
    }
}
