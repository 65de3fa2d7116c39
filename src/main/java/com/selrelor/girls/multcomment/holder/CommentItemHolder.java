/*
 * Binds one top-level comment into a list row: the author's avatar, name and tag, the text, the
 * praise state, and a nested list of second-level replies shown through ReplyAdapter. Two
 * anonymous callback objects, praiseView and replyView, link the holder to PraisePresenter and
 * ReplyPresenter. Fetched reply pages come back through notifySecondCommentList into
 * setAdapterDatas, which sets the page counter and data.secondliststatus before setReplyData
 * redraws the list. Status 0 is collapsed, 1 means a full page of 50 arrived and more may follow,
 * and 2 means everything is shown. comment_count is copied back into data.comment_count every time
 * it changes, so a recycled row shows the adjusted count.
 */
package com.selrelor.girls.multcomment.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.pojo.ReportContent;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.praise.PraisePresenter;
import com.selrelor.girls.comment.praise.PraiseView;
import com.selrelor.girls.comment.reply.ReplyClickListener;
import com.selrelor.girls.comment.reply.ReplyPresenter;
import com.selrelor.girls.comment.reply.ReplyView;
import com.selrelor.girls.listeners.DeleteItemPosition;
import com.selrelor.girls.listeners.TieziFeedDialogListener;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.StarPostView;
import com.selrelor.girls.multcomment.adapter.ReplyAdapter;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.girls.multcomment.data.SecondCommentContent;
import com.selrelor.girls.multcomment.data.User;
import com.selrelor.protocol.pipe.TieziPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.TipsDialog;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the ReplyAdapter.ReplyListener, so the nested adapter reports new replies, tip
 * display and removals back to this holder through onReplySuccess, onShowReplyTips and onSecond.
 */
