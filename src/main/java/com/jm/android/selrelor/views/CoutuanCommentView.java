/*
 * Shows a capped preview of product comments with a header, a high-rating figure, optional tags
 * and a "more" row, and opens the full comment screen from taps. bindComments must run first: it
 * stores the data, item id and tag flag that openAllComments later copies into the Intent, and it
 * rebuilds one GroupCommentHolder per visible comment. Those holders are kept in commentHolders so
 * praise and reply broadcasts, received after registerReceiver3, reach each row;
 * unregisterReceiver3 must be paired with it to release the receiver from the context.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.CoutuanCommentActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.comment.view.CommentTagsHolder;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks on the view itself and on the title layout both arrive at onClick below.
 */
@NBSInstrumented
public class CoutuanCommentView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.coutuan_comment_list_layout)
    LinearLayout mCommentListLayout;
    @BindView(R.id.coutuan_comment_title_link_icon)
    ImageView mTitleLinkIcon;
    @BindView(R.id.coutuan_comment_title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.coutuan_comment_more_title)
    TextView mMoreTitle;
    @BindView(R.id.coutuan_comment_title)
    TextView mTitle;
    @BindView(R.id.coutuan_comment_more_layout)
    LinearLayout mCommentMoreLayout;
    @BindView(R.id.haopingdu)
    TextView haopingdu;
    @BindView(R.id.haoping)
    TextView haoping;
    @BindView(R.id.ll_comment_tag_view)
    View ll_comment_tag_view;

    /**
     * Assigned after initView runs in the constructor, so it is still null during initView; the
     * tag click listener reads it later.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Kept from the last bindComments call; openAllComments does nothing while it or its comment
     * list is null.
     */
    private SmallCommentHandler commentData;
    /**
     * True when the comment count fits within maxCount; onClick uses it to make title taps do
     * nothing.
     */
    private boolean allCommentsShown;
    private CommentTagsHolder tagPresenter;
    private String koubeiCate;
    String itemId;


    public CoutuanCommentView(Context context) {
        this(context, null);
    }

    public CoutuanCommentView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CoutuanCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        this.context = context;
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true adds the layout's children straight to this view, and
        // bind then fills the annotated fields from it.
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.coutuan_comment_view,this,true);
        ButterKnife.bind(this,v);
        setOnClickListener(this);
        tagPresenter = new CommentTagsHolder(this);
    }

    private void showCommentTags(ArrayList<CommentTag> tags){
        // Null or empty tags hide the tag area entirely.
        if (tags!=null && tags.size()!=0){
            ll_comment_tag_view.setVisibility(VISIBLE);
            tagPresenter.getTagsView().setOnlySelectFirst(true);
            tagPresenter.setTags(tags, false);
            tagPresenter.getTagsView().setDefaultChecked(tags);
            tagPresenter.getTagsView().setOnTagItemClickListener(new CommentHeaderTagsView.TagItemClickListener() {
                @Override
                public void onTagItemClick(CommentTag tag, int position, boolean isCheck) {
                    // A tag tap opens the full comment screen filtered by that tag id, with
                    // isCheck always true and the tag's position passed on, then logs the click
                    // with the item id from bindComments.
                    openAllComments(tag.tagid,true,position);
                    //点击大家点评标签的统计
                    Map<String, String> params = StatParams.searchParams(itemId,tag.tagname,tag.tagid,"detail");
                    Statistics.trackEvent("click_comment_hotword", params, context);

                }
            });
        }else {
            ll_comment_tag_view.setVisibility(GONE);
        }
    }

    public void bindComments(SmallCommentHandler comment,int maxCount,String show_kou_bei_cate,String itemid){
        commentData = comment;
        koubeiCate = show_kou_bei_cate;
        itemId = itemid;
        // The fields are overwritten before this check, so after binding null or empty data a
        // later openAllComments does nothing.
        if (comment == null || comment.comments == null || comment.comments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Rebinding drops the old rows and their holders together, so update callbacks only reach
        // rows that are on screen.
        if (mCommentListLayout.getChildCount() > 0) {
            mCommentListLayout.removeAllViews();
            if (commentHolders != null) {
                commentHolders.clear();
            }
        }

        // Example: 3 comments with maxCount 3 counts as all shown; 4 with maxCount 3 shows the
        // "more" row and the link icon.
        allCommentsShown = comment.comments.size() <= maxCount;
        //评论已全部展示时，隐藏底部的“更多评论”条目
        if (allCommentsShown) {
            mCommentMoreLayout.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the icon's space in the title layout.
            mTitleLinkIcon.setVisibility(INVISIBLE);
            mTitle.setText("买家评论");
            // In this case a title tap reaches onClick but is ignored there.
            mTitleLayout.setOnClickListener(this);
        } else {
            mCommentMoreLayout.setVisibility(VISIBLE);
            mTitleLinkIcon.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(comment.row_count)){
                mMoreTitle.setVisibility(GONE);
            }else {
                mMoreTitle.setVisibility(VISIBLE);
                mMoreTitle.setText(String.format("查看全部%s条评论",comment.row_count));
            }
            // Example: row_count "25" gives the title 买家评论(25); an empty row_count gives just
            // 买家评论.
            String count = TextUtils.isEmpty(comment.row_count)? "":"(" + comment.row_count + ")";
            mTitle.setText(String.format("买家评论%s",count));
        }
        if (!TextUtils.isEmpty(comment.rate_high)){
            haopingdu.setVisibility(VISIBLE);
            haoping.setVisibility(VISIBLE);
            haopingdu.setText(comment.rate_high);
        }else {
            haopingdu.setVisibility(GONE);
            haoping.setVisibility(GONE);
        }
        // Tags are shown only when the flag is exactly "1"; otherwise the tag area keeps whatever
        // visibility it already had.
        if (!TextUtils.isEmpty(show_kou_bei_cate) && show_kou_bei_cate.equals("1")){
            showCommentTags(comment.tagList);
        }

        // Example: 10 comments with maxCount 3 builds 3 rows; 2 comments with maxCount 3 builds 2.
        int max = allCommentsShown ? comment.comments.size() : maxCount;
        for (int i=0;i<max;i++){
            // The holder list is created on the first row and reused across binds.
            if (commentHolders == null) {
                commentHolders = new ArrayList<GroupCommentHolder>();
            }
            CommentEntity item = comment.comments.get(i);
            // Inflated with a null parent, so layout attributes on the item's root are not
            // applied.
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.gb_holder_comment_item,null);
            GroupCommentHolder holder = new GroupCommentHolder(childView);
            holder.initData(item);
            commentHolders.add(holder);
            mCommentListLayout.addView(holder.itemView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only a title-layout tap while every comment is shown is ignored; any other click,
        // including on the view body, opens the full list with no tag.
        if (view.getId() == R.id.coutuan_comment_title_layout && allCommentsShown){
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }else {
            openAllComments(null,false,0);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void openAllComments(String tag_id,boolean isCheck,int position){
        if (commentData != null && commentData.comments!=null) {
            Statistics.trackEvent("show_all_comments", new HashMap(), getContext());
            Intent commentIntent = new Intent(getContext(), CoutuanCommentActivity.class);
            // page_count is turned into a string, so any value that prints as 1 marks the list as
            // a single page.
            commentIntent.putExtra("IS_SINGLE_PAGE", "1".equals(String.valueOf(commentData.page_count)));
            commentIntent.putExtra("IS_POP", commentData.isPop);
            commentIntent.putExtra("PRODUCT_ID", commentData.prodectId);
            commentIntent.putExtra("TAG_ID", tag_id);
            commentIntent.putExtra("IS_CHECK", isCheck);
            commentIntent.putExtra("POSITION",position);
            commentIntent.putExtra("show_kou_bei_cate",koubeiCate);
            commentIntent.putExtra("item_id",itemId);
            getContext().startActivity(commentIntent);
        }
    }

    /**
     * Filled by bindComments in display order and cleared on rebind; both update callbacks walk
     * it.
     */
    private List<GroupCommentHolder> commentHolders;
    /**
     * 点赞的回调
     *
     * @param comment_id
     * @param is
     * @param count
     */
    public void updatePraise(String comment_id, boolean is, String count) {
        // Every holder receives each update and is left to match comment_id itself; before the
        // first bind nothing happens.
        if (commentHolders != null) {
            for (int i = 0; i < commentHolders.size(); i++) {
                GroupCommentHolder holder = commentHolders.get(i);
                if (holder != null) {
                    holder.notifyPraise(comment_id, is, count);
                }
            }
        }
    }

    /**
     * 回复的回调
     *
     * @param comment_id
     * @param count
     */
    public void updateReply(String comment_id, String count) {
        if (commentHolders != null) {
            for (int i = 0; i < commentHolders.size(); i++) {
                GroupCommentHolder holder = commentHolders.get(i);
                if (holder != null) {
                    holder.notifyReply(comment_id, count);
                }

            }

        }
    }

    private GirlsGroupCastReceiver commentReceiver;

    /**
     * 注册广播
     */
    public void registerReceiver3() {
        // Guarded so repeat calls register only once; after unregisterReceiver3 clears the field a
        // new receiver can be registered.
        if (commentReceiver == null) {
            commentReceiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    String commentId = intent.getStringExtra("comment_id");
                    String action = intent.getAction();
                    // Reply broadcasts carry the new count under reply_key_count; praise
                    // broadcasts carry a count and a status, where only "1" becomes true.
                    if (TextUtils.equals(action, "reply_status")) {
                        String count = intent.getStringExtra("reply_key_count");
                        updateReply(commentId, count);
                    } else if (TextUtils.equals(action, "praise_status")) {//点赞
                        String count = intent.getStringExtra("praise_key_count");
                        String status = intent.getStringExtra("praise_key_status");
                        updatePraise(commentId, TextUtils.equals(status, "1"), count);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("praise_status");
            intentFilter.addAction("reply_status");
            // Registered on the view's context, so the same context is used to unregister it.
            getContext().registerReceiver(commentReceiver, intentFilter);
        }
    }

    /**
     * 解绑广播
     */
    public void unregisterReceiver3() {
        if (commentReceiver != null) {
            getContext().unregisterReceiver(commentReceiver);
            // Clearing the field lets registerReceiver3 create a fresh receiver and makes a second
            // unregister call do nothing.
            commentReceiver = null;
        }
    }

    public View getTagsView() {
        return tagPresenter == null ? null : tagPresenter.getTagsView();
    }
}
