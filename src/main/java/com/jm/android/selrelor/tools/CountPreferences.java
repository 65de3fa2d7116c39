/*
 * Keeps per-id counters in a private SharedPreferences file so callers can cap how often something
 * happens. getInstance must run before increment or isUnderLimit, because those static methods use
 * the preferences field, which only the constructor sets.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class CountPreferences {
    private static SharedPreferences preferences=null;
    private static CountPreferences instance=null;
    
    private Context context=null;
    
    private CountPreferences(Context context){
        this.context=context;
        preferences = this.context.getSharedPreferences("SHAREDPREFERENCE_NAME", Context.MODE_PRIVATE);
    }
    public synchronized static CountPreferences getInstance(Context context){
        if(instance==null){
            instance = new CountPreferences(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * 记录次数
     * @param id
     */
    public static void increment(String id){
        SharedPreferences.Editor ed = preferences.edit();
        // A missing id starts at 0, and commit writes synchronously.
        int count = preferences.getInt(id,0);
        ed.putInt(id,++count);
        ed.commit();
    }
    public static boolean isUnderLimit(String id,int count_limit ){
        int count=preferences.getInt(id, 0);
        // Uses a strict less-than, so a limit of 3 allows counts 0, 1 and 2.
        if(count<count_limit){ 
            return true ;
        }else{
            return false;
        }
            
    }

}
