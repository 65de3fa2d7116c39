/*
 * Binds one order card in an order list. It fills in the order number, the status text and color,
 * an authorization strip, product rows and styled settlement text, then the bottom action area. A
 * mode flag read from OrderListActivity decides whether that area shows a single send button or up
 * to three action buttons plus a "more" entry. onSetValues drives all of this on every bind,
 * resetting anything an earlier item may have changed, since RecyclerView reuses holders. Clicks
 * and check changes go to the OnOrderClickListener looked up in onSetListeners, while mOrderItem
 * and moreBtnInfo keep the last bound item's data for the more-buttons dialog.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.DensityUtil;
import com.jm.android.selrelor.usercenter.OrderProductLayout;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item type is OrderListResp.OrderItem, and the views below are bound by ButterKnife in the
 * constructor.
 */
@LayoutId(R.layout.adapter_usercenter_order_item)
public class OrderViewHolder extends ItemViewHolder<OrderListResp.OrderItem>{

    /**
     * Shows either the receipt number or the order number, depending on shipping_no.
     */
    @BindView(R.id.order_id)
    TextView mOrderId;

    @BindView(R.id.order_status)
    TextView mOrderStatus;

    /**
     * Gets one OrderProductLayout per product, rebuilt on every bind.
     */
    @BindView(R.id.product_container)
    ViewGroup mProductContainer;

    /**
     * Its tag carries the bound auth info, which the click listener reads back.
     */
    @BindView(R.id.auth_layout)
    ViewGroup mAuthLayout;

    @BindView(R.id.auth_text)
    TextView mAuthText;

    @BindView(R.id.auth_tip)
    TextView mAuthTip;

    @BindView(R.id.settlement)
    TextView mSettlement;

    @BindView(R.id.action_group)
    RelativeLayout mActionGroup;

    @BindView(R.id.action_group_nickname)
    TextView mNickName;

    @BindView(R.id.action_group_login)
    LinearLayout mLogin;

    @BindView(R.id.action_group_login_text)
    TextView mLoginText;

    /**
     * The row of action buttons, laid out by weight against BTN_CONTAINER_NUMBER.
     */
    @BindView(R.id.btn_container)
    LinearLayout mButtonContainer;

    /**
     * Its layout params are cast to RecyclerView.LayoutParams, so this must be the item's
     * top-level view.
     */
    @BindView(R.id.root_layout)
    ViewGroup mOrderRoot;

    @BindView(R.id.order_check)
    CheckBox mOrderCheck;

    /**
     * The button row is split into four equal weight slots: up to three buttons, plus one slot for
     * "more" or a filler.
     */
    private static final int BTN_CONTAINER_NUMBER = 4;
    
    private String orderId;

    /**
     * 服务端字号换算为 dp 时的除数
     */
    private float TEXT_DENSITY = 2.0f;

    /**
     * Weight slots left after the visible buttons, which becomes the filler's weight; for example,
     * two buttons leave 4 - 2 = 2.
     */
    private int remainWeightSum;

    /**
     * 更多按钮对话框
     */
    Dialog mMessageDialog;
    /**
     * Captured in the constructor, before any bind recolors the status, so binds without a color
     * can restore it.
     */
    private ColorStateList mDefaultStatusColors;

    /** 更多按钮信息 */
    List<OrderListResp.OrderItemButton> moreBtnInfo = new ArrayList<OrderListResp.OrderItemButton>();
    
    private Runnable runnable = null;
    
    /**
     * The last bound item, which the dialog callback reports instead of an item captured when the
     * dialog was built.
     */
    OrderListResp.OrderItem mOrderItem;

