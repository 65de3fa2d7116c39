/*
 * BaseAdapter that shows recommended products in the shopping cart. getView binds each row through
 * a RecommendViewHolder: name, price, struck-through original price, sales text, promotion tags,
 * image and an optional add-to-cart button. A button click goes through AddCartClickListener to
 * addToCart, which binds an AddCartResultListener and opens the add-cart route. The context is
 * held through a SoftReference and rechecked before adding. The otherBuy flag, false by default,
 * chooses the statistics names and the sell_type sent with each add.
 */
package com.jm.android.buyflow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.resources.AppResources;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj.RecommendProduct;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.selrelor.addcart.action.AddCartManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ShopCarRecommendAdapter extends BaseAdapter {
    /**
     * Package-visible so the listeners in this package can reach the context; because it is held
     * softly, get() may return null once the reference is cleared.
     */
    SoftReference<Context> contextRef;
    /**
     * Selects the "otherbuy" variants of event names and sell_type when true, and the
     * "recommend"/"today" ones when false.
     */
    boolean otherBuy;
    /**
     * The caller's list itself is kept; it may be null, and getCount then reports 0.
     */
    private List<RecommendProduct> products = new ArrayList();
    /**
     * Set only in the constructor; decides whether rows show the add-cart button and wire its
     * click.
     */
    private boolean showAddButton;

    // Lets AddCartClickListener reach the private addToCart.
    static void startAddToCart(ShopCarRecommendAdapter adapter, CompactImageView compactImageView) {
        adapter.addToCart(compactImageView);
    }

    public ShopCarRecommendAdapter(Context context, List<RecommendProduct> list, boolean showAddButton) {
        this.contextRef = new SoftReference(context);
        this.products = list;
        this.showAddButton = showAddButton;
        setOtherBuy(false);
    }

    public void setOtherBuy(boolean otherBuy) {
        this.otherBuy = otherBuy;
    }

    @Override
    public int getCount() {
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int i) {
        // A non-null list still throws for an out-of-range index.
        return this.products == null ? null : (RecommendProduct) this.products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public void setProducts(List<RecommendProduct> list) {
        this.products = list;
        // Swaps in the caller's list and asks the list view to redraw every row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row inflates the layout and stores its holder as the tag; a recycled row reuses
        // that holder and its view cache.
        if (view == null) {
            view = View.inflate(this.contextRef.get(), AppResources.LayoutRes.recommend_product_item, null);
            view.setBackgroundResource(AppResources.DrawableIds.recommend_item_bg);
            view.setTag(new RecommendViewHolder(view));
        }
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) view.getTag();
        RecommendProduct recommendProduct = this.products.get(position);
        recommendViewHolder.setText2(AppResources.IdRes.product_name, recommendProduct.product_name);
        // The price_format resource takes discounted_price as its format argument.
        recommendViewHolder.setText2(AppResources.IdRes.discounted_price, this.contextRef.get().getString(AppResources.StringRes.price_format, recommendProduct.discounted_price));
        if (TextUtils.isEmpty(recommendProduct.original_price)) {
            // With no original price the struck-through label is GONE and takes no space.
            recommendViewHolder.setVisibility2(AppResources.IdRes.original_price, View.GONE);
        } else {
            recommendViewHolder.setVisibility2(AppResources.IdRes.original_price, View.VISIBLE);
            String string = this.contextRef.get().getString(AppResources.StringRes.price_format, recommendProduct.original_price);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            // Strikes through the whole formatted string; text
            // inserted at either end is not struck.
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendViewHolder.setText2(AppResources.IdRes.original_price, spannableStringBuilder);
        }
        recommendViewHolder.setText2(AppResources.IdRes.comment_and_sale_num, recommendProduct.comment_and_sale_num);
        LinearLayout linearLayout = (LinearLayout) recommendViewHolder.findView(AppResources.IdRes.promotion_layout);
        // Promotion tag views are reused across recycled rows: the loop runs to the larger of the
        // existing child count and the tag count, and creates TextViews only past the existing
        // children. With 3 children and 1 tag, child 0 shows the tag and children 1 and 2 are
        // hidden. With 1 child and 3 tags, child 0 is reused and two views are added.
        int childCount = linearLayout.getChildCount();
        int promotionCount = ((recommendProduct.promotion_rule_info == null ? 0 : recommendProduct.promotion_rule_info.size()));
        int max = Math.max(childCount, promotionCount);
        // The loop stops early if the context reference is cleared. Tag views are never removed,
        // only hidden.
        for (int index = 0; index < max && this.contextRef.get() != null; index++) {
            TextView textView;
            if (index < childCount) {
                textView = (TextView) linearLayout.getChildAt(index);
            } else {
                textView = new TextView(this.contextRef.get());
                textView.setTextSize(8.0f);
                textView.setTextColor(this.contextRef.get().getResources().getColor(AppResources.ColorIds.promotion_tag_text));
                int verticalPadding = DisplayUtils.dipToPx(2.0f);
                int horizontalPadding = DisplayUtils.dipToPx(4.0f);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DisplayUtils.dipToPx(3.0f);
                linearLayout.addView(textView, layoutParams);
            }
            // Hiding first keeps a leftover tag from a recycled row, or an empty tag string, off
            // screen.
            textView.setVisibility(View.GONE);
            if (index < promotionCount) {
                String str = recommendProduct.promotion_rule_info.get(index);
                if (!TextUtils.isEmpty(str)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(str);
                    // A one-character tag gets the short background; longer tags get the regular
                    // one.
                    textView.setBackgroundResource(str.length() == 1 ? AppResources.DrawableIds.promotion_tag_short_bg : AppResources.DrawableIds.promotion_tag_bg);
                }
            }
        }
        recommendViewHolder.setImageUri(AppResources.IdRes.product_image, recommendProduct.image);
        // The product is stored on the image view so addToCart can recover it from that view.
        recommendViewHolder.findView(AppResources.IdRes.product_image).setTag(recommendProduct);
        // INVISIBLE keeps a hidden button's space in the row.
        recommendViewHolder.setVisibility2(AppResources.IdRes.add_cart_button, this.showAddButton ? View.VISIBLE : View.INVISIBLE);
        if (this.showAddButton) {
            // A new listener is made on each bind, so it holds this row's current product and
            // position.
            recommendViewHolder.findView(AppResources.IdRes.add_cart_button).setOnClickListener(new AddCartClickListener(this, recommendProduct, position, recommendViewHolder));
        }
        return view;
    }

    private void addToCart(CompactImageView compactImageView) {
        // The product is read from the image view's tag, which getView set when it last bound the
        // row.
        RecommendProduct recommendProduct = (RecommendProduct) compactImageView.getTag();
        // Nothing happens unless the context is still held, is a ShopCarActivity, and the tag
        // holds a product.
        if (this.contextRef.get() != null && (this.contextRef.get() instanceof ShopCarActivity) && recommendProduct != null) {
            ShopCarActivity shopCarActivity = (ShopCarActivity) this.contextRef.get();
            // Binds the image view as start view and AddCartResultListener as callback for this
            // add; that listener reports success and refreshes the cart.
            AddCartManager.getChecker().check(shopCarActivity).bindStartView(compactImageView).bindAddCartListener(new AddCartResultListener(this));
            Bundle bundle = new Bundle();
            bundle.putString("item_id", recommendProduct.item_id);
            bundle.putString("type", recommendProduct.type);
            // sell_type follows otherBuy, "shopCart_otherbuy" when true and "shopCart_today" when
            // false; sell_label is always empty.
            bundle.putString("sell_type", this.otherBuy ? "shopCart_otherbuy" : "shopCart_today");
            bundle.putString("sell_label", "");
            RouteBuilder.create("jumeimall://page/add-cart").putExtras(bundle).start(shopCarActivity);
        }
    }
}
