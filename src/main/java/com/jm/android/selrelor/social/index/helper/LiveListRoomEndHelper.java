/*
 * Keeps one shared, lazily created holder for a single listener that is told the id of a live room
 * that has ended; any caller can set or read that listener through getInstance.
 */
package com.jm.android.selrelor.social.index.helper;

public class LiveListRoomEndHelper {
    private static LiveListRoomEndHelper sInstance;

    private LiveListRoomEndHelper() {
    }

    private LiveRoomEndListener mLiveRoomEndListener;

    public static LiveListRoomEndHelper getInstance() {
        LiveListRoomEndHelper instance;
        synchronized (LiveListRoomEndHelper.class) {
            instance = sInstance;
            if(instance == null) {
                instance = new LiveListRoomEndHelper();
                sInstance = instance;
            }
        }
        return instance;
    }

    public void setLiveRoomEndListener(LiveRoomEndListener listener) {
        mLiveRoomEndListener = listener;
    }

    public LiveRoomEndListener getLiveRoomEndListener() {
        return mLiveRoomEndListener;
    }

    /**
     * Drops only the shared reference, so the next getInstance call builds a new holder with no
     * listener set.
     */
    public void release() {
        sInstance = null;
    }

    public interface LiveRoomEndListener {
        /**
         * 房间关闭
         * @param roomId 房间id
         */
        void roomEnd(String roomId);
    }
}
