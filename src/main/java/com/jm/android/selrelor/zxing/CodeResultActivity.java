/*
 * Shows the outcome of a scanned code. It sends the scanned value to a surprise API, then on the
 * main thread does one of four things: opens a linked scheme URL, launches one of three prize
 * screens, shows an inline no-prize message, or raises an error dialog. initPages reads the "code"
 * extra and starts requestResult. The API callbacks record a state code and a message in fields
 * and post to resultHandler, which switches on that state. The BarCodePlayHandler created per
 * request is shared by the API call, the callbacks and the display methods, which all read its
 * fields. Outcomes that reach resultHandler and are recognised also send an analytics event tagged
 * with how the code was obtained.
 */
package com.jm.android.selrelor.zxing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.MagicPromoCardActivity;
import com.jm.android.selrelor.MagicSameTimeProductActivity;
import com.jm.android.selrelor.MagicSpecialPriductActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.BarCodePlayHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.intents.JmSchemeHomeIntent;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Relies on inherited members that are not declared here: param, m_sMessage, mContext,
 * showProgressDialog, cancelProgressDialog and alertDialog.
 */
@NBSInstrumented
public class CodeResultActivity extends SelreLorBaseActivity {

    /**
     * Same object as this activity, assigned in onCreate; used for toasts, the home intent and the
     * promo card intent.
     */
    Context context;
    /**
     * Hidden in initPages and revealed only by showNoPrize, which also fills noPrizeText.
     */
    View noPrizeView;
    TextView noPrizeText;

    /**
     * Scanned value read from the "code" extra in initPages and sent as the "code" request
     * parameter.
     */
    public String scanCode= "";
    /**
     * Static, so a value set here persists for the process, and every later request adds it as the
     * "key" parameter while it is non-empty.
     */
    public static String key = "";

    /**
     * Replaced with a fresh instance on each request that passes the network check. It is handed
     * to the API call, and the callbacks and display code read its fields (result, message,
     * status, type, prize data, URL).
     */
    BarCodePlayHandler barCodePlayHandler;

    // 4 = request still in progress, 1 = has data, 6 = no prize / message, 2 = error
    int resultState = 4;

    private TextView scanBackView;
    private TextView rightButton;

    /**
     * Created only when resultHandler handles a scheme URL.
     */
    private URLSchemeEngine urlSchemeEngine;
    /**
     * Label for how the code was captured, sent with every analytics event; falls back to a fixed
     * camera-scan label when the "get_qucode" extra is empty or absent.
     */
    private String qrCodeSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the instrumentation covers
        // the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        context = this;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Null results do nothing. A SURPRISE category goes to navigateByResult. Any other category
     * asks the handler to refresh this screen, or shows a failure dialog when no handler exists.
     */
    protected void handleSurprise(BarCodePlayHandler.Surprise results) {
        if (results != null) {
            final BarCodePlayHandler.SurpriseCategory category = results.getCategory();
            switch (category) {
                case SURPRISE:
                    navigateByResult();
                    break;
                default:
                    if (barCodePlayHandler != null) {
                        barCodePlayHandler.onRefreshUI(this);
                    } else {
                        alertDialog("获取数据失败");
                    }
                    break;
            }
        }
    }

    @Override
    public void initPages() {

        scanBackView = (TextView) findViewById(R.id.scanBack);
        scanBackView.setOnClickListener(this);

        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.INVISIBLE);

        noPrizeView= findViewById(R.id.noprize_view);
        noPrizeText = (TextView) findViewById(R.id.noprize_tx);
        noPrizeView.setVisibility(View.GONE);


        // Marks the request as in progress; resultHandler's default branch ignores this value.
        resultState = 4;
        // Must precede requestResult, which sends scanCode as the "code" parameter.
        scanCode = getIntent().getExtras().getString("code");
        requestResult();