public class CommentItemHolder extends BaseViewHolder2<CommentItem> implements ReplyAdapter.ReplyListener {
    private TextView tv_user_name, tv_comment_content, tv_pub_time, tv_comment_reply, tv_expand, tv_comment_praise, comment_text_userDes;
    private ImageView iv_user_face, iv_user_face_vip, iv_comment_reply, iv_expand, iv_comment_praise;
    private View v_line, ll_comment_praise, ll_comment_reply, ll_expand;
    private RecyclerView rc_reply_list;
    private ReplyAdapter replyAdapter;
    /**
     * How many replies stay visible while collapsed; onBind copies it from data.show_count, which
     * is forced to 2 when it is zero.
     */
    private int showCount;
    private ReplyClickListener replyClickListener;
    private DeleteItemPosition deleteItemPosition;
    private final String TAG = "CommentItemHolder";
    private TieziPip tieziPip;
    private PraisePresenter praisePresenter;
    /**
     * Index 0 is the praised look and index 1 the unpraised look; praiseColors uses the same
     * order, and both arrays are indexed by the same isPraised test.
     */
    private int[] praiseIcons = new int[]{R.drawable.post_detail_praise_on, R.drawable.post_detail_praise_off};
    private int[] praiseColors = new int[]{ViewUtils.getColor2(R.color.gb_fe4070), ViewUtils.getColor2(R.color.gb_999)};
    /**
     * Index 0 (expand) is shown for statuses 0 and 1 and index 1 (shrink) for status 2.
     */
    private int[] expandIcons = new int[]{R.drawable.ls_icon_expand, R.drawable.ls_icon_shrink};
    private TipsDialog tipsDialog;
    /**
     * The next second-level page to request, starting at 1; it advances only when a page of
     * exactly 50 replies arrives, and the expand click resets it to 1 from status 0 or 2.
     */
    private int page = 1;
    /**
     * Reply count shown in the expand label; onBind parses it from data.comment_count, and add and
     * remove paths change it by one.
     */
    public int comment_count = 0;
    /**
     * 0 is the feed style: replies are cut to showCount, and reply buttons and item taps open the
     * comment list page; any other value publishes replies in place through pubReply.
     */
    private int replyStyle;
    /**
     * Set by onReplySuccess just before it refetches the reply page, so that setAdapterDatas and
     * setReplyList handle the next result as a refresh after posting rather than as paging;
     * setAdapterDatas clears it once.
     */
    public boolean isAddComment = false;
    /**
     * The list actually handed to ReplyAdapter, kept apart from data.commentReplies; setReplyList,
     * setReplyListNew and setReplyData each clear and refill it.
     */
    private List<CommentReply> commentReplies;
    /**
     * mType holds the report category id picked in the type dialog, where "0" means a typed
     * reason; mMsg holds that typed text.
     */
    private String mType = "0", mMsg;
    private Dialog mOtherReportDialog;
    private EditText mDiyEditText;
    /**
     * Passed to deleteComment so that the presenter can hand the same value back through
     * praiseView.deleteItem.
     */
    private int itemPosition = -1;//删除评论时使用的位置

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Redraws the reply list for the status that setAdapterDatas has just chosen; commentReplyList
     * is one fetched page, and a null page is treated as empty.
     */
    private void setReplyData(List<CommentReply> commentReplyList) {
        if (commentReplyList == null) {
            commentReplyList = new ArrayList<>();
        } else if (data.secondliststatus != 0 && commentReplyList.size() == 50 && data.secondliststatus == 0) {
            int moCount = comment_count % 50;
            if (commentReplies.size() != moCount && commentReplies.size() + 2 > moCount) {
                comment_count = comment_count - moCount + commentReplies.size();
                if (data != null) data.comment_count = String.valueOf(comment_count);

            }
        }
        // Collapsed: with showCount 2 and a 5-item page, only the first two are kept and the label
        // reads "查看N条回复", where N is comment_count, not the page size.
        if (data.secondliststatus == 0) {
            commentReplies.clear();
            if (commentReplyList.size() > showCount) {
                iv_expand.setImageResource(expandIcons[0]);
                ll_expand.setVisibility(View.VISIBLE);
                tv_expand.setText(String.format("查看%d条回复", comment_count));
                for (int i = 0; i < showCount; i++) {
                    commentReplies.add(commentReplyList.get(i));
                }

            } else {
                ll_expand.setVisibility(View.GONE);
                commentReplies.addAll(commentReplyList);

            }
            // Without an adapter, the whole page goes to setReplyList, which does its own
            // truncation, rebuilds commentReplies and also binds this holder as the adapter's
            // ReplyListener.
            if (replyAdapter == null)
                setReplyList(commentReplyList);
            else replyAdapter.setData(commentReplies);
            // Marks the item collapsed, so a later setReplyList truncates it again instead of
            // keeping everything.
            data.isExpand = false;
        } else if (data.secondliststatus == 1) {
            commentReplies.clear();
            commentReplies.addAll(commentReplyList);
            ll_expand.setVisibility(View.VISIBLE);
            tv_expand.setText("查看更多回复");
            iv_expand.setImageResource(expandIcons[0]);
            // The first page replaces the adapter contents and advances page, so the next expand
            // click fetches page 2; later pages go through setSecondData instead of setData.
            if (page == 1) {
                if (replyAdapter == null) {
                    replyAdapter = new ReplyAdapter(replyStyle, commentReplies);
                    rc_reply_list.setAdapter(replyAdapter);
                } else replyAdapter.setData(commentReplies);
                page++;
            } else {
                if (replyAdapter == null) {
                    replyAdapter = new ReplyAdapter(replyStyle, commentReplies);
                    rc_reply_list.setAdapter(replyAdapter);
                } else replyAdapter.setSecondData(commentReplies);
            }
            data.isExpand = true;
        } else if (data.secondliststatus == 2) {
            commentReplies.clear();
            commentReplies.addAll(commentReplyList);
            ll_expand.setVisibility(View.VISIBLE);
            tv_expand.setText("收起所有回复");
            iv_expand.setImageResource(expandIcons[1]);
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(replyStyle, commentReplies);
                rc_reply_list.setAdapter(replyAdapter);
            } else
                replyAdapter.setSecondData(commentReplies);
            // Resyncs the counter from the adapter; if the adapter reports 62 items, both
            // comment_count and data.comment_count become 62.
            comment_count = replyAdapter.getData() == null ? 0 : replyAdapter.getData().size();
            if (data != null) data.comment_count = String.valueOf(comment_count);

            data.isExpand = true;
        }
    }

    /**
     * Turns the size of a fetched page into the next status and page, then delegates to
     * setReplyData; exactly 50 items counts as a full page that may have a successor. Trace:
     * status 0 at page 1 with 50 items gives hasMore true and status 1, then setReplyData moves
     * page to 2; a 12-item page gives status 2 instead.
     */
    private void setAdapterDatas(SecondCommentContent data) {
        // A refresh after posting: the flag is consumed here, and while page is 2 and the item is
        // still collapsed the list is left untouched because the method returns before
        // setReplyData.
        if (isAddComment) {
            isAddComment = false;
            if (page == 2 && this.data.secondliststatus == 0) {
                return;
            } else if (data.commentReplies.size() == 50) {
                page++;
            }
        } else {
            // A user-driven first-page fetch: from status 2 it flips back to 0, which is how the
            // "collapse all" click (which reset page to 1) folds the list again.
            if (page == 1) {
                if (this.data.secondliststatus == 2) {
                    this.data.secondliststatus = 0;
                } else {
                    if (data.commentReplies.size() == 50) {
                        this.data.hasMore = true;
                        this.data.secondliststatus = 1;
                    } else {
                        page = 1;
                        this.data.hasMore = false;
                        this.data.secondliststatus = 2;
                    }
                }
            } else {
                isAddComment = false;
                // Later pages: a full page keeps status 1 and advances page; a shorter page is the
                // last one and sets status 2.
                if (data.commentReplies.size() == 50) {
                    this.data.secondliststatus = 1;
                    page++;
                } else {
                    this.data.secondliststatus = 2;
                }
            }
        }
        setReplyData(data.commentReplies);
    }

    public void setDeleteItemPosition(DeleteItemPosition deleteItemPosition) {
        this.deleteItemPosition = deleteItemPosition;
    }

    /**
     * replyView is already assigned here because Java runs field initializers after super returns
     * and before this body, so the presenter gets a non-null view.
     */
    public CommentItemHolder(ViewGroup parent, int replyStyle) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_comment_item, parent, false));
        this.replyStyle = replyStyle;
        commentReplies = new ArrayList<>();
        replyPresenter = new ReplyPresenter();
        replyPresenter.attacheView(replyView);
    }

    @Override
    protected void initView() {
        v_line = findView(R.id.v_line);
        iv_user_face = findView(R.id.iv_user_face);
        iv_user_face_vip = findView(R.id.iv_user_face_vip);
        tv_user_name = findView(R.id.tv_user_name);
        comment_text_userDes = findView(R.id.comment_text_userDes);
        tv_comment_content = findView(R.id.tv_comment_content);
        tv_pub_time = findView(R.id.tv_pub_time);
        ll_comment_praise = findView(R.id.ll_comment_praise);
        iv_comment_praise = findView(R.id.iv_comment_praise);
        tv_comment_praise = findView(R.id.tv_comment_praise);
        ll_comment_reply = findView(R.id.ll_comment_reply);
        iv_comment_reply = findView(R.id.iv_comment_reply);
        tv_comment_reply = findView(R.id.tv_comment_reply);
        ll_expand = findView(R.id.ll_expand);
        tv_expand = findView(R.id.tv_expand);
        iv_expand = findView(R.id.iv_expand);
        rc_reply_list = findView(R.id.rc_reply_list);
        rc_reply_list.setLayoutManager(new JMLinearLayoutManager(getContext()));

        // The praise presenter is made on first use; praise() reads ids and the current state back
        // through praiseView and reports through praiseSuccess.
        ll_comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogManager.getInstance().logInfo("CommentItemHolder#SSL", "onClick: 点击赞");
                if (praisePresenter == null) {
                    praisePresenter = new PraisePresenter();
                    praisePresenter.attacheView(praiseView);
                }
                praisePresenter.praise();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The external listener gets replyView first, the click is sent to analytics, then a reply
        // is published in place (style non-zero) or the comment list page opens with the keyboard
        // requested.
        ll_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogManager.getInstance().logInfo("CommentItemHolder#SSL", "onClick: 点击回复");
                if (replyClickListener != null) {
                    replyClickListener.onReplyClick(replyView);
                }
                staticComment();
                if (replyStyle != 0) {
                    pubReply();
                } else {
                    goCommentList(true);

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // From status 0 (collapsed) or 2 (all shown) the fetch restarts at page 1 and the adapter
        // is cleared; from status 1 the current page is requested to load more. The result returns
        // through replyView.notifySecondCommentList.
        ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (data != null) {
                    if (replyPresenter == null) {
                        replyPresenter = new ReplyPresenter();
                        replyPresenter.attacheView(replyView);
                    }
                    if (data.secondliststatus == 2 || data.secondliststatus == 0) {
                        page = 1;
                    }
                    if (page == 1 && replyAdapter != null) {
                        replyAdapter.clearData();
                    }
                    replyPresenter.requestSecondCommentList(page);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (replyStyle == 0) {
                    goCommentList(false);


                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shared by the avatar and the name; opens the author's page through Router using
        // user_scheme and does nothing without a bound author.
        View.OnClickListener userClicker = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (data != null && data.commentAuthor != null) {
                    Router.create(data.commentAuthor.user_scheme).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // Tapping the row opens the reply / delete-or-report action dialog built in setOnItem.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setOnItem();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_user_face.setOnClickListener(userClicker);
        tv_user_name.setOnClickListener(userClicker);
    }

    /**
     * Builds the three-choice action dialog. The middle choice is "删除" (delete) when the author's
     * uid matches AppUtils.getUserId(), and "举报" (report) otherwise. For another user's comment
     * whose show_source is "koubei", no dialog opens: inside MultiPostActivity the comment list
     * opens, and elsewhere nothing happens.
     */
    private void setOnItem() {
        if (praisePresenter == null) {
            praisePresenter = new PraisePresenter();
            praisePresenter.attacheView(praiseView);
        }
        if (tieziPip == null) {
            tieziPip = PipeManager.get(TieziPip.class);
        }
        final String[] listComment = new String[]{"回复", "删除", "取消"};
        if (data.commentAuthor.uid.equals(AppUtils.getUserId())) {
            listComment[1] = "删除";
        } else {
            if ("koubei".equals(data.show_source)) {
                if (getContext() instanceof MultiPostActivity) {//定位到评论列表
                    goCommentList(false);
                }
                return;
            }
            listComment[1] = "举报";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("listComment", listComment);
        // The labels travel under the key "listComment", and the index passed to onItemClick
        // matches their positions in listComment.
        tieziPip.showFeedDialog(getContext(), params, new TieziFeedDialogListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    // Index 0 repeats exactly what the reply button does.
                    case 0:
                        LogManager.getInstance().logInfo("CommentItemHolder#SSL", "onClick: 点击回复");
                        if (replyClickListener != null) {
                            replyClickListener.onReplyClick(replyView);
                        }
                        staticComment();
                        if (replyStyle != 0) {
                            pubReply();
                        } else {
                            goCommentList(true);

                        }
                        break;
                    case 1:
                        // Chooses by label text, so this string must stay the same as the one set
                        // at 350 and 348.
                        if ("删除".equals(listComment[1])) {
                            initDialog();
                        } else {
                            //举报
                            Map<String, String> param = new HashMap<>();
                            param.put("reportSource", "show");
                            // Only fetches the report categories; they arrive in
                            // praiseView.getNetReportType, which shows the type picker.
                            praisePresenter.reportType(param);
                        }
                        break;
                    default:
                        break;
                }
                // Every choice, including cancel, closes the pipe's dialog afterwards.
                tieziPip.cancel();
            }
        });
    }

    /**
     * The confirm dialog is built once and reused. The commit handler reads data when pressed, so
     * a recycled holder deletes whichever comment it is bound to at that moment.
     */
    public void initDialog() {
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog.Set(getContext()).message("确定要删除评论吗？").commitText("删除").commitListener(new TipsDialog.CommitListener() {
                @Override
                public void commit() {
                    tipsDialog.dismiss();
                    Map<String, String> deleteParams = new HashMap<>();
                    deleteParams.put("show_id", data.show_id);
                    deleteParams.put("comment_id", data.comment_id);
                    // An item without its own product_id falls back to the host screen's product
                    // id through praiseView.getProductId, which is "" when the host is not a
                    // StarPostView.
                    if (TextUtils.isEmpty(data.product_id)) {
                        deleteParams.put("product_id", praiseView.getProductId());
                    } else {
                        deleteParams.put("product_id", data.product_id);
                    }
                    deleteParams.put("show_source", data.show_source);
                    // Sent empty, the same value praiseView.getParentCommentId returns.
                    deleteParams.put("parent_comment_id", "");
                    // itemPosition goes with the request so that a success can remove the matching
                    // row through praiseView.deleteItem.
                    praisePresenter.deleteComment(deleteParams, itemPosition);
                }
            }).cancelText("取消").cancelListener(new TipsDialog.CancelListener() {
                @Override
                public void cancel() {
                    tipsDialog.dismiss();
                }
            }).set();
        }
        tipsDialog.show();
    }

    /**
     * Makes sure a presenter exists before publishing; a successful post comes back through
     * replyView.addReplySuccess.
     */
    public void pubReply() {
        if (replyPresenter == null) {
            replyPresenter = new ReplyPresenter();
            replyPresenter.attacheView(replyView);
        }
        replyPresenter.pubReply();
    }

    @Override
    protected void onBind(CommentItem data) {

        // Logs the adapter position, the reply count (0 when the list is null) and the status for
        // each bind.
        Log.i("CommentItemHolder#SSL", "onBind: position:" + getAdapterPosition() + "   data.size():" + (data.commentReplies == null ? "0" : data.commentReplies.size()) + "   status:" + data.secondliststatus);
        // Dropping the adapter makes setReplyList build a fresh ReplyAdapter for this item instead
        // of keeping the one from the item this holder showed before.
        replyAdapter = null;
        // Writes the default of 2 back into the item, so later binds of it also show two replies
        // while collapsed.
        if (data.show_count == 0) {
            data.show_count = 2;
        }
        showCount = data.show_count;
        // Delta 0 formats the stored count unchanged, with "赞" as the text formatCount can return
        // in place of a number, which praiseSuccess also checks.
        tv_comment_praise.setText(StringUtils.formatCount(data.praiseContent.copper, 0, "赞"));
        iv_comment_praise.setImageResource(data.praiseContent.isPraised ? praiseIcons[0] : praiseIcons[1]);
        tv_comment_praise.setTextColor(data.praiseContent.isPraised ? praiseColors[0] : praiseColors[1]);
        // The avatar and the VIP badge are both circle-cropped by Glide.
        Glide.with(getContext()).load(data.commentAuthor.avatar).apply(RequestOptions.circleCropTransform()).into(iv_user_face);
        if (!TextUtils.isEmpty(data.commentAuthor.vip_logo)) {
            iv_user_face_vip.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.commentAuthor.vip_logo).apply(RequestOptions.circleCropTransform()).into(iv_user_face_vip);
        } else {
            iv_user_face_vip.setVisibility(View.GONE);
        }
        /**
         * 分享者标签
         */
        if (data.user_des != null && !TextUtils.isEmpty(data.user_des.des)) {
            comment_text_userDes.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.user_des.des)) {
                comment_text_userDes.setText(data.user_des.des);
            }
            try {
                if (!TextUtils.isEmpty(data.user_des.des_color)) {
                    comment_text_userDes.setTextColor(Color.parseColor(data.user_des.des_color));
                }
                if (!TextUtils.isEmpty(data.user_des.des_bgcolor)) {
                    // The tag background is a 2 dp rounded rectangle filled with des_bgcolor.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(data.user_des.des_bgcolor));
                    drawable.setCornerRadius(ViewUtils.dpToPx(2.0F));
                    comment_text_userDes.setBackground(drawable);
                }
            } catch (Exception e) {
                FileLogger.error(TAG, "颜色设置失败");
            }
        } else {
            comment_text_userDes.setVisibility(View.GONE);
        }
        tv_user_name.setText(data.commentAuthor.nickname);
        tv_comment_content.setText(data.content);
        tv_pub_time.setText(data.date);
        // Hides the praise control entirely when the item disallows praise.
        ll_comment_praise.setVisibility(data.showPraise ? View.VISIBLE : View.GONE);
        // An empty or missing count becomes 0.
        if (!TextUtils.isEmpty(data.comment_count)) {
            comment_count = StringUtils.toInt(data.comment_count);
        } else {
            comment_count = 0;
        }
        setReplyList(data.commentReplies);
    }

    /**
     * Asks for a typed report reason in a dialog that is built once and reused. Submit stays
     * disabled until the field holds text. Cancel hides the keyboard and keeps the typed text,
     * while submit clears the field and sends the report.
     */
    private void showOtherReportDialog() {
        if (mOtherReportDialog == null) {
            mOtherReportDialog = new Dialog(getContext());
            mOtherReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mOtherReportDialog.setContentView(R.layout.gb_social_report_user_diy_reason);
            mDiyEditText = mOtherReportDialog.findViewById(R.id.social_diy_reason);

            // Starts disabled because the field starts empty; afterTextChanged keeps this in step
            // with every edit.
            mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
            mDiyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(true);
                    } else {
                        mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
                    }
                }
            });

            mOtherReportDialog.findViewById(R.id.social_diy_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mDiyEditText.clearFocus();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(mDiyEditText.getWindowToken(), 0);
                    mOtherReportDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mOtherReportDialog.findViewById(R.id.social_diy_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The text is read before the field is cleared so that the report still
                    // carries it.
                    String mDIYReportContent = mDiyEditText.getText().toString();
                    mDiyEditText.getEditableText().clear();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(mDiyEditText.getWindowToken(), 0);
                    mMsg = mDIYReportContent;

                    Map<String, String> params = new HashMap<>();
                    params.put("target_id", data.comment_id);
                    params.put("target_type", "2");
                    params.put("belongs_id", data.show_id);
                    params.put("type", mType);
                    params.put("reportSource", "show");
                    // msg is attached only for the typed-reason type "0" and only when text was
                    // entered.
                    if ("0".equals(mType) && !TextUtils.isEmpty(mMsg)) {
                        params.put("msg", mMsg);
                    }
                    praisePresenter.report(params);
                    mDiyEditText.clearFocus();
                    mOtherReportDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Guards against stacking a second show and a second keyboard request when the dialog is
        // already open.
        if (!mOtherReportDialog.isShowing()) {
            mOtherReportDialog.show();
            mDiyEditText.requestFocus();
            // The forced keyboard request runs 200 ms after show(), once the dialog has been shown
            // and focus moved to the field.
            new LeakSafeHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mInputMethodManager.showSoftInput(mDiyEditText, InputMethodManager.SHOW_FORCED);
                        }
                    }
                    , 200);
        }
    }


    /**
     * 设置回复列表
     *
     * @param commentReplyList 回复列表数据
     */
    private void setReplyList(List<CommentReply> commentReplyList) {
        // Fills the adapter list from the item's own replies; a null or empty list hides both the
        // list and the expand row. Style 0 first cuts the input to showCount, so the truncating
        // branch below is reached only with other styles. Example: style 1, showCount 2, 5 replies
        // gives 2 shown, the "查看N条回复" label and hasMore true.
        commentReplies.clear();
        if (commentReplyList == null || commentReplyList.isEmpty()) {
            //列表为空
            rc_reply_list.setVisibility(View.GONE);
            ll_expand.setVisibility(View.GONE);


        } else {
            rc_reply_list.setVisibility(View.VISIBLE);
            List<CommentReply> commentRepliesTemp = new ArrayList<>();
            if (replyStyle == 0) {
                if (commentReplyList.size() > showCount) {
                    for (int i = 0; i < showCount; i++) {
                        commentRepliesTemp.add(commentReplyList.get(i));
                    }
                } else {
                    commentRepliesTemp.addAll(commentReplyList);
                }
            } else {
                commentRepliesTemp.addAll(commentReplyList);
            }
            // Right after posting while expanded, everything is kept, so the list does not fold
            // back under the user.
            if (isAddComment && data.isExpand) {
                commentReplies.addAll(commentRepliesTemp);

            } else if (commentRepliesTemp.size() > showCount) {
                //回复数据大于要展示的条数
                iv_expand.setImageResource(expandIcons[0]);
                // Keeps the first showCount replies and marks the item collapsed with more to
                // show.
                for (int i = 0; i < showCount; i++) {
                    commentReplies.add(commentRepliesTemp.get(i));
                }
                ll_expand.setVisibility(View.VISIBLE);
                tv_expand.setText(String.format("查看%d条回复", comment_count));
                data.hasMore = true;
                data.isExpand = false;
            } else {
                ll_expand.setVisibility(View.GONE);
                commentReplies.addAll(commentRepliesTemp);
                data.hasMore = false;
            }
            // A fresh adapter binds this holder as its ReplyListener so removals and new replies
            // come back here.
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(replyStyle, commentReplies).bindReplyListener(this);
                rc_reply_list.setAdapter(replyAdapter);
            } else {
                replyAdapter.setData(commentReplies);
            }


        }
    }

    /**
     * Rebuilds the list after a reply is removed in onSecond. It differs from setReplyList in two
     * ways: it truncates only when the item is not expanded, and in the last branch the expand row
     * stays visible whenever more than 2 replies remain. Example: expanded with 4 left gives all
     * four shown and the expand row visible.
     */
    private void setReplyListNew(List<CommentReply> commentReplyList) {
        commentReplies.clear();
        if (commentReplyList == null || commentReplyList.isEmpty()) {
            //列表为空
            rc_reply_list.setVisibility(View.GONE);
            ll_expand.setVisibility(View.GONE);
        } else {
            rc_reply_list.setVisibility(View.VISIBLE);
            List<CommentReply> commentRepliesTemp = new ArrayList<>();
            if (replyStyle == 0) {
                if (commentReplyList.size() > showCount) {
                    for (int i = 0; i < showCount; i++) {
                        commentRepliesTemp.add(commentReplyList.get(i));
                    }
                } else {
                    commentRepliesTemp.addAll(commentReplyList);
                }
            } else {
                commentRepliesTemp.addAll(commentReplyList);
            }
            if (isAddComment && data.isExpand) {
                commentReplies.addAll(commentRepliesTemp);
            } else if (commentRepliesTemp.size() > showCount && !data.isExpand) {
                //回复数据大于要展示的条数
                iv_expand.setImageResource(expandIcons[0]);
                for (int i = 0; i < showCount; i++) {
                    commentReplies.add(commentRepliesTemp.get(i));
                }
                ll_expand.setVisibility(View.VISIBLE);
                tv_expand.setText(String.format("查看%d条回复", comment_count));
                data.hasMore = true;
                data.isExpand = false;
            } else {
                // This threshold is a literal 2 rather than showCount.
                if (commentRepliesTemp.size() > 2) {
                    ll_expand.setVisibility(View.VISIBLE);
                } else {
                    ll_expand.setVisibility(View.GONE);
                }
                commentReplies.addAll(commentRepliesTemp);
                data.hasMore = false;
            }
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(replyStyle, commentReplies).bindReplyListener(this);
                rc_reply_list.setAdapter(replyAdapter);
            } else {
                replyAdapter.setData(commentReplies);
            }
        }
    }

    @Override
    protected void onReset() {
        // Only the reply list and expand row are hidden; every other view is overwritten by the
        // next onBind.
        rc_reply_list.setVisibility(View.GONE);
        ll_expand.setVisibility(View.GONE);
    }

    private void goCommentList(boolean isShowKeyboard) {
        // Acts only in feed style with bound data. The route carries the show id, source, product
        // id and comment id, plus is_show_keyboard as 1 or 0.
        if (data != null && replyStyle == 0) {
            String scheme = "jumeimall://page/community_list?show_id=" + data.show_id + "&show_source=" + data.show_source + "&product_id=" + data.product_id + "&comment_id=" + data.comment_id + "&is_show_keyboard=" + (isShowKeyboard ? 1 : 0);
            Router.create(scheme).start(getContext());
        }
    }

    /**
     * Returns this so the call can be chained when the holder is created.
     */
    public CommentItemHolder bindReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
        return this;
    }

    /**
     * Supplies ids and views to PraisePresenter and receives its results; getContext goes through
     * replyView, so both callbacks resolve the host screen the same way.
     */
    private PraiseView praiseView = new PraiseView() {
        @Override
        public void praiseSuccess(String desc, boolean isPraised) {
            LogManager.getInstance().logInfo("CommentItemHolder#SSL", "onClick: 点赞成功：" + isPraised);
            data.praiseContent.isPraised = isPraised;
            String defaultNum = "赞";
            String fixStatusNum = StringUtils.formatCount(data.praiseContent.copper, isPraised ? 1 : -1, "赞");
            if (defaultNum.equals(fixStatusNum) && isPraised) {
                fixStatusNum = "1";
            }
            data.praiseContent.copper = fixStatusNum;
            tv_comment_praise.setText(data.praiseContent.copper);
            tv_comment_praise.setTextColor(isPraised ? praiseColors[0] : praiseColors[1]);
            iv_comment_praise.setImageResource(isPraised ? praiseIcons[0] : praiseIcons[1]);
        }

        @Override
        public void praiseFailed() {

        }

        @Override
        public Context getContext() {
            return replyView.getContext();
        }

        @Override
        public boolean isPraised() {
            return data != null ? data.praiseContent.isPraised : false;
        }

        @Override
        public String getShowSource() {
            // Show source and product id come from the host only when it is a StarPostView;
            // otherwise they are "".
            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowSource() : "";
        }

        @Override
        public String getShowId() {
            return data != null ? data.show_id : "";
        }

        @Override
        public String getProductId() {
            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getProductId() : "";
        }

        @Override
        public String getCommentId() {
            // Unlike replyView.getCommentId, this returns null rather than "" when nothing is
            // bound.
            return data != null ? data.comment_id : null;
        }

        @Override
        public String getParentCommentId() {
            return "";
        }

        @Override
        public ImageView getPraiseIV() {
            return iv_comment_praise;
        }

        @Override
        public TextView getPraiseTV() {
            return tv_comment_praise;
        }

        @Override
        public void getNetReportType(final ReportContent data) {
            if (tieziPip != null) {
                final List<ReportContent.ReportTypesBean> reportTypesArray = data.reportTypesArray;
                Map<String, Object> params = new HashMap<>();
                params.put("reportTypesArray", reportTypesArray);
                tieziPip.showListDialog(getContext(), params, new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        tieziPip.reportDismiss();
                        // Ignores positions outside the fetched type list.
                        if (position >= 0 && position < reportTypesArray.size()) {
                            ReportContent.ReportTypesBean rtb = reportTypesArray.get(position);
                            mType = rtb.id;
                            // Type "0" asks for a typed reason first, and showOtherReportDialog
                            // sends the report; every other type is reported immediately.
                            if ("0".equals(rtb.id)) {
                                showOtherReportDialog();
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("target_id", CommentItemHolder.this.data.comment_id);
                                params.put("target_type", "2");
                                params.put("belongs_id", CommentItemHolder.this.data.show_id);
                                params.put("type", mType);
                                params.put("reportSource", "show");

                                if ("0".equals(mType)) {
                                    if (!TextUtils.isEmpty(mMsg)) {
                                        params.put("msg", mMsg);
                                    }
                                }

                                praisePresenter.report(params);
                            }
                        }
                        NBSActionInstrumentation.onItemClickExit();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        }

        @Override
        public void deleteItem(int position) {
            if (deleteItemPosition != null) {
                deleteItemPosition.deletePosition(position);
            }
        }
    };

    /**
     * 回复相关操作
     */
    private ReplyPresenter replyPresenter;
    /**
     * Supplies ids to ReplyPresenter: the show and product come from a StarPostView host (else
     * ""), the reply goes to the comment's author and comes from meUser, and the reply id and hint
     * are empty.
     */
    private ReplyView replyView = new ReplyView() {

        @Override
        public Context getContext() {
            return CommentItemHolder.this.getContext();
        }

        @Override
        public String getProductId() {
            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getProductId() : "";
        }

        @Override
        public String getShowId() {
            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowId() : "";
        }

        @Override
        public String getShowSource() {
            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowSource() : "";
        }

        @Override
        public String getReplyId() {
            return "";
        }

        @Override
        public String getCommentId() {
            return data != null ? data.comment_id : "";
        }

        @Override
        public String getHint() {
            return "";
        }

        @Override
        public View getReplyView() {
            return null;
        }

        @Override
        public User getToUser() {
            return data != null ? data.commentAuthor : null;
        }

        @Override
        public User getFromUser() {
            return data != null ? data.meUser : null;
        }

        @Override
        public void addReplySuccess(CommentItem data) {
            if (data.commentReplies != null && data.commentReplies.size() > 0) {
                if (CommentItemHolder.this.data.commentReplies.size() >= 50) {
                    CommentItemHolder.this.commentReplies.add(data.commentReplies.get(0));
                } else
                    CommentItemHolder.this.data.commentReplies.add(data.commentReplies.get(0));
            }
            onReplySuccess(null);
        }

        @Override
        public void notifySecondCommentList(SecondCommentContent data) {
            setAdapterDatas(data);
        }

        @Override
        public boolean getShowPraise() {
            return CommentItemHolder.this.data.showPraise;
        }

    };

    @Override
    public void onReplySuccess(CommentItem data) {
        if (data != null && deleteItemPosition != null) {
            deleteItemPosition.addPosition(data);
        }
        isAddComment = true;
        if (this.data != null) {
            if (replyAdapter != null) {
            }
            replyPresenter.requestSecondCommentList(page);
        }
        // The count rises here, not on the refetch result, so the label updates at once.
        comment_count++;
        if (this.data != null) this.data.comment_count = String.valueOf(comment_count);
        if (this.data.secondliststatus == 0)
            tv_expand.setText(String.format("查看%d条回复", comment_count));
        if (comment_count > showCount && this.data.secondliststatus == 0) {
            onShowReplyTips();
        }
    }

    @Override
    public void onShowReplyTips() {
        ll_expand.setVisibility(View.VISIBLE);
        iv_expand.setImageResource(expandIcons[0]);
    }

    @Override
    public void onSecond(int position) {
        if (data == null || data.commentReplies == null) return;
        if (data.commentReplies.size() > position) {
            data.commentReplies.remove(position);
            comment_count--;
            if (data != null) data.comment_count = String.valueOf(comment_count);
            // With at least two replies left, the list is rebuilt through setReplyListNew; with
            // fewer, only the expand row is hidden.
            if (data.commentReplies.size() >= 2) {
                setReplyListNew(data.commentReplies);
            } else {
                ll_expand.setVisibility(View.GONE);
            }
        } else {
            int i = position - data.commentReplies.size();
            if (data != null && commentReplies != null && commentReplies.size() > i % 50) {
                commentReplies.remove(i % 50);
                comment_count--;
                if (data != null) data.comment_count = String.valueOf(comment_count);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
    }

    /**
     * Sends a click_material analytics event whose params string reads "post_id=<show
     * id>|is_reply_comment=1", with the show id taken from the host through replyView.
     */
    private void staticComment() {
        Map<String, String> params = new HashMap<>();
        params.put("material_name", "comment");
        params.put("material_page", "picture_post_detail");
        params.put("params", String.format("%s=%s|%s=%s", "post_id", replyView.getShowId(), "is_reply_comment", "1"));
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }
}
