package com.jm.android.jmchat.friendship;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.HandlerThread;

import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The follows list arrives in pages: a later page adds its follows to the table and keeps the
 * ones the earlier pages stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FollowsCallbackTest {

    @Test
    public void laterPageKeepsFollowsOfEarlierPages() {
        Robolectric.setupContentProvider(JmFriendshipProvider.class, "com.android.friendship");
        FriendshipManager2 friendship = FriendshipManager2.getInstance(RuntimeEnvironment.getApplication());
        friendship.updateSelfId("1001");
        ContentValues stored = new ContentValues();
        stored.put("_uid", "11");
        stored.put("_content", "{}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(JmFriendshipProvider.followsUri, stored);

        SocialFriend follow = new SocialFriend();
        follow.user_info = new SocialDetailTempUserInfo();
        follow.user_info.uid = "22";
        final SocialFriendsRsp page = new SocialFriendsRsp();
        page.follows = Collections.singletonList(follow);
        new FollowsCallback(friendship, 300, false) {
            @Override
            public <T extends BaseRsp> T getRsp(ApiResponse response) {
                return (T) page;
            }
        }.onSuccess(new ApiResponse());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "FriendshipManager".equals(thread.getName())) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }

        assertTrue(friendship.hasFollowed("22"));
        assertTrue(friendship.hasFollowed("11"));
    }
}
