package com.selrelor.videorelease.music.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrelor.videorelease.music.adapter.MusicDataAdapter;
import com.selrelor.videorelease.music.handler.MusicDataHandler;
import com.selrelor.videorelease.music.presenter.IMusicDataView;
import com.selrelor.videorelease.music.presenter.MusicDataPresenter;
import com.selrelor.videorelease.view.LoadMoreRecyclerView;

/**
 * One music list: a category's music, the user's favourites or search results, a page at a time.
 */
public class MusicDataFragment extends Fragment implements IMusicDataView {
    public static final String ARG_TYPE_ID = "type_id";
    public static final String ARG_IS_COLLECT = "is_collect";

    String typeId;
    boolean isCollectType;
    int pageNum = 1;
    MusicDataPresenter musicDataPresenter;
    private MusicDataAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private String keyword;

    public static MusicDataFragment newInstance(String typeId, boolean isCollect) {
        MusicDataFragment fragment = new MusicDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        args.putBoolean(ARG_IS_COLLECT, isCollect);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            typeId = getArguments().getString(ARG_TYPE_ID);
            isCollectType = getArguments().getBoolean(ARG_IS_COLLECT);
        }
        musicDataPresenter = new MusicDataPresenter(this);
        adapter = new MusicDataAdapter(inflater.getContext());
        recyclerView = new LoadMoreRecyclerView(inflater.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(new MusicLoadMoreListener(this));
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        pageNum = 1;
        if (isCollectType) {
            musicDataPresenter.loadFavoriteData(pageNum, typeId);
        } else {
            musicDataPresenter.loadMusicData(pageNum, typeId);
        }
    }

    /** Starts a search for keyword from its first page. */
    public void loadSearchData(String keyword) {
        this.keyword = keyword;
        pageNum = 1;
        adapter.clearData();
        musicDataPresenter.loadSearchData(pageNum, keyword);
    }

    private void showPage(MusicDataHandler dataHandler) {
        boolean hasMore = dataHandler.pageNumber < dataHandler.pageCount;
        if (dataHandler.pageNumber <= 1) {
            adapter.setData(dataHandler.musicEntityList);
        } else {
            adapter.addData(dataHandler.musicEntityList);
        }
        adapter.setHasMore(hasMore);
        recyclerView.notifyMoreFinish(hasMore);
    }

    @Override
    public void refreshMusicList(MusicDataHandler dataHandler) {
        showPage(dataHandler);
    }

    @Override
    public void refreshFavoriteList(MusicDataHandler dataHandler) {
        showPage(dataHandler);
    }

    @Override
    public void refreshSearchList(MusicDataHandler dataHandler) {
        showPage(dataHandler);
    }

    @Override
    public void loadMusicListFail() {
        recyclerView.notifyMoreFinish(true);
    }

    @Override
    public void loadFavoriteFail() {
        recyclerView.notifyMoreFinish(true);
    }

    @Override
    public void loadSearchFail() {
        recyclerView.notifyMoreFinish(true);
    }

    public void toastMessage(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
