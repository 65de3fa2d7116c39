/*
 * Binder for SingleCardView with the same bind and unbind contract as the double-card binder: the
 * constructor resolves 30 views from the source by id into the card's fields, and unbind nulls
 * them once. Unlike the double card, it binds no yqt tip row and no tips container, and it expects
 * tipRight to be a plain JMTextView.
 */
package com.jm.android.selrelor.list.view.cards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.baseview.JMCompactView;
import com.jm.android.selrelor.list.view.baseview.JMFrameLayout;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;

public class SingleCardView_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses its null state to reject a
     * repeated call.
     */
    private SingleCardView target;

    /**
     * Each lookup throws IllegalStateException, naming the field in the message, if source lacks
     * the id or the view has another class. Lookups run in order, so a failure leaves the earlier
     * fields set and the card partly bound.
     */
    public SingleCardView_ViewBinding(SingleCardView target, View source) {
        this.target = target;

        // The main image and its overlay labels: the festival pair and their container, the
        // sell-out and other labels, and the frame container.
        target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", JMCompactView.class);
        target.festivalLeft = Utils.findRequiredViewAsType(source, R.id.festival_left, "field 'festivalLeft'", JMTextView.class);
        target.festivalRight = Utils.findRequiredViewAsType(source, R.id.festival_right, "field 'festivalRight'", JMTextView.class);
        target.festivalContainer = Utils.findRequiredViewAsType(source, R.id.festival_container, "field 'festivalContainer'", JMLinerLayout.class);
        target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", JMTextView.class);
        target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", JMTextView.class);
        target.tempContainer = Utils.findRequiredViewAsType(source, R.id.temp_container, "field 'tempContainer'", JMFrameLayout.class);
        // Corner and middle icons; each must be a JMCompactView in the layout.
        target.iconTopLeft = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'iconTopLeft'", JMCompactView.class);
        target.iconTopRight = Utils.findRequiredViewAsType(source, R.id.icon_top_right, "field 'iconTopRight'", JMCompactView.class);
        target.iconBottomLeft = Utils.findRequiredViewAsType(source, R.id.icon_bottom_left, "field 'iconBottomLeft'", JMCompactView.class);
        target.iconBottomRight = Utils.findRequiredViewAsType(source, R.id.icon_bottom_right, "field 'iconBottomRight'", JMCompactView.class);
        target.iconMiddle = Utils.findRequiredViewAsType(source, R.id.icon_middle, "field 'iconMiddle'", JMCompactView.class);
        // Stacked top texts and their container, followed by the title, which must be a
        // MixTextView.
        target.topTextTop = Utils.findRequiredViewAsType(source, R.id.top_text_top, "field 'topTextTop'", JMTextView.class);
        target.topTextMiddle = Utils.findRequiredViewAsType(source, R.id.top_text_middle, "field 'topTextMiddle'", JMTextView.class);
        target.topTextBottom = Utils.findRequiredViewAsType(source, R.id.top_text_bottom, "field 'topTextBottom'", JMTextView.class);
        target.topTextContainer = Utils.findRequiredViewAsType(source, R.id.top_text_container, "field 'topTextContainer'", JMLinerLayout.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", MixTextView.class);
        // Status, action icon, price texts and the promo container, using the same ids as the
        // double card.
        target.goodsStatus = Utils.findRequiredViewAsType(source, R.id.goods_status, "field 'goodsStatus'", JMTextView.class);
        target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", JMCompactView.class);
        target.selrelorPrice = Utils.findRequiredViewAsType(source, R.id.selrelor_price, "field 'selrelorPrice'", JMTextView.class);
        target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", JMTextView.class);
        target.promoContainer = Utils.findRequiredViewAsType(source, R.id.promo_container, "field 'promoContainer'", JMLinerLayout.class);
        // Tip row: two icon-and-text pairs, each followed by a JMImageView, then the right icon
        // and text; no container for this row is bound.
        target.tipIconLeft1 = Utils.findRequiredViewAsType(source, R.id.tip_icon_left1, "field 'tipIconLeft1'", JMCompactView.class);
        target.tipLeft1 = Utils.findRequiredViewAsType(source, R.id.tip_left1, "field 'tipLeft1'", JMTextView.class);
        target.tipIconMiddle1 = Utils.findRequiredViewAsType(source, R.id.tip_icon_middle1, "field 'tipIconMiddle1'", JMImageView.class);
        target.tipIconLeft2 = Utils.findRequiredViewAsType(source, R.id.tip_icon_left2, "field 'tipIconLeft2'", JMCompactView.class);
        target.tipLeft2 = Utils.findRequiredViewAsType(source, R.id.tip_left2, "field 'tipLeft2'", JMTextView.class);
        target.tipIconMiddle2 = Utils.findRequiredViewAsType(source, R.id.tip_icon_middle2, "field 'tipIconMiddle2'", JMImageView.class);
        target.tipIconRight = Utils.findRequiredViewAsType(source, R.id.tip_icon_right, "field 'tipIconRight'", JMCompactView.class);
        target.tipRight = Utils.findRequiredViewAsType(source, R.id.tip_right, "field 'tipRight'", JMTextView.class);
    }

    @Override
    public void unbind() {
        // Takes the target into a local so the field can be cleared before the views are released.
        SingleCardView target = this.target;
        // A repeated unbind arrives here with null and throws, instead of failing on the null
        // target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears each of the 30 fields bound in the constructor, so the card keeps no views after
        // unbinding; keep this list in step with the constructor.
        target.goodsIcon = null;
        target.festivalLeft = null;
        target.festivalRight = null;
        target.festivalContainer = null;
        target.sellOut = null;
        target.other = null;
        target.tempContainer = null;
        target.iconTopLeft = null;
        target.iconTopRight = null;
        target.iconBottomLeft = null;
        target.iconBottomRight = null;
        target.iconMiddle = null;
        target.topTextTop = null;
        target.topTextMiddle = null;
        target.topTextBottom = null;
        target.topTextContainer = null;
        target.goodsTitle = null;
        target.goodsStatus = null;
        target.actionIcon = null;
        target.selrelorPrice = null;
        target.marketPrice = null;
        target.promoContainer = null;
        target.tipIconLeft1 = null;
        target.tipLeft1 = null;
        target.tipIconMiddle1 = null;
        target.tipIconLeft2 = null;
        target.tipLeft2 = null;
        target.tipIconMiddle2 = null;
        target.tipIconRight = null;
        target.tipRight = null;
    }
}
