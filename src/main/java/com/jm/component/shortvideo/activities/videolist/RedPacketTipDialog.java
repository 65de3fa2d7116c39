/*
 * Draws three full-screen overlays (received, common image and progress) inside the activity's
 * content FrameLayout. Each is inflated on first use and found again by its root id, so later
 * calls reuse the same view. Every show call makes its overlay visible, blocks touches to the
 * content beneath, fills in its texts and binds its buttons to the given TipActionListener. A
 * button hides the overlay and then calls onConfirm or onCancel. This class hides overlays but
 * does not remove them.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RedPacketTipDialog {
    private Activity activity;
    private FrameLayout rootLayout;

    public RedPacketTipDialog(Activity activity) {
        this.activity = activity;
        // The activity's content frame; all overlays are added to it as children.
        this.rootLayout = (FrameLayout) activity.findViewById(android.R.id.content);
    }

    /**
     * Both callbacks run after the overlay has been hidden; confirm-type buttons call onConfirm
     * and close buttons call onCancel.
     */
    public interface TipActionListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Shows nothing if any of the four text arguments is null, while title may be null.
     * Placeholders are plain replacements; for example, amountTip "got {amount}" with amount "5"
     * becomes "got 5".
     */
    public void showGetTip(String title, String amountTip, String amount,
                           String countTip, String count, final TipActionListener listener) {
        if (countTip == null || count == null || amountTip == null || amount == null) {
            return;
        }
        // Reuse depends on the inflated layout's root carrying this id; without it, a new overlay
        // would be added on every call.
        View viewRoot = rootLayout.findViewById(R.id.flayout_redpacket_tip_get_root);
        if (viewRoot == null) {
            viewRoot = ViewUtils.inflate(activity, R.layout.sv_red_packet_get_tip, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(viewRoot, layoutParams);
        }
        viewRoot.setVisibility(View.VISIBLE);
        // Returning true consumes touches that reach the overlay root, so the content beneath
        // cannot be touched while it is visible.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        TextView txtAmountGet = (TextView) viewRoot.findViewById(R.id.txt_amount_get);
        TextView txtCountGet = (TextView) viewRoot.findViewById(R.id.txt_count_get);
        TextView txtTitleGet = (TextView) viewRoot.findViewById(R.id.txt_title_get);

        txtAmountGet.setText(amountTip.replace("{amount}", amount));
        txtCountGet.setText(countTip.replace("{count}", count));
        txtTitleGet.setText(title);

        // A final copy, so the anonymous listeners below can hide this overlay.
        final View finalViewRoot = viewRoot;
        viewRoot.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewRoot.findViewById(R.id.txt_confirm_get).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null imgUrl shows nothing. isLogin picks the confirm label (a login label or an
     * acknowledgement label).
     */
    public void showCommonTip(boolean isShowBtn, String imgUrl, boolean isLogin, final TipActionListener listener) {
        if (imgUrl == null) {
            return;
        }
        View viewRoot = rootLayout.findViewById(R.id.flayout_redpacket_tip_common_root);
        if (viewRoot == null) {
            viewRoot = ViewUtils.inflate(activity, R.layout.sv_red_packet_common_tip, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(viewRoot, layoutParams);
        }
        viewRoot.setVisibility(View.VISIBLE);
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        TextView txtConfirmCommon = (TextView) viewRoot.findViewById(R.id.txt_confirm_common);
        CompactImageView imgCommon = (CompactImageView) viewRoot.findViewById(R.id.img_common);
        imgCommon.setImageURI(imgUrl);
        txtConfirmCommon.setText(isLogin ? "登录" : "我知道了");

        final View finalViewRoot = viewRoot;

        // Without buttons, a tap on the image confirms. With buttons, the image listener is
        // cleared, because the reused view may still hold one from an earlier call.
        if (!isShowBtn) {
            imgCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finalViewRoot.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            imgCommon.setOnClickListener(null);
        }

        // The listener is bound even when the button is hidden; it fires only when the button is
        // visible.
        txtConfirmCommon.setVisibility(isShowBtn ? View.VISIBLE: View.GONE);
        txtConfirmCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View imgClose = viewRoot.findViewById(R.id.img_close);
        // The close button follows isShowBtn too, so a tip without buttons can be dismissed only
        // through its image.
        imgClose.setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A groupNum of 0 returns early, which keeps the percentage below from dividing by zero.
     */
    public void showProgressTip(String title, String countTip, String amountTip,
                                int todayWatchNum,
                                int groupNum,
                                final TipActionListener listener) {
        if (countTip == null || amountTip == null || groupNum == 0) {
            return;
        }
        View viewRoot = rootLayout.findViewById(R.id.flayout_redpacket_tip_progress_root);
        if (viewRoot == null) {
            viewRoot = ViewUtils.inflate(activity, R.layout.sv_red_packet_progress_tip, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(viewRoot, layoutParams);
        }
        viewRoot.setVisibility(View.VISIBLE);
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView txtProgress = (TextView) viewRoot.findViewById(R.id.txt_progress);
        TextView txtNumProgress = (TextView) viewRoot.findViewById(R.id.txt_num_progress);
        TextView txtPriceProgress = (TextView) viewRoot.findViewById(R.id.txt_price_progress);
        TextView txtConfirmProgress = (TextView) viewRoot.findViewById(R.id.txt_confirm_progress);
        TextView txtTitleProgress = (TextView) viewRoot.findViewById(R.id.txt_progress_title);

        txtTitleProgress.setText(title);
        txtNumProgress.setText(countTip);
        txtPriceProgress.setText(amountTip);
        // Integer division rounds down: 2 of 3 gives 66, shown as "66%" because "%%" prints a
        // literal percent sign.
        txtProgress.setText(String.format("%s%%", Integer.valueOf(todayWatchNum * 100 / groupNum)));
        // The button is enabled only when the count equals groupNum exactly. A disabled view does
        // not fire its click listener, so confirm can only be reached at a full count.
        if (todayWatchNum == groupNum) {
            txtConfirmProgress.setEnabled(true);
            txtConfirmProgress.setBackgroundResource(R.drawable.redpacket_btn_bg);
            txtConfirmProgress.setTextColor(Color.WHITE);
        } else {
            txtConfirmProgress.setEnabled(false);
            txtConfirmProgress.setBackgroundResource(R.drawable.redpacket_btn_unenable_bg);
            txtConfirmProgress.setTextColor(Color.parseColor("#E6333333"));
        }

        final View finalViewRoot = viewRoot;
        txtConfirmProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Close hides the overlay and calls onCancel, whatever the progress.
        viewRoot.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finalViewRoot.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
