/*
 * Pages a fixed list of guide views in a ViewPager, adding each view when its page is created and
 * removing it when the page is destroyed. On creation, an ImageView with id imageicon, if one is
 * found in the pager, gets the drawable from imageIds at the same index. Page state is neither
 * saved nor restored.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<View> views;
    private int[] imageIds;
    private Context context;
    private BitmapFactory.Options options;
    private Bitmap[] bitmaps;

    public GuideAdapter(Context context, ArrayList<View> views, int[] imageIds) {
        super();
        this.views = views;
        this.imageIds = imageIds;
        this.context = context;

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 2;

        bitmaps = new Bitmap[views.size()];
    }

    /**
     * Leaves imageIds and context unset.
     */
    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    public void startUpdate(View container) {
    }

    public void finishUpdate(View container) {
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    /**
     * viewpage 中的某个view信息
     * 
     * @return 返回view或fragement内的跟布局view
     */
    public Object instantiateItem(View container, int position) {
        LogManager.getInstance().logInfo("GuideViewPagerAdapter", "instantiateItem:" + position);
        ((ViewPager)container).addView(views.get(position), 0);
        ImageView imageView = (ImageView)container.findViewById(R.id.imageicon);
        if (imageView != null) {
            // imageIds needs at least as many entries as there are views.
            imageView.setImageResource(imageIds[position]);
        }
        return views.get(position);

    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own view, as instantiateItem returns it.
        return arg0 == arg1;
    }

    public void destroyItem(View container, int position, Object object) {
        LogManager.getInstance().logInfo("GuideViewPagerAdapter", "destroyItem:" + position);
        ((ViewPager)container).removeView(views.get(position));
    }

    public int getCount() {
        return views.size();
    }
}
