/*
 * A Fresco drawee view that reads three optional XML attributes (placeholder, circle rounding,
 * corner radius) into fields at construction, and has setters that push those values into the
 * view's drawee hierarchy. Every constructor calls init after the superclass has built the
 * hierarchy. init only records the XML values; it does not apply them to the hierarchy. The two
 * rounding setters read and write the same RoundingParams object held by the hierarchy, so calling
 * roundAsCircle and then roundedCornerRadius keeps both settings. All the scale-type helpers go
 * through one private method, and setImageURI replaces the controller while passing on the
 * previous one.
 */
package com.android.imageloadercompact;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.imageloadercompact.fresco.CompactImageViewStyleables;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class CompactImageView extends SimpleDraweeView {
    /**
     * Stays 0 unless XML supplies a placeholder or setPlaceholderId is called.
     */
    int placeholderId = 0;
    boolean roundAsCircle = false;
    /**
     * Corner radius in whole pixels, as read by getDimensionPixelSize or passed to
     * roundedCornerRadius.
     */
    int roundedCornerRadius = 0;

    public CompactImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CompactImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    public CompactImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CompactImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CompactImageView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * attrs is null for the first two constructors. Each read passes the current field value as
     * its fallback, so an attribute that is absent leaves its default in place.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                CompactImageViewStyleables.CompactImageViewAttrs.styleable);
        try {
            if (typedArray
                    .hasValue(CompactImageViewStyleables.CompactImageViewAttrs.placeholder)) {
                placeholderId = typedArray.getResourceId(
                        CompactImageViewStyleables.CompactImageViewAttrs.placeholder,
                        placeholderId);
            }
            if (typedArray
                    .hasValue(CompactImageViewStyleables.CompactImageViewAttrs.roundAsCircle)) {
                roundAsCircle = typedArray.getBoolean(
                        CompactImageViewStyleables.CompactImageViewAttrs.roundAsCircle,
                        roundAsCircle);
            }
            if (typedArray
                    .hasValue(CompactImageViewStyleables.CompactImageViewAttrs.roundedCornerRadius)) {
                // getDimensionPixelSize converts the dimension to whole pixels, e.g. 8dp at
                // density 2.0 gives 16.
                roundedCornerRadius = typedArray
                        .getDimensionPixelSize(
                                CompactImageViewStyleables.CompactImageViewAttrs.roundedCornerRadius,
                                roundedCornerRadius);
            }
        } finally {
            // The TypedArray goes back to the system pool; recycling it in finally means this also
            // happens when a read throws.
            typedArray.recycle();
        }
    }

    /**
     * Returns the view itself, which is an ImageView through SimpleDraweeView.
     */
    protected ImageView getImageView() {
        return this;
    }

    /**
     * 圆形或者矩形
     * 
     * @return 圆形true，默认false
     */
    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    /**
     * 占位图
     * 
     * @return 占位图id 默认为0
     */
    public int getPlaceholderId() {
        return placeholderId;
    }

    /**
     * 圆角半径
     * 
     * @return 圆角半径 默认为0
     */
    public int getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    /**
     * 设置占位图
     */
    public void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
        // Applies the new placeholder to the hierarchy right away; invalidate then asks for a
        // redraw.
        getHierarchy().setPlaceholderImage(this.placeholderId);
        invalidate();
    }

    /**
     * set round as circle status
     */
    public void roundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        // The hierarchy may return null when no rounding has been configured yet, so a fresh
        // params object is created on first use.
        if (null == roundingParams) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(this.roundAsCircle);
        // Setting the params back is what makes the hierarchy apply the change.
        hierarchy.setRoundingParams(roundingParams);
        invalidate();
    }

    /**
     * set the round corner radius
     */
    public void roundedCornerRadius(int roundedCornerRadius) {
        this.roundedCornerRadius = roundedCornerRadius;
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (null == roundingParams) {
            roundingParams = new RoundingParams();
        }
        // One radius is used for all four corners; any circle flag already in the reused params is
        // kept.
        roundingParams.setCornersRadius(this.roundedCornerRadius);
        hierarchy.setRoundingParams(roundingParams);
        invalidate();
    }

    /**
     * set the scale type: center
     */
    public void setScaleTypeCenter() {
        setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
    }

    /**
     * set the scale type: center crop
     */
    public void setScaleTypeCenterCrop() {
        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * set the scale type: focus crop
     */
    public void setScaleTypeFocusCrop() {
        setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
    }

    /**
     * set the scale type: center inside
     */
    public void setScaleTypeCenterInside() {
        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    /**
     * set the scale type: fit center
     */
    public void setScaleTypeFitCenter() {
        setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * set the scale type: fit start
     */
    public void setScaleTypeFitStart() {
        setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
    }

    /**
     * set the scale type: fit end
     */
    public void setScaleTypeFitEnd() {
        setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
    }

    /**
     * set the scale type: fit xy
     */
    public void setScaleTypeFitXY() {
        setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    }

    /**
     * set scale style
     */
    private void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        // Every scale-type helper ends here; the scale type applies to the actual image, not to
        // the placeholder.
        getHierarchy().setActualImageScaleType(scaleType);
    }

    /**
     * Passing the current controller as the old one lets the builder reuse it for the new uri
     * instead of starting from nothing.
     */
    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setController(getControllerBuilder().setCallerContext(
                callerContext).setUri(uri).setOldController(getController())
                .build());
    }
}
