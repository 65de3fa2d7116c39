/*
 * Reports exposure for each image on a metro card when run. It walks the card's rows, each row's
 * image pages and each page's images. For each image with a non-empty url it sends a view_material
 * event built from the image, the card data and the view's source, then reports the image's
 * exposure link if there is one. The card data is read from the owning SetNewMetroCardView at run
 * time.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;

import com.jm.android.selrelor.home.bean.ImagePage;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.List;

class MaterialExposureTask implements Runnable {
    final SetNewMetroCardView view;

    MaterialExposureTask(SetNewMetroCardView owner) {
        this.view = owner;
    }

    @Override
    public void run() {
        // A null card, rows list, row, page or image list just skips that level instead of
        // stopping the walk.
        if (this.view.cardData != null) {
            List<List<ImagePage>> rows = this.view.cardData.getRows();
            if (rows != null) {
                int j;
                for (int i = 0; i < rows.size(); i++) {
                    List<ImagePage> items = rows.get(i);
                    if (items != null) {
                        for (j = 0; j < items.size(); j++) {
                            ImagePage imagePage = (ImagePage) items.get(j);
                            if (imagePage != null) {
                                List<JumpableImage> images = imagePage.getImages();
                                if (images != null) {
                                    for (int k = 0; k < images.size(); k++) {
                                        JumpableImage jumpableImage = (JumpableImage) images.get(k);
                                        // Images without a url are skipped entirely, exposure link
                                        // included: one page of three images, two with urls, sends
                                        // two view_material events and at most two link reports.
                                        if (!TextUtils.isEmpty(jumpableImage.url)) {
                                            StatUtils.trackMaterialExposure("view_material", TrackParamsBuilder.imageParams(jumpableImage, this.view.cardData, this.view.source), this.view.activity);
                                            String exposureLink = StatisticLinkHelper.getExposureLink(jumpableImage);
                                            if (!TextUtils.isEmpty(exposureLink)) {
                                                StatUtils.reportDefault(exposureLink);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
