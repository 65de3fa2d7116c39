package com.selrelor.videorelease.music.fragment;

import com.selrelor.videorelease.view.LoadMoreRecyclerView;

class MusicLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    final MusicDataFragment this$0;
    
    MusicLoadMoreListener(MusicDataFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
	public void onLoadMore() {
        // pageNum is advanced before the request, so the request asks for the next page.
        this.this$0.pageNum++;
        // Favourite and general lists share pageNum and typeId.
        if (this.this$0.isCollectType) {
            this.this$0.musicDataPresenter.loadFavoriteData(this.this$0.pageNum, this.this$0.typeId);
        }
        else {
            this.this$0.musicDataPresenter.loadMusicData(this.this$0.pageNum, this.this$0.typeId);
        }
    }
}
