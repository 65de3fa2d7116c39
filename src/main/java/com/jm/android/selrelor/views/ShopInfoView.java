/*
 * A card that shows a shop's icon, name, description, up to two tags and an enter-shop row from a
 * ProductInfoHandler2.ShopInfo. Construction inflates the layout into this view and keeps
 * references to its children. setShopInfo stores the info and immediately writes it into those
 * children. Binding only writes values that are non-empty, so a view whose value is missing keeps
 * what it showed before, from the layout or from an earlier setShopInfo call.
 */
package com.jm.android.selrelor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.jumeisdk.NetworkUtils;

public class ShopInfoView extends LinearLayout{

    private TextView tagTwoView;
    private CompactImageView iconView = null;
    private TextView nameView = null;
    private TextView tagOneView = null;
    private TextView descView = null;
    private TextView urlView;
    private String emptyText = "";
    private View dividerView = null;
    private LinearLayout enterShopLayout;
    private ProductInfoHandler2.ShopInfo shopInfo = null;
    private SelreLorBaseActivity activity = null;
    private LayoutInflater inflater = null;

    /**
     * Passing a null AttributeSet delegates to the two-argument constructor, so each constructor
     * ends up running initViews.
     */
    public ShopInfoView(Context context) {
        this(context,null);
    }

    public ShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(11)
    public ShopInfoView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Throws unless the context is a SelreLorBaseActivity. An application context or a wrapping
     * context cannot inflate this view.
     */
    private void initViews(Context context) {
        if(!(context instanceof SelreLorBaseActivity)){
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }
        this.activity = (SelreLorBaseActivity)context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated with this view as its parent, so its children are attached here
        // and the findViewById calls below can find them.
        inflater.inflate(R.layout.product_group_detail_shopinfo,this);
        iconView = (CompactImageView)findViewById(R.id.shop_icon);
        nameView = (TextView)findViewById(R.id.shop_name);
        descView = (TextView)findViewById(R.id.shop_des_text);
        tagOneView = (TextView)findViewById(R.id.tvTag1);
        tagTwoView = (TextView)findViewById(R.id.tvTag2);
        dividerView = (View)findViewById(R.id.bottom_diveder_line);
        urlView = (TextView)findViewById(R.id.shop_url_text);
        enterShopLayout = (LinearLayout)findViewById(R.id.llEnterShop);
    }

    public void setShopInfo(ProductInfoHandler2.ShopInfo info){
        shopInfo = info;
        bindShopInfo();
    }

    private void bindShopInfo(){
        // A null info leaves every child view unchanged.
        if(shopInfo != null){
            if(!TextUtils.isEmpty(shopInfo.iconUrl)) {
                ImageLoader.getInstance().displayImage(shopInfo.iconUrl,iconView);
            }
            if(!TextUtils.isEmpty(shopInfo.name)) {
                nameView.setText(shopInfo.name);
            }
            if(!TextUtils.isEmpty(shopInfo.description)) {
                descView.setText(shopInfo.description);
            }
            // Tag visibility is adjusted only when at least one tag is present; when both are
            // empty, the tag views keep their current visibility. When only one is present, the
            // other is hidden.
            if(!TextUtils.isEmpty(shopInfo.firstTag)
                    || !TextUtils.isEmpty(shopInfo.secondTag)) {
                if(!TextUtils.isEmpty(shopInfo.firstTag)){
                    // Each tag gets its own rounded rectangle, with a 10dp corner radius converted
                    // to pixels through NetworkUtils.dip2px and a fixed fill colour; the two views
                    // never share one drawable instance.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(NetworkUtils.dip2px(getContext(), 10.0F));
                    gradientDrawable.setColor(Color.parseColor("#fe4070"));
                    tagOneView.setVisibility(VISIBLE);
                    tagOneView.setBackgroundDrawable(gradientDrawable);
                    tagOneView.setText(shopInfo.firstTag);
                }else{
                    tagOneView.setVisibility(GONE);
                }
                if(!TextUtils.isEmpty(shopInfo.secondTag)){
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(NetworkUtils.dip2px(getContext(), 10.0F));
                    gradientDrawable.setColor(Color.parseColor("#fe4070"));
                    tagTwoView.setVisibility(VISIBLE);
                    tagTwoView.setBackgroundDrawable(gradientDrawable);
                    tagTwoView.setText(shopInfo.secondTag);
                }else{
                    tagTwoView.setVisibility(GONE);
                }
            }
            // The enter-shop row needs both the link text and the link itself, and either one
            // being empty hides the row. Only the text is written to a view here.
            if(!TextUtils.isEmpty(shopInfo.linkText)
                    && !TextUtils.isEmpty(shopInfo.link)){
                enterShopLayout.setVisibility(VISIBLE);
                urlView.setText(shopInfo.linkText);
            }else{
                enterShopLayout.setVisibility(GONE);
            }
        }
    }
}
