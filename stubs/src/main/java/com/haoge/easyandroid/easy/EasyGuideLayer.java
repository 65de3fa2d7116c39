// Stand-in for EasyAndroid (com.haoge.easyandroid): a guide layer that dims an activity and shows item views beside anchor views.
package com.haoge.easyandroid.easy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shown over the activity's decor view. The listener hears true when the layer shows and false
 * when it goes; a click outside the items dismisses it when so set.
 */
public class EasyGuideLayer {

    public static final Companion a = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public EasyGuideLayer a(Activity activity) {
            return new EasyGuideLayer(activity);
        }
    }

    /** What the item listeners get: a() dismisses the layer. */
    public interface Controller {
        void a();
    }

    private final Activity activity;
    private final List<i> items = new ArrayList<>();
    private int backgroundColor;
    private boolean dismissOnClickOutside;
    private Function1<? super Boolean, Unit> listener;
    private LayerView layer;

    private EasyGuideLayer(Activity activity) {
        this.activity = activity;
    }

    public EasyGuideLayer a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public EasyGuideLayer a(boolean dismissOnClickOutside) {
        this.dismissOnClickOutside = dismissOnClickOutside;
        return this;
    }

    public EasyGuideLayer a(Function1<? super Boolean, Unit> listener) {
        this.listener = listener;
        return this;
    }

    public EasyGuideLayer a(i item) {
        items.add(item);
        return this;
    }

    /** Shows the layer; nothing when it is showing or the activity is finishing. */
    public void a() {
        if (layer != null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new LayerView(activity);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.invoke(true);
        }
    }

    private void dismiss() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (listener != null) {
            listener.invoke(false);
        }
    }

    @SuppressLint("ViewConstructor")
    private final class LayerView extends FrameLayout implements Controller {

        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final View[] views = new View[items.size()];
        private final RectF[] anchors = new RectF[items.size()];

        LayerView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (int n = 0; n < items.size(); n++) {
                final i item = items.get(n);
                View view;
                if (item.layoutId != 0) {
                    view = LayoutInflater.from(context).inflate(item.layoutId, this, false);
                } else {
                    ImageView image = new ImageView(context);
                    if (item.imageId != 0) {
                        image.setImageResource(item.imageId);
                    }
                    view = image;
                }
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                if (item.clickListener != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.clickListener.invoke(LayerView.this);
                        }
                    });
                }
                if (item.attachedListener != null) {
                    item.attachedListener.invoke(view, this);
                }
                views[n] = view;
                anchors[n] = new RectF();
            }
        }

        @Override
        public void a() {
            dismiss();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int[] own = new int[2];
            getLocationInWindow(own);
            int[] at = new int[2];
            for (int n = 0; n < views.length; n++) {
                i item = items.get(n);
                View view = views[n];
                item.anchor.getLocationInWindow(at);
                RectF anchor = anchors[n];
                anchor.set(at[0] - own[0], at[1] - own[1], at[0] - own[0] + item.anchor.getWidth(),
                        at[1] - own[1] + item.anchor.getHeight());
                int x = (int) anchor.left;
                int y = (int) anchor.top;
                switch (item.gravity) {
                    case Gravity.TOP:
                        y = (int) anchor.top - view.getMeasuredHeight();
                        break;
                    case Gravity.LEFT:
                        x = (int) anchor.left - view.getMeasuredWidth();
                        break;
                    case Gravity.RIGHT:
                        x = (int) anchor.right;
                        break;
                    default:
                        y = (int) anchor.bottom;
                        break;
                }
                Point offset = new Point();
                if (item.offsetProvider != null) {
                    item.offsetProvider.invoke(offset, new RectF(anchor), view);
                }
                x += offset.x;
                y += offset.y;
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            for (int n = 0; n < views.length; n++) {
                if (items.get(n).highLightShape != 0) {
                    canvas.drawRect(anchors[n], clear);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (int n = 0; n < views.length; n++) {
                i item = items.get(n);
                if (item.highLightShape != 0 && anchors[n].contains(event.getX(), event.getY())) {
                    if (item.clickListener != null) {
                        item.clickListener.invoke(this);
                    }
                    return true;
                }
            }
            if (dismissOnClickOutside) {
                dismiss();
            }
            return true;
        }
    }
}
