package com.jm.android.selrelor.social;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.social.activity.CollectionVideoActivity;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.usercenter.MessageBoxActivity;
import com.jm.android.selrelor.social.activity.MultiImgPickerActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.PublishActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.PublishEditPicActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialSearchActivity;
import com.jm.android.selrelor.social.publish.PublishVideoActivity;
import com.jm.android.selrelor.social.publish.service.PublishVideoService;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.start.MediaProvider;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.topic.NewTopicActivity;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.component.shortvideo.activities.label.LabelVideoActivity;
import com.jm.component.shortvideo.activities.videolist.VideoListActivity;
import com.selrelor.girls.group.GirlsGroupActivity;
import com.selrelor.girls.publish.PublishCommentActivity;
import com.selrelor.list.listhome.SearchActivity;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.videorelease.choose.ChooseActivity;
import com.selrelor.usercenter.lib.tools.LoginCommonTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The community's jobs as a member logged in by the phone login runs them, answered from the
 * shipped data: the feed, a post's detail, the fans and follows lists, the social messages, a
 * label's video, the publish entry, publishing a video, the search page's user search, publishing a post, the girls' group and its publish page. The requests sent are the backend
 * stand-in's "backend:" lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final ByteArrayOutputStream served = new ByteArrayOutputStream();
    private PrintStream out;
    private Application app;
    private Activity main;

    @Before
    public void logInByPhone() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                served.write(b);
            }
        }, true));
        app = OnScreen.start();
        main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        // the phone login, as the buy flow's test on data logs in
        Activity login = open("jumeimall://page/login", LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView sendCode = login.findViewById(R.id.user_name_tip);
        click(sendCode);
        waitUntil(() -> !"获取验证码".contentEquals(sendCode.getText()));
        ((EditText) login.findViewById(R.id.codes)).setText("123456");
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.login));
        assertTrue(waitUntil(login::isFinishing));
        // AndPermission's bridge connects as on a phone (the start's robolectric.bindRealServices)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void closeAndLogOut() throws Exception {
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
        System.clearProperty("robolectric.bindRealServices");
        System.setOut(out);
        // the code button's double-tap guard keeps the time of the last tap process-wide
        Field lastTap = LoginCommonTool.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private <T extends Activity> T open(String link, Class<T> type) throws InterruptedException {
        URLSchemeEngine.openScheme(main, link);
        return next(type);
    }

    /**
     * The phone's gallery as the start's: those files of the start's gallery in DCIM/Camera, the
     * storage mounted, indexed by the media store; its rows, each with its _id.
     */
    private List<ContentValues> gallery(String... names) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (String name : names) {
            Files.copy(new File(System.getProperty("user.dir"), "stubs/src/start/gallery/" + name).toPath(), new File(camera, name).toPath());
        }
        return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).scan(camera, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /** The next screen of that type the app starts, once it has started it (a route or a click may come later). */
    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return OnScreen.open(type, OnScreen.started(type));
    }

    /** A tap, then the main looper runs (ButterKnife's click guard opens again on it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sent(String request) throws InterruptedException {
        return waitUntil(() -> served.toString().contains(request));
    }

    @Test
    public void theFeedShowsTwoPostsAndSendsARowsLike() throws Exception {
        tap(waitFor(main, "社区"));

        assertNotNull(waitFor(main, "测试作者甲"));
        assertNotNull(waitFor(main, "测试帖子二：只有文字的心得"));
        tap(waitFor(main, "3"));
        assertTrue(sent("POST /show/api/show/praise "));
        assertNotNull(waitFor(main, "4"));
    }

    @Test
    public void theFeedsEndAsksForTheNextPageAndShowsItsPosts() throws Exception {
        tap(waitFor(main, "社区"));
        View row = waitFor(main, "测试作者甲");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView feed = (RecyclerView) row;

        // the first page's last_score (20) names the next page
        int rows = feed.getAdapter().getItemCount();
        feed.scrollBy(0, feed.getHeight());
        assertTrue(sent("show/all_type_recommend_list/last_score=20.json"));
        // the next page's posts join the list once its answer is in
        assertTrue(waitUntil(() -> feed.getAdapter().getItemCount() > rows));
        feed.scrollBy(0, feed.getHeight());
        assertNotNull(waitFor(main, "测试帖子八：第二页的眼霜心得"));
        assertNotNull(waitFor(main, "没有更多了~"));
    }

    @Test
    public void postsWithAndWithoutPicturesShowTheirDetailAndTakeACommentLikeAndFollow() throws Exception {
        Activity plain = open("jumeimall://page/social_detail?show_id=t1002", SocialDetailActivity.class);
        assertNotNull(waitFor(plain, "测试帖子二：只有文字的心得"));
        assertNotNull(waitFor(plain, "测试作者乙"));
        assertNotNull(waitFor(plain, "测试评论二：收藏了 "));

        Activity detail = open("jumeimall://page/social_detail?show_id=t1001", SocialDetailActivity.class);
        assertNotNull(waitFor(detail, "测试帖子一：两张图的晒单"));
        assertNotNull(waitFor(detail, "测试作者甲"));
        assertNotNull(waitFor(detail, "测试评论一：颜色真好看 "));
        assertNotNull(waitFor(detail, "测试评论二：求链接 "));
        tap(waitFor(detail, "说点什么吧"));
        tap(waitFor(detail, "发送"));
        ((EditText) detail.findViewById(R.id.social_comment_input_txt)).setText("测试评论三：已入手");
        tap(waitFor(detail, "发送"));
        assertNotNull(waitFor(detail, "测试评论三：已入手 "));
        assertNotNull(waitFor(detail, "评论 3"));
        tap(waitFor(detail, "点赞"));
        assertTrue(sent("POST /show/api/show/praise "));
        tap(waitFor(detail, "＋关注"));
        assertTrue(sent("POST /show/api/user/follow "));
        tap(waitFor(detail, "已关注"));
        assertTrue(sent("POST /show/api/user/follow_del "));
        assertNotNull(waitFor(detail, "＋关注"));
        // the empty comment stopped at the page's check: one comment request, the filled one's
        assertTrue(served.toString().indexOf("POST /show/api/show/comment ")
                == served.toString().lastIndexOf("POST /show/api/show/comment "));
    }

    @Test
    public void aColumnPostShowsItsTitleAuthorAndParagraphs() throws Exception {
        Activity column = open("jumeimall://page/social_detail?show_id=t1003", SocialDetailActivity.class);
        assertNotNull(waitFor(column, "测试作者丙"));
        assertNotNull(waitFor(column, "第一步：出门前二十分钟涂好防晒。"));
        assertNotNull(waitFor(column, "第三步：回家后认真卸妆。"));
    }

    @Test
    public void theFansAndFollowsListsShowTwoUsersEach() throws Exception {
        Activity fans = open("jumeimall://page/userlist?userid=50001&type=fans", OwnerListActivity.class);
        assertNotNull(waitFor(fans, "测试粉丝甲"));
        assertNotNull(waitFor(fans, "测试粉丝乙"));

        Activity follows = open("jumeimall://page/userlist?userid=50001&type=attention", OwnerListActivity.class);
        assertNotNull(waitFor(follows, "测试作者甲"));
        assertNotNull(waitFor(follows, "测试作者乙"));
    }

    @Test
    public void theMessageBoxsCommentTileOpensTheSocialMessagesWhoseTabsShowTheirRows() throws Exception {
        Activity box = open("jumeimall://page/messagebox", MessageBoxActivity.class);
        tap(waitFor(box, "评论"));
        Activity messages = next(MessageActivity.class);
        assertNotNull(waitFor(messages, "测试评论消息：写得真细"));

        tap(waitFor(messages, "粉丝"));
        assertNotNull(waitFor(messages, "爱晒单的测试粉丝"));
        assertTrue(sent("POST /show/api/message/fans "));
        tap(waitFor(messages, "赞"));
        assertNotNull(waitFor(messages, "赞了你的帖子"));
    }

    @Test
    public void aLabelsVideoOpensItsPlayerWithTitleAndLikeCountAndSendsItsLike() throws Exception {
        // the label's page asks for the storage, allowed as the start allows it
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity label = open("jumeimall://page/label_video?label_id=301", LabelVideoActivity.class);
        tap(waitFor(label, "测试视频一：三秒上妆"));
        Activity player = next(VideoListActivity.class);

        // the title as the video page's EllipsizeThreeTextView sets it
        assertNotNull(waitFor(player, "测试视频一：三秒上妆\t\t"));
        tap(waitFor(player, "21"));
        assertTrue(sent("POST /show/api/show/praise "));
        assertNotNull(waitFor(player, "22"));
    }

    @Test
    public void aTopicShowsItsHeaderAndItsTwoPosts() throws Exception {
        Activity topic = open("jumeimall://page/label_new_video?label_id=301", NewTopicActivity.class);
        assertNotNull(waitFor(topic, "测试话题：晒出你的护肤心得"));
        assertNotNull(waitFor(topic, "测试话题帖一：夏天的清爽护肤"));
        assertNotNull(waitFor(topic, "测试话题帖二：油皮的控油心得"));
    }

    @Test
    public void thePublishEntryShowsItsEntryWithItsWord() throws Exception {
        Activity entry = open("jumeimall://page/newvideo/upload_selected", PublishActivity.class);
        assertNotNull(waitFor(entry, "上传视频"));
        assertNotNull(waitFor(entry, "关闭"));
    }

    @Test
    public void theSearchPagesUserTabFindsUsersByName() throws Exception {
        Activity search = open("jumeimall://page/search_home", SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("测试达人");
        tap(waitFor(search, "用户"));
        tap(waitFor(search, "搜索"));
        Activity found = next(SocialSearchActivity.class);
        assertTrue(sent("POST /show/api/user/search "));
        assertNotNull(waitFor(found, "测试达人甲"));
        assertNotNull(waitFor(found, "测试达人乙"));
    }

    @Test
    public void aPostWithTwoPicturesFromTheGalleryIsPublished() throws Exception {
        // the phone's gallery as the start's: its two pictures in DCIM/Camera, indexed by the media store
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        gallery("IMG_0001.png", "IMG_0002.jpg");

        Activity publish = open("jumeimall://page/socialpost", PublishBlogActivity.class);
        tap(publish.findViewById(R.id.img_item));
        Activity picker = next(MultiImgPickerActivity.class);
        GridView grid = picker.findViewById(R.id.social_publish_gridview);
        assertTrue(waitUntil(() -> grid.getChildCount() == 3)); // the camera cell and the two pictures
        tap(grid.getChildAt(1));
        assertNotNull(waitFor(picker, "继续 (1)"));
        tap(grid.getChildAt(2));
        tap(waitFor(picker, "继续 (2)"));
        Activity edit = next(PublishEditPicActivity.class);
        tap(waitFor(edit, "下一步"));
        // the publish page takes the pictures as its single task's new intent, as on a phone
        ReflectionHelpers.callInstanceMethod(publish, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(app).getNextStartedActivity()));
        ((EditText) publish.findViewById(R.id.social_title)).setText("测试新帖");
        ((EditText) publish.findViewById(R.id.social_input_txt)).setText("测试新帖：两张图的晒单");
        tap(waitFor(publish, "发布"));

        assertTrue(sent("GET /show/api/sig/pic?"));
        assertTrue(sent("POST /upload/show/major?sign=test-sign-major-7 "));
        assertTrue(sent("POST /upload/show/item?sign=test-sign-item-7 "));
        assertTrue(sent("POST /show/api/v1.2/show/add "));
        assertTrue(publish.isFinishing());
        assertNotNull(waitFor(main, "发布成功，点此查看帖子"));
    }

    @Test
    public void aVideoFromTheGalleryIsUploadedAndPublished() throws Exception {
        // the phone's video in DCIM/Camera, indexed by the media store; the picker hands over its URI and its cover
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentValues video = gallery("VID_0001.mp4").get(0);
        long id = video.getAsLong(MediaStore.MediaColumns._ID);
        // its first frame, as the phone's decoder reads it
        ShadowMediaMetadataRetriever.addFrame(video.getAsString(MediaStore.MediaColumns.DATA), 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        File cover = new File(app.getCacheDir(), "cover.png");
        Files.copy(new File(System.getProperty("user.dir"), "stubs/src/start/gallery/IMG_0001.png").toPath(), cover.toPath());
        Activity publish = OnScreen.open(PublishVideoActivity.class, new Intent(app, PublishVideoActivity.class)
                .putExtra("video_url_path", ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString())
                .putExtra("video_image_path", cover.getPath()));
        ((EditText) publish.findViewById(R.id.social_input_txt)).setText("测试视频三：五分钟底妆");
        tap(waitFor(publish, "发布"));
        Activity works = next(CollectionVideoActivity.class);
        // the publish route starts the publish service, which runs here as on a phone
        Intent started = OnScreen.startedService(PublishVideoService.class);
        // the uploader's Apache client fails the TLS handshake with the stand-in inside a test's sandbox
        // (the start's runs it over https): here it asks the same host over plain http
        String uploadHost = ServerUrls.jmvdDefaultUrl2;
        ServerUrls.jmvdDefaultUrl2 = uploadHost.replaceFirst("^https:", "http:");
        try {
            Robolectric.buildService(PublishVideoService.class, started).create().startCommand(0, 1);

            assertTrue(sent("upload.video.shop.example/token?"));
            assertTrue(sent("GET http://upload.video.shop.example/upload?"));
            assertTrue(sent("POST http://upload.video.shop.example/upload "));
            assertTrue(sent("upload.video.shop.example/trfstatus?"));
            assertTrue(sent("POST /show/api/show/addVideo "));
            assertNotNull(waitFor(works, "测试视频三：五分钟底妆"));
        } finally {
            ServerUrls.jmvdDefaultUrl2 = uploadHost;
        }
    }

    @Test
    public void aVideoPickedInTheUploadPickerOpensThePublishPage() throws Exception {
        // the phone's video in DCIM/Camera, indexed by the media store
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ContentValues video = gallery("VID_0001.mp4").get(0);
        long id = video.getAsLong(MediaStore.MediaColumns._ID);
        // its first frame, as the phone's decoder reads it
        ShadowMediaMetadataRetriever.addFrame(video.getAsString(MediaStore.MediaColumns.DATA), 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));

        // the link the publish entry's 上传视频 opens when the dynamic config's is_show_rec is 1
        Activity picker = open("jumeimall://page/newvideo/uploadvideo", ChooseActivity.class);
        tap(((View) waitFor(picker, "00:12").getParent()).findViewById(R.id.iv_thumb)); // the video's cell
        Intent publish = OnScreen.started(PublishVideoActivity.class);
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString(),
                publish.getStringExtra("video_url_path"));
        assertTrue(new File(publish.getStringExtra("video_image_path")).isFile()); // the frame saved as the cover
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theGirlsGroupShowsItsTagsAndComments() throws Exception {
        Activity group = open("jumeimall://page/beautiful_girl/group", GirlsGroupActivity.class);
        assertNotNull(waitFor(group, "测试标签保湿"));
        assertNotNull(waitFor(group, "测试口碑一：保湿效果不错"));
        assertFalse(group.isFinishing());
    }

    @Test
    public void theGirlsPublishPageRatesScoresAndPublishes() throws Exception {
        Activity publish = open("jumeimall://page/beautiful_girl/publish?product_id=p2001", PublishCommentActivity.class);
        assertNotNull(waitFor(publish, "测试评级：用心"));
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(publish, "mScorePopupWindow") != null));
        PopupWindow score = ReflectionHelpers.getField(publish, "mScorePopupWindow");
        tap(score.getContentView().findViewById(R.id.rating_bar));
        assertTrue(waitUntil(() -> !score.isShowing()));
        assertNotNull(waitFor(publish, "3"));
        ((EditText) publish.findViewById(R.id.comment_content_et)).setText("测试口碑三：保湿一整天");
        tap(waitFor(publish, "发布"));
        assertTrue(sent("POST /api/v1/saveProductScore.html "));
        next(GirlsGroupActivity.class);
        assertTrue(publish.isFinishing());
    }
}
