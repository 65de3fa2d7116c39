/*
 * Turns a raw source label on a purchase event into readable statistics text. Callers fill the
 * public fields, then call the getters. getShopSource scans saleAmountLabel for known tokens to
 * build a prefix and suffix. getShopcartLabel trims the same label down to the text after its last
 * ad-type marker.
 */
package com.jm.android.selrelor.statistics;

import android.text.TextUtils;

public class ShopEvent extends DefaultEvent {
    public static final String SOURCE = "商品来源";
    public static final String ENTRY = "购买入口";
    public static final String PRICE = "价格区间"; 
    
    /**
     * Raw label that both getters parse. It defaults to empty, so the getters return their default
     * results until a caller sets it.
     */
    public String saleAmountLabel = "";     
    public String priceArea = "";    
    public String shopEntry = "";
    
    public String getShopSource(){
        String retStr = "";
        String prefix = "商品来源：";
        String suffix = "其他";
        // A null or empty label gets the base prefix with the default suffix.
        if(TextUtils.isEmpty(saleAmountLabel)){
            retStr = prefix + suffix;
        } else if (saleAmountLabel.contains("deallist")){
            prefix = prefix + "团购";
            if (saleAmountLabel.contains("dealhome")) {
                suffix = "首页";
            }else if (saleAmountLabel.contains("focus_activelist")) {
                suffix = "其他活动列表";
                // The ad types are tested in order (METRO, then BANNER, then BOTTOM), so a label
                // matching several of them gets the METRO suffix.
                if(saleAmountLabel.contains(Statistics.AdType.METRO.getName())){
                    suffix = "metro活动列表";
                }else if(saleAmountLabel.contains(Statistics.AdType.BANNER.getName())){
                    suffix = "焦点图活动列表";
                }else if(saleAmountLabel.contains(Statistics.AdType.BOTTOM.getName())){
                    suffix = "底部广告位活动列表";
                }
            }
        } else if (saleAmountLabel.contains("malllist")){
            prefix = prefix + "商城";
            if (saleAmountLabel.contains("focus_activelist")) {
                suffix = "其他活动列表";
                if(saleAmountLabel.contains(Statistics.AdType.METRO.getName())){
                    suffix = "metro活动列表";
                }else if(saleAmountLabel.contains(Statistics.AdType.BANNER.getName())){
                    suffix = "焦点图活动列表";
                }else if(saleAmountLabel.contains(Statistics.AdType.BOTTOM.getName())){
                    suffix = "底部广告位活动列表";
                }
            }else if (saleAmountLabel.contains("flagship")) {
                suffix = "旗舰店";
            }else if (saleAmountLabel.contains("filter")) {
                suffix = "筛选列表";
            }else if (saleAmountLabel.contains("hotproduct")) {
                suffix = "热销列表";
            }
        } else if (saleAmountLabel.contains("poplist")){
            suffix = "名品商品列表";
            return prefix + suffix;
        } else if (saleAmountLabel.contains("recommend")){
            suffix = "商品详情页大家还买了";
            if(saleAmountLabel.contains("shopcar_detail")){
                suffix = "购物车大家还买了";
            }
            return prefix + suffix;
        } else if(saleAmountLabel.contains("search_list")){
            suffix = "搜索结果页";
            return prefix + suffix;
        }
        
        // Reached by the deal and mall branches, by unmatched labels, and by the empty case, which
        // computes the same value again.
        retStr = prefix + suffix;
        
        return retStr;
        
    }    
    
    /** 
     * 购物车来源标签
     * <p>函数功能说明：
     *      将标签处理 去掉前缀
     * </p>
     * <p>示例：
     *      标签A：AndroidBottomAD_my_jm_subsJingxuan_广告类型_Banner
     *      标签B：AndroidBottomAD_my_favor_find_广告类型_Bottom
     * </p>
     * 标签处理结果为
     *      处理结果A：_Banner
     *      处理结果B：_Bottom
     */
    public String getShopcartLabel(){
        String retLabel = "";
        if (TextUtils.isEmpty(saleAmountLabel)){
            retLabel = "";
        } else if(saleAmountLabel.contains("广告类型")){
            // Cutting starts just past the last marker, so a label ending in the marker returns an
            // empty string.
            retLabel = saleAmountLabel.substring(saleAmountLabel.lastIndexOf("广告类型") + "广告类型".length(), saleAmountLabel.length());
        } else {
            // A label without the marker passes through unchanged.
            retLabel = saleAmountLabel;
        }
        
        return retLabel;
    }
}
