/*
 * ButterKnife binder for DoubleCardView. The constructor looks up 36 child views in the source
 * view by resource id, and assigns each one, cast to the listed base-view class, to the matching
 * field of the card; unbind later clears the same fields. The card's fields must therefore be
 * non-private and assignable from these classes. A binder serves one bind and unbind cycle: after
 * unbind it holds no target, and a second unbind throws.
 */
package com.jm.android.selrelor.list.view.cards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.JMEndTextView;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.baseview.JMCompactView;
import com.jm.android.selrelor.list.view.baseview.JMFrameLayout;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;

public class DoubleCardView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    private DoubleCardView target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing from source or the
     * view found is not of the given class, and uses the quoted field name in that message. The
     * card's layout must therefore contain every id below, and a failure leaves the earlier fields
     * already assigned.
     */
    public DoubleCardView_ViewBinding(DoubleCardView target, View source) {
        this.target = target;

        // The image and the overlay text around it: the festival texts inside their container, the
        // sell-out and other labels, and the frame container.
        target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", JMCompactView.class);
        target.festivalLeft = Utils.findRequiredViewAsType(source, R.id.festival_left, "field 'festivalLeft'", JMTextView.class);
        target.festivalRight = Utils.findRequiredViewAsType(source, R.id.festival_right, "field 'festivalRight'", JMTextView.class);
        target.festivalContainer = Utils.findRequiredViewAsType(source, R.id.festival_container, "field 'festivalContainer'", JMLinerLayout.class);
        target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", JMTextView.class);
        target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", JMTextView.class);
        target.tempContainer = Utils.findRequiredViewAsType(source, R.id.temp_container, "field 'tempContainer'", JMFrameLayout.class);
        // Four corner icons plus a middle one; each must be a JMCompactView at its id in the
        // layout.
        target.iconTopLeft = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'iconTopLeft'", JMCompactView.class);
        target.iconTopRight = Utils.findRequiredViewAsType(source, R.id.icon_top_right, "field 'iconTopRight'", JMCompactView.class);
        target.iconBottomLeft = Utils.findRequiredViewAsType(source, R.id.icon_bottom_left, "field 'iconBottomLeft'", JMCompactView.class);
        target.iconBottomRight = Utils.findRequiredViewAsType(source, R.id.icon_bottom_right, "field 'iconBottomRight'", JMCompactView.class);
        target.iconMiddle = Utils.findRequiredViewAsType(source, R.id.icon_middle, "field 'iconMiddle'", JMCompactView.class);
        // Three stacked texts and their container; goodsTitle must be a MixTextView rather than a
        // JMTextView.
        target.topTextTop = Utils.findRequiredViewAsType(source, R.id.top_text_top, "field 'topTextTop'", JMTextView.class);
        target.topTextMiddle = Utils.findRequiredViewAsType(source, R.id.top_text_middle, "field 'topTextMiddle'", JMTextView.class);
        target.topTextBottom = Utils.findRequiredViewAsType(source, R.id.top_text_bottom, "field 'topTextBottom'", JMTextView.class);
        target.topTextContainer = Utils.findRequiredViewAsType(source, R.id.top_text_container, "field 'topTextContainer'", JMLinerLayout.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", MixTextView.class);
        target.goodsStatus = Utils.findRequiredViewAsType(source, R.id.goods_status, "field 'goodsStatus'", JMTextView.class);
        target.selrelorPrice = Utils.findRequiredViewAsType(source, R.id.selrelor_price, "field 'selrelorPrice'", JMTextView.class);
        target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", JMTextView.class);
        target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", JMCompactView.class);
        target.promoContainer = Utils.findRequiredViewAsType(source, R.id.promo_container, "field 'promoContainer'", JMLinerLayout.class);
        // The yqt tip row, bound only in this card: a left icon and text, and a right icon with a
        // JMEndTextView, all inside tipsYqtContainer.
        target.tipYqtIconLeft = Utils.findRequiredViewAsType(source, R.id.tip_yqt_icon_left, "field 'tipYqtIconLeft'", JMCompactView.class);
        target.tipYqtLeft = Utils.findRequiredViewAsType(source, R.id.tip_yqt_left, "field 'tipYqtLeft'", JMTextView.class);
        target.tipYqtIconRight = Utils.findRequiredViewAsType(source, R.id.tip_yqt_icon_right, "field 'tipYqtIconRight'", JMCompactView.class);
        target.tipYqtRight = Utils.findRequiredViewAsType(source, R.id.tip_yqt_right, "field 'tipYqtRight'", JMEndTextView.class);
        target.tipsYqtContainer = Utils.findRequiredViewAsType(source, R.id.tips_yqt_container, "field 'tipsYqtContainer'", JMLinerLayout.class);
        // The general tip row: two icon-and-text pairs, each followed by a plain JMImageView, then
        // a right icon. Here tipRight must be a JMEndTextView, and the row's container is bound as
        // well.
        target.tipIconLeft1 = Utils.findRequiredViewAsType(source, R.id.tip_icon_left1, "field 'tipIconLeft1'", JMCompactView.class);
        target.tipLeft1 = Utils.findRequiredViewAsType(source, R.id.tip_left1, "field 'tipLeft1'", JMTextView.class);
        target.tipIconMiddle1 = Utils.findRequiredViewAsType(source, R.id.tip_icon_middle1, "field 'tipIconMiddle1'", JMImageView.class);
        target.tipIconLeft2 = Utils.findRequiredViewAsType(source, R.id.tip_icon_left2, "field 'tipIconLeft2'", JMCompactView.class);
        target.tipLeft2 = Utils.findRequiredViewAsType(source, R.id.tip_left2, "field 'tipLeft2'", JMTextView.class);
        target.tipIconMiddle2 = Utils.findRequiredViewAsType(source, R.id.tip_icon_middle2, "field 'tipIconMiddle2'", JMImageView.class);
        target.tipIconRight = Utils.findRequiredViewAsType(source, R.id.tip_icon_right, "field 'tipIconRight'", JMCompactView.class);
        target.tipRight = Utils.findRequiredViewAsType(source, R.id.tip_right, "field 'tipRight'", JMEndTextView.class);
        target.tipsContainer = Utils.findRequiredViewAsType(source, R.id.tips_container, "field 'tipsContainer'", JMLinerLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the card's views can still be nulled
        // after this binder drops its reference.
        DoubleCardView target = this.target;
        // A second unbind finds null here and throws, rather than failing with a
        // NullPointerException on the lines below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the card keeps no
        // references to the released views; any field added to the constructor needs a matching
        // line here.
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
        target.selrelorPrice = null;
        target.marketPrice = null;
        target.actionIcon = null;
        target.promoContainer = null;
        target.tipYqtIconLeft = null;
        target.tipYqtLeft = null;
        target.tipYqtIconRight = null;
        target.tipYqtRight = null;
        target.tipsYqtContainer = null;
        target.tipIconLeft1 = null;
        target.tipLeft1 = null;
        target.tipIconMiddle1 = null;
        target.tipIconLeft2 = null;
        target.tipLeft2 = null;
        target.tipIconMiddle2 = null;
        target.tipIconRight = null;
        target.tipRight = null;
        target.tipsContainer = null;
    }
}
