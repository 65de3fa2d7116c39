/*
 * Shows one 100dp square image in a horizontal row. setCard positions the item view by a left
 * margin derived from its index, attaches a click listener and loads the image. A tap reaches
 * dispatchMoreClick. That method wraps the URL in an image-URL JumpableImage, hands it to the
 * activity's jump dispatch and sends a click_more event with the bound card's id.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ImageLabelCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

public class SingleImageViewHolder2 extends BaseCardViewHolder {
    private Card currentCard;

    public SingleImageViewHolder2(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setCard(HomeCard card) {
        super.setCard(card);
        ImageLabelCard imgCard = (ImageLabelCard) card;
        // Kept for the card id in the click_more event, so setCard must run before any tap reaches
        // dispatchMoreClick.
        currentCard = imgCard.getCard();
        JumpableImage image = imgCard.getImage();
        int position = imgCard.getPosition();

        // 设置点击事件
        CompactImageView webView = (CompactImageView) this.itemView;
        webView.setOnClickListener(new SingleImageClickListener(this, imgCard));

        // 设置布局
        RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // The item view must be a CompactImageView with RelativeLayout params, or the casts throw.
        // Each index adds 100dp plus 6.7dp of left margin, each converted to pixels before
        // multiplying. Index 2 gives twice px(100) plus twice px(6.7), about 213dp.
        vParams.setMargins(BaseToolsHelper2.dipToPx(100) * position + BaseToolsHelper2.dipToPx(6.7f) * position, 0, 0, 0);
        vParams.width = BaseToolsHelper2.dipToPx(100);
        vParams.height = BaseToolsHelper2.dipToPx(100);
        vParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        vParams.addRule(RelativeLayout.CENTER_VERTICAL);
        webView.setLayoutParams(vParams);

        // 设置图片
        ImageLoader.getInstance().loadImage(image.img, webView);
    }

    public void dispatchMoreClick(String title, String url) {
        // With an empty URL nothing is dispatched or logged.
        if (!TextUtils.isEmpty(url)) {
            JumpableImage image = new JumpableImage();
            image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            image.url = url;
            Context c = this.contextRef.get();
            // A cleared context skips both steps. A live context must be a SelreLorBaseActivity
            // for the cast below.
            if (c != null) {
                ((SelreLorBaseActivity) c).dispatchJumpableImageClickEvent(image, StatUtils.buildKey("今日团购", StatUtils.StatSection.CARD));

                StatUtils.sendTimedEvent2("click_more", "home", System.currentTimeMillis(), "cardId=" + currentCard.getId(), "");
            }
        }
    }

    @Override
    public void initView() {

    }
}
