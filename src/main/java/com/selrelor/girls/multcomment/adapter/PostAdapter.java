/*
 * Drives a post detail screen as one RecyclerView with four fixed header rows, a list of related
 * posts and an empty footer. The content, comment, notes and title holders are built once in the
 * constructor, handed back by onCreateViewHolder and filled directly through setters such as
 * setPostContent, setPostComment, setHerDaily and setPostTitle. onBindViewHolder binds only the
 * post rows. setComments and addComments load posts into one of two lists chosen by a data_type of
 * "1" or "2", which also decides the list getItemCount counts and the bind method used. Praise
 * clicks on post rows all go through one shared PraisePresenter.
 */
package com.selrelor.girls.multcomment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.girls.comment.praise.PraiseClickListener;
import com.selrelor.girls.comment.praise.PraisePresenter;
import com.selrelor.girls.comment.praise.PraiseView;
import com.selrelor.girls.listeners.RefreshListener;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.data.CommentContent;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.Post;
import com.selrelor.girls.multcomment.data.PostContent;
import com.selrelor.girls.multcomment.data.PostDetailContent;
import com.selrelor.girls.multcomment.data.PostFav;
import com.selrelor.girls.multcomment.data.PostNew;
import com.selrelor.girls.multcomment.data.PostNotesContent;
import com.selrelor.girls.multcomment.holder.PostCommentHolder;
import com.selrelor.girls.multcomment.holder.PostContentHolder;
import com.selrelor.girls.multcomment.holder.PostHolder;
import com.selrelor.girls.multcomment.holder.PostNotesHolder;
import com.selrelor.girls.multcomment.holder.PostTitleHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    public final String TAG = "PostAdapter";

    /**
     * Row layout: 0 is content, 1 comment, 2 notes, 3 title, then posts, and the last position is
     * the footer.
     */
    public static int TYPE_CONTENT = 1;
    public static int TYPE_COMMENT = 2;
    public static int TYPE_POST_NOTES = 3;
    public static int TYPE_POST_TITLE = 4;
    public static int TYPE_POST = 5;
    public static int TYPE_FOOTER = 6;

    private PostContentHolder contentHolder;
    private PostCommentHolder commentHolder;
    private PostTitleHolder postTitleHolder;
    private PostNotesHolder postNotesHolder;
    private PraisePresenter praisePresenter;

    /**
     * commentList holds posts when commentType is "1" and commentListNew when it is "2"; only the
     * list matching commentType is counted or bound.
     */
    private List<Post> commentList;
    private List<PostNew> commentListNew;
    private List<PostNew> repeatGoodDelList = new ArrayList<PostNew>();

    /**
     * PostHolders currently attached to the window, kept in step by the attach and detach
     * callbacks.
     */
    private List<PostHolder> holders;
    private String showId;
    private MultiPostActivity mActivity;

    /**
     * Notes items gathered by setHerDaily; items are only added, so once it holds any it stays
     * non-empty.
     */
    List<PostNotesContent.PostNotesContentItemList> mList = new ArrayList<PostNotesContent.PostNotesContentItemList>();

    /**
     * Empty until setComments or addComments runs, so before that only the five fixed rows exist.
     */
    String commentType = "";

    /**
     * The header holders are created before the adapter is attached. mActivity is assigned last,
     * but it is only read when a post row is created in onCreateViewHolder.
     */
    public PostAdapter(RecyclerView recyclerView, String showId, MultiPostActivity activity) {
        this.showId = showId;
        commentList = new ArrayList<>();
        commentListNew = new ArrayList<>();
        praisePresenter = new PraisePresenter();
        createHolder(recyclerView, activity);
        recyclerView.setAdapter(this);
        holders = new ArrayList<>();
        mActivity = activity;
    }

    private void createHolder(ViewGroup parent, final MultiPostActivity activity) {
        contentHolder = new PostContentHolder(parent);
        commentHolder = new PostCommentHolder(parent);
        postTitleHolder = new PostTitleHolder(parent);
        // Title and notes rows start hidden and are shown by setPostTitle and setHerDaily once
        // data exists.
        postTitleHolder.itemView.setVisibility(View.GONE);
        postNotesHolder = new PostNotesHolder(parent, showId, activity);
        // Relies on the notes holder's itemView already having layout params, since
        // setHerDailyHeightZero writes into them.
        setHerDailyHeightZero(true);
        postNotesHolder.itemView.setVisibility(View.GONE);

        // When the comment section asks for a refresh, the whole content detail is requested again
        // from the activity's presenter.
        commentHolder.setRefreshListener(new RefreshListener() {
            @Override
            public void refresh() {
                activity.getPresenter().requestContentDetail();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three posts getItemCount is 8, so positions 4 to 6 are TYPE_POST and 7 is
        // TYPE_FOOTER.
        return position == 0 ? TYPE_CONTENT : (position == 1 ? TYPE_COMMENT : (position == 2) ? TYPE_POST_NOTES : (position == 3) ? TYPE_POST_TITLE : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_POST);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_COMMENT) {
            // Each header row reuses the single instance built in createHolder, so data set
            // through the setters stays on the displayed view.
            holder = commentHolder;
        } else if (viewType == TYPE_CONTENT) {
            holder = contentHolder;
        } else if (viewType == TYPE_POST_TITLE) {
            holder = postTitleHolder;
        } else if (viewType == TYPE_POST_NOTES) {
            holder = postNotesHolder;
        } else if (viewType == TYPE_POST) {
            // Every post row shares praisePresenter. Each click re-attaches it to the clicked
            // PraiseView before praising, so the presenter acts on the most recently clicked view.
            holder = new PostHolder(parent, mActivity).bindPraiseClickListener(new PraiseClickListener() {
                @Override
                public void onPraiseClick(PraiseView praiseView) {
                    praisePresenter.attacheView(praiseView);
                    praisePresenter.praise();
                }
            });
        } else {
            // The footer is an empty plain View with nothing to bind.
            holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only post rows are bound here, because header rows are filled by the setters; a
        // commentType other than "1" or "2" binds nothing.
        if (getItemViewType(position) == TYPE_POST) {
            if (holder instanceof PostHolder) {
                PostHolder postHolder = (PostHolder) holder;
                position = fixCommentPosition(position);
                if (commentType.equals("1")) {
                    Post item = getCommentItem(position);
                    postHolder.bindData(item);
                } else if (commentType.equals("2")) {
                    PostNew item = getCommentItemNew(position);
                    postHolder.bindDataNew(item);
                }
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof PostHolder) {
            holders.add((PostHolder) holder);
            ((PostHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof PostHolder) {
            holders.remove(holder);
            ((PostHolder) holder).onViewDetachedFromWindow();
        }
    }

    private Post getCommentItem(int position) {
        return commentList.get(position);
    }

    private PostNew getCommentItemNew(int position) {
        return commentListNew.get(position);
    }

    private int fixCommentPosition(int position) {
        // Skips the four header rows, so position 4 maps to list index 0.
        return position - 3 - 1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if ("1".equals(commentType)) {
            count = commentList.size();
        } else if ("2".equals(commentType)) {
            count = commentListNew.size();
        }
        // Five fixed rows are added to the size of the active list.
        return count + 1//content
                + 1//comment
                + 1//title
                + 1//notes
                + 1;//footer
    }

    public void setPostContent(PostDetailContent postDetailContent) {
        Log.i("PostAdapter#SSL", "setPostContent: 帖子详情:" + postDetailContent.description);
        contentHolder.bindData(postDetailContent);
        postNotesHolder.setScheme(postDetailContent.author.user_scheme);
    }

    /**
     * Items accumulate in mList across calls, while the holder is bound with only the given
     * content; if the first result is empty, the row is hidden.
     */
    public void setHerDaily(PostNotesContent postNotesContentItem) {
        List<PostNotesContent.PostNotesContentItemList> itemList = postNotesContentItem.mItemLists;
        mList.addAll(itemList);
        if (mList.size() > 0) {
            setHerDailyHeightZero(false);
            postNotesHolder.itemView.setVisibility(View.VISIBLE);
            postNotesHolder.bindData(postNotesContentItem);
        } else {
            setHerDailyHeightZero(true);
            postNotesHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * When true, collapses the notes row to a height of 1 pixel; when false, lets it wrap its
     * content. Used together with the visibility changes.
     */
    public void setHerDailyHeightZero(boolean bool) {
        ViewGroup.LayoutParams linearParams = postNotesHolder.itemView.getLayoutParams();
        if (bool) {
            linearParams.height = 1;
        } else {
            linearParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        postNotesHolder.itemView.setLayoutParams(linearParams);
    }

    public void setPostComment(CommentContent comment) {
        Log.i("PostAdapter#SSL", "setPostComment: 评论信息:" + comment.comment_count);
        commentHolder.bindData(comment);
    }

    public void addPostComment(CommentItem comment) {
        commentHolder.addPostComment(comment);
    }

    public void setPostTitle(PostContent postContent) {
        final PostFav postFav = postContent.postFav;
        // The title row is shown only when postFav reports data, and a click opens postFav.scheme
        // through Router.
        if (postFav != null && postFav.hasData()) {
            postTitleHolder.itemView.setVisibility(View.VISIBLE);
            postTitleHolder.bindData(postContent);
            postTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.create(postFav.scheme).start(postTitleHolder.getContext());
                }
            });
        } else {
            postTitleHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the active list. data_type must be non-null because equals is called on it. For
     * type "2", duplicates are first removed from the incoming list in place, so the later
     * addComments appends the reduced list. Other types clear nothing, and addComments then adds
     * nothing.
     */
    public void setComments(PostContent postContent) {
        commentType = postContent.data_type;
        if (commentType.equals("1")) {
            List<Post> newComments = postContent.posts;
            Log.i("PostAdapter#SSL", "setComments: count:" + (newComments != null ? newComments.size() : 0));
            commentList.clear();
        } else if (commentType.equals("2")) {
            List<PostNew> newComments = postContent.postsNew;
            removeDuplicate(newComments);
            Log.i("PostAdapter#SSL", "setComments: count:" + (newComments != null ? newComments.size() : 0));
            commentListNew.clear();
            repeatGoodDelList.clear();
        }
        notifyDataSetChanged();
        addComments(postContent);
    }

    /**
     * Keeps the first of each set of duplicates. Two entries match when their types are equal and
     * non-empty and either both are "product" with the same non-empty item_id, or they share a
     * non-empty show_id. The inner index runs from the end down to i + 1, so removing at j never
     * shifts an element not yet compared with i. Example: [product 7, note s1, product 7] becomes
     * [product 7, note s1].
     */
    public void removeDuplicate(List<PostNew> list) {
        if (list == null || list.isEmpty() || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(list.get(j).type) && !TextUtils.isEmpty(list.get(i).type) && list.get(j).type.equals(list.get(i).type)) {
                    if (list.get(j).type.equals("product") && list.get(i).type.equals("product") && !TextUtils.isEmpty(list.get(j).item_id) && !TextUtils.isEmpty(list.get(i).item_id)
                            && list.get(j).item_id.equals(list.get(i).item_id)) {
                        list.remove(j);
                    } else if (!TextUtils.isEmpty(list.get(j).show_id) && !TextUtils.isEmpty(list.get(i).show_id) && list.get(j).show_id.equals(list.get(i).show_id)) {
                        list.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Appends without clearing; setComments also calls it after clearing.
     */
    public void addComments(PostContent postContent) {
        commentType = postContent.data_type;
        if (commentType.equals("1")) {
            List<Post> newComments = postContent.posts;
            if (newComments != null && newComments.size() > 0) {
                commentList.addAll(newComments);
                notifyDataSetChanged();
            }
        } else if (commentType.equals("2")) {
            List<PostNew> newComments = postContent.postsNew;
            if (newComments != null && newComments.size() > 0) {
                // Drops from the incoming list any entries already held, as judged by PostNew
                // equality; since newComments is that same list, only the remainder is appended.
                // The size check runs before this, so the view is refreshed even when nothing new
                // remains.
                postContent.postsNew.removeAll(commentListNew);
                commentListNew.addAll(newComments);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * These four methods forward praise and favourite counts and states to the content row.
     */
    public void notifyFav(int favNum) {
        contentHolder.notifyFav(favNum);
    }

    public void notifyPraise(int praiseNum) {
        contentHolder.notifyPraise(praiseNum);
    }

    public void showFav(boolean isFavd) {
        contentHolder.showFav(isFavd);
    }

    public void showPraise(boolean isPraised) {
        contentHolder.showPraise(isPraised);
    }

}
