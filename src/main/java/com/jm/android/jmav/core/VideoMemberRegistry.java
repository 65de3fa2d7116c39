/*
 * Keeps static member info for self, peer and other users, plus a map of video members keyed by
 * member id. addMembers creates an entry with a default AVView for each new id and marks it local
 * or remote by comparing it with selfMemberInfo's live client id. removeMembers and clearMembers
 * drop entries, and getMembersByDirection returns a new list filtered by direction.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.entity.MemberInfo;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class VideoMemberRegistry {

    public static MemberInfo selfMemberInfo = new MemberInfo("");

    public static MemberInfo peerMemberInfo = new MemberInfo("");

    public static MemberInfo otherMemberInfo = new MemberInfo("");

    private static HashMap<String, VideoMember> membersById = new HashMap<String, VideoMember>();

    /**
     * Scans every member in HashMap order; style 1 yields at most the one local member, since only
     * one key can equal the self id.
     */
    static ArrayList<VideoMember> getMembersByDirection(int style) {
        ArrayList<VideoMember> retList = new ArrayList<VideoMember>();
        Collection<VideoMember> members = membersById.values();
        for (VideoMember videoMember : members) {
            if (videoMember.direction == style) {
                retList.add(videoMember);
            }
        }
        return retList;
    }

    /**
     * Ids already present are skipped, so existing views and directions survive a repeated add;
     * selfMemberInfo's live client id must be non-null, as equals is called on it.
     */
    static void addMembers(String[] _userIds) {
        for (String id : _userIds) {
            VideoMember videoBufDecode = membersById.get(id);
            if (videoBufDecode == null) {
                VideoMember videoMember = new VideoMember();
                videoMember.memberId = id;
                videoMember.view = new AVView();
                videoMember.view.videoSrcType = 1;
                videoMember.view.viewSizeType = 1;
                // 1 marks the local member, 0 a remote one
                if (selfMemberInfo.getLiveClientId().equals(id)) {
                    videoMember.direction = 1;
                } else {
                    videoMember.direction = 0;
                }
                membersById.put(id, videoMember);
            }
        }
    }

    static void clearMembers() {
        membersById.clear();
    }

    static void removeMembers(String[] _userIds) {
        for (String id : _userIds) {
            removeMember(id);
        }
    }

    private static void removeMember(String id) {
        membersById.remove(id);
    }

    static class VideoMember {

        public String memberId;
        AVView view;
        int direction;
    }
}
