/*
 * Finds friends for the activity from one of two sources chosen by activity.type at construction.
 * Type 0 checks the Weibo binding using stored Sina credentials and shows the returned users or a
 * bind or no-friends state. Any other type reads phone contacts on a background AsyncTask when
 * permission is granted. The contacts are deduplicated in a set, copied to a list, and uploaded in
 * pages of at most 300 as JSON, with matched users added to activity.mUsers. The flags hasMore and
 * loadMore and the page counters are shared state between loadContacts, the task and loadPage.
 * checkWeiboBind and checkFollowStatus are separate entry points that update the same activity
 * views.
 */
package com.jm.android.selrelor.social.controller;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.social.activity.SocialFindFriendsActivity;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.PhoneInfo;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindFriendsController extends BaseSocialController {
    /**
     * Most recent parsed response from either source; reset to an empty object before each
     * request.
     */
    public SearchUserRsp searchRsp;
    /**
     * Rows collected by the background read; duplicates collapse according to PhoneInfo's equals
     * and hashCode.
     */
    public Set<PhoneInfo> phoneInfos = new HashSet<PhoneInfo>();
    /**
     * Filled from the set once the read finishes; each page is a view into this list.
     */
    public List<PhoneInfo> contacts = new ArrayList<PhoneInfo>();
    /**
     * subList view of contacts holding the slice being uploaded.
     */
    public List<PhoneInfo> currentPage = null;
    /**
     * pageCount is recomputed on every loadPage call; pageIndex is zero-based.
     */
    public int pageCount = 0, pageIndex = 0;
    /**
     * Most contacts sent in a single upload.
     */
    public final int pageSize = 300;
    public SocialFindFriendsActivity activity;

    public FindFriendsController(SocialFindFriendsActivity context) {
        super(context);

        activity = context;
        if (activity.type == 0) {
            loadWeiboFriends();
        } else {
            // Without phone permission, the bind state is shown instead of reading contacts.
            if (!activity.isPhonePermission()) {
                activity.setPhoneBind();
            } else {
                loadContacts();
            }

        }
    }

    /**
     * 通过 ContentResolver 读取系统的通讯录信息
     */
    public void loadContacts() {

        // The dialog stays up until loadPage or the task's onPostExecute closes it.
        activity.showProgressDialog();
        new ContactsTask().execute();
        // Set after execute, but onPostExecute runs later on the main thread and reads this field,
        // so the first page is loaded with loadMore false.
        loadMore = false;
    }

    /**
     * Runs on the task's background thread. For every contact it runs a second query for that
     * contact's phone rows and adds one PhoneInfo per number, each carrying the contact's name.
     * Any exception is printed and swallowed, keeping whatever was collected before it.
     */
    public void readContacts() {

        try {

            ContentResolver cr = activity.getContentResolver();
            // 通过ContentResolver 查询联系人数据 *说明 联系人需要的信息 分布在两个表，需要综合两个表的数据才能获取到完整的联系人信息
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (cur != null) {

                // 遍历联系人信息
                while (cur.moveToNext()) {
                    // 获得该联系人的查询关键字
                    String ContactId = cur.getString(cur.getColumnIndex(""));
                    // Get the contact's display name
                    // 联系人姓名
                    int nameFieldColumnIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                    String name = cur.getString(nameFieldColumnIndex);
                    // 主要处理联系人及电话
                    Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + ContactId, null, null);
                    // A null phone cursor ends the whole read; entries gathered so far are still
                    // used.
                    if (phone == null) {
                        return;
                    }
                    while (phone.moveToNext()) {
                        PhoneInfo mPhoneInfo = new PhoneInfo();
                        // 号码
                        String number = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                        mPhoneInfo.phone = number;
                        mPhoneInfo.name = name;
                        // A contact with two numbers gives two entries.
                        phoneInfos.add(mPhoneInfo);

                    }
                    phone.close();

                }
                cur.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the first page, or the next page when loadMore is true. It shows the matched users,
     * or the bind state when the first page finds none.
     */
    public void loadPage(final boolean loadMore) {
        searchRsp = new SearchUserRsp();
        // No contacts means no request: the bind view is shown and paging stops.
        if (contacts.size() == 0) {
            hasMore = false;
            activity.setPhoneBind();
            activity.cancelProgressDialog();
            return;
        }

        // Ceiling division: 650 contacts gives 650/300 = 2 plus remainder 1, so 3 pages; 600 gives
        // exactly 2.
        int remainder = (contacts.size() % pageSize == 0 ? 0 : 1);
        pageCount = (contacts.size() / pageSize + remainder);

        // Loading more advances one page; otherwise paging restarts from the first slice.
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 0;
        }

        // Past the last page, pull-to-load is turned off and a toast says there is nothing more.
        if (pageIndex >= pageCount) {
            hasMore = false;
            activity.showToastMsg("亲，已经没啦~");
            activity.mListView.setPullLoadEnable(false);
            activity.cancelProgressDialog();
            return;
        }
        activity.mListView.mFooterView.showFooter();
        // Only the last page can be short: with 650 contacts, page 2 is subList(600, 650), while
        // page 1 is the full 300..600.
        if (pageIndex == pageCount - 1) {
            currentPage = contacts.subList(pageIndex * pageSize, contacts.size());
        } else {
            currentPage = contacts.subList(pageIndex * pageSize, (pageIndex + 1) * pageSize);
        }

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                activity.cancelProgressDialog();
                activity.mListView.mFooterView.setState(0);
                // hasMore is cleared on every outcome, success included.
                hasMore = false;

                searchRsp = (SearchUserRsp) getRsp(data);
                if (searchRsp != null) {
                    if (searchRsp.users != null && searchRsp.users.size() > 0) {
                        activity.setmFriends();
                        activity.mUsers.addAll(searchRsp.users);
                        activity.mSearchAdapter.notifyDataSetChanged();
                    } else if (!loadMore) {
                        activity.setPhoneBind();
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                hasMore = false;
                activity.cancelProgressDialog();
                // A first-page error falls back to the bind view; a later-page error only resets
                // the footer.
                if (!loadMore)
                    activity.setPhoneBind();
                else
                    activity.mListView.mFooterView.setState(0);
            }

            @Override
            public void onFailed(RequestResult data) {
                activity.cancelProgressDialog();
                hasMore = false;
                if (!loadMore)
                    activity.setPhoneBind();
                else
                    activity.mListView.mFooterView.setState(0);
            }
        };
        // The current slice is serialized with fastjson and sent as the phone book upload.
        SocialRequests2.uploadPhoneBook(activity,
                new FastJsonCommonHandler(SearchUserRsp.class),
                JSON.toJSONString(currentPage), listener);

    }

    /**
     * Read by ContactsTask when it loads the first page; inside loadPage the parameter of the same
     * name hides this field.
     */
    public boolean loadMore = false;
    public boolean hasMore = true;

    /**
     * Raw AsyncTask: the contact read happens off the main thread, and onPostExecute continues on
     * the main thread.
     */
    public class ContactsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            readContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            // contacts is filled from a HashSet, so the order of entries across pages follows the
            // set's iteration order, not the contact order.
            if (phoneInfos.size() > 0) {
                contacts.addAll(phoneInfos);
                loadPage(loadMore);
            } else {
                activity.cancelProgressDialog();
                activity.showToastMsg("亲，没有发现你的联系人");
                activity.setPhoneBind();
            }

        }

    }

    /**
     * 微博好友
     */
    public void loadWeiboFriends() {
        // Cleared before the request so an old response is not reused.
        searchRsp = new SearchUserRsp();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onSuccess(RequestResult data) {
                activity.cancelProgressDialog();
                // The default JSON data is taken here because its message is shown in the "-1"
                // branch.
                BaseJsonData handler = data.getRequestParams().getDefaultJsonData();
                searchRsp = (SearchUserRsp) getRsp(data);
                if (searchRsp != null) {
                    // is_micro of "0" shows the Weibo bind state and skips the rest.
                    if (!TextUtils.isEmpty(searchRsp.is_micro) && "0".equals(searchRsp.is_micro)) {
                        activity.setWeiboBind();
                        return;
                    }

                    // dis_token "0" or "3" shows the users or the no-friends view, "-1" depends on
                    // tokeninfo, and "2" shows the bind state; any other value changes nothing.
                    if (!TextUtils.isEmpty(searchRsp.dis_token)) {
                        String type = searchRsp.dis_token;
                        if ("0".equals(type) || "3".equals(type)) {
                            if (searchRsp.users != null && searchRsp.users.size() > 0) {
                                // set up the User list.
                                activity.setmFriends();
                                activity.mUsers.addAll(searchRsp.users);
                                activity.mSearchAdapter.notifyDataSetChanged();
                            } else {
                                activity.setNoWeiboFriends();
                            }
                        } else if ("-1".equals(type)) {
                            // With no tokeninfo, the server message is toasted and both the list
                            // and the empty view are hidden; otherwise the user is sent to bind
                            // Weibo.
                            if (TextUtils.isEmpty(searchRsp.tokeninfo)) {
                                Toast.makeText(activity, handler.getMessage(), Toast.LENGTH_SHORT).show();
                                activity.mListView.setVisibility(View.GONE);
                                activity.mLLNoFriends.setVisibility(View.GONE);
                            } else {
                                activity.toBindweibo();
                            }
                        } else if ("2".equals(type)) {
                            activity.setWeiboBind();
                        }
                    } else {
                        // A response without dis_token is treated as having no Weibo friends.
                        activity.setNoWeiboFriends();
                    }

                }
            }

            @Override
            public void onError(JMNewError error) {
                // Errors and failures only close the dialog, leaving the screen as it was.
                activity.cancelProgressDialog();
            }

            @Override
            public void onFailed(RequestResult data) {
                activity.cancelProgressDialog();
            }
        };

        // Missing preferences fall back to empty strings and 0; expires_in is sent as its decimal
        // string.
        String uid = SharedPrefsManager.getInstance(activity).getString("SINA_UID", "");
        String access_token = SharedPrefsManager.getInstance(activity).getString("SINA_ACCESS_TOKEN", "");
        long expires_in = SharedPrefsManager.getInstance(activity)
                .getLong("SINA_EXPIRES_IN", 0);
        String remindIn = SharedPrefsManager.getInstance(activity)
                .getString("SINA_REMIND_IN", "");
        String refresh_token = SharedPrefsManager.getInstance(activity)
                .getString("sina_flush_access_token", "");
        SocialRequests2.bindSinaAccountChecked(activity, uid, access_token, expires_in + "", remindIn, refresh_token, new FastJsonCommonHandler(SearchUserRsp.class), listener);

    }

    /**
     * 微博好友
     */
    public void checkWeiboBind() {
        // Built with a null class, so only the code and message are read from this handler.
        final FastJsonCommonHandler mJSONEntityBase = new FastJsonCommonHandler(null);
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // Code -1 shows the message and the bind state, 0 starts loadWeiboFriends as a
                // second request, and -1010 shows the message and picks a view from the DeviceRom
                // flags; other codes do nothing.
                switch (mJSONEntityBase.getCode()) {
                    case -1:
                        Toast.makeText(activity,
                                mJSONEntityBase.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                        activity.setWeiboBind();
                        break;
                    case 0:
                        loadWeiboFriends();
                        break;
                    case -1010:
                        Toast.makeText(activity,
                                mJSONEntityBase.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                        if (DeviceRom.isCustomRom || DeviceRom.isVendorRom) {
                            activity.setNoWeiboFriends();
                        } else {
                            activity.setWeiboBind();
                        }
                        break;
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                activity.setWeiboBind();
            }

            @Override
            public void onFailed(RequestResult data) {
                activity.setWeiboBind();
                super.onFailed(data);
            }
        };
        String uid = SharedPrefsManager.getInstance(activity).getString("SINA_UID", "");
        String access_token = SharedPrefsManager.getInstance(activity).getString("SINA_ACCESS_TOKEN", "");
        long expires_in = SharedPrefsManager.getInstance(activity)
                .getLong("SINA_EXPIRES_IN", 0);
        String remindIn = SharedPrefsManager.getInstance(activity)
                .getString("SINA_REMIND_IN", "");
        String refresh_token = SharedPrefsManager.getInstance(activity)
                .getString("sina_flush_access_token", "");

        SocialRequests2.bindSinaAccountChecked(activity, uid, access_token, expires_in + "", remindIn, refresh_token, mJSONEntityBase, listener);
    }

    /**
     * Asks FriendshipManager for the follow status of each uid, passing activity.type as a string.
     * On success, the matching is_attention values are copied into userInfos by uid.
     */
    public void checkFollowStatus(List<String> uids, final List<SearchUserRsp.UsersEntity> userInfos) {
        FriendshipManager.getInstance(activity).fetchFollowStatuses(uids,
                activity.type + "", userInfos, new FriendshipManager.ResultCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        applyResults((HashMap<String, FollowResponse>) obj);

                    }

                    @Override
                    public void onFailed(Object obj) {
                        activity.cancelProgressDialog();

                    }

                    public void applyResults(HashMap<String, FollowResponse> result) {

                        activity.cancelProgressDialog();
                        for (int i = 0; i < userInfos.size(); i++) {
                            SearchUserRsp.UsersEntity friend = userInfos.get(i);
                            // Users missing from the result map keep their current is_attention
                            // value.
                            FollowResponse response = result.get(friend.uid);
                            if (response != null) {
                                friend.is_attention = response.is_attention;
                            }
                        }
                        activity.mSearchAdapter.notifyDataSetChanged();
                    }

                });
    }
}
