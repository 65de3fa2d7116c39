/*
 * Builds a vertical notice board: an 8dp gray divider followed by one row per notice, and each row
 * is either an image or a text line depending on the notice type. setNotices rebuilds all rows on
 * each call and hides the whole board when the list is null or empty. Each row comes from an
 * ItemViewHolder2 subclass whose constructor inflates the layout named by initView and looks up
 * its children in bindViews; bindNotice then fills the row and may attach a click that opens the
 * notice's link through URLSchemeEngine.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 详情页 - 公告
 */

public class DetailNoticeBoardView extends LinearLayout{
    /**
     * Context kept for building the divider and the rows.
     */
    Context context;


    public DetailNoticeBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public DetailNoticeBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DetailNoticeBoardView(Context context) {
        this(context, null);
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    public void setNotices(List<NoticeInfo> notices) {
        // The early return skips removeAllViews, so the old rows stay attached but hidden along
        // with the board.
        if (notices == null || notices.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clearing first stops repeated calls from stacking rows and dividers.
        removeAllViews();
        addDivider();
        for (int i = 0,size = notices.size(); i < size ; i++) {
            View itemView = createItemView(i, notices.get(i));
            // A null entry gives no row; a row with nothing to show is still added, but its holder
            // sets it GONE.
            if (itemView != null) addView(itemView);
        }
    }

    private void addDivider() {
        View line = new View(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(8.0F));
        line.setBackgroundColor(Color.parseColor("#f5f5f5"));
        addView(line, layoutParams);
    }

    private View createItemView(int pos, NoticeInfo notice) {
        if (notice == null) return null;
        ItemViewHolder2 viewHolder;
        // Only the exact type "img" makes an image row; any other value, including null, makes a
        // text row.
        if ("img".equals(notice.type)) {
            viewHolder = new ImageItemViewHolder(context);
        } else {
            viewHolder = new TextItemViewHolder(context);
        }

        viewHolder.bindNotice(notice);

        return viewHolder.rootView;
    }

    private abstract class ItemViewHolder2 {
        public View rootView;
        protected Context context;

        /**
         * initView and bindViews run inside this constructor, before the subclass's field
         * initializers run, so fields that bindViews assigns must have no initializers or those
         * would overwrite them.
         */
        public ItemViewHolder2(Context context2) {
            context = context2;
            int layoutRes = initView();
            // Inflating with a null parent drops the layout params of the XML root, and addView
            // later gives the row LinearLayout's default params.
            rootView = LayoutInflater.from(context2).inflate(layoutRes,null);
            bindViews(rootView);
        }

        protected abstract int initView();
        protected abstract void bindViews(View rootView);
        protected void bindNotice(final NoticeInfo notice) {

        }
    }

    private class TextItemViewHolder extends ItemViewHolder2{
        public CompactImageView iconView;
        public TextView contentView;
        public ImageView arrowView;

        public TextItemViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int initView() {
            return R.layout.detail_noticeboard_item_text;
        }

        @Override
        protected void bindViews(View rootView) {
            contentView = (TextView) rootView.findViewById(R.id.tv_notice_content);
            arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow_link);
            iconView = (CompactImageView) rootView.findViewById(R.id.civ_notice_board);
        }

        @Override
        public void bindNotice(final NoticeInfo notice) {
            if (notice != null) {
                if (!TextUtils.isEmpty(notice.icon_url)) {
                    ImageLoader2.getInstance().displayImage(context,notice.icon_url,iconView);
                    iconView.setVisibility(View.VISIBLE);
                } else{
                    iconView.setVisibility(View.GONE);
                }

                // The row needs text: when the text is empty, the whole row is hidden even if an
                // icon URL is set.
                if (!TextUtils.isEmpty(notice.getText())) {
                    contentView.setText(notice.getText());
                    rootView.setVisibility(VISIBLE);
                    // A link makes the row clickable, shows the arrow and limits the text to three
                    // lines with an ellipsis; without a link the arrow is hidden and this holder
                    // sets no listener.
                    if (!TextUtils.isEmpty(notice.getH5_url())) {
                        rootView.setOnClickListener(new OnClickListener(){

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The instrumentation enter and exit calls wrap the navigation,
                                // and the click is tracked after it.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                URLSchemeEngine.openScheme(context, notice.getH5_url());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        arrowView.setVisibility(View.VISIBLE);
                        contentView.setMaxLines(3);
                        contentView.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        arrowView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(notice.font_color)) {
                        // Color.parseColor throws IllegalArgumentException for a malformed value;
                        // catching it keeps the layout's default text color.
                        try {
                            contentView.setTextColor(Color.parseColor(notice.font_color));
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                } else {
                    rootView.setVisibility(GONE);
                }
            }
        }
    }

    private class ImageItemViewHolder extends ItemViewHolder2{

        public CompactImageView imageView;

        public ImageItemViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int initView() {
            return R.layout.detail_noticeboard_item_img;
        }

        @Override
        protected void bindViews(View rootView) {
            imageView = (CompactImageView) rootView.findViewById(R.id.civ_img_notice);
        }

        @Override
        protected void bindNotice(final NoticeInfo notice) {
            if (notice != null) {
                if (!TextUtils.isEmpty(notice.img_url)) {

                    ImageLoader2.getInstance().displayImage(context,notice.img_url,imageView);
                    rootView.setVisibility(VISIBLE);
                    // The height follows the notice's aspect ratio while the width fills the
                    // parent.
                    ViewGroup.LayoutParams layoutParams = createLayoutParams(notice.aspect_ratio);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    rootView.setVisibility(GONE);
                }
                // Unlike on text rows, this listener is attached even when the image is hidden,
                // and the link is checked only at click time.
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if(!TextUtils.isEmpty(notice.getH5_url())) {
                            URLSchemeEngine.openScheme(context, notice.getH5_url());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        private ViewGroup.LayoutParams createLayoutParams(String aspect_ratios) {
            float aspect_ratio = 6.54f; // 默认宽高比

            try {
                // A null or non-numeric ratio throws here and leaves the default of 6.54.
                aspect_ratio = Float.parseFloat(aspect_ratios);
            } catch (Exception e) {
                e.printStackTrace();
            }

            float width = -1.0F;
            // Width -1 is MATCH_PARENT; the height is DisplayUtils.getShortSide(context) divided
            // by the ratio, for example 1080 / 6.54 ≈ 165.1, which the int cast truncates to 165.
            float height = DisplayUtils.getShortSide(context) / aspect_ratio;

            return new ViewGroup.LayoutParams((int) width, (int) height);
        }


    }


}
