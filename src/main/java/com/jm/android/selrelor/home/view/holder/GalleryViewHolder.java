/*
 * Binds a home-feed card's image list into a BannerLayout carousel and reports banner statistics.
 * bindCardWithDivider fills the banner and installs a click listener that hands the tapped image
 * to the activity and sends click events. onBind schedules a one-second-delayed exposure report
 * for every image, and onRecycle cancels that report. The banner's tag holds the last bound
 * HomeCard, so rebinding the same card at the same screen width is skipped. The pageFlag given
 * through setPageFlag is attached to both the click and the exposure reports.
 */
package com.jm.android.selrelor.home.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.GalleryImageAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.BannerLayout;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.KeyboardUtils;

import java.util.List;
import java.util.Map;

/**
 * card_banner_layout
 */
public class GalleryViewHolder extends AbstractCardHolder {

  @BindView(R.id.card_banner_layout)
  public BannerLayout mBannerLayout;
  /**
   * The click listener dispatches taps and statistics through this activity, and it does nothing
   * when the activity is null.
   */
  SelreLorBaseActivity activity;
  private String pageFlag;

  public GalleryViewHolder(SelreLorBaseActivity activity, View itemView) {
    super(activity, itemView);
    this.activity = activity;
    // mBannerLayout stays null until this runs, so every later method depends on the holder being
    // built through this constructor.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setHomeCard2(HomeCard card) {
    super.setHomeCard2(card);
  }

  @Override
  public void onInit() {
  }

  public static int getLayoutId() {
    return R.layout.card_banner_layout;
  }

  public void setPageFlag(String value) {
    pageFlag = value;
  }

  public void bindCardWithDivider(HomeCard homeCard, boolean isShowDivider) {
    // The card goes to the base class even when it is null or has no inner card; only the banner
    // work below is skipped.
    setHomeCard2(homeCard);
    if (homeCard == null || homeCard.getCard() == null) {
      return;
    }
    int currentScreenWidth = KeyboardUtils.getScreenWidth(itemView.getContext());
    // same width and same card: already bound, nothing to do
    if (currentScreenWidth == screenWidth) {
      Object tag = mBannerLayout.getTag();
      if (tag != null && tag instanceof HomeCard) {
        HomeCard oldHomeCard = (HomeCard) tag;
        // This is an identity comparison, not equals, so a different HomeCard object with equal
        // content is still rebuilt.
        if (oldHomeCard == homeCard) {
          return;
        }
      }
    }
    // Width and tag are recorded before the image check, so a card with no images also counts as
    // bound, and an unchanged rebind of it returns early.
    screenWidth = currentScreenWidth;
    mBannerLayout.setTag(homeCard);
    final List<JumpableImage> images = homeCard.getCard().getImages();
    final String topicName = homeCard.getCard().name;
    final String mCardId = homeCard.getCard().getId();
    if (images != null && images.size() > 0) {
      mBannerLayout.startAutoScroll();
      mBannerLayout.removeAllViews();
      mBannerLayout.initBanner(activity, images, isShowDivider);
      GalleryImageAdapter bigAdapter = new GalleryImageAdapter(activity, images);
      bigAdapter.setScale((float) 3.2);
      mBannerLayout.setAdapter(bigAdapter);
      mBannerLayout.setItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          SelreLorBaseActivity activity = GalleryViewHolder.this.activity;
          if (activity == null) {
            return;
          }
          String lastPageName = activity.eagleEyeCrrentPage;
          // The banner position is reduced modulo the image count. With 3 images, position 7
          // selects index 1, while the reported position is the raw value plus one, here 8.
          if (images != null && images.size() > position % images.size()) {
            JumpableImage image = images.get(position % images.size());
            if (image != null && image.content != null) {
              // The image is tagged with the activity's current page name and the material type
              // before it is dispatched, so the dispatched object carries both.
              images.get(position % images.size()).crrent_page = lastPageName;
              images.get(position % images.size()).crrent_type = "material";
              GalleryViewHolder.this.activity.dispatchJumpableImageClickEvent(images.get(position % images.size()), Statistics.AdType.BANNER.getName());
              //点击banner上报

              Statistics.sendEagleEyeEvent("click_banner", "home",
                  System.currentTimeMillis(),
                  "materialId=" + images.get(position % images.size()).materialId
                      + "&cardId=" + mCardId + "&position=" + (position + 1),
                  "pageflag=" + pageFlag);

              //点击out上报
              Map<String, String> outlink = HomeStatisticsParams.buildImageMaterialParams(image, homeCard, pageFlag);
              Statistics.trackClickEvent("click_material", outlink, GalleryViewHolder.this.activity);
              //点击mz上报
              String clickUrl = StatisticLinks.getClickLink(image);
              if (!TextUtils.isEmpty(clickUrl)) {
                Statistics.trackUrl2(clickUrl);
              }
            }
          }
        }
      });
    }
  }

  @Override
  public void onBind() {
    super.onBind();
    // The runnable reads homeCard and pageFlag when it runs, not when it is posted, so it reports
    // whatever card is bound a second later.
    pendingRunnable = new Runnable() {
      @Override
      public void run() {
        if (GalleryViewHolder.this.homeCard == null || GalleryViewHolder.this.homeCard.getCard() == null) {
          return;
        }
        List<JumpableImage> images = GalleryViewHolder.this.homeCard.getCard().getImages();
        String mCardId = GalleryViewHolder.this.homeCard.getCard().getId();
        if (images != null && images.size() > 0) {
          for (int i = 0; i < images.size(); i++) {
            JumpableImage image = images.get(i);
            //上报out
            Map<String, String> params = HomeStatisticsParams.buildImageMaterialParams(image, GalleryViewHolder.this.homeCard, GalleryViewHolder.this.pageFlag);
            Statistics.trackViewEvent("view_material", params, GalleryViewHolder.this.activity);
            //上报mz
            String exposureUrl = StatisticLinks.getExposureLink(image);
            if (!TextUtils.isEmpty(exposureUrl)) {
              Statistics.trackUrl(exposureUrl);
            }
          }
        }
      }
    };
    // Exposure is reported only if the holder stays bound for 1000 ms, because onRecycle removes
    // this callback from the banner's queue.
    mBannerLayout.postDelayed(pendingRunnable, 1000);
  }

  @Override
  public void onRecycle() {
    super.onRecycle();
    // The null check covers a holder that is recycled before any onBind has set the runnable.
    if (pendingRunnable != null) {
      mBannerLayout.removeCallbacks(pendingRunnable);
    }
  }


  //调用轮询路停止
  public void pauseBanner() {
    mBannerLayout.stopAutoScroll();
  }

  //开始轮询
  public void resumeBanner() {
    mBannerLayout.startAutoScroll();
  }
}
