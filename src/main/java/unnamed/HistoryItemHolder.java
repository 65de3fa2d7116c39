/*
 * Caches the views of one history row; HistoryAdapter fills it and keeps it in the row's tag for
 * reuse.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内部填充包装类，包含文本填充域及展示图像
 */
class HistoryItemHolder {
	ProgressBar loadingBar;
	TextView nameText;
	TextView subText;
	ImageView productImage;
	TextView discountText;
	TextView buyButton;
	FrameLayout imageFrame;
}
