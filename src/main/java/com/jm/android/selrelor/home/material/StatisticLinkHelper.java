/*
 * Looks up exposure and click tracking links for four kinds of list items through overloaded
 * static methods, so callers use the pair that matches their item's type. Each overload keeps no
 * state and returns null instead of throwing when the item or its statistic info is absent.
 */
package com.jm.android.selrelor.home.material;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.selrelor.list.model.ModuleItemData;

public class StatisticLinkHelper {
    public StatisticLinkHelper(){

    }
    /**
     * Both ModuleItemData overloads ignore their argument and always return null, so callers must
     * treat a null link as nothing to report.
     */
    public static String getExposureLink(ModuleItemData itemData){
        return null;
    }
    public static String getClickLink(ModuleItemData itemData){
        return null;
    }
    /**
     * A null item or null statistic_info gives null; otherwise the result is whatever the
     * statistic info returns, which may itself be null. The JumpableImage and ImageItem overloads
     * below repeat this check, the latter through getStatistic_info().
     */
    public static String getExposureLink(ActivityListHandler.MixItem item){
        String result=null;
        if (item==null||item.statistic_info==null)
            return result;
        result=item.statistic_info.getBaoJieExposureLink();
        return result;
    }
    public static String getClickLink(ActivityListHandler.MixItem item){
        String result=null;
        if (item==null||item.statistic_info==null)
            return result;
        result=item.statistic_info.getBaoJieClickLink();
        return result;
    }
    public static String getExposureLink(JumpableImage item){
        String result=null;
        if (item==null||item.statistic_info==null)
            return result;
        result=item.statistic_info.getBaoJieExposureLink();
        return result;
    }
    public static String getClickLink(JumpableImage item){
        String result=null;
        if (item==null||item.statistic_info==null)
            return result;
        result=item.statistic_info.getBaoJieClickLink();
        return result;
    }
    public static String getExposureLink(ActivityPageListDealBean.ImageItem item){
        String result=null;
        if (item==null||item.getStatistic_info()==null)
            return result;
        result=item.getStatistic_info().getBaoJieExposureLink();
        return result;
    }
    public static String getClickLink(ActivityPageListDealBean.ImageItem item){
        String result=null;
        if (item==null||item.getStatistic_info()==null)
            return result;
        result=item.getStatistic_info().getBaoJieClickLink();
        return result;
    }
}
