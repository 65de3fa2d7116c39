/*
 * Abstract base view that inflates the video connect layout and keeps references to its
 * containers, error panel and curtain image. The layer fields vcLayerView and mainLayerView are
 * set from outside this class. The methods here forward button and hit-test calls to those layers
 * and return empty results when they are absent. An orientation value, fed by the rotation
 * listener or by setOrientation, decides the error panel's margins. A curtain image covers the
 * video and fades out when hidden.
 */
package com.jm.android.jmav.core.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.view.layer.base.MainLayerView;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.squareup.picasso.Picasso;

/**
 * 视频连麦Layout父类，作为连麦UI的载体
 */
public abstract class JavLayout extends RelativeLayout {

    protected RelativeLayout playerContainer;
    protected ProgressBar reconnectingProgress;
    public LinearLayout errorPipView;
    protected Button stopButton;
    protected Button reconnectButton;
    protected RelativeLayout connectContainer;
    protected TextView networkTipText;
    public ImageView stopLiveIcon;
    protected RelativeLayout mainContainer;
    public ImageView curtainView;

    public VCLayerView vcLayerView;
    public MainLayerView mainLayerView;
    /**
     * Defaults to portrait, is updated by orientationListener or setOrientation, and is read by
     * updateErrorLayoutMargins.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Built in the constructor but not enabled there, so it reports rotations only after enable()
     * is called on it.
     */
    public OrientationEventListener orientationListener;

    // 主连麦窗口存放区大小
    protected Rect portraitVcRect = null;
    /**
     * These stay null until assigned elsewhere; updateErrorLayoutMargins treats both portrait
     * rects being null as no sized areas.
     */
    protected Rect portraitMainRect = null;
    protected Rect landscapeVcRect = null;
    protected Rect landscapeMainRect = null;

    public JavLayout(Context context) {
        this(context, null);
    }

    public JavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JavLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout's children here, so every
        // findViewById call below must come after it.
        LayoutInflater.from(context).inflate(R.layout.av_video_layer_ui, this);

        playerContainer = (RelativeLayout) findViewById(R.id.av_player_container);
        reconnectingProgress = (ProgressBar) findViewById(R.id.pb_reconnecting);
        errorPipView = (LinearLayout) findViewById(R.id.jav_error_pip_view);
        stopButton = (Button) findViewById(R.id.btn_live_stop);
        reconnectButton = (Button) findViewById(R.id.btn_live_reconnect);
        connectContainer = (RelativeLayout) findViewById(R.id.av_connect_container);
        networkTipText = (TextView) findViewById(R.id.tv_live_network_tip);
        stopLiveIcon = (ImageView) findViewById(R.id.stop_live_icon);
        mainContainer = (RelativeLayout) findViewById(R.id.av_main_container);
        curtainView = (ImageView)findViewById(R.id.av_view_curtain);

