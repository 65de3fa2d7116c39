/*
 * Configures a group-buy bottom bar from a CoutuanStatusHandler and turns its clicks into listener
 * calls. setBottomBtnStatus stores the handler, then updateBottomButton reads bottom_button's
 * action type and texts. It uses them to set the visibility, enabled state, colours and labels of
 * both buttons. updateInnerDelivery then swaps the whole action row for a gray notice when
 * delivery is not inner. onClick reads the stored handler again, so add_group clicks reach a
 * GroupActionListener only after setBottomBtnStatus has run with a non-null bottom_button.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.widget.countdownview.CountdownView;
import com.jm.android.selrelor.widget.countdownview.config.DynamicConfigBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Group-buy bottom bar with a buy-alone button and an add-group button. Their look and the click
 * routing follow bottom_button.action_type. The view must be built with a SelreLorBaseActivity
 * context.
 */
@NBSInstrumented
public class BottomGroupView extends RelativeLayout implements View.OnClickListener {

    /**
     * Taken from the constructor's context and used as the Context for the too-fast toast.
     */
    private SelreLorBaseActivity activity = null;

    private LayoutInflater inflater = null;

    /**
     * Package-private so the binding class can assign it; the bound fields stay null until
     * ButterKnife.bind runs in initView.
     */
    @BindView(R.id.tv_top_status_des)
    TextView tvTopStatusDes;

    @BindView(R.id.countdown)
    CountdownView countdownView;

    @BindView(R.id.ll_status_des)
    LinearLayout llStatusDes;

    @BindView(R.id.buy_alone)
    UnableQuickClickRelativeLayout buyAlone;

    @BindView(R.id.tv_center_status_des)
    TextView tvCenterStatusDes;

    @BindView(R.id.tv_add_group)
    TextView tvAddGroup;

    @BindView(R.id.add_group)
    UnableQuickClickRelativeLayout addGroup;

    @BindView(R.id.status_view_addgroup)
    RelativeLayout statusViewAddgroup;

    @BindView(R.id.ll_group_actions)
    LinearLayout llGroupActions;

    @BindView(R.id.tv_gray_btn)
    TextView tvGrayBtn;

    /**
     * Text for the gray notice; it must be set before updateInnerDelivery runs, and an empty value
     * keeps the text already on the button.
     */
    private String msgNotInnerDelivery = "";
    /**
     * Starts true, and isInnerDelivery reports it even before any view has been updated.
     */
    private boolean innerDelivery = true;

    public void setOnBottomClickListenter(GroupActionListener onBottomClickListenter) {
        this.groupActionListener = onBottomClickListenter;
    }

    public void setOnShopCartListener(ShopCartListener onShopCartListener) {
        this.shopCartListener = onShopCartListener;
    }


    /**
     * Each add_group click calls at most one of these, chosen by action_type: share, jump_link and
     * wish map to their own methods, and action or add_cart_red map to onActionClick.
     */
    public interface GroupActionListener {
        void onShareClick();

        void onJumpLinkClick();

        void onActionClick();

        void onWishClick();
    }

    /**
     * Called on any buy_alone click that gets through; updateBottomButton disables buy_alone for
     * action, jump_link and wish and hides it for share.
     */
    public interface ShopCartListener {
        void onBuyAloneClick();
    }

    private GroupActionListener groupActionListener;
    private ShopCartListener shopCartListener;

    public BottomGroupView(Context context) {
        this(context, null);
    }

    public BottomGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Fails fast with IllegalArgumentException for any other context, because the activity
        // field is needed for toasts.
        if (context instanceof SelreLorBaseActivity){
            activity = (SelreLorBaseActivity) context;
        }else{
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so bind must come after
        // it.
        View view = inflater.inflate(R.layout.status_view_addgroup, this);
        ButterKnife.bind(this,view);
        addGroup.setOnClickListener(this);
        buyAlone.setOnClickListener(this);
    }

    public boolean isInnerDelivery(){
        return innerDelivery;
    }

