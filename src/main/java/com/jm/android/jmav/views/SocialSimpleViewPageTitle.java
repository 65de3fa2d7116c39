/*
 * Renders a white row of equal-width tab titles from a string array and keeps their highlight in
 * step with a ViewPager. setData builds one inflated item per title inside a horizontal
 * LinearLayout. It reads the drawLine, defaultPosition, showCheckIcon and textSize settings only
 * while building, so those setters must be called before setData to affect the items. Tapping an
 * item moves the attached pager and notifies the listener, and the pager's page-selected callback
 * calls setSelectedPosition to recolor the titles. The update methods read child 0 of each item as
 * the title text view and child 1 as an ImageView.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.social.index.views.SocialTitleTextView;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.web.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SocialSimpleViewPageTitle extends RelativeLayout {
    private static final String TAG = SocialSimpleViewPageTitle.class.getSimpleName();

    private OnTitleItemClickListener itemClickListener;

    private ViewPager viewPager;

    private LinearLayout container;

    /**
     * When true, the selected title gets drawLine(true) and the others drawLine(false). When
     * false, drawLine is never called, so each title keeps whatever line state it already has.
     */
    private boolean drawLine = true;

    /**
     * Index shown as selected when setData builds the items; nothing else reads it.
     */
    private int defaultPosition = 0;

    private boolean showCheckIcon = false;

    /**
     * Zero or negative keeps the text size from the item layout, since setData applies only
     * positive values.
     */
    private float textSize = 0.0F;

    /**
     * Only this constructor builds the inner container, and the other two delegate here, so
     * container is set once construction finishes.
     */
    public SocialSimpleViewPageTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // init
        setBackgroundColor(Color.WHITE);

        // add view
        container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container fills the width and wraps its height, and is centered in this layout.
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, rlLp);
    }

    public SocialSimpleViewPageTitle(Context context) {
        this(context, null);
    }

    public SocialSimpleViewPageTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDrawline(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setShowCheckIcon(boolean showCheckIcon) {
        this.showCheckIcon = showCheckIcon;
    }


    /**
     * A null pager is ignored and any earlier pager stays attached. Each call adds one more
     * page-change listener, so passing the same pager twice registers two listeners.
     */
    public void setViewPager(ViewPager pageView) {
        if (pageView != null) {
            this.viewPager = pageView;
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Instrumentation enter and exit hooks wrap the selection handling; only
                    // setSelectedPosition between them changes the view.
                    NBSActionInstrumentation.onPageSelectedEnter(i, this);
                    setSelectedPosition(i);
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Gives the item at pos the selected color and every other item the unselected color.
     * Positions at or beyond the child count are ignored: with 3 items, pos 3 gives 3 + 1 <= 3,
     * which is false, so nothing changes. A pos of -1 passes the check and leaves every item
     * unselected.
     */
    public void setSelectedPosition(int pos) {
        if (container != null && pos + 1 <= container.getChildCount()) {
            int count = container.getChildCount();
            for (int iLoop = 0; iLoop < count ; iLoop ++) {
                LinearLayout rl = (LinearLayout) container.getChildAt(iLoop);
                SocialTitleTextView tv = (SocialTitleTextView) rl.getChildAt(0);
                tv.setTextColor(iLoop == pos ? 0xfffe4070 : 0xff666666);
                if (drawLine) {
                    tv.drawLine(iLoop == pos);
                }
            }
        }
    }

    /**
     * Changes only the item at position and leaves the others as they are. A null or empty value
     * keeps the current text, while the color and line still follow selected.
     */
    public void updateItem(String value, int position, boolean selected) {
        if (container != null && position + 1 <= container.getChildCount()) {
            LinearLayout rl = (LinearLayout) container.getChildAt(position);
            SocialTitleTextView tv = (SocialTitleTextView) rl.getChildAt(0);

            tv.setTextColor(selected ? 0xfffe4070 : 0xff666666);
            if (!TextUtils.isEmpty(value)) {
                tv.setText(value);
            }
            if (drawLine) {
                tv.drawLine(selected);
            }
        }
    }

    /**
     * Shows the unfolding drawable at pos and the folding drawable on every other item. It does
     * nothing while showCheckIcon is false, and setData hides the icon in that case.
     */
    public void setPositionUnfolding(int pos) {
        if (container != null && pos + 1 <= container.getChildCount()) {
            int count = container.getChildCount();
            for (int iLoop = 0; iLoop < count ; iLoop ++) {
                LinearLayout rl = (LinearLayout) container.getChildAt(iLoop);
                ImageView iv = (ImageView) rl.getChildAt(1);
                if (showCheckIcon) {
                    iv.setImageResource(iLoop == pos ? R.drawable.icon_unfolding : R.drawable.icon_folding);
                }
            }
        }
    }

    /**
     * Removes the existing items first, so a null or empty array leaves an empty row. Each item's
     * width is the screen width divided by the title count, with integer division. For example, a
     * 1080-pixel screen with 4 titles gives 270 pixels per item.
     */
    public void setData(String[] titles) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (titles == null || titles.length == 0) {
            return;
        }

        // get item width
        int length = titles.length;
        int itemWith = DensityUtils.getScreenWidth() / length;

        for (int index = 0; index < length; index ++) {
            // get view
            View view = View.inflate(getContext(), com.jm.android.selrelor.R.layout.simple_social_title_item, null);
            String title = titles[index];
            SocialTitleTextView tv = (SocialTitleTextView) view.findViewById(com.jm.android.selrelor.R.id.title_name);
            //set listener
            final int finalIndex = index;
            view.setId(2131301457 + index);
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The recolor happens through the pager's page-selected callback, so with no
                    // pager attached a click does not change the title colors.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(finalIndex);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onTitleItemClick(view, finalIndex);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv.setText(title);
            if (textSize > 0) {
                tv.setTextSize(textSize);
            }

            tv.setTextColor(defaultPosition == index ? 0xfffe4070 : 0xff666666);
            if (drawLine) {
                tv.drawLine(defaultPosition == index );
            }
            ImageView iv = (ImageView) view.findViewById(com.jm.android.selrelor.R.id.title_check);
            if (showCheckIcon) {
                iv.setVisibility(VISIBLE);
            } else {
                iv.setVisibility(GONE);
            }

            tv.getPaint().measureText((String) tv.getText());
            //add view
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWith, dpToPx(40));
            lp.gravity = Gravity.CENTER;
            container.addView(view, lp);
        }
        setVisibility(VISIBLE);
    }

    public int dpToPx(float dpValue) {
        return DisplayUtils.dipToPx(getContext(), dpValue);
    }

    /**
     * Consumes every touch that reaches this layout itself, so touches do not pass to views behind
     * it; item views still get their own clicks first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTitleItemClickListener {
        public void onTitleItemClick(View view, int position);
    }
}
