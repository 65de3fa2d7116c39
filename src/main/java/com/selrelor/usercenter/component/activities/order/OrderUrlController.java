/*
 * Turns order-page button actions into presenter calls, dialogs and page navigation, and builds
 * the cancel-reason dialog for an order. An action string that contains the jumeibtnevent marker
 * is matched by keyword, with the first match winning, and sent to ButtonPresenter, ButtonView or
 * the Router. Any other action opens as an H5 page through the presenter. bindView must run before
 * any action or cancel confirmation, because it creates mButtonPresenter and every branch calls
 * through it. The held Context supplies strings and dialogs, and handleAction ignores every action
 * while it is null.
 */
package com.selrelor.usercenter.component.activities.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.AppConstants;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.adapter.OrderCancelAdapter;
import com.selrelor.usercenter.component.activities.order.presenter.ButtonPresenter;
import com.selrelor.usercenter.component.activities.order.view.ButtonView;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp.InvoiceInfoEntity;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp.InvoiceMedium;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp.LastInvoice;
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemQueryInfo;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderUrlController {
    private static final String TAG = "OrderUrlController";
    public static final int REQUEST_INVOICE = 2000;
    private Context mContext;
    /**
     * Created and attached to mButtonView only in bindView, so it stays null until that call.
     */
    ButtonPresenter mButtonPresenter;
    ButtonView mButtonView;

    public OrderUrlController(Context context) {
        this.mContext = context;
    }

    /**
     * Each call makes a fresh presenter attached to the given view, replacing any earlier pair.
     */
    public void bindView(ButtonView view) {
        this.mButtonView = view;
        this.mButtonPresenter = new ButtonPresenter();

        this.mButtonPresenter.attachView(mButtonView);
    }

    /**
     * Passes no order info, extra, group ids or toast, so the repay branches do nothing and web
     * actions open with a null title.
     */
    public void handleAction(String action) {
        handleAction(action, null, null);
    }

    private void handleAction(String action, OrderItemQueryInfo mQueryInfo, Object extra) {
        handleAction(null, action, mQueryInfo, extra, null);
    }

    public void handleAction(String toast, String action, OrderItemQueryInfo mQueryInfo, Object extra, String confirmGroupOrderIds) {
        Context context = this.mContext;

        // Empty actions and a missing context are dropped silently before any dispatch.
        if (TextUtils.isEmpty(action) || context == null) {
            return;
        }

        doHandleAction(context, action, mQueryInfo, extra, confirmGroupOrderIds, toast);
    }

    /**
     * Splits a goto_show_confirm event into dialog parts. For
     * goto_show_confirm?toppic=Hi&right_button_text=Go&right_button_url=U, the first piece loses
     * its 25-character prefix, the next two lose their key prefixes, and each value is
     * URL-decoded, giving {Hi, Go, U}. Values must be encoded so they hold no raw ampersand,
     * because splitting happens before decoding. Returns null only when the marker is absent,
     * which the single caller never passes.
     */
    private String[] getRemindersDialogUrls(String btnEvent) {
        String[] urls = null;
        if (btnEvent.contains("goto_show_confirm")) {
            if (btnEvent.contains("&")) {
                try {
                    urls = new String[3];
                    String[] plis = btnEvent.split("&");
                    urls[0] = Uri.decode(plis[0].substring(
                            "goto_show_confirm?toppic=".length(), plis[0].length()));
                    urls[1] = Uri.decode(plis[1].substring(
                            "right_button_text=".length(), plis[1].length()));
                    urls[2] = Uri.decode(plis[2].substring(
                            "right_button_url=".length(), plis[2].length()));
                } catch (Exception e) {
                    // Fewer than three pieces or a piece shorter than its prefix lands here. The
                    // result then falls back to the single-message form.
                    Log.e("lll", "---93---" + e.getMessage(), e);
                    urls = new String[1];
                    String[] plis = btnEvent.split("toppic=");
                    // Takes everything after toppic= as the message, or an empty string when there
                    // is no toppic= key.
                    urls[0] = plis.length > 1 ? Uri.decode(plis[1]) : "";
                }
            } else {
                urls = new String[1];
                String[] plis = btnEvent.split("toppic=");
                urls[0] = plis.length > 1 ? Uri.decode(plis[1]) : "";
            }
        }
        return urls;
    }

    private void doHandleAction(final Context context, final String action, final OrderItemQueryInfo mQueryInfo, final Object extra, String confirmGroupOrderIds, String toast) {
        // Plain URLs and other schemes skip this block and go to the H5 web view below.
        if (action.contains("jumeibtnevent:")) {
            String btnEvent = action.substring("jumeibtnevent://".length());
            if (btnEvent != null) {
                if (btnEvent.contains("goto_show_confirm")) {
                    String[] urls = getRemindersDialogUrls(btnEvent);
                    // extra is cast to String here and in showRemindersDialog, so callers of this
                    // branch must pass a title string or null.
                    showRemindersDialog(urls, mQueryInfo, extra);
                    AnalyticsTracker.trackPageView(mContext, "订单详情页", (String) extra, true);
                } else if (btnEvent.contains("goto_cancel_order")) {
                    // Order checks run in this sequence, and all but goto_confirm_received use
                    // contains, so an event holding two keywords takes the earlier branch.
                    mButtonPresenter.checkRelativeOrder(mQueryInfo);
                } else if (btnEvent.contains("goto_order_repay")) {

                    // Both repay variants fetch payment data only when group order ids were
                    // supplied; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(confirmGroupOrderIds)) {
                        mButtonPresenter.getPayShowData(confirmGroupOrderIds);
                    }
                } else if (btnEvent.contains("goto_order_global_repay")) {

                    if (!TextUtils.isEmpty(confirmGroupOrderIds)) {
                        mButtonPresenter.getPayShowData(confirmGroupOrderIds);
                    }
                } else if (btnEvent.contains("goto_buy_again")) {
                    // Unlike delete, there is no null check, so mQueryInfo must be present for
                    // buy-again and confirm-received.
                    mButtonPresenter.buyAgain(mQueryInfo.order_id, mQueryInfo.package_id);
                } else if (btnEvent.contains("goto_delete_order")) {
                    if (mQueryInfo != null) {
                        // Deletion runs only from the confirm button; cancel passes a null
                        // listener.
                        mButtonPresenter.alertConfirmDialog(AppConstants.tipTitle, this.mContext.getString(R.string.uc_delete_order),
                                this.mContext.getString(R.string.uc_common_action_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        mButtonPresenter.deleteOrder(mQueryInfo);
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }, this.mContext.getString(R.string.uc_common_action_cancel), null);
                    }
                } else if (btnEvent.contains("modify_order_address")) {

                    try {

                        // A non-empty toast blocks the address change and is shown instead.
                        if (!TextUtils.isEmpty(toast)) {
                            mButtonView.showMessage(toast);
                        } else {
                            // The event is read as a relative URI.
                            // modify_order_address?order_id=12&address_id=34&is_haitao=1 yields
                            // onCheckAddrComplete(true, "34", "12", 1). A missing or non-numeric
                            // is_haitao throws, and the empty catch leaves the tap with no effect.
                            Uri uri = Uri.parse(btnEvent);
                            String myOrderId = uri.getQueryParameter("order_id");
                            String addrId = uri.getQueryParameter("address_id");
                            int isHaitao = Integer.valueOf(uri.getQueryParameter("is_haitao"));

                            mButtonView.onCheckAddrComplete(true, addrId, myOrderId, isHaitao);
                        }

                    } catch (Exception e) {
                    }
                } else if (btnEvent.equals("goto_confirm_received")) {//确认收货
                    mButtonPresenter.alertConfirmDialog(context.getString(R.string.uc_errorTitle),
                            context.getString(R.string.uc_confirm_accept_bag),
                            context.getString(R.string.uc_common_action_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    mButtonPresenter.requestConfirmReceived(mQueryInfo.order_id, mQueryInfo.package_id);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, context.getString(R.string.uc_common_action_cancel), null);
                } else if (btnEvent.contains("goto_modify_invoice")) {

                    // Runs only with invoice data in extra and an Activity context; otherwise the
                    // tap is ignored. mQueryInfo must also be non-null for the order id.
                    if (extra != null && extra instanceof InvoiceInfoEntity && context instanceof Activity) {
                        InvoiceInfoEntity entity = (InvoiceInfoEntity) extra;
                        LastInvoice lastInvoice = new LastInvoice();
                        lastInvoice.invoice_medium = "" + entity.invoice_medium;
                        // Invoice type becomes 1 when the entity's label equals the personal
                        // label, and 2 for any other value, including null.
                        lastInvoice.invoice_type = "个人".equals(entity.invoice_type) ? 1 : 2;
                        lastInvoice.invoice_company_name = entity.invoice_header;
                        lastInvoice.invoice_code = entity.invoice_code;
                        lastInvoice.invoice_email = entity.invoice_email;
                        lastInvoice.is_need_invoice = "1";
                        lastInvoice.is_choosed = 1;
                        // A new list is always built, so a null or empty medium map is sent as an
                        // empty list rather than null.
                        ArrayList<InvoiceMedium> mediumMap = new ArrayList<>();
                        if (entity.invoice_medium_map != null && !entity.invoice_medium_map.isEmpty()) {
                            mediumMap.addAll(entity.invoice_medium_map);
                        }
                        // The modify-invoice page receives the order id, the rebuilt invoice
                        // marked as chosen and needed, the medium list and the notice under these
                        // keys.
                        Bundle bundle = Parceler.a(new Bundle()).a("ORDER_ID", mQueryInfo.order_id)
                                .a("INVOICE", lastInvoice)
                                .a("INVOICE_MEDIUM", mediumMap)
                                .a("NOTICE", entity.invoice_msg)
                                .a();
                        Router.create("jumeimall://page/modify_invoice")
                                .withExtras(bundle)
                                .start(mContext);
                    }
                }
            }
        } else {
            String title = null;
            if (extra instanceof String) {
                title = (String) extra;
            }
            // extra is used as the page title only when it is a String, and ignored otherwise.
            mButtonPresenter.toH5WebView(title, action, mQueryInfo);
        }
    }

    /**
     * With three parts the dialog has a right button that feeds the decoded URL back into
     * doHandleAction, with no group ids or toast, so it can chain into another button event or a
     * web page. The left OK button only closes. With one part only the message and OK are shown.
     * urls must be non-null.
     */
    private void showRemindersDialog(String[] urls, final OrderItemQueryInfo mQueryInfo, final Object extra) {
        String msg;
        String title = (String) extra;
        String leftBtnTxt = mContext.getString(R.string.uc_str_ok);

        if (urls.length == 3) {
            msg = urls[0];
            String rightBtnTxt = urls[1];
            final String action = urls[2];

            mButtonPresenter.alertConfirmDialog(title, msg, rightBtnTxt, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    doHandleAction(mContext, action, mQueryInfo, extra, null, null);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }, leftBtnTxt, null);
        } else {
            msg = urls[0];
            mButtonPresenter.alertConfirmDialog(title, msg, leftBtnTxt, null, null, null);
        }
    }

    /**
     * 订单取消
     */
    public void onOrderCancel(final OrderItemQueryInfo queryInfo, List<String> mCancelReasonList, final List<String> mCancelReasonKeys) {

        // Copied once so the listeners below use the same context that passed the null check.
        final Context context = mContext;

        if (context == null) return;

        // The close and think buttons both just dismiss; only the OK button can submit a
        // cancellation.
        final Dialog mCancelInfoDialog = new Dialog(context, R.style.uc_giftcard_selrelor_dialog);
        mCancelInfoDialog.setContentView(R.layout.uc_ordercancelinfo_dialog);
        TextView mCancelInfoClose = (TextView) mCancelInfoDialog
                .findViewById(R.id.ordercancel_close);
        mCancelInfoClose.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each handler is bracketed by the instrumentation enter and exit calls, with the
                // click tracked after the action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mCancelInfoDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView mCancelInfoThink = (TextView) mCancelInfoDialog
                .findViewById(R.id.think);
        mCancelInfoThink.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mCancelInfoDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView mCancelInfoOk = (TextView) mCancelInfoDialog
                .findViewById(R.id.ok);
        final ListView mCancelInfoListView = (ListView) mCancelInfoDialog
                .findViewById(R.id.ordercancelinfo_listview);

        // With a null or empty reason list, no adapter or OK listener is set, yet the dialog still
        // shows with an inert OK button.
        if (mCancelReasonList != null && mCancelReasonList.size() > 0) {
            // Selection starts at -1, meaning no reason chosen until a row is tapped.
            final OrderCancelAdapter mOrderCancelAdapter = new OrderCancelAdapter(context, mCancelReasonList, -1);
            mCancelInfoListView.setAdapter(mOrderCancelAdapter);
            mCancelInfoListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mCancelInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // Records the tapped row and redraws so the adapter can mark the single
                    // choice.
                    mOrderCancelAdapter.setPosition(position);
                    mOrderCancelAdapter.notifyDataSetChanged();
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            mCancelInfoOk.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A non-empty reason name is taken as proof that a row was chosen. Its
                    // position then indexes mCancelReasonKeys, which must run parallel to the
                    // reason list with at least as many entries. Tapping the second reason sends
                    // key 1 to orderCancel.
                    if (!TextUtils.isEmpty(mOrderCancelAdapter.getReasonName())) {
                        String reasonId = mCancelReasonKeys.get(mOrderCancelAdapter.getPosition());
                        mButtonPresenter.orderCancel(reasonId, queryInfo);
                        // The dialog closes only after a reason is submitted; without one, a toast
                        // asks for a choice and the dialog stays open.
                        mCancelInfoDialog.dismiss();
                    } else {
                        Toast.makeText(context, context.getString(R.string.uc_select_cancel_reason), Toast.LENGTH_LONG).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mCancelInfoDialog.show();

    }
}
