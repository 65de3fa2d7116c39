/*
 * Shows a looping image banner for a card and reports its exposure and clicks. onBindViewHolder
 * copies the card's materials into a list shared with the gallery adapter. When there are two or
 * more items, the adapter reports an almost unbounded count, and every gallery position maps back
 * to an item by position modulo size. A CountDownTimer ticking every 4 seconds then scrolls the
 * gallery one step with a right-arrow key and advances positionIndex, the item the delayed
 * exposure event reports. Attach and detach toggle mIsActive, which pauses automatic scrolling,
 * and post or cancel the exposure event.
 */
package com.selrelor.list.shoppe.viewholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.tools.UIUtils;
import com.jm.android.selrelor.home.view.BannerGallery;
import com.jm.android.selrelor.home.view.BannerGalleryContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShoppeBannerViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {
    /**
     * Shared by the exposure and click events: card-level keys are set at bind time, and
     * material_link and material_id are overwritten just before each event.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * The Adapter reads this same instance, so clearing and refilling it on bind changes what the
     * gallery shows.
     */
    private List<NavPage.Material> materials = new ArrayList<>();
    private final BannerGallery bannerGallery;
    /**
     * Set false on detach so timer ticks stop scrolling an off-screen banner; detach does not
     * cancel the timer itself.
     */
    private boolean mIsActive = true;
    private CustomerTimer timer;
    /**
     * Index into materials of the item currently shown, kept within range by the modulo in
     * onItemSelected and the wrap in onTick.
     */
    private int positionIndex = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Guarded because get would throw IndexOutOfBoundsException on an empty list.
            if (materials.size() > 0) {
                NavPage.Material material = materials.get(positionIndex);
                params.put("material_link", material.content);
                params.put("material_id", material.id);
                AnalyticsTracker.trackSensorsEvent("view_material", params, itemView.getContext());
            }
        }
    };

    public ShoppeBannerViewHolder(View itemView) {
        super(itemView);
        BannerGalleryContainer bannerContainer = (BannerGalleryContainer) itemView.findViewById(R.id.banner_container);
        bannerGallery = (BannerGallery) itemView.findViewById(R.id.banner_gallery);
        bannerGallery.setContainer(bannerContainer);
    }

    public void onBindViewHolder(NavPage.CardList cardList) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // An absent or empty card collapses the row to zero height and leaves the previous
        // materials, adapter and params in place.
        if (cardList == null || cardList.materials == null || cardList.materials.size() == 0) {
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
            materials.clear();
            materials.addAll(cardList.materials);
            // Only multiple items scroll. The key press moves the gallery one step at bind, and
            // the timer is created once per holder and started again on each such bind.
            if (materials.size() > 1) {
                bannerGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                positionIndex = 0;
                if (timer == null) {
                    // The countdown length is Integer.MAX_VALUE ms, about 24.8 days, so onTick
                    // fires every 4000 ms for that whole span; onFinish does nothing.
                    timer = new CustomerTimer(Integer.MAX_VALUE, 4000);
                    timer.setWeakReferenceBannerLayout(this);
                }
                timer.start();
            } else {
                // A single item stops any running timer, so the banner stays still.
                if (timer != null) {
                    timer.cancel();
                }
                positionIndex = 0;
            }
            bannerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
                    // Gallery positions run far past the list size, so they are folded back:
                    // position 7 with 3 materials gives index 1.
                    positionIndex = position % materials.size();
                    NBSActionInstrumentation.onItemSelectedExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // A new Adapter is set on every bind, reading the same shared materials list.
            bannerGallery.setAdapter(new Adapter(itemView.getContext(), materials));
            bannerGallery.setOnItemClickListener(this);
            params.put("card_type", cardList.type);
            params.put("material_name", cardList.name);
            params.put("material_position", cardList.id);
            params.put("material_order", getAdapterPosition() + "");
            // material_page comes from the category selected in the hosting IShoppeActivity; if
            // none is available, a value from an earlier bind stays in the map.
            if (itemView.getContext() instanceof IShoppeActivity) {
                IShoppeActivity iShoppeActivity = (IShoppeActivity) itemView.getContext();
                NavTop.Material selectCategoryItem = iShoppeActivity.getSelectCategoryItem();
                if (selectCategoryItem != null) {
                    params.put("material_page", selectCategoryItem.getPageFlag());
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Uses the same modulo mapping as the adapter, so the clicked view and the reported
        // material agree. Navigation happens only when the material has non-empty content, which
        // is used as the route.
        NavPage.Material material = materials.get(position % materials.size());
        params.put("material_link", material.content);
        params.put("material_id", material.id);
        AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
        if (!TextUtils.isEmpty(material.content)) {
            Router.create(material.content).start(itemView.getContext());
        }
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Drives automatic scrolling. It holds the view holder through a WeakReference, so the long
     * countdown does not keep the holder reachable once nothing else refers to it.
     */
    static class CustomerTimer extends CountDownTimer {
        private WeakReference<ShoppeBannerViewHolder> weakReferenceBannerLayout;

        CustomerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        void setWeakReferenceBannerLayout(ShoppeBannerViewHolder bannerLayout) {
            this.weakReferenceBannerLayout = new WeakReference<>(bannerLayout);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick does nothing unless the holder still exists, is attached, has a gallery
            // and has at least one material.
            if (weakReferenceBannerLayout != null && weakReferenceBannerLayout.get() != null
                    && weakReferenceBannerLayout.get().mIsActive
                    && weakReferenceBannerLayout.get().bannerGallery != null
                    && weakReferenceBannerLayout.get().materials.size() != 0) {
                ShoppeBannerViewHolder bannerLayout = weakReferenceBannerLayout.get();
                bannerLayout.bannerGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                // Wraps the index to follow the gallery's step: with 3 materials it goes 0, 1, 2,
                // 0.
                if (bannerLayout.positionIndex < bannerLayout.materials.size() - 1) {
                    bannerLayout.positionIndex += 1;
                } else {
                    bannerLayout.positionIndex = 0;
                }
            }
        }

        @Override
        public void onFinish() {
        }

    }

    /**
     * The super constructor receives no items; getCount and getView read the shared materials list
     * instead.
     */
    static class Adapter extends ArrayAdapter<NavPage.Material> {
        private List<NavPage.Material> materials;
        private Context mContext;

        public Adapter(Context context, List<NavPage.Material> strings) {
            super(context, R.layout.ls_shoppe_banner_item);
            this.materials = strings;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Zero or one item gives the real count, so a single banner is not repeated. Two or
            // more report Integer.MAX_VALUE so the gallery can keep scrolling right.
            return materials.size() <= 1 ? materials.size() : Integer.MAX_VALUE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompactImageView imageView;
            // Inflates only when no recycled view is given and keeps the image view in the tag.
            // The image is sized to screen width by getHeight() on that first inflation only.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ls_shoppe_banner_item, null);
                imageView = (CompactImageView) convertView.findViewById(R.id.img);
                convertView.setTag(imageView);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils2.getScreenWidth(mContext), getHeight());
                imageView.setLayoutParams(params);
            } else {
                imageView = (CompactImageView) convertView.getTag();
            }
            ImageLoader2.getInstance().load(materials.get(position % materials.size()).img,imageView);
            return convertView;
        }

        private int getHeight() {
            // For a 1080px screen where dip2px(30) is 90 and dip2px(20) is 60: (1080 - 90) / 3.83
            // = 258.49, plus 60 plus 0.5 gives 318.99, cast to 318.
            double height = (CommonUtils2.getScreenWidth(mContext) - UIUtils.dip2px(30)) / 3.83 + UIUtils.dip2px(20) + 0.5;
            return (int) height;
        }

    }

    /**
     * Posts the exposure event 2000 ms after attach for whichever item positionIndex names at that
     * time, and re-enables automatic scrolling.
     */
    public void onViewAttachedToWindow() {
        itemView.postDelayed(runnable, 2000);
        mIsActive = true;
    }

    /**
     * Cancels a pending exposure and pauses scrolling; the timer keeps ticking, but onTick skips
     * its work while mIsActive is false.
     */
    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
        mIsActive = false;
    }
}
