/*
 * Feeds a ViewPager with gallery pages built from ProductInfoHandler2.GalleryItem entries, one
 * image or video page per real index. With more than one item the pager gets Integer.MAX_VALUE
 * virtual positions that instantiateItem maps back with modulo, building each page once and
 * caching it in viewCache so later positions with the same real index re-add the cached view. Page
 * clicks go to ImageItemClickListener or VideoItemClickListener, which call back into this
 * adapter's listener and toUrlIndex.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.jm.android.selrelor.handler.ProductInfoHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>大图适配器</h1>
 */
public class GalleryPagerAdapter extends PagerAdapter {

    // 已创建的页面，按位置缓存
    Map<Integer, View> viewCache;
    // 图集条目列表
    private List<ProductInfoHandler2.GalleryItem> items;
    //商品详情页面中的图集
    ArrayList<String> urls;
    // 图片数量
    private int count;

    private LayoutInflater inflater;

    /**
     * count is taken from items once here, so getCount, the modulo mapping and toUrlIndex all use
     * the size at construction time.
     */
    public GalleryPagerAdapter(Context context, List<ProductInfoHandler2.GalleryItem> items, ArrayList<String> urls) {
        this.items = items;
        this.urls = urls;
        count = items.size();
        inflater = LayoutInflater.from(context);
        viewCache = new HashMap<Integer, View>();
    }

    @Override
    public int getCount() {
        // 多于一张时循环滚动
        return count <= 1 ? count : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    /**
     * A page is built once per real index and reused for every virtual position that maps to it,
     * unless that page is already showing in the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position to an item index; with 3 items, position 7 gives 7 % 3 = 1.
        int realPosition;
        if (position < 0) {
            realPosition = count + (position);
        } else {
            realPosition = position % count;
        }
        View view;
        // A cached view not already in this container is first detached from any other parent,
        // since Android rejects adding a view that still has a parent.
        if (viewCache.get(realPosition) != null && viewCache.get(realPosition).getParent() != container) {
            view = viewCache.get(realPosition);
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
        } else {
            ProductInfoHandler2.GalleryItem item = items.get(position % count);
            // Only a non-null item whose type is not 1 gets an image page; type 1 and null both go
            // to the video path.
            if (item != null && item.type != 1) {
                view = createImageView(item, position);
            } else {
                view = createVideoView(item, position);
            }
            container.addView(view);
            viewCache.put(position % count, view);
        }
        return view;
    }

    private View createVideoView(final ProductInfoHandler2.GalleryItem item, final int position) {
        View view = inflater.inflate(R.layout.product_detail_gallery_video_new, null, false);
        final LoadingCompactImageView videoImage = (LoadingCompactImageView) view
                .findViewById(R.id.video_img);
        CompactImageView goodsIcon = (CompactImageView) view.findViewById(R.id.video_goods_icon);
        final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
        final ViewGroup group = (ViewGroup) view.findViewById(R.id.for_normal_screen);
        view.setOnClickListener(new VideoItemClickListener(this, videoImage, group, item));

        videoImage.setFailureImage2(R.drawable.head_img_placeholder_failture).setLoadProgressBar(bar).loadImage(item.cover_url);

        // The goods icon shows the next item's url, wrapping at the end: with 4 items, position 3
        // loads item 0.
        int realPosition = (position + 1) % count;
        if (realPosition < items.size() && items.get(realPosition) != null) {
            ImageLoader.getInstance().loadImage(items.get(realPosition).url, goodsIcon);
        }

        bindGroup(group, item);

        return view;
    }

    private View createImageView(final ProductInfoHandler2.GalleryItem item, final int position) {
        View convertView;
        convertView = inflater.inflate(R.layout.product_detail_gallery_item, null, false);
        final LoadingCompactImageView imageView = (LoadingCompactImageView) convertView.findViewById(R.id.product_gallery_image);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        imageView.setFailureImage2(R.drawable.head_img_placeholder_failture).setRetryImage2(R.drawable.head_img_placeholder_failture)
                .setLoadProgressBar(progressBar).loadImage(item.url);
        // The listener receives the virtual position, which toUrlIndex later offsets.
        convertView.setOnClickListener(new ImageItemClickListener(this, imageView, position));
        return convertView;
    }

    /**
     * Removes the page from the container. Pages stay in viewCache and are re-added by
     * instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private ProductInfoHandler2.GalleryItem getItemAt(int position) {
        return items.get(position % count);
    }

    public boolean isVideo(int position) {
        return getItemAt(position).type == 1;
    }

    /**
     * Shifts by the number of items without a matching url: with 5 items and 4 urls, position 3
     * gives 3 - 1 = 2.
     */
    public int toUrlIndex(int position) {
        return position - (count - urls.size());
    }

    /**
     * Each video page built overwrites currentGroup, so it refers to the group of the most
     * recently created video page, tagged with its item.
     */
    public void bindGroup(ViewGroup viewGroup, ProductInfoHandler2.GalleryItem item) {
        viewGroup.setTag(item);
        this.currentGroup = viewGroup;
    }

    private ViewGroup currentGroup;

    /**
     * Read directly by the click listeners; while null, clicks on loaded pages do nothing and
     * failed images still reload.
     */
    OnGalleryClickListener listener;

    public interface OnGalleryClickListener {
        void onImageClicked(int urlIndex, ArrayList<String> urls);

        void onVideoClicked(ViewGroup container, String url, String postId);

    }
}
