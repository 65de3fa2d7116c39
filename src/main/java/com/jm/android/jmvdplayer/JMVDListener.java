/*
 * Keeps one process-wide registry of video player callbacks, with one set per event kind:
 * completed, prepared, start, resume, pause, stop, error and position changed. Listeners are held
 * only through weak references, and a listener already collected is skipped when notifying. Each
 * notify method reads the current video info from JMVDInfoList for every live listener and passes
 * it on with any event arguments. Callbacks run on the calling thread while the set is being
 * iterated, so a callback that adds or removes a listener of the same kind makes the HashSet
 * iterator throw ConcurrentModificationException.
 */
package com.jm.android.jmvdplayer;

import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDInfoList;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class JMVDListener {

    /**
     * WeakReference keeps Object identity equality, so each add puts a new, distinct entry into
     * the set. Registering the same listener twice therefore stores two entries and it is notified
     * twice; HashSet order also makes the notification order unspecified.
     */
    private HashSet<WeakReference<OnVDVideoCompletedListener>> mOnVDVideoCompletedListener = new HashSet<WeakReference<OnVDVideoCompletedListener>>();
    private HashSet<WeakReference<OnVDVideoPreparedListener>> mOnVDVideoPreparedListener = new HashSet<WeakReference<OnVDVideoPreparedListener>>();
    private HashSet<WeakReference<OnVDVideoStartListener>> mOnVDVideoStartListener = new HashSet<WeakReference<OnVDVideoStartListener>>();
    private HashSet<WeakReference<OnVDVideoResumeListener>> mOnVDVideoResumeListener = new HashSet<WeakReference<OnVDVideoResumeListener>>();
    private HashSet<WeakReference<OnVDVideoPauseListener>> mOnVDVideoPauseListener = new HashSet<WeakReference<OnVDVideoPauseListener>>();
    private HashSet<WeakReference<OnVDVideoStopListener>> mOnVDVideoStopListener = new HashSet<WeakReference<OnVDVideoStopListener>>();
    private HashSet<WeakReference<OnVDVideoErrorListener>> mOnVDVideoErrorListener = new HashSet<WeakReference<OnVDVideoErrorListener>>();
    private HashSet<WeakReference<OnVDVideoPositionChangedListener>> mOnVDVideoPositionListener = new HashSet<WeakReference<OnVDVideoPositionChangedListener>>();

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization runs once, so exactly one instance is created.
     */
    private static class JMVDListenerINSTANCE {
        private static JMVDListener instance = new JMVDListener();
    }

    public static JMVDListener getInstance() {
        return JMVDListenerINSTANCE.instance;
    }


    /**
     * Empties all eight sets, removing every registration of every kind.
     */
    public void clear() {
        mOnVDVideoCompletedListener.clear();
        mOnVDVideoPreparedListener.clear();
        mOnVDVideoPauseListener.clear();
        mOnVDVideoResumeListener.clear();
        mOnVDVideoErrorListener.clear();
        mOnVDVideoStartListener.clear();
        mOnVDVideoStopListener.clear();
        mOnVDVideoPositionListener.clear();
    }

    public static interface OnVDVideoCompletedListener {
        public void onVideoCompleted(JMVDInfo info);
    }

    public static interface OnVDVideoPreparedListener {
        public void onVideoPrepared(JMVDInfo info);
    }

    public static interface OnVDVideoStartListener {
        public void onVideoStart(JMVDInfo info);
    }

    public static interface OnVDVideoResumeListener {
        public void onVideoResume(JMVDInfo info);
    }

    public static interface OnVDVideoPauseListener {
        public void onVideoPause(JMVDInfo info);
    }

    public static interface OnVDVideoStopListener {
        public void onVideoStop(JMVDInfo info);
    }

    public static interface OnVDVideoErrorListener {
        /**
         * The two ints are the values passed to notifyVDVideoError, forwarded unchanged.
         */
        public void onVideoError(JMVDInfo info, int MPPErrorType, int MPPErrorExtend2);
    }

    public static interface OnVDVideoPositionChangedListener {
        public void onPositionChanged(JMVDInfo info, long position);
    }

    /**
     * Null is ignored. Only a weak reference is stored, so the caller must keep its own strong
     * reference or the listener can be collected and stop receiving events.
     */
    public void addOnVDVideoCompletedListener(OnVDVideoCompletedListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoCompletedListener> ref = new WeakReference<OnVDVideoCompletedListener>(l);
        mOnVDVideoCompletedListener.add(ref);

    }

    /**
     * Matching is by identity of the referent, and every entry wrapping l is removed. Entries
     * whose referent was already collected return null from get(), never match a non-null l, and
     * stay in the set.
     */
    public void removeOnVDVideoCompletedListener(OnVDVideoCompletedListener l) {
        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoCompletedListener>> iterator = mOnVDVideoCompletedListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * The reference is read twice, and the second read can be null if collection happens in
     * between, which is why the listener is checked again before the call.
     */
    public void notifyVDVideoCompleted() {
        for (WeakReference<OnVDVideoCompletedListener> ref : mOnVDVideoCompletedListener) {
            if (ref.get() != null) {
                OnVDVideoCompletedListener listener = ref.get();
                // The info is fetched per listener, so each callback sees whatever item
                // JMVDInfoList reports as current at that moment.
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoCompleted(info);
                }
            }
        }
    }

    /**
     * Same weak-reference registration as for completion listeners, with null ignored.
     */
    public void addOnVDVideoPreparedListener(OnVDVideoPreparedListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoPreparedListener> ref = new WeakReference<OnVDVideoPreparedListener>(l);
        mOnVDVideoPreparedListener.add(ref);
    }

    /**
     * Removes every entry whose referent is l, by identity.
     */
    public void removeOnVDVideoPreparedListener(OnVDVideoPreparedListener l) {
        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoPreparedListener>> iterator = mOnVDVideoPreparedListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Same traversal as notifyVDVideoCompleted, calling onVideoPrepared with the current info.
     */
    public void notifyVDVideoPrepared() {
        for (WeakReference<OnVDVideoPreparedListener> ref : mOnVDVideoPreparedListener) {
            if (ref.get() != null) {
                OnVDVideoPreparedListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoPrepared(info);
                }
            }
        }
    }

    /**
     * Weak registration for start events; a duplicate add creates a second entry.
     */
    public void addOnVDVideoStartListener(OnVDVideoStartListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoStartListener> ref = new WeakReference<OnVDVideoStartListener>(l);
        mOnVDVideoStartListener.add(ref);
    }

    /**
     * Identity-based removal of all entries for l.
     */
    public void removeOnVDVideoStartListener(OnVDVideoStartListener l) {
        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoStartListener>> iterator = mOnVDVideoStartListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Notifies each live start listener with the current info.
     */
    public void notifyVDVideoStart() {
        for (WeakReference<OnVDVideoStartListener> ref : mOnVDVideoStartListener) {
            if (ref.get() != null) {
                OnVDVideoStartListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoStart(info);
                }
            }
        }
    }

    /**
     * Weak registration for resume events; null is ignored.
     */
    public void addOnVDVideoResumeListener(OnVDVideoResumeListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoResumeListener> ref = new WeakReference<OnVDVideoResumeListener>(l);
        mOnVDVideoResumeListener.add(ref);
    }

    /**
     * Identity-based removal; entries already cleared by collection are left in place.
     */
    public void removeOnVDVideoResumeListener(OnVDVideoResumeListener l) {
        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoResumeListener>> iterator = mOnVDVideoResumeListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Notifies each live resume listener with the current info.
     */
    public void notifyVDVideoResume() {
        for (WeakReference<OnVDVideoResumeListener> ref : mOnVDVideoResumeListener) {
            if (ref.get() != null) {
                OnVDVideoResumeListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoResume(info);
                }
            }
        }
    }

    /**
     * Weak registration for pause events; null is ignored.
     */
    public void addOnVDVideoPauseListener(OnVDVideoPauseListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoPauseListener> ref = new WeakReference<OnVDVideoPauseListener>(l);
        mOnVDVideoPauseListener.add(ref);
    }

    /**
     * Identity-based removal of all entries for l.
     */
    public void removeOnVDVideoPauseListener(OnVDVideoPauseListener l) {
        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoPauseListener>> iterator = mOnVDVideoPauseListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Notifies each live pause listener with the current info.
     */
    public void notifyVDVideoPause() {
        for (WeakReference<OnVDVideoPauseListener> ref : mOnVDVideoPauseListener) {
            if (ref.get() != null) {
                OnVDVideoPauseListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoPause(info);
                }
            }
        }
    }

    /**
     * Weak registration for stop events; null is ignored.
     */
    public void addOnVDVideoStopListener(OnVDVideoStopListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoStopListener> ref = new WeakReference<OnVDVideoStopListener>(l);
        mOnVDVideoStopListener.add(ref);
    }

    /**
     * Identity-based removal of all entries for l.
     */
    public void removeOnVDVideoStopListener(OnVDVideoStopListener l) {

        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoStopListener>> iterator = mOnVDVideoStopListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Same traversal as the other notify methods, written with an explicit iterator instead of a
     * for-each loop.
     */
    public void notifyVDVideoStop() {
        Iterator<WeakReference<OnVDVideoStopListener>> iterator = mOnVDVideoStopListener.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                WeakReference<OnVDVideoStopListener> ref = iterator.next();
                if (ref.get() != null) {
                    OnVDVideoStopListener listener = ref.get();
                    JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                    if (listener != null) {
                        listener.onVideoStop(info);
                    }
                }
            }
        }
    }

    /**
     * Weak registration for error events; null is ignored.
     */
    public void addOnVDVideoErrorListener(OnVDVideoErrorListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoErrorListener> ref = new WeakReference<OnVDVideoErrorListener>(l);
        mOnVDVideoErrorListener.add(ref);
    }

    /**
     * Identity-based removal of all entries for l.
     */
    public void removeOnVDVideoErrorListener(OnVDVideoErrorListener l) {

        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoErrorListener>> iterator = mOnVDVideoErrorListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * Both ints are passed through unchanged as the listener's MPPErrorType and MPPErrorExtend2,
     * together with the current info.
     */
    public void notifyVDVideoError(int ksErrType, int ksErrExtend2) {
        for (WeakReference<OnVDVideoErrorListener> ref : mOnVDVideoErrorListener) {
            if (ref.get() != null) {
                OnVDVideoErrorListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onVideoError(info, ksErrType, ksErrExtend2);
                }
            }
        }
    }

    /**
     * Weak registration for position changes, stored in mOnVDVideoPositionListener.
     */
    public void addOnVDVideoPositionListener(OnVDVideoPositionChangedListener l) {
        if (null == l) {
            return;
        }
        WeakReference<OnVDVideoPositionChangedListener> ref = new WeakReference<OnVDVideoPositionChangedListener>(l);
        mOnVDVideoPositionListener.add(ref);
    }

    /**
     * Identity-based removal of all entries for l.
     */
    public void removeOnVDVideoPositionListener(OnVDVideoPositionChangedListener l) {

        if (null == l) {
            return;
        }
        Iterator<WeakReference<OnVDVideoPositionChangedListener>> iterator = mOnVDVideoPositionListener.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == l) {
                iterator.remove();
            }
        }
    }

    /**
     * The position is passed through unchanged, with no unit conversion, to every live listener
     * along with the current info.
     */
    public void notifyVideoPostionChanged(long position) {
        for (WeakReference<OnVDVideoPositionChangedListener> ref : mOnVDVideoPositionListener) {
            if (ref.get() != null) {
                OnVDVideoPositionChangedListener listener = ref.get();
                JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
                if (listener != null) {
                    listener.onPositionChanged(info, position);
                }
            }
        }
    }
}
