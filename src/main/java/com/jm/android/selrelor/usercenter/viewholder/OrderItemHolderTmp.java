/*
 * Binds one order from an order list response into a RecyclerView row. The row shows the order or
 * package number, the status text, an optional authorization strip that opens a URL page, one view
 * per product with dividers, styled settlement text and a row of action buttons. onSetValues is
 * the entry point for each bind, and it rebuilds the product and button views from scratch. Row
 * taps and button taps go to whatever OnOrderClickListener is set when the tap happens. Buttons
 * past the third are kept in moreBtnInfo and listed in a dialog opened from a 更多 cell.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.OrderProductLayout;
import com.jm.android.selrelor.usercenter.adapter.OrderbtnListDialogAdapter;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.fragment.BtnSelectDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import d.a.a.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class OrderItemHolderTmp extends RecyclerView.s {
    @e(a = R.id.root_layout)
    ViewGroup mOrderRoot;
    /**
     * 顶部 容器 包括订单状态和 订单id
     */
    @e(a = R.id.order_id)
    TextView mOrderId;
    @e(a = R.id.order_status)

    TextView mOrderStatus;
    @e(a = R.id.auth_layout)
    ViewGroup mAuthLayout;
    @e(a = R.id.auth_tip)
    TextView mAuthTip;
    @e(a = R.id.auth_text)
    TextView mAuthText;
    /**
     * 商品容器
     */
    @e(a = R.id.product_container)
    ViewGroup mProductContainer;
    /**
     * 商品总价
     */
    @e(a = R.id.settlement)
    TextView mSettlement;
    /**
     * 按钮
     */
    @e(a = R.id.btn_container)
    LinearLayout mButtonContainer;


    /**
     * context
     */
    private Context mContext;

    /**
     * Font sizes from the response are divided by this before use as dp, so a font_size of "26"
     * becomes 13.
     */
    private float TEXT_DENSITY = 2.0f;
    /**
     * Read at click time by every tap handler; while it is null, taps do nothing beyond the trace
     * calls.
     */
    OnOrderClickListener mListener;

    /**
     * The item from the latest onSetValues; the 更多 dialog reports its picks against this item
     * rather than a captured one.
     */
    OrderListResp.OrderItem mOrderItem;

    /**
     * Only one dialog is kept; an open one is dismissed before a new one replaces it.
     */
    Dialog mMessageDialog;

    private BtnSelectDialogFragment mLocalDialog;

    /**
     * The button row's total weight: up to three buttons plus one cell that is either 更多 or a
     * spacer.
     */
    private static final int BTN_CONTAINER_NUMBER = 4;

    /**
     * Weight left after placing visible buttons; it sizes the spacer when no 更多 cell is needed.
     */
    private int remainWeightSum;
    /**
     * Buttons from index 3 onward, cleared and refilled by each setControlBtn and read by the
     * dialog.
     */
    List<OrderListResp.OrderItemButton> moreBtnInfo=new ArrayList<>();


    private String orderId;

    /**
     * Takes its starting context from the item view; setContext can replace it later.
     */
    public OrderItemHolderTmp(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }



    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Every view, dialog and activity start in this holder uses this context.
     */
    final Context getContext() {
        return mContext;
    }

    /**
     * Each branch either fills or clears its section, so a recycled holder shows nothing left over
     * from an earlier order.
     */
    public void onSetValues( OrderListResp.OrderItem orderItem ){
        this.mOrderItem = orderItem;
        orderId = orderItem.query_params.order_id;
        // A shipping_no of null, "" or "0" shows the order_id with 交易单号; any other value, such as
        // "SF1", shows the package_id with 订单号.
        if(TextUtils.isEmpty(orderItem.shipping_no) || "0".equals(orderItem.shipping_no)){
            mOrderId.setText("交易单号 " + orderItem.query_params.order_id);
        }else{
            //包裹id
            mOrderId.setText("订单号 " + orderItem.query_params.package_id);
        }
        mOrderStatus.setText(orderItem.order_status.txt);

        if(orderItem.auth_info == null || TextUtils.isEmpty(orderItem.auth_info.txt)){
            mAuthLayout.setVisibility(View.GONE);
        }else{
            mAuthLayout.setVisibility(View.VISIBLE);
            mAuthTip.setText(orderItem.auth_info.txt);
            mAuthText.setText(orderItem.auth_info.button_text);

            // The auth info is stored as the tag and read back at click time, so the handler opens
            // the URL of the latest bound item.
            mAuthLayout.setTag(orderItem.auth_info);
            mAuthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemAuthInfo){
                        OrderListResp.OrderItemAuthInfo authInfo = (OrderListResp.OrderItemAuthInfo)v.getTag();
                        Intent intent = new Intent(getContext(), ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.a, authInfo.button_url);
                        getContext().startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        if(orderItem.item != null && !orderItem.item.isEmpty()){
            setProduct(orderItem.item);
        }else{
            // Clears product rows left over from an earlier bind when this order has none.
            mProductContainer.removeAllViews();
        }

        if(orderItem.settlement_info != null && !orderItem.settlement_info.isEmpty()){
            setSettlement(orderItem.settlement_info);
        }else{
            mSettlement.setText("");
        }

        if(orderItem.buttons == null || orderItem.buttons.isEmpty()){
            mButtonContainer.setVisibility(View.GONE);
        }else{
            mButtonContainer.setVisibility(View.VISIBLE);
            setControlBtn(orderItem);
        }
        // A new listener is set on each bind, capturing this order for row taps.
        mOrderRoot.setOnClickListener(new OnOrderItemClickListener(orderItem));
    }

    public void setOrderListener(OnOrderClickListener l) {
        mListener = l;
    }

    /**
     * 生成商品列表
     */
    private void setProduct(List<OrderListResp.OrderItemProduct> item) {

        // Old children are removed first because every bind adds new ones.
        mProductContainer.removeAllViews();

        for (int i = 0; i < item.size(); i++) {
            OrderListResp.OrderItemProduct productItem = item.get(i);
            OrderProductLayout pdtLayout = new OrderProductLayout(getContext());
            pdtLayout.setData(productItem);
            mProductContainer.addView(pdtLayout);
            // Dividers go only between products, so three products give five children: product,
            // divider, product, divider, product.
            if (i != item.size() - 1) {
                mProductContainer.addView(getDividerView());
            }
        }
    }

    private View getDividerView(){
        View view = new View(getContext());
        // The divider is full width and 2 pixels high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#eeeeee"));
        return view;
    }

    /**
     * 生成 结算信息
     */
    private void setSettlement(List<OrderListResp.OrderItemTextFont> data) {

        // The counter only suppresses the space before the first piece, so pieces come out
        // separated by single spaces.
        int i = 0;
        mSettlement.setText("");

        for (OrderListResp.OrderItemTextFont textFont : data) {
            if (i != 0) {
                mSettlement.append(" ");
            }
            SpannableString textSpan = new SpannableString(textFont.txt);

            // A font_size that fails to parse leaves the default of 13 dp.
            int fontSize = 13;
            try {
                fontSize = (int) ((Float.valueOf(textFont.font_size)) / TEXT_DENSITY);
            } catch (Exception e) {
            }

            // The true flag makes the size dip-based, and both spans cover the whole piece.
            textSpan.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, textSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor(textFont.color)), 0, textSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mSettlement.append(textSpan);
            i++;
        }
    }

    private void setControlBtn(final OrderListResp.OrderItem item){
        mButtonContainer.removeAllViews();
        // Repeats the caller's visibility change, so a direct call also shows the row.
        mButtonContainer.setVisibility(View.VISIBLE);
        mButtonContainer.setWeightSum(BTN_CONTAINER_NUMBER);
        remainWeightSum = BTN_CONTAINER_NUMBER;
        moreBtnInfo.clear();
        List<OrderListResp.OrderItemButton> btnInfo = item.buttons;
        for(int i=0;i<btnInfo.size();i++){
            final OrderListResp.OrderItemButton btnItem = btnInfo.get(i);
            // Indexes 0 to 2 become visible buttons, and the rest go to the dialog list.
            if(i < BTN_CONTAINER_NUMBER-1){
                TextView textView = new TextView(getContext());
                textView.setText(btnItem.text);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12.0f);
                textView.setSingleLine();
                // colorIsRed of 1 uses the highlighted color and background; any other value uses
                // the plain style.
                if(btnItem.colorIsRed == 1) {
                    textView.setTextColor(Color.parseColor("#fe4070"));
                    textView.setBackgroundResource(R.drawable.user_center_order_btn_hight_light);
                }else{
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(R.drawable.user_center_order_btn_light);
                }
                textView.setOnClickListener(new OnButtonClickListener(item,btnItem));
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Each new view is inserted at index 0, so the order is reversed: buttons A, B, C
                // show left to right as C, B, A.
                mButtonContainer.addView(textView, 0, layout);

                // With two buttons this ends at 2, so the spacer below takes half the row.
                remainWeightSum = remainWeightSum -1;


            }else{
                moreBtnInfo.add(btnItem);
            }
        }

        // Four or more buttons fill three weights, and the 更多 cell takes the fourth at the far
        // left. With exactly three buttons the spacer gets weight 1.
        if (btnInfo.size() >= BTN_CONTAINER_NUMBER ) {
            TextView textView = new TextView(getContext());
            textView.setText("更多");
            textView.setTextSize(12.0f);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER | Gravity.RIGHT);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    showMoreBtnView();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mButtonContainer.addView(textView, 0, layout);
        }else{
            // The spacer is 2 pixels high and pushes the buttons to the right by taking the unused
            // weight.
            View view = new View(getContext());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, 2, remainWeightSum);
            mButtonContainer.addView(view, 0, layout);
        }

    }

    /**
     * Opens the overflow dialog with the title 更多.
     */
    final void showMoreBtnView(){
        showMoreBtnDialog("更多");

    }

    /**
     * Callback for row taps and action-button taps; each call gets the order, and button calls
     * also get the button.
     */
    public interface OnOrderClickListener {
        void onItemEvent(OrderListResp.OrderItem orderItem);

        void onItemButtonEvent(OrderListResp.OrderItem orderItem,OrderListResp.OrderItemButton buttonItem);
    }

    /**
     * Holds the order captured at bind time and passes it to the current mListener on a row tap.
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
     * Holds the order and one button captured at bind time and passes both to the current
     * mListener.
     */
    @NBSInstrumented
    public class OnButtonClickListener implements View.OnClickListener {

        OrderListResp.OrderItemButton button;
        OrderListResp.OrderItem item;


        public OnButtonClickListener(OrderListResp.OrderItem item,OrderListResp.OrderItemButton button) {
            this.button = button;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemButtonEvent(item,button);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Builds a new dialog each time, listing moreBtnInfo. Nothing is shown when the context is
     * null.
     */
    public void showMoreBtnDialog(String title) {

        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        if( getContext() != null) {
            mMessageDialog = new Dialog(getContext(), R.style.invoice_selrelor_dialog);
            View dlg_view = View.inflate(getContext(), R.layout.order_btn_select_dialog, null);
            dlg_view.setBackgroundColor(Color.TRANSPARENT);
            mMessageDialog.setContentView(dlg_view);

            TextView titleView = (TextView) dlg_view.findViewById(R.id.title);
            titleView.setText(title);

            ListView listView = (ListView) dlg_view.findViewById(R.id.content);
            listView.setAdapter(new OrderbtnListDialogAdapter(getContext(),moreBtnInfo));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    // The dialog is dismissed before the listener runs, so the listener may open
                    // its own UI.
                    if (mMessageDialog != null && mMessageDialog.isShowing()) {
                        mMessageDialog.dismiss();
                    }
                    // The position indexes moreBtnInfo, the same list the adapter was built from.
                    OrderListResp.OrderItemButton btnItem = moreBtnInfo.get(position);
                    if (mListener != null) {
                        mListener.onItemButtonEvent(mOrderItem,btnItem);
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

            mMessageDialog.show();
        }
    }



}
