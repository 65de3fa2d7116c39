/*
 * Praise and rating block for the product detail page. Every constructor chains to the
 * three-argument one, which keeps the context, inflates a layout into this LinearLayout and binds
 * its score, rating, count and container views with ButterKnife. It sets no data itself.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class ProductDetailPraiseViewList extends LinearLayout {


    @BindView(R.id.praise_score)
    TextView praiseScore;

    @BindView(R.id.praise_rating)
    RatingBar praiseRating;

    @BindView(R.id.praise_rate_high)
    TextView praiseRateHigh;
    @BindView(R.id.praise_account)
    TextView praiseAccount;
    @BindView(R.id.praise_info)
    RelativeLayout praiseInfo;
    @BindView(R.id.ll_topic_p)
    LinearLayout llTopicSay;
    @BindView(R.id.lin_better_praise)
    LinearLayout linBetterPraise;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.more_praise_lay)
    RelativeLayout morePraiseLay;

    private LayoutInflater inflater = null;
    private Context context;


    public ProductDetailPraiseViewList(Context context) {
        this(context, null);
    }

    public ProductDetailPraiseViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be stored before initView, because initView inflates from that field.
     */
    public ProductDetailPraiseViewList(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout directly, so the bind call finds
        // the inflated children.
        View view = inflater.inflate(R.layout.product_detail_koubei, this);
        ButterKnife.bind(this, view);
    }

}
