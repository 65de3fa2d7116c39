/*
 * An activity base that builds its statistics entity from a scheme URL through SchemaUtil. It
 * reports create, resume, stop, restart and destroy to CrashTracker. Each report is made before
 * the superclass method runs.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import android.os.Bundle;

import com.jm.android.sasdk.track.StatisticEntity;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.owl.core.instrument.CrashTracker;

public class SensorBaseActivity extends com.jm.android.selrelor.baselib.statistics.SensorBaseActivity {
    @Override
    public StatisticEntity getSAStatisticFromScheme(String source_url) {
        return SchemaUtil.buildStatisticScheme(source_url);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
    }
    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }
    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
    }
}
