/*
 * Lays out an order's action buttons in a horizontal row with a weight sum of four, showing up to
 * three buttons plus a "more" entry that opens a list dialog holding the rest. bindNetDataAndView
 * rebuilds the row from scratch on each call and drops the cached dialog, so the next
 * showMoreBtnDialog builds a fresh one for the new list. Direct buttons and dialog entries both go
 * through ButtonClickListener, which forwards to the BtnNetEventClick set by setNetEvent and sends
 * a click event. All listeners share one debounce flag cleared by a main-looper Handler, so a tap
 * on any button blocks every other for two seconds.
 */
package com.selrelor.usercenter.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderBtnGroup extends LinearLayout {

    /**
     * Total layout weight of the row; one slot is kept for the "more" entry, so at most three real
     * buttons are placed directly.
     */
    private static final int BTN_CONTAINER_NUMBER = 4;
    /**
     * Debounce flag shared by every ButtonClickListener of this group, including ones made for
     * dialog items; it stays true for 2000 ms after an accepted click.
     */
    private boolean inInButtonClickEvent = false;
    /**
     * Bound to the main looper so the delayed reset of the debounce flag runs on the UI thread
     * that reads it.
     */
    private Handler handler;
    /**
     * Latest bound query info; dialog item clicks read this field at click time rather than a
     * captured copy.
     */
    private OrderListResp.OrderItemQueryInfo queryInfo;

    public OrderBtnGroup(Context context) {
        super(context);
        handler = new Handler(context.getMainLooper());
    }

    public OrderBtnGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(context.getMainLooper());
    }

    public interface BtnNetEventClick {
        void onBtnClick(OrderListResp.OrderItemButton buttonInfo, OrderListResp.OrderItemQueryInfo queryInfo, String confirmGroupOrderIds);
    }

    private BtnNetEventClick mClickListener;


    public void setNetEvent(BtnNetEventClick listener) {
        this.mClickListener = listener;
    }

    /**
     * Must run on the UI thread, since it removes and adds child views. Each child is inserted at
     * index 0, so the row ends up in reverse order of buttonInfos, with the first button at the
     * right end and the "more" entry or spacer at the left. With two buttons, each takes weight 1
     * and a spacer of weight 2 fills the left half. With five buttons, three take weight 1 each,
     * the other two go into the dialog, and "more" takes the last weight.
     */
    public void bindNetDataAndView(List<OrderListResp.OrderItemButton> buttonInfos, OrderListResp.OrderItemQueryInfo queryInfo, String confirmGroupOrderIds) {
        this.queryInfo = queryInfo;
        setVisibility(View.VISIBLE);
        removeAllViews();
        // Dropping the cached dialog forces showMoreBtnDialog to rebuild it with the new overflow
        // list.
        mMessageDialog = null;
        setWeightSum(BTN_CONTAINER_NUMBER);
        Context context = getContext();
        if (context != null) {
            int remainWeightSum = BTN_CONTAINER_NUMBER;
            List<OrderListResp.OrderItemButton> moreBtnInfo = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < buttonInfos.size(); i++) {
                OrderListResp.OrderItemButton info = buttonInfos.get(i);
                // Indices 0 to 2 become buttons; index 3 and later go to the overflow list.
                if (i < BTN_CONTAINER_NUMBER - 1) {
                    Button button;
                    // bgColorIsRed wins over colorIsRed when both are 1; any other values fall
                    // back to the plain layout.
                    if (info.bgColorIsRed == 1) {
                        button = (Button) inflater.inflate(R.layout.uc_layout_operation_button_bg_red, this, false);

                    } else if (info.colorIsRed == 1) {
                        button = (Button) inflater.inflate(R.layout.uc_layout_order_operation_button_red, this, false);
                    } else {
                        button = (Button) inflater.inflate(R.layout.uc_layout_order_operation_button, this, false);
                    }
                    button.setText(info.text);
                    button.setOnClickListener(new ButtonClickListener(info, queryInfo, confirmGroupOrderIds));
                    // An exposure event is sent for every direct button on every bind, so
                    // rebinding the same data reports it again.
                    MaterialEvent.viewMaterial(getContext()).setType("order_button").setId(info.material_id).setName(info.material_id).setPage("Order_Detail").send();
                    LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    addView(button, 0, param);
                    remainWeightSum--;
                } else {
                    moreBtnInfo.add(info);
                }
            }
            // Four or more items means at least one went to the overflow list; exactly four gives
            // a dialog with a single entry.
            if (buttonInfos.size() >= BTN_CONTAINER_NUMBER) {
                TextView btn = new TextView(context);
                btn.setText(R.string.uc_button_more);
                btn.setTextSize(12);
                btn.setSingleLine();
                btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                btn.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
                // The overflow list travels on the view's tag and is type-checked in the click
                // handler before the unchecked cast.
                btn.setTag(moreBtnInfo);
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (view.getTag() != null && view.getTag() instanceof List<?>) {
                            showMoreBtnDialog(getContext().getString(R.string.uc_title_more), (List<OrderListResp.OrderItemButton>) view.getTag(), confirmGroupOrderIds);
                            MaterialEvent.clickMaterial(getContext()).setType("order_button").setId("order_button_more").setName("order_button_more").setPage("Order_Detail").send();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                MaterialEvent.viewMaterial(getContext()).setType("order_button").setId("order_button_more").setName("order_button_more").setPage("Order_Detail").send();
                LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                addView(btn, 0, param);
            } else {
                // A spacer two pixels tall that takes the weight left unused; with an empty list
                // it takes all four and the row shows no buttons.
                View divider = new View(getContext());
                LinearLayout.LayoutParams param = new LayoutParams(0, 2, remainWeightSum);
                addView(divider, 0, param);
            }
        }
    }

    Dialog mMessageDialog;

    /***
     * pop more button list
     */
    private void showMoreBtnDialog(String title, final List<OrderListResp.OrderItemButton> moreBtnInfo, final String confirmGroupOrderIds) {
        String[] titles = createMoreBtnTitleArray(moreBtnInfo);
        // Built only on the first call after each bind. Later calls show the same instance again.
        if (mMessageDialog == null) {
            mMessageDialog = new SelreLorAlertDialog.Builder(getContext()).setTitle(title).setItems(titles,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface di, int i) {
                            // Dialog rows map by index onto moreBtnInfo, which
                            // createMoreBtnTitleArray walks in the same order.
                            OrderListResp.OrderItemButton buttonInfo = moreBtnInfo.get(i);
                            // Reuses the button path so dialog picks are debounced and reported
                            // the same way; there is no view here, so null is passed.
                            new ButtonClickListener(buttonInfo, OrderBtnGroup.this.queryInfo, confirmGroupOrderIds).onClick(null);
                            di.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        }
                    }
            ).create();
            mMessageDialog.setCancelable(true);
            mMessageDialog.setCanceledOnTouchOutside(true);
        }
        SafeDialogOper.safeShowDialog(mMessageDialog);
    }

    /**
     * Output length equals the list size; an empty list gives an empty array.
     */
    private static String[] createMoreBtnTitleArray(List<OrderListResp.OrderItemButton> moreBtnInfo) {
        String[] titles = new String[moreBtnInfo.size()];
        for (int i = 0; i < titles.length; i++) {
            OrderListResp.OrderItemButton itemButton = moreBtnInfo.get(i);
            titles[i] = itemButton.text;
        }
        return titles;
    }

    @NBSInstrumented
    class ButtonClickListener implements OnClickListener{
        private OrderListResp.OrderItemQueryInfo queryInfo;
        private OrderListResp.OrderItemButton buttonInfo;
        private String confirmGroupOrderIds;

        public ButtonClickListener(OrderListResp.OrderItemButton buttonInfo, OrderListResp.OrderItemQueryInfo queryInfo, String confirmGroupOrderIds) {
            this.buttonInfo = buttonInfo;
            this.queryInfo = queryInfo;
            this.confirmGroupOrderIds = confirmGroupOrderIds;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // While the flag is set the click is dropped, but the tracking exit and view-click
            // calls still run so enter and exit stay paired.
            if (inInButtonClickEvent) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //prevent rapid click so set the switch event click swith
            inInButtonClickEvent = true;
            // The flag is set and the reset scheduled even when no listener is registered, so the
            // two-second block starts on every accepted click.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inInButtonClickEvent = false;
                }
            }, 2000);
            // The click event is sent only when a listener receives the click.
            if (mClickListener != null) {
                mClickListener.onBtnClick(buttonInfo, queryInfo, confirmGroupOrderIds);
                MaterialEvent.clickMaterial(getContext()).setType("order_button").setId(buttonInfo.material_id).setName(buttonInfo.material_id).setPage("Order_Detail").send();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
