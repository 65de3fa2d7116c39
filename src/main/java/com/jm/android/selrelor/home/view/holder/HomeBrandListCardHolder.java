/*
 * Renders an ad-group card as a background image with a row of brand tiles, and reports analytics
 * events for the tiles. setHomeCard2 hides the item when the card has no ad groups. Otherwise it
 * sizes the background from the screen width, loads it, and rebuilds the row by calling
 * addBrandItem once per group. Each tile gets an image rounded by the corner radius fixed in the
 * constructor, a click handler that routes to the group's URL, and a view_material event when it
 * is created. trackMaterial builds the event parameters from the held brandCard.
 */
package com.jm.android.selrelor.home.view.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.BitmapUtils;
import com.jm.android.selrelor.home.bean.AdGroupCard;
import com.jm.android.selrelor.home.bean.AdGroupItem;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌横幅banner
 */
public class HomeBrandListCardHolder extends AbstractCardHolder {

  /**
   * This is the last AdGroupCard received; trackMaterial reads it and sends nothing while it is
   * null.
   */
  private AdGroupCard brandCard = null;

  @BindView(R.id.iv_card_background)
  ImageView iv_card_background;

  @BindView(R.id.ll_brand_list)
  LinearLayout ll_brand_list;

  private int cornerRadius;

  public HomeBrandListCardHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Computed once from the constructor's context as the pixel value of 4 dp, then reused for the
    // rounded corners of every tile.
    cornerRadius = DisplayUtils.dp2px(getContext(), 4.0F);
  }

  public static int getLayoutId() {
    return R.layout.home_card_brand_banner;
  }

  @Override
  public void setHomeCard2(HomeCard card) {
    // brandCard is replaced only when the card is an AdGroupCard; for any other card, the
    // previously held one decides the visibility and layout below.
    if (card instanceof AdGroupCard) {
      brandCard = (AdGroupCard) card;
    }

    // Returning on an empty list also guarantees that itemSize is non-zero for the division that
    // sizes the tiles.
    if (brandCard != null && brandCard.getAdGroups() != null
        && brandCard.getAdGroups().size() != 0) {
      itemView.setVisibility(View.VISIBLE);
    } else {
      itemView.setVisibility(View.GONE);
      return;
    }

    int screenWidth = KeyboardUtils.getScreenWidth(getContext());

    float hw_scale = 0.4903F;

    int cardWidth = screenWidth - DensityUtils.dpToPx(16.0F);

    // The height is 0.4903 of the card width. With a 1080 px screen and 16 dp equal to 48 px,
    // cardWidth is 1032 and the height casts down to 505.
    float cardHeight = hw_scale * cardWidth;

    // The cast requires iv_card_background to sit in a FrameLayout in the card layout; otherwise
    // it throws ClassCastException.
    FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) iv_card_background.getLayoutParams();
    bgLayoutParams.height = (int) cardHeight;
    iv_card_background.setLayoutParams(bgLayoutParams);

    if (!TextUtils.isEmpty(brandCard.getBackground())) {
      Glide.with(itemView.getContext()).load(brandCard.getBackground()).into(
          iv_card_background);
    } else {
      iv_card_background.setImageResource(R.drawable.card_shape_corner_bg);
    }

    List<AdGroupItem> list = brandCard.getAdGroups();

    int itemSize = list.size();

    // Integer division shares the width left after 35 dp among the tiles. With cardWidth 1032, 35
    // dp as 105 px and 3 groups, each tile gets 309 px.
    int itemImageHeight = (cardWidth - DensityUtils.dpToPx(35.0F)) / itemSize;

    // Clearing first keeps repeated binds from stacking tiles, and each rebuild sends
    // view_material again for every tile.
    ll_brand_list.removeAllViews();

    for (int i = 0; i < itemSize; i++) {
      addBrandItem(itemImageHeight, list.get(i));
    }
  }

  /**
   * 添加图片
   *
   * @param imageWidthHeight 图片的宽高(正方形)
   */
  private void addBrandItem(int imageWidthHeight, final AdGroupItem adGroupItem) {

    // Inflating without a parent leaves the root with no layout params, so the LinearLayout params
    // built below are the ones that apply.
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.home_card_brand_banner_item, null);
    final ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
    tv_name.getPaint().setFakeBoldText(true);
    if (TextUtils.isEmpty(adGroupItem.getBrand_name())) {
      tv_name.setVisibility(View.GONE);
    } else {
      tv_name.setVisibility(View.VISIBLE);
      tv_name.setText(adGroupItem.getBrand_name());
    }
    TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
    if (TextUtils.isEmpty(adGroupItem.getSelling_point())) {
      tv_info.setVisibility(View.GONE);
    } else {
      tv_info.setVisibility(View.VISIBLE);
      tv_info.setText(adGroupItem.getSelling_point());
    }

    RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();

    imageLayoutParams.height = imageWidthHeight;
    iv_image.setLayoutParams(imageLayoutParams);

    String imageUrl = adGroupItem.getImage();

    if (!TextUtils.isEmpty(imageUrl)) {
      Glide.with(getContext())
          .asBitmap()
          .load(imageUrl).into(new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          // The downloaded bitmap is rounded with cornerRadius before it is set on the tile.
          renderFillet(resource, (Transition<? super Bitmap>) transition);
        }

        public void renderFillet(Bitmap resource, Transition<? super Bitmap> transition) {

          Bitmap filletBitmap = BitmapUtils.getRoundedCornerBitmap(347120, resource, cornerRadius);

          iv_image.setImageBitmap(filletBitmap);
        }
      });
    } else {
      iv_image.setImageResource(R.color.white);
    }

    // Each tile starts at the computed size, but weight 1 lets the row share leftover width
    // evenly, with 2.75 dp of margin on each side.
    LinearLayout.LayoutParams viewLPS = new LinearLayout.LayoutParams(imageWidthHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
    viewLPS.leftMargin = DensityUtils.dpToPx(2.75f);
    viewLPS.rightMargin = DensityUtils.dpToPx(2.75f);
    viewLPS.weight = 1;
    view.setClickable(true);
    view.setFocusable(true);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A tile without a URL still accepts clicks but neither reports nor navigates.
        if (!TextUtils.isEmpty(adGroupItem.getUrl())) {

          trackMaterial("click_material", adGroupItem);

          Router.create(adGroupItem.getUrl()).start(getContext());
        }
      }
    });

    ll_brand_list.addView(view, viewLPS);

    trackMaterial("view_material", adGroupItem);

  }

  /**
   * ClickCategory is the event name, either click_material or view_material; material_page comes
   * from the inherited currentValue.
   */
  private void trackMaterial(String ClickCategory, AdGroupItem adGroupItem) {

    if (brandCard == null) {
      return;
    }

    Map<String, String> paramsForSA = new HashMap<String, String>();
    paramsForSA.put("card_type", brandCard.getType().getTypeText());
    paramsForSA.put("material_name", adGroupItem.getBrand_name());
    paramsForSA.put("material_type", "ad_group");
    paramsForSA.put("material_id", adGroupItem.getLabel());
    paramsForSA.put("material_link", adGroupItem.getUrl());
    paramsForSA.put("material_page", currentValue);
    AnalyticsTracker.trackSensorsEvent(ClickCategory, paramsForSA, itemView.getContext());
  }
}
