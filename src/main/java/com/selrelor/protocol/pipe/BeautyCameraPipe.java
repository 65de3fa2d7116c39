/*
 * Pipe contract for checking a license and opening the beauty camera from a Context.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;

public interface BeautyCameraPipe extends Pipe {
    void checkLicense(Context context);
    void startBeautyCamera(Context context);
}
