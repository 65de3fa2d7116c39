/*
 * Shows the promotions row of a product detail page: a grey title on the left, a right arrow, and
 * a vertical list of promotion lines between them. init builds the fixed parts once. setSaleItems
 * clears the list and rebuilds it with one inflated line per PromoteSaleText, each with a type
 * badge, a text and, for gifts, an optional image. Gift lines are counted as they are added, so
 * only a limited number of them show an image.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.List;

public class ProductDetailSalesItemView extends FrameLayout {

    private TextView titleView;

    /**
     * Vertical list that setSaleItems empties and refills on each call.
     */
    private LinearLayout contentLayout;

    public ProductDetailSalesItemView(Context context) {
        super(context);
        init();
    }


    private FrameLayout container;

    private void init() {

        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams fllayt = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fllayt.gravity = Gravity.CENTER_VERTICAL;
        addView(container, fllayt);

        titleView = new TextView(getContext());
        titleView.setId(R.id.tag_premiums); //标签id
        titleView.setSingleLine(true);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, NetworkUtils2.dpToPx(getContext(), 19.3f));
        titleView.setTextSize(13);
        titleView.setTextColor(0xff999999);
        titleView.setBackgroundColor(0xffffffff);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The 10dp left margin plus the 74dp maximum width set in setSaleItems keeps the title
        // within the first 84dp of the row.
        titleParams.setMargins(NetworkUtils2.dpToPx(getContext(), 10f), 0, 0, 0);
        container.addView(titleView, titleParams);
        TextView tvRightArrow = new TextView(getContext());
        tvRightArrow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.right_link));
        FrameLayout.LayoutParams linkRightParams = new FrameLayout.LayoutParams(
                NetworkUtils2.dpToPx(getContext(), 5.6f), NetworkUtils2.dpToPx(getContext(), 11.6f));
        linkRightParams.gravity = Gravity.RIGHT;
        linkRightParams.setMargins(0, NetworkUtils2.dpToPx(getContext(), 3f), 0, 0);
        container.addView(tvRightArrow, linkRightParams);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Content starts 78dp from the left and stops 22dp before the right edge, where the arrow
        // sits.
        contentParams.setMargins(NetworkUtils2.dpToPx(getContext(), 78), 0, NetworkUtils2.dpToPx(getContext(), 22), 0);
        container.addView(contentLayout, contentParams);


    }

    /**
     * Replaces earlier content, so repeated calls do not stack lines. The list must be non-null
     * because its size is read without a check. An empty list leaves only the title.
     */
    public void setSaleItems(String title, List<PromoteSaleText> promoSaleEntity2s) {

        contentLayout.removeAllViews();

        // Padding, layout params and minimum height are set here rather than in init, so they take
        // effect only once items are shown.
        setPadding(DensityUtils.dpToPx(2), DensityUtils.dpToPx((float) 8.7), DensityUtils.dpToPx((float) 13.3), DensityUtils.dpToPx((float) 8.7));
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(DensityUtils.dpToPx((float) 42.3));

        titleView.setMaxWidth(DensityUtils.dpToPx(74));
        titleView.setText(title);

        // Counts the gift lines seen so far, whether or not they showed an image.
        int gifIndex = 0;
        for (int i = 0; i < promoSaleEntity2s.size(); i++) {
            PromoteSaleText bean = promoSaleEntity2s.get(i);
            RelativeLayout rlContent = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_sales_content, null);
            TextView tv_left_rect = (TextView) rlContent.findViewById(R.id.tv_left_rect);
            TextView tvContent = (TextView) rlContent.findViewById(R.id.tv_title);
            CompactImageView imageView = (CompactImageView) rlContent.findViewById(R.id.tv_img);
            if (TextUtils.equals(bean.getType(), "gift")) {
                // Each bean's own giftInfoNum caps the image count. For example, with giftInfoNum
                // 2 and three gift lines, gifIndex is 0 and 1 for the first two, which show their
                // image if one is set, and 2 for the third, which hides its image.
                if (gifIndex < bean.giftInfoNum && !TextUtils.isEmpty(bean.getSingleImage())) {
                    imageView.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().load(bean.getSingleImage(), imageView);
                } else {
                    imageView.setVisibility(GONE);
                }
                gifIndex++;
            }
            // A salable value of "0" marks a gift as given out, so the line gets a sold-out prefix
            // and grey text. This comparison ignores case, unlike the image check above.
            if ("gift".equalsIgnoreCase(bean.getType()) && "0".equals(bean.getSalable())) {
                tvContent.setText("[已赠完] " + bean.getShow_name());
                tvContent.setTextColor(0xff999999);
            } else {
                tvContent.setText(bean.getShow_name());
            }
            tv_left_rect.setText(bean.getType_name());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first line gets no top margin and each later line gets 5dp, so spacing appears
            // only between lines.
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, DensityUtils.dpToPx(5), 0, 0);
            }
            contentLayout.addView(rlContent, layoutParams);
        }


    }

}
