/*
 * Static helpers that pull exposure and click tracking links out of several kinds of list and
 * image models, each read through the model's statistic info object. The helpers for mix items,
 * jumpable images and image items return null when the model or its statistic info is null, so
 * callers must handle a null link. Exposure and click lookups come in matching pairs per model
 * type.
 */
package com.jm.android.selrelor.home.stats;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.selrelor.list.model.ModuleItemData;

public class StatisticLinks {

    public static String getExposureLink(ModuleItemData villaMixLayoutResObject) {
        return null;
    }

    public static String getClickLink(ModuleItemData villaMixLayoutResObject) {
        return null;
    }

    /**
     * A null item and an item without statistic info both give null, and so does a null link from
     * the statistic info.
     */
    public static String getExposureLink(ActivityListHandler.MixItem mixItem) {
        String link = null;
        if (mixItem != null && mixItem.statistic_info != null) {
            link = mixItem.statistic_info.getBaoJieExposureLink();
        }
        return link;
    }

    public static String getClickLink(ActivityListHandler.MixItem mixItem) {
        String link = null;
        if (mixItem != null && mixItem.statistic_info != null) {
            link = mixItem.statistic_info.getBaoJieClickLink();
        }
        return link;
    }

    /**
     * Reads the public statistic_info field directly, unlike the image item overload, which goes
     * through a getter.
     */
    public static String getExposureLink(JumpableImage jumpableImage) {
        String link = null;
        if (jumpableImage != null && jumpableImage.statistic_info != null) {
            link = jumpableImage.statistic_info.getBaoJieExposureLink();
        }
        return link;
    }

    public static String getClickLink(JumpableImage jumpableImage) {
        String link = null;
        if (jumpableImage != null && jumpableImage.statistic_info != null) {
            link = jumpableImage.statistic_info.getBaoJieClickLink();
        }
        return link;
    }

    /**
     * Calls getStatistic_info twice, once for the null check and once for the read.
     */
    public static String getExposureLink(ActivityPageListDealBean.ImageItem cmsImageItem) {
        String link = null;
        if (cmsImageItem != null && cmsImageItem.getStatistic_info() != null) {
            link = cmsImageItem.getStatistic_info().getBaoJieExposureLink();
        }
        return link;
    }

    public static String getClickLink(ActivityPageListDealBean.ImageItem cmsImageItem) {
        String link = null;
        if (cmsImageItem != null && cmsImageItem.getStatistic_info() != null) {
            link = cmsImageItem.getStatistic_info().getBaoJieClickLink();
        }
        return link;
    }
}
