/*
 * Builds a vertical block of products, which is filled whenever bindData is called. Each call
 * removes all children and then, if the response has items, adds a header row with an optional
 * icon and title, then a divider. Next it adds rows of three equal-width cells, each inflated from
 * a layout and filled from one CommentListItem. Finally it sends one analytics view event per
 * item. Clicks on a cell, its find-similar text or its add-to-cart button go to the
 * ItemEventListener passed to the latest non-empty bind, after a double-click check.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.FontUtils;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.selrelor.uiwidget.MixTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.adapter.RegularShoppingAdapter;
import com.selrelor.usercenter.component.activities.order.presenter.RegularShoppingFragmentPresenter;
import com.selrelor.usercenter.component.pojo.MyOftenBuyResp;
import com.selrelor.usercenter.component.pojo.RegularShoppingRsp;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常购view
 */

public class MyOftenBuyView extends LinearLayout {
    /**
     * The same context passed to the constructor. It is used to build every child view.
     */
    Context mContext;
    /**
     * Set to true by every bindData call, including null or empty responses, and not set back to
     * false anywhere here. It tells callers that a bind has happened, not that items exist.
     */
    boolean isDataReady = false;
    /**
     * Assigned only when a bind has items. A later empty bind leaves the previous list in place,
     * so reportSA would then report that older list.
     */
    List<RegularShoppingRsp.Comment.CommentListItem> mList;
    /**
     * Read when a click happens, not when the cell is built. Like mList, it is replaced only by a
     * bind that has items.
     */
    RegularShoppingAdapter.ItemEventListener mItemEventListener;

    public MyOftenBuyView(Context context) {
        this(context, null);
    }

