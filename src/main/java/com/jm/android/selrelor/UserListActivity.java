/*
 * Shows a user search screen: recommendations fill the outer list, and search results sit in a
 * nested list inside that list's header. A search starts from the keyboard's search action or,
 * when the launching intent carries a search_key extra, from SearchListener2 once
 * SocialEntryManager reports back. Network and follow callbacks only post messages to uiHandler,
 * which dismisses the progress dialog and updates views, adapters and the fields holding the
 * latest responses. Follow buttons in either list go through onClickListener, and a successful
 * follow or unfollow updates the matching row in both lists.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.adapter.UserListAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.RecommendUserRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.views.MListView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from setLayoutId, and initPages wires views, listeners and the optional intent
 * search, in that order.
 */
public class UserListActivity extends SelreLorBaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private TextView cancelView;
    private ScroolListView listView;
    /**
     * Latest recommendation response; requestRecommend replaces it with an empty instance before
     * each request, and a successful parse overwrites it.
     */
    RecommendUserRsp recommendRsp;
    UserListAdapter recommendAdapter;
    /**
     * Backing list first handed to recommendAdapter; after a successful response this field points
     * at the response's list instead.
     */
    List<SearchUserRsp.UsersEntity> recommendUsers = new ArrayList<>();
    private String searchWord;
    private LinearLayout titleLayout;

    private View headerView;
    private LinearLayout headLayout;
    private MListView searchList;
    private RelativeLayout emptyView;
    private TextView emptyText;
    private TextView titleText;
    private ImageView titleImage;
    private TextView findWeiboView;
    private TextView findPhoneView;

    UserListAdapter searchAdapter;
    List<SearchUserRsp.UsersEntity> searchUsers = new ArrayList<>();
    SearchUserRsp searchRsp;
    /**
     * Non-null only after an intent-driven search was registered with SocialEntryManager;
     * onDestroy checks it to decide whether to unregister.
     */
    private FinishCallbacks.OnFinishedListener searchCallback;


    /**
     * Message codes for uiHandler: search and recommendation results use 1 to 6 and follow results
     * use 14 to 17. Every code must be distinct so the switch routes each message correctly.
     */
    private final int searchOkWhat = 1;          //搜索成功
    private final int searchFailWhat = 2;        //搜索失败
    private final int searchErrorWhat = 3;       //搜索异常
    private final int recommendOkWhat = 4;       //推荐成功
    private final int recommendFailWhat = 5;
    private final int recommendErrorWhat = 6;
    private final int followOkWhat = 14;
    private final int followFailWhat = 15;
    private final int unfollowOkWhat = 16;
    private final int unfollowFailWhat = 17;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and request callbacks can hand results to it from any thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including recommendation and follow results, dismisses the progress
            // dialog shown for a search.
            cancelProgressDialog();
            switch (msg.what) {
                case searchOkWhat:
                    // A null users list shows the empty view; a non-null list, even one with no
                    // entries, shows the result header instead.
                    if (searchRsp != null && searchRsp.users != null) {
                        emptyView.setVisibility(View.GONE);
                        headLayout.setVisibility(View.VISIBLE);
                        searchAdapter.setUsers(searchRsp.users);
                        // searchUsers now refers to the same list object that was just handed to
                        // the adapter.
                        searchUsers = searchRsp.users;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.GONE);
                    }
                    // Scrolls the outer list back to position 0, the header that holds the search
                    // results.
                    listView.setSelection(0);
                    break;
                case searchFailWhat:
                    headLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case searchErrorWhat:
                    headLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case recommendOkWhat:
                    if (recommendRsp != null && recommendRsp.recommend != null) {
                        titleLayout.setVisibility(View.VISIBLE);
                        recommendAdapter.setUsers(recommendRsp.recommend);
                        recommendUsers = recommendRsp.recommend;
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                    break;
                case recommendFailWhat:
                    // After a failed refresh the title stays visible if earlier recommendations
                    // are still listed: an empty adapter hides it, and an adapter with five rows
                    // keeps it.
                    if (recommendAdapter.getCount() == 0)
                        titleLayout.setVisibility(View.GONE);
                    break;
                case recommendErrorWhat:
                    if (recommendAdapter.getCount() == 0)
                        titleLayout.setVisibility(View.GONE);
                    break;
                // Both lists are updated because the same uid can appear in search results and in
                // recommendations; msg.obj holds the uid and msg.arg1 the new attention value.
                case followOkWhat:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;
                case unfollowOkWhat:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;
                case followFailWhat:
                    break;
            }
        }
    };

    /**
     * Finds the first search row whose uid equals msg.obj, stores msg.arg1 as its is_attention
     * text (for example 1 becomes "1"), marks it as the target user and refreshes the list. Rows
     * with a null uid are skipped, and later rows with the same uid are left unchanged.
     */
    private void updateSearchAttention(Message msg) {
        String showId = (String) msg.obj;
        if (searchAdapter != null) {
            for (int i = 0; i < searchAdapter.getCount(); i++) {
                SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) searchAdapter.getItem(i);
                if (item != null && item.uid != null && item.uid.equals(showId)) {
                    item.is_attention = msg.arg1 + "";
                    searchAdapter.setTargetUserId(showId);
                    searchAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as updateSearchAttention, but for the recommendation list, and it sets no target
     * user id.
     */
    private void updateRecommendAttention(Message msg) {
        String showId = (String) msg.obj;
        if (recommendAdapter != null) {
            for (int i = 0; i < recommendAdapter.getCount(); i++) {
                SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) recommendAdapter.getItem(i);
                if (item != null && item.uid != null && item.uid.equals(showId)) {
                    item.is_attention = msg.arg1 + "";
                    recommendAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start and each return from another screen, so
        // the recommendation list is fetched again each time.
        requestRecommend();//请求用户列表
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same key used in handleIntentSearch; SearchListener2 may already
        // have unregistered it, and the call is made again here regardless.
        if (searchCallback != null) {
            SocialEntryManager.getInstance().unregisterListener("UserListActivity");
            searchCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void initPages() {
        // Views must exist before listeners are attached, and handleIntentSearch reads emptyText
        // and searchEdit, so it runs last.
        initViews();
        bindListeners();
        handleIntentSearch();

    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.social_search_act_edit);
        // The hint text comes from the shared social config rather than from the layout.
        searchEdit.setHint(SocialEntryManager.getInstance().getCommonConfig().document.search_title);
        cancelView = (TextView) findViewById(R.id.social_search_act_tv_cancel);
        cancelView.setOnClickListener(this);
        findWeiboView = (TextView) findViewById(R.id.tv_find_weibo);
        findPhoneView = (TextView) findViewById(R.id.tv_find_phone);
        findWeiboView.setOnClickListener(this);
        findPhoneView.setOnClickListener(this);

        listView = (ScroolListView) findViewById(R.id.social_search_act_listview);
        listView.setDividerHeight(0);
        // The header is added before setAdapter and holds the search results, the empty view and
        // the recommendation title, so every outer list position is shifted by one.
        headerView = LayoutInflater.from(this).inflate(R.layout.owner_list_head, null, false);
        listView.addHeaderView(headerView);
        // Both adapters start on the activity's own empty lists; real data arrives later through
        // setUsers in uiHandler.
        recommendAdapter = new UserListAdapter(recommendUsers, this, (byte) 2);
        recommendAdapter.setShowLastLine(true);
        listView.setAdapter(recommendAdapter);

        headLayout = (LinearLayout) headerView.findViewById(R.id.social_search_head);
        searchList = (MListView) headerView.findViewById(R.id.social_search_act_listview);
        emptyView = (RelativeLayout) headerView.findViewById(R.id.social_search_act_empty);
        emptyText = (TextView) headerView.findViewById(R.id.tv_title_bar_empty);

        titleLayout = (LinearLayout) headerView.findViewById(R.id.linear_search_title);
        titleText = (TextView) headerView.findViewById(R.id.tv_title_bar_content);
        titleImage = (ImageView) headerView.findViewById(R.id.iv_search_title_image);
        titleLayout.setBackgroundColor(Color.WHITE);
        titleText.setText("星推荐");
        searchAdapter = new UserListAdapter(searchUsers, this, (byte) 2);
        searchList.setAdapter(searchAdapter);
    }

    private void handleIntentSearch() {
        // Uses the configured empty-result text only when it is non-empty; otherwise the layout's
        // text stays.
        if (!TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.search_empty)) {
            emptyText.setText(SocialEntryManager.getInstance().getCommonConfig().document.search_empty);
        }
        // With a non-empty search_key the keyboard stays hidden, the window pans instead of
        // resizing, and the key is put in the box with the cursor after its last character. The
        // search itself waits for SearchListener2 after enter(this). Without a key, the box takes
        // focus and the keyboard opens.
        if (getIntent().hasExtra("search_key")) {
            String searchKey = getIntent().getStringExtra("search_key");
            if (!TextUtils.isEmpty(searchKey)) {
                SocialUtils.setSoftInputVisible(this, searchEdit, false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                searchCallback = new SearchListener2(searchKey);
                // Registered under the key UserListActivity, the same key that onDestroy and
                // SearchListener2 use to unregister.
                SocialEntryManager.getInstance().registerListener(searchCallback, "UserListActivity");
                searchEdit.setText(searchKey);
                searchEdit.setSelection(searchKey.length());
                SocialEntryManager.getInstance().enter(this);
                return;
            }
        }
        searchEdit.requestFocus();
        searchEdit.setFocusable(true);
        SocialUtils.setSoftInputVisible(this, searchEdit, true);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 第0项是列表头
                if (position == 0)
                    return;
                // The adapter index is one less than the list position, so position 3 opens the
                // row at index 2.
                SearchUserRsp.UsersEntity userInfo = (SearchUserRsp.UsersEntity) recommendAdapter.getItem(position - 1);
                if (userInfo == null)
                    return;
                // Rows without a uid are ignored; others open OwnerActivity with the uid and a
                // fixed source tag.
                if (!TextUtils.isEmpty(userInfo.uid)) {
                    Intent intent = new Intent(UserListActivity.this, OwnerActivity.class);
                    intent.putExtra("uid", userInfo.uid);
                    intent.putExtra("key_from_where", "c_page_search");
                    startActivity(intent);
                }
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The nested search list has no header, so its position is used directly as the
                // adapter index.
                SearchUserRsp.UsersEntity userInfo = (SearchUserRsp.UsersEntity) searchAdapter.getItem(position);
                if (userInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(userInfo.uid)) {
                    Intent intent = new Intent(UserListActivity.this, OwnerActivity.class);
                    intent.putExtra("uid", userInfo.uid);
                    intent.putExtra("key_from_where", "c_page_search");
                    startActivity(intent);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter key-down. A blank or
                // whitespace-only entry only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The trimmed text is kept in searchWord, so "  abc " searches for "abc".
                    searchWord = searchEdit.getText().toString().trim();
                    if ("".equals(searchWord)) {
                        if (mContext instanceof SelreLorBaseActivity) {
                            ((SelreLorBaseActivity) mContext).showToastMsg("搜索内容不能为空");
                        }
                    } else {
                        SocialUtils.setSoftInputVisible(UserListActivity.this, searchEdit, false);
                        showProgressDialog();
                        requestSearch(searchWord);
                    }
                }
                // Returns true for every editor action, so all of them are treated as handled, not
                // only the search ones.
                return true;
            }
        });
    }

    /**
     * Holds the key from the launching intent and runs that search once SocialEntryManager reports
     * a result code.
     */
    private class SearchListener2 implements FinishCallbacks.OnFinishedListener {
        String searchKey;

        public SearchListener2(String searchKey) {
            this.searchKey = searchKey;
        }

        @Override
        public void onFinished(int resCode) {
            // Any result code except 3 runs the search and unregisters the listener; on 3 nothing
            // happens and the listener stays registered.
            if (resCode != 3) {
                requestSearch(searchKey);
                SocialEntryManager.getInstance().unregisterListener("UserListActivity");
                searchEdit.setFocusable(true);
            }
        }
    }

    /**
     * Reset first so handleMessage never sees results from an earlier search. A success whose
     * parsed data is not a SearchUserRsp is handled as a failed search.
     */
    private void requestSearch(String searchKey) {
        searchRsp = new SearchUserRsp();
        RspRequestListener requestListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                // Each callback checks isHandlerValid first and posts nothing when it rejects
                // uiHandler.
                if (isHandlerValid(uiHandler))
                    uiHandler.sendEmptyMessage(searchFailWhat);
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (isHandlerValid(uiHandler)) {
                    // The result is accepted only when the request's default JSON handler is a
                    // FastJsonCommonHandler whose parsed data is a SearchUserRsp.
                    BaseJsonData handler = data.getRequestParams().getDefaultJsonData();
                    if (handler instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler h = (FastJsonCommonHandler) handler;
                        if (h.getData() instanceof SearchUserRsp) {
                            searchRsp = (SearchUserRsp) h.getData();
                            uiHandler.sendEmptyMessage(searchOkWhat);
                            return;
                        }
                    }
                    uiHandler.sendEmptyMessage(searchFailWhat);
                }
            }

            @Override
            public void onError(JMNewError error) {
                if (isHandlerValid(uiHandler))
                    uiHandler.sendEmptyMessage(searchErrorWhat);
            }
        };
        SocialRequests2.searchUsers(this, new FastJsonCommonHandler(SearchUserRsp.class), searchKey, requestListener);
    }

    /**
     * Resets recommendRsp first. A success whose parsed data is not a RecommendUserRsp sends no
     * message, so the list on screen stays as it was.
     */
    private void requestRecommend() {
        recommendRsp = new RecommendUserRsp();
        RspRequestListener requestListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                if (isHandlerValid(uiHandler))
                    uiHandler.sendEmptyMessage(recommendFailWhat);
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (isHandlerValid(uiHandler)) {
                    BaseJsonData handler = data.getRequestParams().getDefaultJsonData();
                    if (handler instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler h = (FastJsonCommonHandler) handler;
                        if (h.getData() instanceof RecommendUserRsp) {
                            recommendRsp = (RecommendUserRsp) h.getData();
                            uiHandler.sendEmptyMessage(recommendOkWhat);
                        }
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                if (isHandlerValid(uiHandler))
                    uiHandler.sendEmptyMessage(recommendErrorWhat);
            }
        };
        SocialRequests2.recommendUsers(this, new FastJsonCommonHandler(RecommendUserRsp.class), requestListener);
    }


    /**
     * Sends a follow request for the row's uid. On success uiHandler gets followOkWhat with the
     * uid in obj and the returned attention value in arg1.
     */
    private void followUser(final SearchUserRsp.UsersEntity userInfo) {
        FriendshipManager.getInstance(this).followUser(userInfo.uid, "", userInfo, new FriendshipManager.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFollowResponse((FollowResponse) o);
            }

            @Override
            public void onFailed(Object o) {
                // A failure sends followFailWhat, which uiHandler receives without changing any
                // row.
                if (isHandlerValid(uiHandler)) {
                    uiHandler.sendEmptyMessage(followFailWhat);
                }
            }

            public void handleFollowResponse(FollowResponse rsp) {
                if (isHandlerValid(uiHandler)) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = followOkWhat;
                    msg.obj = userInfo.uid;
                    // Stays 0 when is_attention is not a number or the response is null, since any
                    // exception is caught: "1" gives 1, while "x" gives 0.
                    int attention = 0;
                    try {
                        attention = Integer.parseInt(rsp.is_attention);
                    } catch (Exception e) {

                    }

                    msg.arg1 = attention;
                    msg.sendToTarget();
                }
            }
        });

    }



    /**
     * A successful unfollow carries no response body, so it always sends unfollowOkWhat with arg1
     * 0, marking the uid as not followed in both lists.
     */
    private void unfollowUser(final SearchUserRsp.UsersEntity userInfo){
        FriendshipManager.getInstance(this).unfollowUser(userInfo.uid, "", userInfo, new FriendshipManager.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUnfollowResponse((Void) o);
            }

            @Override
            public void onFailed(Object o) {
                if (isHandlerValid(uiHandler)) {
                    uiHandler.sendEmptyMessage(unfollowFailWhat);
                }
            }

            public void handleUnfollowResponse(Void rsp) {
                if(isHandlerValid(uiHandler)) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = unfollowOkWhat;
                    msg.obj = userInfo.uid;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_list;
    }

    /**
     * Handles the cancel button, the follow button on list rows and the two find-friends entries;
     * a follow button's tag must hold that row's UsersEntity.
     */
    @Override
    public void onClickListener(View view) {
        super.onClickListener(view);
        int viewid = view.getId();
        if (viewid == R.id.social_search_act_tv_cancel) {
            // Hides the keyboard before finishing so it does not stay open over the previous
            // screen.
            SocialUtils.setSoftInputVisible(this, searchEdit, false);
            finish();
        } else if (viewid == R.id.image_owner_list_attention) {
            SearchUserRsp.UsersEntity userInfo = (SearchUserRsp.UsersEntity) view.getTag();
            if (userInfo != null) {
                // An is_attention of "0" follows the user, any other non-empty value unfollows,
                // and a null or empty value does nothing.
                if (!TextUtils.isEmpty(userInfo.is_attention)) {
                    if (userInfo.is_attention.equals("0")) { // 未关注
                        followUser(userInfo);
                    } else { // 已关注
                        unfollowUser(userInfo);
                    }
                }
            }
        }
        else if (viewid == R.id.tv_find_weibo){
            // Both find-friends entries open the same route and differ only in findtype: 0 for
            // tv_find_weibo and 1 for tv_find_phone.
            Bundle bundle = new Bundle();
            bundle.putInt("findtype", 0);
            Router.create("jumeimall://page/find_friends").withExtras(bundle).start(UserListActivity.this);
        }
        else if (viewid == R.id.tv_find_phone){
            Bundle bundle = new Bundle();
            bundle.putInt("findtype", 1);
            Router.create("jumeimall://page/find_friends").withExtras(bundle).start(UserListActivity.this);
        }
    }
}
