/*
 * Shows a paged introduction whose last page lets the user choose to share to WeChat Moments
 * and/or Sina Weibo before leaving through the open button. initPages inflates one view per entry
 * in pageImages and wires the last page's buttons to this activity. It also sets the default share
 * choices from the key_from extra. A click on the open button goes through handleOpenBeauty, which
 * prefers WeChat, falls back to a Weibo post after network and authorization checks, or else just
 * finishes. Weibo callbacks and the authorization dialog report back through handler, so toasts,
 * dialogs and finish run on the thread that owns it.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.GuideAdapter;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.callback.WeiboDialogListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.BgScrollableSurfaceView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.share.util.ShareUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.ArrayList;

/**
 * Guide screen; performance instrumentation calls wrap the lifecycle methods, and share results
 * arrive through WeiboDialogListener and the handler.
 */
@NBSInstrumented
public class GuidePageActivity extends SelreLorBaseActivity implements WeiboDialogListener {
    /**
     * Both fields are reloaded from the "weibo" preferences in onStart and again at the start of
     * onActivityResult.
     */
    private SharedPreferences prefs;
    private String accessToken;
    private ViewPager viewPager;
    private String weiboMessage;
    private TextView openBeautyView;
    private TextView selectWxView;
    private TextView selectWeiboView;
    private TextView wxCheckIcon;
    private TextView weiboCheckIcon;
    /**
     * Path of a resource copied to a file in onCreate; postToWeibo uploads it as a picture when it
     * is non-empty and posts text only otherwise.
     */
    private String picPath;

    private BgScrollableSurfaceView surfaceView;

    /**
     * Holds one inflated view per page, in page order, and is handed to GuideAdapter together with
     * pageImages.
     */
    private ArrayList<View> pageViews = new ArrayList();

    public String statusText = "";

    private String errorMessage = "";

    /**
     * Start-up defaults only; initPages overwrites both flags according to key_from.
     */
    private boolean wxSelected = true;
    private boolean weiboSelected = false;

    private String fromSource = "";

    /**
     * The number of entries sets the page count, and the last index gets the layout with the share
     * controls. With four entries, pages 0 to 2 use guide_page and page 3 uses guide_page_last.
     */
    private int[] pageImages = new int[]{R.drawable.front1, R.drawable.front2, R.drawable.front3, R.drawable.front8,};

