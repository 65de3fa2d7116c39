/*
 * Requests the next page of music when more items are needed. isCollectType chooses between
 * favorite data and general music data for the same typeId.
 */
package com.selrelor.videorelease.music.fragment;

import com.selrelor.videorelease.view.LoadMoreRecyclerView;

class MusicLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final MusicDataFragment fragment;
    
    MusicLoadMoreListener(MusicDataFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void onLoadMore() {
        // pageNum goes up before the request, so each load asks for the page after the last one
        // requested.
        this.fragment.pageNum++;
        if (this.fragment.isCollectType) {
            this.fragment.musicDataPresenter.loadFavoriteData(this.fragment.pageNum, this.fragment.typeId);
        }
        else {
            this.fragment.musicDataPresenter.loadMusicData(this.fragment.pageNum, this.fragment.typeId);
        }
    }
}
