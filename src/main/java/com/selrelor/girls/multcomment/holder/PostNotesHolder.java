/*
 * Shows a full-width row in a post's detail list: a title, a see-more link and a horizontal strip
 * of note cards. The outer holder binds the title and link, then either appends to its inner
 * adapter or replaces it with a new one. The inner adapter copies the note list and makes one card
 * holder per entry. Each card fills a shared analytics map at bind time. It sends a view event one
 * second after it is attached unless it is detached first, and on tap it sends a click event and
 * routes to the note's scheme.
 */
package com.selrelor.girls.multcomment.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.data.PostNotesContent;
import com.selrelor.storage.holders.FooterHorizontalHolder;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PostNotesHolder extends BaseViewHolder2<PostNotesContent> implements View.OnClickListener {
    private LoadMoreRecyclerView rv_notes;
    private NotesAdapter adapter;
    public final String TAG = "PostNotesHolder";
    private TextView tv_her_daily;
    private TextView tv_her_daily_see_more;
    /**
     * Route for the see-more link; it stays null until setScheme is called, and while it is null a
     * tap on the link does nothing.
     */
    private String userScheme;
    private int page = 1;
    boolean hasMore = true;
    /**
     * Decides in onBind whether to append to the current adapter or replace it; initView sets it
     * to false, so a bind after initView builds a fresh adapter.
     */
    private boolean isLoadMore;
    private String mShowId;
    private MultiPostActivity mActivity;

    public PostNotesHolder(ViewGroup parent, String showId, MultiPostActivity activity) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_notes, parent, false));
        mShowId = showId;
        mActivity = activity;
        //设置header,footer整行显示
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) layoutParams);
            params.setFullSpan(true);
        }
    }

    public void setScheme(String userScheme) {
        this.userScheme = userScheme;
    }

    @Override
    protected void initView() {
        isLoadMore = false;
        tv_her_daily = (TextView) findView(R.id.tv_her_daily);
        rv_notes = (LoadMoreRecyclerView) findView(R.id.rv_notes);
        tv_her_daily_see_more = (TextView) findView(R.id.tv_her_daily_see_more);
        // Horizontal and not reversed, so the note cards scroll sideways from left to right.
        rv_notes.setLayoutManager(new JMLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_notes.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore: 上啦___加载更多");
            }
        });
    }

    @Override
    protected void onBind(PostNotesContent postNotesContent) {
        // May be null; the adapter constructor treats a null list as empty.
        List<PostNotesContent.PostNotesContentItemList> listData = postNotesContent.mItemLists;
        tv_her_daily.setText(postNotesContent.fav_text);
        // The listener is replaced on every bind and reads userScheme at click time, so a
        // setScheme call made after binding still takes effect.
        tv_her_daily_see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (userScheme != null) {
                    Router.create(userScheme).start(mActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //加载更多
        if (isLoadMore) {
            if (listData != null && listData.size() != 0) {
                Log.i(TAG, "notifyDataChanged: addData");
                adapter.addData(listData);
            }
        } else {
            Log.i(TAG, "notifyDataChanged: setData");
            adapter = new NotesAdapter(listData);
            rv_notes.setAdapter(adapter);
        }
        rv_notes.notifyMoreFinish(false);
    }

    @Override
    protected void onReset() {
        // Only the page counter goes back to 1; the adapter and isLoadMore keep their values.
        page = 1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Has no action of its own: only the instrumentation enter and exit hooks and the click
        // tracking run.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    // ========================================Notes===============================================//

    class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int TYPE_FOOTER = 0;//footer type
        private FooterHorizontalHolder footer;
        private int TYPE_NORMAL = 1;//item type

        int footerStatus = 0;

        /**
         * The adapter's own list, so later changes to the caller's list don't change which notes
         * are shown.
         */
        private List<PostNotesContent.PostNotesContentItemList> mData = new ArrayList<>();

        public NotesAdapter(List<PostNotesContent.PostNotesContentItemList> data) {
            if (data != null) {
                mData.addAll(data);
            }
        }

        /**
         * Replaces the contents by clearing first and then reusing addData's append and notify
         * step.
         */
        public void setData(List<PostNotesContent.PostNotesContentItemList> data) {
            mData.clear();
            addData(data);
        }

        /**
         * Appends at the end of the list; a null list adds nothing.
         */
        public void addData(List<PostNotesContent.PostNotesContentItemList> data) {
            if (data != null) {
                mData.addAll(data);
            }
            notifyItemInserted(mData.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored and every row is a NotesItemHolder, which matches
            // getItemViewType always returning TYPE_NORMAL.
            return new NotesItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NotesItemHolder) {
                ((NotesItemHolder) holder).bindData(getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Has no bounds check, so position must lie in [0, getItemCount()).
         */
        public PostNotesContent.PostNotesContentItemList getItem(int position) {
            return mData.get(position);
        }


        /**
         * Attach and detach are forwarded so each card can start and cancel its delayed view
         * event.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof NotesItemHolder) {
                ((NotesItemHolder) holder).onViewAttachedToWindow();
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof NotesItemHolder) {
                ((NotesItemHolder) holder).onViewDetachedFromWindow();
            }
        }
    }

    public class NotesItemHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img_notes;
        private TextView tv_title_notes;
        private int screenWidth, cardWidth;
        private Context mContext;
        private final String TAG = "NotesItemHolder";
        private String imageUrl;

        public NotesItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_notes_item, parent, false));
            mContext = parent.getContext();
            screenWidth = ViewUtils.getScreenWidth();
            cardWidth = (screenWidth - ViewUtils.dpToPx(36.0F)) / 2;
            iv_img_notes = (ImageView) ViewUtils.findView(itemView, R.id.iv_img_notes);
            tv_title_notes = (TextView) ViewUtils.findView(itemView, R.id.tv_title_notes);
        }

        /*
         * 要加上判空和空的填充
         * **/
        void bindData(final PostNotesContent.PostNotesContentItemList data) {
            // One map per holder, refilled on every bind; after recycling it holds only the newest
            // note's values, and the delayed view event reads those.
            if (paramsForSA == null){
                paramsForSA = new HashMap<>();
            }else {
                paramsForSA.clear();
            }
            paramsForSA.put("material_id", mActivity.getShowId());
            paramsForSA.put("material_name", "note");
            if (data.post_detail_scheme != null) {
                paramsForSA.put("material_link", data.post_detail_scheme);
            }
            paramsForSA.put("material_page", "picture_post_detail");
            // For show_id 123 this gives "note_postid=123"; String.format writes a null id as
            // "null".
            paramsForSA.put("params",String.format("note_postid=%s",data.show_id));
            // The anonymous listener captures this bind's data, so a recycled card routes to the
            // note it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (data != null) {
                        //SA CLICK
                        Router.create(data.post_detail_scheme).start(getContext());
                        staticPostNotesClick(data);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (data != null) {
                // Glide shows the placeholder until the image arrives and center-crops it to fill
                // the view.
                Glide.with(mActivity).load(data.image).placeholder(R.drawable.zhanweitu).centerCrop().into(iv_img_notes);
                tv_title_notes.setText(data.description);
            } else {
                // Clears only the title text.
                reset();
            }
        }

        /*
         * SA点击埋点
         * */
        private void staticPostNotesClick(PostNotesContent.PostNotesContentItemList data) {
            // Builds a fresh map instead of reusing paramsForSA, so the click event carries the
            // tapped note's values even after the shared map has been refilled.
            Map<String, String> params = new HashMap<>();
            params.put("material_id", mActivity.getShowId());
            params.put("material_name","note");
            params.put("material_page","picture_post_detail");
            if (data.post_detail_scheme != null){
                params.put("material_link",data.post_detail_scheme);
            }
            params.put("params", String.format("%s=%s","note_postid",data.show_id));
            AnalyticsTracker.trackSensorsEvent("click_material", params, mActivity );
        }

        void reset() {
            tv_title_notes.setText("");
        }


        //SA埋点
        private Map<String,String> paramsForSA;
        private Runnable runnableForSA;

        public void onViewAttachedToWindow() {
            // The view event fires only if the card stays attached for 1000 ms; the runnable is
            // kept in a field so a detach can cancel it.
            itemView.postDelayed(runnableForSA=new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA,mActivity);
                }
            }, 1000);
        }

        public void onViewDetachedFromWindow() {
            // Removing the stored runnable stops a view event that is still pending; nulling the
            // field makes a second detach do nothing.
            if (runnableForSA!=null){
                itemView.removeCallbacks(runnableForSA);
                runnableForSA=null;
            }
        }
    }
}
