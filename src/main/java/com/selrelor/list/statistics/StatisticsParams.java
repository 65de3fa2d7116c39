/*
 * Carries the fields for one statistics call, built by a fluent chain that starts from a source
 * code. The constructor fixes the source, which only getSource exposes. Each string setter keeps
 * the current value unless it is given non-empty text, and returns this, so a chain can pass
 * possibly empty values without clearing earlier ones. SearchListStatisticsTool and
 * ShopStatisticsTool switch on that source.
 */
package com.selrelor.list.statistics;

import android.content.Context;
import android.text.TextUtils;

/**
 *
 *
 *
 *          搜索列表业务 统计参数配置类
 *
 */
public class StatisticsParams {

    /**
     * Public fields start as "" (and timeStamp as 0), so readers see null strings only if a field
     * is assigned directly.
     */
    public Context  context         = null;                         //上下文
    public String   page            = "";                           //当前页面
    public String   pageAttribute   = "";                           //当前页面属性
    public String   fromPage        = "";                           //来源页面
    public String   fromType        = "";                           //来源类型
    public String   fromId          = "";                           //来源ID
    public String   fromPageAtt     = "";                           //来源页面属性
    public String   param           = "";                           //操作参数
    public String   eventId         = "";                           //事件id
    public String   eventPage       = "";                           //事件所在页面(eid)
    public String   eventLable      = "";                           //事件label
    public String   eventAtt        = "";                           //事件属性
    public long     timeStamp       = 0;                            //时间戳

    /**
     * The field is private and has no setter, so the source cannot change after construction.
     */
    private int     source                                          = 0;    //统计点来源


    public StatisticsParams(int source) {
        this.source = source;
    }

    /**
     * Unlike the string setters, this assigns unconditionally, so passing null clears a previously
     * set context.
     */
    public StatisticsParams context(Context context) {
        this.context = context;
        return this;
    }

    public int getSource() {
        return source;
    }

    public StatisticsParams page(String page) {
        // Example: new StatisticsParams(101).page("list").page("") leaves page as "list", because
        // the empty value is ignored.
        if (!TextUtils.isEmpty(page)) {
            this.page = page;
        }
        return this;
    }
    public StatisticsParams pageAttribute(String pageAttribute) {
        if (!TextUtils.isEmpty(pageAttribute)) {
            this.pageAttribute = pageAttribute;
        }
        return this;
    }
    public StatisticsParams fromPage(String fromPage) {
        if (!TextUtils.isEmpty(fromPage)) {
            this.fromPage = fromPage;
        }
        return this;
    }
    public StatisticsParams fromType(String fromType) {
        if (!TextUtils.isEmpty(fromType)) {
            this.fromType = fromType;
        }
        return this;
    }
    public StatisticsParams fromId(String fromId) {
        if (!TextUtils.isEmpty(fromId)) {
            this.fromId = fromId;
        }
        return this;
    }
    public StatisticsParams fromPageAtt(String fromPageAtt) {
        if (!TextUtils.isEmpty(fromPageAtt)) {
            this.fromPageAtt = fromPageAtt;
        }
        return this;
    }
    public StatisticsParams param(String param) {
        if (!TextUtils.isEmpty(param)) {
            this.param = param;
        }
        return this;
    }
    public StatisticsParams eventId(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            this.eventId = eventId;
        }
        return this;
    }
    public StatisticsParams eventPage(String eventPage) {
        if (!TextUtils.isEmpty(eventPage)) {
            this.eventPage = eventPage;
        }
        return this;
    }
    public StatisticsParams eventLable(String eventLable) {
        if (!TextUtils.isEmpty(eventLable)) {
            this.eventLable = eventLable;
        }
        return this;
    }
    public StatisticsParams eventAtt(String eventAtt) {
        if (!TextUtils.isEmpty(eventAtt)) {
            this.eventAtt = eventAtt;
        }
        return this;
    }
    /**
     * Any long is accepted, including 0 or a negative value, with no filtering.
     */
    public StatisticsParams timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

}
