/*
 * Feeds a ViewPager of image cards built from SKU attribute items and tracks which image is
 * showing. imagsUrls holds one ImgInfo per page. mViews is a parallel list with one slot per page
 * that holds the CardView only while that page is instantiated, so both lists must grow together.
 * URL lookups, the current image and the main image all read imagsUrls. Tapping a card's picture
 * opens GoodsImgScanActivity with the tapped position and the whole list.
 */
package com.selrelor.addcart.skudialog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.addcart.R;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.GoodsImgScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Page data in display order; its size is the page count.
     */
    private ArrayList<ImgInfo> imagsUrls = new ArrayList<>();
    /**
     * Same length as imagsUrls; a slot is null until instantiateItem fills it, and null again
     * after destroyItem.
     */
    private List<CardView> mViews;
    private float mBaseElevation;
    private Context context;

    /**
     * Last image reported by onPageSelected; null until the first call.
     */
    private ImgInfo currImg;

    /**
     * Flattens into pages the items of every attribute whose showSkuImg is "1", in list order. For
     * example, attributes A ("1", 3 items) and B ("0", 2 items) give 3 pages. Null or empty lists
     * give none.
     */
    public CardPagerAdapter(Context context, List<StockHandler.SizeAttr> sizeAttrs) {
        mViews = new ArrayList<>();

        this.context = context;

        if (null != sizeAttrs && sizeAttrs.size() > 0) {
            for (StockHandler.SizeAttr sizeAttr : sizeAttrs) {
                if ("1".equals(sizeAttr.showSkuImg) && null != sizeAttr.sizeAttrItems && sizeAttr.sizeAttrItems.size() > 0) {
                    for (StockHandler.SizeAttrItem item : sizeAttr.sizeAttrItems) {
                        addCardItem(item);
                    }
                }
            }
        }
    }

    public void addCardItem(StockHandler.SizeAttrItem item) {
        // A null slot keeps mViews aligned with imagsUrls, so instantiateItem can set this
        // position later.
        mViews.add(null);
        imagsUrls.add(new ImgInfo(item.img, item.value, false));
    }

    public void addCardItem(int index, ImgInfo img) {
        // index may equal the size, which appends; a null image or an index outside 0..size is
        // ignored.
        if (null != img && index>=0 && index<=imagsUrls.size()) {
            mViews.add(index, null);
            imagsUrls.add(index, img);
        }
    }

    /**
     * 根据图片地址查询该地址对应的图片信息
     */
    public ImgInfo findImgByUrl(String url) {
        // An empty list yields a blank ImgInfo. An empty or unmatched url falls back to the first
        // image, and with duplicate URLs the earliest match wins.
        int len = imagsUrls.size();
        if (len == 0) {
            return new ImgInfo();
        }

        if (!TextUtils.isEmpty(url) && len > 0) {
            for (int i=0; i<len; ++i) {
                ImgInfo img = imagsUrls.get(i);
                if (url.equals(img.url)) {
                    return img;
                }
            }
        }

        return imagsUrls.get(0);
    }

    /**
     * 图片切换回调
     * @param position 新显示图片的位置
     */
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Positions past the end, such as 5 with 3 images, give a blank ImgInfo rather than
        // throwing.
        if (position < imagsUrls.size()) {
            currImg = imagsUrls.get(position);
        }
        else {
            currImg = new ImgInfo();
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * 获取当前展示图，未选中过时返回第一张
     */
    public ImgInfo getCurrImg() {
        // With an empty list and no selection yet, this returns null.
        if (null == currImg && imagsUrls.size() > 0) {
            return imagsUrls.get(0);
        }

        return currImg;
    }

    /**
     * 获取该商品的第一张图
     */
    public ImgInfo getMainImg() {
        // Needs at least one image; get(0) throws on an empty list.
        return imagsUrls.get(0);
    }

    /**
     * 获取图片链接集合
     */
    public ArrayList<ImgInfo> getImagsUrls() {
        // Returns the live list rather than a copy, so changes the caller makes alter the pages.
        return imagsUrls;
    }

    /**
     * Same scan as findImgByUrl, but returns the first matching index, or -1 for an empty list, an
     * empty url or no match.
     */
    public int findImgIndexByUrl(String url) {
        int len = imagsUrls.size();
        if (len == 0) {
            return -1;
        }

        if (!TextUtils.isEmpty(url) && len > 0) {
            for (int i=0; i<len; ++i) {
                ImgInfo img = imagsUrls.get(i);
                if (url.equals(img.url)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Null for positions whose page is not currently instantiated.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return imagsUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view itself as the page key, so an identity
        // check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.add_skudialog_item, container, false);

        container.addView(view);
        bind(imagsUrls.get(position), view, position);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Caches the card for getCardViewAt; the parallel-list rule keeps position within mViews.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt stops returning a detached card.
        mViews.set(position, null);
    }

    private void bind(ImgInfo item, View view, final int pos) {

        CompactImageView skuPic = (CompactImageView) view.findViewById(R.id.sku_goods_pic);

        TextView label = (TextView) view.findViewById(R.id.sku_pic_label);

        // A missing URL or label leaves the freshly inflated view's defaults in place.
        if (null != item && !TextUtils.isEmpty(item.url)) {
            ImageLoader2.getInstance().displayImage(context, item.url, skuPic);
        }

        if (null != item && !TextUtils.isEmpty(item.label)) {
            label.setText(item.label);
        }

        skuPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the pos captured at bind time and the full list, so the viewer can start
                // at the tapped image.
                GoodsImgScanActivity.toScanImgActivity(CardPagerAdapter.this.context, pos, imagsUrls);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
