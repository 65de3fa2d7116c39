/*
 * Draws a selection indicator under a row of tab views and, while the tabs scroll, slides and
 * recolors it toward the next tab. Callers pass the current position and fractional offset through
 * setScrollPosition, which invalidates the view. onDraw then picks a color from the colorizer,
 * blended with the next tab's color, and asks calculateIndicatorRect for horizontal bounds fitted
 * to the visible text or image inside the tab. The bar and its rounded ends are drawn along the
 * bottom edge, followed by a full-width bottom border. Tabs are expected to be ViewGroups whose
 * first or second child holds the tab's content.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtil2;

public class SlidingTabStrip
  extends LinearLayout
{
  private final Paint bottomBorderPaint;
  private SlidingTabLayout.TabColorizer customColorizer;
  private final ColorArrayScheme defaultColorScheme;
  /**
   * Extra width in pixels added to a scaled image's measured width, so image tabs get an indicator
   * slightly wider than the picture itself.
   */
  int imageSpacing = DensityUtil2.dipToPx(10.0F);
  private final Paint indicatorPaint;
  private Rect indicatorRect;
  /**
   * Fraction of the way from selectedPosition toward the next tab; any value above 0 makes both
   * the color blend and the bounds interpolation look at the next tab.
   */
  private float positionOffset;
  private int selectedPosition;
  private final int selectedIndicatorColor;
  private final int selectedIndicatorThickness;
  private final int bottomBorderThickness;
  
  public SlidingTabStrip(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public SlidingTabStrip(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public SlidingTabStrip(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // LinearLayout normally skips onDraw; without this the indicator would never be painted.
    setWillNotDraw(false);
    // Pixel density used to turn the dp constants into pixels, e.g. 2dp at density 3.0 gives an
    // indicator thickness of 6px.
    float f = getResources().getDisplayMetrics().density;
    TypedValue localTypedValue = new TypedValue();
    // Resolves the theme's colorPrimary with references followed, so data holds the final color;
    // withAlpha keeps its RGB and replaces the alpha, and the result only colors the bottom border
    // paint.
    paramContext.getTheme().resolveAttribute(R.attr.colorPrimary, localTypedValue, true);
    this.selectedIndicatorColor = withAlpha(localTypedValue.data, (byte)38);
    this.defaultColorScheme = new ColorArrayScheme();
    // A single-entry array, so every position maps to the same color until setIndicatorColors
    // replaces it.
    this.defaultColorScheme.setIndicatorColors(new int[] { -13388315 });
    this.bottomBorderThickness = ((int)(0.0F * f));
    this.bottomBorderPaint = new Paint();
    this.bottomBorderPaint.setColor(this.selectedIndicatorColor);
    this.selectedIndicatorThickness = ((int)(2.0F * f));
    this.indicatorPaint = new Paint();
    this.indicatorPaint.setAntiAlias(true);
    this.indicatorPaint.setStyle(Paint.Style.FILL);
    this.indicatorRect = new Rect();
  }
  
  private static int blendColors(int paramInt1, int paramInt2, float paramFloat)
  {
    // Per-channel linear mix that weights the first color by the ratio and the second by 1 -
    // ratio; alpha is dropped because Color.rgb yields an opaque color. Example: reds 200 and 100
    // at ratio 0.25 give 200*0.25 + 100*0.75 = 125.
    float f2 = 1.0F - paramFloat;
    float f1 = Color.red(paramInt1);
    float f3 = Color.red(paramInt2);
    float f4 = Color.green(paramInt1);
    float f5 = Color.green(paramInt2);
    float f6 = Color.blue(paramInt1);
    float f7 = Color.blue(paramInt2);
    return Color.rgb((int)(f1 * paramFloat + f3 * f2), (int)(f4 * paramFloat + f5 * f2), (int)(f6 * paramFloat + f7 * f2));
  }
  
  // Measures the visible content (text or scaled image) of the selected tab and,
  // while scrolling, interpolates the bounds toward the next tab's content.
  private void calculateIndicatorRect(Rect paramRect)
  {
    int nextContentWidth = 0;
    int childCount = getChildCount();
    // Precondition: selectedPosition must index an existing child, and that child must be a
    // ViewGroup; a tab with no children returns early, leaving paramRect with its previous bounds.
    ViewGroup selectedTab = (ViewGroup)getChildAt(this.selectedPosition);
    if (selectedTab.getChildCount() == 0) {
      return;
    }
    View selectedContent = selectedTab.getChildAt(0);
    // Fallback bounds: the whole first child of the tab, in this strip's coordinates.
    float left = selectedTab.getLeft() + selectedContent.getLeft();
    float right = selectedContent.getWidth() + left;
    // When the first child is GONE, the second child is measured instead; if there is no second
    // child, selectedContent becomes null and the rect is not updated at the end.
    if (selectedContent.getVisibility() == View.GONE) {
      selectedContent = selectedTab.getChildAt(1);
    }
    if ((selectedContent != null) && (selectedContent.getVisibility() == View.VISIBLE))
    {
      int contentWidth;
      int contentOffset;
      if ((selectedContent instanceof ImageView))
      {
        Drawable drawable = ((ImageView)selectedContent).getDrawable();
        if ((drawable instanceof GlideBitmapDrawable))
        {
          Bitmap bitmap = ((GlideBitmapDrawable)drawable).getBitmap();
          if (bitmap != null)
          {
            float bitmapWidth = bitmap.getWidth();
            // The bitmap is scaled to the view's height with its aspect ratio kept, then
            // imageSpacing is added; a 200x100 bitmap in a 50px tall view gives 100px plus
            // spacing, centered by halving the leftover width. Only Glide bitmap drawables are
            // measured; any other drawable leaves the width at 0 and the full view width is used.
            contentWidth = (int)(selectedContent.getHeight() * 1.0F / (bitmap.getHeight() * 1.0F) * bitmapWidth) + this.imageSpacing;
            contentOffset = (selectedContent.getWidth() - contentWidth) / 2;
          }
          else
          {
            contentWidth = 0;
            contentOffset = 0;
          }
        }
        else
        {
          contentWidth = 0;
          contentOffset = 0;
        }
      }
      else if ((selectedContent instanceof TextView))
      {
        TextView textView = (TextView)selectedContent;
        // Text tabs use the painted width of the text, so the indicator hugs the label rather than
        // the whole TextView.
        contentWidth = (int)textView.getPaint().measureText(textView.getText().toString());
        contentOffset = (selectedContent.getWidth() - contentWidth) / 2;
      }
      else
      {
        contentWidth = 0;
        contentOffset = 0;
      }
      // A zero offset (content fills the view or was not measured) keeps the view's own left edge;
      // a zero measured width keeps the view's full width.
      left = selectedTab.getLeft() + selectedContent.getLeft();
      if (contentOffset != 0) {
        left = contentOffset + selectedTab.getLeft();
      }
      right = selectedContent.getWidth() + left;
      if (contentWidth != 0) {
        right = contentWidth + left;
      }
    }
    // Interpolation only happens when a next tab exists, so the last tab never blends. An empty
    // next tab returns without setting paramRect.
    if ((this.positionOffset > 0.0F) && (this.selectedPosition < childCount - 1))
    {
      ViewGroup nextTab = (ViewGroup)getChildAt(this.selectedPosition + 1);
      if (nextTab.getChildCount() == 0) {
        return;
      }
      View nextContent = nextTab.getChildAt(0);
      if (nextContent.getVisibility() == View.GONE) {
        nextContent = nextTab.getChildAt(1);
      }
      if ((nextContent != null) && (nextContent.getVisibility() == View.VISIBLE))
      {
        int nextOffset;
        if ((nextContent instanceof ImageView))
        {
          Drawable drawable = ((ImageView)nextContent).getDrawable();
          if ((drawable instanceof GlideBitmapDrawable))
          {
            Bitmap bitmap = ((GlideBitmapDrawable)drawable).getBitmap();
            if (bitmap != null)
            {
              float bitmapWidth = bitmap.getWidth();
              int scaledWidth = (int)(nextContent.getHeight() * 1.0F / (bitmap.getHeight() * 1.0F) * bitmapWidth);
              nextContentWidth = this.imageSpacing + scaledWidth;
              nextOffset = (nextContent.getWidth() - nextContentWidth) / 2;
            }
            else
            {
              nextOffset = 0;
            }
          }
          else
          {
            nextOffset = 0;
          }
        }
        else if ((nextContent instanceof TextView))
        {
          TextView textView = (TextView)nextContent;
          nextContentWidth = (int)textView.getPaint().measureText(textView.getText().toString());
          nextOffset = (nextContent.getWidth() - nextContentWidth) / 2;
        }
        else
        {
          nextOffset = 0;
        }
        float nextLeft = nextTab.getLeft() + nextContent.getLeft();
        if (nextOffset != 0) {
          nextLeft = nextTab.getLeft() + nextOffset;
        }
        // Both edges are interpolated linearly: at offset 0.5 with left 100 and nextLeft 300, the
        // left edge lands at 200. The right edge mixes the same way, using the next content's
        // measured width when known and its view width otherwise.
        float leftPart = (1.0F - this.positionOffset) * left;
        left = this.positionOffset * nextLeft + leftPart;
        float rightPart = (1.0F - this.positionOffset) * right;
        right = rightPart + (nextContent.getWidth() + nextLeft) * this.positionOffset;
        if (nextContentWidth != 0) {
          right = rightPart + (nextLeft + nextContentWidth) * this.positionOffset;
        }
      }
    }
    if (selectedContent != null) {
      // Horizontal edges are shifted by the strip's left padding; the vertical edges follow the
      // content view, though onDraw only uses left and right.
      paramRect.set((int)left + getPaddingLeft(), getPaddingTop() + selectedTab.getTop() + selectedContent.getTop(), (int)right + getPaddingLeft(), selectedTab.getTop() + getPaddingTop() + selectedContent.getTop() + selectedContent.getHeight());
    }
  }
  
  private static int withAlpha(int paramInt, byte paramByte)
  {
    // Keeps the RGB channels of paramInt and replaces its alpha with paramByte.
    return Color.argb(paramByte, Color.red(paramInt), Color.green(paramInt), Color.blue(paramInt));
  }
  
  void setIndicatorColors(int... paramVarArgs)
  {
    // Clearing customColorizer makes onDraw fall back to the default scheme, which then cycles
    // through these colors by position.
    this.customColorizer = null;
    this.defaultColorScheme.setIndicatorColors(paramVarArgs);
    invalidate();
  }
  
  void setScrollPosition(int paramInt, float paramFloat)
  {
    // Only stores the position and offset; the indicator actually moves in the onDraw that this
    // invalidation triggers.
    this.selectedPosition = paramInt;
    this.positionOffset = paramFloat;
    invalidate();
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    int height = getHeight();
    int childCount = getChildCount();
    SlidingTabLayout.TabColorizer colorizer;
    // A custom colorizer, when set, takes precedence over the array scheme.
    if (this.customColorizer != null) {
      colorizer = this.customColorizer;
    } else {
      colorizer = this.defaultColorScheme;
    }
    if (childCount > 0)
    {
      int color = colorizer.getIndicatorColor(this.selectedPosition);
      // During a scroll toward an existing next tab the color is mixed, weighting the next tab's
      // color by positionOffset; at offset 0.25 the result is 25% next color and 75% current
      // color.
      if ((this.positionOffset > 0.0F) && (this.selectedPosition < childCount - 1))
      {
        int nextColor = colorizer.getIndicatorColor(this.selectedPosition + 1);
        if (color != nextColor) {
          color = blendColors(nextColor, color, this.positionOffset);
        }
      }
      this.indicatorPaint.setColor(color);
      calculateIndicatorRect(this.indicatorRect);
      // indicator bar with a round cap at each end
      paramCanvas.drawRect(this.indicatorRect.left + this.selectedIndicatorThickness, height - this.selectedIndicatorThickness, this.indicatorRect.right - this.selectedIndicatorThickness, height, this.indicatorPaint);
      // Each cap is a circle whose radius equals the thickness, centered on the bottom edge one
      // thickness in from an end, so the rounded ends reach exactly indicatorRect.left and right;
      // only their upper halves lie inside the view.
      paramCanvas.drawCircle(this.indicatorRect.left + this.selectedIndicatorThickness, height, this.selectedIndicatorThickness, this.indicatorPaint);
      paramCanvas.drawCircle(this.indicatorRect.right - this.selectedIndicatorThickness, height, this.selectedIndicatorThickness, this.indicatorPaint);
    }
    // The bottom border spans the full width, has height bottomBorderThickness, and is drawn even
    // when there are no tabs.
    paramCanvas.drawRect(0.0F, height - this.bottomBorderThickness, getWidth(), height, this.bottomBorderPaint);
  }
  
  /**
   * Default colorizer backed by a plain array set through setIndicatorColors.
   */
  private static class ColorArrayScheme
    implements SlidingTabLayout.TabColorizer
  {
    private int[] colors;
    
    @Override
    public final int getIndicatorColor(int paramInt)
    {
      // Positions wrap around the array: with three colors, position 4 uses colors[1]. An empty
      // array makes the modulo throw ArithmeticException.
      return this.colors[(paramInt % this.colors.length)];
    }
    
    void setIndicatorColors(int... paramVarArgs)
    {
      // Stores the caller's array itself, so later changes to that array show up on the next draw.
      this.colors = paramVarArgs;
    }
  }
}
