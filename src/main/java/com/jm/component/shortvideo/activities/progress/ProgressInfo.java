/*
 * Pairs a progress value with an error code; the constructor takes the error code first.
 */
package com.jm.component.shortvideo.activities.progress;

public class ProgressInfo {
    public int progress;
    public int errorCode;
    public ProgressInfo(int errorType, int progress) {
        this.progress = progress;
        this.errorCode = errorType;
    }
}
