package com.jm.android.selrelor.social.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The customer-service chat opens this prompt when its session is no longer valid (event 2, one
 * button); the finish broadcast closes only the prompt of its own event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CSDialogActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheSessionPromptAndClosesOnItsOwnFinishBroadcast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSDialogActivity.class)
                .putExtra("EXTRA_DIALOG_TITLE", "Session ended")
                .putExtra("EXTRA_CLICK_EVENT", 2)
                .putExtra("EXTRA_SHOW_BTN_LEFT", false)
                .putExtra("EXTRA_RIGHT_TITLE", "OK");
        CSDialogActivity prompt = Robolectric.buildActivity(CSDialogActivity.class, intent).setup().get();

        assertEquals("Session ended", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_left).getVisibility());
        assertEquals("OK", ((Button) prompt.findViewById(R.id.btn_right)).getText().toString());

        prompt.sendBroadcast(new Intent(CSDialogActivity.ACTION_FINISH_ACTIVITY).putExtra("EXTRA_CLICK_EVENT", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isFinishing());

        prompt.sendBroadcast(new Intent(CSDialogActivity.ACTION_FINISH_ACTIVITY).putExtra("EXTRA_CLICK_EVENT", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
    }
}
