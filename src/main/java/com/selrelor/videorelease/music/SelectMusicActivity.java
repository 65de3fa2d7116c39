package com.selrelor.videorelease.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.music.entity.MusicCategory;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.selrelor.videorelease.music.event.PlayMusicEvent;
import com.selrelor.videorelease.music.fragment.MusicDataFragment;
import com.selrelor.videorelease.music.presenter.IMusicCategoryView;
import com.selrelor.videorelease.music.presenter.MusicCategoryPresenter;
import com.selrelor.videorelease.music.view.MusicCategoryView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Picks the music for a video (page/select_music): categories across the top, the chosen
 * category's music below; a row plays a preview, and "use" downloads the music. Opened with
 * from=record it then opens the camera with the music (music_path, music_id and its own extras);
 * otherwise it returns music_path and music_id as its result.
 */
public class SelectMusicActivity extends SensorBaseFragmentActivity implements IMusicCategoryView {
    static final String SHOOT_VIDEO = "jumeimall://page/shoot_video";
    static final int REQUEST_SEARCH = 101;

    PlayMusicService.MusicBinder musicBinder;
    private MusicEntity downloadingMusic;

    private final ServiceConnection serviceConnection = new MusicConnection();

    private final Handler downloadHandler = new DownloadHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_select_music);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.ll_search).setOnClickListener(new OpenSearchClickListener(this));
        ((MusicCategoryView) findViewById(R.id.music_category_view)).setCategoryItemListener(this::showCategory);
        bindService(new Intent(this, PlayMusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        new MusicCategoryPresenter(this).loadCategoryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void showCategory(MusicCategory category) {
        if (musicBinder != null) {
            musicBinder.stopMusic();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_music_list, MusicDataFragment.newInstance(category.id, category.isFavoriteType()))
                .commitAllowingStateLoss();
    }

    @Override
    public void refreshMusicCategory(List<MusicCategory> musicCategoryList) {
        ((MusicCategoryView) findViewById(R.id.music_category_view)).initData(musicCategoryList);
        if (musicCategoryList != null && !musicCategoryList.isEmpty()) {
            showCategory(musicCategoryList.get(0));
        }
    }

    @Override
    public void loadMusicCategoryFail() {
        toastMessage("网络异常，请稍后重试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMusicEvent(PlayMusicEvent event) {
        if (musicBinder == null || event.musicEntity == null) {
            return;
        }
        if (PlayMusicEvent.PLAY.equals(event.type)) {
            musicBinder.playMusic(event.musicEntity);
        } else if (PlayMusicEvent.PAUSE.equals(event.type)) {
            musicBinder.pauseMusic();
        } else if (PlayMusicEvent.STOP.equals(event.type)) {
            musicBinder.stopMusic();
        } else if (PlayMusicEvent.DOWNLOAD.equals(event.type)) {
            musicBinder.stopMusic();
            downloadingMusic = event.musicEntity;
            musicBinder.downloadMusicFile(event.musicEntity.resourceUrl, downloadHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            onMusicReady(data.getStringExtra("music_path"), data.getStringExtra("music_id"));
        }
    }

    /** The chosen music is on the phone: go on to the camera, or hand it back. */
    void onMusicReady(String musicPath, String musicId) {
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        extras.putString("music_path", musicPath);
        if (musicId != null) {
            extras.putString("music_id", musicId);
        }
        if ("record".equals(extras.getString("from")) || "record".equals(getIntent().getData() == null
                ? null : getIntent().getData().getQueryParameter("from"))) {
            Router.create(SHOOT_VIDEO).withExtras(extras).start(this);
        } else {
            setResult(RESULT_OK, new Intent().putExtras(extras));
        }
        finish();
    }

    public void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicBinder != null) {
            musicBinder.closePlay();
        }
        unbindService(serviceConnection);
        downloadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the music player service. Named classes here: the numbered inner class names of this
     * activity are taken by its listener files.
     */
    class MusicConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicBinder = (PlayMusicService.MusicBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBinder = null;
        }
    }

    /** The music download's progress and result. */
    class DownloadHandler extends Handler {
        DownloadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PlayMusicService.DOWNLOAD_SUCCESS) {
                onMusicReady(msg.obj.toString(), downloadingMusic == null ? null : downloadingMusic.id);
            } else if (msg.what == PlayMusicService.DOWNLOAD_FAIL) {
                toastMessage("该音乐无法下载");
            }
        }
    }
}
