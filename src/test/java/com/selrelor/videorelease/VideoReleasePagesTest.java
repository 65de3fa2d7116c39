package com.selrelor.videorelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.startup.AppInitializer;
import com.selrelor.videorelease.activity.NewVideoEditActivity;
import com.selrelor.videorelease.activity.VideoRecordActivity;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.music.PlayMusicService;
import com.selrelor.videorelease.music.SearchMusicActivity;
import com.selrelor.videorelease.music.SelectMusicActivity;
import com.selrelor.videorelease.music.adapter.MusicDataAdapter;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.selrelor.videorelease.music.event.PlayMusicEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video release pages: the authorization terms, the music picker and its search (no
 * server: the categories fail), and the editor the camera opens with its shot video.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class VideoReleasePagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppInitializer.initApp(true);
    }

    private static Activity open(Activity host, String route, int requestCode) throws Exception {
        return build(host, route, requestCode).get();
    }

    private static ActivityController<? extends Activity> build(Activity host, String route, int requestCode) throws Exception {
        Router.create(route).withRequestCode(requestCode).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void authorizationPageClosesOnBack() throws Exception {
        Activity terms = open(Robolectric.buildActivity(Activity.class).setup().get(), "jumeimall://page/video_authorize", -1);
        terms.findViewById(R.id.iv_back).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void musicPickerSearchesAndHandsTheMusicToTheCamera() throws Exception {
        SelectMusicActivity picker = (SelectMusicActivity) open(Robolectric.buildActivity(Activity.class).setup().get(),
                "jumeimall://page/select_music?from=record", -1);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.ll_search).performClick();
        Intent searchIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, searchIntent).setup().get();
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());

        // music the search downloaded goes on to the camera, with the picker's own extras
        shadowOf(picker).receiveResult(searchIntent, Activity.RESULT_OK,
                new Intent().putExtra("music_path", "/sdcard/m.mp3").putExtra("music_id", "31"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("/sdcard/m.mp3", camera.getStringExtra("music_path"));
        assertEquals("31", camera.getStringExtra("music_id"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void musicPickerUnderTheSearchLeavesTheSearchedMusicToTheSearch() throws Exception {
        PlayMusicService service = Robolectric.setupService(PlayMusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class), service.onBind(null));
        ActivityController<? extends Activity> picker = build(Robolectric.buildActivity(Activity.class).setup().get(),
                "jumeimall://page/select_music?from=record", -1);
        picker.get().findViewById(R.id.ll_search).performClick();
        Intent searchIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        shadowOf(picker.get()).clearNextStartedActivities();
        // the search screen covers the picker
        picker.pause();
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, searchIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "use" on a search row, for music already in the cache
        File cached = new File(VideoReleaseCache.MUSIC_CACHE_DIR + "picked.mp3");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        MusicEntity music = new MusicEntity();
        music.id = "31";
        music.resourceUrl = "http://127.0.0.1/music/picked.mp3";
        EventBus.getDefault().post(new PlayMusicEvent(PlayMusicEvent.DOWNLOAD, music));
        shadowOf(Looper.getMainLooper()).idle();
        cached.delete();

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertNull(shadowOf(picker.get()).getNextStartedActivity());
        assertFalse(picker.get().isFinishing());
    }

    @Test
    public void musicListShowsOnlyTheNewestSongPlaying() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MusicEntity first = new MusicEntity();
        MusicEntity second = new MusicEntity();
        MusicEntity third = new MusicEntity();
        MusicDataAdapter adapter = new MusicDataAdapter(host);
        adapter.setData(Arrays.asList(first, second, third));
        FrameLayout list = new FrameLayout(host);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        RecyclerView.ViewHolder lowerRow = adapter.onCreateViewHolder(list, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();

        // scrolled on: the first song's row now shows the second song, and another row the third
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(lowerRow, 2);
        lowerRow.itemView.performClick();

        assertFalse(first.isLoading() || first.isPlaying());
        assertTrue(third.isLoading());
    }
    @Test
    public void editorSavesTheShotVideoAndOpensThePublishPage() throws Exception {
        File shot = folder.newFile("shot.mp4");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[2048]);
        }
        // as the camera opens it once the shot is saved
        Intent intent = new Intent(app, NewVideoEditActivity.class)
                .putExtra(NewVideoEditActivity.EXTRA_VIDEO_PATH, shot.getAbsolutePath())
                .putExtra(NewVideoEditActivity.EXTRA_MUSIC_PATH, (String) null)
                .putExtra(NewVideoEditActivity.EXTRA_MIX_START_TIME, 0);
        NewVideoEditActivity editor = Robolectric.buildActivity(NewVideoEditActivity.class, intent).setup().get();
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.iv_cut_music).getVisibility());

        editor.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadowOf(editor).getNextStartedActivity();
        File saved = new File(publish.getStringExtra("video_url_path"));
        assertEquals(2048, saved.length());
        assertTrue(editor.isFinishing());
    }
}
