/*
 * Full-screen popup where the user picks a report reason from a two-column grid, may write text,
 * and submits a report for replyId. Callers set the product id, reply id and reason list before
 * showing; each showAtLocation clears the text and the checks. Commit reads the checked reason,
 * hashes a verify code and sends a GET request. A progress overlay covers the window until the
 * request ends, and success dismisses the popup. A layout listener scrolls the content down when
 * the keyboard shrinks the window.
 */
package com.selrelor.girls.detail.view.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.R;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ReportPopupWindow extends PopupWindow implements View.OnClickListener, View.OnLayoutChangeListener {

    private FrameLayout fl_progress;
    private ProgressView progressDialog;
    private Context context;

    private ScrollView sv_report_content;
    private EditText et_report;
    private TextView tv_word_count;
    private View tv_commit;
    private View fl_commit;
    private RecyclerView rc_reports;
    private ReportAdapter reportAdapter;

    private String replyId;
    private String productId;
    /**
     * Smallest drop in the root's bottom edge, one third of the screen height, that onLayoutChange
     * treats as the keyboard opening.
     */
    private float keyHeight = 0;

    public interface OnCommitListener {
        void onCommit();
    }

    public ReportPopupWindow(Context context) {
        this.context = context;

        //初始化控件
        View menuView = LayoutInflater.from(context).inflate(R.layout.gb_layout_report_pop, null);

        //设置内容view
        setContentView(menuView);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        //设置是否可获得焦点
        setFocusable(true);
        setTouchable(true);

        //设置一个透明的背景！
        setBackgroundDrawable(new BitmapDrawable());
        //这是设置popWindow显示的时候的动画
        setAnimationStyle(R.style.gb_bottom_anim);

        initView(menuView);

        keyHeight = ViewUtils.getScreenHeight() / 3;

    }

    private void initView(View root) {
        //圆形进度
        fl_progress = (FrameLayout) root.findViewById(R.id.fl_progress);

        sv_report_content = (ScrollView) root.findViewById(R.id.sv_report_content);
        et_report = (EditText) root.findViewById(R.id.et_report);
        tv_word_count = (TextView) root.findViewById(R.id.tv_word_count);
        tv_commit = root.findViewById(R.id.tv_commit);
        fl_commit = root.findViewById(R.id.fl_commit);
        rc_reports = (RecyclerView) root.findViewById(R.id.rc_reports);
        // Reasons are laid out in two columns.
        rc_reports.setLayoutManager(new GridLayoutManager(context, 2));
        // Layout changes of the root are how the keyboard appearing is detected; see
        // onLayoutChange.
        root.addOnLayoutChangeListener(this);
        et_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = 0;
                if (!TextUtils.isEmpty(s)) {
                    length = s.length();
                }
                // At 100 characters or more, the counter switches to the highlight color.
                if(length < 100){
                    tv_word_count.setTextColor(context.getResources().getColor(R.color.gb_333));
                }else{
                    tv_word_count.setTextColor(context.getResources().getColor(R.color.gb_fe4070));
                }
                // Shows the count against 100, for example "42/100".
                tv_word_count.setText(String.format("%d/100", length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_commit.setOnClickListener(this);
        root.findViewById(R.id.v_back).setOnClickListener(this);
        // The spinner is created and started once; after this only its container is shown or
        // hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressView(context);
            fl_progress.addView(progressDialog);
            progressDialog.showProgress();
        }
        showProgress(false);
        // An empty click handler makes the overlay take taps, so the controls underneath cannot be
        // used while a request is running.
        fl_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Until this is called, report finds no reason and resetData has nothing to clear.
     */
    public void bindData(List<ReportItem> items) {
        reportAdapter = new ReportAdapter(items);
        rc_reports.setAdapter(reportAdapter);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Dismisses at once, then after 100ms hides the soft keyboard for et_report and dismisses
     * again. The second call goes straight to PopupWindow, so this override and its delay do not
     * run twice.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        et_report.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.hideSoftInput(context, et_report);

                ReportPopupWindow.super.dismiss();
            }
        }, 100);
    }

    /**
     * The popup is shown first, then the text and the checked reasons are cleared, so each showing
     * starts empty.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        resetData();
    }

    /**
     * dY is negative when the root gets shorter. For example, with keyHeight 640, a bottom moving
     * from 1920 to 1100 gives -820, which passes the first check. A rise of the same size falls
     * into the empty branch and has no effect.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int dY = bottom - oldBottom;
        if (dY <= -keyHeight) { // 键盘弹起时滚动到底部
            sv_report_content.fullScroll(View.FOCUS_DOWN);
        } else if (dY >= keyHeight) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.v_back) {
            dismiss();
        } else if (id == R.id.tv_commit) {
            report();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the overlay first and builds every parameter, and only then checks the reason. With
     * none selected, it shows a toast and hides the overlay without sending. Only the first
     * checked item is read; onChecked keeps it as the only checked one.
     */
    private void report() {
        showProgress(true);
        String type = "";
        if (reportAdapter != null) {
            List<ReportItem> checkItems = reportAdapter.getCheckItems();
            if (checkItems != null && checkItems.size() > 0) {
                ReportItem checkItem = checkItems.get(0);
                type = checkItem.type;
            }
        }

        String path = "api/v1/ReportComment.html";

        String sign = "YOUR_REPORT_SIGN_TOKEN";

        String productId = this.productId;
        // uid may be empty; it is still sent as a parameter.
        String uid = QUtils.getUserId();
        String content = String.valueOf(et_report.getText());
        String id = replyId;

        // The hash input is productId followed by sign, with the user id appended only when
        // non-empty. A null productId is joined as the text "null".
        String str = productId + sign;
        if (!TextUtils.isEmpty(uid)) {
            str += uid;
        }

        String verify_code = HashUtils.hash(str);

        // content is sent as typed and may be empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        params.put("uid", uid);
        params.put("type", type);
        params.put("content", content);
        params.put("id", id);
        params.put("verify_code", verify_code);

        if (TextUtils.isEmpty(type)) {
            ToastUtils.show3(context, "请选择举报项");
            showProgress(false);
        } else {
            // Sent as a GET to the base URL plus path. On success, the overlay is hidden and the
            // popup dismissed. On failure or error, only the overlay is hidden, so the form stays
            // filled in for another try.
            new NetRequester(ServerUrls.koubeiNormalHttpDefaultUrl, path)
                    .setParams(params)
                    .setCallback(new NetCallback<BaseJsonData>() {
                        @Override
                        public void callSucc(BaseJsonData data) {
                            showProgress(false);
                            dismiss();
                        }

                        @Override
                        public void callFail(BaseJsonData t) {
                            showProgress(false);
                        }

                        @Override
                        public void callError(NetError e) {
                            showProgress(false);
                        }
                    })
                    .get();
        }
    }

    private void showProgress(boolean show) {
        if (fl_progress != null) {
            fl_progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The null checks let this run even when bindData was never called.
     */
    private void resetData() {
        if (et_report != null) {
            et_report.setText("");
        }

        if (reportAdapter != null) {
            reportAdapter.reset();
        }
    }

}
