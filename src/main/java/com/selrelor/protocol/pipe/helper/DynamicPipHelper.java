/*
 * Fans one DynamicPip notification out to many listeners. The single instance, built when the
 * class initialises, registers an anonymous DynamicPip with PipeManager. Each notifyDynamic call
 * on that broadcaster is passed to every listener then in mPipes. Listeners join with register and
 * leave with unregister, keyed by a tag object, and reset drops them all.
 */
package com.selrelor.protocol.pipe.helper;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DynamicPipHelper {
    public final String TAG = "DynamicPipHelper";
    public final String TAG2 = "#SSL";

    public static final DynamicPipHelper helper = new DynamicPipHelper();
    /**
     * 全部实时信息接口的监听器
     */
    private volatile Map<Object, DynamicPip> mPipes = new ConcurrentHashMap<>();

    private DynamicPipHelper() {

        PipeManager.register(DynamicPip.class, new DynamicPip() {

            @Override
            public void notifyDynamic(JSONObject obj) {
                // ConcurrentHashMap iteration is weakly consistent, so listeners added or removed
                // during a broadcast may or may not be called, and no
                // ConcurrentModificationException is thrown.
                if (!mPipes.isEmpty()) {
                    Set<Map.Entry<Object, DynamicPip>> entries = mPipes.entrySet();
                    DynamicPip pip;
                    for (Map.Entry entry : entries) {
                        pip = (DynamicPip) entry.getValue();
                        if (pip != null) {
                            pip.notifyDynamic(obj);
                        }
                    }
                }
            }
        });
    }

    public static DynamicPipHelper getHelper() {
        return helper;
    }

    /**
     * 注册实时信息接口的监听器
     *
     * @param tag  唯一标识注册类的类
     * @param pipe 实时信息接口监听器
     */
    public <T extends DynamicPip> void register(Object tag, T pipe) {
        // A null tag fails here at getClass, before the map is touched.
        LogManager.getInstance().logDebug(TAG + TAG2, String.format("|||==>>  register([tag, pipe]):%s \n", "注册动态接口监听器，tag：" + tag.getClass().getSimpleName()));
        // An existing tag keeps its first listener, so a second register with the same tag is
        // ignored.
        if (!mPipes.containsKey(tag)) {
            mPipes.put(tag, pipe);
        }
    }

    /**
     * 注销实时信息接口的监听器
     *
     * @param tag 注册类的类
     */
    public void unregister(Object tag) {
        LogManager.getInstance().logDebug(TAG + TAG2, String.format("|||==>>  unregister([tag]):%s \n", "注销动态接口监听器"));
        if (mPipes.containsKey(tag)) {
            mPipes.remove(tag);
        }
    }

    public void reset() {
        // Swaps in a new empty map instead of clearing the old one. The broadcaster reads the
        // volatile field on each call, so it sees the new map.
        mPipes = new ConcurrentHashMap<>();
    }

}
