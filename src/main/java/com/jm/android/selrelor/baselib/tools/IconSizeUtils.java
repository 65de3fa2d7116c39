/*
 * Chooses, from a JSON object whose keys are numeric sizes, the key closest to a target size, and
 * falls back to the screen width when the object yields no key iterator.
 */
package com.jm.android.selrelor.baselib.tools;

import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class IconSizeUtils {
    private static String PICS_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";

    /**
     * find closest size
     * @param iconObj
     * @param targetSize
     * @return
     */
    public static int findClosestSize(JSONObject iconObj, int targetSize){
        // Every key goes through Integer.parseInt, so a non-numeric key throws
        // NumberFormatException. An empty object returns 0. For example, keys 100, 200 and 300
        // with target 160 give differences of 60, 40 and 140, so 200 is returned.
        List<Integer> keyList = new ArrayList<Integer>();
        Iterator<String> iterator = iconObj.keys();
        if(iterator == null) {
            return ScreenUtils.getScreenWidth();
        }else{
            while(iterator.hasNext()){
                String next = iterator.next();
                keyList.add(Integer.parseInt(next));
            }

            int minInt = 0;
            int mininimum = 0;
            for(int i=0;i<keyList.size();i++){
                int now = keyList.get(i);
                if(i == 0){
                    minInt = now;
                    mininimum = Math.abs(now-targetSize);
                } else {
                    int tem = Math.abs(now-targetSize);
                    // Strict "<" keeps the first key in iteration order on a tie; with keys 100
                    // and 200 and target 150, the result is whichever key came first.
                    if(tem < mininimum){
                        mininimum = tem;
                        minInt = now;
                    }
                }
            }
            return minInt;
        }
    }
}
