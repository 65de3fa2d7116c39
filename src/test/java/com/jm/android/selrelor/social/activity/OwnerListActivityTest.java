package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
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
 * The friends page opens the fans list with "owner_which"/"owner_uid"/"owner_sex"; the title is
 * "my fans" for one's own list and takes the owner's gender word for another user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OwnerListActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private String titleFor(String uid, String sex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerListActivity.class)
                .putExtra("owner_which", "fans").putExtra("owner_sex", sex).putExtra("owner_uid", uid);
        OwnerListActivity list = Robolectric.buildActivity(OwnerListActivity.class, intent).setup().get();
        return ((TextView) list.findViewById(R.id.tv_title_bar_content)).getText().toString();
    }

    @Test
    public void ownFansList() {
        assertEquals("我的粉丝", titleFor("", ""));
    }

    @Test
    public void anotherUsersFansListTakesTheirGenderWord() {
        assertEquals("她的粉丝", titleFor("501", "她"));
    }

    @Test
    public void opensWithoutAListType() {
        // as the route table opens "jumeimall://page/userlist" with no list type
        OwnerListActivity list = Robolectric.buildActivity(OwnerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnerListActivity.class)).setup().get();
        assertFalse(list.isFinishing());
    }
}
