/*
 * A radial vote menu: a round menu icon sits at the left, vertically centered, and tapping it fans
 * up to five vote buttons out on a half circle to its right or folds them back. setItemDataList
 * rebuilds the buttons from a VoteArea, storing each one's angle in its view tag; toggle animates
 * one fraction between 0 and 1, and computeX and computeY turn that fraction times expandDistance
 * plus the angle into each button's position. A tapped button routes to its vote URL and then
 * tells the ItemClickListener its position.
 */
package com.jm.component.shortvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.pojo.VoteArea;
import com.jm.component.shortvideo.pojo.VoteTypeBean;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends FrameLayout {
    /**
     * Each entry's tag holds its angle in radians as a Double, read back during the animation.
     */
    private List<FrameLayout> itemViews = new ArrayList<>();
    private List<VoteTypeBean> voteTypes = new ArrayList<>();
    private boolean isOpen = true;
    private boolean animating = false;
    private int menuRadius = ViewUtils.dpToPx(39.5f);
    private int itemRadius = ViewUtils.dpToPx(17f);
    private int circleDistance = ViewUtils.dpToPx(10f);
    /**
     * Center-to-center distance between the menu and a fully expanded button, which leaves
     * circleDistance between their edges.
     */
    private int expandDistance = menuRadius + itemRadius + circleDistance;
    /**
     * Width fits the menu plus one button at angle pi/2 to its right; height fits one button above
     * and one below the menu at angles 0 and pi.
     */
    private int measuredWidth = menuRadius * 2 + itemRadius * 2 + circleDistance;
    private int measuredHeight = menuRadius * 2 + itemRadius * 4 + circleDistance * 2;
    private ImageView menuIcon;
    private ItemClickListener itemClickListener;
    public boolean firstLayout = true;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuIcon = new ImageView(context);
        menuIcon.setImageResource(R.drawable.icon_video_toup);
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggle();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always exactly measuredWidth
        // by measuredHeight.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public ImageView getMenuIcon() {
        return menuIcon;
    }

    /**
     * Only recomputes the derived sizes; existing buttons keep their old positions, so call this
     * before setItemDataList.
     */
    public void setDistance(int menuRadius, int itemRadius, int circleDistance) {
        this.menuRadius = menuRadius;
        this.itemRadius = itemRadius;
        this.circleDistance = circleDistance;
        this.expandDistance = this.menuRadius + this.itemRadius + this.circleDistance;
        this.measuredWidth = this.menuRadius * 2 + this.itemRadius * 2 + this.circleDistance;
        this.measuredHeight = this.menuRadius * 2 + this.itemRadius * 4 + this.circleDistance * 2;
    }

    public void setMenuIcon(int resId) {
        menuIcon.setImageResource(resId);
    }

    public void setMenuIcon(Drawable drawable) {
        menuIcon.setImageDrawable(drawable);
    }

    /**
     * While firstLayout is true the argument is not consulted and the menu toggles toward open,
     * first forcing isOpen false if needed; later calls toggle only when the state differs.
     */
    public void setOpen(boolean open) {
        if (firstLayout) {
            if (isOpen) {
                isOpen = false;
                firstLayout = false;
            }
            toggle();
        } else if (isOpen != open) {
            toggle();
        }
    }

    private void toggle() {
        // Taps and setOpen calls during the 500 ms animation are ignored, so two animators never
        // move the buttons at once.
        if (animating) return;
        isOpen = !isOpen;
        animating = true;
        // Opening runs the fraction from 0 to 1, closing from 1 to 0.
        int currentValue = isOpen ? 0 : 1;
        int desValue = isOpen ? 1 : 0;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentValue, desValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < itemViews.size(); i++) {
                    FrameLayout itemView = itemViews.get(i);
                    double radian = (double) itemView.getTag();
                    itemView.setScaleX(fraction);
                    itemView.setScaleY(fraction);
                    itemView.setAlpha(fraction);
                    // Distance from the menu center grows with the fraction; halfway through with
                    // expandDistance 200 px a button sits (int)(100 + 0.5) = 100 px out.
                    itemView.setX(computeX((int) (expandDistance * fraction + 0.5), radian));
                    itemView.setY(computeY((int) (expandDistance * fraction + 0.5), radian));
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        valueAnimator.start();
    }

    private void addItem(final int pos, double radian) {
        FrameLayout vg = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                itemRadius * 2, itemRadius * 2);
        // Initial margins place a new button expanded or collapsed to match isOpen; the animation
        // later moves it with setX and setY.
        lp.topMargin = computeY(isOpen ? expandDistance : 0, radian);
        lp.leftMargin = computeX(isOpen ? expandDistance : 0, radian);
        vg.setTag(radian);
        addView(vg, lp);
        itemViews.add(vg);
        if (pos < voteTypes.size()) {
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(getContext());
            lp2.gravity = Gravity.CENTER;
            vg.addView(iv, lp2);
            // A null vote type still gets a button, but with no image, and its tap only reaches
            // the listener.
            if (voteTypes.get(pos) != null) {
                Glide.with(getContext()).load(voteTypes.get(pos).voteTypeNameUrl).into(iv);
            }
            vg.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (voteTypes.get(pos) != null) {
                        // The vote URL is passed through the login checker before routing; the
                        // listener is told afterwards with the same position.
                        Router.create(LocalSchemaConstants.requestLoginChecker(voteTypes.get
                                (pos).voteTypeUrl)).start(getContext());
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pos);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Top edge of a button whose center lies distance away from the menu center, the angle
     * measured clockwise from straight up; angle 0 at full expandDistance gives measuredHeight/2 -
     * itemRadius - (menuRadius + itemRadius + circleDistance) = 0, the top of the view.
     */
    private int computeY(int distance, double radian) {
        return (int) (measuredHeight / 2 - itemRadius - distance * Math.cos(radian) + 0.5f);
    }

    /**
     * Left edge of the button, with the menu center at x = menuRadius; at angle pi/2 and full
     * expandDistance this is 2 * menuRadius + circleDistance, so the button's right edge meets
     * measuredWidth.
     */
    private int computeX(int distance, double radian) {
        return (int) (menuRadius - itemRadius + distance * Math.sin(radian) + 0.5f);
    }

    public void setItemDataList(VoteArea voteArea) {
        if (menuIcon != null && null != voteArea) {
            Glide.with(getContext()).load(voteArea.voteImgUrl).into(menuIcon);
        }
        // Removes the menu icon too; it is re-added last below so it draws above the buttons.
        removeAllViews();
        itemViews.clear();
        voteTypes.clear();
        if (null != voteArea) {
            voteTypes.addAll(voteArea.voteType);
        }
        List<Double> radians = new ArrayList<>();
        // One to four votes are spread evenly across the right half circle; five use 0, pi/4,
        // pi/2, 3pi/4 and pi, from straight up to straight down. Any other count, zero or more
        // than five, builds no buttons.
        switch (voteTypes.size()) {
            case 1:
                radians.add(Math.PI / 2);
                break;
            case 2:
                radians.add(Math.PI / 3);
                radians.add(Math.PI * 2 / 3);
                break;
            case 3:
                radians.add(Math.PI / 4);
                radians.add(Math.PI / 2);
                radians.add(Math.PI * 3 / 4);
                break;
            case 4:
                radians.add(Math.PI / 5);
                radians.add(Math.PI * 2 / 5);
                radians.add(Math.PI * 3 / 5);
                radians.add(Math.PI * 4 / 5);
                break;
            case 5:
                radians.add(0d);
                radians.add(Math.PI / 4);
                radians.add(Math.PI / 2);
                radians.add(Math.PI * 3 / 4);
                radians.add(Math.PI);
                break;
        }
        for (int i = 0; i < radians.size(); i++) {
            addItem(i, radians.get(i));
        }
        // Sized 2 * menuRadius at the left edge, so its center matches the x = menuRadius used by
        // computeX.
        LayoutParams lp = new LayoutParams(menuRadius * 2, menuRadius * 2);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(menuIcon, lp);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
