package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user search, as the search page hands it a keyword ("search_key"): the keyword stands in
 * the search box, with the "{seize}" placeholder turned back into "&".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialSearchActivityTest {

    @Test
    public void presetKeywordFillsTheSearchBox() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSearchActivity.class)
                .putExtra("search_key", "rose{seize}lily");
        SocialSearchActivity screen = Robolectric.buildActivity(SocialSearchActivity.class, intent).setup().get();

        assertEquals("rose&lily", ((EditText) screen.findViewById(R.id.social_search_act_edit)).getText().toString());
    }
}
