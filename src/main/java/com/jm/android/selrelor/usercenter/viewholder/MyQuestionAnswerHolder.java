package com.jm.android.selrelor.usercenter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.usercenter.bean.QuestionListResp;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

/**
 * 我的问答列表的一行：商品名、问题、提问时间和回答数；点击打开问题的链接
 */
@LayoutId(value = R.layout.uc_item_my_question_answer)
public class MyQuestionAnswerHolder extends ItemViewHolder<QuestionListResp.QuestionItem> {

    @BindView(R.id.ll_question_item)
    LinearLayout layout;
    @BindView(R.id.tv_question_product)
    TextView tvProduct;
    @BindView(R.id.tv_question_content)
    TextView tvContent;
    @BindView(R.id.tv_question_time)
    TextView tvTime;
    @BindView(R.id.tv_question_answer_count)
    TextView tvAnswerCount;

    OnClickCallBack onClickCallBack;

    public MyQuestionAnswerHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(final QuestionListResp.QuestionItem item, PositionInfo positionInfo) {
        tvProduct.setText(item.product_name);
        tvContent.setText(item.content);
        tvTime.setText(item.question_time);
        tvAnswerCount.setText(String.valueOf(item.answer_count));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickCallBack)
                    onClickCallBack.itemOnClick();
                if (!TextUtils.isEmpty(item.jumeimall))
                    Router.create(item.jumeimall).start(v.getContext());
            }
        });
    }

    @Override
    protected void setListener(Object listener) {
        super.setListener(listener);
        onClickCallBack = (OnClickCallBack) listener;
    }

    public interface OnClickCallBack {
        void itemOnClick();
    }
}
