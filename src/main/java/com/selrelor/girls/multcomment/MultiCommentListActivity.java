package com.selrelor.girls.multcomment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.baselib.mvp.selrelor.JMActivity;
import com.selrelor.girls.multcomment.adapter.CommentAdapter;
import com.selrelor.girls.multcomment.data.CommentItem;

import java.util.List;

/**
 * All comments of a post (route page/community_list), 50 to a page, the next page loading when
 * the list reaches its end. The post is named by the route's show_id, show_source and
 * product_id; comment_id and push_comment_id name the comment the list was opened for.
 */
public class MultiCommentListActivity extends JMActivity<MultiCommentListPresenter> implements MultiCommentListView, StarPostView {
    /**
     * Footer states of CommentAdapter: 1 shows "no more", any other value shows loading.
     */
    private static final int FOOTER_NO_MORE = 1;
    private static final int FOOTER_LOADING = 4;

    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    public MultiCommentListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MultiCommentListPresenter();
        }
        return super.getPresenter();
    }

    @Override
    protected View layoutView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        return recyclerView;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new CommentAdapter(1);
        adapter.setLoadFooter(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        adapter.setFooterStatus(FOOTER_LOADING);
        getPresenter().requestCommentList();
    }

    /**
     * A failed or empty page ends the list.
     */
    @Override
    public void notifyComments(boolean success, List<CommentItem> comments) {
        loading = false;
        if (success && comments != null && !comments.isEmpty()) {
            adapter.addComments(comments);
            page++;
        } else {
            hasMore = false;
            adapter.setFooterStatus(FOOTER_NO_MORE);
        }
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    @Override
    public String getCommentId() {
        return extra("comment_id");
    }

    @Override
    public String getProductId() {
        return extra("product_id");
    }

    @Override
    public String getPushParams() {
        return extra("push_comment_id");
    }

    @Override
    public String getShowSource() {
        return extra("show_source");
    }

    @Override
    public String getShowId() {
        return extra("show_id");
    }

    @Override
    public int getPage() {
        return page;
    }
}
