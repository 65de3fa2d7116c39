/*
 * Shows the comment summary on a product page: the positive rate, up to a given number of comment
 * rows, a header count and an optional hotword tag row. Tag clicks and rate-area clicks go to a
 * CommentActionListener. The row holders are kept so that praise and reply broadcasts can update
 * rows that are already shown. setSaParams should run before any tag click, because it sets the
 * item id used for click tracking, which is otherwise empty. registerReceiver2 registers on the
 * hosting context and is meant to be paired with unregisterReceiver2.
 */
package com.jm.android.selrelor.detail.product.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.broadcast.LocalBroadcastHelper;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.comment.view.CommentTagsHolder;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Comment summary block for the product detail page. It accepts only a SelreLorBaseActivity context,
 * because the activity is used for cookies and statistics.
 */
public class ProductDetailNewCommentView extends LinearLayout implements  LocalBroadcastHelper.ReceiverListener {
    /**
     * May be null; every use checks it first.
     */
    CommentActionListener listener;
    private LinearLayout goodsRateLayout;
    private TextView totalCommentText;
    private TextView goodsRateText;
    private LayoutInflater inflater;
    private TextView praiseSeeAll;
    private LinearLayout praiseList;
    /**
     * Holders for the rows currently shown in praiseList; setComments rebuilds the list, and
     * refreshComments, notifyPraise and notifyReply walk through it.
     */
    private List<GroupCommentHolder> commentHolders = new ArrayList<>();
    RelativeLayout newMoreCommentLayout;
    private SelreLorBaseActivity activity;
    private CommentTagsHolder tagsController;
    /**
     * Non-null only while registered; registerReceiver2 uses it to avoid registering twice.
     */
    private GirlsGroupCastReceiver receiver;

    /**
     * Stays empty until setSaParams runs; trackHotwordClick reads it.
     */
    private String itemId = "";
    private String saParams = "";

    public ProductDetailNewCommentView(Context context) {
        this(context, null);
    }

