/*
 * Shows a merchant or brand qualification section built from a ProductDetailsTrustEntity. The view
 * inflates its layout into itself and binds the parts with ButterKnife. setTrust hides every part
 * when the trust list is empty. Otherwise it fills the icon, the title, an optional auth button
 * and a row of trust names. Tapping the info area opens a DetailDialog with a TrustListAdapter,
 * whose item click dismisses that dialog. Tapping the auth button opens a BrandAuthDialog showing
 * the entity's image URL.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.dialog.BrandAuthDialog;
import com.jm.android.selrelor.detail.product.adapter.TrustListAdapter;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustEntity;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustItemEntity;
import com.jm.android.selrelor.views.DetailDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 申明：商户或品牌资质证书
 */
public class ProductDetailTrustView extends LinearLayout {

    @BindView(R.id.trust_view_wraper)
    LinearLayout trustViewWraper;
    @BindView(R.id.v_top_diver)
    View vTopDiver;
    @BindView(R.id.trust_info_layout)
    LinearLayout trustInfoLayout;
    @BindView(R.id.real)
    CompactImageView realImageView;
    @BindView(R.id.displayContext)
    TextView displayContext;
    @BindView(R.id.display_button)
    TextView displayButton;
    @BindView(R.id.trust_view)
    LinearLayout trustView;

    /**
     * The trust-name row added by the latest setTrust call; it is removed and rebuilt on each
     * call.
     */
    private ProductDetailsTrustItemView trustItemView;
    private LayoutInflater inflater = null;
    SelreLorBaseActivity activity;
    /**
     * The dialog most recently opened from the info area. The adapter callback dismisses this
     * instance.
     */
    private DetailDialog trustDialog;

    public ProductDetailTrustView(Context context) {
        this(context, null);
    }

    public ProductDetailTrustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to SelreLorBaseActivity without a check, so other contexts throw
     * ClassCastException. The layout is inflated with this view as root before the fields are
     * bound.
     */
    public ProductDetailTrustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SelreLorBaseActivity) context;
        inflateLayout();
    }

    private void inflateLayout() {
        inflater = LayoutInflater.from(activity);
        // Passing this as root attaches the inflated views as children. Binding must come after,
        // because the fields are looked up in that hierarchy.
        View mContentView = inflater.inflate(R.layout.product_detail_trust_layout, this);
        ButterKnife.bind(this, mContentView);
    }

    /**
     * Removes every child of trustView, including trustItemView. The field keeps its reference,
     * and a later setTrust removes it again with no effect.
     */
    public void clearTrustViews() {
        if (null != trustView && trustView.getChildCount() > 0) {
            trustView.removeAllViews();
        }
    }
    public void setTrust(final ProductDetailsTrustEntity entity) {
        // A null entity leaves the current content and visibility unchanged.
        if (null == entity) {
            return;
        }
        final List<ProductDetailsTrustItemEntity> trustInfoArray = entity.trustInfoArray;
        if (null != trustInfoArray && trustInfoArray.size() > 0) {
            trustViewWraper.setVisibility(VISIBLE);
            trustInfoLayout.setVisibility(VISIBLE);
            trustView.setVisibility(VISIBLE);
            vTopDiver.setVisibility(VISIBLE);

            ImageLoader2.getInstance().loadImage(entity.mLittleIcon, realImageView);
            displayContext.setText(entity.mDisplayTitle);

            // The auth button appears only when the entity has authorisation, and it uses the
            // entity's button text.
            if (entity.isHasAuth) {
                displayButton.setVisibility(VISIBLE);
                displayButton.setText(entity.mButtonText);
            } else {
                displayButton.setVisibility(GONE);
            }

            // Drops the previous row so repeated setTrust calls do not stack trust-name rows.
            if (null != trustItemView) {
                trustView.removeView(trustItemView);
            }
            trustItemView = new ProductDetailsTrustItemView(activity);
            trustItemView.addTrustItems(trustInfoArray);
            // One adapter is made per setTrust call and shared by every dialog opened from the
            // info area until the next call.
            final TrustListAdapter adapter = new TrustListAdapter(activity, entity);
            adapter.setOnTrustClickListener(new TrustListAdapter.OnTrustClickListener() {
                @Override
                public void onTrustClick() {
                    if (null != trustDialog) {
                        trustDialog.dismiss();
                    }
                }
            });
            trustInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != trustInfoArray && trustInfoArray.size() > 0) {
                        // Each tap creates a new dialog and overwrites trustDialog, so the adapter
                        // callback only dismisses the newest one. The dialog is shown first and
                        // then given its title and adapter.
                        trustDialog = new DetailDialog(activity);
                        trustDialog.show();
                        trustDialog.setTitleText(entity.mDisplayTitle);
                        trustDialog.setAdapter(adapter);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            trustView.addView(trustItemView);


            displayButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    BrandAuthDialog dialog = new BrandAuthDialog(activity, entity.mImageUrl);
                    dialog.show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // An empty or null trust list hides the wrapper, info area, name row and top divider
            // together.
            trustViewWraper.setVisibility(GONE);
            trustInfoLayout.setVisibility(GONE);
            trustView.setVisibility(GONE);
            vTopDiver.setVisibility(GONE);
        }
    }
}
