/*
 * Shows a three-tab panel (forward, comment, praise) over one RecyclerView whose adapter is
 * swapped to match the selected tab, with an empty-state block shown when that tab's list has no
 * items. The tab index 0, 1 or 2 is kept in currentTab and drives the tab highlight, the adapter
 * choice and the empty-state text. The three lists are owned here and edited in place by the add
 * and remove methods, which refresh the empty state only when the edited list belongs to the
 * visible tab. Tab clicks and taps on the empty-state sofa text are reported to listeners that the
 * host sets.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp.PraisePeopleEntity;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialForward;
import com.jm.android.selrelor.social.index.views.SocialTitleTextView;
import com.jm.android.selrelor.social.recyclerview.layout.WrapLinearLayoutManager;
import com.jm.android.selrelor.social.recyclerview.adapter.CommentAdapter2;
import com.jm.android.selrelor.social.recyclerview.adapter.ForwardAdapter;
import com.jm.android.selrelor.social.recyclerview.adapter.PraisePeopleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocialDetailInteractiveLayout extends FrameLayout implements View.OnClickListener {
    //tab
    private RelativeLayout interactiveTab;
    private SocialTitleTextView forwardTab;
    private SocialTitleTextView commentTab;
    private SocialTitleTextView praiseTab;
    /**
     * Indexed by tab number: 0 forward, 1 comment, 2 praise. initView fills it, so initView must
     * run before any setCurrentTab call.
     */
    private SocialTitleTextView[] tabs = new SocialTitleTextView[3];
    /**
     * Starts on the comment tab; initAdapters selects it again so the highlight and the adapter
     * match.
     */
    private int currentTab = 1;
    private OnClickTabListener tabClickListener;
    //list
    private RecyclerView recyclerView;
    private ForwardAdapter forwardAdapter;
    private PraisePeopleAdapter praiseAdapter;
    private CommentAdapter2 commentAdapter;
    /**
     * The three lists below are created once and never reassigned. The adapters are built from
     * them in initAdapters, and every add or remove edits them in place before notifying.
     */
    private List<PraisePeopleEntity> praises = new ArrayList<>();
    private List<SocialComment> comments = new ArrayList<>();
    private List<SocialForward> forwards = new ArrayList<>();
    //empty view
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptySofa;
    private Context context;

    public SocialDetailInteractiveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView must come first, because initAdapters sets the layout manager on recyclerView
        // and calls setCurrentTab, which uses tabs and the empty-state views found there.
        initView();
        initAdapters();
    }

    public SocialDetailInteractiveLayout(Context context) {
        this(context, null);
    }

    public SocialDetailInteractiveLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated without attaching so the child views can be looked up and wired before the tree
        // is added with addView at the end.
        View v = LayoutInflater.from(context).inflate(R.layout.social_detail_interactive, this, false);
        interactiveTab = (RelativeLayout) v.findViewById(R.id.interactive_tab);
        tabs[0] = forwardTab = (SocialTitleTextView) v.findViewById(R.id.tv_forward_tab);
        tabs[1] = commentTab = (SocialTitleTextView) v.findViewById(R.id.tv_comment_tab);
        tabs[2] = praiseTab = (SocialTitleTextView) v.findViewById(R.id.tv_praise_tab);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.rl_social_detail_interactive);
        this.emptyLayout = (LinearLayout) v.findViewById(R.id.ll_interactive_empty);
        this.emptyIcon = (ImageView) v.findViewById(R.id.iv_interactive_empty_icon);
        this.emptyTitle = (TextView) v.findViewById(R.id.tv_interactive_empty_title);
        this.emptySofa = (TextView) v.findViewById(R.id.tv_interactive_empty_sofa);

        bindListeners();

        addView(v);
    }

    private void initAdapters() {
        forwardAdapter = new ForwardAdapter(forwards);
        praiseAdapter = new PraisePeopleAdapter(praises);
        commentAdapter = new CommentAdapter2(comments);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        setCurrentTab(1);
    }

    private void bindListeners() {
        forwardTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        praiseTab.setOnClickListener(this);
        // The sofa text is visible only on the comment tab (see updateEmptyView), but the callback
        // passes whatever tab is current.
        emptySofa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sofaClickListener != null) {
                    sofaClickListener.onClick(getCurrentTab());
                }
            }
        });
    }

    /**
     * 设置当前tab
     *
     * @param currentTab
     */
    public void setCurrentTab(int currentTab) {
        // A value outside 0..2 leaves all three tabs unselected and matches no case below, so the
        // previous adapter stays in place.
        this.currentTab = currentTab;
        //绘制tab下划线
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].drawLine(i == this.currentTab);
            tabs[i].setSelected(i == this.currentTab);
        }
        //数据源
        switch (currentTab) {
            case 0:
                // Swapping the adapter makes the RecyclerView rebind from that adapter's list, so
                // a tab that was not notified while hidden still shows current data.
                recyclerView.setAdapter(forwardAdapter);
                break;
            case 1:
                recyclerView.setAdapter(commentAdapter);
                break;
            case 2:
                recyclerView.setAdapter(praiseAdapter);
                break;
        }
        // Refreshed after the adapter swap so the empty block reflects the newly selected list.
        updateEmptyView(currentTab);
    }

    /**
     * Sets the placeholder icon and text for the given tab and shows the empty block only when
     * that tab's list has no items. The block is shared by all tabs, so the argument should match
     * currentTab. INVISIBLE on the forward and praise tabs keeps the sofa text's space in the
     * layout.
     */
    private void updateEmptyView(int tab) {
        String emptyTitleStr = "";
        int emptyIconRes = 0;
        switch (tab) {
            case 0:
                emptyTitleStr = "动动手指快来转发精彩内容吧~";
                emptyIconRes = R.drawable.social_detail_interactive_forward_sofa;
                emptyLayout.setVisibility(forwards.isEmpty() ? View.VISIBLE : View.GONE);
                emptySofa.setVisibility(View.INVISIBLE);
                break;
            case 1:
                emptyTitleStr = "还没有评论，快来抢沙发~";
                emptyIconRes = R.drawable.social_detail_interactive_comment_sofa;
                emptyLayout.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                emptySofa.setVisibility(View.VISIBLE);
                break;
            case 2:
                emptyTitleStr = "快来点赞吧~";
                emptyIconRes = R.drawable.social_detail_interactive_praise_sofa;
                emptyLayout.setVisibility(praises.isEmpty() ? View.VISIBLE : View.GONE);
                emptySofa.setVisibility(View.INVISIBLE);
                break;
        }
        emptyIcon.setImageResource(emptyIconRes);
        emptyTitle.setText(emptyTitleStr);
    }


    @Override
    public void onClick(View v) {
        // An unrecognised view id leaves the tab unchanged, yet the tab listener below is still
        // called with the current tab.
        switch (v.getId()) {
            case R.id.tv_forward_tab:
                setCurrentTab(0);
                break;
            case R.id.tv_comment_tab:
                setCurrentTab(1);
                break;
            case R.id.tv_praise_tab:
                setCurrentTab(2);
                break;
        }
        if (tabClickListener != null) {
            tabClickListener.onClick(currentTab);
        }
    }

    public interface OnClickTabListener {
        void onClick(int tab);
    }

    public void setOnClickTabLisenter(OnClickTabListener onClickTabLisenter) {
        this.tabClickListener = onClickTabLisenter;
    }

    /**
     * With addToTop false the forward list is cleared first; with true the new items are appended
     * after the existing ones, not placed at the front. Example: current [a, b] and list [c] give
     * [a, b, c] with true and [c] with false. A null list changes nothing.
     */
    public void addForwards(List<SocialForward> list, boolean addToTop) {
        if (list != null) {
            if (!addToTop) {
                forwards.clear();
            }
            forwards.addAll(list);
            // Hidden tabs are not notified here; the adapter swap in setCurrentTab brings them up
            // to date when they are selected.
            if (currentTab == 0) {
                forwardAdapter.notifyDataSetChanged();
                updateEmptyView(0);
            }
        }
    }

    /**
     * Same replace-or-append rule as addForwards, applied to the praise list (tab 2).
     */
    public void addPraises(List<PraisePeopleEntity> list, boolean addToTop) {
        if (list != null) {
            if (!addToTop) {
                praises.clear();
            }
            praises.addAll(list);
            if (currentTab == 2) {
                praiseAdapter.notifyDataSetChanged();
                updateEmptyView(2);
            }
        }
    }

    /**
     * Same replace-or-append rule as addForwards, applied to the comment list (tab 1).
     */
    public void addComments(List<SocialComment> list, boolean addToTop) {
        if (list != null) {
            if (!addToTop) {
                comments.clear();
            }
            comments.addAll(list);
            if (currentTab == 1) {
                commentAdapter.notifyDataSetChanged();
                updateEmptyView(1);
            }
        }
    }

    public void addPraise(PraisePeopleEntity praise) {
        if (praise != null) {
            // A single praise goes to the front of the list, unlike addPraises, which appends.
            praises.add(0, praise);
            if (currentTab == 2) {
                praiseAdapter.notifyDataSetChanged();
                updateEmptyView(2);
            }
        }
    }

    public void updateAttentionStatus(int position, String is_attention) {
        // Ignores an empty status or a position outside the praise list. The adapter is notified
        // whichever tab is showing.
        if (TextUtils.isEmpty(is_attention) || position >= praises.size() || position < 0)
            return;
        PraisePeopleEntity entity = praises.get(position);
        entity.is_attention = is_attention;
        praiseAdapter.notifyDataSetChanged();
    }

    public void removePraise(String praiseID) {
        if (TextUtils.isEmpty(praiseID)) {
            return;
        }
        int position = -1;
        // Removes only the first entry whose id equals praiseID. Null entries are skipped, and no
        // match leaves the list untouched.
        for (int i = 0; i < praises.size(); i++) {
            PraisePeopleEntity entity = praises.get(i);
            if (entity != null && praiseID.equals(entity.id)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            praises.remove(position);
            praiseAdapter.notifyDataSetChanged();
        }
        // The empty state is re-evaluated on the praise tab even when nothing was removed.
        if (currentTab == 2) {
            updateEmptyView(2);
        }
    }

    /**
     * Inserts the caller's comment at index and makes it the one flagged isFristComment there; the
     * comment previously at index loses the flag and shifts down by one. Example: with five
     * comments and index 2, comments[2] is unflagged, the new comment takes slot 2 and the old one
     * moves to 3. On an empty list index is ignored; otherwise it must lie from 0 to the list
     * size, as List.add requires.
     */
    public void addComment(SocialComment ownComment, int index) {
        if (ownComment != null) {
            if (!comments.isEmpty() && index < comments.size()) {
                comments.get(index).isFristComment = false;
            }
            ownComment.isFristComment = true;
            if (comments.isEmpty()) {
                comments.add(ownComment);
            } else {
                comments.add(index, ownComment);
            }
            if (currentTab == 1) {
                commentAdapter.notifyDataSetChanged();
                updateEmptyView(1);
            }
        }
    }

    /**
     * Before removing, hands the comment's isFristHotComment flag, or failing that its
     * isFristComment flag, to the next comment so the section marker survives. Example: removing
     * first-hot index 0 from [c0, c1, c2] flags c1 as first-hot, and c1 then sits at index 0. An
     * out-of-range index does nothing.
     */
    public void removeComment(int index) {
        if (index >= comments.size() || index < 0) {
            return;
        } else {
            SocialComment comment = comments.get(index);
            if (comment.isFristHotComment) {
                if ((index + 1) < comments.size()) {
                    SocialComment nextComment = comments.get(index + 1);
                    nextComment.isFristHotComment = true;
                }
            } else if (comment.isFristComment) {
                if ((index + 1) < comments.size()) {
                    SocialComment nextComment = comments.get(index + 1);
                    nextComment.isFristComment = true;
                }
            }
        }
        comments.remove(index);
        // Unlike the add methods, this notifies the adapter whatever tab is showing; only the
        // empty state waits for tab 1.
        commentAdapter.notifyDataSetChanged();
        if (currentTab == 1) {
            updateEmptyView(1);
        }
    }

    /**
     * Tab text is a fixed label, a space and the caller's count string; an unknown tab index is
     * ignored.
     */
    public void setTabTitle(int tab, @NonNull String count) {
        switch (tab) {
            case 1:
                tabs[1].setText((CharSequence) ("评论 " + count));
                break;
            case 0:
                tabs[0].setText((CharSequence) ("转发 " + count));
                break;
            case 2:
                tabs[2].setText((CharSequence) ("赞 " + count));
                break;
        }
    }

    public void setShowId(String showId) {
        if (commentAdapter != null) {
            // Forwarded to the comment adapter, which the constructor creates.
            commentAdapter.setShowId(showId);
        }
    }

    public interface SofaClickListener {
        void onClick(int tabIndex);
    }

    private SofaClickListener sofaClickListener;

    public void setOnSofaClickListener(SofaClickListener l) {
        this.sofaClickListener = l;
    }

    private OnTouchListener touchListener;

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
        super.setOnTouchListener(l);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 获取互动tab
     *
     * @return
     */
    public View getInteractiveTab() {
        return this.interactiveTab;
    }
}
