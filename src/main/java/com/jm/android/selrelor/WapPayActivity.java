/*
 * Runs a web payment page for one order, in a WebView with back, forward and refresh-or-stop
 * buttons. When the intent carries an order_id, opration checks the network, shows a progress
 * dialog and starts WapPayRequestTask on its own thread. The public fields (the WebView, the
 * buttons, isLoading, isExit, the drawables and the handlers) are the state this activity shares
 * with that task and those handlers. The complete button moves on to PaySatatusActivity with the
 * same order_id. The top-left button and the back key both return to MyOrderActivity.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R.drawable;
import com.jm.android.selrelor.R.id;
import com.jm.android.selrelor.R.layout;
import com.jm.android.selrelor.handler.WapPayHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.ToastTools;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.WapPayLoadHandler;
import unnamed.WapPayRequestTask;

public class WapPayActivity extends SelreLorBaseActivity {

    public WapPayHandler wapPayHandler = new WapPayHandler();

    private Thread payThread;
    public String order_id;
    public String url;

    public Map param = new HashMap();

    private static final int SUCCESS = 222;
    private static final int FAILURE = 333;
    private static final int ERROR = 444;

    private TextView back;
    private TextView complete;

    public ImageButton back_btn;
    public ImageButton forward_btn;

    public String path;

    public WebView wapView;
    /**
     * Set in onDestroy so that code still running for this activity can see that it has gone.
     */
    public boolean isExit = false;

    public ImageButton refresh_btn;

    public Drawable refresh_d;
    public Drawable cancel_d;
    public Handler childHandler = new WapPayLoadHandler(this);

    /**
     * Starts as true. While it is true the refresh button stops loading, and once it is false the
     * button reloads.
     */
    public boolean isLoading = true;

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    public int setLayoutId() {
        return layout.jm_wap_pay;

    }

    @Override
    public void initPages() {

        // Records a page view under the gaDefoult prefix each time the page is set up.
        GATracker.getInstance().trackPageView(Constant.gaDefoult + "alipay-wap");

        wapView = (WebView)findViewById(id.webview);

        back = (TextView) findViewById(id.jm_top_left_button);
        back.setOnClickListener(this);

        complete = (TextView) findViewById(id.complete);
        complete.setOnClickListener(this);

        order_id = getIntent().getStringExtra("order_id");

        // Without an order_id no payment request is made, but the toast and the buttons are still
        // set up.
        if (order_id != null) {
            opration();
        }

        ToastTools.makeText(this, "加载时间较长，请耐心等候...", Toast.LENGTH_SHORT).show();

        initView();
    }

    @Override
    protected void onClickListener(int clickId) {
        switch (clickId) {
            case id.jm_top_left_button: {
                Intent intent = new Intent();
                intent.setClass(this, MyOrderActivity.class);
                this.startActivity(intent);
                this.finish();
                break;
            }
            case id.back: {
                // When the WebView has no back history, the button is disabled instead of
                // navigating. It also starts disabled in initView.
                if (wapView.canGoBack()) {
                    wapView.goBack();
                } else {
                    back_btn.setEnabled(false);
                }
                break;
            }
            case id.forward: {
                if (wapView.canGoForward()) {
                    wapView.goForward();
                } else {
                    forward_btn.setEnabled(false);
                }
                break;
            }
            case id.refresh_btn: {

                // One button does two jobs: while a page is loading it stops it, and otherwise it
                // reloads the current page.
                if (isLoading) {
                    wapView.stopLoading();
                } else {
                    wapView.reload();
                }
                break;
            }

            case id.complete: {

                // Passes the order_id on to the status page and closes this one.
                Intent intent = new Intent(this, PaySatatusActivity.class);
                intent.putExtra("order_id", order_id);

                startActivity(intent);
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The flag is set and the progress dialog dismissed before the base teardown, so a dialog
        // shown by opration is not left on a destroyed window.
        isExit = true;
        this.cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean now = false;

        // Back goes to the order list just like the top-left button. Returning true consumes the
        // key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.setClass(this, MyOrderActivity.class);
            this.startActivity(intent);
            this.finish();

            now = true;
        } else {
            now = super.onKeyDown(keyCode, event);
        }

        return now;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session timing relies on onPause and onResume being reported as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void opration() {
        // When offline, only netErrorToBack runs and no request thread starts. When online, the
        // progress dialog is shown before WapPayRequestTask starts, so it covers the whole
        // request.
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            this.showProgressDialog("正在请求数据，请稍候...");
            payThread = new Thread(new WapPayRequestTask(this));
            payThread.start();
        }
    }

    public void initView() {
        back_btn = (ImageButton) this.findViewById(id.back);
        back_btn.setOnClickListener(this);

        // Disabled at first because a freshly opened WebView has no page to go back to.
        back_btn.setEnabled(false);
        forward_btn = (ImageButton) this.findViewById(id.forward);
        forward_btn.setOnClickListener(this);

        refresh_btn = (ImageButton) this.findViewById(id.refresh_btn);
        refresh_btn.setOnClickListener(this);

        // Both icons are loaded once and kept in public fields, where code outside this class can
        // reach them.
        refresh_d = this.getResources().getDrawable(drawable.refresh);
        cancel_d = this.getResources().getDrawable(drawable.cancel);


    }
}
