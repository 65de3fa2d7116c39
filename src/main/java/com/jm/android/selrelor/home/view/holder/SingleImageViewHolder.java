/*
 * View holder for a card that shows one full-width banner image. setCard sizes the image view to
 * the screen width and an eighth of that in height, picks the first of the card's images and loads
 * it through the presenter. It then attaches an ImageClickListener, which reads the chosen image
 * and the page flag back from this holder. setImageHolder must be called before a non-null card is
 * set, because setCard uses the presenter without checking it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.List;

public class SingleImageViewHolder extends BaseCardViewHolder {

    /**
     * Supplies the image view and loads its background; it stays null until setImageHolder is
     * called.
     */
    private HomeCardListPresenter imageHolder;
    public int position;
    public String pageFlag;
    /**
     * Read by ImageClickListener. It is null when the card has no images or its first entry is
     * null, and taps then do nothing.
     */
    JumpableImage jumpableImage = null;

    public SingleImageViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setCard(HomeCard card) {
        super.setCard(card);
        if (card != null) {
            CompactImageView compactImageView = imageHolder.getCompactImage();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) compactImageView.getLayoutParams();
            int[] screenSizeArray = UiUtils.getScreenSize();
            lp.width = screenSizeArray[0];
            // The banner keeps an eight-to-one ratio: a screen 1080 pixels wide gives a height of
            // 135.
            lp.height = screenSizeArray[0] / 8;
            compactImageView.setLayoutParams(lp);
            compactImageView.setScaleTypeFitXY();

            // Cleared before each lookup, so a reused holder never keeps the previous card's image
            // when the new card has none.
            jumpableImage = null;
            Card cardImg = card.getCard();
            if (cardImg != null) {
                List<JumpableImage> jumpableImages = cardImg.getImages();
                if (jumpableImages != null && jumpableImages.size() > 0) {
                    jumpableImage = jumpableImages.get(0);
                    if (jumpableImage != null) {
                        this.imageHolder.setBackground(jumpableImage.img);
                    }
                }
            }
            // A new listener is attached on every bind, even without an image, because the
            // listener's own null check covers that case.
            compactImageView.setOnClickListener(new ImageClickListener(this));
        }
    }

    public void setImageHolder(HomeCardListPresenter imageHolder) {
        this.imageHolder = imageHolder;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeCard getCard() {
        return this.card;
    }

    public JumpableImage getImage() {
        return jumpableImage;
    }
}
