/*
 * Chooses and toggles one of two ANR capture mechanisms: the ANRWatchDog probe thread or an
 * ANRFileObserver on /data/anr/traces.txt. initAnrCatcher must run first to set context and the
 * useWatchDog choice. updateCatchAnrState then starts or stops the chosen mechanism, and
 * isCatching keeps start and stop from acting twice.
 */
package com.jm.android.owl.core.anr;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;

import java.io.File;

public class AnrUtils {
    public static ANRFileObserver observer;
    public static Context context;
    public static boolean useWatchDog = true;
    /**
     * True while a mechanism is taken to be running; stop acts only when it is set, and start acts
     * only when it is clear.
     */
    public static boolean isCatching = false;

    public static void startAnrCapture(Context context) {

    }

    public static void startWatchDog() {
        ANRWatchDog.init(context);
        ANRWatchDog.startWatch();
    }

    /***
     * param useWatchDogs: 使用watchDog还是fileObserver
     * **/
    public static void initAnrCatcher(Context cont, boolean useWatchDogs) {
        context = cont;
        useWatchDog = useWatchDogs;
    }



    public static void updateCatchAnrState(boolean isOpen) {
        if (isOpen) {
            startCatchAnr();
        } else {
            stopCatchAnr();
        }
    }

    public static void stopCatchAnr() {
        try {
            if (isCatching) {
                // Stops whichever mechanism useWatchDog names at this moment, so the flag should
                // stay the same between start and stop.
                if (useWatchDog) {
                    ANRWatchDog.stopWatch();
                } else {
                    if (observer != null) {
                        observer.stopWatching();
                    }
                }
                isCatching = false;
            }
        } catch (Exception e) {
        }
    }

    public static void startCatchAnr() {
        try {
            if (!isCatching) {
                if (useWatchDog) {
                    startWatchDog();
                } else {
                    startAnrFileObserver();
                }
                // Left unset when the file observer returns early because the remote switch is off.
                isCatching = useWatchDog || OwlSwitcher.isOpenCatchANR();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用FileObserver监听 /data/anr/traces.txt 的写入
     */
    public static void startAnrFileObserver() {

        try {
            //远程开关关闭，直接返回
            if (!OwlSwitcher.isOpenCatchANR()) {
                // With the switch off nothing is created, and observer keeps its previous value.
                Log.e("anr", "anr switcher closed!");
                return;
            }

            String anrDir = "/data/anr";


            CommonUtils.showLog("anr:", "use file observer to catch anr");

            File dirsFile = new File(anrDir);
            String fileName = dirsFile.getPath() + "/traces.txt";
            File fileSub = new File(fileName);

            // Only CLOSE_WRITE is requested, so the observer reacts when a writer closes the trace
            // file.
            observer = new ANRFileObserver(context, fileSub.getPath(), FileObserver.CLOSE_WRITE);
            observer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
