package com.jm.component.shortvideo.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.tiezi.data.UserLiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * A feed video's share_info becomes the share entries the share panel offers, with the picture
 * taken from image_url_set.url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w320dp-h640dp-mdpi")
public class VideoDetailTest {

    @Test
    public void shareInfoBecomesShareEntries() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        String json = "{\"id\":\"v1\",\"share_info\":[{\"text\":\"t\",\"link\":\"https://s.example/v1\","
                + "\"platform\":\"weixin\",\"title\":\"Look\",\"image_url_set\":{\"url\":{\"320\":\"https://img.example/320.jpg\"}}}]}";

        VideoDetail detail = JSON.parseObject(json, VideoDetail.class);

        assertEquals(1, detail.getShareInfos().size());
        ShareInfo info = detail.getShareInfos().get(0);
        assertEquals("https://s.example/v1", info.share_link);
        assertEquals("weixin", info.share_platform);
        assertEquals("Look", info.share_title);
        assertEquals("https://img.example/320.jpg", info.share_image_url_set);
    }

    @Test
    public void videoWithAdActivityAndLiveInfoCanBeSerialized() throws IOException {
        VideoDetail detail = new VideoDetail();
        detail.id = "v1";
        detail.adData = new VideoDetail.AdData();
        detail.activity_info = new VideoDetail.ActivityInfo();
        detail.user_live_info = new UserLiveInfo();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(detail);
        }
        assertTrue(bytes.size() > 0);
    }
}
