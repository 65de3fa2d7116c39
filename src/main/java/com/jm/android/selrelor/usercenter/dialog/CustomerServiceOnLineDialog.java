/*
 * Shows a dialog listing customer-service categories and, when one is tapped, asks the server for
 * that category's service status and sends the user on from there. setData fills the shared list
 * that ItemAdapter renders. A tap on a row dismisses this dialog and calls
 * requestCustomerServiceOnlineStatus with that row's category id. The status in the response picks
 * one outcome: open the native chat screen, open a web view, open a scheme or the login screen, or
 * show a message in the busy dialog. The mRequestFinished flag and the host activity's progress
 * dialog bracket each request.
 */
package com.jm.android.selrelor.usercenter.dialog;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.activity.WebViewActivity;
import com.jm.android.jmav.callback.ApiResponseCallback;
import com.jm.android.selrelor.CustomServiceChatActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.CustomerStatusApi;
import com.jm.android.selrelor.social.bean.CustomerServiceCategory;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;
import com.jm.android.selrelor.social.mqtt.message.CustomerMessageHelper;
import com.jm.android.selrelor.social.utils.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.jumeisdk.net.RequestError;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceOnLineDialog extends Dialog {
    UserCenterBaseActivity mActivity;
    ListView mListView;
    ItemAdapter mAdapter;
    ImageView mCancel;
    /**
     * Backing list for ItemAdapter. setData replaces its contents in place, so the adapter keeps
     * reading the same list object.
     */
    List<CustomerServiceCategory> mList = new ArrayList<>();
    /**
     * True when no status request is in flight. It is cleared when a request starts and set again
     * in onSuccess and onAfter, so a second tap during a pending request is ignored.
     */
    boolean mRequestFinished = true;
    /**
     * Created in initView, so it exists before any request callback can use it.
     */
    CustomerServiceBusyDialog mCustomerServiceBusyDialog;

    public CustomerServiceOnLineDialog(UserCenterBaseActivity activity) {
        super(activity, R.style.CustomerServiceCategorySelect);
        mActivity = activity;
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_customer_service_answer_online_dialog);
        // initView must come before initListener, because the listener is attached to mCancel,
        // which initView looks up.
        initView();
        initListener();

    }

    /**
     * The progress dialog and strings come from mActivity, while new screens are started from the
     * activity argument. The category is sent to the server and is also passed on to the chat
     * screen.
     */
    public void requestCustomerServiceOnlineStatus(final UserCenterBaseActivity activity, final String category) {
        if (!mRequestFinished) {
            return;
        }
        mRequestFinished = false;
        mActivity.showProgressDialog();
        CustomerStatusApi.requestCustomerStatus(category, new ApiResponseCallback() {
            @Override
            public void onError(RequestError error) {
                super.onError(error);
                // An empty message makes onAfter fall back to the generic request-error text.
                onAfter("");
            }

            @Override
            public void onFailed(BaseJsonData response) {
                super.onFailed(response);
                onAfter("");
            }

            @Override
            public void onSuccess(BaseJsonData response) {
                super.onSuccess(response);
                // Success branches that do not go through onAfter still need the flag reset and
                // the progress dialog dismissed, so both happen here first.
                mRequestFinished = true;
                mActivity.dismissProgressDialog();
                CustomerStatusRsp rsp = (CustomerStatusRsp) getRsp(response);
                // A null parsed response ends handling here, and no dialog or screen is shown.
                if (rsp == null) return;
                int status = rsp.status;
                String message = rsp.message;
                // 按服务端返回的客服状态分别处理
                switch (status) {
                    case 0:
                        startNativeCustomServiceActivity(rsp);
                        return;
                    case 1:
                    case 6:
                        onAfter(message);
                        return;
                    case 2:
                        String busyMessage = message;
                        // Empty server text falls back to the local busy string.
                        if (TextUtils.isEmpty(busyMessage)) {
                            busyMessage = mActivity.getString(R.string.customer_service_busy);
                        }
                        mCustomerServiceBusyDialog.createDialog(busyMessage);
                        return;
                    case 3:
                        // Opens the message as a scheme when URLSchemeEngine recognises it;
                        // otherwise the user is sent to the login screen.
                        if (URLSchemeEngine.isSchemeUrl(rsp.message)) {
                            URLSchemeEngine.openScheme(activity, rsp.message);
                        } else {
                            LoginActivity.toLoginActivity(activity);
                        }
                        return;
                    case 5:
                        // The check ignores case, so a message beginning "HTTP" or "Http" opens
                        // the web view with the message as its URL. An empty message, or any other
                        // text, falls through to the native chat.
                        if (!TextUtils.isEmpty(rsp.message) && rsp.message.toLowerCase().startsWith("http")) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("key_web_url", message);
                            activity.startActivity(intent);
                        } else {
                            startNativeCustomServiceActivity(rsp);
                        }
                        return;
                    // Unlisted statuses, like 1 and 6, show the server message, or the generic
                    // error text when that message is empty.
                    default:
                        onAfter(message);
                }
            }


            private void startNativeCustomServiceActivity(CustomerStatusRsp rsp) {
                // The helper gets the customer before the null substitution below, so it may
                // receive null while the intent extra never does.
                CustomerMessageHelper.setCustomer(rsp.customer);
                Intent intent = new Intent(activity, CustomServiceChatActivity.class);
                intent.putExtra("category", category);
                if (rsp.customer == null) {
                    rsp.customer = new CustomerStatusRsp.CustomerBean();
                }
                intent.putExtra("service_id", rsp.customer);
                activity.startActivity(intent);
            }

            /**
             * 请求完成后置操作
             *
             * @param message 文案
             */
            void onAfter(String message) {
                // Both error paths pass "", so they always show customer_service_request_error.
                if (TextUtils.isEmpty(message)) {
                    message = mActivity.getString(R.string.customer_service_request_error);
                }
                mActivity.dismissProgressDialog();
                mRequestFinished = true;
                mCustomerServiceBusyDialog.createDialog(message, false);
            }

        });
    }


    void initView() {
        // Relies on the constructor having already set mActivity.
        mCustomerServiceBusyDialog = new CustomerServiceBusyDialog(mActivity);
        mListView = (ListView) findViewById(R.id.content);
        mCancel = (ImageView) findViewById(R.id.cancel);
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
    }

    void initListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View itemView;
            // Reuses a recycled row when the ListView offers one; only the title text and the
            // click listener are bound again.
            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.activity_customer_service_answer_online_dialog_item, parent, false);
            } else {
                itemView = convertView;
            }
            TextView textTitle = (TextView) itemView.findViewById(R.id.title);
            textTitle.setText(mList.get(position).title);
            // Read for this position on every bind, so the new listener sends the id of the row
            // currently shown, even in a recycled view.
            final String id = mList.get(position).id;
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters out rapid repeat taps. The list dialog is dismissed
                    // before the status request starts.
                    if (!DialogNetworkUtil.isFastClick()) {
                        dismiss();
                        requestCustomerServiceOnlineStatus(mActivity, id);
                    }
                }
            });
            return itemView;
        }
    }

    public void setData(List<CustomerServiceCategory> list) {
        // A null list just leaves the list empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }
}
