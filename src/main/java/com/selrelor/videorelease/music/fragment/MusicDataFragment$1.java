package com.selrelor.videorelease.music.fragment;

import com.selrelor.videorelease.view.LoadMoreRecyclerView;

class MusicDataFragment$1 implements LoadMoreRecyclerView.LoadMoreListener {
    final MusicDataFragment this$0;
    
    MusicDataFragment$1(MusicDataFragment fragment) {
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
