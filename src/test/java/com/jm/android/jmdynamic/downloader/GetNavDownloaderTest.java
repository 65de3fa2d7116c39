package com.jm.android.jmdynamic.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jm.android.jmdynamic.DynamicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The static-config GET that the home page's StaticManager sends: the config path on the API base,
 * with the caller's params in a sorted, encoded query that leaves out empty values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetNavDownloaderTest {

    @Test
    public void queryIsSortedEncodedAndSkipsMissingValues() {
        Map<String, String> extra = new HashMap<>();
        extra.put("tab", "home page");
        GetNavDownloader downloader = new GetNavDownloader(RuntimeEnvironment.getApplication(), extra);
        assertEquals(DynamicConfig.baseUrl + DynamicConfig.staticConfPath, downloader.getUrl());

        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "x&y");
        params.put("c", null);
        params.put("d", "null");
        assertEquals("u?a=x%26y&b=2", downloader.buildUrl("u", params));

        Map<String, String> built = downloader.buildParams();
        assertEquals("home page", built.get("tab"));
        assertEquals("android", built.get("platform"));
        assertTrue(downloader.buildUrl("u", built).contains("tab=home+page"));
    }
}
