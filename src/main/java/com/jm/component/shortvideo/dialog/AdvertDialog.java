/*
 * Shows a centered dialog for one video advert that first offers a countdown panel with an action
 * button, then a second panel for claiming a reward. onCreate inflates and binds the layout, sizes
 * the window and calls setupViews. setupViews fills the text from the VideoAdvertBean, wires the
 * clicks, loads the backgrounds and picks the starting panel from the bean's showType. The
 * countdown runs on countdownHandler, posting one message per second and writing the remaining
 * seconds back into the bean, so a later dialog built on the same bean resumes from there. Two
 * network calls post the video id to claim the reward or report a download, and dismiss stops the
 * countdown.
 */
package com.jm.component.shortvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.dialog.model.AdvertDownApkBean;
import com.jm.component.shortvideo.pojo.VideoAdvertBean;
import com.selrelor.girls.comment.praise.PraiseContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告领取红包对话框
 */
public class AdvertDialog extends Dialog {

    private final static String TAG = AdvertDialog.class.getCanonicalName();


    /**
     * Used to inflate the layout and to route non-apk advert links in handleAdvertClick.
     */
    private Context context;
    private View contentView;
    /**
     * Panel state: setupViews sets 1 (countdown panel with action button) or 2 (claim panel), and
     * the state is copied into advertBean.showType so it outlives this dialog; the click handler
     * on advert_dialog_relative acts only while it is 0.
     */
    private int showType;
    private VideoAdvertBean advertBean;
    private String videoId;
    /**
     * Message code for countdown ticks; dismiss and startCountdown remove pending ticks by this
     * code.
     */
    private final int countdownWhat = 123;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so ticks
     * update the views on that thread; dismiss sets this field to null.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == countdownWhat) {
                updateCountdown();
            }
        }
    };

    @BindView(R2.id.advert_dialog_relative)
    RelativeLayout advert_dialog_relative;

    @BindView(R2.id.advert_dialog_text_hour)
    TextView advert_dialog_text_hour;

    @BindView(R2.id.advert_dialog_text_min)
    TextView advert_dialog_text_min;

    @BindView(R2.id.advert_dialog_text_secs)
    TextView advert_dialog_text_secs;

    @BindView(R2.id.advert_dialog_text_content)
    TextView advert_dialog_text_content;

    @BindView(R2.id.advert_dialog_img_close)
    ImageView advert_dialog_img_close;

    @BindView(R2.id.advert_dialog_linear)
    LinearLayout advert_dialog_linear;

    @BindView(R2.id.advert_dialog_btn)
    Button advert_dialog_btn;

    @BindView(R2.id.advert_dialog_relative_last)
    RelativeLayout advert_dialog_relative_last;

    @BindView(R2.id.advert_dialog_btn_receive)
    Button advert_dialog_btn_receive;

    @BindView(R2.id.advert_dialog_text_fetch_notice)
    TextView advert_dialog_text_fetch_notice;

    @BindView(R2.id.advert_dialog_text_bottom)
    TextView advert_dialog_text_bottom;

    @BindView(R2.id.advert_dialog_text_title)
    TextView advert_dialog_text_title;

    @BindView(R2.id.advert_dialog_portrait)
    CompactImageView advert_dialog_portrait;

    @BindView(R2.id.iv_ad_red_packet_count)
    CompactImageView iv_ad_red_packet_count;

    /**
     * Remaining seconds, loaded by startCountdown and decremented once per tick by
     * updateCountdown.
     */
    private long countdownSeconds;

    /**
     * videoId is sent as show_id in both requests; setupViews reads mAdvertBean.showType without a
     * null check, so a non-null bean is expected.
     */
    public AdvertDialog(Context context, String videoId, VideoAdvertBean mAdvertBean) {
        super(context, R.style.sv_report_dialog_translucent);
        this.context = context;
        this.videoId = videoId;
        this.advertBean = mAdvertBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局文件
        contentView = inflater.inflate(R.layout.sv_advert_dialog, null);
        setContentView(contentView);

        // Must run after setContentView and before setupViews, which uses every bound field.
        ButterKnife.bind(this, contentView);

        Window dialogWindow = getWindow();
        // Full width, content height, no margins, centered.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Outside touches do not close it; the close icon and every callback of the claim request
        // call dismiss.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {

        if (advertBean != null) {
            advert_dialog_text_content.setText(advertBean.countdown_notice);
            advert_dialog_btn.setText(advertBean.download_btn_text);

            advert_dialog_portrait.setImageURI(advertBean.headUrl);
            advert_dialog_text_title.setText(advertBean.userName);
            advert_dialog_text_fetch_notice.setText(advertBean.fetch_notice);
            advert_dialog_btn_receive.setText(advertBean.fetch_btn_text);
            advert_dialog_text_bottom.setText(advertBean.continue_notice);
        }

        advert_dialog_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // While showType is 0, the first tap switches to state 1, swaps in the opened notice and
        // default background, shows the action button and moves the linear block down 251 dp;
        // later taps do nothing.
        advert_dialog_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType == 0) {
                    showType = 1;
                    advert_dialog_text_content.setText(advertBean.countdown_opened_notice);
                    advert_dialog_relative.setBackgroundResource(R.drawable.advert_get_red_packet_bg);
                    advert_dialog_btn.setVisibility(View.VISIBLE);
                    setLinearTopMargin(251);
                }
            }
        });

        advert_dialog_relative_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // For a logged-in user, interactive_mode "2" also starts the download or link; every
        // logged-in tap moves to the claim panel and records state 2 in the bean. Logged-out users
        // are sent to the login route and the panel stays as it is.
        advert_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserUtil.isLogin(getContext())) {

                    if (advertBean != null && advertBean.interactive_mode != null && advertBean.interactive_mode.equals("2")) {

                        handleAdvertClick(advertBean);

                    }

                    showType = 2;

                    advertBean.showType = showType;

                    advert_dialog_relative.setVisibility(View.GONE);

                    advert_dialog_relative_last.setVisibility(View.VISIBLE);

                } else {

                    Router.create("jumeimall://page/login").start(getContext());
                }

            }
        });

        // Resets the bean to state 0 and restores countdown_seconds_me from countdown_seconds, so
        // the next dialog for this bean starts a fresh countdown. It then posts the claim, which
        // dismisses the dialog, and logs ad_reward_click.
        advert_dialog_btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserUtil.isLogin(getContext())) {

                    if (advertBean != null) {
                        advertBean.showType = 0;
                        advertBean.countdown_seconds_me = advertBean.countdown_seconds;
                    }

                    fetchRedPacket(videoId);

                    HashMap<String, String> mtaParams0 = new HashMap<>();
                    mtaParams0.put("video_id", videoId);
                    mtaParams0.put("material_name", "广告奖励领取");
                    AnalyticsTracker.trackSensorsEvent("ad_reward_click", mtaParams0, getContext());

                } else {

                    Router.create("jumeimall://page/login").start(getContext());
                }
            }
        });

        // A custom Glide target sets the loaded image as the panel's background instead of an
        // image source; a failed load leaves the current background with no fallback drawable.
        if (advertBean != null && !TextUtils.isEmpty(advertBean.ad_dialog_first_bg)) {

            Glide.with(getContext()).load(advertBean.ad_dialog_first_bg).into(new CustomViewTarget<RelativeLayout, Drawable>(advert_dialog_relative) {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                protected void onResourceCleared(Drawable placeholder) {

                }
            });

        } else {

            advert_dialog_relative.setBackgroundResource(R.drawable.advert_get_red_packet_bg);
        }

        if (advertBean != null && !TextUtils.isEmpty(advertBean.ad_dialog_second_bg)) {

            Glide.with(getContext()).load(advertBean.ad_dialog_second_bg).into(new CustomViewTarget<RelativeLayout, Drawable>(advert_dialog_relative_last) {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                protected void onResourceCleared(Drawable placeholder) {

                }
            });

        } else {

            advert_dialog_relative_last.setBackgroundResource(R.drawable.advert_last_red_packet_bg);
        }

        // With no count image URL, a bundled drawable is set as the background instead.
        if (advertBean != null && !TextUtils.isEmpty(advertBean.ad_dialog_red_packet_count)) {

            ImageLoader2.getInstance().displayImage(advertBean.ad_dialog_red_packet_count, iv_ad_red_packet_count);

        } else {

            iv_ad_red_packet_count.setBackgroundResource(R.drawable.advert_last_red_packet_count);
        }

        // A bean already in state 2 opens straight on the claim panel with no countdown; any other
        // value opens the countdown panel in state 1 and starts ticking.
        if (advertBean.showType == 2) {

            showType = 2;
            advertBean.showType = showType;

            advert_dialog_relative.setVisibility(View.GONE);
            advert_dialog_relative_last.setVisibility(View.VISIBLE);

        } else {
            showType = 1;
            advert_dialog_text_content.setText(advertBean.countdown_opened_notice);
            advert_dialog_btn.setVisibility(View.VISIBLE);
            setLinearTopMargin(251);
            startCountdown();
        }

    }

    /**
     * Does nothing when the URL is null or empty. An apk URL is passed to the download helper: a
     * downId above 0 means this bean already started a download, so that id is handed to
     * handleDownload instead of starting a second one. A new id is stored on the bean. Other URLs
     * are opened through the router. Both paths then report the download and log ad_link_click.
     */
    public void handleAdvertClick(VideoAdvertBean mAdvertBean) {

        if (mAdvertBean != null && !TextUtils.isEmpty(mAdvertBean.download_url)) {

            // Case-sensitive suffix test, so a URL ending in ".APK" is routed as a link.
            boolean isApk = mAdvertBean.download_url.endsWith(".apk");

            if (isApk) {

                if (mAdvertBean.downId > 0) {

                    com.jm.android.download.DownloadHelper.getInstance(getContext()).handleDownload(mAdvertBean.downId);
                } else {

                    long downId = com.jm.android.download.DownloadHelper.getInstance(getContext()).startDownload(mAdvertBean.download_url);

                    if (mAdvertBean != null) {

                        mAdvertBean.downId = downId;
                    }

                }

            } else {

                Router.create(mAdvertBean.download_url).start(context);

            }

            reportDownloadApk(videoId);

            HashMap<String, String> mtaParams0 = new HashMap<>();
            mtaParams0.put("video_id", videoId);
            mtaParams0.put("material_link", mAdvertBean.download_url);
            mtaParams0.put("material_name", "广告链接点击");
            AnalyticsTracker.trackSensorsEvent("ad_link_click", mtaParams0, getContext());

        }
    }

    /**
     * Removes pending ticks so updateCountdown stops after the dialog closes; the bean keeps the
     * last remaining count.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(countdownWhat);
            countdownHandler = null;
        }
    }

    private void startCountdown() {

        // Clears any queued tick so two loops never decrement the same counter.
        countdownHandler.removeMessages(countdownWhat);
        countdownSeconds = 0;

        // A null or empty count skips updateCountdown, leaving the digits as the layout sets them.
        // An unparsable count is logged, stays 0 and shows 00:00:00.
        if (advertBean != null && !TextUtils.isEmpty(advertBean.countdown_seconds_me)) {
            try {
                countdownSeconds = Long.valueOf(advertBean.countdown_seconds_me);
            } catch (Exception e) {
                FileLogger.debug(TAG, "转换异常");
            }
            updateCountdown();
        }
    }


    /**
     * Shows the current value and then decrements it, so a start of 3 shows 03, 02, 01 and then 00
     * on the fourth call, which stops rescheduling. Example: 3725 gives hour 3725/3600 = 1, min
     * (3725%3600)/60 = 125/60 = 2, second 125%60 = 5, shown as 01 02 05. A single digit gets a
     * leading zero, and hours above 99 print all their digits.
     */
    private void updateCountdown() {
        if (countdownSeconds > 0) {
            long hour = countdownSeconds / 60 / 60;
            long min = (countdownSeconds % 3600) / 60;
            long second = (countdownSeconds % 3600) % 60;
            if (hour > 9) {
                advert_dialog_text_hour.setText("" + hour);
            } else {
                advert_dialog_text_hour.setText("0" + hour);
            }

            if (min > 9) {
                advert_dialog_text_min.setText("" + min);
            } else {
                advert_dialog_text_min.setText("0" + min);
            }

            if (second > 9) {
                advert_dialog_text_secs.setText("" + second);
            } else {
                advert_dialog_text_secs.setText("0" + second);
            }

            // The decremented value is saved as a string in the bean so a reopened dialog resumes
            // from it.
            countdownSeconds--;
            if (advertBean != null) {
                advertBean.countdown_seconds_me = "" + countdownSeconds;
            }

            // Next tick in 1000 ms; the loop continues only while countdownSeconds was positive.
            countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
        } else {
            advert_dialog_text_hour.setText("00");
            advert_dialog_text_min.setText("00");
            advert_dialog_text_secs.setText("00");
        }


    }

    /**
     * Posts show_id to the reward endpoint; success, failure and error all close the dialog.
     */
    private void fetchRedPacket(String video_id) {

        final String path = "show/api/show/fetch_commercial_video_redbag";

        Map<String, String> params = new HashMap<>();
        params.put("show_id", video_id);

        new NetRequester(ServerUrls.SOCIAL_DEFAULT_URL, path).setParams(params).setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
            @Override
            public void callSucc(PraiseContent data) {
                dismiss();
            }

            @Override
            public void callFail(BaseJsonData response) {

                dismiss();

                // Only a failure code of 40000 with a non-empty message is shown as a toast.
                if (response != null && response.getCode() == 40000 && !TextUtils.isEmpty(response.getMessage())) {
                    JmToast.show("" + response.getMessage());
                }

            }

            @Override
            public void callError(NetError error) {

                dismiss();

            }
        }).post();
    }

    /**
     * The margin is in dp and converted to pixels, and it applies only when the linear block sits
     * in a RelativeLayout; any exception is logged and the layout is left unchanged.
     */
    public void setLinearTopMargin(int margin) {
        try {
            if (advert_dialog_linear.getLayoutParams() != null && advert_dialog_linear.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                RelativeLayout.LayoutParams mRelativeParams = (RelativeLayout.LayoutParams) advert_dialog_linear.getLayoutParams();
                mRelativeParams.setMargins(0, ViewUtils.dpToPx((float) margin), 0, 0);
                advert_dialog_linear.setLayoutParams(mRelativeParams);

            }
        } catch (Exception e) {
            FileLogger.debug(TAG, "修改距离失败");
        }
    }

    /**
     * Reports the download for show_id. A successful reply with a non-empty fetch_notice replaces
     * the claim panel's notice in both the bean and the view; failures and errors are ignored.
     */
    public void reportDownloadApk(String video_id) {

        final String path = "show/api/show/commercial_app_download_report";

        Map<String, String> params = new HashMap<>();
        params.put("show_id", video_id);

        new NetRequester(ServerUrls.SOCIAL_DEFAULT_URL, path).setParams(params).setEntityCallback(new AdvertDownApkBean(), new NetCallback<AdvertDownApkBean>() {
            @Override
            public void callSucc(AdvertDownApkBean data) {

                if (data != null && !TextUtils.isEmpty(data.fetch_notice) && advertBean != null && advert_dialog_text_fetch_notice != null) {
                    advertBean.fetch_notice = data.fetch_notice;
                    advert_dialog_text_fetch_notice.setText(advertBean.fetch_notice);
                }

            }

            @Override
            public void callFail(BaseJsonData response) {

            }

            @Override
            public void callError(NetError error) {

            }
        }).post();
    }

}
