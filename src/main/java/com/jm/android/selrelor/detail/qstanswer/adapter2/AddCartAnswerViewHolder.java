/*
 * Binds a QuestionInfo into a row that shows the product picture and description, an optional
 * add-to-cart button, the asker's avatar, name, time and question, and an answer-count label.
 * Every field is either written or cleared on each bind, so a recycled row keeps nothing from its
 * earlier item. The Context given to the constructor is shared with formatCount,
 * HeaderClickListener and AddCartCallback, and AddCartCallback casts it to Activity. Each bind
 * builds a fresh HeaderClickListener for the header and a fresh AddCartCallback for the cart
 * button, both around the current question.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.model.ListItem;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAddCartView;

public class AddCartAnswerViewHolder extends BaseQstViewHolder {

    public CompactImageView userHead;
    public TextView userName;
    public TextView askTime;
    public TextView questText;
    public TextView answerLabel;
    public CompactImageView productPic;
    public TextView productDesc;
    public QstAnswerAddCartView addCartView;
    public View headerItem;
    Context context;


    public AddCartAnswerViewHolder(Context context, View itemView) {
        // super runs initViews before this assignment, so initViews must not read context, which
        // is still null at that point.
        super(itemView);
        this.context = context;
    }


    @Override
    protected void initViews(View itemView) {
        productPic = (CompactImageView) itemView.findViewById(R.id.civ_product_pic);
        productDesc = (TextView) itemView.findViewById(R.id.tv_product_desc);
        addCartView = (QstAnswerAddCartView) itemView.findViewById(R.id.qstanswer_addcart);
        userHead = (CompactImageView) itemView.findViewById(R.id.iv_user_head);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        askTime = (TextView) itemView.findViewById(R.id.tv_ask_time);
        questText = (TextView) itemView.findViewById(R.id.tv_quest_text);
        answerLabel = (TextView) itemView.findViewById(R.id.tv_answer_label);
        headerItem = itemView.findViewById(R.id.rl_header_item);
    }

    /**
     * A null item or one that is not a QuestionInfo leaves the row untouched, including its old
     * listeners.
     */
    public void bindData(ListItem item) {
        if (item != null && item instanceof QuestionInfo) {
            final QuestionInfo question = (QuestionInfo) item;
            if (!TextUtils.isEmpty(question.productPic)) {
                ImageLoader.getInstance().loadImage(question.productPic, productPic);
            } else {
                // No load is started for an empty URL, so the earlier picture is cleared.
                productPic.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(question.productDesc)) {
                productDesc.setText(question.productDesc);
            } else {
                productDesc.setText("");
            }
            // The cart button appears only when addCart exists and has both an image URL and an
            // item id. AddCartCallback later reads addCart.itemId without checking it, and relies
            // on this guard.
            if (question.addCart == null || TextUtils.isEmpty(question.addCart.imageUrl)
                    || TextUtils.isEmpty(question.addCart.itemId)) {
                addCartView.setVisibility(View.GONE);
            } else {
                addCartView.loadImage(question.addCart.imageUrl);
                addCartView.setListener(new AddCartCallback(this, question));
                addCartView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(question.userHead)) {
                ImageLoader.getInstance().loadImage(question.userHead, userHead);
            } else {
                userHead.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(question.userName)) {
                userName.setText(question.userName);
            } else {
                userName.setText("");
            }
            if (!TextUtils.isEmpty(question.questText)) {
                questText.setText(question.questText);
            } else {
                questText.setText("");
            }

            if (!TextUtils.isEmpty(question.askTime)) {
                askTime.setText(question.askTime);
            } else {
                askTime.setText("");
            }
            // For example, 3 answers gives 买家的回答(3), zero gives 暂无回答, and a negative count blanks
            // the label.
            if (question.answerCount > 0) {
                answerLabel.setText("买家的回答(" + formatCount(question.answerCount) + ")");
            } else if (question.answerCount == 0) {
                answerLabel.setText("暂无回答");
            } else {
                answerLabel.setText("");
            }

            headerItem.setOnClickListener(new HeaderClickListener(this, question));
        }



    }

    /**
     * Counts from 1 to 9999 are returned as plain digits. Counts of 10000 and above are divided by
     * 10000 as a float (25000 gives 2.5), passed through the str_totalcount_format string and
     * suffixed with 万. Zero and negative counts give an empty string.
     */
    public String formatCount(int count) {
        if (count > 0 && count < 10000) {
            return count + "";
        } else if (count >= 10000) {
            return String.format(context.getString(R.string.str_totalcount_format), count / 10000.0f) + "万";
        } else {
            return "";
        }
    }

}
