/*
 * Renders one shop header from a ProductInfoHandler2.ShopInfo. The constructors inflate
 * product_group_detail_shopinfo into this layout and cache its child views, and setShopInfo then
 * stores the data and bindData copies it into those views. The context must be a
 * SelreLorBaseActivity, or construction throws. An empty text field leaves whatever that view
 * already shows, while the two tag pills and the enter-shop row are shown or hidden from the data.
 */
package com.jm.android.selrelor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.jumeisdk.NetworkUtils2;

/**
 * Shows a shop header with logo, title, description, up to two tags and an enter-shop row. Must be
 * created with a SelreLorBaseActivity as its context.
 */
public class GroupShopInfoView extends LinearLayout {
    private CompactImageView shopIcon = null;
    private TextView shopName = null;
    private TextView tagTextView1 = null;
    private TextView tagTextView2 = null;
    private TextView shopDesText = null;
    private String defaultText = "";
    private View dividerLine = null;
    private TextView shopUrlText = null;
    /**
     * Holds the last value passed to setShopInfo; bindData reads only this field, so a null here
     * makes binding a no-op.
     */
    private ProductInfoHandler2.ShopInfo shopInfo = null;
    private SelreLorBaseActivity activity = null;
    private LayoutInflater inflater = null;
    private LinearLayout enterShopLayout;//进店的布局

    public GroupShopInfoView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor chains here, and the three-argument one also calls initViews,
     * so every instance caches its views before any binding.
     */
    public GroupShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GroupShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    private void initViews(Context context) {
        // Any other context is rejected with IllegalArgumentException before inflating, so the
        // cast below cannot fail.
        if (!(context instanceof SelreLorBaseActivity)) {
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }

        activity = (SelreLorBaseActivity) context;
        inflater = LayoutInflater.from(context);

        // Inflating with this as the root attaches the layout's views directly to this view, which
        // is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.product_group_detail_shopinfo, this);

        shopIcon = (CompactImageView) findViewById(R.id.shop_icon);

        shopName = (TextView) findViewById(R.id.shop_name);
        shopDesText = (TextView) findViewById(R.id.shop_des_text);

        tagTextView1 = (TextView) findViewById(R.id.tvTag1);
        tagTextView2 = (TextView) findViewById(R.id.tvTag2);

        dividerLine = findViewById(R.id.bottom_diveder_line);
        shopUrlText = (TextView) findViewById(R.id.shop_url_text);
        enterShopLayout = (LinearLayout) findViewById(R.id.llEnterShop);
    }


    /**
     * Can be called again with new data; each call rebinds at once, and the child views already
     * exist because the constructor found them.
     */
    public void setShopInfo(ProductInfoHandler2.ShopInfo shop_info) {
        shopInfo = shop_info;
        bindData();
    }

    private void bindData() {
        if (shopInfo == null) {
            return;
        }

        // Each of these three checks skips a null or empty value, so the view keeps its layout
        // default or the text from an earlier bind.
        if (!TextUtils.isEmpty(shopInfo.logoUrl)) {
            ImageLoader2.getInstance().displayImage(shopInfo.logoUrl, shopIcon);
        }
        if (!TextUtils.isEmpty(shopInfo.storeTitle)) {
            shopName.setText(shopInfo.storeTitle);
        }
        if (!TextUtils.isEmpty(shopInfo.storeContent)) {
            shopDesText.setText(shopInfo.storeContent);
        }
        // The tag block runs only if at least one tag string is present, so when both are empty
        // neither tag view's visibility is touched. Inside the block, each tag either becomes a
        // visible pill with its own rounded background or is set GONE.
        if (!TextUtils.isEmpty(shopInfo.isProprietary) || !TextUtils.isEmpty(shopInfo.isAuthorization)) {
            if (!TextUtils.isEmpty(shopInfo.isProprietary)) {
                GradientDrawable selectWhiteGd = new GradientDrawable();
                selectWhiteGd.setShape(GradientDrawable.RECTANGLE);
                selectWhiteGd.setCornerRadius(NetworkUtils2.dip2px(getContext(), 10.0F));
                selectWhiteGd.setColor(Color.parseColor("#fe4070"));
                tagTextView1.setVisibility(VISIBLE);
                tagTextView1.setBackgroundDrawable(selectWhiteGd);
                tagTextView1.setText(shopInfo.isProprietary);
            } else {
                tagTextView1.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(shopInfo.isAuthorization)) {
                GradientDrawable selectWhiteGd = new GradientDrawable();
                selectWhiteGd.setShape(GradientDrawable.RECTANGLE);
                selectWhiteGd.setCornerRadius(NetworkUtils2.dip2px(getContext(), 10.0F));
                selectWhiteGd.setColor(Color.parseColor("#fe4070"));
                tagTextView2.setVisibility(VISIBLE);
                tagTextView2.setBackgroundDrawable(selectWhiteGd);
                tagTextView2.setText(shopInfo.isAuthorization);
            } else {
                tagTextView2.setVisibility(GONE);
            }
        }
        // The enter-shop row needs both a label and a target URL, and if either is missing the
        // whole row is hidden. For example, buttonText set with an empty shopUrl gives GONE.
        if (!TextUtils.isEmpty(shopInfo.buttonText) && !TextUtils.isEmpty(shopInfo.shopUrl)) {
            enterShopLayout.setVisibility(VISIBLE);
            shopUrlText.setText(shopInfo.buttonText);
        } else {
            enterShopLayout.setVisibility(GONE);
        }
    }
}
