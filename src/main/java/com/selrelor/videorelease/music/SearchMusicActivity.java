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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.selrelor.videorelease.music.event.PlayMusicEvent;
import com.selrelor.videorelease.music.fragment.MusicDataFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches music by keyword (page/search_music); a row plays a preview, and "use" downloads the
 * music and returns music_path and music_id as the result.
 */
public class SearchMusicActivity extends SensorBaseFragmentActivity {
    EditText editSearch;
    MusicDataFragment searchMusicFragment;
    PlayMusicService.MusicBinder musicBinder;
    private MusicEntity downloadingMusic;

    private final ServiceConnection serviceConnection = new MusicConnection();

    private final Handler downloadHandler = new DownloadHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_search_music);
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(new SearchActionListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            hideSoftInput();
            finish();
        });
        searchMusicFragment = new MusicDataFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_music_list, searchMusicFragment)
                .commitAllowingStateLoss();
        bindService(new Intent(this, PlayMusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        editSearch.postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
                Intent result = new Intent().putExtra("music_path", msg.obj.toString());
                if (downloadingMusic != null) {
                    result.putExtra("music_id", downloadingMusic.id);
                }
                setResult(RESULT_OK, result);
                finish();
            } else if (msg.what == PlayMusicService.DOWNLOAD_FAIL) {
                Toast.makeText(SearchMusicActivity.this, "该音乐无法下载", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
