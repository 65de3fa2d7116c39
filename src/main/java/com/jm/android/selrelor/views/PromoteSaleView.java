/*
 * Builds a promotion row in code: a grey single-line title on the left, a small arrow drawable at
 * the top right, and a vertical column of promotion items between them. initViews runs from the
 * constructor and creates the three child views once, keeping references to the title and the item
 * column. bindData then sets this view's padding, layout params and minimum height, fills in the
 * title, and inflates one item_sales_content row per PromoteSaleText. A gift row shows its image
 * only while the running gift count is below that item's giftInfoNum. A sold-out gift gets a
 * prefix and grey text.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.List;

public class PromoteSaleView extends FrameLayout {

    /**
     * Vertically centered holder for the title, the arrow and the item column; it fills this
     * view's width and wraps its height.
     */
    private FrameLayout contentFrame;

    private TextView titleView;

    /**
     * Column that bindData appends the inflated item rows to.
     */
    private LinearLayout itemContainer;
    
    public PromoteSaleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        contentFrame = new FrameLayout(getContext());
        LayoutParams contentFrameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentFrameParams.gravity = Gravity.CENTER_VERTICAL;
        addView(contentFrame, contentFrameParams);
        //title
        titleView = new TextView(getContext());
        titleView.setId(R.id.tag_premiums);
        titleView.setSingleLine(true);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title height is fixed at 19.3 dp. setSingleLine with END ellipsize cuts a long title
        // short with an ellipsis, and bindData later caps its width at 74 dp.
        LayoutParams titleViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LoginHelper.dipToPx(getContext(), 19.3f));
        titleView.setTextSize(13f);
        titleView.setTextColor(0xFF999999);
        titleView.setBackgroundColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleViewParams.setMargins(LoginHelper.dipToPx(getContext(), 10f), 0, 0, 0);
        contentFrame.addView(titleView, titleViewParams);
        //link
        TextView linkView = new TextView(getContext());
        // The arrow drawable is the background of an empty TextView sized 5.6 by 11.6 dp, pinned
        // to the right edge with a 3 dp top margin.
        linkView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.right_link));
        LayoutParams linkViewParams = new LayoutParams(LoginHelper.dipToPx(getContext(), 5.6f), LoginHelper.dipToPx(getContext(), 11.6f));
        linkViewParams.gravity = Gravity.RIGHT;
        linkViewParams.setMargins(0, LoginHelper.dipToPx(getContext(), 3), 0, 0);
        contentFrame.addView(linkView, linkViewParams);
        //item
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams itemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows start 78 dp from the left so they sit beside the title column, and stop 22 dp short
        // of the right edge, where the arrow is.
        itemParams.setMargins(LoginHelper.dipToPx(getContext(), 78), 0, LoginHelper.dipToPx(getContext(), 22), 0);
        contentFrame.addView(itemContainer, itemParams);
    }

    /**
     * getItems must not be null; an empty list leaves only the title. Rows are appended after any
     * rows already in itemContainer. The padding, the layout params and the 42.3 dp minimum height
     * are reapplied on every call.
     */
    public void bindData(String title, List<PromoteSaleText> getItems) {
        setPadding(BaseToolsHelper2.dipToPx(2f), BaseToolsHelper2.dipToPx(8.7f), BaseToolsHelper2.dipToPx(13.3f), BaseToolsHelper2.dipToPx(8.7f));
        // Replaces whatever layout params the parent assigned with FrameLayout params of full
        // width and wrapped height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(BaseToolsHelper2.dipToPx(42.3f));
        //第一部分赠品标签
        titleView.setMaxWidth(BaseToolsHelper2.dipToPx(74));
        titleView.setText(title);

        //item 各种礼品和促销
        int giftPosition = 0;
        for (int i = 0; i < getItems.size(); i++) {
            PromoteSaleText promoteSaleText = getItems.get(i);
            //样式
            RelativeLayout linearLayout;
            // With a null root the layout's own root params are dropped, so the LinearLayout
            // params built below set the row size. The cast needs item_sales_content to have a
            // RelativeLayout root.
            linearLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_sales_content, null);
            TextView leftRectText = (TextView) linearLayout.findViewById(R.id.tv_left_rect);
            final TextView rightText = (TextView) linearLayout.findViewById(R.id.tv_title);
            final CompactImageView imgView = (CompactImageView) linearLayout.findViewById(R.id.tv_img);
            // TextUtils.equals is case-sensitive, so only a type of exactly "gift" enters this
            // image branch; other rows keep the image visibility set in the layout.
            if (TextUtils.equals(promoteSaleText.getType(), "gift")) {
                // Example: three gift items, each with giftInfoNum 2 and an image URL, show images
                // on the first two rows (giftPosition 0 and 1). The third row hides its image,
                // because 2 is not below 2.
                if (giftPosition < promoteSaleText.giftInfoNum && !TextUtils.isEmpty(promoteSaleText.getSingleImage())) {
                    imgView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(promoteSaleText.getSingleImage(), imgView);
                } else {
                    imgView.setVisibility(View.GONE);
                }
                giftPosition++;
            }

            // This sold-out test ignores case and needs salable to be the string "0". Such rows
            // get the prefix and grey 0xFF999999 text; other rows keep the layout's text color.
            if ("gift".equalsIgnoreCase(promoteSaleText.getType()) && "0".equals(promoteSaleText.getSalable())) {
                rightText.setText("[已赠完] " + promoteSaleText.getShow_name());
                rightText.setTextColor(0xFF999999);
            } else {
                rightText.setText(promoteSaleText.getShow_name());
            }
            leftRectText.setText(promoteSaleText.getType_name());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first row has no top margin and each later row gets 5 dp above it, so spacing
            // appears only between rows.
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, BaseToolsHelper2.dipToPx(5), 0, 0);
            }
            itemContainer.addView(linearLayout, layoutParams);
        }
    }
}
