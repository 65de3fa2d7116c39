/*
 * Binds one MusicEntity to a music list row: cover, name, author, duration, a play/pause
 * indicator, a select button and a collect toggle. initData registers a listener on the entity, so
 * status changes the entity reports redraw the row through showBtn or hideBtn. The select button
 * posts a "download" PlayMusicEvent on the default EventBus. The holder is also the
 * IMusicCollectView of its own MusicCollectPresenter. Collect clicks go to the presenter, and the
 * result comes back through collectSuccess or collectFail, which update the flag and icon or show
 * a toast.
 */
package com.selrelor.videorelease.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.videorelease.utils.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.selrelor.videorelease.music.event.PlayMusicEvent;
import com.selrelor.videorelease.music.presenter.IMusicCollectView;
import com.selrelor.videorelease.music.presenter.MusicCollectPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

public class SelectMusicViewHolder extends RecyclerView.ViewHolder implements IMusicCollectView {

    /**
     * Static, so the adapter can inflate the row layout before any holder exists.
     */
    public static int layoutId = R.layout.layout_select_music_item;
    /**
     * Null until initData receives a non-null entity. setPlayStatus, isPlaying, isLoading, showBtn
     * and the collect click all dereference it, so a row must be bound before these are used.
     */
    private MusicEntity musicEntity;
    private CompactImageView iv_music_image;
    private TextView tv_music_name;
    private TextView tv_music_desc;
    private TextView tv_music_time;
    private RelativeLayout rl_select_music;
    private ImageView iv_collect;
    private ImageView iv_play_status;
    private ProgressBar progressBar;
    /**
     * Replaced in the constructor by the value of SizeUtils.dp2px(2.0F).
     */
    private int imageCornerRadius = 3;
    private MusicCollectPresenter musicCollectPresenter;
    /**
     * The entity captured at the moment of a collect click. A result that arrives after the row
     * was rebound to another song still updates the song that was requested.
     */
    private MusicEntity collectEntity;

    public SelectMusicViewHolder(View itemView) {
        super(itemView);
        iv_music_image = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_music_image);
        tv_music_name = (TextView)ViewUtils.findView(itemView, R.id.tv_music_name);
        tv_music_desc = (TextView) ViewUtils.findView(itemView, R.id.tv_music_desc);
        tv_music_time = (TextView) ViewUtils.findView(itemView, R.id.tv_music_time);
        rl_select_music = (RelativeLayout)ViewUtils.findView(itemView, R.id.rl_select_music);
        iv_collect = (ImageView) ViewUtils.findView(itemView, R.id.iv_collect);
        iv_play_status = (ImageView) ViewUtils.findView(itemView, R.id.iv_play_status);
        progressBar = (ProgressBar) ViewUtils.findView(itemView, R.id.progressBar);
        // The progress bar uses SelreLorIndeterminateProgressDrawable as its indeterminate
        // drawable, built with the row's context.
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        imageCornerRadius = SizeUtils.dp2px(2.0F);
        // One presenter per holder, with this holder as its view, so results always come back to
        // the row that asked.
        musicCollectPresenter = new MusicCollectPresenter(this);
        setListener();
    }

    private void setListener() {
        rl_select_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CrashTracker.onClick(view);
                if (musicEntity != null) {
                    // Status 0, the value the adapter uses for stopping, is set before the
                    // download request is posted.
                    musicEntity.setPlayStatus(0);
                }
                EventBus.getDefault().post(new PlayMusicEvent("download", musicEntity));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CrashTracker.onClick(view);
                // Captured before the request is sent, so collectSuccess can find the right entity
                // later.
                collectEntity = musicEntity;
                // The request goes in the opposite direction of the current flag: a collected song
                // is cancelled (false), any other song is added (true).
                if (musicEntity.isCollect) {
                    musicCollectPresenter.collectOrCancel(musicEntity.id, false);
                } else {
                    musicCollectPresenter.collectOrCancel(musicEntity.id, true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Writes straight to the bound entity. The adapter passes 1 to start a song.
     */
    public void setPlayStatus(int playStatus) {
        musicEntity.setPlayStatus(playStatus);
    }

    /**
     * The idle look: play icon shown, select button and spinner hidden.
     */
    private void hideBtn() {
        iv_play_status.setImageResource(R.drawable.icon_music_play);
        iv_play_status.setVisibility(View.VISIBLE);
        rl_select_music.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * While loading, the spinner takes the icon's place. Otherwise the pause icon shows. The
     * select button is visible in both cases.
     */
    private void showBtn() {
        if (musicEntity.isLoading()) {
            iv_play_status.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            iv_play_status.setVisibility(View.VISIBLE);
            iv_play_status.setImageResource(R.drawable.icon_music_pause);
        }
        rl_select_music.setVisibility(View.VISIBLE);
    }

    public boolean isPlaying() {
        return musicEntity.isPlaying();
    }

    public boolean isLoading() {
        return musicEntity.isLoading();
    }

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }

    public void initData(MusicEntity musicEntity) {
        // A null entity leaves the row's views and the bound entity as they were.
        if (musicEntity != null) {
            rl_select_music.setVisibility(View.GONE);
            this.musicEntity = musicEntity;
            // From here on, status changes reported by this entity redraw this row. Started and
            // loading both go to showBtn, which picks between spinner and pause icon.
            this.musicEntity.setPlayStatusListener(new MusicEntity.PlayStatusListener() {
                @Override
                public void onStarted() {
                    showBtn();
                }

                @Override
                public void onLoading() {
                    showBtn();
                }

                @Override
                public void onStopped() {
                    hideBtn();
                }

            });
            // Only a playing entity shows the button on bind. Every other status, including
            // loading, starts from the idle look.
            if (musicEntity.isPlaying()) {
                showBtn();
            } else {
                hideBtn();
            }
            if (musicEntity.isCollect) {
                iv_collect.setImageResource(R.drawable.icon_music_collect_red);
            } else {
                iv_collect.setImageResource(R.drawable.icon_music_collect);
            }
            if (!TextUtils.isEmpty(musicEntity.coverUrl)) {
                // The corner radius is in pixels, converted from 2dp in the constructor.
                ImageLoader2.getInstance().displayImage(musicEntity.coverUrl, iv_music_image, imageCornerRadius);
            }
            tv_music_name.setText(musicEntity.name);
            tv_music_desc.setText(musicEntity.authorName);
            tv_music_time.setText(musicEntity.time);
        }
    }

    @Override
    public void collectSuccess(boolean isAdd) {
        // Flag and icon are updated together, keeping the next collect click's direction in step
        // with what is shown. The flag goes to the requested entity; the icon changes only if this
        // row still shows it.
        MusicEntity target = collectEntity != null ? collectEntity : musicEntity;
        // collectEntity is null only when no collect click has happened in this holder. In that
        // case the bound entity is used.
        target.isCollect = isAdd;
        if (target != musicEntity) {
            return;
        }
        if (isAdd) {
            iv_collect.setImageResource(R.drawable.icon_music_collect_red);
        } else {
            iv_collect.setImageResource(R.drawable.icon_music_collect);
        }
    }

    @Override
    public void collectFail(boolean isAdd) {
        // The toast text follows the direction of the request that failed: adding or cancelling
        // the collect.
        if (isAdd) {
            ToastUtils.showShort(getContext(), "添加收藏失败");
        } else {
            ToastUtils.showShort(getContext(), "取消收藏失败");
        }
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public Context getContext() {
        // The row's own context, used for the progress drawable and the toasts.
        return itemView.getContext();
    }
}
