package com.jm.android.selrelor.home.presenter;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jmnetworkprobe.ShadowJMProbeManager;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.event.AppQueueStartEvent;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A start the server forbids: once the splash's forbidden request has finished with the app kept
 * forbidden, the main screen opens the queue page.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of their own (the probe's shadow sets it apart): the other tests on data begin in a fresh one
@Config(shadows = {ShadowDesTool.class, ShadowJMProbeManager.class}, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class ForbiddenStartQueueTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @After
    public void allowAndClose() {
        SelreLorPreference.getInstance(app).setAppForbidden(false);
        EventBus.getDefault().removeStickyEvent(AppQueueStartEvent.class);
        OnScreen.closeAll();
    }

    @Test
    public void aForbiddenStartOpensTheQueuePage() throws Exception {
        app = OnScreen.start();
        OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        // what the forbidden answer's handler keeps, then the end of the request
        SelreLorPreference.getInstance(app).setAppForbidden(true);
        new SplashPresenter().onForbiddenRequestFinished(true);

        OnScreen.started(AppQueueActivity.class);
    }
}
