/*
 * Pay-result popup that shows a title and description from VideoDialogInfo. When both a button
 * word and a jump URL are present, it also shows a button that routes to that URL. With a positive
 * delay_time, the button counts down once per second through countdownHandler and jumps on its own
 * at zero. A tap on the button, dismissal or cancelCountdown stops the countdown. Entrance views
 * and clicks are both reported through trackJumpEntrance.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.uiwidget.UnableQuickClickTextView;

/**
 * 视频跳转
 *
 */

public class VideoJumpDialog extends Dialog {


    Context context;
    ETPayStatus.VideoDialogInfo dialogInfo;
    UnableQuickClickTextView jumpButton;


    public VideoJumpDialog(Context context, ETPayStatus.VideoDialogInfo dialogInfo) {
        super(context, R.style.bf_dialog_translucent);
        this.context = context;
        this.dialogInfo = dialogInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_dialog_payresult_to_shortvideo, null);
        setContentView(layout);

        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            dismiss();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度

        // Back presses and outside touches do nothing, so the dialog ends through the close icon,
        // the jump button, the countdown or an external dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tv_title = (TextView) layout.findViewById(R.id.tv_short_video_title);
        TextView tv_desc = (TextView) layout.findViewById(R.id.tv_short_video_desc);
        jumpButton = (UnableQuickClickTextView) layout.findViewById(R.id.tv_jump_to_short_video);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close_jump_to_short_video);


        // The dismiss callback and the close click event run only when a callback has been set.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();

                    MaterialEvent.clickMaterial(context)
                            .setId("videotask_popup_close")
                            .setName("videotask_popup_close")
                            .setPage("pay_result").send();
                }
            }
        });

        tv_title.setText(dialogInfo.title);
        tv_desc.setText(dialogInfo.desc);
        // The button is hidden when either the word or the URL is empty. Otherwise an entrance
        // view event is sent before any countdown starts.
        if (TextUtils.isEmpty(dialogInfo.btn_word) || TextUtils.isEmpty(dialogInfo.jump_url)) {
            jumpButton.setVisibility(View.GONE);
        } else {
            jumpButton.setVisibility(View.VISIBLE);
            trackJumpEntrance(true, false);
            if (dialogInfo.delay_time > 0) {
                setCountdownText(dialogInfo.delay_time);
                // The message's what field carries the seconds left. With delay_time 3, the button
                // shows 3 now, then the handler shows 2, then 1, then 0 and jumps, three seconds
                // after onCreate.
                countdownHandler.sendEmptyMessageDelayed(dialogInfo.delay_time, 1000);
            } else {
                jumpButton.setText(dialogInfo.btn_word);
            }
        }
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that come too close together are dropped, and taps after the dialog stops
                // showing do nothing. Dismissing after the jump also clears the countdown, so no
                // automatic jump follows.
                if (jumpButton.isFastMultipleClick()) {
                    return;
                }
                if (context == null || !isShowing()) {
                    return;
                }
                Router.create(dialogInfo.jump_url).start(context);
                trackJumpEntrance(false, false);
                dismiss();
            }
        });

        MaterialEvent.viewMaterial(context)
                .setId("videotask_popup_close")
                .setName("videotask_popup_close")
                .setPage("pay_result").send();
    }


    /**
     * Appends the seconds suffix to btn_word and sizes only that suffix at 12dp. With a
     * three-character word and 3 seconds, the seven-character suffix "3(s后跳转)" is spanned from
     * index 3 to 10.
     */
    public void setCountdownText(int delayTime) {
        String time = delayTime + "(s后跳转)";
        SpannableString spannableString = new SpannableString(dialogInfo.btn_word + time);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, spannableString.length() - time.length(),
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpButton.setText(spannableString);
    }

    /**
     * Each tick decrements the count and redisplays it. At zero it routes to jump_url, logs an
     * automatic click and dismisses; otherwise it reposts the new count one second later.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.what--;
            setCountdownText(msg.what);

            if (msg.what == 0) {
                Router.create(dialogInfo.jump_url).start(context);
                trackJumpEntrance(false, true);
                dismiss();
            } else {
                countdownHandler.sendEmptyMessageDelayed(msg.what, 1000); // 更新计时器的文案
            }

        }
    };

    @Override
    public void dismiss() {
        try {
            // Pending ticks are cleared before the window goes away, so no automatic jump fires
            // after dismissal. Exceptions are caught and ignored.
            countdownHandler.removeCallbacksAndMessages(null);
            super.dismiss();
        } catch (Exception e) {
        }
    }

    VideoJumpDismissCallback dismissCallback;

    public void setDismissCallback(VideoJumpDismissCallback disMissCallback) {
        this.dismissCallback = disMissCallback;
    }

    public interface VideoJumpDismissCallback {
        void onDismiss();
    }

    /**
     * 取消倒计时及自动跳转
     */
    public void cancelCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * isViewOrClick true sends a view event; false sends a click event. For a click, isAutoOrClick
     * adds the custom field "{is_auto_jump:1}" for a countdown jump or "{is_auto_jump:0}" for a
     * tap; for a view, isAutoOrClick is ignored.
     */
    public void trackJumpEntrance(boolean isViewOrClick, boolean isAutoOrClick) {

        MaterialEvent jsaStatistics;
        if (isViewOrClick) {
            jsaStatistics = MaterialEvent.viewMaterial(context);
        } else {
            jsaStatistics = MaterialEvent.clickMaterial(context);
        }
        jsaStatistics.setId("videotask_popup_entrance")
                .setName("videotask_popup_entrance")
                .setPage("pay_result").setLink(dialogInfo.jump_url);

        if (!isViewOrClick) {
       /*
       当点击之后，增加自定义字段{"is_auto_jump":"点击发生时是否是自动跳转（0：否，1：是）"}
        */
            jsaStatistics.setCustom(String.format("{is_auto_jump:%s}",isAutoOrClick?1 : 0));
        }
        jsaStatistics.send();
    }
}
