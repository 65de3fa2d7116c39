/*
 * Shows one full-width banner image whose height follows the banner's scale ratio, and opens the
 * banner's scheme through Router when tapped.
 */
package com.selrelor.girls.stay;

import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.stay.data.GirlsStayBanner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GirlsStayBannerHolder extends GirlsBaseHolder<GirlsStayBanner> {
    private CompactImageView imgView;

    public GirlsStayBannerHolder(ViewGroup parent) {
        // The item view is a bare CompactImageView created in code: it fills the width, and its
        // height is set on each bind.
        super(new CompactImageView(parent.getContext()));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        imgView = ((CompactImageView) itemView);
        imgView.setScaleTypeFitXY();
    }

    @Override
    public void bindData(final GirlsStayBanner data) {
        super.bindData(data);
        int width = ViewUtils.getScreenWidth();
        // Height is the screen width divided by img_scale, and a zero or negative scale counts as
        // 1, which gives a square. Example: a width of 1080 and a scale of 2 give 540.
        int height = (int) (width / (data.img_scale <= 0 ? 1 : data.img_scale));
        System.out.println("width = " + width + "   height = " + height + "   缩放比 = " + data.img_scale);
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.height = height;
        imgView.setLayoutParams(layoutParams);
        // A new listener is attached on every bind and captures this data, so a recycled holder
        // opens the banner it currently shows.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The monitoring agent's enter and exit calls bracket the routing, and the tap is
                // then reported as a view click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Router.create(data.scheme).start(itemView.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageLoader2.getInstance().displayImage(data.img_url, imgView);
    }
}
