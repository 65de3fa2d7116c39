/*
 * Draws a row of white dots for a ViewPager, one per item. The selected dot is a wide flat bar at
 * full opacity, and the others are small round dots at half opacity. bindViewPager rebuilds the
 * dots, resets the selection to the first one and adds a page listener. That listener maps each
 * selected page to a dot with page modulo maxNum, so pagers with more pages than dots wrap around.
 * Changing the dot runs an animation that morphs the old bar back into a dot and the new dot into
 * the bar. With fewer than two items the whole row hides itself.
 */
package com.selrelor.list.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ShoppeIndicator extends FrameLayout {
    public ShoppeIndicator(Context context) {
        this(context, null);
    }

    public ShoppeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * 小圆点集合
     */
    private List<PointView> pointList=new ArrayList<PointView>();
    /**
     * 轮播的数量
     */
    private int maxNum;
    /**
     * 选择的position
     */
    private int selectPos = 0;
    /**
     * The pager and listener from the last bind, removed before binding again
     */
    private ViewPager boundPager;
    private ViewPager.OnPageChangeListener pageListener;

    public void bindViewPager(ViewPager viewPager, int maxNum) {
        // maxNum must be above 0 whenever pages can be selected, because onPageSelected computes
        // page % maxNum.
        this.maxNum = maxNum;
        if (boundPager != null && pageListener != null) {
            // Detaching the listener from the previous bind keeps a rebind from leaving two
            // listeners updating the same dots.
            boundPager.removeOnPageChangeListener(pageListener);
        }
        // A new adapter starts the pager at page 0, so the new dots highlight the first index.
        selectPos = 0;
        setPointView();
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                NBSActionInstrumentation.onPageSelectedEnter(page, this);
                // With 3 dots, page 7 maps to dot 1.
                int position = page % maxNum;
                // Reselecting the current dot skips the animation; both return paths call
                // onPageSelectedExit to pair the Enter call.
                if (ShoppeIndicator.this.selectPos == position) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                updatePointView(ShoppeIndicator.this.selectPos,position);
                // Stored only after updatePointView has received the old value as its last index.
                ShoppeIndicator.this.selectPos = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        boundPager = viewPager;
    }

    /**
     * 构建小圆点
     */
    private void setPointView() {
        //remove
        removeAllViews();
        //构建一个LinearLayout用于存放点
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        //放进去控件
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(6));
        addView(linearLayout, layoutParams1);

        pointList.clear();
        //构建多个点
        setVisibility(maxNum <= 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < maxNum; i++) {
            PointView pointView = new PointView(getContext());
            LinearLayout.LayoutParams layoutParams;
            //假如是当前位置
            if (selectPos==i){
                // Each dot gets layout params and a drawn rect of the same size, because PointView
                // paints its own rect rather than filling its bounds.
                layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(15), UIUtils.dip2px(4));
                pointView.setWidthAndHeight(UIUtils.dip2px(15), UIUtils.dip2px(4));
            }else{
                pointView.setAlpha(0.5f);
                layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(6), UIUtils.dip2px(6));
                pointView.setWidthAndHeight(UIUtils.dip2px(6), UIUtils.dip2px(6));
            }

            // Gaps go only between dots; with 3 dots the row spans 15 + 6 + 6 + 6 + 6 = 39 units,
            // each passed through UIUtils.dip2px.
            if (i != maxNum-1){
                layoutParams.rightMargin=UIUtils.dip2px(6);
            }
            linearLayout.addView(pointView, layoutParams);
            pointList.add(pointView);
        }


    }

    /**
     * 更新小圆点
     * @param last    上一个位置
     * @param current 当前位置
     */
    private void updatePointView(int last, int current) {
        //假如没有点或者点的位置有问题
        if (last < 0 || current < 0 || last > pointList.size() - 1 || current > pointList.size() - 1) {
            return;
        }
        final PointView lastImg = pointList.get(last);
        final PointView currentImg = pointList.get(current);
        // The animation runs from 0 to 1 over 450 ms. At 0.5, both the old and the new dot are
        // 10.5 by 5 at alpha 0.75, the midpoint of the swap.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(450);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float tempPercent=(float)animation.getAnimatedValue();
                //调整上一个点
                LinearLayout.LayoutParams lastlayoutParams = (LinearLayout.LayoutParams) lastImg.getLayoutParams();
                lastlayoutParams.height=UIUtils.dip2px(4.0f + 2.0f * tempPercent);
                lastlayoutParams.width=UIUtils.dip2px(15.0f - 9 * tempPercent);
                lastImg.setLayoutParams(lastlayoutParams);
                lastImg.setWidthAndHeight(UIUtils.dip2px(15.0f - 9 * tempPercent), UIUtils.dip2px(4.0f + 2.0f * tempPercent));
                lastImg.setAlpha(1 - 0.5f*tempPercent);

                //调整当前点
                LinearLayout.LayoutParams currentlayoutParams = (LinearLayout.LayoutParams) currentImg.getLayoutParams();
                currentlayoutParams.height=UIUtils.dip2px(6.0f - 2*tempPercent);
                currentlayoutParams.width=UIUtils.dip2px(6.0f + 9 * tempPercent);
                currentImg.setLayoutParams(currentlayoutParams);
                currentImg.setWidthAndHeight(UIUtils.dip2px(6.0f + 9 * tempPercent), UIUtils.dip2px(6.0f - 2 * tempPercent));
                currentImg.setAlpha(0.5f + 0.5f * tempPercent);
            }
        });
        valueAnimator.start();
    }


    /**
     * As an inner class, each dot keeps a reference to its indicator; its rect is anchored at the
     * top-left and starts at 6 by 6.
     */
    class PointView extends View{
        private Paint paint = new Paint();
        private RectF rect;

        public PointView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            rect = new RectF(0, 0, UIUtils.dip2px(6), UIUtils.dip2px(6));
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A corner radius of 3 turns the 6 by 6 rect into a circle and rounds the ends of the
            // wider bar.
            canvas.drawRoundRect(rect, UIUtils.dip2px(3), UIUtils.dip2px(3), paint);
        }
        public void setWidthAndHeight(int width,int height){
            rect.right=width;
            // Changes only the drawn rect, since the view's bounds come from its layout params;
            // invalidate triggers the redraw.
            rect.bottom=height;
            invalidate();
        }
    }
}
