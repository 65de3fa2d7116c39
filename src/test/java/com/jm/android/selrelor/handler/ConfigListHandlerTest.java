package com.jm.android.selrelor.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jm.android.selrelor.pojo.StartPageConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start-up config's bootstrap page is read into the StartPageConfig that the splash and the
 * download-guide page show: image, download link, text and package; absent promotion keys keep "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigListHandlerTest {

    @Test
    public void bootstrapPromotionFillsTheStartPageConfig() throws Exception {
        ConfigListHandler handler = new ConfigListHandler();
        handler.parse(new JSONObject("{\"result\":\"1\",\"data\":{\"bootstrap_config\":{"
                + "\"show_boot_download_page\":\"1\",\"promotion\":{\"images\":{\"img\":\"http://img/a.jpg\"},"
                + "\"download_url\":\"http://dl/a.apk\",\"download_text\":\"App\"}}}}"));

        StartPageConfig config = handler.getStartPageConfig();
        assertEquals("1", config.showBootDownloadPage);
        assertEquals("http://img/a.jpg", config.imgUrl);
        assertEquals("http://dl/a.apk", config.downloadUrl);
        assertEquals("App", config.downloadText);
        assertEquals("", config.packageName);
    }

    @Test
    public void noBootstrapConfigLeavesNoStartPage() throws Exception {
        ConfigListHandler handler = new ConfigListHandler();
        handler.parse(new JSONObject("{\"result\":\"1\",\"data\":{}}"));
        assertNull(handler.getStartPageConfig());
    }
}
