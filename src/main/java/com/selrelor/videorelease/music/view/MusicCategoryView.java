/*
 * Shows a horizontally scrolling row of music category tiles, one per list entry, each with an
 * optional icon and a name, and keeps at most one tile highlighted. init creates an inner
 * horizontal row. initData inflates a fixed-size tile per entry into that row and wires each
 * tile's click to setSelected. setSelected clears the previous tile's background, highlights the
 * new one and reports its category to the listener. The listener must be set before initData to
 * hear about entries already marked checked, and each initData call appends tiles without removing
 * earlier ones.
 */
package com.selrelor.videorelease.music.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.music.entity.MusicCategory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 *@describe 音乐选择 分类
 */
public class MusicCategoryView extends HorizontalScrollView {
    /**
     * Single direct child of the scroll view that holds every tile, with 15 dp padding at both
     * ends.
     */
    private LinearLayout ll_category_layout;
    private CategoryItemListener categoryItemListener;
    /**
     * Tile highlighted now; null until the first selection.
     */
    private View selectView;

    public MusicCategoryView(Context context) {
        super(context);
        init();
    }

    public MusicCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by all three constructors, so the row exists before initData adds tiles.
     */
    private void init() {
        ll_category_layout = new LinearLayout(getContext());
        ll_category_layout.setOrientation(LinearLayout.HORIZONTAL);
        ll_category_layout.setPadding(SizeUtils.dp2px(15.0F), 0, SizeUtils.dp2px(15.0F), 0);
        addView(ll_category_layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initData(List<MusicCategory> list) {
        // A null or empty list hides the whole view with GONE and adds nothing.
        if (list != null && list.size() != 0) {
            setVisibility(VISIBLE);
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Each tile is 105 by 60 dp, converted to pixels once for the loop.
            int width = SizeUtils.dp2px(105.0F);
            int height = SizeUtils.dp2px(60.0F);
            for (int i = 0; i < list.size(); i++) {
                final MusicCategory musicCategory = list.get(i);
                final View itemView = layoutInflater.inflate(R.layout.sr_layout_music_category_item, null);
                MusicCategoryHolder musicCategoryHolder = new MusicCategoryHolder(itemView);
                musicCategoryHolder.initData(musicCategory);
                // With several checked entries, each call moves the highlight, so the last one
                // stays highlighted and the listener fires once per checked entry.
                if (musicCategory.isChecked) {
                    setSelected(itemView, musicCategory);
                } else {
                    itemView.setBackground(null);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CrashTracker.onClick(v);
                        setSelected(itemView, musicCategory);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ll_category_layout.addView(itemView, new LinearLayout.LayoutParams(width, height));
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Also runs when the highlighted tile is tapped again, which re-applies the background and
     * notifies the listener again.
     */
    private void setSelected(View itemView, MusicCategory musicCategory) {
        if (selectView != null) {
            selectView.setBackground(null);
        }
        selectView = itemView;
        itemView.setBackground(getResources().getDrawable(R.drawable.sv_select_category_bg));
        if (categoryItemListener != null) {
            categoryItemListener.onItemClick(musicCategory);
        }
    }

    class MusicCategoryHolder {
        private View itemView;
        private CompactImageView iv_category_image;
        private TextView tv_category_name;

        public MusicCategoryHolder(View itemView) {
            this.itemView = itemView;
            iv_category_image = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_category_image);
            tv_category_name = (TextView) ViewUtils.findView(itemView, R.id.tv_category_name);
        }

        public void initData(MusicCategory musicCategory) {
            // An empty or null icon skips image loading and leaves the image view as inflated.
            if (!TextUtils.isEmpty(musicCategory.icon))
                ImageLoader2.getInstance()
                        .displayImage(musicCategory.icon, iv_category_image);
            tv_category_name.setText(musicCategory.name);
        }
    }

    public void setCategoryItemListener(CategoryItemListener categoryItemListener) {
        this.categoryItemListener = categoryItemListener;
    }

    public interface CategoryItemListener {
        void onItemClick(MusicCategory musicCategory);
    }
}