    /**
     * The handler is stored even when bottom_button is null; then no view changes and visibility
     * stays as it was.
     */
    public void setBottomBtnStatus(boolean isInnerDelivery,CoutuanStatusHandler statusHandler){
        this.statusHandler = statusHandler;
        this.innerDelivery = isInnerDelivery;
        if (statusHandler.getBottom_button() != null){
            updateBottomButton(isInnerDelivery,statusHandler);
            setVisibility(VISIBLE);
        }
    }

    public void setMsgNotInnerDelivery(String msgNotInnerDelivery) {
        this.msgNotInnerDelivery = msgNotInnerDelivery;
    }

    private CoutuanStatusHandler statusHandler;
    /**
     * An action_type matching none of the six branches changes nothing but the delivery state.
     * Each branch sets only some properties, so colours, backgrounds and labels from an earlier
     * call stay unless the new branch sets them again, and an empty text keeps the old label.
     */
    private void updateBottomButton(boolean isInnerDelivery,CoutuanStatusHandler statusHandler) {
        String actionType = statusHandler.getBottom_button().getAction_type();
        String actionText = statusHandler.getBottom_button().getAction_text();
        String displayText = statusHandler.getBottom_button().getDisplay_text();
        String buyAloneText = statusHandler.getBottom_button().getBuy_alone_text();

        // share shows the remaining-members line with its countdown and hides buy_alone.
        if ("share".equals(actionType)){
            llStatusDes.setVisibility(VISIBLE);
            buyAlone.setVisibility(GONE);
            if (!TextUtils.isEmpty(actionText)){
                tvAddGroup.setText(actionText);
            }
            updateRemainNumber(statusHandler.getRemain_number());
            addGroup.setEnabled(true);
        }else if ("action".equals(actionType)){
            llStatusDes.setVisibility(GONE);
            buyAlone.setVisibility(VISIBLE);
            buyAlone.setEnabled(false);
            if (!TextUtils.isEmpty(displayText)) {
                tvCenterStatusDes.setText(displayText);
            }
            if (!TextUtils.isEmpty(actionText)){
                tvAddGroup.setText(actionText);
            }
            addGroup.setEnabled(true);
        }else if ("jump_link".equals(actionType)){
            llStatusDes.setVisibility(GONE);
            buyAlone.setVisibility(VISIBLE);
            buyAlone.setEnabled(false);
            buyAlone.setBackgroundColor(Color.parseColor("#ffffff"));
            tvCenterStatusDes.setTextColor(Color.parseColor("#666666"));
            if (!TextUtils.isEmpty(displayText)){
                tvCenterStatusDes.setText(displayText);
            }
            if (!TextUtils.isEmpty(actionText)){
                tvAddGroup.setTextColor(Color.parseColor("#FE4070"));
                tvAddGroup.setText(actionText);
            }
            addGroup.setBackgroundResource(R.drawable.shape_coutuan_jumplink);
            addGroup.setEnabled(true);
        }else if ("add_cart_red".equals(actionType)){
            llStatusDes.setVisibility(GONE);
            buyAlone.setVisibility(VISIBLE);
            buyAlone.setBackgroundResource(R.drawable.shape_coutuan_jumplink);
            buyAlone.setEnabled(true);
            tvCenterStatusDes.setTextColor(Color.parseColor("#FE4070"));
            if (!TextUtils.isEmpty(buyAloneText)){
                tvCenterStatusDes.setText(buyAloneText);
            }
            if (!TextUtils.isEmpty(actionText)){
                tvAddGroup.setText(actionText);
                tvAddGroup.setTextColor(Color.parseColor("#ffffff"));
            }
            addGroup.setEnabled(true);
        }else if ("add_cart_gray".equals(actionType)){
            llStatusDes.setVisibility(GONE);
            buyAlone.setVisibility(VISIBLE);
            buyAlone.setEnabled(true);
            if (!TextUtils.isEmpty(buyAloneText)){
                tvCenterStatusDes.setText(buyAloneText);
            }
            if (!TextUtils.isEmpty(displayText)){
                tvAddGroup.setText(displayText);
                tvAddGroup.setTextColor(Color.parseColor("#999999"));
            }
            tvCenterStatusDes.setTextColor(Color.parseColor("#FE4070"));
            buyAlone.setBackgroundResource(R.drawable.shape_coutuan_jumplink);
            addGroup.setBackgroundResource(R.drawable.group_add_cart_gray);
            addGroup.setEnabled(false);
        }else if ("wish".equals(actionType)){
            llStatusDes.setVisibility(GONE);
            buyAlone.setVisibility(VISIBLE);
            buyAlone.setEnabled(false);
            if (!TextUtils.isEmpty(displayText)){
                tvCenterStatusDes.setText(displayText);
            }  if (!TextUtils.isEmpty(actionText)){
                tvAddGroup.setText(actionText);
            }
            addGroup.setEnabled(true);
        }
        // Applied last, so the delivery state decides whether any of the buttons above are shown
        // at all.
        updateInnerDelivery(isInnerDelivery);
  }

