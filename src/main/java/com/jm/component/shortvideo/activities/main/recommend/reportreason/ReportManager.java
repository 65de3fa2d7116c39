/*
 * Runs a report flow for one target and owner id pair, both fixed at construction. show() fetches
 * report types from the server and opens a bottom list of their descriptions plus one extra last
 * entry. The shared click listener either submits the chosen type at once or, for a type whose id
 * is "0", opens a free-text dialog that submits type "0" with the typed text. submitReport sends
 * nothing when the user is logged out; it shows a toast and routes to the login page instead.
 * Static helpers show or hide the keyboard and record the last requested state in the shared
 * keyboardShown flag.
 */
package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.LoginUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jmpush.helper.MainThreadHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.ShortVideoResources;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.ReportTypesBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportManager {

    /**
     * Built on the first showDiyDialog call and reused afterwards, so text typed before a cancel
     * is still there when the dialog opens again.
     */
    public Dialog diyDialog;
    public ReportReasonDialog reasonDialog;
    /**
     * Held weakly, so every use goes through get() and may see null once the context is gone.
     */
    public WeakReference<Context> contextRef;
    public EditText diyEditText;

    /**
     * Replaced by each show() response; the click listener indexes its reportTypes list with the
     * clicked row position.
     */
    public ReportTypesBean reportTypesBean;
    /**
     * Built in the same order as reportTypes, so row i shows the description of reportTypes[i].
     */
    List<String> reasonItems = new ArrayList<>();
    String targetId;
    String belongsId;

    public ReportManager(Context context, String target_id, String belongs_id) {
        contextRef = new WeakReference<>(context);
        targetId = target_id;
        belongsId = belongs_id;
    }

    /**
     * Creates and wires the free-text dialog once, then shows it if it is not already visible and
     * brings up the keyboard for its text field.
     */
    private void showDiyDialog() {
        if (null == diyDialog) {
            diyDialog = new Dialog(contextRef.get());
            diyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            diyDialog.setContentView(ShortVideoResources.LayoutIds.dialog_report_diy);
            diyEditText = (EditText) diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.report_content_edit);
            // Submit starts disabled; the watcher below enables it only while the field is
            // non-empty, e.g. typing "a" enables it and deleting that "a" disables it again.
            diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.submit_button).setEnabled(false);
            diyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString()))
                        diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.submit_button).setEnabled(true);
                    else
                        diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.submit_button).setEnabled(false);
                }
            });
            diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel hides the keyboard and dismisses but does not clear the text.
                    diyEditText.clearFocus();
                    toggleSoftInput(contextRef.get(), diyEditText, false);
                    diyDialog.dismiss();
                }
            });
            diyDialog.findViewById(ShortVideoResources.ShortVideoIdResources.submit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the clear on the next line, otherwise an empty message would be
                    // sent.
                    String mDIYReportContent = diyEditText.getText().toString();
                    diyEditText.getEditableText().clear();
                    submitReport(targetId, belongsId, "0", mDIYReportContent);
                    toggleSoftInput(contextRef.get(), diyEditText, false);
                    diyEditText.clearFocus();
                    diyDialog.dismiss();
                }
            });
        }
        // Guards against showing twice and against re-posting the keyboard request while already
        // visible.
        if (!diyDialog.isShowing()) {
            diyDialog.show();
            diyEditText.requestFocus();
            // The 200 ms delay defers the keyboard request until after show() has had time to set
            // up the window for the focused field.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleSoftInput(contextRef.get(), diyEditText, true);
                }
            }, 200);
        }
    }

    public void show() {
        // Nothing is shown on a network error, since onError is empty, or when the response has a
        // null or empty type list.
        ShortVideoApi.getReportTypes("show", new CommonRspHandler.SimpleCallback<ReportTypesBean>() {
            @Override
            public void onResponse(ReportTypesBean reportTypesBean) {
                ReportManager.this.reportTypesBean = reportTypesBean;
                if (null != ReportManager.this.reportTypesBean && null != ReportManager.this.reportTypesBean.reportTypes && 0 != ReportManager.this.reportTypesBean.reportTypes.size()) {
                    // A fresh list on each response, so repeated show() calls do not pile up
                    // entries.
                    reasonItems = new ArrayList<>();
                    for (int iLoop = 0; iLoop < ReportManager.this.reportTypesBean.reportTypes.size(); iLoop++)
                        reasonItems.add(ReportManager.this.reportTypesBean.reportTypes.get(iLoop).des);
                    // Extra last entry: with 3 types its position is 3, which equals
                    // reportTypes.size(), so the click handler dismisses and returns without
                    // reporting.
                    reasonItems.add("取消");
                    // A new dialog is created for every response; the previous one is not reused.
                    reasonDialog = new ReportReasonDialog(contextRef.get(), reasonItems, "请选择举报类型", reasonClickListener);
                    reasonDialog.show();
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    public AdapterView.OnItemClickListener reasonClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses on every click, including the extra last entry, before any range check.
            if (null != reasonDialog && reasonDialog.isShowing())
                reasonDialog.dismiss();
            if (null != reportTypesBean && null != reportTypesBean.reportTypes && 0 != reportTypesBean.reportTypes.size()) {
                // Rejects positions outside reportTypes, which covers the extra last entry.
                if (position < 0 || position >= reportTypesBean.reportTypes.size())
                    return;
                ReportTypesBean rtb = reportTypesBean.reportTypes.get(position);
                String mType = rtb.id;
                // Type id "0" chooses free text; any other id is submitted at once with its
                // description as the message.
                if ("0".equals(rtb.id))
                    showDiyDialog();
                else
                    submitReport(targetId, belongsId, mType, rtb.des);
            }
        }
    };

    /**
     * The parameters are passed through unchanged; only the login check decides whether the
     * request is sent.
     */
    public void submitReport(String target_id,String belongs_id,String type, String msg){
        boolean isLogin = LoginUtils.isLogin(contextRef.get());
        if (!isLogin){
            ToastUtils.show("请先登录哦~");
            RouteBuilder.of("jumeimall://page/login").start(contextRef.get());
        }else{
            // All three callbacks are empty, so the user gets no feedback on success or failure.
            ShortVideoApi.report(target_id,
                    "1",
                    belongs_id,
                    type,
                    msg, "show", new CommonRspHandler() {
                @Override
                public void onFail(BaseJsonData response) {
                }

                @Override
                public void onError(NetError error) {
                }

                @Override
                public void onResponse(Object o) {
                }
            });
        }
    }

    // ------------------------------------------SOFT INPUT ----------------------------
    public static boolean keyboardShown = false;

    /**
     *
     * Set the current status of default keyboard.<br>
     * If your widget deals with the keyboard display, you should set the initial state of the keyboard.
     *
     * @param  mUI
     * Current UI which need to hide or show keyboard by default
     * @param mEditText
     * The EditText which will get focus
     * @param mStatus
     *  whether you want to shown<br>
     *              -<code>true</code> show the keyboard<br>
     *              -<code>false</code> hidden the keyboard
     */
    public static void toggleSoftInput(Context mUI, EditText mEditText, boolean mStatus) {
        // With a null context nothing happens, and keyboardShown keeps its old value.
        if (mUI != null) {
            keyboardShown = mStatus;
            InputMethodManager mInputMethodManager = (InputMethodManager) mUI.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mStatus) {
                // SHOW_FORCED asks for the keyboard to appear even without an explicit user
                // request.
                mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else {
                // Hiding works through the field's window token, so the field must be attached to
                // a window for it to have effect.
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     *
     * Set the current status of default keyboard.<br>
     * If your widget deals with the keyboard display, you should set the initial state of the keyboard.
     *
     * @param dialog
     *  Current Dialog which need to hide or show keyboard by default. If it is <code>null</code>, Dialog Adjust will not work.
     * @param  mUI
     * Current UI which need to hide or show keyboard by default
     * @param mEditText
     * The EditText which will get focus
     * @param mStatus
     *  whether you want to shown<br>
     *              -<code>true</code> show the keyboard<br>
     *              -<code>false</code> hidden the keyboard
     */
    public static void toggleSoftInputWithDialog(Dialog dialog, Context mUI, EditText mEditText, boolean mStatus) {
        if (mUI != null) {
            keyboardShown = mStatus;
            InputMethodManager mInputMethodManager = (InputMethodManager) mUI.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mStatus) {
                mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else {
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            // Also sets the dialog window's soft input state to match, so the window keeps the
            // same keyboard state when it gains focus again.
            if(dialog != null){
                if(mStatus){
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }else{
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        }
    }
}