    /**
     * Dispatches by msg.what: 444 error alert, 223 Weibo success, 224 Weibo failure, 333 clear the
     * stored Weibo session, 9991 start Weibo authorization.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the progress dialog for every message code, including 9991, before the
            // case-specific work.
            cancelProgressDialog();
            switch (msg.what){
                case 444: //弹出错误提示
                    alertDialog(m_sMessage);
                    break;
                case 223: //微博分享成功
                    // Unticks Weibo and resets its icon before the activity finishes.
                    weiboSelected = false;
                    weiboCheckIcon.setBackgroundResource(R.drawable.share_unselected);
                    ToastUtil.makeText(GuidePageActivity.this,"分享到新浪微博成功",Toast.LENGTH_SHORT).show();
                    GuidePageActivity.this.finish();
                    break;
                case 224: //微博分享失败
                    ToastUtil.makeText(GuidePageActivity.this,"分享到新浪微博失败",Toast.LENGTH_SHORT).show();
                    GuidePageActivity.this.finish();
                    break;
                case 333://清除新浪微博session
                    // Overwrites the stored token, remind-in, expiry and uid with empty or zero
                    // values, then shows weiboMessage.
                    SharedPreferences mysharedpreferences = getSharedPreferences("weibo",
                            Context.MODE_APPEND);
                    SharedPreferences.Editor editor = mysharedpreferences.edit();
                    editor.putString("SINA_ACCESS_TOKEN", "");
                    editor.putString("SINA_REMIND_IN", "");
                    editor.putLong("SINA_EXPIRES_IN", 0);
                    editor.putString("SINA_UID", "");
                    editor.commit();
                    alertDialog(weiboMessage);
                    break;
                case 9991: //发起新浪微博授权
                    // Starts Sina authorization from the main thread; the confirm button in
                    // checkWeiboAuth sends this code.
                    SinaWeiboUtil.getInstance(mContext).auth(null);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so picPath is filled before any Weibo post can be triggered
        // from the last page.
        picPath = ShareUtil.copyResToFile(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onClickListener(int viewId) {
        // The statistics label comes from the two flags: for example wxSelected true and
        // weiboSelected false logs the WeChat-only label, and both false logs the no-share label.
        if(viewId == R.id.open_beauty){
            handleOpenBeauty();
            if(wxSelected && weiboSelected){
                Statistics.onEvent(this, "引导页", "开启美丽", "分享到微信朋友圈和新浪微博");
            }else if(wxSelected) {
                Statistics.onEvent(this, "引导页", "开启美丽", "分享到微信朋友圈");
            }else if(weiboSelected){
                Statistics.onEvent(this, "引导页", "开启美丽", "分享到新浪微博");
            }else{
                Statistics.onEvent(this, "引导页", "开启美丽", "不分享");
            }
        }else if(viewId == R.id.select_wx){
            toggleWxSelected();
        }else if (viewId == R.id.select_weibo){
            toggleWeiboSelected();
        }
    }

    /**
     * Flips the Weibo flag, swaps the check icon to match and logs the tick or untick event.
     */
    private void toggleWeiboSelected() {
        if(weiboSelected){
            Statistics.onEvent(GuidePageActivity.this, "引导页", "新浪微博分享", "取消勾选");
            weiboSelected = false;
            weiboCheckIcon.setBackgroundResource(R.drawable.share_unselected);
        }else{
            Statistics.onEvent(GuidePageActivity.this, "引导页", "新浪微博分享", "勾选");
            weiboSelected = true;
            weiboCheckIcon.setBackgroundResource(R.drawable.share_selected);
        }
    }

    /**
     * Same pattern as toggleWeiboSelected, for the WeChat flag and icon.
     */
    private void toggleWxSelected() {
        if(wxSelected){
            Statistics.onEvent(GuidePageActivity.this, "引导页", "微信朋友圈分享", "取消勾选");
            wxSelected = false;
            wxCheckIcon.setBackgroundResource(R.drawable.share_unselected);
        }else{
            Statistics.onEvent(GuidePageActivity.this, "引导页", "微信朋友圈分享", "勾选");
            wxSelected = true;
            wxCheckIcon.setBackgroundResource(R.drawable.share_selected);
        }
    }

    /**
     * While true, a WeChat share request shows a toast instead of starting another share.
     */
    private boolean downloading = false;

