/*
 * Builds the member-center screen from two independent requests started by initPage. The
 * member-info response fills view-provided layouts with coloured tip lines and a privilege panel,
 * then hands the full response to the view. The ad response builds a TimerGallery banner from
 * image ads and passes the special-deal banner to the view. The context field, set when member
 * info is requested, is shared by the view-building code, and the gallery's timer is started after
 * a 5-second delay on resume and stopped on pause.
 */
package com.jm.android.selrelor.presenter.usercenter.member;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.network.AdPositionApi;
import com.jm.android.buyflow.network.ResponseCallback;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.ImageGalleryAdapter;
import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.PageRouter;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MemberCenterResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.DensityUtil;
import com.jm.android.selrelor.view.usercenter.member.MemberCenterView;
import com.jm.android.selrelor.views.TimerGallery;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterActivityPresenter extends UserCenterBasePresenter<MemberCenterView> {

    /**
     * Cached from the view in getDataApi; the tip, privilege and banner-click code all read it, so
     * they depend on getDataApi having run first.
     */
    Context context;

    public void initPage() {
        // Called before requestAds so that context is already set when the ad callbacks build the
        // banner.
        getDataApi();
        requestAds();
    }

    private void getDataApi() {
        context = getView().getContext();
        getView().showProgressDialog();
        MemberApi.getMemberInfo(context, new CommonRspHandler<MemberCenterResp>() {
            @Override
            public void onResponse(MemberCenterResp rsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();

                    // Tips are built first, then the privilege panel from
                    // rsp.privilege_panel.owner_privilege, then the view receives the whole
                    // response.
                    createConsumerEncourageTipsView(rsp.consumer_encourage_tips);
                    createPrivilegePanelView(rsp.privilege_panel.owner_privilege);
                    getView().showMemberInfo(rsp);
                }
            }

            @Override
            public void onFail(BaseJsonData apiError) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError jmError) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }


    /**
     * Each inner list becomes one white 11sp TextView line; the layout is appended to here, not
     * cleared.
     */
    final void createConsumerEncourageTipsView(List<List<MemberCenterResp.ConsumerEncourageTipsBean>> consumer_encourage_tips) {
        LinearLayout layout = getView().getConsumerTipsLayout();

        for (int i = 0; i < consumer_encourage_tips.size(); i++) {
            TextView tx = new TextView(context);
            tx.setTextColor(Color.WHITE);
            tx.setTextSize(11);
            tx.setText(createStr(consumer_encourage_tips.get(i)));
            layout.addView(tx);
        }
    }

    /**
     * Concatenates the segments into one string and spans each with its colour and weight, where
     * font_face "medium" gives bold and anything else normal. For example, "Spend " then "100"
     * (medium) gives a colour span at 0–6 and a bold span at 6–9.
     */
    private SpannableStringBuilder createStr(List<MemberCenterResp.ConsumerEncourageTipsBean> tips) {
        SpannableStringBuilder styled = new SpannableStringBuilder();
        for (int j = 0; j < tips.size(); j++) {
            styled.append(tips.get(j).txt);
            // The colour must be a string that Color.parseColor accepts, such as "#RRGGBB".
            int textColor = Color.parseColor(tips.get(j).color);
            ForegroundColorSpan FCS = new ForegroundColorSpan(textColor);
            StyleSpan bss = new StyleSpan(Typeface.NORMAL);
            if (tips.get(j).font_face.equals("medium")) {
                bss = new StyleSpan(Typeface.BOLD);
            }
            // Segments are appended in list order, so startPoint(j) equals the length of the text
            // before segment j.
            styled.setSpan(FCS, startPoint(j, tips), startPoint(j, tips) + tips.get(j).txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styled.setSpan(bss, startPoint(j, tips), startPoint(j, tips) + tips.get(j).txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }

    // Offset of the tip at the given index within the concatenated text
    private int startPoint(int index, List<MemberCenterResp.ConsumerEncourageTipsBean> list) {
        int point = 0;
        // Sums the lengths before index; with lengths 3, 4 and 5 and index 2, the result is 3 + 4
        // = 7, and an index past the end gives the total length.
        for (int i = 0; i < list.size(); i++) {
            if (index == i) {
                break;
            } else {
                point = point + list.get(i).txt.length();
            }
        }
        return point;
    }


    final void createPrivilegePanelView(List<MemberCenterResp.PrivilegePanelBean.OwnerPrivilegeBean> privilege) {
        LinearLayout layout = getView().getPrivilegeLayout();
        // Clearing first means a repeated call replaces the panel instead of adding to it.
        layout.removeAllViews();
        if (privilege != null && privilege.size() != 0) {
            // Width 0 with weight 1 splits the row equally among the columns; the same params
            // objects are shared by every column, icon, caption and divider.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.weight = 1;

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(54), DensityUtil.dip2px(54));

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(0, DensityUtil.dip2px(10), 0, 0);

            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);

            for (int i = 0; i < privilege.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(linearParams);
                linearLayout.setGravity(Gravity.CENTER);

                CompactImageView imageView = new CompactImageView(context);
                imageView.setLayoutParams(imageParams);
                ImageLoader.getInstance().displayImage(privilege.get(i).icon, imageView);
                linearLayout.addView(imageView);

                TextView textView = new TextView(context);
                textView.setLayoutParams(textParams);
                textView.setText(privilege.get(i).text);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(12);
                linearLayout.addView(textView);

                layout.addView(linearLayout);

                // A 1px divider goes only between columns; with 3 privileges the row is column,
                // divider, column, divider, column.
                if (i != privilege.size() - 1) {
                    View divider = new View(context);
                    divider.setBackgroundResource(R.color.jumeihui);
                    divider.setLayoutParams(dividerParams);
                    layout.addView(divider);
                }

            }
        } else {
            // A null or empty privilege list shows a single placeholder image instead.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.img_member_center_level_empty);
            layout.addView(imageView);
        }
    }


    private void requestAds() {
        // Both ad position names are sent in one request, joined by a comma.
        AdPositionApi.getAdPositions(getView().getContext(), String.format("%s,%s", EtAdPosition.AdPage.APP_MCINDEX_SPECIALDEAL_BANNER.name, EtAdPosition.AdPage.APP_MCINDEX_FOOT_BANNER.name), new ResponseCallback<ApiResponseData<EtAdPosition>>() {
            @Override
            public void onSuccess(ApiResponseData<EtAdPosition> result) {
                // Only code 0 is used; a failure or error leaves both banners unshown.
                if (isViewAttached() && result.code == 0) {
                    initAd(result.data.app_mcindex_foot_banner);
                    getView().showSpecialDealBanner(result.data.app_mcindex_specialdeal_banner);
                }
            }

            @Override
            public void onFail(ApiResponseData<EtAdPosition> result) {

            }

            @Override
            public void onError(ResponseCallback.ShopCarError shopCarError) {

            }
        });
    }

    TimerGallery timerGallery;
    /**
     * Posted on the ad container by onResume; it reads timerGallery when it runs, not when it is
     * posted.
     */
    private final Runnable startTimerTask = new Runnable() {
        @Override
        public void run() {
            timerGallery.startTimer();
        }
    };

    /**
     * Keeps only ads whose type is "img_url" in any letter case and whose img is non-empty, and
     * returns without building a gallery when none remain.
     */
    final void initAd(List<EtAdPosition.AdBaseBean> result) {
        final List<JumpableImage> list = new ArrayList<>();
        if (null == result || result.size() == 0) {
            return;
        }
        JumpableImage jumpableImage;
        for (EtAdPosition.AdBaseBean it : result) {
            if (TextUtils.equals(it.type.toLowerCase(), "img_url")) {
                if (!TextUtils.isEmpty(it.img)) {
                    jumpableImage = new JumpableImage();
                    jumpableImage.setType(it.type);
                    jumpableImage.content = it.url;
                    // content always holds the ad url and is what a click opens; setUrl is called
                    // only when the jump type derived from setType is IMG_URL.
                    if (jumpableImage.getJumpType() == JumpableImage.JUMP_TYPE.IMG_URL) {
                        jumpableImage.setUrl(it.url);
                    }
                    jumpableImage.setImg(it.img);
                    list.add(jumpableImage);
                }
            }
        }
        if (null == list || list.size() == 0) {
            return;
        }
        final TimerGallery gallery = new TimerGallery(getView().getContext());
        gallery.init(getView().getContext(), list);
        ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(getView().getContext(), list);
        imageGalleryAdapter.setRatio(3.75f);
        gallery.setAdapter(imageGalleryAdapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsTracker.trackEvent("app_member_home_banner", null, context);
                // The modulo maps positions at or beyond the list size back into range; position 7
                // with 3 images opens image 1.
                PageRouter.openUrl(context, list.get(position % list.size()).content);
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Ignores the first selection callback
            protected boolean flag = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections after the first are forwarded to the gallery's selectItem.
                if (flag) {
                    gallery.selectItem(position);
                }
                flag = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(getView().getContext()).inflate(R.layout.mine_ad_layout, null);

        // Stored so onResume and onPause can control the timer; it stays null, and they do
        // nothing, until a banner has been built.
        timerGallery = gallery;

        adLayout.addView(gallery);
        getView().addAdView(adLayout);
    }

    @Override
    public void onResume() {
        if (timerGallery != null) {
            // Removing before posting leaves at most one pending start, even after repeated
            // resumes; the start runs 5 × 1000 = 5000 ms later.
            getView().getAdContainer().removeCallbacks(startTimerTask);
            getView().getAdContainer().postDelayed(startTimerTask, 5 * 1000);
        }
    }

    @Override
    public void onPause() {
        if (timerGallery != null) {
            // The pending start is removed before the timer is stopped, so a delayed start cannot
            // restart it after the pause.
            getView().getAdContainer().removeCallbacks(startTimerTask);
            timerGallery.stopTimer();
        }
    }
}
