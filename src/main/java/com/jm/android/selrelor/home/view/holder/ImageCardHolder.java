/*
 * Shows one product image in a horizontal row of fixed-size tiles and, on tap, opens the card's
 * text value as a link through the hosting activity. setHomeCard2 requires an ImageCard, an item
 * view that is a CompactImageView and RelativeLayout parameters. It keeps the underlying Card for
 * the event sent by openMore.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ImageCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;

public class ImageCardHolder extends AbstractCardHolder {
    private Card card;

    public ImageCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        final ImageCard homeUserBehaviorCard = (ImageCard) homeCard;
        card = homeUserBehaviorCard.getCard();
        JumpableImage image = homeUserBehaviorCard.getImage();
        int index = homeUserBehaviorCard.getPosition();

        CompactImageView imageView = (CompactImageView) itemView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMore("心愿单原生卡片商品点击量", homeUserBehaviorCard.getText());
            }
        });
        RelativeLayout.LayoutParams img_lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Tiles are 100 dp square with a 6.7 dp gap, so the left margin is the index times both.
        // Index 2 places the tile at 2 x 100 dp + 2 x 6.7 dp, each term converted to pixels
        // separately.
        img_lp.setMargins(DensityUtils.dpToPx(100.0F) * index + DensityUtils.dpToPx(6.7F) * index, 0, 0, 0);
        img_lp.width = DensityUtils.dpToPx(100.0F);
        img_lp.height = DensityUtils.dpToPx(100.0F);
        img_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        img_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(img_lp);

        ImageLoader2.getInstance().displayImage(image.img, imageView);
    }

    @Override
    public void onInit() {

    }

    /**
     * Does nothing for an empty link. Otherwise it wraps the link in a JumpableImage of the
     * image-URL type and dispatches it through the activity, which requires the context to be a
     * SelreLorBaseActivity. It then sends a click_more event carrying the card id.
     */
    public void openMore(String type, String seeemoreScheme) {
        if (TextUtils.isEmpty(seeemoreScheme)) {
            return;
        }
        String moreUrl = seeemoreScheme;
        JumpableImage jump = new JumpableImage();
        jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        jump.url = moreUrl;
        Context mContext = contextRef2.get();
        if (mContext != null) {
            ((SelreLorBaseActivity) mContext).dispatchJumpableImageClickEvent(jump,
                    Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD));
            Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(), "cardId=" + card.getId(),"");
        }
    }
}
