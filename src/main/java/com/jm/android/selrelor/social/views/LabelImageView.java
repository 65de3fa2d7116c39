/*
 * Overlays tag views on an image inside a RelativeLayout, with one LabelView per BlogLabel.
 * addLabel builds the view and records it in both the labels list and the labelViews map. It adds
 * the view to parentLayout, then places it through constrainToBounds, which can pull the label's
 * centre point inside imageWidth by imageHeight and positions the view around that point. Each
 * view has its own GestureDetector, which gets touches only while labels are enabled: dragging
 * moves the label, a tap goes to the LabelView, and a long press asks whether to delete it. Sizing
 * and clamping both read the image size, so the setters should run before labels are added.
 */
package com.jm.android.selrelor.social.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.jmav.util.BaseTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelImageView extends RelativeLayout {
    ImageView writeTextImage;
    RelativeLayout parentLayout;
    /**
     * Position of writeTextImage, captured each time a new label is added. It serves as the
     * image's origin when clamping drags.
     */
    float originX, originY;
    /**
     * Image size in pixels, zero until the setters are called.
     */
    float imageWidth, imageHeight;
    /**
     * 可编辑标签
     **/
    private boolean labelEnabled;
    /**
     * labels keeps insertion order for getLabels and getProductIds, and labelViews maps each label
     * to its view. addLabel, removeLabel and clearLabels update both together.
     */
    List<BlogLabel> labels = new ArrayList<>();
    Map<BlogLabel, LabelView> labelViews = new HashMap<>();
    /**
     * Starts as a no-op so the delete path can notify without a null check.
     */
    private LabelRemovedListener removedListener = new LabelRemovedListener() {
        @Override
        public void onLabelRemoved(BlogLabel removedLabel) {
        }
    };
    Context context;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout into this view, and labels start out editable.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.social_label_image, this);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        writeTextImage = (ImageView) findViewById(R.id.writeText_img);
        setLabelEnabled(true);
    }

    public ImageView getWriteTextImage() {
        return writeTextImage;
    }


    public LabelView getLabelView(BlogLabel label) {
        return labelViews.get(label);
    }

    public void setImageWidth(float width) {
        this.imageWidth = width;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * A label not yet present gets a new view, gesture handling and an optional clamp. If
     * constrainToImage is false, its x and y are used as given. A label already present only has
     * its view refreshed and is always clamped.
     */
    @SuppressLint("NewApi")
    public void addLabel(final BlogLabel label, boolean constrainToImage) {
        if (!labels.contains(label)) {
            originX = writeTextImage.getX();
            originY = writeTextImage.getY();
            labels.add(label);
            final LabelView labelView = new LabelView(context);
            // The image width is converted from pixels to dip before it is given to the label
            // view.
            labelView.setWidth(BaseTool.pxToDip(context, imageWidth));
            labelView.setLabel(label);
            labelView.setLayoutChangeable(labelEnabled);
            LabelGestureListener detectorListener = new LabelGestureListener();
            detectorListener.setTargetView(labelView);
            GestureDetector detector = new GestureDetector(context, detectorListener);
            labelView.setDetector(detector);
            // labelEnabled is checked on each touch, so a later setLabelEnabled takes effect at
            // once. Returning false leaves the event unconsumed.
            labelView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (labelEnabled) {
                        return labelView.getDetector().onTouchEvent(event);
                    } else {
                        return false;
                    }
                }
            });
            labelViews.put(label, labelView);
            // The view is added before constrainToBounds because addView gives it layout params,
            // and constrainToBounds reads their width and height.
            parentLayout.addView(labelView);

            constrainToBounds(labelView, constrainToImage);
            // After a type change, removing and re-adding the view moves it to the top of
            // parentLayout's child order, and the clamp runs again for its new size.
            labelView.setTypeChangeListener(new LabelView.OnTypeChangeListener() {
                @Override
                public void onTypeChanged(final LabelView labelView) {
                    parentLayout.removeView(labelView);
                    parentLayout.addView(labelView);
                    constrainToBounds(labelView, true);
                }
            });
        } else {

            LabelView labelView = getLabelView(label);
            if (labelView != null) {
                List<Integer> layoutList = labelView.getColumnIds(label);
                // If the view's current layoutType is not among the label's column ids,
                // label.layout is reset to 0 before the view is refreshed.
                if (!layoutList.contains(labelView.layoutType)) {
                    label.layout = 0; //恢复
                }
                labelView.setLabel(label);
                constrainToBounds(labelView, true);
            }
        }
    }

    /**
     * Applies to the views that already exist, and addLabel passes the flag to every later view.
     */
    public void setLabelEnabled(boolean enable) {
        labelEnabled = enable;
        for (LabelView labelView : labelViews.values()) {
            labelView.setLayoutChangeable(labelEnabled);
        }
    }

    @SuppressLint("NewApi")
    private void constrainToBounds(LabelView labelView, boolean constrainToImage) {
        if (constrainToImage) {
            int labelWidth = labelView.getLayoutParams().width;
            int labelHeight = labelView.getLayoutParams().height;
            float topMuchY = labelView.getCenterY();
            float topMuchHeight = labelHeight - labelView.getCenterY();
            float leftMuchX = labelView.getCenterX();
            float leftMuchWidth = labelWidth - labelView.getCenterX();

            if (labelView.getLabel().x < leftMuchX) { // 此时label.x为label中心坐标，直接与leftMuchX比较

                labelView.getLabel().x = leftMuchX;
            } else if ((imageWidth - labelView.getLabel().x) < leftMuchWidth) {
                labelView.getLabel().x = imageWidth - leftMuchWidth;
            }
            if (labelView.getLabel().y < topMuchY) {

                labelView.getLabel().y = topMuchY;
            } else if ((imageHeight - labelView.getLabel().y) < topMuchHeight) {
                labelView.getLabel().y = imageHeight - topMuchHeight;
            }
        }

        // With left and top at 0, setX and setY place the view at exactly the anchor minus the
        // centre offset.
        labelView.setLeft(0);
        labelView.setTop(0);
        labelView.setX(labelView.getLabel().x - labelView.getCenterX());
        labelView.setY(labelView.getLabel().y - labelView.getCenterY());
    }

    public void removeLabel(BlogLabel label) {
        labels.remove(label);
        LabelView labelView = labelViews.remove(label);
        parentLayout.removeView(labelView);
    }

    /**
     * Each view is taken out of parentLayout before both collections are emptied.
     */
    public void clearLabels() {
        for (int i = 0; i < labels.size(); i++) {
            BlogLabel label = labels.get(i);
            LabelView labelView = labelViews.get(label);
            if (labelView != null) {
                parentLayout.removeView(labelView);
            }
        }
        labels.clear();
        labelViews.clear();
    }

    public List<BlogLabel> getLabels() {
        return labels;
    }

    /**
     * 返回所有标签中的商品id
     */
    public ArrayList<String> getProductIds() {
        // There is one entry per label, in label order, with null or repeated product ids kept as
        // they are.
        ArrayList<String> pids = new ArrayList<String>(labels.size());
        for (BlogLabel blogLabel : labels) {
            pids.add(blogLabel.product_id);
        }
        return pids;
    }

    public void setLabelRemovedListener(LabelRemovedListener listener) {
        removedListener = listener;
    }

    public interface LabelRemovedListener {
        public void onLabelRemoved(BlogLabel removedLabel);
    }

    /**
     * Each label view gets its own listener instance, and setTargetView runs before the detector
     * receives touches.
     */
    private class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
        private LabelView targetView;
        /**
         * These offsets collect scroll movement that has not been applied yet. scrollCount decides
         * which events apply it.
         */
        float offsetX = 0, offsetY = 0;
        private int scrollCount = 0;

        @Override
        public void onLongPress(MotionEvent e) {
            new AlertDialog.Builder(context)
                    .setMessage("确定要删除这个标签吗？")
                    .setTitle("提示")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming removes the view and both collection entries, then passes the
                    // label to removedListener.
                    dialog.dismiss();
                    parentLayout.removeView(targetView);
                    removeLabel(targetView.getLabel());
                    removedListener.onLabelRemoved(targetView.getLabel());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).create().show();
        }

        @Override
        public boolean onDown(MotionEvent event) {
            offsetX = 0;
            offsetY = 0;
            // Returning true lets onTouch consume ACTION_DOWN, so the view receives the rest of
            // the gesture.
            return true;
        }

        @Override
        @SuppressLint("NewApi")
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            scrollCount++;
            // distanceX is the previous point minus the current one, so subtracting it follows the
            // finger.
            offsetX -= distanceX;
            offsetY -= distanceY;
            // The bounds keep the view inside the image area. With originX 0, imageWidth 720, a
            // view at x 500 and width 200, the range is -500 to 20, so an offset of 50 becomes 20.
            offsetX = clamp(originX - targetView.getX(), (originX + imageWidth)
                    - (targetView.getX() + (targetView.getWidth())), offsetX);
            offsetY = clamp(originY - targetView.getY(), (originY + imageHeight)
                    - (targetView.getY() + (targetView.getHeight())), offsetY);

            // The move is applied only on every second scroll event, so offsets from the odd event
            // carry into the even one. The label model and the view shift by the same amount, then
            // the offsets reset.
            if (scrollCount % 2 == 0) {
                targetView.getLabel().x += offsetX;
                targetView.getLabel().y += offsetY;
                targetView.setX(targetView.getX() + offsetX);
                targetView.setY(targetView.getY() + offsetY);
                offsetX = 0;
                offsetY = 0;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Taps are passed to the LabelView to handle.
            targetView.handleTouch(e);
            return true;
        }

        /**
         * 约束或者夹取值范围，避免label超出边界
         */
        private float clamp(float min, float max, float value) {
            // The lower bound is tested first, so a value below min returns min before max is
            // checked.
            if (value < min) {
                return min;
            }
            if (value > max) {
                return max;
            }
            return value;
        }

        public void setTargetView(LabelView labelView) {
            this.targetView = labelView;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
