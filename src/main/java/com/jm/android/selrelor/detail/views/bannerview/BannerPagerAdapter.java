/*
 * Supplies banner pages to a ViewPager from a list of BannerItems, building a picture page or a
 * video page for each. With more than one item the count is Integer.MAX_VALUE, so pages loop
 * endlessly and every pager position is folded onto the list by modulo. Built pages are cached per
 * item index and reused rather than destroyed. Click listeners on the pages report back through
 * listener, using titles, the urls of picture items only, as the image list. The last video page
 * built is kept for getCurrentLayout and getCurrentItem.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {
    private  Context context;
    private List<BannerItem> items;
    private LayoutInflater inflater;
    /**
     * itemCount is fixed at construction and is the modulus for every position mapping below.
     */
    private int itemCount;

    private FrameLayout currentLayout;
    private BannerItem currentItem;

    /**
     * Holds one page view per item index; entries are never removed.
     */
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();

    BannerCallback listener;

    /**
     * Only type 0 (picture) urls are collected here, in list order; this list goes out with image
     * clicks.
     */
    ArrayList<String> titles = new ArrayList<String>();

    public BannerPagerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        if (items == null) {
            itemCount = 0;
        } else {
            itemCount = items.size();
            for (BannerItem item : items) {
                if (item.type == 0) {
                    titles.add(item.url);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A single item gives a count of 1 so it does not loop; more than one gives a virtually
        // endless count.
        if (items == null) {
            return 0;
        } else if (items.size() == 1){
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition;
        // For a negative position the index is counted back from the end: with 3 items, -1 gives
        // 2.
        if (position < 0) {
            realPosition = itemCount + position;
        } else {
            realPosition = position % itemCount;
        }
        View result;

        if (viewCache.get(realPosition) != null) {
            result = viewCache.get(realPosition);
            // Since destroyItem never detaches anything, a cached view may still sit in a parent;
            // a View can have only one parent, so it is removed before being added again.
            ViewParent parent = result.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(result);
            }
            container.addView(result);
        } else {
            BannerItem item = items.get(position % itemCount);
            // A null item or a type 1 item gets the video layout; every other item gets the
            // picture layout.
            if (item == null || item.type == 1) {
                result = createVideoView(item, position);
            } else {
                result = createPicView(item, position);
            }

            container.addView(result);
            viewCache.put(position % itemCount, result);
        }

        return result;
    }

    /**
     * Left empty on purpose in effect: pages stay attached and cached, and instantiateItem
     * re-parents them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    private View createVideoView(BannerItem item, int position) {
        View layout = inflater.inflate(R.layout.banner_view_video_item, null);
        LoadingCompactImageView videoView = (LoadingCompactImageView) layout.findViewById(R.id.video);
        CompactImageView picView = (CompactImageView) layout.findViewById(R.id.pic);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        FrameLayout videoContainer = (FrameLayout) layout.findViewById(R.id.video_container);
        layout.setOnClickListener(new VideoItemClickListener(BannerPagerAdapter.this, videoView, videoContainer, item));
        videoView.setFailureImage2(R.drawable.head_img_placeholder_failture)
                .setLoadProgressBar(progressBar)
                .loadImage(item.coverUrl);
        // The next item's url is loaded into this page's pic view; with 3 items, position 2 loads
        // item 0.
        int nextPosition = (position + 1) % itemCount;
        if (nextPosition < items.size() && items.get(nextPosition) != null) {
            ImageLoader.getInstance().loadImage(items.get(nextPosition).url, picView);
        }
        // Overwritten by each video page created, so these track the most recent one built.
        currentLayout = videoContainer;
        currentItem = item;
        return layout;
    }

    private View createPicView(BannerItem item, int position) {
        View picLayout = inflater.inflate(R.layout.banner_view_pic_item, null);
        LoadingCompactImageView pic = (LoadingCompactImageView) picLayout.findViewById(R.id.pic);
        ProgressBar progressBar = (ProgressBar) picLayout.findViewById(R.id.progress);
        pic.setBackgroundColor(Color.parseColor("#ffffff"));
        pic.setFailureImage2(R.drawable.head_img_placeholder_failture)
                .setRetryImage2(R.drawable.head_img_placeholder_failture)
                .setLoadProgressBar(progressBar)
                .loadImage(item.url);
        picLayout.setOnClickListener(new PicItemClickListener(BannerPagerAdapter.this, pic, position));
        return picLayout;
    }

    /**
     * Subtracts the number of non-picture items; with 3 items of which 1 is a video, position 2
     * maps to 1.
     */
    final int toRealPosition(int position) {
        return position - (itemCount - titles.size());
    }

    /**
     * Returns false for an empty list or a null item; positions are folded by modulo like the
     * pages.
     */
    public boolean isVideoAt(int position) {
        if (itemCount == 0) {
            return false;
        }
        BannerItem item = items.get(position % itemCount);
        if (item != null) {
            return item.type == 1;
        } else {
            return false;
        }
    }

    /**
     * Only pages already in the cache are found; otherwise, or when the pic view is not an
     * ImageView, this returns null.
     */
    public ImageView getImageViewAt(int position) {
        int realPosition;
        if (position < 0) {
            realPosition = itemCount + position;
        } else {
            realPosition = position % itemCount;
        }
        View result = viewCache.get(realPosition);
        if (result != null) {
            View imageView = result.findViewById(R.id.pic);
            if (imageView instanceof ImageView) {
                ((ImageView) imageView).setVisibility(View.VISIBLE);
                return (ImageView) imageView;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public FrameLayout getCurrentLayout() {
        return currentLayout;
    }

    public BannerItem getCurrentItem() {
        return currentItem;
    }

    public void setListener(BannerCallback listener) {
        this.listener = listener;
    }
}