    public OrderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Read right after binding, while the colors are still the layout's own.
        mDefaultStatusColors = mOrderStatus.getTextColors();
    }

    @Override
    public void onSetValues(OrderListResp.OrderItem item, PositionInfo positionInfo) {
        // When the root is not a direct RecyclerView child, this cast throws ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mOrderRoot.getLayoutParams();
        // When the item has a header and positionInfo.getPosition() is 1, the card gets no top margin. Every
        // other card gets an 8dp gap.
        if (item.hasHeader && positionInfo.getPosition() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(8.0f);
        }

        mOrderItem = item;

        orderId = item.query_params.order_id;

        // An empty shipping_no or "0" shows order_id in the receipt format; for example, "123"
        // shows the package_id in the order format instead.
        if(TextUtils.isEmpty(item.shipping_no)||"0".equals(item.shipping_no)){
            mOrderId.setText(getContext().getString(R.string.format_receipt_number, item.query_params.order_id));
        } else {
            mOrderId.setText(getContext().getString(R.string.format_order_number, item.query_params.package_id));
        }
        // Without a status or its color, the layout's text color comes back.
        if (item.order_status != null) {
            mOrderStatus.setText(item.order_status.txt);
            if (!TextUtils.isEmpty(item.order_status.color)) {
                // The color string must be in a form Color.parseColor accepts, such as "#RRGGBB".
                mOrderStatus.setTextColor(Color.parseColor(item.order_status.color));
            } else {
                mOrderStatus.setTextColor(mDefaultStatusColors);
            }
        } else {
            mOrderStatus.setText("");
            mOrderStatus.setTextColor(mDefaultStatusColors);
        }

        if (item.auth_info != null && !TextUtils.isEmpty(item.auth_info.txt)) {
            mAuthLayout.setVisibility(View.VISIBLE);
            mAuthTip.setText(item.auth_info.txt);
            mAuthText.setText(item.auth_info.button_text);
            // The listener reads the auth info from the view's tag, so it always opens the url of
            // the item bound last.
            mAuthLayout.setTag(item.auth_info);
            mAuthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Opens ImgURLActivity, passing button_url under its url extra key.
                    if(null != v.getTag() && v.getTag() instanceof OrderListResp.OrderItemAuthInfo){
                        OrderListResp.OrderItemAuthInfo authInfo = (OrderListResp.OrderItemAuthInfo) v.getTag();
                        Intent intent = new Intent(getContext(), ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.urlExtraKey, authInfo.button_url);
                        getContext().startActivity(intent);

                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mAuthLayout.setVisibility(View.GONE);
        }

        // Products and settlement are cleared when their list is empty.
        if (item.item != null && !item.item.isEmpty()) {
            setProduct(item.item);
        } else {
            mProductContainer.removeAllViews();
        }
        if (item.settlement_info != null && !item.settlement_info.isEmpty()) {
            setSettlement(item.settlement_info);
        } else {
            mSettlement.setText("");
        }

        // In custom mode the action group and button row always show a single send button, and
        // card clicks are turned off. Otherwise the group appears only when isActionGroupVisible
        // finds something to show.
        if (OrderListActivity.getCustomCsMode()) {
            mActionGroup.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            setSendMsgButton(item);
            // Clearing the listener stops a reused card from still opening the item it showed
            // before.
            mOrderRoot.setOnClickListener(null);
        } else {
            if (isActionGroupVisible(item)) {
                mActionGroup.setVisibility(View.VISIBLE);
                setActionGroup(item);
            } else {
                mActionGroup.setVisibility(View.GONE);
            }

            // A new listener per bind captures this item, so a tap reports the current order.
            mOrderRoot.setOnClickListener(new OnOrderItemClickListener(item));
        }

        // The check box is touched only outside custom mode.
        if (!OrderListActivity.getCustomCsMode()) {
            if(item.is_show_confirm){
                mOrderCheck.setVisibility(View.VISIBLE);
                if(item.is_confirm_order){//是否可确认

                    mOrderCheck.setActivated(true);


                    // The listener is removed before setChecked, so restoring the saved state does
                    // not fire onItemCheckedEvent; it is added back afterwards.
                    mOrderCheck.setOnCheckedChangeListener(null);
                    if(item.is_order_checked){
                        mOrderCheck.setChecked(true);
                    }else{
                        mOrderCheck.setChecked(false);
                    }
                    setCheckListener(item);

                }else {//不可确认

                    // Not activated marks the order as not confirmable; check changes are still
                    // reported to the listener.
                    mOrderCheck.setActivated(false);

                    setCheckListener(item);
                }

            }else{
                mOrderCheck.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True when the item has any buttons, a non-empty owner nickname, or a login button with text.
     */
    private boolean isActionGroupVisible(OrderListResp.OrderItem item) {
        return (item.buttons != null && !item.buttons.isEmpty()) ||
                !TextUtils.isEmpty(item.owner_nickname) ||
                (item.login_button != null && !TextUtils.isEmpty(item.login_button.text));
    }

    private void setCheckListener(OrderListResp.OrderItem item){
        mOrderCheck.setOnCheckedChangeListener(new OnItemCheckedListener(item));
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();

        // Looked up by interface type and may be null; the click listeners check for that before
        // forwarding.
        mListener = getListener(OnOrderClickListener.class);
    }

    OnOrderClickListener mListener;

    /**
     * Callbacks for a card tap, an action button (the button is null for the send button) and a
     * check box change.
     */
    public interface OnOrderClickListener {
        void onItemEvent(OrderListResp.OrderItem item);
        void onItemButtonEvent(OrderListResp.OrderItem item, OrderListResp.OrderItemButton button);
        void onItemCheckedEvent(OrderListResp.OrderItem item, CompoundButton buttonView, boolean isChecked);
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    /**
     * Forwards a tap on the whole card, with the item captured at bind time.
     */
    @NBSInstrumented
    public class OnOrderItemClickListener implements View.OnClickListener {

        OrderListResp.OrderItem item;

        public OnOrderItemClickListener(OrderListResp.OrderItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemEvent(item);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Forwards check box changes with the item captured at bind time.
     */
    public class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener{

        OrderListResp.OrderItem item;

        public OnItemCheckedListener(OrderListResp.OrderItem item){
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (mListener != null) {
                mListener.onItemCheckedEvent(item, buttonView, isChecked);
            }

        }
    }

    /**
     * Both views are inserted at index 0, so the spacer ends up before the button. The row reads
     * spacer (weight 3), then the button (weight 1), putting the button in the rightmost quarter.
     */
    private void setSendMsgButton(OrderListResp.OrderItem item) {
        mButtonContainer.removeAllViews();
        mButtonContainer.setWeightSum(BTN_CONTAINER_NUMBER);
        Button button = (Button) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_order_operation_button_red, mButtonContainer, false);
        button.setText(R.string.button_send_order);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // There is no server button here, so onItemButtonEvent receives null as its button.
        button.setOnClickListener(new OnButtonClickListener(item, null));
        mButtonContainer.addView(button, 0, layoutParams);
        
        View view = new View(getContext());
        // This view only takes up width by weight; its 2px height has no visible use.
        layoutParams = new LinearLayout.LayoutParams(0, 2, 3);
        mButtonContainer.addView(view, 0, layoutParams);
    }

    private void setProduct(List<OrderListResp.OrderItemProduct> products) {
        mProductContainer.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            OrderListResp.OrderItemProduct product = products.get(i);
            OrderProductLayout productView = new OrderProductLayout(getContext());
            productView.setData(product);
            mProductContainer.addView(productView);
        }
    }

    /**
     * Joins the segments with single spaces, each with its own size and color. The size is
     * font_size divided by TEXT_DENSITY and truncated, so "26" gives 13 and "27" gives 13.5 cut to
     * 13. A value that cannot be parsed, including null, keeps the default of 13.
     */
    private void setSettlement(List<OrderListResp.OrderItemTextFont> textFonts) {
        mSettlement.setText("");
        for (int i = 0; i < textFonts.size(); i++) {
            OrderListResp.OrderItemTextFont textFont = textFonts.get(i);
            if(i!=0){
                mSettlement.append(" ");
            }
            SpannableString span = new SpannableString(textFont.txt);
            int size = 13;
            try {
                size = (int) (Float.valueOf(textFont.font_size) / TEXT_DENSITY);
            } catch(Exception e){
                // 字号无法解析时使用默认字号
            }
            // The true flag makes the size count in dip rather than pixels.
            span.setSpan(new AbsoluteSizeSpan(size, true), 0, span.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(textFont.color)), 0, span.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSettlement.append(span);
        }
    }

    /**
     * Fills the nickname and login link, then the button row.
     */
    private void setActionGroup(final OrderListResp.OrderItem item) {
        setNickAndLogin(item);
        setControlBtn(item);
    }

    private void setNickAndLogin(final OrderListResp.OrderItem item) {
        if (TextUtils.isEmpty(item.owner_nickname)) {
            mNickName.setVisibility(View.GONE);
        } else {
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(item.owner_nickname);
        }

        if (item.login_button != null && !TextUtils.isEmpty(item.login_button.text)) {
            mLogin.setVisibility(View.VISIBLE);
            mLoginText.setText(item.login_button.text);
            if (!TextUtils.isEmpty(item.login_button.url)) {
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Logs a tracking event of type "login" before leaving the page.
                        Map<String,String> eventData = new HashMap<>();
                        eventData.put("type","login");
                        EventTracker.trackEvent("app_searchorder_phone_result_operate",eventData,getContext());
                        // The login page is opened at once, with the target url as its "uri" extra.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("uri", Uri.parse(item.login_button.url));
                        Router.create("jumeimall://page/login?checklogin=0").withExtras(bundle).start(getContext());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // Clears any listener from an earlier item, so a login entry without a url does
                // nothing.
                mLogin.setOnClickListener(null);
            }
        } else {
            mLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the first three buttons is inserted at index 0, so the server's order comes out
     * right to left. For buttons A, B, C the row is C, B, A, and the filler or "more" slot then
     * goes to the far left. With five buttons, A to C are shown, D and E go to moreBtnInfo, and a
     * "more" slot of weight 1 is added. With none, the filler takes all 4 weights.
     */
    private void setControlBtn(final OrderListResp.OrderItem item) {
        mButtonContainer.removeAllViews();
        mButtonContainer.setVisibility(View.VISIBLE);

        mButtonContainer.setWeightSum(BTN_CONTAINER_NUMBER);
        remainWeightSum = BTN_CONTAINER_NUMBER;
        moreBtnInfo.clear();
        
        // A null button list is treated as empty, which leaves only a filler of weight 4.
        List<OrderListResp.OrderItemButton> buttons = item.buttons != null ? item.buttons : new ArrayList<OrderListResp.OrderItemButton>();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < buttons.size(); i++) {
            OrderListResp.OrderItemButton button = buttons.get(i);

            if (i < 3) {
                Button btn;
                // A colorIsRed value of exactly 1 selects the red button layout.
                if (button.colorIsRed == 1) {
                    btn = (Button) layoutInflater
                            .inflate(R.layout.layout_order_operation_button_red, mButtonContainer, false);
                } else {
                    btn = (Button) layoutInflater.inflate(R.layout.layout_order_operation_button, mButtonContainer, false);
                }
                btn.setText(button.text);

                btn.setOnClickListener(new OnButtonClickListener(item, button));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                mButtonContainer.addView(btn, 0, layoutParams);
                
                --remainWeightSum;
            }else{
                moreBtnInfo.add(button);
            }
        }

        // Four or more buttons is exactly when moreBtnInfo is non-empty, so "more" shows only when
        // there are hidden buttons.
        if (buttons.size() >= 4) {
            FrameLayout container = new FrameLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            TextView textView =new TextView(getContext());
            textView.setText(R.string.button_more);
            textView.setTextSize(12);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Only the left padding is set, to 8dp; the other sides keep the TextView's defaults.
            textView.setPadding(DensityUtil.dpToPx(8.0f), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
            textView.setTextColor(getContext().getResources().getColor(R.color.selrelor_gray_3));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    showMoreBtnView();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            FrameLayout.LayoutParams button_layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Right gravity keeps the "more" text against the visible buttons next to it.
            button_layoutParams.gravity = Gravity.RIGHT;
            container.addView(textView, button_layoutParams);
            mButtonContainer.addView(container, 0, layoutParams);
        } else {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 2, remainWeightSum);
            mButtonContainer.addView(view, 0, layoutParams);
        }
    }

    /**
     * 显示更多按钮界面
     */
    final void showMoreBtnView() {
        showMoreBtnDialog("更多");
    }

    /**
     * 显示更多按钮对话框
     */
     public void showMoreBtnDialog(final String titleName) {

        // The titles follow moreBtnInfo's order, so a tapped row index selects the matching
        // button.
        String[] title = createMoreBtnTitleArray(moreBtnInfo);
        
        mMessageDialog = new SelreLorAlertDialog.Builder(getContext()).setTitle(titleName)
                .setItems(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ignores an index the list no longer has.
                        if (moreBtnInfo == null || moreBtnInfo.size() == 0 || which >= moreBtnInfo.size()) {
                            return;
                        }
                        final OrderListResp.OrderItemButton button = moreBtnInfo.get(which);
                        // Reports mOrderItem, the item bound last, together with the chosen hidden
                        // button.
                        mListener.onItemButtonEvent(mOrderItem, button);
                        dialog.dismiss();
                        // The reference is dropped only when a row is picked; a cancel leaves it
                        // set until the next dialog.
                        mMessageDialog = null;
                    }
                }).create();
        mMessageDialog.setCancelable(true);
        mMessageDialog.setCanceledOnTouchOutside(true);
        SafeDialogOper.safeShowDialog(mMessageDialog);
    }
     
     /**
      * Collects each button's text in list order; an empty list gives an empty array.
      */
     private static String[] createMoreBtnTitleArray(List<OrderListResp.OrderItemButton> moreBtnInfo) {
         String[] mTitleStr = new String[moreBtnInfo.size()];

         for (int i = 0; i < mTitleStr.length; i++) {
             mTitleStr[i] = moreBtnInfo.get(i).text;
         }
         
         return mTitleStr;
     }

    /**
     * Forwards an action button tap; the button is null when the tap comes from the send button.
     */
    @NBSInstrumented
    public class OnButtonClickListener implements View.OnClickListener {

        OrderListResp.OrderItemButton button;
        OrderListResp.OrderItem item;

        public OnButtonClickListener(OrderListResp.OrderItem item, OrderListResp.OrderItemButton button) {
            this.button = button;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemButtonEvent(item, button);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
