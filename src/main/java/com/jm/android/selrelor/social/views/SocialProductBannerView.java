/*
 * Shows the products linked to a show, either as a single product row or, for two or more, as a
 * horizontal RecyclerView, and stays hidden while there is nothing to show. The host first stores
 * a showId and source with setRequestParam. Each onRequest then hides old content if that showId
 * differs from the last loaded one and starts a network load. On success the reply is used only if
 * its showId still matches requestShowId, so a late reply for an earlier show is dropped. Accepted
 * products are copied into the shared list and displayed, and the ad listener is told that content
 * appeared.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmvdplayer.simple.SimpleAdForProduct;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialDetailProductRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.recyclerview.adapter.SocialProductAdapter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SocialProductBannerView extends FrameLayout implements SimpleAdForProduct.OnRequestProductListener {

    Context context;
    private View rootView;
    private RecyclerView productList;
    private LinearLayout singleProduct;
    private SimpleAdForProduct.OnShowADListener showADListener;
    /**
     * requestShowId is the show currently wanted, and loadedShowId is the show whose products were
     * last accepted. Comparing the two in onRequest decides whether old content must be hidden
     * first.
     */
    private String requestShowId;
    private String requestSource;
    /**
     * Reused across replies: it is cleared and refilled on each accepted one.
     */
    List<SocialDetailRsp.Products> products = new ArrayList<>();
    private String loadedShowId;

    public SocialProductBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SocialProductBannerView(Context context) {
        this(context, null);
    }

    public SocialProductBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.social_product_binner, this, false);
        this.productList = (RecyclerView) rootView.findViewById(R.id.rv_product_multi);
        this.singleProduct = (LinearLayout) rootView.findViewById(R.id.layout_product_single);
        addView(rootView);
        // Starts hidden; nothing shows until a request succeeds with at least one product.
        hideAll();
    }

    private void showProducts(List<SocialDetailRsp.Products> productsList) {
        // An empty or null list changes no visibility, so whatever is currently shown or hidden
        // stays that way.
        if (productsList != null && !productsList.isEmpty()) {
            if (rootView == null) {
                return;
            }
            rootView.setVisibility(VISIBLE);
            // Each branch hides the other layout. hideAll, called from onRequest when the
            // showId changes, resets both.
            if (productsList.size() == 1) {
                final SocialDetailRsp.Products product = productsList.get(0);
                productList.setVisibility(GONE);
                showSingleProduct(product);
            } else {
                singleProduct.setVisibility(GONE);
                productList.setVisibility(VISIBLE);
                // A new layout manager and adapter are created on each call, so the list reflects
                // exactly the products passed in.
                productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                productList.setAdapter(new SocialProductAdapter(productsList));
            }
            // Reported after either layout is made visible, and only when there was at least one
            // product.
            if (showADListener != null) {
                showADListener.onShowAD();
            }
        }
    }

    private void hideAll() {
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
        if (productList != null) {
            productList.setVisibility(GONE);
        }
        if (singleProduct != null) {
            singleProduct.setVisibility(GONE);
        }
    }

    private void showSingleProduct(final SocialDetailRsp.Products product) {
        if (product != null) {
            singleProduct.setVisibility(VISIBLE);
            ImageView iconGroup = (ImageView) singleProduct.findViewById(R.id.iv_product_icon);
            TextView description = (TextView) singleProduct.findViewById(R.id.tv_product_description);
            TextView price = (TextView) singleProduct.findViewById(R.id.tv_product_price);
            loadImage(iconGroup, product.image);
            bindText(description, product.name);
            bindText(price, "¥" + product.price);
            // The listener captures this product, and a later call replaces it, so a click opens
            // the URL of the product shown last.
            singleProduct.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLSchemeEngine.openScheme(context, product.productUrl);
                }
            });
        }

    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // Skips the load for a missing view, an empty URL or a missing context. Picasso shows the
        // placeholder until the image arrives.
        if (imageView == null || TextUtils.isEmpty(imageUrl) || context == null) {
            return;
        }
        Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.social_default_img)
                .into(imageView);
    }

    private void bindText(TextView textView, String text) {
        // A null text leaves the view's previous text in place.
        if (textView == null || text == null) {
            return;
        }
        textView.setText(text);
    }

    private void requestProducts(String showId, String source) {
        // Without both a showId and a source no request is made, so the view stays as onRequest
        // left it.
        if (TextUtils.isEmpty(showId) || TextUtils.isEmpty(source) || context == null) {
            return;
        }

        // When offline, the platform helper reports it and no request is sent.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.notifyNetworkUnavailable(context);
            return;
        }

        // The view's context must be a SelreLorBaseActivity; otherwise this cast throws
        // ClassCastException.
        SocialShowApi.loadProduct((SelreLorBaseActivity) context, showId, source, new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                // Errors and failures fall back to the listener's base handling, and the view
                // keeps its current state.
                super.onError(e);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialDetailProductRsp rsp = (SocialDetailProductRsp) getRsp(data);
                // Example: after setRequestParam("B", s), a reply carrying showId "A" fails this
                // check and is ignored, while one carrying "B" records B as loaded.
                if (rsp != null && TextUtils.equals(requestShowId, rsp.showId)) {
                    loadedShowId = rsp.showId;
                    products.clear();
                    // A null rsp.products leaves the list empty.
                    if (rsp.products != null) {
                        products.addAll(rsp.products);
                    }
                    showProducts(products);
                }
            }
        });

    }

    public void setOnShowADListener(SimpleAdForProduct.OnShowADListener onShowADListener) {
        this.showADListener = onShowADListener;
    }

    @Override
    public void onRequest() {
        // Hides old products only when a different show is requested; re-requesting the loaded
        // show keeps them visible while the reload runs.
        if (!TextUtils.equals(loadedShowId, requestShowId)) {
            hideAll();
        }
        requestProducts(requestShowId, requestSource);
    }

    /**
     * Only stores the values; they take effect on the next onRequest.
     */
    public void setRequestParam(String requestShowId, String requestSource) {
        this.requestShowId = requestShowId;
        this.requestSource = requestSource;
    }
}
