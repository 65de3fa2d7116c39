/*
 * A ProgressBar whose track and fill are rounded rectangles, with colors and corner radius read
 * from XML attributes. The one- and two-argument constructors chain to the three-argument one,
 * which stores the context, reads the attributes and only then builds the drawables, since the
 * drawables use the values just read. The fill sits in a ClipDrawable layered over the track, so
 * the bar's progress decides how much of the fill shows.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.jm.android.selrelor.ResourceIds;

public class QAProgressBar extends ProgressBar {
    /**
     * Defaults kept when the matching attribute is absent; a radius of 0 gives square corners.
     */
    private int borderColor = Color.LTGRAY;
    private int progressColor = Color.RED;
    private float cornerRadius = 0;
    private int duration = 500;
    /**
     * Assigned in the constructor before readAttributes, which needs it to obtain the styled
     * attributes.
     */
    private final Context context;

    public QAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initDrawables();
    }

    public QAProgressBar(Context context) {
        // Passes a null attribute set and defStyleAttr 0 down the constructor chain.
        this(context, null);
    }

    public QAProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.CellInputStyleable.qaProgressBar);   //将一些属性值放入数组

        // Indices 0 to 3 are positions in the qaProgressBar styleable array, so their order must
        // match that array; getDimension returns pixels.
        borderColor = typedArray.getColor(0, borderColor);
        progressColor = typedArray.getColor(1, progressColor);
        cornerRadius = typedArray.getDimension(2, cornerRadius);
        duration = typedArray.getInt(3, duration);
        // Recycled only after all four reads, since a recycled TypedArray must not be read again.
        typedArray.recycle();
    }

    private void initDrawables() {
        Drawable bg = createBackgroundDrawable();
        Drawable progress = createProgressDrawable();
        // The clip shows the fill from the left in proportion to its level (0 to 10000); for
        // example progress 30 of max 100 gives level 3000, so the left 30% shows.
        ClipDrawable clip = new ClipDrawable(progress, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        // 绑定背景和进度
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bg, clip});
        // These platform ids let ProgressBar find the track layer and the layer whose level it
        // sets.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
    }


    private Drawable createBackgroundDrawable() {
        return createRoundDrawable(cornerRadius, borderColor);
    }

    private Drawable createProgressDrawable() {
        return createRoundDrawable(cornerRadius, progressColor);
    }

    /**
     * 创建圆角 Drawable
     */
    private Drawable createRoundDrawable(float radius, int color) {
        ShapeDrawable drawable = new ShapeDrawable();
        // The radius is already in pixels and is only rounded. For example, 12.4 px gives 12
        // px.
        radius = Math.round(radius);    // 已是像素单位
        // Eight values give the x and y radius for each of the four corners, so every corner is
        // rounded the same.
        float[] radii = {radius, radius, radius, radius,
                radius, radius, radius, radius};
        // Null inset and inner radii give a solid filled shape rather than a ring.
        drawable.setShape(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }


}
