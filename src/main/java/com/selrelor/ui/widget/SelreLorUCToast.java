/*
 * Shows short text messages in a platform Toast that uses a custom inflated layout instead of the
 * default one. The static makeText factories create an instance, set its text and duration, and
 * return it; callers then call show. The constructor catches any exception while inflating or
 * creating the Toast. If that happens, mToast stays null, every setter and show silently do
 * nothing, and the getters return 0 or null. By default the toast spans the screen width at the
 * bottom, raised 88dp, and its text is centred with 45dp margins on each side.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.ui.R;

public class SelreLorUCToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * Null when construction failed; every public method checks it first.
     */
    private Toast mToast;

    private TextView mContentView;

    private View mView;

    /**
     * 弹出 Toast 的水平偏移
     */
    private static final int MARGIN_HORIZONTAL = 45;

    /**
     * 弹出 Toast 的垂直偏移
     */
    private static final int OFFSET_Y = 88;

    public static SelreLorUCToast makeText(Context context, CharSequence text) {
        return makeText(context, text, LENGTH_SHORT);
    }

    /**
     * The duration is passed straight to the platform Toast, so LENGTH_SHORT and LENGTH_LONG are
     * the expected values.
     */
    public static SelreLorUCToast makeText(Context context, CharSequence text, int duration) {
        SelreLorUCToast toast = new SelreLorUCToast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static SelreLorUCToast makeText(Context context, int resId, int duration) {
        SelreLorUCToast toast = new SelreLorUCToast(context);
        toast.setText(resId);
        toast.setDuration(duration);
        return toast;
    }

    private SelreLorUCToast(Context context) {
        try {
            // The view is built before the Toast exists, so if creating the Toast fails, mView is
            // set while mToast stays null.
            mView = createDefaultView(context);
            mToast = new Toast(context);
            mToast.setView(mView);
            setToastDefaultParams(context);
        } catch (Exception ex) {
            // Failures are only printed; the instance is still returned and acts as a no-op.
            ex.printStackTrace();
        }
    }

    /**
     *  设置 Toast 显示的默认参数
     * @param context
     */
    private void setToastDefaultParams(Context context) {

        if (null != mToast) {
            // FILL_HORIZONTAL stretches the toast across the screen; the y offset raises it 88dp
            // above the bottom edge.
            mToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0,
                    DisplayUtils.dipToPx(context, OFFSET_Y));
        }
    }

    /**
     * 创建 Toast 的默认视图
     *
     * @param context 上下文
     * @return  Toast View
     */
    private View createDefaultView(Context context) {

        LayoutInflater inflate = LayoutInflater.from(context);

        LinearLayout contextView = (LinearLayout) inflate.inflate(R.layout.selrelor_uc_toast, null);

        // The layout must contain a TextView with id content, or the cast or the later
        // setLayoutParams call fails and the constructor's catch leaves mToast null.
        mContentView = (TextView) contextView.findViewById(R.id.content);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER;

        // Equal left and right margins keep the centred text clear of the screen edges on the
        // full-width toast.
        params.rightMargin = DisplayUtils.dipToPx(context, MARGIN_HORIZONTAL);

        params.leftMargin = DisplayUtils.dipToPx(context, MARGIN_HORIZONTAL);

        mContentView.setLayoutParams(params);

        return contextView;
    }

    public void setDuration(int duration) {

        if (null != mToast) {
            mToast.setDuration(duration);
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (null != mToast) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show() {
        if (null != mToast) {
            mToast.show();
        }
    }

    public void cancel() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (null != mToast) {
            mToast.setMargin(horizontalMargin, verticalMargin);
        }
    }

    public void setText(int resId) {
        // Both the Toast and the text view must exist; otherwise the text is dropped.
        if (null != mToast && null != mContentView) {
            mContentView.setText(resId);
        }
    }

    public void setText(CharSequence s) {
        if (null != mToast && null != mContentView) {
            mContentView.setText(s);
        }
    }

    public int getYOffset() {
        return (null != mToast) ? mToast.getYOffset() : 0;
    }

    public int getXOffset() {
        return (null != mToast) ? mToast.getXOffset() : 0;
    }

    public View getView() {
        // Returns null when the Toast is missing, even if the view was inflated.
        return (null != mToast) ? mView : null;
    }

    public float getVerticalMargin() {
        return (null != mToast) ? mToast.getVerticalMargin() : 0;
    }

    public float getHorizontalMargin() {
        return (null != mToast) ? mToast.getHorizontalMargin() : 0;
    }

    public int getGravity() {
        return (null != mToast) ? mToast.getGravity() : 0;
    }

    public int getDuration() {
        return (null != mToast) ? mToast.getDuration() : 0;
    }
}
