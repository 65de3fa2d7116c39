/*
 * Shows a certificate title and image, sizing the image to the screen width minus its margins
 * while keeping the image's aspect ratio. initView inflates the layout into this LinearLayout,
 * binds the fields and builds one Fresco controller listener. setCertAuthInfo sets the title and
 * passes the image URI to loadCertImage, which builds a controller carrying that listener. When
 * the final image is set, the listener reads the image size and calls resizeCert, which updates
 * the layout params and makes this view visible.
 */
package com.jm.android.selrelor.detail.product.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.CertAuthorizationInfo;
import com.jm.android.selrelor.tools.DensityUtils;

public class DetailCertView extends LinearLayout {
    private LayoutInflater inflater = null;

    @BindView(R.id.tv_cert_title)
    TextView tvCertTitle;
    @BindView(R.id.civ_cert)
    CompactImageView civCert;

    /**
     * Created once in initView and reused by every controller that loadCertImage builds.
     */
    private BaseControllerListener<ImageInfo> controllerListener;

    public DetailCertView(Context context) {
        this(context, null);
    }

    public DetailCertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DetailCertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detail_cert_view, this);
        setOrientation(VERTICAL);
        // Looks up the bound fields inside this view, so it must run after inflate has added the
        // children.
        ButterKnife.bind(this);
        controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                onFinalImageSetInternal(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                onIntermediateImageSetInternal(id, imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load only reaches the base listener, so the view's size and visibility
                // stay unchanged.
                super.onFailure(id, throwable);
            }

            // Resizes the certificate view to the loaded image's aspect ratio
            public void onFinalImageSetInternal(String id, ImageInfo imageInfo, Animatable animatable) {
                int imageHeight = imageInfo.getHeight();
                int imageWidth = imageInfo.getWidth();
                // The size is applied before the base callback runs.
                resizeCert(imageWidth, imageHeight);
                super.onFinalImageSet(id, imageInfo, animatable);
            }

            public void onIntermediateImageSetInternal(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

        };

    }

    /**
     * Example: with a 1080 px screen, margins of 30 + 30 and an 800x600 image, the width is 1020
     * and the height is (int)(1020 * 600 / 800f) = 765. The float divisor keeps the ratio from
     * being truncated by integer division.
     */
    void resizeCert(int width, int height){
        // LayoutParams resolves to LinearLayout.LayoutParams through inheritance, so this cast
        // works only if civCert's params are of that type.
        LayoutParams layoutParams = (LayoutParams) civCert.getLayoutParams();
        int leftRightMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        int suitableCertWidth = DensityUtils.getScreenWidth(getContext()) - leftRightMargin;
        layoutParams.width = suitableCertWidth;
        int suitableCertHeight = (int) (suitableCertWidth * height / (float)width);
        layoutParams.height = suitableCertHeight;
        civCert.setLayoutParams(layoutParams);

        // The view is made visible here, after a loaded image has given it its size.
        setVisibility(VISIBLE);
    }

    public void setCertAuthInfo(CertAuthorizationInfo certAuthInfo){
        if(certAuthInfo != null){
            // Empty title or image fields are skipped and the previous content stays; a null info
            // does nothing.
            if(!TextUtils.isEmpty(certAuthInfo.getTitle())){
                tvCertTitle.setText(certAuthInfo.getTitle());
            }
            if(!TextUtils.isEmpty(certAuthInfo.getContentImg())){
                loadCertImage(certAuthInfo.getContentImg());
            }
        }
    }

    public void loadCertImage(String uri){
        if(!TextUtils.isEmpty(uri)){
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            // Loading is asynchronous, and resizeCert runs later through controllerListener once
            // the final image is set.
            ImageLoader2.getInstance().loadImage(mDraweeController, civCert);
        }
    }
}