        orientationListener = new OrientationEventListener(getContext().getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Near-upright and upside-down readings both count as portrait, boundaries
                // included: 30 and 180 give portrait, 90 and 270 give landscape.
                // ORIENTATION_UNKNOWN (-1) matches neither branch and leaves orientation
                // unchanged.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
                        || ((rotation >= 135) && (rotation <= 225)) ) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else if (((rotation > 45) && (rotation < 135))
                        || ((rotation > 225) && (rotation < 315))) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        };
    }

    /**
     * Code 0 hides the panel. Code 1 shows the description with reconnect and stop buttons wired
     * to the two listeners. Code 2 shows the description with a progress bar and no buttons, and
     * any other code changes nothing. The listeners are used only for code 1.
     */
    public void setAbnormalUI(int errorCode, String description, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        switch (errorCode) {
            case 0:
                errorPipView.setVisibility(View.GONE);
                break;
            case 1:
                errorPipView.setVisibility(View.VISIBLE);
                networkTipText.setText(description);
                reconnectingProgress.setVisibility(View.GONE);
                reconnectButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.VISIBLE);
                reconnectButton.setOnClickListener(positiveClickListener);
                stopButton.setOnClickListener(negativeClickListener);
                break;
            case 2:
                errorPipView.setVisibility(View.VISIBLE);
                networkTipText.setText(description);
                reconnectingProgress.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                reconnectButton.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * True only while the panel is VISIBLE; INVISIBLE and GONE both count as not showing.
     */
    public boolean isAbnormalUIShowing() {
        return errorPipView.getVisibility() == View.VISIBLE;
    }

    /**
     * Portrait clears all margins. In landscape, a 100dp bottom margin is set only when neither
     * portrait rect is assigned; otherwise margins are cleared. Any other orientation value
     * reapplies the params unchanged.
     */
    protected void updateErrorLayoutMargins() {
        try {
            RelativeLayout.LayoutParams networkLayoutParam = (RelativeLayout.LayoutParams) errorPipView.getLayoutParams();
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    networkLayoutParam.setMargins(0, 0, 0, 0);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if ((null == portraitMainRect)
                            && (null == portraitVcRect)) {
                        networkLayoutParam.setMargins(0, 0, 0,
                                DisplayUtils.dipToPx(getContext(), 100.0F));
                    } else {
                        networkLayoutParam.setMargins(0, 0, 0, 0);
                    }
                default:
            }
            // Setting the params back makes the view lay out again with the changed margins.
            errorPipView.setLayoutParams(networkLayoutParam);
        } catch (Exception e) {
        }
    }

    /**
     * Both pause and resume do nothing while no connector layer is attached.
     */
    public void pauseVCLayer() {
        if (vcLayerView != null) {
            vcLayerView.hideVCButton();
        }
    }

    public void resumeVCLayer() {
        if(vcLayerView != null) {
            vcLayerView.restoreVCButton();
        }
    }

    public void setVCButton(int visibility) {
        if (vcLayerView != null) {
            vcLayerView.setVCButtonVisibility(visibility);
        }
    }

    /**
     * Returns false when no connector layer is attached; the coordinates are passed to the layer's
     * hit test unchanged.
     */
    public boolean isInVCArea(float x, float y) {
        return vcLayerView != null && vcLayerView.isPointInConnectViews(x,y);
    }

    /**
     * Returns an all-zero Rect when no main layer is attached, so this branch never yields null.
     */
    public Rect getMainLayerRect() {
        Rect retRect;
        if (mainLayerView == null) {
            retRect = new Rect();
        } else {
            retRect = mainLayerView.getMainGLViewSize();
        }
        return retRect;
    }

    public Rect getVCLayerRect() {
        Rect retRect;
        if (vcLayerView == null) {
            retRect = new Rect();
        } else {
            retRect = vcLayerView.getConnectorGLViewSize();
        }
        return retRect;
    }

    /**
     * Overrides the sensor-derived value, but an enabled listener may overwrite it on its next
     * reading.
     */
    public void setOrientation(int sysOrientation) {
        orientation = sysOrientation;
    }

    public void setVCContentView(View view) {
        // Clearing first leaves at most one child in the container, and passing null just empties
        // it.
        connectContainer.removeAllViews();
        if (view != null) {
            connectContainer.addView(view);
        }
    }

    public void setMainContentView(View view) {
        mainContainer.removeAllViews();
        if (view != null) {
            mainContainer.addView(view);
        }
    }

    public void setCurtainViewVisibility(int visibility, int duration) {
        // Only VISIBLE shows the curtain; INVISIBLE is handled like GONE.
        if (visibility == VISIBLE) {
            // Picasso loads asynchronously, so the curtain may become visible before the image
            // from JavRoom.pullUrl arrives.
            Picasso.with(getContext()).load(JavRoom.pullUrl).into(curtainView);
            curtainView.setVisibility(visibility);
        } else {
            // Fades only when the curtain is showing and the duration in milliseconds is positive;
            // otherwise it hides at once.
            if (curtainView.getVisibility() == VISIBLE && duration > 0) {
                AlphaAnimation animation = new AlphaAnimation(1,0);
                animation.setDuration(duration);
                // fillAfter holds alpha 0 after the fade until the end callback hides the view and
                // clears the animation, so it does not flash back to full opacity.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        curtainView.setVisibility(GONE);
                        curtainView.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                curtainView.startAnimation(animation);
            } else {
                // Only the immediate path drops the bitmap; the fade path keeps it.
                curtainView.setImageBitmap(null);
                curtainView.setVisibility(GONE);
            }
        }
    }



}
