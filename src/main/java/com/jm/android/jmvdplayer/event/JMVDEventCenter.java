/*
 * Routes video player events from callers of the notify methods to listeners registered for each
 * kind of event, all through one shared instance returned by getInstance. Each event kind has a
 * HashSet of listeners with add and remove methods, plus one or more notify methods. A notify
 * method captures its arguments, builds a Runnable and hands it to mHandler.a, and that Runnable
 * walks the set and calls each listener. Manager events go to a single replaceable listener slot
 * instead, and are skipped if that slot is null. clearAll empties every set, drops the manager
 * listener and resets mIsPlaying, so listeners must register again after it.
 */
package com.jm.android.jmvdplayer.event;

import com.b.a.a.a_2;
import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Declares no constructor of its own, so the implicit public constructor can still create separate
 * instances whose listener sets are not shared with the one getInstance returns.
 */
public class JMVDEventCenter {

    /**
     * Public flag that nothing in this class sets to true; only clearAll writes it, resetting it
     * to false, so its other values come from callers outside this class.
     */
    public boolean mIsPlaying = false;

    /**
     * Every notify method passes its Runnable to this object's a method instead of calling
     * listeners directly, so listener calls happen only inside that Runnable.
     */
    private a_2 mHandler = new a_2();

    /**
     * Returns the same instance on every call; the holder class is initialized on first access, so
     * the instance is created then and only once.
     */
    public static JMVDEventCenter getInstance() {
        return JMVDEventCenterInstance.instance;
    }

    /**
     * Being a HashSet, adding a listener that is already present (by equals) keeps a single entry,
     * and the order in which listeners are called is unspecified.
     */
    Set<OnInnerVideoPlayingListener> mOnInnerVideoPlayingListener = new HashSet<OnInnerVideoPlayingListener>();

    public interface OnInnerVideoPlayingListener {
        public void onVideoPlayingStatusChanged(boolean isPlaying);
    }

