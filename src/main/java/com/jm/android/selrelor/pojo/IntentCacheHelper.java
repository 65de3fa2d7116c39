/*
 * Holds one shared object and one shared list in a single process-wide instance so callers can
 * hand values to each other; values stay until recycle clears both.
 */
package com.jm.android.selrelor.pojo;

import android.util.Log;

import java.util.List;

public class IntentCacheHelper<T> {

    private static final String TAG = IntentCacheHelper.class.getSimpleName();

    /**
     * One instance serves every type argument, so getters must be read with the same type the
     * setters used.
     */
    private static IntentCacheHelper<?> mInstance;

    private T t;
    private List<T> mArray;

    /**
     * 获取共享的单例
     * 
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> IntentCacheHelper<T> getInstance(Class<T> type) {

        if (mInstance == null) {

            mInstance = new IntentCacheHelper<>();
        }

        // The unchecked cast only relabels the shared instance; a mismatched type surfaces later
        // as a ClassCastException at the caller.
        return (IntentCacheHelper<T>) mInstance;
    }

    public void setObject(T t) {
        Log.d(TAG, "setObject: t=" + t);
        this.t = t;
    }

    public T getObject() {
        Log.d(TAG, "getObject: t=" + t);
        return t;
    }

    public void setArray(List<T> array) {
        Log.d(TAG, "setArray: array=" + array + ", mArray=" + this.mArray);
        // Passing the list already held only logs; any other value, including null, replaces it.
        if (array != null && this.mArray == array) {
            Log.d(TAG, "setArray: the same array");
        } else {
            this.mArray = array;
        }
    }

    public List<T> getArray() {
        Log.d(TAG, "getArray: mArray=" + mArray);
        return mArray;
    }

    /**
     * Clears both the object and the list; the shared instance itself is kept.
     */
    public void recycle() {
        Log.d(TAG, "recycle: ");
        t = null;
        mArray = null;
    }
}
