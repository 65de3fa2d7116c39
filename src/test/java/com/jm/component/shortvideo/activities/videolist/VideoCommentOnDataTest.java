package com.jm.component.shortvideo.activities.videolist;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.recommend.comment.VideoCommentDialog;
import com.jm.component.shortvideo.pojo.VideoDetail;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's comment list over its page as the topic page opens it (page/newvideo/videodetails,
 * from-type 11), on the shipped data: a comment sent from the list's field (the keyboard's send) is
 * answered (show/api/show/comment) and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCommentOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void aSentCommentShowsInTheCommentList() throws Exception {
        Application app = OnScreen.start();
        VideoDetail video = new VideoDetail();
        video.id = "v3001";
        video.comment_count = "0";
        video.user_info = new VideoDetail.UserInfo();
        video.user_info.uid = "50001";
        List<VideoDetail> videos = new ArrayList<>();
        videos.add(video);
        VideoListActivity page = OnScreen.open(VideoListActivity.class, new Intent(app, VideoListActivity.class)
                .putExtras(VideoListBundleBuilder.from(null).setCurrentPosition(0).setDataList(videos).setFromType(11).build()));
        // as the video's comment button opens it (VideoItemControllerImpl.showAdvert)
        VideoCommentDialog comments = new VideoCommentDialog(page, video.id, video.comment_count, video.remind_id, video.user_info.uid);
        comments.show();
        // the list's first page asked for and answered (show/api/show/comment_list) before the user sends
        OnScreen.waitUntil(() -> !comments.loading);

        EditText field = comments.findViewById(R.id.et_comment);
        field.setText("三秒上妆好快");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertNotNull(waitFor(comments.findViewById(R.id.lv_comment), "三秒上妆好快"));
    }
}
