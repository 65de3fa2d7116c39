/*
 * Maps an engine type string to a PlayerControl: "tx" returns a new JavContext built from the
 * context, and any other value returns null.
 */
package com.jm.android.jmav.core.factory;

import android.content.Context;

import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.control.PlayerControl;

/**
 * 引擎工厂类
 */
public abstract class EngineFactory {
    /**
     * 根据策略类型来获取对应的策略引擎类实例
     *
     * @param type 策略引擎类型
     * @return 策略引擎类实例
     */



    public static PlayerControl create(Context context,String type) {
        PlayerControl iControl = null;
        // A null type throws NullPointerException here, because a switch on a String calls its
        // hashCode.
        switch (type) {
            case "tx":
                iControl = new JavContext(context);
                break;


            default:
        }
        return iControl;
    }


}
