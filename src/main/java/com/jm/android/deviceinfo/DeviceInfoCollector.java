/*
 * Merges the results of two kinds of collectors into one map. start creates each registered async
 * collector by reflection and passes it the shared Handler. Each collector posts one message,
 * which CollectHandlerCallback stores before calling onCollectorFinished. When the count reaches
 * the number of registered classes, collectAll runs the synchronous collectors. The async values
 * are then laid over those results, and the listener receives the merged map.
 */
package com.jm.android.deviceinfo;

import android.content.Context;
import android.os.Handler;

import com.jm.android.deviceinfo.base.BaseCollector;
import com.jm.android.deviceinfo.base.HandlerCollector;
import com.jm.android.device.BatteryCollector;
import com.jm.android.device.BluetoothCollector;
import com.jm.android.device.BuildInfoCollector;
import com.jm.android.device.CpuCollector;
import com.jm.android.device.LocaleCollector;
import com.jm.android.device.LocationCollector;
import com.jm.android.device.MemoryCollector;
import com.jm.android.deviceinfo.collector.MiscInfoCollector;
import com.jm.android.device.NetworkInfoProvider;
import com.jm.android.device.ScreenInfoProvider;
import com.jm.android.device.SensorCollector;
import com.jm.android.device.TimeInfoProvider;
import com.jm.android.collect.provider.TelephonyInfoCollector;

import java.util.HashMap;
import java.util.HashSet;

public class DeviceInfoCollector {
    private DeviceInfoListener listener;
    /**
     * Kept for the final collectAll call, which runs on the thread handling the last async
     * message.
     */
    private Context context;
    /*
    * 异步采集项目得到的数据将会存在其中
    * */
    HashMap<String , String> collectedValues = new HashMap<>();

    /*
     * 开始采集,会从collectorClasses将所有的异步采集项目逐一启动
     * 所有异步项目完成后，会将其结果与同步采集的数据一起交给listener
     *
     * */
    public void start(Context context, DeviceInfoListener listener) {
        this.listener = listener;
        this.context = context;
        // Resetting the count lets an instance be started again. collectedValues is not cleared,
        // so values from an earlier run stay until they are overwritten.
        finishedCount = 0;




        //此循环，先启动异步的采集项目
        for (Class collectorClass : CollectorRegistry.collectorClasses) {
            try {
                //创建对应的采集Task
                HandlerCollector task = (HandlerCollector) collectorClass.newInstance();
                //并将采集的结果，投递到handler
                task.startCollect(context, handler);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 同步执行所有同步采集项目
    * */
    public static HashMap<String, String> collectAll(Context context) {

        HashMap<String, String> infoData = new HashMap<>();

        // These collectors are shared static instances. HashSet iteration order is unspecified, so
        // when two collectors put the same key, which value survives is not fixed.
        for (BaseCollector collector : CollectorInstances.collectorInstances) {
            // putAll rejects null, and HandlerCollector.collect returns null. Only collectors that
            // return a map belong in this set.
            HashMap<String, String> collect1 = collector.collect(context);
            infoData.putAll(collect1);
        }

        return infoData;
    }


    private int finishedCount = 0;

    /**
     * synchronized guards the counter and the final merge. The check uses ==, so the listener
     * fires once, when the last expected message arrives.
     */
    final synchronized void onCollectorFinished() {
        finishedCount++;
        if (finishedCount == CollectorRegistry.collectorClasses.size()) {
            HashMap<String, String> dc = collectAll(context);
            // Async values are added last, so they override any synchronous value with the same
            // key.
            dc.putAll(collectedValues);
            if (listener != null) {
                listener.onCollect(dc);
            }
        }
    }

    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that constructs the
     * DeviceInfoCollector. That thread must have a Looper.
     */
    private Handler handler = new Handler(new CollectHandlerCallback(DeviceInfoCollector.this));

    //需要采集异步信息的采集Task，将会注册到集合里
    private static class CollectorRegistry {
        /**
         * Holds classes rather than instances, so each start creates fresh collector objects. Its
         * size is the number of messages onCollectorFinished waits for.
         */
        static final HashSet<Class> collectorClasses = new HashSet<>();

        static {
            collectorClasses.add(SensorCollector.class);
            collectorClasses.add(BatteryCollector.class);
        }
    }

    private static class CollectorInstances {
        static final HashSet<BaseCollector> collectorInstances = new HashSet<>();

        static {
            collectorInstances.add(new BluetoothCollector());
            collectorInstances.add(new BuildInfoCollector());
            collectorInstances.add(new CpuCollector());
            collectorInstances.add(new LocaleCollector());
            collectorInstances.add(new LocationCollector());
            collectorInstances.add(new MemoryCollector());
            collectorInstances.add(new NetworkInfoProvider());
            collectorInstances.add(new MiscInfoCollector());
            collectorInstances.add(new ScreenInfoProvider());
            collectorInstances.add(new TelephonyInfoCollector());
            collectorInstances.add(new TimeInfoProvider());
        }
    }
}
