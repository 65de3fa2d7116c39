/*
 * Binds the header of an answer detail page. It holds the product block with its optional
 * add-to-cart button, the asker's avatar, name, question text and time, and a label with the total
 * answer count. bindHeader fills all of these from a QAHeaderItem and records analytics
 * parameters. Taps on headerLayout log click_material and open the item's scheme. onAttached and
 * onDetached send or cancel a delayed view_material exposure that uses the same statParams map.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.detail.qstanswer.QAnswerDetailActivity;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.callback.BoolCallback;
import com.jm.android.selrelor.detail.qstanswer.callback.EmptyAddCartListener;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAddCartView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.addcart.action.AddCartManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * Description 带有问题头部的holder
 */

public class QuestionHeaderViewHolder extends BaseViewHolder2 {
    public CompactImageView productImage;
    public TextView productDesc;
    public QstAnswerAddCartView addCartView;

    public CompactImageView userAvatar;
    public TextView userName;
    public TextView askTimeView;
    public TextView questionTextView;
    public TextView answerLabel;

    public View headerLayout;
    /**
     * Written by bindHeader and read by both the exposure runnable and the header click, so all
     * three report the most recently bound item.
     */
    private HashMap<String, String> statParams = new HashMap<>();
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            Statistics.trackEvent("view_material", statParams, itemView.getContext());
        }
    };
    /**
     * Must be an Activity whenever the add-to-cart button is visible, because onToggle casts it;
     * formatTotalCount also reads a string resource from it.
     */
    private Context context;

    public QuestionHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Runs from the base constructor before this class's field initializers, so the view fields
     * must not get initializers or they would overwrite these lookups.
     */
    @Override
    protected void bindViews(View view) {
        productImage = (CompactImageView) view.findViewById(R.id.civ_product_pic);
        productDesc = (TextView) view.findViewById(R.id.tv_product_desc);
        addCartView = (QstAnswerAddCartView) view.findViewById(R.id.qstanswer_addcart);

        userAvatar = (CompactImageView) view.findViewById(R.id.iv_user_head);
        userName = (TextView) view.findViewById(R.id.tv_user_name);
        askTimeView = (TextView) view.findViewById(R.id.tv_ask_time);
        questionTextView = (TextView) view.findViewById(R.id.tv_quest_text);
        answerLabel = (TextView) view.findViewById(R.id.tv_answer_label);

        headerLayout = view.findViewById(R.id.rl_header_item);
    }

    /**
     * Ignores null and any item that is not a QAHeaderItem. Otherwise every view is reset, with
     * empty text or no image for missing data, so recycled headers never show stale content.
     */
    public void bindHeader(QAItemData qaItemData) {
        if (qaItemData == null || !(qaItemData instanceof QAHeaderItem)) {
            return;
        }
        final QAHeaderItem itemData = (QAHeaderItem) qaItemData;
        if (!TextUtils.isEmpty(itemData.productIcon)) {
            ImageLoader2.getInstance().displayImage(itemData.productIcon, productImage);
        } else {
            productImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(itemData.productDesc)) {
            productDesc.setText(itemData.productDesc);
        } else {
            productDesc.setText("");
        }
        //加购按钮
        if (itemData.addscheme == null || TextUtils.isEmpty(itemData.addscheme.icon)
                || TextUtils.isEmpty(itemData.addscheme.scheme)) {
            // Shown only with a non-null addscheme whose icon and scheme are both non-empty.
            addCartView.setVisibility(View.GONE);
        } else {
            addCartView.loadImage(itemData.addscheme.icon);
            addCartView.setListener(new BoolCallback() {
                @Override
                public void onToggle(final boolean isFirst) {
                    AddCartManager.getChecker().check((Activity) context).bindAddCartListener(new EmptyAddCartListener() {
                        @Override
                        public void onAddSucc(int productCount) {
                            addCartView.playAddCartAnimation(isFirst);
                            JmToast.show("加购成功~");
                        }

                        @Override
                        public void onAddError() {
                            JmToast.show("加购失败~");
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("product_scheme", itemData.addscheme.scheme);
                    Router.create(itemData.addscheme.scheme).withExtras(bundle).start(context);
                }
            });
            addCartView.setVisibility(View.VISIBLE);
        }
        //提问人用户头像
        if (!TextUtils.isEmpty(itemData.userIcon)) {
            ImageLoader2.getInstance().displayImage(itemData.userIcon, userAvatar);
        } else {
            userAvatar.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(itemData.userName)) {
            userName.setText(itemData.userName);
        } else {
            userName.setText("");
        }
        if (!TextUtils.isEmpty(itemData.userQst)) {
            questionTextView.setText(itemData.userQst);
        } else {
            questionTextView.setText("");
        }
        if (!TextUtils.isEmpty(itemData.dateLine)) {
            askTimeView.setText(itemData.dateLine);
        } else {
            askTimeView.setText("");
        }
        // A positive total shows the formatted count inside the label, for example 25 gives
        // "买家的回答(25)". Exactly zero shows the no-answers text, and a negative total clears the
        // label.
        if (itemData.totalAnswer > 0) {
            answerLabel.setText("买家的回答(" + formatTotalCount(itemData.totalAnswer) + ")");
        } else if (itemData.totalAnswer == 0) {
            answerLabel.setText("暂无回答");
        } else {
            answerLabel.setText("");
        }
        // 跳转
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only headerLayout is clickable here, not the whole item view. The click is
                // logged before the scheme is opened, and an empty url_schema just logs it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Statistics.trackEvent("click_material", statParams, itemView.getContext());
                if (!TextUtils.isEmpty(itemData.url_schema)) {
                    URLSchemeEngine.openScheme(context, itemData.url_schema);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //add sa statistics
        statParams.put("card_type", "answer_detail");
        statParams.put("material_name", itemData.productDesc);
        statParams.put("material_page", "answer_detail");
        statParams.put("material_position", "answer");
        // material_id is written only when the context is a QAnswerDetailActivity whose material
        // parameters are non-null.
        if (itemView.getContext() instanceof QAnswerDetailActivity) {
            QAnswerDetailActivity listActivity = (QAnswerDetailActivity) (itemView.getContext());
            QuestionIntentData listIntentParams = listActivity.getMaterialParams();
            if (listIntentParams != null) {
                statParams.put("material_id", listIntentParams.itemId);
            }
        }
        // url_schema may be null; HashMap stores the null as the value.
        statParams.put("material_link", itemData.url_schema);
    }

    /**
     * Counts from 1 to 9999 are returned as plain digits. Counts of 10000 or more are divided by
     * 10000 as a float, formatted with the str_totalcount_format resource and suffixed with 万; for
     * example, 12345 becomes 1.2345f before formatting. Zero and negative counts return the empty
     * string.
     */
    public String formatTotalCount(int totalAnswerCount) {
        String content = "";
        if (totalAnswerCount > 0 && totalAnswerCount < 10000) {
            content = totalAnswerCount + "";
        } else if (totalAnswerCount >= 10000) {
            float number = (float) totalAnswerCount / 10000.0f;
            String count = String.format(context.getString(R.string.str_totalcount_format), number);
            content = count + "万";
        }
        return content;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Posts the exposure for 2000 ms later; a detach before then removes it.
        itemView.postDelayed(exposureRunnable, 2000);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Drops any pending exposure so headers that leave the screen early are not counted.
        itemView.removeCallbacks(exposureRunnable);
    }
}
