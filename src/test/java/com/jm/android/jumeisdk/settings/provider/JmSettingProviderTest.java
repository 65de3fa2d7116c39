package com.jm.android.jumeisdk.settings.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Looper;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JmSettingProviderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(JmSettingProvider.class).create("com.android.jmsdk.settingprovider");
    }

    @Test
    public void valuesWrittenThroughTheProviderAreReadBackPerTable() {
        SettingManager head = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        SettingManager user = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);

        head.putString("account", "a1");
        head.putString("account", "a2");
        user.putInt("count", 3);

        assertEquals("a2", head.getString("account", ""));
        assertEquals(3, user.getInt("count", 0));
        assertEquals("", user.getString("account", ""));
    }

    @Test
    public void loginNeedsBothTheAccountAndTheToken() {
        SettingManager head = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a1");
        assertFalse(LoginHelper.isLoggedIn(context));

        head.putString("tk", "t1");
        assertTrue(LoginHelper.isLoggedIn(context));
    }

    @Test
    public void bothSettingsFrontEndsShareTheProviderTables() {
        new SettingsManager(context).useType(SettingsRegistry.SettingType.SELRELOR).put("client_v", "8.791");

        assertEquals("8.791", new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR)
                .getString("client_v", ""));
        assertEquals("", new SettingsManager(context).useType(SettingsRegistry.SettingType.USER)
                .get("client_v", ""));
    }

    @Test
    public void aBatchInsertIsReadBackOnceTheBatchHasSynced() throws Exception {
        SettingManager user = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(user.getUri())
                .withValue("key", "batch_key").withValue("value", "b1").build());

        context.getContentResolver().applyBatch("com.android.jmsdk.settingprovider", ops);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("b1", user.getString("batch_key", ""));
    }

    @Test
    public void aTableDeleteRemovesOnlyTheSelectedRows() {
        SettingManager social = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SOCIAL_COOKIE);
        social.putString("del_a", "1");
        social.putString("del_b", "2");

        assertEquals(1, context.getContentResolver().delete(social.getUri(), "key=?", new String[]{"del_a"}));
        assertEquals("", social.getString("del_a", ""));
        assertEquals("2", social.getString("del_b", ""));
    }
}