    /**
     * Listeners must be non-null: HashSet accepts null, and the notify loop would then throw
     * NullPointerException when it reaches that entry.
     */
    public void addOnInnerVideoPlayingListener(OnInnerVideoPlayingListener listener) {
        mOnInnerVideoPlayingListener.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing; a removal made after a notify call
     * but before its Runnable runs still takes effect, because the Runnable reads the set only
     * when it runs.
     */
    public void removeOnInnerVideoPlayingListener(OnInnerVideoPlayingListener listener) {
        mOnInnerVideoPlayingListener.remove(listener);
    }

    /**
     * isPlaying is captured as a final value, so each Runnable delivers the value of its own call
     * even if later calls pass a different one; this method does not update mIsPlaying.
     */
    public void notifyVideoPlayingChange(final boolean isPlaying) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                // Iterates the live HashSet, whose iterator is fail-fast: a listener that adds or
                // removes a playing listener inside its callback can make the next iterator.next()
                // throw ConcurrentModificationException. The same holds for every loop in this
                // class.
                for (Iterator<OnInnerVideoPlayingListener> iterator = mOnInnerVideoPlayingListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoPlayingListener listener = iterator.next();
                    listener.onVideoPlayingStatusChanged(isPlaying);
                }
            }
        });
    }

    /**
     * Status listeners receive the ePlayerStatus exactly as passed in; repeated statuses are not
     * filtered out.
     */
    Set<OnInnerVideoStatusListener> mOnInnerVideoStatusListener = new HashSet<OnInnerVideoStatusListener>();

    public interface OnInnerVideoStatusListener {
        public void onVideoStatusChanged(JMVDPlayerInfo.ePlayerStatus status);
    }

    public void addOnInnerVideoStatusListener(OnInnerVideoStatusListener listener) {
        mOnInnerVideoStatusListener.add(listener);
    }

    public void removeOnInnerVideoStatusListener(OnInnerVideoStatusListener listener) {
        mOnInnerVideoStatusListener.remove(listener);
    }

    /**
     * No check is made that status is non-null or differs from the last one; whatever the caller
     * passes is forwarded to each status listener.
     */
    public void notifyVideoStatusChange(final JMVDPlayerInfo.ePlayerStatus status) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoStatusListener> iterator = mOnInnerVideoStatusListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoStatusListener listener = iterator.next();
                    listener.onVideoStatusChanged(status);
                }
            }
        });

    }

    /**
     * Error listeners receive two ints; this class applies no interpretation to them.
     */
    Set<OnInnerVideoErrorListener> mOnInnerVideoErrorListener = new HashSet<OnInnerVideoErrorListener>();

    public interface OnInnerVideoErrorListener {
        public void onVideoError(int error, int isHttpStatusError);
    }

    public void addOnInnerVideoErrorListener(OnInnerVideoErrorListener listener) {
        mOnInnerVideoErrorListener.add(listener);
    }

    public void removeOnInnerVideoErrorListener(OnInnerVideoErrorListener listener) {
        mOnInnerVideoErrorListener.remove(listener);
    }

    /**
     * err1 reaches listeners as the error parameter and err2 as isHttpStatusError, in that order
     * and unchanged; for example notifyVideoError(5, 1) calls onVideoError(5, 1) on each listener.
     */
    public void notifyVideoError(final int err1, final int err2) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoErrorListener> iterator = mOnInnerVideoErrorListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoErrorListener listener = iterator.next();
                    listener.onVideoError(err1, err2);
                }
            }
        });
    }

    Set<OnInnerVideoInfoListener> mOnInnerVideoInfoListener = new HashSet<OnInnerVideoInfoListener>();

    public interface OnInnerVideoInfoListener {
        public void onVideoInfo(String videoInfo);
    }

    public void addOnInnerVideoInfoListener(OnInnerVideoInfoListener listener) {
        mOnInnerVideoInfoListener.add(listener);
    }

    public void removeOnInnerVideoInfoListener(OnInnerVideoInfoListener listener) {
        mOnInnerVideoInfoListener.remove(listener);
    }

    /**
     * The info string is forwarded as given, null included.
     */
    public void notifyVideoInfo(final String info) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoInfoListener> iterator = mOnInnerVideoInfoListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoInfoListener listener = iterator.next();
                    listener.onVideoInfo(info);
                }
            }
        });
    }

    /**
     * Size listeners get no arguments, so each must read the new size from elsewhere.
     */
    Set<OnInnerVideoSizeListener> mOnInnerVideoSizeListener = new HashSet<OnInnerVideoSizeListener>();

    public interface OnInnerVideoSizeListener {
        public void onVideoSizeChanged();
    }

    public void addOnInnerVideoSizeListener(OnInnerVideoSizeListener listener) {
        mOnInnerVideoSizeListener.add(listener);
    }

    public void removeOnInnerVideoSizeListener(OnInnerVideoSizeListener listener) {
        mOnInnerVideoSizeListener.remove(listener);
    }

    /**
     * Carries no data; it only signals that a size change happened.
     */
    public void notifyVideoSizeChange() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoSizeListener> iterator = mOnInnerVideoSizeListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoSizeListener listener = iterator.next();
                    listener.onVideoSizeChanged();
                }
            }
        });
    }

    /**
     * The notify method names its first value position while the callback names it progress; both
     * refer to the same value.
     */
    Set<OnInnerVideoPositionListener> mOnInnerVideoPositionListener = new HashSet<OnInnerVideoPositionListener>();

    public interface OnInnerVideoPositionListener {
        public void onPositionChanged(long progress, long duration);
    }

    public void addOnInnerVideoPositionListener(OnInnerVideoPositionListener listener) {
        mOnInnerVideoPositionListener.add(listener);
    }

    public void removeOnInnerVideoPositionListener(OnInnerVideoPositionListener listener) {
        mOnInnerVideoPositionListener.remove(listener);
    }

    /**
     * position and duration go to onPositionChanged in that order with no range check, so a
     * position beyond duration or a zero duration reaches listeners untouched.
     */
    public void notifyVideoPostionChanged(final long position, final long duration) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoPositionListener> iterator = mOnInnerVideoPositionListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoPositionListener listener = iterator.next();
                    listener.onPositionChanged(position, duration);
                }
            }
        });
    }

    Set<OnInnerVideoSeekListener> mOnInnerVideoSeekListener = new HashSet<OnInnerVideoSeekListener>();

    public interface OnInnerVideoSeekListener {
        public void onVideoSeekCompleted();
    }

    public void addOnInnerVideoSeekListener(OnInnerVideoSeekListener listener) {
        mOnInnerVideoSeekListener.add(listener);
    }

    public void removeOnInnerVideoSeekListener(OnInnerVideoSeekListener listener) {
        mOnInnerVideoSeekListener.remove(listener);
    }

    /**
     * Signals seek completion with no payload; it is separate from notifyManagerSeekTo, which goes
     * to the manager listener instead.
     */
    public void notifyVideoSeekCompleted() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoSeekListener> iterator = mOnInnerVideoSeekListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoSeekListener listener = iterator.next();
                    listener.onVideoSeekCompleted();
                }
            }
        });
    }

    /**
     * One set serves four callbacks, and each of the four notify methods below calls just one of
     * them, so a listener implements all four even if it needs only one.
     */
    Set<OnInnerVDBaseListener> mOnInnerVDBaseListener = new HashSet<OnInnerVDBaseListener>();

    public interface OnInnerVDBaseListener {
        public void onPMFullScreen();

        public void onResumeHolder();

        public void onHide();

        public void onReset();
    }

    public void addOnInnerVDBaseListener(OnInnerVDBaseListener listener) {
        mOnInnerVDBaseListener.add(listener);
    }

    public void removeOnInnerVDBaseListener(OnInnerVDBaseListener listener) {
        mOnInnerVDBaseListener.remove(listener);
    }

    /**
     * Like the other three VDBase notifiers, it walks the shared set but calls only onReset.
     */
    public void notifyVDBaseReset() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVDBaseListener> iterator = mOnInnerVDBaseListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVDBaseListener listener = iterator.next();
                    listener.onReset();
                }
            }
        });

    }

    public void notifyVDBaseHide() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVDBaseListener> iterator = mOnInnerVDBaseListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVDBaseListener listener = iterator.next();
                    listener.onHide();
                }
            }
        });

    }

    public void notifyVDBasePMFullScreen() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVDBaseListener> iterator = mOnInnerVDBaseListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVDBaseListener listener = iterator.next();
                    listener.onPMFullScreen();
                }
            }
        });

    }

    public void notifyVDBaseResumeHolder() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVDBaseListener> iterator = mOnInnerVDBaseListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVDBaseListener listener = iterator.next();
                    listener.onResumeHolder();
                }
            }
        });

    }

    /**
     * The add and remove methods for this set leave the word Inner out of their names.
     */
    Set<OnInnerScreenOrientationSwitchListener> mOnInnerScreenOrientationSwitchListener =
        new HashSet<OnInnerScreenOrientationSwitchListener>();

    public interface OnInnerScreenOrientationSwitchListener {
        public void onScreenOrientationSwitch(boolean isLandscape);
    }

    public void addOnScreenOrientationSwitchListener(OnInnerScreenOrientationSwitchListener listener) {
        mOnInnerScreenOrientationSwitchListener.add(listener);
    }

    public void removeOnScreenOrientationSwitchListener(OnInnerScreenOrientationSwitchListener listener) {
        mOnInnerScreenOrientationSwitchListener.remove(listener);
    }

    /**
     * isLandscape is captured per call and both values are forwarded; nothing here records the
     * current orientation.
     */
    public void notifyScreenOrientationSwitch(final boolean isLandscape) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerScreenOrientationSwitchListener> iterator =
                         mOnInnerScreenOrientationSwitchListener.iterator(); iterator.hasNext(); ) {
                    OnInnerScreenOrientationSwitchListener listener = iterator.next();
                    listener.onScreenOrientationSwitch(isLandscape);
                }
            }
        });
    }

    /**
     * Three notify methods share this set, for a single addition, a single removal and a full
     * clear.
     */
    Set<OnInnerVideoInfoListListener> mOnInnerVideoInfoListListener =
        new HashSet<OnInnerVideoInfoListListener>();

    public interface OnInnerVideoInfoListListener {
        public void onAdd(JMVDInfo info);

        public void onRemove(JMVDInfo info);

        public void onRemoveAll();
    }

    public void addOnInnerVideoInfoListListener(OnInnerVideoInfoListListener listener) {
        mOnInnerVideoInfoListListener.add(listener);
    }

    public void removeOnInnerVideoInfoListListener(OnInnerVideoInfoListListener listener) {
        mOnInnerVideoInfoListListener.remove(listener);
    }

    /**
     * The JMVDInfo reference itself is passed on, so listeners see any later changes its owner
     * makes to that object.
     */
    public void notifyAddVideoInfo(final JMVDInfo info) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoInfoListListener> iterator = mOnInnerVideoInfoListListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoInfoListListener listener = iterator.next();
                    listener.onAdd(info);
                }
            }
        });
    }

    public void notifyRemoveVideoInfo(final JMVDInfo info) {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoInfoListListener> iterator = mOnInnerVideoInfoListListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoInfoListListener listener = iterator.next();
                    listener.onRemove(info);
                }
            }
        });
    }

    /**
     * onRemoveAll takes no argument; listeners that keep their own copies must clear them.
     */
    public void notifyRemoveAllVideoInfo() {
        mHandler.a(new Runnable() {

            @Override
            public void run() {
                for (Iterator<OnInnerVideoInfoListListener> iterator = mOnInnerVideoInfoListListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoInfoListListener listener = iterator.next();
                    listener.onRemoveAll();
                }
            }
        });
    }

    /**
     * Unlike the other interfaces, this one has a single receiver held in
     * mOnInnerVideoManagerListener rather than a set.
     */
    public interface OnInnerVideoManagerListener {
        public void onResume();

        public void onPause();

        public void onReplay();

        public void onPlayNext();

        public void onSeekTo(long progress);

        public void onPlayContinue();
    }

    /**
     * Public single slot: setting a new listener replaces the old one instead of adding to it.
     */
    public OnInnerVideoManagerListener mOnInnerVideoManagerListener = null;

    /**
     * Passing null turns manager events off; any notifyManager Runnable that runs afterwards finds
     * null and does nothing.
     */
    public void setOnInnerVideoManagerListener(OnInnerVideoManagerListener listener) {
        mOnInnerVideoManagerListener = listener;
    }

    public void notifyManagerResume() {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the Runnable runs, not when notifyManagerResume is
                // called, so a listener set or cleared in between decides whether the event is
                // delivered; the same holds for every notifyManager method here.
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onResume();
                }
            }
        });
    }

    public void notifyManagerPause() {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onPause();
                }
            }
        });
    }

    public void notifyManagerReplay() {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onReplay();
                }
            }
        });
    }

    public void notifyManagerPlayNext() {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onPlayNext();
                }
            }
        });
    }

    /**
     * progress is captured and passed to onSeekTo unchanged; no clamping to a duration is done
     * here.
     */
    public void notifyManagerSeekTo(final long progress) {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onSeekTo(progress);
                }
            }
        });
    }

    public void notifyManagerPlayWithContinue() {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                if (mOnInnerVideoManagerListener != null) {
                    mOnInnerVideoManagerListener.onPlayContinue();
                }
            }
        });
    }

    Set<OnInnerVideoLoadingViewListener> mOnInnerVideoLoadingViewListener =
        new HashSet<OnInnerVideoLoadingViewListener>();

    public interface OnInnerVideoLoadingViewListener {
        public void onShowLoading(boolean isShow);
    }

    public void addOnInnerVideoLoadingViewListener(OnInnerVideoLoadingViewListener listener) {
        mOnInnerVideoLoadingViewListener.add(listener);
    }

    public void removeOnInnerVideoLoadingViewListener(OnInnerVideoLoadingViewListener listener) {
        mOnInnerVideoLoadingViewListener.remove(listener);
    }

    /**
     * true and false both go to the same onShowLoading callback, and repeated equal values are not
     * filtered.
     */
    public void notifyShowLoadingView(final boolean isShow) {
        mHandler.a(new Runnable() {
            @Override
            public void run() {
                for (Iterator<OnInnerVideoLoadingViewListener> iterator = mOnInnerVideoLoadingViewListener.iterator();
                    iterator.hasNext(); ) {
                    OnInnerVideoLoadingViewListener listener = iterator.next();
                    listener.onShowLoading(isShow);
                }
            }
        });
    }

    /**
     * 释放资源时需要清空所有listener
     */
    public void clearAll() {
        // Clearing does not cancel Runnables already handed to mHandler; those run against the
        // emptied sets and reach no listener.
        mOnInnerVideoPlayingListener.clear();
        mOnInnerVideoStatusListener.clear();
        mOnInnerVideoErrorListener.clear();
        mOnInnerVideoInfoListener.clear();
        mOnInnerVideoSizeListener.clear();
        mOnInnerVideoPositionListener.clear();
        mOnInnerVideoSeekListener.clear();
        mOnInnerVDBaseListener.clear();
        mOnInnerScreenOrientationSwitchListener.clear();
        mOnInnerVideoInfoListListener.clear();
        // The manager slot is nulled rather than cleared, and any pending manager Runnable then
        // skips through its null check.
        mOnInnerVideoManagerListener = null;
        mOnInnerVideoLoadingViewListener.clear();
        // The instance stays usable afterwards: getInstance still returns the same object and new
        // listeners can be added.
        mIsPlaying = false;
    }

    /**
     * Holder class whose static field is initialized once, when the class is first used, and only
     * getInstance uses it.
     */
    private static class JMVDEventCenterInstance {
        /**
         * The only instance reachable through getInstance; nothing reassigns it.
         */
        private static JMVDEventCenter instance = new JMVDEventCenter();
    }
}
