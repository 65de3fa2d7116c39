/*
 * Loads the full thumbnail when a history row's image frame is tapped, using the URL stored in the
 * frame's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 历史列表缩略图点击监听器，点击后加载图片
 */
class ThumbClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;
	
    ThumbClickListener(HistoryAdapter historyAdapter){
    	adapter = historyAdapter;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View view) {
		// 加载图片时显示的进度圈
		ProgressBar progress = null;
		// Both lookups search only the clicked frame's subtree, so the spinner and image must sit
		// inside that frame.
		progress = (ProgressBar)view.findViewById( R.id.loading_bar );
		String tag = (String) view.getTag();

		ImageView thumb = (ImageView)view.findViewById( R.id.product_image );
		
		if( tag != null && !"".equals( tag ) ){
			progress.setVisibility(View.VISIBLE);
			adapter.baseActivity.inflateImageExt(tag, thumb, true, view, true, progress, true);
		}
	}
}
