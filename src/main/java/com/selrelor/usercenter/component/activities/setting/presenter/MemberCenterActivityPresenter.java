/*
 * Drives the member center screen for a MemberCenterView. initPage fires two independent requests,
 * one for the member data and one for two ad positions, and each callback builds views only while
 * the view is still attached. Member data becomes rows of coloured tip text and a row of privilege
 * icons before the view receives the full response. The foot banner ads become a TimerGallery held
 * in a field; onResume restarts its auto-scroll timer after a delay and onPause cancels it, both
 * only once the gallery exists. saveBirthdayAddress is a separate request that reports success or
 * failure back to the view.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.MemberCenterView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.EtAdPosition;
import com.selrelor.usercenter.component.pojo.MemberCenterResp;
import com.selrelor.usercenter.component.pojo.SaveBirthdayAddressResp;
import com.selrelor.usercenter.component.widget.timegallery.JumpableImage;
import com.selrelor.usercenter.component.widget.timegallery.SpecialSellingGalleryAdapter;
import com.selrelor.usercenter.component.widget.timegallery.TimerGallery;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterActivityPresenter extends UserCenterBasePresenter<MemberCenterView> {

    /**
     * Set from the view in getDataApi and then used by the view builders and the banner click
     * tracking, so those depend on getDataApi having run first.
     */
    private Context context;
    /**
     * Stays null until initAd builds a gallery with at least one image; onResume and onPause do
     * nothing while it is null.
     */
    private TimerGallery timerGallery;
    /**
     * Posted on the view's handler by onResume. It is kept as a single instance so removeCallbacks
     * can drop a pending start before a new one is queued, or when pausing.
     */
    private final Runnable startTimerTask = new Runnable() {
        @Override
        public void run() {
            if (timerGallery != null) {
                timerGallery.startTimer();
            }
        }
    };

    /**
     * getDataApi runs before requestAds because it sets the context field that the banner click
     * handler later uses.
     */
    public void initPage() {
        getDataApi();
        requestAds();
    }

    private void getDataApi() {
        context = getView().getContext();
        // The dialog is dismissed in every callback branch, but only while the view is still
        // attached.
        getView().showProgressDialog();
        UCApis.getMemberCenter(context, new CommonRspHandler<MemberCenterResp>() {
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

            @Override
            public void onResponse(MemberCenterResp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Tips and privilege views are rebuilt before updateView receives the whole
                    // response.
                    createConsumerEncourageTipsView(data.consumer_encourage_tips);
                    createPrivilegePanelView(data.privilege_panel.owner_privilege);
                    getView().updateView(data);
                }
            }
        });
    }

    /**
     * Each inner list becomes one TextView line. The layout is cleared first so a repeated load
     * replaces the lines instead of appending duplicates, and an empty outer list leaves the
     * layout empty.
     */
    private void createConsumerEncourageTipsView(List<List<MemberCenterResp.ConsumerEncourageTipsBean>> cet) {
        final LinearLayout layout = getView().getConsumerEncourageTips();
        layout.removeAllViews();
        for (int i = 0; i < cet.size(); i++) {
            final TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(11);
            tv.setText(createStr(cet.get(i)));
            layout.addView(tv);
        }
    }

    /**
     * Appends each segment's text in order, then colours and styles exactly that segment's range.
     * Style 0 is normal and 1 is bold, chosen when font_face is "medium". Colours go through
     * Color.parseColor, so they must be strings it accepts, such as "#666666".
     */
    private SpannableStringBuilder createStr(List<MemberCenterResp.ConsumerEncourageTipsBean> c) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < c.size(); i++) {
            ssb.append(c.get(i).txt);
            ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor(c.get(i).color));
            StyleSpan spanStyle = new StyleSpan(0);
            if (c.get(i).font_face.equals("medium")) {
                spanStyle = new StyleSpan(1);
            }
            // The range is [start, start + length). With text lengths 3, 5 and 2, the third
            // segment spans 8 to 10.
            ssb.setSpan(spanColor, startPoint(i, c), startPoint(i, c) + c.get(i).txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(spanStyle, startPoint(i, c), startPoint(i, c) + c.get(i).txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Returns the summed text length of all segments before index n. For lengths 3, 5, 2 and n = 2
     * it returns 8; an n past the end returns the total length.
     */
    private int startPoint(int n, List<MemberCenterResp.ConsumerEncourageTipsBean> contentList) {
        int x = 0;
        for (int c = 0; c < contentList.size(); c++) {
            if (n == c)
                return x;
            x += contentList.get(c).txt.length();
        }
        return x;
    }

    /**
     * Clears the panel, then shows a placeholder image when there are no privileges. Otherwise it
     * builds one equal-width column per privilege, each holding a 54dp icon with its text 10dp
     * below.
     */
    private void createPrivilegePanelView(List<MemberCenterResp.PrivilegePanelBean.OwnerPrivilegeBean> opList) {
        LinearLayout layoutPanel = getView().getPrivilegePanelLayout();
        layoutPanel.removeAllViews();
        if (opList == null || opList.size() == 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.img_member_center_level_empty);
            layoutPanel.addView(iv);
        } else {
            // Width 0 with weight 1 splits the panel evenly among the columns. These parameter
            // objects are shared by all the children created in the loop.
            final LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsItem.weight = 1;
            final LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(54), ScreenUtils.dpToPx(54));
            final LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsText.setMargins(0, ScreenUtils.dpToPx(10), 0, 0);
            final LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

            for (int i = 0; i < opList.size(); i++) {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(layoutParamsItem);
                itemLayout.setGravity(Gravity.CENTER);

                CompactImageView iv = new CompactImageView(context);
                iv.setLayoutParams(layoutParamsImg);
                ImageLoader2.getInstance().displayImage(opList.get(i).icon, iv);
                itemLayout.addView(iv);

                TextView tv = new TextView(context);
                tv.setLayoutParams(layoutParamsText);
                tv.setText(opList.get(i).text);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setTextSize(12);
                itemLayout.addView(tv);

                layoutPanel.addView(itemLayout);

                // A 1px divider goes between columns but not after the last one, so 3 privileges
                // add 5 children.
                if (i != opList.size() - 1) {
                    View vLine = new View(context);
                    vLine.setBackgroundColor(Color.parseColor("#c8c8c8"));
                    vLine.setLayoutParams(layoutParamsLine);
                    layoutPanel.addView(vLine);
                }
            }
        }
    }


    /**
     * request all ads in a single api.
     */
    private void requestAds() {
        PipeCallback<CommonResponse<EtAdPosition>> pipeCallback = new PipeCallback<CommonResponse<EtAdPosition>>() {
            @Override
            protected void onResponse(CommonResponse<EtAdPosition> etAdPositionApiResponseData) {
                // The data is used only when code is 0. Other codes, and errors, leave both ad
                // areas untouched.
                if (isViewAttached() && etAdPositionApiResponseData.code == 0) {
                    initAd(etAdPositionApiResponseData.data.app_mcindex_foot_banner);
                    getView().updateSpecialDealBanner(etAdPositionApiResponseData.data.app_mcindex_specialdeal_banner);
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        };
        // Both ad position names are joined into one comma-separated string and fetched with a
        // single request.
        PipeManager.get(BuyFlowPipe.class).requestNewAd(getView().getContext(), String.format("%s,%s", EtAdPosition.AdPage.APP_MCINDEX_SPECIALDEAL_BANNER.name, EtAdPosition.AdPage.APP_MCINDEX_FOOT_BANNER.name), pipeCallback);
    }

    /**
     * Keeps only ads whose type is "img_url" (ignoring case) and that have an image. If none
     * remain, no gallery is created and timerGallery keeps its old value.
     */
    private void initAd(List<EtAdPosition.AdBaseBean> ads) {
        final List<JumpableImage> images = new ArrayList<>();
        if (ads == null || ads.size() == 0)
            return;
        for (EtAdPosition.AdBaseBean bean : ads) {
            if (TextUtils.equals(bean.type.toLowerCase(), "img_url") && !TextUtils.isEmpty(bean.img)) {
                JumpableImage image = new JumpableImage();
                image.setType(bean.type);
                image.content = bean.url;
                // The url is always stored in content for click routing, and is set as the image
                // url only when the jump type is IMG_URL.
                if (image.getJumpType() == JumpableImage.JUMP_TYPE.IMG_URL)
                    image.setUrl(bean.url);
                image.setImg(bean.img);
                images.add(image);
            }
        }
        if (images == null || images.size() == 0)
            return;

        final TimerGallery gallery = new TimerGallery(getView().getContext());
        gallery.init(getView().getContext(), images);
        SpecialSellingGalleryAdapter adapter = new SpecialSellingGalleryAdapter(getView().getContext(), images);
        // Sets the banner image aspect ratio to 375:100, that is 3.75.
        adapter.setImageScale(375f / 100f);
        gallery.setAdapter(adapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                AnalyticsTracker.trackSensorsEvent("app_member_home_banner", null, context);
                // The position is reduced modulo the image count, so position 7 with 3 images
                // opens the route stored in image index 1.
                Router.create(images.get(position % images.size()).content).start(getView().getContext());
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection callback is ignored; only later ones are forwarded to the
            // gallery.
            protected boolean flag = false;

            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, final View v, final int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(v, position, this);
                if (flag) {
                    gallery.onItemSelected(position);
                }
                flag = true;
                NBSActionInstrumentation.onItemSelectedExit();
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(getView().getContext()).inflate(R.layout.uc_mine_ad_layout, null);
        // Stored only once the gallery is fully wired, so onResume and onPause can start and
        // cancel its timer from then on.
        this.timerGallery = gallery;

        adLayout.addView(gallery);

        getView().addAdView(adLayout);
    }

    @Override
    public void onResume() {
        // Any pending start is removed before posting, so repeated resumes queue just one start
        // 5000 ms later.
        if (timerGallery != null) {
            getView().getMemberHandler().removeCallbacks(startTimerTask);
            getView().getMemberHandler().postDelayed(startTimerTask, 5000);
        }
    }

    @Override
    public void onPause() {
        if (timerGallery != null) {
            // The pending start is removed before cancelling, so a queued task cannot restart the
            // timer after the pause.
            getView().getMemberHandler().removeCallbacks(startTimerTask);
            timerGallery.cancelTimer();
        }
    }


    /**
     * The progress dialog is dismissed in every outcome while the view is attached. Fail and error
     * both report failure, and success passes back the same addressId that was sent.
     */
    public void saveBirthdayAddress(final String addressId) {
        getView().showProgressDialog();
        UCApis.saveBirthdayAddress(addressId, new CommonRspHandler<SaveBirthdayAddressResp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onBirthdayAddressSaveFailed();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onBirthdayAddressSaveFailed();
                }
            }

            @Override
            public void onResponse(SaveBirthdayAddressResp saveBirthdayAddressResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onBirthdayAddressSaveSuccess(addressId);
                }
            }
        });
    }

}
