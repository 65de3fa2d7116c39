package com.jm.android.jmav.util;

import com.jm.android.selrelor.baselib.tools.DeviceInfo;

/**
 * Exposes DeviceInfo's ROM flags under this package; adds no members.
 */
public class DeviceRom extends DeviceInfo {
}
