/*
 * Process-wide playlist of JMVDInfo entries plus a current index, reached through getInstance.
 * Callers add and remove entries, read the entry at mIndex with getCurrInfo, and update play
 * positions or read addresses by index. Some read paths answer a bad index with a blank JMVDInfo
 * or an empty string instead of an exception.
 */
package com.jm.android.jmvdplayer.data;

import android.util.Log;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class JMVDInfoList {

    private static final String TAG = "JMVDInfoList";

    private LinkedList<JMVDInfo> mInfoList = new LinkedList<JMVDInfo>();
    /**
     * Index of the current entry; in this class only init changes it, setting it back to 0.
     */
    public int mIndex = 0;

    //Singleton, lazy initialize
    private static class JMVDInfoListINSTANCE {
        /**
         * Holder idiom: the single instance is built the first time getInstance loads this nested
         * class.
         */
        private static JMVDInfoList instance = new JMVDInfoList();
    }

    public static JMVDInfoList getInstance() {
        return JMVDInfoListINSTANCE.instance;
    }

    /**
     * Swaps in a fresh list and resets the index, whereas removeAll clears entries but leaves
     * mIndex unchanged.
     */
    public void init() {
        mInfoList = new LinkedList<JMVDInfo>();
        mIndex = 0;
    }

    public void add(JMVDInfo info) {
        if (info != null) {
            // JMVDInfo does not override equals, so this skips only the same object added twice,
            // not a separate copy with equal fields.
            if (!mInfoList.contains(info)) {
                mInfoList.add(info);
            }
        }
    }

    public void remove(JMVDInfo info) {
        if (info != null) {
            try {
                mInfoList.remove(info);
            } catch (NoSuchElementException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public void remove(int index) {
        if (index >= 0) {
            try {
                mInfoList.remove(index);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public void removeAll() {
        if (!mInfoList.isEmpty()) {
            mInfoList.clear();
        }
    }

    public JMVDInfo getCurrInfo() {
        // For an empty list, a negative index or one that get rejects, the caller receives a new
        // blank JMVDInfo rather than null.
        if (mIndex >= 0 && mInfoList.size() != 0 && mInfoList.size() >= mIndex) {
            try {
                return mInfoList.get(mIndex);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return new JMVDInfo();
            }
        } else {
            return new JMVDInfo();
        }
    }

    public int getListSize() {
        return mInfoList == null || mInfoList.size() == 0 ? 0 : mInfoList.size();
    }

    /**
     * index must lie within the list, since get throws otherwise.
     */
    public void setPosition(int index, long position) {
        mInfoList.get(index).mPosition = position;
    }

    /**
     * A negative index yields an empty string; an index past the end throws from get.
     */
    public String getUrlWithLocation(int index) {
        if (index < 0) {
            return "";
        } else {
            JMVDInfo info = mInfoList.get(index);
            return info == null ? "" : info.mUrl;
        }
    }
}
