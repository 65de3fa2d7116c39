/*
 * Read-only access to follow status by author and to the current author.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.handler.ShortVideoFollowHandler;

import java.util.Map;

public interface FollowStateSource {
    boolean isFollowing(String authorId);

    Map<String,ShortVideoFollowHandler.AuthorState> getAuthorStates();

    String getCurrentAuthorId();

}
