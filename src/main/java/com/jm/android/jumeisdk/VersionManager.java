/*
 * Builds a readable report of component versions by loading each listed class by name and reading
 * its public VERSION field by reflection. The instance is created lazily behind a lock, and
 * describeVersions keeps no state between calls. A class that is absent or lacks the field prints
 * a stack trace and is left out, so the report lists only components present at runtime.
 */
package com.jm.android.jumeisdk;

import java.lang.reflect.Field;
import java.text.MessageFormat;

//获取所有组件的版本号
public class VersionManager {
    private static VersionManager instance = null;

    private final String prefix = "JM";
    private final String suffix = "Version";
    private final String versionFieldName = "VERSION";
    /**
     * A name whose class is not on the classpath makes Class.forName throw, which the outer catch
     * absorbs.
     */
    private final String[] versionClasses = {
            "com.jm.android.jmpush.JMPushVersion",
            "com.selrelor.h5.container.JMH5ContainerVersion",
            "com.jm.android.owl.core.JMOAMVersion",
            "com.jm.android.jumeisdk.JMSDKVersion",
            "com.jm.android.jmconnection.JMConnectionVersion",
            "com.jm.android.jmnetworkprobe.JMNetworkProbeVersion",
            "com.jm.android.jmdynamic.JMDynamicVersion",
            "com.jm.android.jmconfigserver.JMACSVersion",
            "com.jm.android.jumeisdk.base.JMBaseVersion",
            "com.jm.android.eagleeye.JMEagleEyeOwlVersion",
            "com.jm.android.signature.sdk.JMDeviceIDVersion",
    };

    private VersionManager() {
    }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    public String describeVersions() {
        // Placeholders take the component name, the field name and the version text, in that
        // order.
        String versionFormat = "当前 {0} 组件的 {1} 是：{2} \n";

        StringBuilder sb = new StringBuilder();
        for(String jmVersionClass : versionClasses) {
            try {
                Class cls = Class.forName(jmVersionClass);
                // getField sees only public fields; a missing one throws NoSuchFieldException into
                // the outer catch.
                Field field = cls.getField(versionFieldName);
                String fileName = field.getName();
                String version = null;
                try {
                    // A static field ignores the receiver, so passing the Class works; if the read
                    // fails, version stays null and MessageFormat prints it as null.
                    version = String.valueOf(field.get(cls));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Removes every JM and Version from the simple name, so JMEagleEyeOwlVersion
                // becomes EagleEyeOwl.
                String componentName = cls.getSimpleName().replaceAll("JM", "").replaceAll("Version", "");

                sb.append(MessageFormat.format(versionFormat, componentName, fileName, version));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }
}
