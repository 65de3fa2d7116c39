/*
 * Feeds a ViewPager of SKU picture cards, each showing an item image and its label, and exposes
 * the cards through CardAdapter. The constructor collects images from every attribute group
 * flagged to show SKU images. imgList and cardViews are parallel lists of equal length, and a card
 * slot is filled only while its page is instantiated. Callers look up images by URL, record the
 * page the pager settles on with selectImg, and read it back with getCurrentImg. Tapping a picture
 * opens GoodsImgScanActivity with that position and the whole list.
 */
package com.jm.android.selrelor.detail.coutuan.view.dialog;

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
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.selrelor.addcart.skudialog.GoodsImgScanActivity;
import com.selrelor.addcart.skudialog.adapter.CardAdapter;
import com.selrelor.addcart.skudialog.adapter.ImgInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * sku产品图片滚动pagerAdapter
 */
@NBSInstrumented
public class SkuImagePagerAdapter extends PagerAdapter implements CardAdapter {

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for pages that are not alive, because slots are set only in instantiateItem
        // and cleared in destroyItem.
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    private Context context;
    /**
     * Holds one entry per pager page; getCount reports its size.
     */
    private ArrayList<ImgInfo> imgList = new ArrayList<>();
    private float baseElevation;
    /**
     * Runs parallel to imgList: slot i holds page i's CardView while that page exists and is null
     * otherwise.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * Set by selectImg and null until the first selection, which getCurrentImg treats as the first
     * image.
     */
    private ImgInfo currentImg;

    public SkuImagePagerAdapter(Context context, List<SkuAttrListBean> bean) {
        this.context = context;
        // A null or empty list leaves the adapter with zero pages.
        if (bean == null || bean.size() <= 0)
            return;
        for (SkuAttrListBean skuAttrListBean : bean) {
            // Only groups whose show_sku_img is exactly "1" and that have at least one item
            // contribute. Items are appended in group order, so flagged groups with 3 and 2 items
            // give pages 0 to 4.
            if ("1".equals(skuAttrListBean.getShow_sku_img()) && skuAttrListBean.getItems() != null && skuAttrListBean.getItems().size() > 0) {
                List<SkuAttrListBean.SkuAttrListItem> items = skuAttrListBean.getItems();
                for (SkuAttrListBean.SkuAttrListItem item : items) {
                    addItem(item);
                }
            }
        }
    }

    public void addItem(SkuAttrListBean.SkuAttrListItem item) {
        // Adds a null slot so cardViews stays as long as imgList, which the set call in
        // instantiateItem needs.
        cardViews.add(null);
        imgList.add(new ImgInfo(item.getItemImg(), item.getItemName(), false));
    }

    /**
     * 插入一条图片
     */
    public void insertImg(int index, ImgInfo img) {
        // An index equal to the size appends. Null images and indices outside 0..size are ignored.
        if (img == null || index < 0 || index > imgList.size())
            return;
        // Grows cardViews by one null slot so both lists keep the same length.
        cardViews.add(null);
        imgList.add(index, img);

    }

    /**
     * 根据图路径获取图数据
     */
    public ImgInfo findImgByUrl(String imgUrl) {
        int size = imgList.size();
        // With no images it returns a new ImgInfo instead of null.
        if (size == 0)
            return new ImgInfo();
        // An empty URL, or a URL that matches nothing below, falls back to the first image.
        // Matching is exact string equality on url.
        if (TextUtils.isEmpty(imgUrl) || size <= 0)
            return imgList.get(0);
        for (int i = 0; i < size; i++) {
            ImgInfo imgInfo = imgList.get(i);
            if (imgUrl.equals(imgInfo.url))
                return imgInfo;
        }
        return imgList.get(0);
    }

    public ArrayList<ImgInfo> getImgList() {
        return imgList;
    }

    public int indexOfUrl(String imgUrl) {
        int size = imgList.size();
        // Unlike findImgByUrl, every miss returns -1: no images, an empty URL, or no exact url
        // match.
        if (size == 0)
            return -1;
        if (TextUtils.isEmpty(imgUrl) || size <= 0)
            return -1;
        for (int i = 0; i < size; i++) {
            ImgInfo imgInfo = imgList.get(i);
            if (imgUrl.equals(imgInfo.url))
                return i;
        }
        return -1;
    }

    /**
     * 选择一张图，保存在currentImg中,以便获取当前选中的图
     */
    public void selectImg(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // A position past the end stores an empty ImgInfo instead of throwing. The Enter and Exit
        // calls bracket the work for instrumentation.
        if (position < imgList.size())
            currentImg = imgList.get(position);
        else
            currentImg = new ImgInfo();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * 获取当前滚动选中的图片
     */
    public ImgInfo getCurrentImg() {
        // Before any selection the first image stands in. With no images and no selection the
        // result is null.
        if (currentImg == null && imgList.size() > 0) {
            return imgList.get(0);
        }
        return currentImg;
    }

    /**
     * 获取第一张图片
     */
    public ImgInfo getFirstImg() {
        // Callers must ensure at least one image exists, because get(0) throws on an empty list
        // and there is no fallback here.
        return imgList.get(0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates without attaching and then adds the view by hand, since the pager needs the
        // container to hold the page.
        View root = LayoutInflater.from(container.getContext())
                .inflate(R.layout.add_skudialog_item, container, false);
        container.addView(root);
        bindItemView(imgList.get(position), root, position);
        CardView cardView = (CardView) root.findViewById(R.id.cardView);

        // Records the card so getCardViewAt can reach it. The slot already exists from addItem or
        // insertImg.
        cardViews.set(position, cardView);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt returns null for pages the pager has dropped.
        cardViews.set(position, null);
    }

    private void bindItemView(ImgInfo imgInfo, View view, final int position) {
        CompactImageView pic = (CompactImageView) view.findViewById(R.id.sku_goods_pic);
        TextView content = (TextView) view.findViewById(R.id.sku_pic_label);
        // The image and the label are each set only when non-empty. Because the view is freshly
        // inflated, an empty label leaves the layout's default text.
        if (imgInfo != null && !TextUtils.isEmpty(imgInfo.url)) {
            ImageLoader2.getInstance().displayImage(context, imgInfo.url, pic);
        }
        if (imgInfo != null && !TextUtils.isEmpty(imgInfo.label))
            content.setText(imgInfo.label);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the page position and the live imgList, so the scan screen starts at the
                // tapped image.
                GoodsImgScanActivity.toScanImgActivity(context, position, imgList);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