    /**
     * Precedence is WeChat first, so with both boxes ticked only the WeChat share starts here;
     * Weibo runs only when WeChat is unticked, and with neither ticked the activity closes.
     */
    private void handleOpenBeauty() {
        if(wxSelected){
            if(downloading){
                Toast.makeText(this,"已经在下载了，不需要重复下载哦",Toast.LENGTH_SHORT).show();
            }else{
                shareToWxMoments();
            }
        }else if(weiboSelected){
            shareToWeibo();
        }else{
            finish();
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWxMoments(){
        // Fills the share card with page url, title and description strings and a drawable
        // thumbnail, then hands it to WXSdkUtil.
        WxShareInfo wxShareInfo = new WxShareInfo();
        wxShareInfo.setWebpageUrl("http://m.shop.example/i/MobileWap/app_activity_web_view?type=mobile_webview&label=131212_android20_huafei");//网页url
        wxShareInfo.setTitle(getResources().getString(R.string.guide_page_share_title_mobile_fee));//标题
        wxShareInfo.setDescription(getResources().getString(R.string.guide_page_share_description));//描述
        wxShareInfo.setThumbResId(R.drawable.sharescaledimg);//缩略图
        WXSdkUtil.shareToWX(GuidePageActivity.this, wxShareInfo);
    }

    @Override
    public void initPages() {
        // A missing extra gives null, and "from_help".equals(null) is false, so it is counted as a
        // launch from app start.
        fromSource = getIntent().getStringExtra("key_from");
        if(!"from_help".equals(fromSource)){
            Statistics.onEvent(GuidePageActivity.this, "引导页", "引导页PV", "从App启动时访问");
        }else{
            Statistics.onEvent(GuidePageActivity.this, "引导页", "引导页PV", "从关于优品进入");
        }
        LayoutInflater inflater = getLayoutInflater();
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        //使用 RGB_565 而不是默认的 ARGB_8888，可以减少一半的内存占用
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        for (int i = 0; i < pageImages.length; i++) {
            RelativeLayout guidepageView;
            // Only the final index inflates the share layout and captures its buttons and icons;
            // all earlier pages use the plain layout.
            if(i==pageImages.length-1){
                guidepageView = (RelativeLayout) inflater.inflate(R.layout.guide_page_last, null);
                openBeautyView = (TextView)guidepageView.findViewById(R.id.open_beauty);
                selectWxView = (TextView)guidepageView.findViewById(R.id.select_wx);
                wxCheckIcon = (TextView)guidepageView.findViewById(R.id.select_wx_icon);
                selectWeiboView = (TextView)guidepageView.findViewById(R.id.select_weibo);
                weiboCheckIcon = (TextView)guidepageView.findViewById(R.id.select_weibo_icon);
                // The activity itself is the click listener for all three controls; its clicks
                // arrive at onClickListener by view id.
                openBeautyView.setOnClickListener(this);
                selectWxView.setOnClickListener(this);
                selectWeiboView.setOnClickListener(this);
            }else{
                guidepageView = (RelativeLayout) inflater.inflate(R.layout.guide_page, null);
            }
            pageViews.add(guidepageView);
        }

        // The adapter receives the inflated views and the image ids for the same pages.
        GuideAdapter adapter = new GuideAdapter(this,pageViews,pageImages);
        viewPager.setAdapter(adapter);

        surfaceView = (BgScrollableSurfaceView) findViewById(R.id.bg_surfaceview);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The background scroll follows the page change after 300 ms. It is posted through
                // handler, so onDestroy's removeCallbacksAndMessages also drops a scroll that is
                // still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.scrollToPage(position);
                    }
                },300);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        /**
         * 如果从帮助进入，默认不勾选
         * 如果从启动页进入，默认勾选微信
         */
        if("from_help".equals(fromSource)){
            // The icons exist only because the loop above inflated the last page, so pageImages
            // must be non-empty or these calls hit null views.
            wxCheckIcon.setBackgroundResource(R.drawable.share_unselected);
            weiboCheckIcon.setBackgroundResource(R.drawable.share_unselected);
            wxSelected = false;
            weiboSelected = false;
        }else{
            wxCheckIcon.setBackgroundResource(R.drawable.share_selected);
            weiboCheckIcon.setBackgroundResource(R.drawable.share_unselected);
            wxSelected = true;
            weiboSelected = false;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void onWeiboDialogCancel() {
        // Cancelling authorization only shows a toast; the selection and screen stay as they are.
        ToastUtil.makeText(GuidePageActivity.this,"取消授权",Toast.LENGTH_SHORT).show();
    }

    /**
     * 发新浪微博
     */
    private void shareToWeibo() {
        // Without a connection it opens network settings and returns before any dialog or request.
        if (!NetworkUtils2.isNetworkConnected(GuidePageActivity.this)){
            //网络设置
            NetworkUtils2.showNetworkSettings(GuidePageActivity.this);
            return;
        }
        // When not authorized, checkWeiboAuth shows its dialog and returns false, so nothing is
        // posted now. onActivityResult with request code 20999 and result 0 calls this method
        // again.
        if(checkWeiboAuth()){
            showProgressDialog();
            String content = "优品 Androidv2.0 全新发布，小伙伴们赶紧更新吧，下载地址请猛戳：http://d.shop.example";
            postToWeibo(picPath, content);
        }
    }

    /**
     * 分享微博
     * @param activityContent String 分享微博的内容+分享链接
     */
    private void postToWeibo(String picPath, String activityContent){
        // The token is read through SharedPrefsManager rather than the accessToken field. With an
        // empty token no request is sent and no message reaches the handler.
        String accessToken = SharedPrefsManager.getInstance(mContext).getString("SINA_ACCESS_TOKEN", "");
        if(!TextUtils.isEmpty(accessToken)){
            // A non-empty picPath picks the picture upload; otherwise a text-only update is sent
            // with the same content.
            if (!TextUtils.isEmpty(picPath)){
                SinaWeiboUtil.getInstance(mContext).uploadPic(activityContent, picPath, "", "", new RequestListener() {
                    @Override
                    public void onComplete(String s) {
                        // Callbacks only post message codes, so the toast and finish happen in
                        // handleMessage rather than on the callback's thread.
                        handler.sendMessage(handler.obtainMessage(223));
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // Stores the exception text before posting the failure code 224.
                        errorMessage = e.getMessage();
                        handler.sendMessage(handler.obtainMessage(224));
                    }
                });
            } else {
                SinaWeiboUtil.getInstance(mContext).update(activityContent, "", "", new RequestListener() {
                    @Override
                    public void onComplete(String s) {
                        handler.sendMessage(handler.obtainMessage(223));
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        errorMessage = e.getMessage();
                        handler.sendMessage(handler.obtainMessage(224));
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Refreshes the cached token on every start, so a token saved while another screen was in
        // front is picked up.
        prefs = getSharedPreferences("weibo",
                Context.MODE_APPEND);
        accessToken = prefs.getString("SINA_ACCESS_TOKEN", "");
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Returns true only when isBindSina reports a binding. Otherwise it shows the dialog and
     * returns false at once, whichever button is later pressed. Confirm posts 9991 to start
     * authorization, and cancel does nothing.
     */
    public  boolean checkWeiboAuth(){
        boolean isband = false;
        if(!isBindSina(this)){
            alertCustomeDialog(
                    GuidePageActivity.this,
                    AppConstants.tipTitle,
                    "请先授权访问新浪微博",
                    "确定",
                    new SelreLorDialog.OnClickListener()
                    {
                        @Override
                        public void onClick()
                        {
                            handler.sendMessage(handler.obtainMessage(9991));
                        }
                    },
                    "取消",
                    new SelreLorDialog.OnClickListener()
                    {
                        @Override
                        public void onClick()
                        {
                        }
                    });
        }else {
            isband = true;
        }
        return isband;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        prefs = getSharedPreferences("weibo",
                Context.MODE_APPEND);
        // The token is re-read before the switch, so a retried share sees any token saved by the
        // returning screen.
        accessToken = prefs.getString("SINA_ACCESS_TOKEN", "");
        switch (requestCode){
            // Result codes 10 and 11 act the same: they flip the WeChat flag and run the open
            // action again. For example, with WeChat ticked the toggle unticks it, so
            // handleOpenBeauty then posts to Weibo if that is ticked and otherwise finishes.
            case 0:
                switch (resultCode){
                    case 10:
                        toggleWxSelected();
                        handleOpenBeauty();
                        break;
                    case 11:
                        toggleWxSelected();
                        handleOpenBeauty();
                        break;
                }
                break;
            // Only result 0 retries the Weibo post; other result codes are logged and ignored.
            case 20999:
                LogManager.getInstance().logInfo("GuidePageActivity", "requestCode == BIND_QQ_WEIBO_REQUESTCODE");

                switch (resultCode){
                    case 0:
                        shareToWeibo();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages and delayed scroll runnables first so none run against a
        // destroyed activity. The surface view is released only if initPages found it.
        handler.removeCallbacksAndMessages(null);
        if(surfaceView != null){
            surfaceView.release();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Begin and end instrumentation markers bracket the super call; onRestart below follows
        // the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the base class handles it, mirroring
        // activityStarted in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