    /**
     * Does not chain to the three-argument constructor, so each constructor calls initView itself.
     */
    public ProductDetailNewCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductDetailNewCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Any other context throws IllegalArgumentException, so this view cannot be inflated
        // outside that activity type.
        if (context instanceof SelreLorBaseActivity) {
            activity = (SelreLorBaseActivity) context;
        } else {
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }

        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.product_detail_new_comment_view, this);
        goodsRateLayout = (LinearLayout) findViewById(R.id.ll_goods_rate);
        totalCommentText = (TextView) findViewById(R.id.tv_total_comment);
        goodsRateText = (TextView) findViewById(R.id.tv_goods_comment_rate);
        // Created after inflation, once the tag row's layout exists inside this view.
        tagsController = new CommentTagsHolder(this);

        praiseList = (LinearLayout) findViewById(R.id.product_detail_praise_list);
        newMoreCommentLayout = (RelativeLayout) findViewById(R.id.new_more_comment_lay);
        praiseSeeAll = (TextView) findViewById(R.id.product_detail_praise_seeall);
        tagsController.setTagItemClickListener(new CommentHeaderTagsView.TagItemClickListener() {
            @Override
            public void onTagItemClick(CommentTag itemTag, int id, boolean needReload) {

                // A null tag is ignored; otherwise the listener gets the tag id, the clicked
                // position and the reload flag, and then the click is tracked.
                if (itemTag != null) {
                    if (listener != null) {
                        listener.onTagClick(new CommentTagSelection(itemTag.tagid, id, needReload));
                    }
                    trackHotwordClick(itemTag);
                }
            }
        });
    }


    @Override
    public void onReceive3(Context context, Intent intent) {

    }

    /**
     * 点击热词
     */
    void trackHotwordClick(CommentTag commenttag) {
        if (commenttag != null) {
            Map<String, String> params = StatParams.searchParams(itemId, commenttag.tagname, commenttag.tagid, "detail");
            Statistics.trackEvent("click_comment_hotword", params, getContext());
        }
    }

    /**
     *
     * @param data 数据
     * @param number 最多显示条数
     * @param is_show_koubei_cate 口碑分类
     */
    public void setComments(SmallCommentHandler data, int number, boolean is_show_koubei_cate) {
        // data itself must be non-null; a null or empty comment list hides the whole block.
        if (data.comments != null && data.comments.size() > 0) {
            int totalNum = 0;
            // row_count feeds both the "see all" text and the header count shown when check-all is
            // enabled.
            totalNum = ToolsDefault.toInt(data.row_count);
            //更多
            praiseSeeAll.setText("查看全部" + totalNum + "条评价");
            if (!TextUtils.isEmpty(data.rate_high)) {
                goodsRateText.setText(data.rate_high);
                goodsRateLayout.setVisibility(VISIBLE);
            } else {
                goodsRateLayout.setVisibility(GONE);
            }

            // A click on the rate area sends a null selection, which is distinct from a click on a
            // specific tag.
            goodsRateLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTagClick(null);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Caps the rows, e.g. number 3 with 5 comments shows 3 rows, and number 0 shows none.
            int max = Math.min(number, data.comments.size());

            // Clearing both lists lets repeated calls replace the rows instead of appending, and
            // keeps the holders aligned with the shown rows.
            commentHolders.clear();
            praiseList.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < max; i++) {
                View inflate = inflater.inflate(R.layout.gb_holder_comment_item, null);
                GroupCommentHolder commentEntity = new GroupCommentHolder(inflate);

                CommentEntity comment = data.comments.get(i);
                // Each shown comment entity is changed before initData; has_tag becomes "1" only
                // when tagList is non-null and non-empty.
                comment.sub_screen = "detail";
                comment.has_tag = "0";
                if (data.tagList != null) {
                    comment.has_tag = data.tagList.size() > 0 ? "1" : "0";
                }

                commentEntity.initData(comment);
                commentHolders.add(commentEntity);
                praiseList.addView(inflate);
            }

            // The header includes the total count only when check-all is shown, e.g. 12 comments
            // give "买家评论(12)".
            if (!data.is_show_checkall) {
                newMoreCommentLayout.setVisibility(GONE);
                totalCommentText.setText("买家评论");
            } else {
                newMoreCommentLayout.setVisibility(VISIBLE);
                totalCommentText.setText("买家评论" + "(" + totalNum + ")");
            }

            // When the flag is false, the tag controller is not touched, so tags from an earlier
            // call stay as they were.
            if (is_show_koubei_cate) {
                tagsController.getTagsView().setOnlySelectFirst(true);
                tagsController.setTags(data.tagList, false);
                //设置第一个为默认选中的
                tagsController.getTagsView().setDefaultChecked(data.tagList);
            }

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public View getCateView() {
        return tagsController.getTagsView();
    }

    /**
     * Asks each kept holder to redraw its own row.
     */
    public void refreshComments() {
        if (commentHolders != null) {
            for (int i = 0; i < commentHolders.size(); i++) {
                GroupCommentHolder groupCommentHolder = commentHolders.get(i);
                groupCommentHolder.refresh();
            }
        }
    }

    /**
     * A null listener is ignored; otherwise the comment list and the "more" row share one click
     * handler.
     */
    public void setAllClickListener(OnClickListener listener) {
        if (listener != null) {
            praiseList.setOnClickListener(listener);
            newMoreCommentLayout.setOnClickListener(listener);
        }
    }


    /**
     * The item id argument is stored as itemId as well. For item "123", type "x" and ab cookie
     * "1", the result is "cardTab=goods&item_id=123&goodType=x&ab=1".
     */
    public void setSaParams(String saParams, String type) {
        String ab = HttpCookieManager.getCookies(activity).get("ab");
        StringBuffer strParams = new StringBuffer();
        strParams.append("cardTab=goods")
                .append("&item_id=")
                .append(saParams)
                .append("&goodType=")
                .append(type)
                .append("&ab=")
                .append(ab);
        this.saParams = strParams.toString();
        itemId = saParams;
    }

    /**
     * Sends one exposure event for each non-null tag, using the itemId argument rather than the
     * field.
     */
    public void trackTagsExposure(String itemId) {
        List<CommentTag> tagList = tagsController.getTags();
        if (tagList != null && tagList.size() > 0) {
            for (CommentTag comment : tagList) {
                if (comment != null) {
                    Map<String, String> tagParams = StatParams.searchParams(itemId, comment.tagname, comment.tagid, "detail");
                    Statistics.trackEvent( "view_comment_hotword", tagParams,activity);
                }
            }
        }
    }

    public void trackCommentListExposure(String itemId) {
        String tagsExist = "0";
        // tagsExist is "1" only when the tag view exists and is currently visible.
        if (tagsController.getTagsView() != null && tagsController.getTagsView().getVisibility() == View.VISIBLE) {
            tagsExist = "1";
        }
        Map<String, String> params = StatParams.tagParams(itemId, tagsExist, "detail");
        Statistics.trackEvent( "view_comment_list", params,activity);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }


    /**
     * Passes the update to every holder; each holder gets the comment id and applies it as it
     * needs.
     */
    public void notifyPraise(String comment_id, boolean isNotify, String count) {
        if (commentHolders != null) {
            for (int i = 0; i < commentHolders.size(); i++) {
                GroupCommentHolder groupCommentHolder = commentHolders.get(i);
                if (groupCommentHolder != null) {
                    groupCommentHolder.notifyPraise(comment_id, isNotify, count);
                }
            }
        }
    }

    public void notifyReply(String comment_id, String replyCount) {
        if (commentHolders != null) {
            for (int i = 0; i < commentHolders.size(); i++) {
                GroupCommentHolder groupCommentHolder = commentHolders.get(i);
                if (groupCommentHolder != null) {
                    groupCommentHolder.notifyReply(comment_id, replyCount);
                }
            }
        }
    }


    /**
     * Repeat calls do nothing while a receiver exists; the receiver listens for the
     * "praise_status" and "reply_status" actions on the hosting context.
     */
    public void registerReceiver2() {
        if (receiver == null) {
            receiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    String comment_id = intent.getStringExtra("comment_id");
                    String action = intent.getAction();
                    // The reply path forwards the new reply count, and the praise path below
                    // treats a status of "1" as praised.
                    if (TextUtils.equals(action, "reply_status")) {
                        String reply_key_count = intent.getStringExtra("reply_key_count");
                        ProductDetailNewCommentView.this.notifyReply(comment_id, reply_key_count);

                    } else if (TextUtils.equals(action, "praise_status")) {
                        String c = intent.getStringExtra("praise_key_count");
                        String praiseStatus = intent.getStringExtra("praise_key_status");
                        ProductDetailNewCommentView.this.notifyPraise(comment_id, TextUtils.equals(praiseStatus, "1"), c);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("praise_status");
            filter.addAction("reply_status");
            getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Does nothing when nothing is registered; clearing the field lets registerReceiver2 register
     * again later.
     */
    public void unregisterReceiver2() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }


    /**
     * A null selection means the rate area was clicked rather than a tag.
     */
    public interface CommentActionListener {
        void onTagClick(CommentTagSelection tag);
    }
}
