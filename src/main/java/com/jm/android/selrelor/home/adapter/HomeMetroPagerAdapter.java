/*
 * Builds the pages of a horizontal pager. Each page is a vertical stack of rows, and each row is a
 * strip of square image tiles with captions. instantiateItem turns every ImagePage of a page into
 * a RelativeLayout through createRow. createRow sizes the tiles from the screen width and places
 * each one by its left margin. The column count is read once in the constructor and stays 0 when
 * no card info is given. Each tile gets its own MetroItemClickListener, which reads this adapter's
 * context, card info and page flag when the tile is tapped.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.ImagePage;
import com.jm.android.selrelor.home.bean.ImagePagingItem;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.ArrayList;
import java.util.List;

public class HomeMetroPagerAdapter extends PagerAdapter {


	/**
	 * MetroItemClickListener reads context, cardInfo and pageFlag directly, so these three fields
	 * must stay visible within the package.
	 */
	Context context;
	ImagePagingItem cardInfo;
	String pageFlag;
	
	private List<List<ImagePage>> rows = new ArrayList<List<ImagePage>>();
	private LayoutInflater inflater;
	/**
	 * Number of tile slots per row, used to space tiles evenly; it is 0 unless card info resolves
	 * a type.
	 */
	private int columns = 0;

	public HomeMetroPagerAdapter(Context context,List<List<ImagePage>> rows,ImagePagingItem cardInfo,String pageFlag){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rows = rows;
		this.cardInfo = cardInfo;
		if(this.cardInfo != null)
			this.columns = this.cardInfo.resolveCardType();
		this.pageFlag = pageFlag;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a plain identity check
		// matches a view to its page.
		return view == object;
	}

	@Override
	public int getCount() {
		
		return rows == null ? 0:rows.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		List<ImagePage> row = rows.get(position);
		LinearLayout rowView = new LinearLayout(context);
		rowView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		rowView.setOrientation(LinearLayout.VERTICAL);
		if(row != null){
			for (int i = 0; i < row.size(); i++) {
				ImagePage imagePage = row.get(i);
				rowView.addView(createRow(imagePage,columns));
			}
		}
		// The view is attached here and also returned, because destroyItem later removes that same
		// object from the container.
		container.addView(rowView);
		return rowView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		if(object != null && object instanceof View)
			container.removeView((View)object);
	}

	/**
	 * (width + 7) / 8 is the screen width divided by 8 and rounded up. At 1080 px a tile is 1087 /
	 * 8 = 135 px, and a third of that, 45 px, is returned as the gap above or below rows.
	 */
	public static int getColumnCount(){
		int width = BaseToolsHelper2.getScreenWidth();
	    int itemGap = (width + 7) / 8;  //图片宽度
	    int rowGap = itemGap/3;
		return rowGap;
	}
	
	private View createRow(ImagePage imagePage, int columnCount) {
		
		boolean primary = imagePage.isPrimary();
		boolean selected = imagePage.isSelected();
		
		List<JumpableImage> metros = imagePage.getImages();
		int width = BaseToolsHelper2.getScreenWidth();
	    int itemGap = (width + 7) / 8;  //图片宽度
	    int rowMargin = getColumnCount(); //上下间距
	    // The space left after the tiles is split into columnCount + 1 equal gaps: 1080 px with 4
	    // tiles of 135 px gives (1080 - 540) / 5 = 108 px.
	    int columnMargin =(width - itemGap*columnCount)/(columnCount+1);//左右间距
	    
	    RelativeLayout rowLayout = new RelativeLayout(context);
	    applyRowMargins(primary, selected, rowMargin, rowLayout);
	    
	    MetroItemClickListener mMetroItemListener;
	    
		for (int i = 0; i < metros.size(); i++) {
			    JumpableImage metro = metros.get(i);
			     RelativeLayout itemLayout = (RelativeLayout)inflater.inflate(R.layout.card_new_metro_item, null);
			    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemGap,RelativeLayout.LayoutParams.WRAP_CONTENT);
			    // Tile i starts after i + 1 gaps and i tiles, so with the numbers above the tiles
			    // start at 108, 351, 594 and 837 px, leaving a final 108 px gap.
			    itemParams.setMargins((columnMargin) * (i+1) + itemGap*i, 0, 0, 0);
			    itemLayout.setLayoutParams(itemParams);
			    
				CompactImageView imgView = (CompactImageView)itemLayout.findViewById(R.id.new_metro_iv);
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)imgView.getLayoutParams();
			    layout.width = itemGap;
				layout.height = itemGap;
			    imgView.setLayoutParams(layout);
	           
			    imgView.setScaleTypeFitXY();
				ImageLoader.getInstance().loadImageWithThumbnail(metro.getImg(), imgView,true);
			    					
				TextView nameView = (TextView)itemLayout.findViewById(R.id.new_metro_tv);
				// Caption size is a quarter of the tile width in pixels, 33.75 px for a 135 px
				// tile.
				nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemGap/4.0F);
				nameView.setText(metro.getName());

				// The font colour is stored without '#', so one is prepended. Color.parseColor
				// throws IllegalArgumentException if the result is not a valid colour.
				final String color = !TextUtils.isEmpty(metro.name_fontcolor)?"#"+metro.name_fontcolor:"#666666";
				nameView.setTextColor(Color.parseColor(color));
				
			   mMetroItemListener = new MetroItemClickListener(this,metro);
			   itemLayout.setOnClickListener(mMetroItemListener);
			
			rowLayout.addView(itemLayout);
		}
		
		return rowLayout;
	}

	
	private void applyRowMargins(boolean primary, boolean selected,
			int rowMargin, RelativeLayout rowLayout) {

		// Only primary rows get the top margin and only selected rows get the bottom margin, both
		// set to the same gap; otherwise the margins stay 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.rightMargin = 0;
	    if(primary)
	    	params.topMargin = rowMargin;
	    if(selected)
	    	params.bottomMargin = rowMargin;
		rowLayout.setLayoutParams(params);
	}


}
