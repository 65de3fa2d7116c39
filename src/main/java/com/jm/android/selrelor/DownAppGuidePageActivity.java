/*
 * Shows a first-launch guide as a ViewPager with two image pages and a final page, and can start a
 * background download of the app described by a StartPageConfig when the user leaves. initPages
 * logs whether the guide was shown before, marks it as shown, reads the config from the
 * "bootstrap_config" extra, builds the pages and sets up the last page according to
 * SplashActivity.shouldShowDownloadPage. Both enter buttons call handleEnter and then finish, and
 * the social button first sets result code 12. handleEnter passes the checkbox state to
 * startDownload, which checks the download condition again before starting DownloadService.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.GuideAdapter;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.pojo.StartPageConfig;
import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.AppPreferences;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DownAppGuidePageActivity extends SelreLorBaseActivity {
    private final String logTag = "DownAppGuidePageActivity";
    private ViewPager pager;
    private GuideAdapter pagerAdapter;

    private List<View> pageViews;

    private View lastPage;
    private UrlImageView lastImage;
    private CheckBox bindCheckBox;
    private TextView bindTitle;
    private ImageView guideIcon;
    private StartPageConfig startConfig;

    @Override
    protected void onClickListener(int viewID) {

    }

    @Override
    public void initPages() {
        // An empty stored value is logged as a new user, anything else as a returning user; the
        // result only affects logging.
        String hasShowedVer = AppPreferences.getInstance(this).getHasShowGuideView();
        if (TextUtils.isEmpty(hasShowedVer)) {
            LogManager.getInstance().logInfo(logTag, "当前用户是新用户");
        } else {
            LogManager.getInstance().logInfo(logTag, "当前用户是老用户");
        }
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // startConfig stays null when the intent has no extras, and it is passed to
            // shouldShowDownloadPage as it is.
            startConfig = (StartPageConfig) bd.getSerializable("bootstrap_config");
        }
        pager = (ViewPager) findViewById(R.id.startapp_layout);
        // Marked as shown before the pages are built, so the next launch logs the returning-user
        // message.
        AppPreferences.getInstance(this).markGuideViewShown();
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<>();
        int[] guideLayout = {R.layout.guide_view_layout_1, R.layout.guide_view_layout_1,};
        int[] imgIdsOld = {R.drawable.front1, R.drawable.front2};
        // One page is made per guideLayout entry, and an image is set only when imgIdsOld has an
        // entry at the same index; both arrays hold two entries here.
        for (int i = 0; i < guideLayout.length; i++) {
            ImageView guideImgView = (ImageView) inflater.inflate(guideLayout[i], null);
            if ((imgIdsOld != null) && (imgIdsOld.length > i)) {
                guideImgView.setImageResource(imgIdsOld[i]);
            }
            pageViews.add(guideImgView);
        }

        lastPage = inflater.inflate(R.layout.guide_view_layout_last, null);
        bindCheckBox = (CheckBox) lastPage.findViewById(R.id.bind_checkbox);
        TextView enterSelrelorButton = (TextView) lastPage.findViewById(R.id.enter_selrelor);
        TextView enterSocialButton = (TextView) lastPage.findViewById(R.id.enter_social);

        bindTitle = (TextView) lastPage.findViewById(R.id.bind_title_name);
        guideIcon = (ImageView) lastPage.findViewById(R.id.guide_icon);
        lastImage = (UrlImageView) lastPage.findViewById(R.id.last_guide_img);
        // In the download case the title, a pre-checked checkbox and the remote image appear.
        // Otherwise they are hidden and the box is unchecked, so handleEnter passes false.
        // guideIcon is invisible in both cases.
        if (SplashActivity.shouldShowDownloadPage(this, startConfig)) {
            bindTitle.setVisibility(View.VISIBLE);
            bindCheckBox.setVisibility(View.VISIBLE);
            guideIcon.setVisibility(View.INVISIBLE);
            lastImage.setVisibility(View.VISIBLE);
            bindCheckBox.setChecked(true);
            lastImage.setImageUrl(startConfig.imgUrl, DownAppGuidePageActivity.this.getImageFactory(), false);
            bindTitle.setText("小美推荐您下载『" + startConfig.downloadText + "");
            Statistics.trackEvent(this, "", "", startConfig.downloadText);
            Statistics.trackValueEvent(this, "", startConfig.downloadText);
        } else {
            bindTitle.setVisibility(View.INVISIBLE);
            bindCheckBox.setVisibility(View.INVISIBLE);
            guideIcon.setVisibility(View.INVISIBLE);
            lastImage.setVisibility(View.INVISIBLE);
            bindCheckBox.setChecked(false);
        }

        enterSelrelorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                handleEnter();
                DownAppGuidePageActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        enterSocialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Code 12 reaches the launching activity only through this button; enter_selrelor
                // finishes without setting a result, which Android reports as RESULT_CANCELED.
                setResult(12);
                handleEnter();
                DownAppGuidePageActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Added after the image pages, so the enter buttons sit on the final page; the pager then
        // opens on the first page.
        pageViews.add(lastPage);
        pagerAdapter = new GuideAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
    }

    protected void handleEnter() {
        startDownload(bindCheckBox.isChecked());
    }

    protected void startDownload(boolean isToDownload) {
        // The checkbox alone is not enough, since shouldShowDownloadPage is checked again. When
        // both hold, the config's download URL and text go to DownloadService as the "url" and
        // "appName" extras, a toast is shown and two statistics events are sent.
        if (isToDownload && (SplashActivity.shouldShowDownloadPage(this, startConfig))) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("url", startConfig.downloadUrl);
            intent.putExtra("appName", startConfig.downloadText);
            startService(intent);
            Toast.makeText(this, "正在为您下载" + startConfig.downloadText, Toast.LENGTH_SHORT).show();
            Statistics.trackEvent(this, "", "", startConfig.downloadText);
            Statistics.trackValueEvent(this, "", startConfig.downloadText);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_download_guide;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
