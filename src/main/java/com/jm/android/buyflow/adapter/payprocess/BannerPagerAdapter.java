/*
 * Supplies a ViewPager with one banner page for each entry in the list given to the constructor.
 * Each page gets a new inflated view that is removed again on destroy, so pages are never
 * recycled. A short-lived holder loads the banner's icon into the page. When the page is tapped, a
 * click event for the pay_result page is recorded and the router then opens the banner's url. The
 * static trackBannerClick can also be called from outside, where its boolean chooses between a
 * view event and a click event.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.sasdk.track.MaterialEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list, so the adapter works on that
     * list itself and not on a copy.
     */
    private List<ETPayStatus.BannerInfo> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context, ArrayList<ETPayStatus.BannerInfo> ads_banners) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.banners = ads_banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its own root view, because instantiateItem returns the
        // inflated view as the page object.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem, so removing it detaches the
        // page; nothing is kept for reuse.
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the container does not supply layout params here;
        // container.addView below attaches the view.
        View root = inflater.inflate(R.layout.bf_pay_result_banner_item, null);
        BannerViewHolder holder = new BannerViewHolder(context, root);
        int pageCount = getCount();
        // Wraps the position into the list range; with 3 banners, position 7 maps to index 1, and
        // positions below getCount are unchanged.
        int i = position % pageCount;
        final ETPayStatus.BannerInfo bannerInfo = banners.get(i);
        holder.bind(bannerInfo);
        container.addView(root);
        return root;
    }

    static class BannerViewHolder {

        CompactImageView bannerImage;
        private final Context context;

        public BannerViewHolder(Context context, View view) {
            this.context = context;
            bannerImage = (CompactImageView) view.findViewById(R.id.iv_banner_image);
            bannerImage.setScaleTypeFitXY();
        }

        public void bind(final ETPayStatus.BannerInfo bannerInfo) {
            // With no banner or an empty icon url, the page stays blank and gets no click
            // listener, so taps on it do nothing.
            if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.icon)) return;
            ImageLoader2.getInstance().displayImage(bannerInfo.icon, bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit hooks bracket the handler body and are meant to be
                    // paired, so a return added between them would skip the exit call.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A banner without a url is neither tracked nor opened; the click event is
                    // sent before the router starts the target.
                    if (!TextUtils.isEmpty(bannerInfo.url)) {
                        trackBannerClick(false, bannerInfo, context);
                        Router.create(bannerInfo.url).start(context);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * isViewOrClick true sends a view event and false sends a click event; a null info sends
     * nothing. Id, name and link come from the banner, and the page is always pay_result.
     */
    public static void trackBannerClick(boolean isViewOrClick, ETPayStatus.BannerInfo info, final Context context) {
        if (info == null) {
            return;
        }
        MaterialEvent event = isViewOrClick ? MaterialEvent.viewMaterial(context) : MaterialEvent.clickMaterial(context);
        event.setId(info.material_id)
                .setName(info.material_name)
                .setPage("pay_result")
                .setLink(info.url)
                .send();
    }
}
