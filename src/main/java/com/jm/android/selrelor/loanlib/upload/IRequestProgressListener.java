/*
 * Reports request progress as a current amount against a maximum, both as longs.
 */
package com.jm.android.selrelor.loanlib.upload;

public interface IRequestProgressListener {
    void onProgress(long progress, long maxprogress);
}
