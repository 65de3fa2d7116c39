package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CancelReasonAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.usercenter.order.ButtonPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.view.usercenter.order.OrderDetailCallback;
import com.jm.android.jumeisdk.SdkConfig;
import com.selrelor.ui.app.SelreLorAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderUrlController {

    private static final String TAG = "OrderUrlController";
    public static final int REQUEST_INVOICE = 2000;

    Context mContext;

    OrderDetailCallback mButtonView;

    ButtonPresenter mButtonPresenter;


    public OrderUrlController(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new ButtonPresenter and attaches the view, so presenter results come
     * back through this OrderDetailCallback.
     */
    public void bindView(OrderDetailCallback view) {
        mButtonView = view;
        mButtonPresenter = new ButtonPresenter();
        mButtonPresenter.attachView(mButtonView);
    }

    /**
     * Passes no order info, data or repay URL, so it only fits actions that read none of them.
     */
    public void handleAction(String url) {
        handleAction(url, null, null);
    }

    private void handleAction(String url, OrderListResp.OrderItemQueryInfo info, Object data) {
        handleAction(url, info, data, null);
    }


    public void handleAction(String url, final OrderListResp.OrderItemQueryInfo info, final Object data, String repayUrl) {
        Context context = mContext;
        // With an empty URL or no context, nothing happens.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        doHandleAction(context, url, info, data, repayUrl);
    }

    /**
     * Splits a goto_show_confirm action on '&' into the message, the button text and the button
     * URL, each URL-decoded. Each prefix is cut by length, not matched. For example,
     * "goto_show_confirm?toppic=Hi&right_button_text=Go&right_button_url=x" gives ["Hi","Go","x"].
     * If there are fewer than three segments or a segment is shorter than its prefix, the
     * exception path falls back to a one-element array holding just the topic. Returns null when
     * the marker is absent.
     */
    private String[] getRemindersDialogUrls(String url) {
        String[] strings = null;
        if (url.contains("goto_show_confirm")) {
            if (url.contains("&")) {
                try {
                    strings = new String[3];
                    String[] urls = url.split("&");
                    strings[0] = Uri.decode(urls[0].substring("goto_show_confirm?toppic=".length(), urls[0].length()));
                    strings[1] = Uri.decode(urls[1].substring("right_button_text=".length(), urls[1].length()));
                    strings[2] = Uri.decode(urls[2].substring("right_button_url=".length(), urls[2].length()));
                } catch (Exception e) {
                    Log.e("lll", "---93---" + e.getMessage(), e);
                    strings = new String[1];
                    strings[0] = getToppic(url);
                }
            } else {
                strings = new String[1];
                strings[0] = getToppic(url);
            }
        }
        return strings;
    }

    /**
     * Returns the decoded text after the first "toppic=", or "" when it is absent. For example,
     * "a?toppic=x%20y" gives "x y"; only parts[1] is used, so text after a second "toppic=" is
     * dropped.
     */
    private static String getToppic(String url) {
        String[] parts = url.split("toppic=");
        return parts.length > 1 ? Uri.decode(parts[1]) : "";
    }

    final void doHandleAction(Context context, String url, final OrderListResp.OrderItemQueryInfo info, final Object data, String repayUrl) {
        // Registered schemes are checked first, so they win even when the URL also contains
        // jumeibtnevent:.
        if (URLSchemeEventDispatcher.schemeContains(url)) {
            URLSchemeEngine.openScheme(context, url);
        } else if (url.contains("jumeibtnevent:")) {

            final String action = url.substring("jumeibtnevent://".length());
            if (action == null) {
                return;
            }
            // Here data serves as both the dialog title and the tracking label, so it must be a
            // String.
            if (action.contains("goto_show_confirm")) {
                String[] strings = getRemindersDialogUrls(action);
                showRemindersDialog(strings, info, data);
                StatisticsTracker.trackPage(mContext, "订单详情页", (String) data, true);
            } else if (action.contains("goto_cancel_order")) {
                alertConfirmDialog(SdkConfig.dialogTitle, mContext.getString(R.string.str_uc_cancel_order),
                        mContext.getString(R.string.str_uc_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mButtonPresenter.orderCancelInfo(info);
                            }
                        },
                        mContext.getString(R.string.str_uc_cancel), null);
            } else if (action.contains("goto_order_repay")) {
                // Both repay variants fetch pay data from repayUrl and do nothing when it is
                // empty.
                if (!TextUtils.isEmpty(repayUrl)) {
                    mButtonPresenter.getPayShowData(repayUrl);
                }
            } else if (action.contains("goto_order_global_repay")) {
                if (!TextUtils.isEmpty(repayUrl)) {
                    mButtonPresenter.getPayShowData(repayUrl);
                }
            } else if (action.contains("goto_buy_again")) {
                // Reads info directly, so this action requires non-null info.
                mButtonPresenter.buyAgain(info.order_id, info.package_id);
            } else if (action.contains("goto_delete_order")) {
                // Delete asks for confirmation and is skipped when info is null.
                if (info != null) {
                    alertConfirmDialog(SdkConfig.dialogTitle, mContext.getString(R.string.str_uc_delete_order),
                            mContext.getString(R.string.str_uc_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mButtonPresenter.deleteOrder(info);
                                }
                            },
                            mContext.getString(R.string.str_uc_cancel), null);
                }
            } else if (action.contains("modify_order_address")) {
                try {
                    // The action is parsed as a URI only to read its query. For example,
                    // "modify_order_address?order_id=1&address_id=2&is_haitao=0" calls
                    // onCheckAddrComplete(true, "2", "1", 0). A missing or non-numeric is_haitao
                    // makes Integer.valueOf throw, and the empty catch then drops the action.
                    Uri uri = Uri.parse(action);
                    String orderId = uri.getQueryParameter("order_id");
                    String addressId = uri.getQueryParameter("address_id");
                    int is_haitao = Integer.valueOf(uri.getQueryParameter("is_haitao"));
                    mButtonView.onCheckAddrComplete(true, addressId, orderId, is_haitao);
                } catch (Exception e) {
                }
            } else if (action.equals("goto_confirm_received")) {
                // This marker needs an exact match, so an action with any extra text falls through
                // to the later branches.
                alertConfirmDialog(context.getString(R.string.errorTitle),
                        context.getString(R.string.str_uc_confirm_accept_bag),
                        context.getString(R.string.btn_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mButtonPresenter.requestConfirmReceived(info.order_id, info.package_id);
                            }
                        },
                        context.getString(R.string.cancel), null);
            } else if (action.contains("goto_modify_invoice")) {
                // Runs only when data is an invoice entity and context is an Activity; otherwise
                // nothing happens.
                if (data != null && data instanceof OrderDetailRsp.InvoiceInfoEntity) {
                    if (context instanceof Activity) {
                        OrderDetailRsp.InvoiceInfoEntity detailInvoiceInfo = (OrderDetailRsp.InvoiceInfoEntity) data;
                        ConfirmationShowBean.Invoice.LastInvoice invoice = new ConfirmationShowBean.Invoice.LastInvoice();
                        invoice.invoice_medium = detailInvoiceInfo.invoice_medium + "";
                        // Type is 1 when invoice_type equals "个人" and 2 for any other value,
                        // including null.
                        invoice.invoice_type = "个人".equals(detailInvoiceInfo.invoice_type) ? 1 : 2;
                        invoice.invoice_company_name = detailInvoiceInfo.invoice_header;
                        invoice.invoice_code = detailInvoiceInfo.invoice_code;
                        invoice.invoice_email = detailInvoiceInfo.invoice_email;
                        invoice.is_need_invoice = "1";
                        invoice.is_choosed = 1;
                        // The modify screen gets an invoice marked as needed and chosen, the
                        // medium as a string and a new ArrayList copy of the medium map.
                        ModifyInvoiceActivity.start(context, info.order_id, invoice, new ArrayList<>(detailInvoiceInfo.invoice_medium_map), detailInvoiceInfo.invoice_msg);
                    }
                }
            }
        } else {
            // Anything that is neither a registered scheme nor a button event opens as a web page.
            mButtonView.toH5WebView(url);
        }
    }

    /**
     * With three strings, the positive button shows the server text and re-dispatches the server
     * URL, and the negative button shows the local OK text with no listener. Otherwise only the
     * message is shown, with OK as a positive button that has no listener and no negative text.
     */
    private void showRemindersDialog(String[] strings, final OrderListResp.OrderItemQueryInfo info, final Object data) {
        String rightText = mContext.getString(R.string.uc_str_ok);
        String title = (String) data;
        if (strings.length == 3) {
            String msg = strings[0];
            String negativeText = strings[1];
            final String negativeUrl = strings[2];
            alertConfirmDialog(title, msg, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // repayUrl is passed as null, so a chained repay action does nothing.
                    doHandleAction(mContext, negativeUrl, info, data, null);
                }
            }, rightText, null);
        } else {
            alertConfirmDialog(title, strings[0], rightText, null, null, null);
        }
    }

    /**
     * Builds and shows the dialog at once; each text pairs with the listener that follows it.
     */
    public void alertConfirmDialog(String title, String message, String okText, DialogInterface.OnClickListener okListen,
                                   String cancelText, DialogInterface.OnClickListener cancelListen) {
        new SelreLorAlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListen)
                .setNegativeButton(cancelText, cancelListen)
                .create()
                .show();
    }


    /**
     * reasons and optins are parallel lists: the position picked among reasons indexes optins, and
     * that value goes to orderCancel. The close and think buttons only dismiss. With null or empty
     * reasons, no adapter or ok listener is set, so ok does nothing.
     */
    public void onOrderCancel(final OrderListResp.OrderItemQueryInfo info, List<String> reasons, final List<String> optins) {
        if (mContext != null) {
            final Dialog dialog = new Dialog(mContext, R.style.giftcard_selrelor_dialog);
            dialog.setContentView(R.layout.ordercancelinfo_dialog);
            ((TextView) dialog.findViewById(R.id.ordercancel_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) dialog.findViewById(R.id.think)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            final ListView lv = ((ListView) dialog.findViewById(R.id.ordercancelinfo_listview));
            if (reasons != null && reasons.size() > 0) {
                final CancelReasonAdapter cancelAdapter = new CancelReasonAdapter(mContext, reasons, 0);
                lv.setAdapter(cancelAdapter);
                lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A choice counts only when the adapter's selectedReason is non-empty;
                        // otherwise a toast asks for a reason and the dialog stays open.
                        if (!TextUtils.isEmpty(cancelAdapter.selectedReason)) {
                            // For example, choosing the second reason sends optins.get(1).
                            String position = optins.get(cancelAdapter.selectedPosition);
                            mButtonPresenter.orderCancel(position, info);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.str_uc_select_cancel_reason), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            dialog.show();
        }
    }

}
