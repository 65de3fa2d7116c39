package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 商品列表项的view
 */
class ItemViewHolder {
	/**
	 * Child views of one product row, kept so a recycled row skips repeated view lookups.
	 */
	RelativeLayout container;		//整个item背景布局
	FrameLayout imageLayout;		//图片显示容器
	ProgressBar imageProgress;		//图片加载进度
	ImageView imageView;			//商品图片
	TextView nameView;				//商品名称
	TextView priceView;				//商品价格
	TextView originalPriceView;		//商品原价
	TextView statusView;			//商品状态
	ImageView tagImageView;			//右上角的标签图片
	TextView buyButton;				//购买按钮

}
