/*
 * Drives the order-tracking screen: it requests the header and the logistics feed for an order and
 * shipment, and hands each result to the view. It also builds the interactive parts the view shows
 * from that data. Header items become text views whose size and color come from the response or
 * from defaults, and embedded phone numbers become tappable spans that open a dial confirmation.
 * Action strings go to the router, or, in the confirm-event form, are parsed into a dialog whose
 * button can route again through handleUrlAction. Other helpers copy text to the clipboard, launch
 * an external app and log display events for feed items.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.log.JmLog;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.jm.android.selrelor.views.ClickableColorfulTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.UCBaseBussinesPresenter;
import com.selrelor.usercenter.component.activities.order.OrderTrackActivity;
import com.selrelor.usercenter.component.activities.order.view.OrderTrackView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackFragmentPresenter extends UCBaseBussinesPresenter<OrderTrackView> {
    /**
     * Shows a progress dialog, then fetches the header. Every outcome closes the dialog if the
     * view is still attached, and only a success reaches onRequestHeaderComplete.
     */
    public void requestHeaderInfo(String orderId, String shippingNo) {
        getView().showProgressDialog();
        CommonRspHandler<OrderTrackResp.OrderTrackHeaderResp> handler = new CommonRspHandler<OrderTrackResp.OrderTrackHeaderResp>() {
            @Override
            public void onResponse(OrderTrackResp.OrderTrackHeaderResp orderTrackHeaderResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestHeaderComplete(orderTrackHeaderResp);

                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.getOrderTrackHeader(getView().getContext(), orderId, shippingNo, handler);
    }

    /**
     * Follows the same pattern for the logistics feed and delivers the result to
     * onRequestLogisticsComplete.
     */
    public void requestLogisticInfo(String orderId, String shippingNo) {
        getView().showProgressDialog();
        CommonRspHandler<OrderTrackResp.OrderTrackLogisticsResp> handler = new CommonRspHandler<OrderTrackResp.OrderTrackLogisticsResp>() {
            @Override
            public void onResponse(OrderTrackResp.OrderTrackLogisticsResp orderTrackLogisticsResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestLogisticsComplete(orderTrackLogisticsResp);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.getOrderTrackFeed(getView().getContext(), orderId, shippingNo, handler);
    }

    /**
     * Walks the feed in order and sends one display event for each item that has poke text plus an
     * image or video URL. Items without poke text are skipped. The first item with poke text but
     * neither URL ends the loop, so the items after it are not checked. For example, the feed
     * [text+image, text only, text+video] sends one event.
     */
    public void addSAEventIfNeeded(List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> feed_list, OrderTrackActivity context) {
        if (feed_list == null || feed_list.isEmpty()) {
            return;
        }
        for (OrderTrackResp.OrderTrackLogisticsResp.FeedResp feedResp : feed_list) {
            if (!TextUtils.isEmpty(feedResp.poke_text)) {
                if (TextUtils.isEmpty(feedResp.image_url) && TextUtils.isEmpty(feedResp.video_url)) {
                    break;
                } else {
                    EventBuilder.create("app_ordertrack_home_see_in_advance_display").send(context);
                }
            }
        }
    }

    /**
     * Acts only if the copy succeeded. The confirm button builds a launcher intent for the package
     * named in it. If the package manager resolves no activity, a not-installed dialog is shown.
     * Otherwise the activity is started, and any throwable is logged and reported with a message.
     */
    public void performWechatClick(final String wechatName) {
        if (copyToClipboard(wechatName)) {
            new SelreLorAlertDialog.Builder(getContext())
                    .setTitle(R.string.uc_msg_wechat_oa_dialog_title)
                    .setMessage(R.string.uc_msg_wechat_oa_copied)
                    .setPositiveButton(R.string.uc_common_action_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                            if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                                getView().showJMDialog(getContext().getString(R.string.uc_msg_wechat_oa_dialog_title), getContext().getString(R.string.uc_msg_wechat_not_installed), getContext().getString(R.string.uc_common_action_confirm), null, null, null);
                            } else {
                                try {
                                    getContext().startActivity(intent);
                                } catch (Throwable e) {
                                    JmLog.logThrowable(e);
                                    getView().showMessage("唤起微信失败，请手动打开微信");
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(R.string.uc_common_action_cancel, null)
                    .create().show();
        }
    }

    /**
     * Returns false only when the clipboard service is missing. Otherwise it replaces the primary
     * clip with a plain-text copy of msg and shows a success message.
     */
    public boolean copyToClipboard(String msg) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            getView().showMessage("Failed to access clip board!");
            return false;
        }
        ClipData clipData = ClipData.newPlainText("Selrelor Official account", msg);
        cm.setPrimaryClip(clipData);
        getView().showMessage("复制成功");
        return true;
    }

    /**
     * Builds the text view for one header item. The text is the item's text, then a space and the
     * number when present. Text "A" with number "123" gives "A 123", and a number alone gives "
     * 123" with a leading space.
     */
    public ClickableColorfulTextView generateClickableTv(OrderTrackResp.OrderTrackHeaderResp.PositionResp.ItemResp itemResp, boolean isFirst) {
        ClickableColorfulTextView tv = new ClickableColorfulTextView(getContext());
        tv.setLineSpacing(ScreenUtils.dpToPx(4.0f), 1.0f);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(itemResp.text)) {
            sb.append(itemResp.text);
        }
        if (!TextUtils.isEmpty(itemResp.number)) {
            sb.append(" " + itemResp.number);
        }
        tv.setText(sb.toString());
        //设置字体大小
        if (!TextUtils.isEmpty(itemResp.font)) {
            // Size priority: the response font halved by font2Sp, then 14sp for the first item,
            // otherwise 12sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(itemResp.font));
        } else if (isFirst) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        // A response color must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException. Without a color, the first item uses gray_3 and the others use
        // gray_9.
        if (!TextUtils.isEmpty(itemResp.color)) {
            tv.setTextColor(Color.parseColor(itemResp.color));
        } else {
            if (isFirst) {
                tv.setTextColor(getContext().getResources().getColor(R.color.selrelor_gray_3));
            } else {
                tv.setTextColor(getContext().getResources().getColor(R.color.selrelor_gray_9));
            }
        }

        String tempString = tv.getText().toString();
        // Only items with is_phone == 1 get spans. pairs holds a start index and a length for each
        // extracted number, in turn. If the extractor returns "4001234" for "Call 4001234", pairs
        // is [5, 7]. indexOf finds the first occurrence, so a number listed twice maps to the same
        // span.
        if (itemResp.is_phone == 1 && !TextUtils.isEmpty(tempString)) {
            ArrayList<String> phoneList = PhoneUtils.extractPhoneNumbers(tempString);
            if (phoneList != null && !phoneList.isEmpty()) {
                int[] pairs = new int[phoneList.size() * 2];
                ArrayList<ClickableColorfulTextView.OnSpanClickListener> listeners = new ArrayList<>();
                for (int index = 0; index < phoneList.size(); index++) {
                    final String phone = phoneList.get(index);
                    pairs[index * 2] = tempString.indexOf(phone);
                    pairs[index * 2 + 1] = phone.length();
                    listeners.add(new ClickableColorfulTextView.OnSpanClickListener() {
                        @Override
                        public void onClick() {
                            showDialConfirmDialog(phone);
                        }
                    });
                }
                tv.setLinkColor(Color.parseColor("#4A90E2"));
                tv.setClickableSpans(pairs, listeners.toArray(new ClickableColorfulTextView.OnSpanClickListener[0]));
            }
        }
        return tv;
    }

    /**
     * Sends action to the router unless it starts with jumeibtnevent and also contains toppic; in
     * that case it is parsed into a confirm dialog. action must not be null.
     */
    public void handleUrlAction(String action, String title) {
        if (!action.startsWith("jumeibtnevent") || !action.contains("toppic")) {
            Router.create(action).start(getContext());
        } else {
            showDialog(action, title);
        }
    }

    // action = jumeibtnevent://goto_show_confirm?toppic=...&right_button_text=...&right_button_url=...
    private void showDialog(String action, final String title) {
        // Splits on & and reads the parts by position: the text after the
        // goto_show_confirm?toppic= prefix in part 0 is the message, the text after
        // right_button_text= in part 1 is the label, and an optional part 2 after
        // right_button_url= is the target. Each part is URL-decoded. A raw & in a value shifts the
        // parts, and a part shorter than its prefix makes substring throw. For example,
        // ...toppic=Hi%20there&right_button_text=Go gives the message "Hi there" and the label
        // "Go", with no URL. The left button uses the ok string and has no listener.
        String leftBtnTxt = getContext().getString(R.string.uc_str_ok);
        if (action.contains("&")) {
            String[] urls = action.split("&");
            final String topic = Uri.decode(urls[0].substring("jumeibtnevent://goto_show_confirm?toppic=".length(), urls[0].length()));
            final String btn_txt = Uri.decode(urls[1].substring("right_button_text=".length(), urls[1].length()));
            final String btn_url = urls.length > 2 ? Uri.decode(urls[2].substring("right_button_url=".length(), urls[2].length())) : null;

            getView().showJMDialog(title, topic, btn_txt, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The button URL goes back through handleUrlAction, so it can open a page or
                    // another confirm dialog.
                    if (btn_url != null) {
                        handleUrlAction(btn_url, title);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }, leftBtnTxt, null);

        } else {
            // Without &, everything after the toppic prefix is the message, and the only button is
            // the ok string.
            final String topic = Uri.decode(action.substring("jumeibtnevent://goto_show_confirm?toppic=".length(), action.length()));

            getView().showJMDialog(title, topic, leftBtnTxt, null, null, null);
        }
    }

    /**
     * Asks before dialing: the positive button calls the number through PhoneUtils.callPhone, and
     * the negative button has no listener.
     */
    public void showDialConfirmDialog(final String phoneNumber) {
        getView().showJMDialog(getContext().getString(R.string.uc_alert_dialog_title_default),
                getContext().getString(R.string.uc_alert_dialog_confirm_dial, phoneNumber),
                getContext().getString(R.string.uc_alert_dialog_positive_default), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.callPhone(getContext(), phoneNumber);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, getContext().getString(R.string.uc_alert_dialog_negative_default), null);
    }

    /**
     * Converts the response font to sp by integer division by 2, so "28" gives 14 and "27" gives
     * 13. A value that is not an integer, such as "14.5", an empty string or null, makes parseInt
     * throw NumberFormatException and keeps the default of 12.
     */
    public int font2Sp(String font) {
        int defaultSize = 12;
        try {
            defaultSize = Integer.parseInt(font) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultSize;
    }

}