    private void updateRemainNumber(int remainNum){
        tvTopStatusDes.setText(buildRemainText(remainNum));
        updateCountdown();
    }

    /**
     * Needs statusHandler to be set; remain_time is treated as seconds and scaled to milliseconds,
     * so 3600 becomes 3,600,000.
     */
    private void updateCountdown(){
        DynamicConfigBuilder dynamicConfigBuilder = new DynamicConfigBuilder();
        countdownView.applyConfig(dynamicConfigBuilder.build());
        long remainTime = ToolsDefault.toLong(statusHandler.getRemain_time()) * 1000L;
        countdownView.start(remainTime);
    }

    /**
     * For num 3 the text is 还差3人成团 and the span covers index 2 to 3, so only the count is
     * coloured; for 12 it covers 2 to 4.
     */
    private SpannableStringBuilder buildRemainText(int num){
        String t1 = "还差";
        String t2 = num + "";
        String t3 = "人成团";
        SpannableStringBuilder builder = new SpannableStringBuilder(t1 + t2 + t3);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4070")),t1.length(),(t1 + t2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  builder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.add_group:
                // Too-fast clicks show a toast and return here, so the two exit tracking calls are
                // repeated before the return.
                if (addGroup.isClickTooFast()){
                    ToastUtils.makeToast(activity,"正在提交，不要心急哟",Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The breaks below leave the switch, so the remaining type checks are skipped;
                // add_cart_gray and unknown types call no listener.
                if (statusHandler != null && statusHandler.getBottom_button() != null){
                    String actionType = statusHandler.getBottom_button().getAction_type();
                    if ("share".equals(actionType)){
                        if (groupActionListener != null)
                            groupActionListener.onShareClick();
                        break;
                    }
                    if ("jump_link".equals(actionType)){
                        if (groupActionListener != null)
                            groupActionListener.onJumpLinkClick();
                        break;
                    }
                    if ("wish".equals(actionType)){
                        if (groupActionListener != null)
                            groupActionListener.onWishClick();
                        break;
                    }
                    if ("action".equals(actionType)
                            || "add_cart_red".equals(actionType)){
                        if (groupActionListener != null){
                            groupActionListener.onActionClick();
                        }
                    }
                }


            break;
            // Not routed by action_type; only shopCartListener decides what a buy-alone click
            // does.
            case R.id.buy_alone:
                if (shopCartListener != null){
                    shopCartListener.onBuyAloneClick();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public so callers can change the delivery state without a new handler; it records the state
     * as well as switching the views.
     */
    public void updateInnerDelivery(boolean isInnerDelivery) {
        innerDelivery = isInnerDelivery;
        if (isInnerDelivery){
            llGroupActions.setVisibility(VISIBLE);
            tvGrayBtn.setVisibility(GONE);
        }else{
            llGroupActions.setVisibility(GONE);
            tvGrayBtn.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(msgNotInnerDelivery)){
                tvGrayBtn.setText(msgNotInnerDelivery);
            }
        }
    }

    /**
     * Overrides the enabled state chosen by updateBottomButton until the next setBottomBtnStatus
     * call.
     */
    public void setJoinBtnClickable(boolean isclickable) {
        addGroup.setEnabled(isclickable);
    }


}