        // Assigned after requestResult starts, which is still in time: the events that read it are
        // sent from resultHandler, whose messages are handled on the main thread only after
        // initPages returns.
        qrCodeSource = getIntent().getStringExtra("get_qucode");
        if (TextUtils.isEmpty(qrCodeSource)){
            qrCodeSource = "用摄像头扫描";
        }
    }

    /**
     * Only a "success" status leads to a prize screen; any other status shows the handler's msg
     * inline. Each of the three recognised types logs an event and starts its own screen with
     * request code 0 and type_magic_sauma 2. A successful status with any other type does nothing.
     */
    public void navigateByResult(){
        if(barCodePlayHandler.status.equals("success")){
            if(barCodePlayHandler.type.equals("product")){
                //实物
                DefaultEvent defaultEvent = new DefaultEvent();
                defaultEvent.event_id = "二维码";
                defaultEvent.event_label = "识别到示例二维码";
                defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                defaultEvent.addMapKV("中奖结果","实物奖品");
                Statistics.sendEvent(this, defaultEvent);
                // The product screen receives the hash, name, type and both prices.
                Intent sauma = new Intent(this, MagicSameTimeProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("hash", barCodePlayHandler.hash);
                bundle.putString("prize_name", barCodePlayHandler.prize_name);
                bundle.putString("type", barCodePlayHandler.type);
                bundle.putString("mall_price", barCodePlayHandler.mall_price);
                bundle.putString("market_price", barCodePlayHandler.market_price);
                sauma.putExtras(bundle);
                startActivityForResult(sauma, 0);
            }else if(barCodePlayHandler.type.equals("promo_card")){
                //现金券
                DefaultEvent defaultEvent = new DefaultEvent();
                defaultEvent.event_id = "二维码";
                defaultEvent.event_label = "识别到示例二维码";
                defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                defaultEvent.addMapKV("中奖结果","现金券");
                Statistics.sendEvent(this, defaultEvent);
                // The promo card screen gets a smaller set: name, expiry and price.
                Intent sauma = new Intent(this, MagicPromoCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("prize_name", barCodePlayHandler.prize_name);
                bundle.putString("expire_time", barCodePlayHandler.expire_time);
                bundle.putString("price", barCodePlayHandler.price);
                sauma.putExtras(bundle);
                startActivityForResult(sauma, 0);
            }else if(barCodePlayHandler.type.equals("discount_product")){
                //特价商品
                DefaultEvent defaultEvent = new DefaultEvent();
                defaultEvent.event_id = "二维码";
                defaultEvent.event_label = "识别到示例二维码";
                defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                defaultEvent.addMapKV("中奖结果","特价商品");
                Statistics.sendEvent(this, defaultEvent);
                // The discount screen gets the product fields plus surpries_price, discount,
                // image, product id and user number.
                Intent sauma = new Intent(this, MagicSpecialPriductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type_magic_sauma", 2);
                bundle.putString("hash", barCodePlayHandler.hash);
                bundle.putString("prize_name", barCodePlayHandler.prize_name);
                bundle.putString("type", barCodePlayHandler.type);
                bundle.putString("mall_price", barCodePlayHandler.mall_price);
                bundle.putString("market_price", barCodePlayHandler.market_price);
                bundle.putString("surpries_price", barCodePlayHandler.surpries_price);
                bundle.putString("discount",barCodePlayHandler.discount);
                bundle.putString("img",barCodePlayHandler.image);
                bundle.putString("product_id",barCodePlayHandler.product_id);
                bundle.putString("user_number",barCodePlayHandler.user_number);
                sauma.putExtras(bundle);
                startActivityForResult(sauma, 0);
            }
        }else{
            showNoPrize(barCodePlayHandler.msg);
        }
    }

    /**
     * Used both for failed statuses in navigateByResult and for no-prize messages from
     * resultHandler.
     */
    public void showNoPrize(String tx) {
        noPrizeView.setVisibility(View.VISIBLE);
        noPrizeText.setText(tx);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any prize screen returning RESULT_CANCELED closes this screen too, including a plain
        // back press, which yields that code by default. Other result codes leave this screen
        // open.
        if (resultCode == RESULT_CANCELED){
            finish();
        }
    }

    @Override
    protected void onClickListener(int id) {
        // The back view closes the screen; the right button, kept invisible in initPages, opens
        // PromoCardActivity.
        if(id == R.id.scanBack){
            finish();
        }else if(id == R.id.right_bt){
            Intent intent = new Intent(context,PromoCardActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Without a network it shows a tip and returns, leaving no dialog and resultState at 4.
     * Otherwise it shows the progress dialog, which resultHandler dismisses. It then sends key
     * (when non-empty) and code through the inherited param map.
     */
    public void requestResult(){

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkTip(this);
            return;
        }

        showProgressDialog();
        barCodePlayHandler = new BarCodePlayHandler();
        if(!key.equals("")){
            param.put("key", key);
        }
        param.put("code",scanCode);
        // The three callbacks only record a state code and a message, then post to resultHandler
        // so the UI work happens there; they skip posting once the activity is finishing. Example:
        // result 1 gives state 1, result 0 gives 6, and onFail or onError gives 2.
        HomeApis.fetchSurprise(param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (barCodePlayHandler != null && CodeResultActivity.this != null
                        && !CodeResultActivity.this.isFinishing()) {
                    if (1 == barCodePlayHandler.result) {
                        resultState = 1;
                        m_sMessage = barCodePlayHandler.message;
                    } else {
                        resultState = 6;
                        m_sMessage = barCodePlayHandler.message;
                    }
                    resultHandler.sendEmptyMessage(resultState);

                }
            }

            @Override
            public void onFail() {
                if (barCodePlayHandler != null && CodeResultActivity.this != null
                        && !CodeResultActivity.this.isFinishing()) {
                    resultState = 2;
                    m_sMessage = barCodePlayHandler.message;
                    resultHandler.sendEmptyMessage(resultState);

                }
            }

            @Override
            public void onError() {
                if (barCodePlayHandler != null && CodeResultActivity.this != null
                        && !CodeResultActivity.this.isFinishing()) {
                    resultState = 2;
                    m_sMessage = barCodePlayHandler.message;
                    resultHandler.sendEmptyMessage(resultState);

                }
            }
        }, barCodePlayHandler);

    }
    /**
     * Set in onDestroy; messages still queued after destruction are then ignored, the progress
     * dialog dismissal included.
     */
    boolean destroyed = false;
    /**
     * The switch reads the resultState field rather than msg.what; both carry the same value
     * because each callback sets the field and then sends it.
     */
    Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!destroyed){
                cancelProgressDialog();
                switch (resultState) {
                    case 1:
                        // A non-empty URL takes priority over prize handling.
                        if(!TextUtils.isEmpty(barCodePlayHandler.jumeimallUrl)){
                            String selrelorUrl = barCodePlayHandler.jumeimallUrl;
                            urlSchemeEngine = new URLSchemeEngine(mContext);
                            if (URLSchemeEngine.isSchemeUrl(selrelorUrl)) {
                                URLSchemeEngine.URLSchemeEntity entity = URLSchemeEngine.parseUrlToSchemeEntity2(selrelorUrl);
                                // A scheme URL that cannot be parsed shows a toast and returns
                                // without finishing, so this screen stays open.
                                if (entity == null) {
                                    ToastUtil.makeText(context, "此链接无效或当前版本较低，请访问download.example下载最新版本！", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                JumpableImage jumpableImage = new JumpableImage();
                                // Starts the target in a new task with source "qr", then closes
                                // this screen.
                                urlSchemeEngine.dispatchScheme(entity, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "qr", jumpableImage, "");
                                finish();
                            } else {
                                // A non-scheme URL opens the home screen instead, and this screen
                                // is not finished.
                                ToastUtil.makeText(context,"此链接不合法，将自动跳转至首页", Toast.LENGTH_LONG).show();
                                JmSchemeHomeIntent hIntent = new JmSchemeHomeIntent();
                                hIntent.appendFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                hIntent.openScheme(context);
                            }
                        }else{
                            // Without a URL, the surprise category decides between a prize screen
                            // and a refresh.
                            handleSurprise(barCodePlayHandler == null? null : barCodePlayHandler.getSurprise());
                        }
                        break;
                    case 6:
                        // State 6 with a message shows that message inline, except that one
                        // specific marker message is replaced by a fixed no-prize text and logged
                        // as such. With no message it logs a failure and shows a dialog.
                        if(m_sMessage != null && !"".equals(m_sMessage)){
                            if(m_sMessage.equals("火星码")){
                                //火星码
                                DefaultEvent defaultEvent = new DefaultEvent();
                                defaultEvent.event_id = "二维码";
                                defaultEvent.event_label = "识别到示例二维码";
                                defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                                defaultEvent.addMapKV("中奖结果","啊哦，什么也没有啊，下次再试试手气吧");
                                Statistics.sendEvent(CodeResultActivity.this, defaultEvent);
                                showNoPrize("啊哦，什么也没有啊，下次再试试手气吧");
                            }else{
                                DefaultEvent defaultEvent = new DefaultEvent();
                                defaultEvent.event_id = "二维码";
                                defaultEvent.event_label = "识别到示例二维码";
                                defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                                defaultEvent.addMapKV("中奖结果",m_sMessage);
                                Statistics.sendEvent(CodeResultActivity.this, defaultEvent);
                                showNoPrize(m_sMessage);

                            }
                        }else{
                            DefaultEvent defaultEvent = new DefaultEvent();
                            defaultEvent.event_id = "二维码";
                            defaultEvent.event_label = "识别到示例二维码";
                            defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                            defaultEvent.addMapKV("中奖结果","获取数据失败");
                            Statistics.sendEvent(CodeResultActivity.this, defaultEvent);
                            alertDialog("获取数据失败");
                        }
                        break;
                    case 2:
                        // State 2 always logs a failure result, but the dialog shows the server
                        // message when one exists.
                        if(m_sMessage != null && !"".equals(m_sMessage)){
                            DefaultEvent defaultEvent = new DefaultEvent();
                            defaultEvent.event_id = "二维码";
                            defaultEvent.event_label = "识别到示例二维码";
                            defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                            defaultEvent.addMapKV("中奖结果","获取数据失败");
                            Statistics.sendEvent(CodeResultActivity.this, defaultEvent);
                            alertDialog(m_sMessage);
                        }else{
                            DefaultEvent defaultEvent = new DefaultEvent();
                            defaultEvent.event_id = "二维码";
                            defaultEvent.event_label = "识别到示例二维码";
                            defaultEvent.addMapKV("二维码获取方式",qrCodeSource);
                            defaultEvent.addMapKV("中奖结果","获取数据失败");
                            Statistics.sendEvent(CodeResultActivity.this, defaultEvent);
                            alertDialog("获取数据失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flag checked by resultHandler before touching any view.
        destroyed = true;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public int setLayoutId() {

        // Layout id handed to the base class through this override.
        return R.layout.coderesult_layout;
    }

    @Override
    public int setModelId() {

        return R.id.more;
    }

    @Override
    protected void onStart() {
        // Each lifecycle override here wraps its super call in the monitoring library's hooks;
        // onStop only reports the stop before calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring library, then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

}
