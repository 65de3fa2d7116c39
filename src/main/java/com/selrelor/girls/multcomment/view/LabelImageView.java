/*
 * Shows an image with movable tag overlays placed on top of it, plus a second set of clickable
 * mark overlays. updateLabel creates one LabelView per PostImageLabel and keeps it in both
 * blogLabels and labelMap, and every add or remove path must update both. Each label's viewSize
 * holds its anchor point in image coordinates. setLabelPos turns that point into a view position,
 * and drags write back into it. imageWidth and imageHeight must be set before labels are added,
 * because sizing, clamping and dragging all read them. setLabels manages the separate
 * LabelMarkView overlays and sends their clicks through the Router.
 */
package com.selrelor.girls.multcomment.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.PostImageLabel;
import com.selrelor.uiwidget.labelmark.LabelMarkView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LabelImageView extends RelativeLayout {

    /**
     * Exposed publicly so callers can load the image straight into the inner view.
     */
    public CompactImageView imageView;
    RelativeLayout parentLayout;
    Context context;
    /**
     * Position of imageView inside parentLayout, captured when a label is first added. Drag bounds
     * are measured from this origin.
     */
    float imagePositionX;
    float imagePositionY;
    float imageWidth;
    float imageHeight;
    /**
     * Labels in insertion order. hideAllLabels and removeAllLabels walk this list, so it must
     * mirror labelMap's keys.
     */
    List<PostImageLabel> blogLabels = new ArrayList<>();
    /**
     * Read on every touch event, so toggling it takes effect at once for labels that already
     * exist.
     */
    private boolean labelTouchEnabled;
    Map<PostImageLabel, LabelView> labelMap = new HashMap<>();
    /**
     * No-op default, so the long-press delete path can call it without a null check.
     */
    private LabelRemovedListener labelRemovedListener = new LabelRemovedListener() {
        @Override
        public void onLabelRemoved(PostImageLabel label) {

        }
    };
    private List<LabelMarkView> labelMarkViews;
    private List<LabelMarkView.Label> labelMarks;
    private LabelActionListener labelActionListener;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.gb_label_image, this);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        imageView = (CompactImageView) findViewById(R.id.writeText_img);
        imageView.setScaleTypeFitXY();
        setLabelEnabled(true);
    }

    public void setPlaceholderId(int placeholderId) {
        imageView.setPlaceholderId(placeholderId);
    }

    public void setScaleTypeCenterCrop() {
        imageView.setScaleTypeCenterCrop();
    }

    public LabelView getLabelView(PostImageLabel blogLabel) {
        return labelMap.get(blogLabel);
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * 添加标签
     */
    @SuppressLint("NewApi")
    public void updateLabel(PostImageLabel label, boolean needValidate) {
        // Uses the label's equals, so updating a label that is already shown only repositions it
        // rather than stacking a second view.
        if (!blogLabels.contains(label)) {
            imagePositionX = imageView.getX();
            imagePositionY = imageView.getY();
            blogLabels.add(label);
            final LabelView labelView = new LabelView(context);
            // Passes a ratio rather than pixels. For example, an imageWidth of 540 on a
            // 1080-pixel-wide screen gives 0.5.
            labelView.setWidth(imageWidth / ScreenUtils.getScreenWidth(context));
            labelView.setLabel(label);
            labelView.setLayoutChangeable(labelTouchEnabled);
            MyGestureDetectorListener listener = new MyGestureDetectorListener();
            listener.setTargetView(labelView);
            final GestureDetector detector = new GestureDetector(context, listener);
            labelView.setDetector(detector);
            labelView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false while disabled lets the touch fall through to views
                    // underneath.
                    return labelTouchEnabled ? labelView.getDetector().onTouchEvent(event) : false;
                }
            });

            labelMap.put(label, labelView);
            parentLayout.addView(labelView);
            // Called after addView so the label view has layout params when setLabelPos reads
            // their width and height.
            setLabelPos(labelView, needValidate);

            labelView.setTypeChangeListener(new LabelView.TypeChangeListener() {

                @Override
                public void onTypeChanged(LabelView v) {
                    // Removing and re-adding puts the view last among parentLayout's children, so
                    // it draws on top. The position is then re-validated because the new type can
                    // change the view's size and anchor.
                    parentLayout.removeView(v);
                    parentLayout.addView(v);
                    setLabelPos(v, true);
                }
            });
        } else {
            LabelView labelView = getLabelView(label);
            if (labelView != null) {
                List<Integer> layoutList = labelView.getLayoutList(label);
                // If the label view's current layout is not among those allowed for this label,
                // the label falls back to layout 0 before being re-applied.
                if (!layoutList.contains(labelView.layout)) {
                    label.layout = 0;
                }
                labelView.setLabel(label);
                setLabelPos(labelView, true);
            }
        }
    }

    public void setLabelEnabled(boolean enabled) {
        labelTouchEnabled = enabled;
        // Only affects labels already created. Labels added later read labelTouchEnabled in
        // updateLabel.
        Iterator<LabelView> icon = labelMap.values().iterator();
        while (icon.hasNext()) {
            icon.next().setLayoutChangeable(labelTouchEnabled);
        }
    }

    /**
     * Handles drag, tap and long press for one LabelView. Each label gets its own instance, so the
     * accumulated offsets are never shared.
     */
    private class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        private LabelView targetView;
        float mDx = 0f;
        float mDy = 0f;
        /**
         * Counts scroll events so movement is applied only on every second one.
         */
        private int current = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is required for GestureDetector to deliver the later
            // scroll and tap callbacks.
            mDx = 0f;
            mDy = 0f;
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            current++;
            // distanceX is the previous position minus the current one, so subtracting it gives
            // the movement in screen direction.
            mDx -= distanceX;
            mDy -= distanceY;
            // Clamps the pending offset so the whole view stays inside the image. For example,
            // with the image at x=0 and width 300, and the view at x=100 with width 50, mDx is
            // limited to the range -100 to 150.
            mDx = calPosition(
                    imagePositionX - targetView.getX(),
                    imagePositionX + imageWidth - (targetView.getX() + targetView.getWidth()),
                    mDx);
            mDy = calPosition(
                    imagePositionY - targetView.getY(),
                    imagePositionY + imageHeight - (targetView.getY() + targetView.getHeight()),
                    mDy);
            // On odd events the offset only accumulates and is applied together with the next
            // event. viewSize moves by the same amount as the view, so a later setLabelPos keeps
            // the dragged position.
            if (current % 2 == 0) {
                targetView.getLabel().viewSize.x += mDx;
                targetView.getLabel().viewSize.y += mDy;

                targetView.setX(targetView.getX() + mDx);
                targetView.setY(targetView.getY() + mDy);
                mDx = 0f;
                mDy = 0f;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            targetView.actionUp(e);
            return true;
        }

        /**
         * Returns x limited to the range from left to right. It assumes left is not greater than
         * right.
         */
        private float calPosition(float left, float right, float x) {
            return x < left ? left : (x > right ? right : x);
        }

        public void setTargetView(LabelView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Asks for confirmation before deleting. On confirm, the view is detached, the label
            // is dropped from both collections, and the listener is notified.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage("确定要删除这个标签吗？")
                    .setTitle("提示")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            parentLayout.removeView(targetView);
                            removeLabel(targetView.getLabel());
                            labelRemovedListener.onLabelRemoved(targetView.getLabel());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
            dialog.show();
        }
    }

    @SuppressLint("NewApi")
    private void setLabelPos(LabelView lable, boolean needValidate) {
        if (needValidate) {
            // validate
            int width = lable.getLayoutParams().width;
            int height = lable.getLayoutParams().height;
            float top = lable.getCenterY();
            float bottom = height - lable.getCenterY();
            float left = lable.getCenterX();
            float right = width - lable.getCenterX();
            // Clamps the anchor x to the range from centerX to imageWidth minus (width minus
            // centerX). For example, with a width of 200, centerX of 20 and imageWidth of 500, the
            // range is 20 to 320.
            if (lable.getLabel().viewSize.x < left) {
                lable.getLabel().viewSize.x = left;
            } else if (imageWidth - lable.getLabel().viewSize.x < right) {
                lable.getLabel().viewSize.x = imageWidth - right;
            }
            if (lable.getLabel().viewSize.y < top) {
                lable.getLabel().viewSize.y = top;
            } else if (imageHeight - lable.getLabel().viewSize.y < bottom) {
                lable.getLabel().viewSize.y = imageHeight - bottom;
            }
        }
        // With left and top set to zero, setX and setY below become offsets measured directly from
        // the parent's origin.
        lable.setLeft(0);
        lable.setTop(0);
        lable.setX(lable.getLabel().viewSize.x - lable.getCenterX());
        lable.setY(lable.getLabel().viewSize.y - lable.getCenterY());
    }

    public void hideAllLabels() {
        for (int i = 0; i < blogLabels.size(); i++) {
            hideLabel(blogLabels.get(i));
        }
    }

    /**
     * The label must have been added through updateLabel. Otherwise the map lookup returns null
     * and this throws.
     */
    public void hideLabel(PostImageLabel label) {
        labelMap.get(label).setVisibility(View.GONE);
    }

    /**
     * labelMap.remove returns the view, so one call both drops the mapping and finds what to
     * detach.
     */
    public void removeLabel(PostImageLabel label) {
        blogLabels.remove(label);
        LabelView view = labelMap.remove(label);
        parentLayout.removeView(view);
    }

    public void removeAllLabels() {
        // Detaches views first, then clears both collections together so they stay in step.
        for (int i = 0; i < blogLabels.size(); i++) {
            PostImageLabel blogLabel = blogLabels.get(i);
            LabelView labelView = labelMap.get(blogLabel);
            if (labelView != null) {
                parentLayout.removeView(labelView);
            }
        }
        blogLabels.clear();
        labelMap.clear();
    }

    public List<PostImageLabel> getLabels() {
        // Returns the live internal list, so changes made through it bypass labelMap.
        return blogLabels;
    }

    public interface LabelRemovedListener {
        void onLabelRemoved(PostImageLabel label);
    }

    public void setLabelRemovedListener(LabelRemovedListener listener) {
        labelRemovedListener = listener;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**************************新增标签*************************************************/

    public void setLabels(List<LabelMarkView.Label> labels) {
        // Stored so the click listeners read the current list at click time rather than the list
        // that existed when the view was created.
        this.labelMarks = labels;
        if (labelMarkViews == null) {
            labelMarkViews = new ArrayList<>();
        } else {
            // Hides every pooled view first. Views beyond the new label count stay hidden, and the
            // rest are reused in order.
            for (LabelMarkView labelMarkView : labelMarkViews) {
                labelMarkView.setVisibility(GONE);
            }
        }

        if (labels == null) {
            // A null list leaves all mark views hidden.
            return;
        }

        for (int i = 0; i < labels.size(); i++) {
            final LabelMarkView.Label label = labels.get(i);
            // Captured index. A reused view at position i reports labelMarks.get(i) from whatever
            // list is current.
            final int index = i;
            LabelMarkView labelMarkView;
            if (i < labelMarkViews.size()) {
                labelMarkView = labelMarkViews.get(i);
            } else {

                labelMarkView = new LabelMarkView(getContext());
                // New mark views go directly into this layout, not into parentLayout, so
                // removeAllLabels does not touch them.
                addView(labelMarkView);
                labelMarkViews.add(labelMarkView);
                labelMarkView.bindLabelActionListener(new LabelMarkView.LabelActionListener() {
                    @Override
                    public void onClickIcon() {
                        LabelMarkView.Label label = labelMarks.get(index);
                        // Notifies the optional listener first, then always navigates to the
                        // label's scheme.
                        if (labelActionListener != null) {
                            labelActionListener.onLabelClick(label);
                        }
                        Router.create(label.scheme).start(getContext());
                    }

                    @Override
                    public void onClickName() {
                        LabelMarkView.Label label = labelMarks.get(index);
                        if (labelActionListener != null) {
                            labelActionListener.onLabelClick(label);
                        }
                        Router.create(label.scheme).start(getContext());
                    }
                });
            }
            // Resets the position before setData, because a reused view may carry an offset from
            // earlier data.
            labelMarkView.setX(0);
            labelMarkView.setY(0);
            labelMarkView.setData(label);
        }

    }

    public interface LabelActionListener {
        void onLabelClick(LabelMarkView.Label label);
    }

    /**
     * 给标签点击事件添加支持;
     *
     * @param labelActionListener 事件监听器
     */
    public void bindLabelActionListener(LabelActionListener labelActionListener) {
        this.labelActionListener = labelActionListener;
    }
}
