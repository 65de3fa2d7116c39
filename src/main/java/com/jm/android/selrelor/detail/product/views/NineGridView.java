/*
 * Lays out child image views in square cells, mColumnCount columns wide, separated by mItemGap px.
 * onMeasure takes the full given width, stores every child's bounds in mLayoutBounds and uses the
 * last cell's bottom as the height. onLayout then places the children from that array, so it
 * relies on a measure pass with the current child count. Pairs of small and big URLs produce
 * thumbnails that can open an activity with every big URL; a plain URL list produces plain or
 * video thumbnails.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    Context mContext;
    protected int mItemGap; //宫格之间的间隔， 单位px
    /**
     * Each row holds a child's left, top, right and bottom, in child order. The array is
     * reallocated on every measure that has children.
     */
    protected int[][] mLayoutBounds; //NineGridLayout的所有子view的边界数组
    List<String> mUrlList;
    /**
     * These lists run in parallel: the same index holds the small and big URL of one pair. Only
     * pairs with both URLs set are kept.
     */
    ArrayList<String> mSmallUrls = new ArrayList<>();
    ArrayList<String> mBigUrls = new ArrayList<>();
    OnImgItemClickListener mClickListener;

    private int mColumnCount = 3; // 宫格列数

    public NineGridView(Context context) {
        super(context);
        init(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs){
        this.mContext = context;
        // The default is 2dp. Any attrs replace it, even when the attribute is absent.
        mItemGap = BaseTool.dip2px(context, 2.0f);

        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
            // The fallback 2.0f is returned unconverted, so an absent attribute gives a 2px gap.
            mItemGap = (int) typedArray.getDimension(0, 2.0f);
            typedArray.recycle();
        }
    }

    /**
     * Takes effect on the next measure pass.
     */
    public void setItemGap(int gap){
        this.mItemGap = gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec size whatever the mode; the height follows from the width.
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measureHeight(measuredWidth));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = this.getChildCount();
        if (childrenCount > 0) {
            for (int i = 0; i < childrenCount; i++) {
                // Index i must exist in mLayoutBounds, which the last measure sized to the child
                // count.
                getChildAt(i).layout(mLayoutBounds[i][0],
                        mLayoutBounds[i][1],
                        mLayoutBounds[i][2],
                        mLayoutBounds[i][3]);
            }
        }
    }

    /**
     * Pairs with an empty small or big URL are skipped. The click index passed on is the position
     * in the filtered lists, so it matches the position in mBigUrls.
     */
    public void setImageSources(Pair<String, String>[] urlArray, Intent intent, boolean itemScanable) {
	    if (null != urlArray) {
            mSmallUrls.clear();
            mBigUrls.clear();
            for(Pair<String, String> ele:urlArray){
                String small = ele.first;
                String big = ele.second;
                if(!TextUtils.isEmpty(small) && !TextUtils.isEmpty(big)) {
                    mSmallUrls.add(small);
                    mBigUrls.add(big);
                }
            }
            // Replaces any existing thumbnails.
            removeAllViews();
            for (int i = 0; i < mSmallUrls.size(); i++) {
                String url = mSmallUrls.get(i);
                addClickableImage(i, url, intent, itemScanable);
            }
        }
    }

    public void setImageSources(List<String> urlList, boolean isVideoTiez) {

        if (null != urlList) {
            // Empty URLs add no view, so child positions can differ from list positions.
            mUrlList = urlList;
            removeAllViews();

            for (int i = 0; i < mUrlList.size(); i++) {
                String url = mUrlList.get(i);
                addImage(url, isVideoTiez);
            }

        }
    }

    private void addImage(String url, boolean isVideoTiez) {
        if(!TextUtils.isEmpty(url)){
            if(isVideoTiez){
                addVideoImage(url);
            }else{
                addPlainImage(url);
            }
        }
    }

    private void addPlainImage(String url) {
        CompactImageView compactImageView = new CompactImageView(this.mContext);
        compactImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        compactImageView.setBackgroundColor(0xFFEEEEEE);
        loadImage(url,compactImageView);
        addView(compactImageView);
    }

    private void addVideoImage(String url) {
        VideoImageView videoImageView = new VideoImageView(this.mContext);
        videoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoImageView.setBackgroundColor(0xFFEEEEEE);
        loadImage(url,videoImageView);
        addView(videoImageView);

    }

    private void addClickableImage(final int index, String url, final Intent intent, boolean itemScanable) {
        if (!TextUtils.isEmpty(url)) {
            CompactImageView compactImageView = new CompactImageView(this.mContext);
            compactImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            compactImageView.setBackgroundColor(0xFFEEEEEE);
            loadImage(url,compactImageView);
            addView(compactImageView);
            if (itemScanable) {
                compactImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (null != intent) {
                            // Every thumbnail shares one Intent, so each click overwrites these
                            // extras before the start. FLAG_ACTIVITY_NEW_TASK lets startActivity
                            // work when mContext is not an Activity.
                            intent.putExtra("CURRENT_INDEX", index);
                            intent.putExtra("ALL_URLS", mBigUrls);
                            intent.putExtra("IS_FORBID", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            // The listener is told only after the activity starts, and never when
                            // intent is null.
                            if(mClickListener != null){
                                mClickListener.onItemClick(v, index);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, CompactImageView imageView) {
        if (!TextUtils.isEmpty(url)&& imageView!=null) {
            // The placeholder shows until the image loads.
            imageView.setPlaceholderId(R.drawable.social_default_img);
            ImageLoader2.getInstance().displayImage(url,imageView);
        }
    }

    /**
     * 测量 NineGridLayout 的高度
     *
     * @param parentWidth  父控件的内容宽度
     */
    protected int measureHeight(int parentWidth) {
        int childrenCount = this.getChildCount();
        // With no children the height is 0 and mLayoutBounds keeps its old contents.
        if (childrenCount <= 0) {
            return 0;
        }

        int columns = this.mColumnCount;

        mLayoutBounds = new int[childrenCount][4];
        int height = layoutGrid(parentWidth, columns);
        return height;
    }

    /**
     * 测量 NineGridLayout 的高度
     *
     * @param parentWidth   父控件的内容宽度
     * @param columnNumber 列数
     */
    private int layoutGrid(int parentWidth, int columnNumber) {
        if (columnNumber < 0) {
            return 0;
        }

        int childrenCount = this.getChildCount();
        int height = 0;

        /**
         * 格子的边长
         */
        int cellWidth = (parentWidth - mItemGap * (columnNumber - 1)) / columnNumber;
        int gapToTop = 0;
        int row = 0; //行数索引
        int columnIndex = 0; //列数索引
        for (int i = 0; i < childrenCount; i++) {
            row = i / columnNumber;
            // With 3 columns, child 4 is in row 1 and column 1, so its left edge is 1 * (96 + 6) =
            // 102, its top is 102 and its right and bottom are 198.
            columnIndex = i - row * columnNumber;
            gapToTop = row * (mItemGap + cellWidth);
            final int childLeft = columnIndex * (cellWidth + mItemGap);
            final int childTop = gapToTop;
            final int childRight = childLeft + cellWidth;
            final int childBottom = childTop + cellWidth;
            final int[] childBound = mLayoutBounds[i];
            childBound[0] = childLeft;
            childBound[1] = childTop;
            childBound[2] = childRight;
            childBound[3] = childBottom;
        }

        // Uses the bottom of the last child, which is in the lowest row. With 4 images, child 3
        // sits in row 1, so the height is 198.
        height = mLayoutBounds[childrenCount - 1][3];
        return height;
    }

    public void setOnImgItemClickStatisticsListener(OnImgItemClickListener listener){
        this.mClickListener = listener;
    }

    public interface OnImgItemClickListener{
        void onItemClick(View v, int index);
    }

    /**
     * Replaces the context used for new image views and for startActivity.
     */
    public void setContext(Context context){
        mContext = context;
    }
}
