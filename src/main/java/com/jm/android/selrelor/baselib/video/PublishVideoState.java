/*
 * Static, process-wide record of a single publish's status, progress and entity; reset() restores
 * status 1, progress 0 and no entity.
 */
package com.jm.android.selrelor.baselib.video;

public class PublishVideoState {

    public static int status = 1;
    public static int progress = 0;
    public static PublishVideoEntity publishEntity;

    public static void reset() {

        status = 1;
        progress = 0;
        publishEntity = null;
    }
}
