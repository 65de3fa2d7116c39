package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.util.AvUtilManager;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;

import java.util.ArrayList;

/**
 * A post's pictures as a grid of square cells: one picture takes two thirds of the width, four
 * pictures sit two by two, any other count three per row (at most nine). Each cell shows the
 * small image; a tap opens the browse intent given with the sources, on that picture, with all
 * large images ("CURRENT_INDEX", "ALL_URLS"). Without an intent the cells pass the tap on to this
 * view's own click listener.
 */
public class FancyImageView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private final int spacing;
    private final ArrayList<String> largeUrls = new ArrayList<>();
    private Intent browseIntent;
    private Object data;

    public FancyImageView(Context context) {
        this(context, null);
    }

    public FancyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtils.dpToPx(context, 4);
    }

    /**
     * sources holds (small image, large image) pairs; data is the post the pictures belong to.
     */
    public void setImageSources(Pair<String, String>[] sources, Intent intent, Object data) {
        this.browseIntent = intent;
        this.data = data;
        largeUrls.clear();
        removeAllViews();
        int count = sources == null ? 0 : Math.min(sources.length, MAX_COUNT);
        for (int i = 0; i < count; i++) {
            String small = sources[i].first;
            String large = sources[i].second;
            largeUrls.add(large != null ? large : small);
            CompactImageView cell = new CompactImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowse(index);
                }
            });
            addView(cell);
            ImageLoader2.getInstance().displayImage(small != null ? small : large, cell);
        }
        requestLayout();
    }

    public Object getData() {
        return data;
    }

    private void openBrowse(int index) {
        if (browseIntent == null) {
            performClick();
            return;
        }
        Intent intent = new Intent(browseIntent);
        intent.putExtra("CURRENT_INDEX", index);
        intent.putStringArrayListExtra("ALL_URLS", new ArrayList<>(largeUrls));
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The browser forwards this post when the user asks to.
        AvUtilManager.getInstance(getContext()).hold(data);
        getContext().startActivity(intent);
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            return width * 2 / 3;
        }
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * (cell + spacing);
            int top = (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
