package com.jm.android.jmchat.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;

import com.jm.android.jmchat.friendship.FriendshipManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The IM friendship lists live in the provider under "com.android.friendship": a user who blocks
 * the logged-in one is stored once however often the block arrives, and removed again on unblock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JmFriendshipProviderTest {

    @Test
    public void blockedByListKeepsOneRowPerUserUntilRemoved() {
        Robolectric.setupContentProvider(JmFriendshipProvider.class, "com.android.friendship");
        FriendshipManager2 friendship = FriendshipManager2.getInstance(RuntimeEnvironment.getApplication());
        friendship.updateSelfId("1001");

        friendship.addFromBlacklistMember("77");
        friendship.addFromBlacklistMember("77");
        assertEquals(Collections.singletonList("77"), friendship.getFromBlacklistUids());

        friendship.removeFromBlacklistMember("77");
        assertTrue(friendship.getFromBlacklistUids().isEmpty());
    }

    @Test
    public void failedBatchReachesTheCaller() throws Exception {
        Robolectric.setupContentProvider(JmFriendshipProvider.class, "com.android.friendship");
        FriendshipManager2.getInstance(RuntimeEnvironment.getApplication()).updateSelfId("1001");
        ContentValues follow = new ContentValues();
        follow.put("_uid", "77");
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(JmFriendshipProvider.followsUri).withValues(follow).build());
        ops.add(ContentProviderOperation.newInsert(JmFriendshipProvider.followsUri).withValues(follow).build());

        try {
            FriendshipManager2.applyBatchOperations(RuntimeEnvironment.getApplication().getContentResolver(), ops);
            fail("the second insert of the same follow failed, yet the batch reported success");
        } catch (OperationApplicationException expected) {
        }
    }
}
