/*
 * Keeps one pasted command string: save stores it only when check accepts it, load reads it back,
 * and clear sets it to null. Each method fetches its holder object through g.a.a and skips the
 * write, or returns null, when that yields null.
 */
package com.jm.android.selrelor.baselib.parceler;

import android.text.TextUtils;

import com.haoge.easyandroid.easy.g;
import com.haoge.easyandroid.easy.k;
import com.haoge.easyandroid.easy.l;

/**
 * Local jm command. local save/get/clear <br>
 */
@k(a = "local_jm_command")
public class LocalJMCommand extends l {

    @k(a = "")
    String command;

    /**
     * 检测输入的是否恰巧是jm command，通过一些肤浅的检测
     *
     * @param cm the cm
     * @return the boolean
     */
    public static boolean check(String cm) {
        // Null or empty input returns false before startsWith runs, so callers may pass null;
        // "videoReturnFree$origin=pasteboard&x=1" passes, while the same text with a leading space
        // fails.
        return !TextUtils.isEmpty(cm) && cm.startsWith("videoReturnFree$origin=pasteboard");
    }

    /**
     * 保存动作
     *
     * @param cm the cm
     */
    public static void save(String cm) {
        // Input that fails check is dropped silently, so any value saved earlier is left in place.
        if (check(cm)) {
            LocalJMCommand localJMCommand = g.a.a(LocalJMCommand.class);
            if (localJMCommand != null) {
                localJMCommand.command = cm;
                localJMCommand.apply();
            }
        }
    }

    /**
     * 获取本地存储的信息
     *
     * @return the string
     */
    public static String load() {
        LocalJMCommand localJMCommand = g.a.a(LocalJMCommand.class);
        return localJMCommand != null ? localJMCommand.command : null;
    }

    /**
     * 清理缓存
     */
    public static void clear() {
        LocalJMCommand localJMCommand = g.a.a(LocalJMCommand.class);
        if (localJMCommand != null) {
            // Clearing writes null rather than an empty string, the same value load returns when
            // no holder object is available.
            localJMCommand.command = null;
            localJMCommand.apply();
        }
    }
}
