/*
 * Shows a top-anchored, full-width popup that repeats the receiver's name, phone and address and
 * can offer a link for changing the address. onCreate fills the views from the two beans, sets the
 * window, reports an exposure event and starts a timer on the handler that closes the dialog after
 * addressPop.delay_time seconds. The dialog closes by the timer, by a fling on the popup area, or
 * by tapping the change-address text when jump_url is set. Each path goes through the overridden
 * dismiss(), which also drops any pending timer message.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressPopDialog extends Dialog {
    Context context;
    ETPayStatus.AddressInfo addressInfo;
    ETPayStatus.AddressPop addressPop;
    /**
     * Created in onCreate and only read by the touch listener on the popup area, so it is null
     * before onCreate runs.
     */
    GestureDetector gestureDetector;
    /**
     * Message code for the auto-dismiss timer; the handler acts on no other code.
     */
    public final int typeId=1;

    public AddressPopDialog(Context context,ETPayStatus.AddressPop addressPop,ETPayStatus.AddressInfo addressInfo) {
        super(context);
        this.context=context;
        this.addressInfo=addressInfo;
        this.addressPop=addressPop;
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog. A typeId message is the only thing that closes the dialog here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case typeId:
                    dismiss();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        View layout=inflater.inflate(R.layout.bf_dialog_payresult_address_pop, null);
        setContentView(layout);
        final  RelativeLayout receiver_relativeLayout = (RelativeLayout) layout.findViewById(R.id.rl_receiver_info);
        RelativeLayout rl_address_pop = (RelativeLayout) layout.findViewById(R.id.rl_address_pop);
        TextView receiver_name = (TextView) layout.findViewById(R.id.tv_receiver_name);
        TextView receiver_phone = (TextView) layout.findViewById(R.id.tv_receiver_phone);
        TextView receiver_address_intro = (TextView) layout.findViewById(R.id.tv_receiver_address_intro);
        final UnableQuickClickTextView change_address = (UnableQuickClickTextView) layout.findViewById(R.id.tv_to_change_address);
        // The receiver block is hidden when addressInfo is null. Each line is filled only when its
        // value is non-empty, so an empty field keeps whatever text the layout gives it.
        if(addressInfo!=null){
            receiver_relativeLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(addressInfo.receiver_name)){
                receiver_name.setText("收货人："+addressInfo.receiver_name);
            }
            if(!TextUtils.isEmpty(addressInfo.hp)){
                receiver_phone.setText("手机号："+addressInfo.hp);
            }
            if(!TextUtils.isEmpty(addressInfo.full_address)){
                receiver_address_intro.setText("详细地址："+addressInfo.full_address);
            }
        }else{
            receiver_relativeLayout.setVisibility(View.GONE);
        }
        // addressPop is read here without a null check, so the caller must pass a non-null bean.
        // pop_desc_app is rendered as HTML.
        if(TextUtils.isEmpty(addressPop.pop_desc_app)){
            change_address.setVisibility(View.GONE);
        }else{
            change_address.setVisibility(View.VISIBLE);
            change_address.setText(Html.fromHtml(addressPop.pop_desc_app));
            // Without jump_url the text is shown but has no arrow, no click handler and no
            // exposure event.
            if(!TextUtils.isEmpty(addressPop.jump_url)){
                MaterialEvent.viewMaterial(context).setId("confirm_change_address").setName("confirm_change_address").setLink(addressPop.jump_url).send();
                change_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_social, 0);
                change_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The click is ignored when there is no context, when it is a rapid
                        // repeat, or when the dialog is no longer showing. The early return still
                        // makes the two exit calls so they stay paired with the enter call.
                        if(!(context!=null&&!change_address.isFastMultipleClick()&&AddressPopDialog.this.isShowing())){
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Routes to jump_url, reports the click and then closes the dialog, which
                        // also cancels the auto-dismiss timer.
                        Router.create(addressPop.jump_url).start(context);
                        MaterialEvent.clickMaterial(context).setId("confirm_change_address").setName("confirm_change_address").setLink(addressPop.jump_url).send();
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            }
        }
        // Full width, pinned to the top, transparent background and no dimming. A touch outside
        // the dialog does not cancel it.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        p.gravity = Gravity.TOP;
        p.windowAnimations=R.style.bf_style_address_dialog_anim;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setDimAmount(0.0f);
        // Auto-dismiss delay in milliseconds. For example, delay_time 5 gives 5000 ms. A value of
        // 0 posts the message with no delay.
        handler.sendEmptyMessageDelayed(typeId, addressPop.delay_time*1000);
        MaterialEvent.viewMaterial(context).setId("address_confirm_again").setName("address_confirm_again").send();
        gestureDetector = new GestureDetector(new AddressPopDialog.FlingDismissListener());
        rl_address_pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Consumes every touch so the detector receives the whole sequence from
                // ACTION_DOWN, which it needs before it can report a fling.
                return true;
            }
        });
    }
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }
    }
    /**
     * Keeps the dialog open by dropping the pending auto-dismiss message.
     */
    public void cancelPendingDismiss() {
        handler.removeCallbacksAndMessages(null);
    }
    class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {

        public FlingDismissListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling in any direction and at any speed closes the dialog and reports it as a
            // click.
            if(context!=null&&AddressPopDialog.this.isShowing()){
                MaterialEvent.clickMaterial(context).setId("address_confirm_again").setName("address_confirm_again").send();
                AddressPopDialog.this.dismiss();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
