/*
 * Builds the trust row of the detail page in code. A padded frame holds a vertically centred
 * container. The container has an arrow drawable pinned right and an inflated flow layout of tag
 * titles. The constructor builds this tree once; setTitles then inflates one title item per tag
 * with a name and appends it to the flow layout.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.ProductTagItem;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.views.ProductDetailFlowLayout;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.List;

public class TrustFlowView extends FrameLayout {
    /**
     * setTitles only appends to this layout, so calling it twice adds the titles again.
     */
    private ProductDetailFlowLayout flowLayout;
    /**
     * Holds both the arrow and the flow layout, so they share one vertical position inside the
     * padded frame.
     */
    private FrameLayout container;

    public TrustFlowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        int paddingLeft = BaseToolsHelper2.dpToPx(2f);
        int paddingTop = BaseToolsHelper2.dpToPx(8.7f);
        int paddingRight = BaseToolsHelper2.dpToPx(13.3f);
        int paddingBottom = BaseToolsHelper2.dpToPx(8.7f);
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The frame sets its own full-width, wrap-content params; these stay in place unless a
        // parent adds it with others.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(BaseToolsHelper2.dpToPx(42.3f));
        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(container, layoutParams);

        TextView rightLink = new TextView(getContext());
        // The arrow is a TextView with no text, used only for its background drawable and sized
        // 5.6dp by 11.6dp.
        rightLink.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.right_link));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LoginHelper.dip2px(getContext(), 5.6f),
                LoginHelper.dip2px(getContext(), 11.6f));

        layoutParams2.gravity = Gravity.RIGHT;
        // With gravity RIGHT only, the arrow sits at the container's top, nudged down 3dp, while
        // the container itself is centred in the frame.
        layoutParams2.setMargins(0, LoginHelper.dip2px(getContext(), 3), 0, 0);
        container.addView(rightLink, layoutParams2);

        // Inflated with a null parent, so the layout root's own size attributes are dropped and
        // layoutParams4 supplies them. The cast requires the layout's root to be a
        // ProductDetailFlowLayout.
        flowLayout = (ProductDetailFlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_trust_flowlayout, null);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 22dp right margin keeps the titles clear of the 5.6dp-wide arrow at the container's
        // right edge, leaving about 16.4dp between them. The 10dp left margin indents the titles.
        layoutParams4.setMargins(LoginHelper.dip2px(getContext(), 10F), 0, LoginHelper.dip2px(getContext(), 22F), 0);
        container.addView(flowLayout, layoutParams4);
    }


    /**
     * A null or empty list leaves the flow layout unchanged. A tag with a null or empty name is
     * skipped, so three tags with one blank name add two items.
     */
    public void setTitles(List<ProductTagItem> titles) {
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_trust_flowlayout_right_title, null);
                TitleHolder2 titleHolder = new TitleHolder2(itemLayout);
                if (!TextUtils.isEmpty(titles.get(i).name)) {
                    titleHolder.title.setText(titles.get(i).name);
                    // The name is stored as the TextView's tag and the holder as the item's tag,
                    // so either can be read back from the views.
                    titleHolder.title.setTag(titles.get(i).name);
                    itemLayout.setTag(titleHolder);
                    flowLayout.addView(itemLayout);
                }
            }
        }
    }


    /**
     * Caches the tv_title TextView of one title item. As a non-static inner class, each holder
     * also references its TrustFlowView.
     */
    private class TitleHolder2 {
        public TextView title;

        public TitleHolder2(View itemView) {
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