    public MyOftenBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOftenBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);

    }

    public boolean isDataReady() {
        return isDataReady;
    }

    /**
     * Children are removed before the emptiness check, so a null or empty response leaves the view
     * with no children while isDataReady still becomes true.
     */
    public void bindData(MyOftenBuyResp myOftenBuyResp, RegularShoppingAdapter.ItemEventListener itemEventListener) {
        removeAllViews();
        isDataReady = true;
        if (myOftenBuyResp == null
                || myOftenBuyResp.list == null
                || myOftenBuyResp.list.isEmpty()) {
            return;
        }
        this.mItemEventListener = itemEventListener;
        this.mList = myOftenBuyResp.list;
        addHeader(myOftenBuyResp.title, myOftenBuyResp.icon);
        addItem(myOftenBuyResp.list);
        reportSA();
    }

    /**
     * Sends one event per item in mList, with a fixed position value. It is public, so the same
     * items can be reported again without rebuilding the views.
     */
    public void reportSA() {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            final RegularShoppingRsp.Comment.CommentListItem commentListItem = mList.get(i);
            Map<String, String> param = new HashMap<>();
            param.put("position", "often_buy");
            param.put("type", commentListItem.product_flag);
            // The product mark is assembled by the presenter from product id, sku number and hash
            // id.
            param.put("product_mark", RegularShoppingFragmentPresenter.assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
            AnalyticsTracker.trackSensorsEvent("order_search_often_buy_view", param,getContext());
        }
    }

    /**
     * The icon and title are each added only when non-empty. The header row and divider are added
     * even when both are empty, which gives a row with only padding.
     */
    private void addHeader(String title, String icon) {
        LinearLayout header = new LinearLayout(mContext);
        header.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, ScreenUtils.dpToPx(8f), 0, ScreenUtils.dpToPx(8f));

        if (!TextUtils.isEmpty(icon)) {
            CompactImageView headerImg = createImageView(mContext);
            header.addView(headerImg);
            // The image is requested after the view is attached to the header. The loader fills it
            // in once loading finishes.
            ImageLoader2.getInstance().displayImage(icon, headerImg);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView headerTitle = new TextView(mContext);
            headerTitle.setText(title);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtils.dpToPx(4f);
            headerTitle.setLayoutParams(params);
            header.addView(headerTitle);
        }
        this.addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(createDivider());
    }

    private View createDivider() {
        View view = new View(mContext);
        // A full-width line one pixel high, since LayoutParams sizes are in pixels, not dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.selrelor_divider));
        return view;
    }

    private CompactImageView createImageView(Context context) {
        CompactImageView compactImageView = new CompactImageView(context);
        // A fixed 18dp square. FIT_XY in the hierarchy stretches any icon to fill that square.
        compactImageView.setLayoutParams(new LayoutParams(ScreenUtils.dpToPx(18f), ScreenUtils.dpToPx(18f)));
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        compactImageView.setHierarchy(hierarchy);
        return compactImageView;
    }


    /**
     * Builds size/3 + 1 rows, filling each with up to three cells. For example, 7 items give rows
     * of 3, 3 and 1. 6 items give rows of 3, 3 and a third row with no cells, because the inner
     * loop breaks at j = 0.
     */
    private void addItem(List<RegularShoppingRsp.Comment.CommentListItem> datas) {
        int count;
        for (int i = 0; i < datas.size() / 3 + 1; i++) {
            LinearLayout linearContainer = new LinearLayout(mContext);
            // With weight sum 3 and each cell at width 0 and weight 1, every cell takes a third of
            // the width. A short last row therefore leaves blank space instead of stretching its
            // cells.
            linearContainer.setWeightSum(3f);
            LayoutParams linearContainerLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearContainer.setLayoutParams(linearContainerLP);
            for (int j = 0; j < 3; j++) {
                count = i * 3 + j;
                if (count >= datas.size()) {
                    break;
                }
                // Inflated without a parent, so the layout params from the XML root are not
                // applied. They are set by hand on the next lines.
                View view = LayoutInflater.from(mContext).inflate(R.layout.uc_item_regular_shopping_general_content, null);
                LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(0f), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1f;
                view.setLayoutParams(layoutParams);
                // Uses the same index as count, the item's position in the whole list.
                updateItem(view, datas.get(i * 3 + j));
                linearContainer.addView(view);
            }
            addView(linearContainer);
        }
    }

    /**
     * Fills one cell from one item and sets its three click listeners. Each listener captures this
     * item and reports position 0 whatever the item's place in the list.
     */
    private void updateItem(View view, final RegularShoppingRsp.Comment.CommentListItem comment) {
        final CompactImageView imgProductIcon = (CompactImageView) view.findViewById(R.id.img_product_icon);
        TextView tvSellOut = (TextView) view.findViewById(R.id.tv_sell_out);
        ImageView ivPreHeat = (ImageView) view.findViewById(R.id.iv_pre_heat);
        MixTextView mtvProductTitle = (MixTextView) view.findViewById(R.id.mtv_product_title);
        TextView tvProductAlreadyBought = (TextView) view.findViewById(R.id.tv_product_already_bought);

        LinearLayout llProductReduceInfo = (LinearLayout) view.findViewById(R.id.ll_product_reduce_info);
        TextView tvProductReduceInfo1 = (TextView) view.findViewById(R.id.tv_product_reduce_info1);
        TextView tvProductReduceInfo2 = (TextView) view.findViewById(R.id.tv_product_reduce_info2);

        AdaptionSizeTextView tvProductPrice = (AdaptionSizeTextView) view.findViewById(R.id.tv_product_price);
        TextView tvFindSimilar = (TextView) view.findViewById(R.id.tv_find_similar);
        ImageView imgAddShopcar = (ImageView) view.findViewById(R.id.img_add_shopcar);
        //set data
        imgProductIcon.setAspectRatio(1);
        ImageLoader2.getInstance().displayImage(comment.image_url, imgProductIcon);
        updateSellOut(tvSellOut, comment.product_flag);
        updatePreHeat(ivPreHeat, comment.product_flag);
        updateCommentTitle(mtvProductTitle, comment, imgProductIcon);
        // The same TextView is passed as both the view to hide and the view to fill, so visibility
        // applies to the text itself.
        updateAlreadyBoughtInfo(tvProductAlreadyBought, tvProductAlreadyBought, comment.already_bought_info);
        updateReduceInfo(llProductReduceInfo, tvProductReduceInfo1, tvProductReduceInfo2, comment.reduce_info);
        // The price view is likewise passed twice: it is hidden with INVISIBLE when the price has
        // no text.
        updatePrice(tvProductPrice, tvProductPrice, comment.selrelor_price);
        updateSimilar(tvFindSimilar, comment.similar_info);
        updateShopcar(imgAddShopcar, comment.add_cart_info);
        // Runs after updateShopcar has set the button's visibility. When both could show, the
        // add-to-cart button wins and find-similar is hidden.
        if (imgAddShopcar.getVisibility() == View.VISIBLE) {
            tvFindSimilar.setVisibility(View.GONE);
        }
        //set listener
        tvFindSimilar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bind with no items never sets the listener, so clicks do nothing while it is
                // null.
                if (mItemEventListener == null) {
                    return;
                }
                // A tap that the checker counts as a fast double click is dropped, so a quick
                // second tap does not fire the action twice.
                if (DoubleClickChecker.isFastDoubleClick()) {
                    return;
                }
                mItemEventListener.onFindSimilarClick(v, 0, comment);
            }
        });
        imgAddShopcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemEventListener == null) {
                    return;
                }
                if (DoubleClickChecker.isFastDoubleClick()) {
                    return;
                }
                // Hands the product image view to the listener, not the clicked button.
                mItemEventListener.onAddShopcarClick(imgProductIcon, 0, comment);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemEventListener == null) {
                    return;
                }
                if (DoubleClickChecker.isFastDoubleClick()) {
                    return;
                }
                mItemEventListener.onItemClick(v, 0, comment);
            }
        });
    }

    private void updateSellOut(TextView tvSellOut, String flag) {
        // Shows the sold-out label only when the presenter says the flag means sold out. A flag it
        // does not recognise hides the label.
        if (RegularShoppingFragmentPresenter.isSellOut(flag)) {
            tvSellOut.setVisibility(View.VISIBLE);
        } else {
            tvSellOut.setVisibility(View.GONE);
        }
    }

    private void updatePreHeat(ImageView ivPreHeat, String flag) {
        // The pre-heat badge follows the same rule, using the presenter's pre-heat test.
        if (RegularShoppingFragmentPresenter.isPreHeat(flag)) {
            ivPreHeat.setVisibility(View.VISIBLE);
        } else {
            ivPreHeat.setVisibility(View.GONE);
        }
    }

    /**
     * One grayscale filter shared by all instances. It is built once in the static block with
     * saturation 0 and applied to sold-out product images.
     */
    private static ColorMatrixColorFilter offlineFilter;

    static {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        offlineFilter = new ColorMatrixColorFilter(cm);
    }

    private void updateCommentTitle(MixTextView mixTextView, RegularShoppingRsp.Comment.CommentListItem comment, CompactImageView imgProductIcon) {
        // Title text and color are the same in all three branches, and only the image filter
        // differs. Pre-heat is tested first, so a flag that is both pre-heat and sold out keeps
        // full color.
        if (RegularShoppingFragmentPresenter.isPreHeat(comment.product_flag)) {
            //预热
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", comment.short_name);
            imgProductIcon.clearColorFilter();
        } else if (RegularShoppingFragmentPresenter.isSellOut(comment.product_flag)) {
            //售罄
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", comment.short_name);
            imgProductIcon.setColorFilter(offlineFilter);
        } else {
            //正常
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", comment.short_name);
            imgProductIcon.clearColorFilter();
        }
    }

    private void updateAlreadyBoughtInfo(View view, TextView textView, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        updateTextInfo(view, textView, textInfo);
    }

    /**
     * Null or empty text makes the view INVISIBLE, which keeps its space in the cell. Color and
     * font size are applied only when given, and an unparsable color string makes Color.parseColor
     * throw IllegalArgumentException.
     */
    private void updateTextInfo(View view, TextView textView, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        if (textInfo == null || TextUtils.isEmpty(textInfo.text)) {
            view.setVisibility(INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            textView.setText(textInfo.text);
            if (!TextUtils.isEmpty(textInfo.color)) {
                textView.setTextColor(Color.parseColor(textInfo.color));
            }
            if (!TextUtils.isEmpty(textInfo.font_size)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(textInfo.font_size));
            }
        }
    }

    /**
     * A null reduce info hides the whole container with INVISIBLE. Otherwise the container is
     * shown and each of the two lines is set to GONE on its own when its text is empty, so the
     * container can be visible with nothing in it.
     */
    private void updateReduceInfo(View view, TextView tvProductReduceInfo1, TextView tvProductReduceInfo2, RegularShoppingRsp.Comment.CommentListItem.ReduceInfo reduceInfo) {
        if (reduceInfo == null) {
            view.setVisibility(INVISIBLE);
            return;
        } else view.setVisibility(VISIBLE);
        //update info1
        if (reduceInfo.reduce_text == null || TextUtils.isEmpty(reduceInfo.reduce_text.text)) {
            tvProductReduceInfo1.setVisibility(GONE);
        } else {
            tvProductReduceInfo1.setVisibility(VISIBLE);
            tvProductReduceInfo1.setText(reduceInfo.reduce_text.text);
            if (!TextUtils.isEmpty(reduceInfo.reduce_text.color)) {
                tvProductReduceInfo1.setTextColor(Color.parseColor(reduceInfo.reduce_text.color));
            }
            if (!TextUtils.isEmpty(reduceInfo.reduce_text.font_size)) {
                tvProductReduceInfo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(reduceInfo.reduce_text.font_size));
            }
        }
        //update info2
        if (reduceInfo.reduce_price == null || TextUtils.isEmpty(reduceInfo.reduce_price.text)) {
            tvProductReduceInfo2.setVisibility(GONE);
        } else {
            tvProductReduceInfo2.setVisibility(VISIBLE);
            tvProductReduceInfo2.setText(reduceInfo.reduce_price.text);
            if (!TextUtils.isEmpty(reduceInfo.reduce_price.color)) {
                tvProductReduceInfo2.setTextColor(Color.parseColor(reduceInfo.reduce_price.color));
            }
            if (!TextUtils.isEmpty(reduceInfo.reduce_price.font_size)) {
                tvProductReduceInfo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(reduceInfo.reduce_price.font_size));
            }
        }
    }

    private void updatePrice(View view, TextView tvProductPrice, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        updateTextInfo(view, tvProductPrice, textInfo);
    }

    /**
     * The find-similar text shows only when the item supplies non-empty text. updateItem may hide
     * it again afterwards.
     */
    private void updateSimilar(TextView tvFindSimilar, RegularShoppingRsp.Comment.CommentListItem.SimilarInfo similarInfo) {
        if (similarInfo == null || TextUtils.isEmpty(similarInfo.text)) {
            tvFindSimilar.setVisibility(GONE);
        } else {
            tvFindSimilar.setVisibility(VISIBLE);
            tvFindSimilar.setText(similarInfo.text);
        }
    }

    /**
     * Only whether addCartInfo is null matters here. Its contents are not read, and any non-null
     * value shows the button.
     */
    private void updateShopcar(ImageView imgAddShopcar, RegularShoppingRsp.AddCartInfo addCartInfo) {
        if (addCartInfo == null) {
            imgAddShopcar.setVisibility(GONE);
        } else {
            imgAddShopcar.setVisibility(VISIBLE);
        }
    }
}
