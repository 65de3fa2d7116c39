/*
 * Records this device's details: doWork gathers the model, resolution, app version, system
 * version, carrier and a formatted current time from DeviceUtils. It pairs them with the static
 * WatcherManager.watchId and uid and inserts the entity through the shared database. The row is
 * keyed by watchId, so WatcherManager.start must set it before this runs.
 */
package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.model.entity.DeviceInfoEntity;
import com.jm.android.watcher.utils.DeviceUtils;

/**
 * 记录手机详情
 */
public class DeviceInfoTask extends BaseTask {

    public Context context;

    public DeviceInfoTask(Context context1) {
        context = context1;
    }

    @Override
    void doWork() {
        String device = DeviceUtils.getDeviceModel();
        String resolution = DeviceUtils.getResolution(context);
        String appVersion = DeviceUtils.getAppVersion(context);
        String systemVerson = DeviceUtils.getSystemVersion();
        String carrier = DeviceUtils.getCarrier(context);
        String time = DeviceUtils.formatTime(System.currentTimeMillis());
        DeviceInfoEntity entity = new DeviceInfoEntity(WatcherManager.watchId, WatcherManager.uid, device, systemVerson, appVersion, resolution, carrier, time);
        WatcherManager.getInstance().getDatabase().insertEntity(entity);
    }
}
