package com.jm.android.collect;

import com.jm.android.deviceinfo.DeviceInfoListener;

/**
 * Receives the collected device values, as DeviceInfoListener does.
 */
public interface CollectListener extends DeviceInfoListener {
}
