/*
 * Adapts a list of PayCenterTicketBean coupons to rows inflated from cash_coupon_item_new, with
 * one PayCenterTicketViewHolder per row. The cardState, showBottomTheme and notice set at
 * construction decide how every row is styled. An enabled list gets colored amounts, a use button,
 * and a recommend tag on the first row; a disabled list is grayed and shows the disabled-card
 * condition block. bind applies that styling and the density-dependent sizing first, then bindBean
 * writes the bean's texts and restores its stored expand height. toggleDesc animates the
 * description container between zero and a measured height and writes isOpen and descLayoutHeight
 * back onto the bean, so a recycled row keeps that state.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.selrelor.buyflow.callback.PayCenterCallback;
import com.jm.android.selrelor.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.selrelor.tools.DensityUtil2;

public class PayCenterTicketAdapter extends PayProcessBaseAdapter {
    Context context;
    /**
     * Defaults to enable. Any value other than exactly disable, null included, styles rows as
     * enabled.
     */
    public String cardState = "enable";
    boolean showBottomTheme;
    PayCenterCallback callback;
    public String notice;
    /**
     * @param context
     * @param cardState  卡有效状态 enable  disable
     * @param showBottomTheme  是否展示底部彩蛋
     * @param notice       提示文案
     */
    public PayCenterTicketAdapter(Context context,String cardState,boolean showBottomTheme,String notice,PayCenterCallback callback){
        // With a null context none of the arguments are stored, so cardState stays enable and the
        // other fields keep their defaults.
        if(context != null){
            this.context = context;
            this.cardState = cardState;
            this.showBottomTheme = showBottomTheme;
            this.callback = callback;
            this.notice = notice;
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(int position) {
        return newViewHolder(position);
    }

    @Override
    protected View createItemView(int position) {
       // Inflating with a null parent means the root's layout_ attributes from the XML are not
       // applied to the returned view.
       return LayoutInflater.from(context).inflate(R.layout.cash_coupon_item_new,null);
    }

    /**
     * Every row uses the same holder type; position is not consulted.
     */
    protected PayCenterTicketViewHolder newViewHolder(int position){
        return new PayCenterTicketViewHolder();
    }

    public class PayCenterTicketViewHolder extends BaseViewHolder{
        @BindView(R.id.desc) TextView source;  //卡描述信息
        @BindView(R.id.cardno)TextView cardno;//卡号
        @BindView(R.id.expire_time)TextView time_desc;//有效时间
        @BindView(R.id.amount) AutoFitTextView amount;//面额
        @BindView(R.id.mini_order_amount) TextView validity_condition;//最小订单金额
        @BindView(R.id.scope_id) TextView validity_range;//有效范围
        @BindView(R.id.use_time) TextView use_time;//使用时间
        @BindView(R.id.use_desc) TextView use_desc;//使用说明
        @BindView(R.id.container_coupon_desc) LinearLayout container_desc;//card说明父容器
        @BindView(R.id.use_bt)TextView use_bt;//使用按钮
        @BindView(R.id.recommond_tag)ImageView mRecommendTag; //推荐使用标签
        @BindView(R.id.arrow)ImageView arrow;//右边箭头按钮
        @BindView(R.id.tv_temp)TextView arrow_desc;//右边箭头按钮描述文案
        @BindView(R.id.bottom_theme)ImageView bottomTheme;//彩蛋
        @BindView(R.id.dash_line)View dashLine;//虚线
        @BindView(R.id.arrow_layout)RelativeLayout arrow_layout;//右边箭头按钮父容器
        @BindView(R.id.cercle_up)ImageView cercle_up;//圆点1
        @BindView(R.id.cercle_down)ImageView cercle_down;//圆点2
        @BindView(R.id.item_rignt)RelativeLayout itemRight;//内容父容器
        @BindView(R.id.cut_line)View cut_line;//底部分割线
        @BindView(R.id.item_layout)FrameLayout itemLayout;//最外父容器
        @BindView(R.id.layout_available)LinearLayout layoutAvailableProduct;//有效商品集合
        @BindView(R.id.tvCondition) TextView tvCondition;//可用商品类型
        @BindView(R.id.tv_scan_available_product)TextView tvScanAvailableProduct;//查看可用商品文字
        @BindView(R.id.layout_scan_available_product)LinearLayout layoutScanAvailableProduct;//查看可用商品父容器
        @BindView(R.id.tv_notice)TextView tvNotice;//提示文案
        @Override
        public void bind(Object data, int position) {
            // data must be a PayCenterTicketBean or the cast throws ClassCastException. A null
            // value passes the cast, and bindBean and bindDisableCard skip their bean work for it.
            final PayCenterTicketBean bean = (PayCenterTicketBean) data;
            if(cardState==null||!cardState.equals("disable")){
                // The enabled branch recolors only amount, validity_condition and validity_range.
                // The other texts keep the color the layout or an earlier bind gave them.
                amount.setTextColor(context.getResources().getColor(R.color.jumeired_fe4070));
                validity_condition.setTextColor(context.getResources().getColor(R.color.selrelor_gray_9));
                validity_range.setTextColor(context.getResources().getColor(R.color.selrelor_gray_6));
                use_bt.setVisibility(View.VISIBLE);
                // At position 0 the recommend tag is shown, so a recycled row does not keep
                // the hidden state left by an earlier bind of this holder.
                if(position != 0){//非第0个位置隐藏推荐使用标签
                    mRecommendTag.setVisibility(View.GONE);
                }else{
                    mRecommendTag.setVisibility(View.VISIBLE);
                }
                bottomTheme.setBackgroundResource(R.drawable.redenvelope_bottom_red);
                layoutAvailableProduct.setVisibility(View.GONE);
            }else{
                // Disabled rows gray every text field, hide the use button and recommend tag, and
                // switch the bottom art to the gray drawable before filling the condition block.
                amount.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                validity_condition.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                validity_range.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                source.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                time_desc.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                arrow_desc.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                cardno.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                use_desc.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                use_time.setTextColor(context.getResources().getColor(R.color.selrelor_gray_a));
                use_bt.setVisibility(View.GONE);
                mRecommendTag.setVisibility(View.GONE);
                bottomTheme.setBackgroundResource(R.drawable.redenvelope_bottom_gray);
                bindDisableCard(bean);
            }
            // The dashed line shows in both cases. The setting only swaps the bottom theme image
            // for the two circle images.
            if(showBottomTheme){
                dashLine.setVisibility(View.VISIBLE);
                bottomTheme.setVisibility(View.VISIBLE);
                cercle_down.setVisibility(View.GONE);
                cercle_up.setVisibility(View.GONE);
            }else{
                dashLine.setVisibility(View.VISIBLE);
                bottomTheme.setVisibility(View.GONE);
                cercle_down.setVisibility(View.VISIBLE);
                cercle_up.setVisibility(View.VISIBLE);
            }
            // Screens with density up to 1.5 (e.g. 1.0 or 1.5) get a 3dp left inset and 11sp
            // texts. Higher densities (e.g. 3.0) keep a 16.3dp inset and the layout's text sizes.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = DensityUtil2.dp2px(16.3f);
            if(density <= 1.5f){
                padding =DensityUtil2.dp2px(3F);
                source.setTextSize(11);
                time_desc.setTextSize(11);
                validity_range.setTextSize(11);
                validity_condition.setTextSize(11);
                arrow_desc.setTextSize(11);
                cardno.setTextSize(11);
                use_desc.setTextSize(11);
                use_time.setTextSize(11);
            }
            itemRight.setPadding(padding,0,0,0);
            // Every row gets a 6dp top gap. Only the last row, where position equals getCount()-1
            // (e.g. position 4 of 5 rows), also gets 6dp at the bottom.
            if(getCount()-1==position){
                itemLayout.setPadding(0,DensityUtil2.dp2px(6f),0,DensityUtil2.dp2px(6f));
            }else{
                itemLayout.setPadding(0,DensityUtil2.dp2px(6f),0,0);
            }
            bindBean(bean,position);
        }
        //给Item赋值
        private void bindBean(PayCenterTicketBean bean,int position) {
            // The notice text shows only under the last row and only when it is non-empty. Every
            // other row hides it, so a recycled row does not carry it over.
            if(position == getCount()-1&&!TextUtils.isEmpty(notice)){
                tvNotice.setText(notice);
                tvNotice.setVisibility(View.VISIBLE);
            }else{
                tvNotice.setVisibility(View.GONE);
            }
            if (bean != null) {
                //卡描述信息
                if(bean.source == null || TextUtils.equals("",bean.source.trim())){
                    source.setVisibility(View.GONE);
                }else{
                    source.setVisibility(View.VISIBLE);
                    source.setText(bean.source);
                }
                //有效范围
                validity_range.setText(bean.validityRange);
                //面额
                amount.setText(bean.amount);
                //最小订单金额
                validity_condition.setText(bean.validityCondition);
                //有效期
                time_desc.setText(bean.timeDesc);
                //卡消息
                if(bean.messages != null){
                    if(bean.messages.size() > 0){
                        if(bean.messages.get(0)!= null){
                            cardno.setVisibility(View.VISIBLE);
                            cardno.setText(bean.messages.get(0));
                        }
                    }else{
                        cardno.setVisibility(View.GONE);
                        use_time.setVisibility(View.GONE);
                        use_desc.setVisibility(View.GONE);
                    }
                    if(bean.messages.size() > 1){
                        if(bean.messages.get(1)!= null){
                            use_time.setVisibility(View.VISIBLE);
                            use_time.setText(bean.messages.get(1));
                        }
                    }else{
                        use_time.setVisibility(View.GONE);
                        use_desc.setVisibility(View.GONE);
                    }
                    if(bean.messages.size() > 2){
                        if(bean.messages.get(2)!= null){
                            use_desc.setVisibility(View.VISIBLE);
                            use_desc.setText(bean.messages.get(2));
                        }
                    }else{
                        use_desc.setVisibility(View.GONE);
                    }
                }else{
                    //消息为空的情况
                    cardno.setVisibility(View.GONE);
                    use_time.setVisibility(View.GONE);
                    use_desc.setVisibility(View.GONE);
                }
                // The arrow image follows the stored isOpen flag, so a recycled row shows the
                // state its bean was left in.
                if (bean.isOpen) {
                    arrow.setImageResource(R.drawable.arrow_up);
                } else {
                    arrow.setImageResource(R.drawable.arrow_down);
                }
                // A new listener is attached on each bind so that it carries the current position,
                // replacing the listener from the row's previous bean.
                use_bt.setOnClickListener(new UseButtonClickListener(this, position));
                // The container height is reset from bean.descLayoutHeight on every bind. The cast
                // assumes container_desc sits in a LinearLayout; otherwise it throws
                // ClassCastException.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container_desc.getLayoutParams();
                layoutParams.height = bean.descLayoutHeight;
                container_desc.setLayoutParams(layoutParams);
                // The arrow listener receives this same layoutParams instance, along with the bean
                // and position.
                arrow_layout.setOnClickListener(new ArrowLayoutClickListener(this,layoutParams,position,bean));
            }
        }

        /**
         * Expands a closed description from collapsedHeight() to the measured height, or collapses
         * an open one back; bean.isOpen picks the direction. On API 11 and later, isOpen and
         * descLayoutHeight are updated before the 200 ms animation starts, so a rebind during the
         * animation already uses the final height. Below API 11 the height is set at once and the
         * bean's fields are left unchanged.
         */
        final void toggleDesc(final LinearLayout.LayoutParams clp, int position, PayCenterTicketBean bean, boolean multiLine) {
            int start = collapsedHeight();
            // The end height is measured fresh on every call, for both opening and closing, so a
            // collapse starts from the current content height rather than the stored one.
            int end = measureDescHeight(position,multiLine);
            ValueAnimator va = null;
            if (!bean.isOpen) {//展开
                if (Build.VERSION.SDK_INT >= 11) {
                    va = ValueAnimator.ofInt(start, end);
                    bean.isOpen = true;
                    bean.descLayoutHeight = end;
                } else {
                    clp.height = end;
                    container_desc.setLayoutParams(clp);
                }
            } else {//收起
                if (Build.VERSION.SDK_INT >= 11) {
                    va = ValueAnimator.ofInt(end,start);
                    bean.isOpen = false;
                    bean.descLayoutHeight = start;
                } else {
                    clp.height = start;
                    container_desc.setLayoutParams(clp);
                }
            }
            if (va != null&&Build.VERSION.SDK_INT>=11) {
                va.addUpdateListener(new DescHeightUpdateListener(this, clp));
                va.addListener(new DescAnimatorListener(this, bean,position));
                va.setDuration(200);
                va.start();
            }
        }

        /**
         * The collapsed description height is always 0 px, so a closed container takes no space.
         */
        private int collapsedHeight() {
            return 0;
        }

        /**
         * Picks a fixed container height from how many lines the description needs. Fewer than
         * three messages give 50dp. With three or more, use_desc's line count selects a step from
         * 50dp at 0 lines to 140dp at 6 or more lines, and multiLine adds 5dp; for example, 2
         * lines with multiLine gives 84 + 5 = 89dp. A null bean or null message list returns 0.
         */
        private int measureDescHeight(int position,boolean multiLine) {
            int end = 0;
            // The bean is read back through getItem(position) rather than passed in, so position
            // must still index the same item.
            PayCenterTicketBean beanAndindex = (PayCenterTicketBean) getItem(position);
            if(beanAndindex != null && beanAndindex.messages != null) {
                if (beanAndindex.messages.size() < 3) {
                    end = DensityUtil2.dp2px(50f);
                } else if (beanAndindex.messages.size() >= 3) {
                    // getLineCount returns 0 when use_desc has not been laid out yet, which falls
                    // into the 50dp case.
                    int lineCount = use_desc.getLineCount();
                    switch (lineCount) {
                        case 0:
                            end = DensityUtil2.dp2px(50f);
                            break;
                        case 1:
                            // Only the one-line case depends on multiLine directly, choosing
                            // 79.5dp or 69.5dp before the extra 5dp added below.
                            if(multiLine){
                                end = DensityUtil2.dp2px(79.5f);
                            }else{
                                end = DensityUtil2.dp2px(69.5f);
                            }
                            break;
                        case 2:
                            end = DensityUtil2.dp2px(84f);
                            break;
                        case 3:
                            end = DensityUtil2.dp2px(99f);
                            break;
                        case 4:
                            end = DensityUtil2.dp2px(113f);
                            break;
                        case 5:
                            end = DensityUtil2.dp2px(127f);
                            break;
                        default:
                            end = DensityUtil2.dp2px(140f);
                            break;
                    }
                }
                if(multiLine){
                    end+=DensityUtil2.dp2px(5f);
                }
            }
            return end;
        }
        /**
         * 展示禁用卡
         * @param bean
         */
        private void bindDisableCard(PayCenterTicketBean bean) {
            // A null bean leaves the condition block as the previous bind left it.
            if(bean != null){
                DisableCardItem disableCardItem = bean.disableCardItem;
                // The block is hidden only when the tips, the tips color and disableCardItem are
                // all empty or null. Any one of them makes it visible.
                if(TextUtils.isEmpty(bean.disable_card_item_tips)&&TextUtils.isEmpty(bean.disable_card_item_tips_color)&&disableCardItem==null){
                    layoutAvailableProduct.setVisibility(View.GONE);
                }else{
                    layoutAvailableProduct.setVisibility(View.VISIBLE);
                }
                // The link to available products needs disableCardItem. Its txt becomes the link
                // label, and the click listener is rebuilt for the current item.
                if(disableCardItem==null){
                    layoutScanAvailableProduct.setVisibility(View.GONE);
                }else{
                    layoutScanAvailableProduct.setVisibility(View.VISIBLE);
                    tvScanAvailableProduct.setText(disableCardItem.txt);
                    layoutScanAvailableProduct.setOnClickListener(new ScanAvailableProductClickListener(this,disableCardItem));
                }
                
                // The plain tips are set first, so the text is right even when no highlight
                // applies below.
                tvCondition.setText(bean.disable_card_item_tips);

                if(!TextUtils.isEmpty(bean.disable_card_item_tips)&&!TextUtils.isEmpty(bean.disable_card_item_tips_color)){
                    // disable_card_item_tips_color is searched as a substring of the tips, and its
                    // first occurrence gets the ShopcarPriceSmall text style. For the tips "Only 3
                    // left" and a value of "3", index is 5 and the span covers 5 to 6.
                    int index = bean.disable_card_item_tips.indexOf(bean.disable_card_item_tips_color);
                    if (index != -1 ) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bean.disable_card_item_tips);
                        spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.ShopcarPriceSmall), index, index + bean.disable_card_item_tips_color.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvCondition.setText(spannableStringBuilder);
                    } else {
                        // When the highlight value is not found, the whole condition text falls
                        // back to the fixed gray color.
                        tvCondition.setTextColor(Color.parseColor("#FF999999"));
                    }
                }else{
                    // The same gray fallback applies when the tips or the highlight value is
                    // empty.
                    tvCondition.setTextColor(Color.parseColor("#FF999999"));
                }
            }
        }
    }
}
