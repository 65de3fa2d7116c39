package com.jm.android.selrelor.usercenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CancelReasonAdapter;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.order.common.operate.OrderOperator;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.tools.LinkRouter;
import com.jm.android.selrelor.usercenter.InvoiceActivity;
import com.jm.android.selrelor.usercenter.adapter.ButtonListAdapter;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.view.order.action.ButtonActionDispatcher;
import com.jm.android.jumeisdk.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ButtonGroupView extends LinearLayout {

    /**
     * Kept from init so the notice dialogs and LinkRouter use the same context the view was built
     * with.
     */
    Context context;
    Handler mainHandler;
    ButtonClickListener clickListener;
    ButtonActionDispatcher eventHandler;

    /**
     * The order the buttons act on. The repay, buy-again, invoice, cancel, confirm and delete
     * actions read its ids.
     */
    OrderListResp.OrderItemQueryInfo queryInfo;
    OrderOperator orderOperator;
    /**
     * The one dialog this view is showing, whether overflow, notice or confirm. The Ok and Cancel
     * listeners act on whatever it holds when they are clicked.
     */
    Dialog dialog;
    /**
     * Set by a row-button click and cleared 2000 ms later by ResetClickRunnable, so repeated taps
     * in that window are ignored.
     */
    boolean clickBlocked = false;
    /**
     * Counts the layout weight left unused by the visible buttons; it becomes the weight of the
     * leading spacer.
     */
    int weightRemaining = 0;
    /**
     * Buttons from list index 3 onward, which the overflow dialog lists in order.
     */
    List<OrderListResp.OrderItemButton> moreButtons = new ArrayList<OrderListResp.OrderItemButton>();

    public ButtonGroupView(Context context) {
        this(context, null);
    }

    public ButtonGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Bound to the context's main looper so the click-unblock runnable runs on the UI thread.
        mainHandler = new Handler(this.context.getMainLooper());
        clickListener = new ButtonClickListener();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setActionHandler(ButtonActionDispatcher handler) {
        this.eventHandler = handler;
        // A fresh OrderOperator is built each time, wired to the new dispatcher.
        initOrderOperator();
    }

    private void initOrderOperator() {
        orderOperator = new OrderOperator();
        orderOperator.setDispatcher(eventHandler);
    }

    /**
     * queryInfo is stored before the row is rebuilt, so clicks on the new buttons act on this
     * order.
     */
    public void setButtons(List<OrderListResp.OrderItemButton> buttonList, OrderListResp.OrderItemQueryInfo queryInfo) {

        this.queryInfo = queryInfo;
        addButtons(buttonList);
    }

    private void addButtons(List<OrderListResp.OrderItemButton> buttonList) {

        // Clears the previous row and overflow list, so calling this again replaces the buttons
        // instead of adding to them.
        removeAllViews();
        // The row holds at most four slots: three buttons plus either the overflow button or a
        // spacer.
        int buttonCount = 4;
        setWeightSum(buttonCount);
        weightRemaining = buttonCount;
        moreButtons.clear();
        for (int index = 0; index < buttonList.size(); index++) {
            // Only indices 0 to 2 become visible buttons; the rest go to moreButtons.
            if (index < buttonCount - 1) {
                OrderListResp.OrderItemButton orderButton = buttonList.get(index);
                TextView button = new TextView(getContext());
                button.setText(orderButton.text);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(12);
                button.setSingleLine();
                // colorIsRed equal to 1 selects the highlighted text color and background; any
                // other value gets the plain style.
                if (orderButton.colorIsRed == 1) {
                    button.setTextColor(Color.parseColor("#fe4070"));
                    button.setBackgroundResource(R.drawable.user_center_order_btn_hight_light);
                } else {
                    button.setTextColor(Color.parseColor("#333333"));
                    button.setBackgroundResource(R.drawable.user_center_order_btn_light);
                }
                // The tag carries the button data that ButtonClickListener reads back.
                button.setTag(orderButton);
                button.setOnClickListener(clickListener);
                // Inserting at index 0 reverses the order, so list item 0 ends up rightmost; with
                // items A, B, C the row reads C, B, A from left to right.
                addView(button, 0, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                --weightRemaining;
            } else {
                moreButtons.add(buttonList.get(index));
            }
        }


        // With four or more items, the three buttons and the overflow button each take weight 1 of
        // the sum of 4.
        if (buttonList.size() >= buttonCount) {
            TextView button = new TextView(getContext());
            button.setText("更多");
            button.setTextSize(12);
            button.setSingleLine();
            button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            button.setTextColor(Color.parseColor("#333333"));
            button.setOnClickListener(new MoreClickListener());
            // Inserted at index 0, so the overflow button sits leftmost.
            addView(button, 0, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        else {
            // Otherwise a 2-pixel-high spacer takes the unused weight on the left. With two
            // buttons its weight is 2, so the buttons fill the right half; with an empty list it
            // spans all 4.
            addView(new View(getContext()), 0, new LinearLayout.LayoutParams(0, 2, weightRemaining));
        }
    }

    private class MoreClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            showMoreButtons();
        }
    }

    final void showMoreButtons() {

        showMoreDialog("更多");
    }

    /**
     * Lists moreButtons in a list dialog. Picking an item dismisses the dialog, then routes that
     * button's url the same way a row click does, but without the 2-second click block.
     */
    private void showMoreDialog(String title) {

        // The dialog field is reused, so any dialog already showing is closed before it is
        // replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (getContext() != null) {

            dialog = new Dialog(getContext(),
                    R.style.invoice_selrelor_dialog);

            View view = View.inflate(getContext(), R.layout.order_btn_select_dialog,
                    null);
            view.setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ListView content = (ListView)view.findViewById(R.id.content);
            content.setAdapter(new ButtonListAdapter(getContext(), moreButtons));
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into moreButtons, because ButtonListAdapter is
                    // built from that same list.
                    OrderListResp.OrderItemButton button = moreButtons.get(position);
                    dialog.dismiss();
                    onButtonTextClicked(button.text);
                    handleUrl(button.url);
                }
            });
            dialog.show();
        }
    }

    /**
     * Handles taps on the visible row buttons.
     */
    private class ButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            if (clickBlocked) {
                return;
            }
            // The block is set before the tag and fields are checked, so even a tap that is then
            // ignored locks clicks for 2000 ms.
            clickBlocked = true;

            mainHandler.postDelayed(new ResetClickRunnable(), 2000);

            if (v.getTag() == null || !(v.getTag() instanceof OrderListResp.OrderItemButton)) {
                return;
            }
            OrderListResp.OrderItemButton button = (OrderListResp.OrderItemButton) v.getTag();
            String url = button.url;
            String title = button.text;
            // Buttons with no url or no text do nothing beyond starting the click block.
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(title)){
                return;
            }

            onButtonTextClicked(title);
            handleUrl(url);
        }
    }

    private class ResetClickRunnable implements Runnable {

        @Override
        public void run() {

            clickBlocked = false;
        }
    }

    private void onButtonTextClicked(String text) {
    }
    /**
     * Routes a button URL with no extra data, so the invoice action, which needs an
     * InvoiceInfoEntity, does nothing on this path.
     */
    public void handleUrl(String url) {

        dispatchEvent(url, null);
    }

    /**
     * Handles a button event: app scheme links, jumeibtnevent:// actions, or hands it to the dispatcher.
     */
    public void dispatchEvent(String event, Object data) {
        // Empty or null events are dropped.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // App-scheme links are checked first, so they go to LinkRouter even if they also contain
        // jumeibtnevent:.
        if (URLSchemeEventDispatcher.schemeContains(event)) {
            LinkRouter.open(context, event);
        } else {
            if (event.contains("jumeibtnevent:")) {
                String jumeibtnevent = event.substring("jumeibtnevent://".length());
                if(!TextUtils.isEmpty(jumeibtnevent)) {
                    // Actions are matched by substring, in this order, and the first match wins.
                    // Only goto_confirm_received needs an exact match.
                    if (jumeibtnevent.contains("goto_cancel_order")) {
                        // Cancelling goes through a confirm dialog; CancelOrderListener does the
                        // work on OK, and Cancel just closes it.
                        showNoticeDialog(AppConfig.defaultTitle, "您是否确认取消订单",
                                "确定", new CancelOrderListener(),
                                "取消", null);
                    } else if (jumeibtnevent.contains("goto_order_repay")) {
                        // false versus true in the goto_order_global_repay branch below is the
                        // only difference between the two repay actions.
                        orderOperator.repayOrder(queryInfo.order_id, false);
                    } else if (jumeibtnevent.contains("goto_order_global_repay")) {
                        orderOperator.repayOrder(queryInfo.order_id, true);
                    } else if (jumeibtnevent.contains("goto_mobile_recharge")) {
                        // no action for mobile recharge
                    } else if (jumeibtnevent.contains("goto_buy_again")) {
                        orderOperator.buyAgain(queryInfo.order_id, queryInfo.package_id);
                    } else if (jumeibtnevent.contains("goto_delete_order")) {
                        if (queryInfo != null) {
                            confirmDelete();
                        }
                    } else if (jumeibtnevent.contains("modify_order_address")) {
                        try {
                            // Expects the form
                            // modify_order_address?order_id=X&order_type=Y&address_id=Z. For
                            // example, order_id=12&order_type=1&address_id=7 gives order_id 12,
                            // order_type 1, address_id 7, passed as (1, 7, 12).
                            String parmStr = jumeibtnevent.substring("modify_order_address?".length());
                            // Without an & nothing is done. If there are fewer than three parts,
                            // the index error is caught and ignored.
                            if (parmStr.contains("&")) {
                                String[] parms = parmStr.split("&");
                                String order_id = parms[0].substring("order_id=".length()),
                                        order_type = parms[1].substring("order_type=".length()),
                                        address_id = parms[2].substring("address_id=".length());
                                orderOperator.modifyAddress(order_type, address_id, order_id);
                            }
                        } catch (Exception e) {
                        }
                    } else if (jumeibtnevent.equals("goto_confirm_received")) {
                        showNoticeDialog("小美提示", "您是否确认已经收到这个包裹?",
                                "确认",new ConfirmReceivedListener(),
                                "取消",null);
                    } else if (jumeibtnevent.contains("goto_modify_invoice")) {
                        // Opens the invoice screen only when the data is invoice info and the
                        // context is an Activity. 2000 is the request code, so the result comes
                        // back to that Activity.
                        if(data != null && data instanceof OrderDetailRsp.InvoiceInfoEntity){
                            if(getContext() instanceof Activity) {
                                InvoiceActivity.startForResult((Activity)getContext(),
                                        (OrderDetailRsp.InvoiceInfoEntity) data, queryInfo.order_id, queryInfo.package_id, true, 2000);
                            }
                        }
                    }
                }
            } else {
                // Anything that is neither an app scheme nor a jumeibtnevent goes to the
                // dispatcher from setActionHandler.
                eventHandler.dispatch(event);
            }
        }
    }
    /**
     * Builds a title/message dialog. If both button labels are empty the whole action row is
     * hidden; otherwise each button is shown only when its label is non-empty. A null listener
     * makes that button just dismiss the dialog.
     */
    public void showNoticeDialog(String title, String acInfo, String okStr, SelreLorDialog.OnClickListener okListener,
                                 String cancelStr, SelreLorDialog.OnClickListener cancelListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The context is cast to BaseActivity, so the dialog is not shown once that activity is
        // finishing.
        if (context != null && !((BaseActivity) context).isFinishing()) {

            dialog = new Dialog(context,
                    R.style.invoice_selrelor_dialog);

            View view = View.inflate(context, R.layout.usercenter_notice_dialog,
                    null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ((TextView) view.findViewById(R.id.message)).setText(acInfo);

            if (TextUtils.isEmpty(okStr)
                    && TextUtils.isEmpty(cancelStr)) {
                view.findViewById(R.id.action_layout).setVisibility(View.GONE);
            } else {
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                if (TextUtils.isEmpty(cancelStr)) {
                    cancel.setVisibility(View.GONE);
                } else {
                    cancel.setText(cancelStr);
                    cancel.setOnClickListener(new CancelClickListener(cancelListener));
                }

                TextView ok = (TextView) view.findViewById(R.id.ok);
                if (TextUtils.isEmpty(okStr)) {
                    ok.setVisibility(View.GONE);
                } else {
                    ok.setText(okStr);
                    ok.setOnClickListener(new OkClickListener(okListener));
                }
            }
            dialog.show();
        }
    }

    /**
     * Hands the current dialog field to the supplied listener, which then decides whether to
     * dismiss it.
     */
    private class OkClickListener implements OnClickListener{

        SelreLorDialog.OnClickListener listener;

        public OkClickListener(SelreLorDialog.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                listener.onClick(dialog);
            }
            else{
                dialog.dismiss();
            }
        }
    }

    /**
     * Same pattern as OkClickListener, for the cancel button.
     */
    private class CancelClickListener implements OnClickListener{

        SelreLorDialog.OnClickListener listener;

        public CancelClickListener(SelreLorDialog.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {

            if(listener != null){
                listener.onClick(dialog);
            }
            else{
                dialog.dismiss();
            }
        }
    }

    private class CancelOrderListener implements SelreLorDialog.OnClickListener{

        @Override
        public void onClick(Dialog dialog) {

            dialog.dismiss();
            // A null order id is passed through to the operator when no query info has been set.
            orderOperator.cancelOrder(queryInfo != null ? queryInfo.order_id : null);
        }
    }

    private class ConfirmReceivedListener implements SelreLorDialog.OnClickListener{

        @Override
        public void onClick(Dialog dialog) {
            // Unlike cancel and delete, this calls the operator before dismissing the dialog.
            orderOperator.confirmReceived(queryInfo != null ? queryInfo.order_id : null);
            dialog.dismiss();
        }
    }

    /**
     * Deleting an order always asks for confirmation first; only OK runs DeleteOrderListener.
     */
    private void confirmDelete(){

        showNoticeDialog(AppConfig.defaultTitle, "删除订单有可能影响当前订单的售后和退货,确认要删除?",
                "确定", new DeleteOrderListener(),
                "取消", null);
    }

    private class DeleteOrderListener implements SelreLorDialog.OnClickListener{

        @Override
        public void onClick(Dialog dialog) {
            dialog.dismiss();
            orderOperator.deleteOrder(queryInfo != null ? queryInfo.order_id : null);
        }
    }

    /**
     * Shows a single-choice list of cancel reasons in its own local dialog, separate from the
     * shared dialog field. The close and think buttons only dismiss it.
     */
    public void showCancelDialog(List<String> content, List<String> contentValue){
        final Dialog cancelDialog = new Dialog(getContext(), R.style.giftcard_selrelor_dialog);
        cancelDialog.setContentView(R.layout.ordercancelinfo_dialog);
        TextView cancelDialogClose = (TextView)cancelDialog.findViewById(R.id.ordercancel_close);

        cancelDialogClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        TextView think = (TextView)cancelDialog.findViewById(R.id.think);
        think.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();

            }
        });

        TextView ok = (TextView)cancelDialog.findViewById(R.id.ok);

        ListView cancellistView = (ListView)cancelDialog.findViewById(R.id.ordercancelinfo_listview);
        // The OK button gets a listener only when there are reasons to list.
        // CancelReasonSubmitListener receives this view, the adapter, the parallel contentValue
        // list and the dialog.
        if(content != null && content.size() > 0){
            CancelReasonAdapter adapter = new CancelReasonAdapter(getContext(), content, 0);
            cancellistView.setAdapter(adapter);
            cancellistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            ok.setOnClickListener(new CancelReasonSubmitListener(this, adapter, contentValue, cancelDialog));

        }
        cancelDialog.show();
    }

}
