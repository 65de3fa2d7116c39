/*
 * Lists history entries of three kinds, promo_card, product and discount_product, each with its
 * own row layout. getView builds a row through createItemView, which picks a holder factory by
 * type, tags the root view with the holder and returns that view. getView then reads the entity
 * back from the holder and fills the shared title, expiry and status fields before the fields
 * specific to that type. setData swaps the list without notifying, and formatTime turns a
 * timestamp string in seconds into readable text.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.MagicHostoryListHandler.MagicHistoryListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * 神秘商品领走的历史记录
 * 
 *
 */
public class MagicHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MagicHistoryListEntity> entities;
	private LayoutInflater inflater;
	
	public MagicHistoryAdapter(Context context,ArrayList<MagicHistoryListEntity> goodsList){
		// With a null context nothing is stored, so getCount reports 0 and getView returns null.
		if (context != null){
			this.context = context;
			this.entities = goodsList;
			inflater = LayoutInflater.from(context);
		}
	}
	
	/**
	 * Replaces the shown history; the caller notifies the change.
	 */
	public void setData(ArrayList<MagicHistoryListEntity> goodsList) {
		this.entities = goodsList;
	}

	@Override
	public int getCount() {
		return entities == null ? 0:entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not recycled: convertView is ignored and each call inflates a new row.
		View view = null;
		if (inflater == null || entities == null) return view;
		MagicHistoryListEntity entity = entities.get(position);
		View itemView = createItemView(entity,parent);
		// An entity whose type is none of the three kinds gets no row, and null is returned.
		if (itemView == null) return view;
		MagicHistoryViewHolder holder = (MagicHistoryViewHolder)itemView.getTag();
		// The entity is read back from the holder, where createItemView stored the same object.
		entity = holder.entity;
		if (entity == null) return view;
		String type = entity.type;
		view = itemView;
		//通用数据
		holder.titleView.setText(entity.prizeName);
		holder.expiredView.setText(formatTime(entity.expireTime));
		// The generic icon is the default; the branches below may replace it according to status.
		holder.statusImage.setBackgroundResource(R.drawable.magic_icon);
		if(type.equals("promo_card")){
			//促销卡数据
			holder.promoNumberView.setText(entity.cardNo);
			// For promo cards, "expired" shows the expired background and any other status hides
			// the status image.
			if("expired".equals(entity.status)){
				holder.statusImage.setBackgroundResource(R.drawable.promo_card_expired_bg);
			}else{
				holder.statusImage.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(entity.offAmount)){
				// Long amounts get a smaller font: "100" stays at 24 while "1000" drops to 12. An
				// empty amount leaves the price text as inflated.
				if(entity.offAmount.length()>3){
					holder.priceView.setTextSize(12);
				}else{
					holder.priceView.setTextSize(24);
				}
				holder.priceView.setText(entity.offAmount+"元");
			}
		} else if (type.equals("product")){
			//神秘商品数据
			if ("used".equals(entity.status)){
				//已经使用了的...
				holder.statusImage.setBackgroundResource(R.drawable.status_used);
			} else if ("expired".equals(entity.status)){
				//过期的
				holder.statusImage.setBackgroundResource(R.drawable.status_outofdate);
			} else if ("new".equals(entity.status)){
				//新奖品(红点)
				holder.statusImage.setBackgroundResource(R.drawable.status_new);
			}
		} else if (type.equals("discount_product")){
			//折扣商品数据
			if ("used".equals(entity.status)){
				//已经使用了的...
				holder.statusImage.setBackgroundResource(R.drawable.status_used);
			} else if ("expired".equals(entity.status)){
				//过期的
				holder.statusImage.setBackgroundResource(R.drawable.status_outofdate);
			} else if ("new".equals(entity.status)){
				//新奖品(红点)
				holder.statusImage.setBackgroundResource(R.drawable.status_new);
			}
			// Only discount rows show both prices and the discount, which gets a 折 suffix.
			holder.selrelorPriceView.setText(entity.marketPrice);
			holder.magicBoxPriceView.setText(entity.mallPrice);
			holder.discountView.setText(entity.discount + "折");
		}
		return view;
	}

	/**
	 * Holds one row's views plus the entity the row was built for; fields the chosen layout lacks
	 * stay null, for example priceView is set only for promo cards.
	 */
	public class MagicHistoryViewHolder {
		//根视图
		public View rootView;
		//标题
		public TextView titleView;
		//过期时间
		public TextView expiredView;
		//状态图标
		public ImageView statusImage;
		//数据对象
		public MagicHistoryListEntity entity;
		//促销卡号
		public TextView promoNumberView;
		//促销卡面值
		public TextView priceView;
		//聚美价
		public TextView selrelorPriceView;
		//魔盒价
		public TextView magicBoxPriceView;
		//折扣
		public TextView discountView;
	}
	
	/**
	 * Only these three type strings produce a row; the tag is set so that getView can recover the
	 * holder from the view.
	 */
	private View createItemView(MagicHistoryListEntity entity,ViewGroup parent) {
		String type = entity.type;
		MagicHistoryViewHolder holder = null;
		if(type.equals("promo_card")){
			holder = createPromoHolder(entity,parent);
		} else if (type.equals("product")) {
			holder = createProductHolder(entity,parent);
		} else if (type.equals("discount_product")) {
			holder = createDiscountHolder(entity,parent);
		}
		if (holder != null){
			holder.rootView.setTag(holder);
		}
		return holder != null ? holder.rootView : null;
	}

	/**
	 * Discount rows bind both price views and the discount view but no promo fields.
	 */
	private MagicHistoryViewHolder createDiscountHolder(MagicHistoryListEntity entity,ViewGroup parent) {
		MagicHistoryViewHolder holder = new MagicHistoryViewHolder();
		View v = inflater.inflate(R.layout.magic_history_discount_product_item,parent, false);
		holder.expiredView = (TextView)v.findViewById(R.id.expired_value);
		holder.statusImage = (ImageView)v.findViewById(R.id.status_imgview);
		holder.selrelorPriceView = (TextView)v.findViewById(R.id.selrelor_price);
		holder.magicBoxPriceView = (TextView)v.findViewById(R.id.magic_box_price);
		holder.discountView = (TextView)v.findViewById(R.id.discount);
		holder.titleView = (TextView)v.findViewById(R.id.title);
		holder.entity = entity;
		holder.rootView = v;
		return holder;
	}

	private MagicHistoryViewHolder createProductHolder(MagicHistoryListEntity entity,ViewGroup parent) {
		MagicHistoryViewHolder holder = new MagicHistoryViewHolder();
		View v = inflater.inflate(R.layout.magic_history_product_item, parent,false);
		holder.expiredView = (TextView)v.findViewById(R.id.expired_value);
		holder.statusImage = (ImageView)v.findViewById(R.id.status_imgview);
		holder.titleView = (TextView)v.findViewById(R.id.title);
		holder.entity = entity;
		holder.rootView = v;
		return holder;
	}


	/**
	 * Promo rows read the expiry from promocard_expired_value rather than expired_value.
	 */
	private MagicHistoryViewHolder createPromoHolder(MagicHistoryListEntity entity,ViewGroup parent) {
		MagicHistoryViewHolder holder = new MagicHistoryViewHolder();
		View v = inflater.inflate(R.layout.magic_hostory_promocard_item, parent,false);
		holder.promoNumberView = (TextView)v.findViewById(R.id.promocard_number_value);
		holder.expiredView = (TextView)v.findViewById(R.id.promocard_expired_value);
		holder.statusImage = (ImageView)v.findViewById(R.id.status_imgview);
		holder.titleView = (TextView)v.findViewById(R.id.title);
		holder.priceView = (TextView)v.findViewById(R.id.price);
		holder.entity = entity;
		holder.rootView = v;
		return holder;
	}

	/**
	 * Takes seconds since the epoch, scales them to milliseconds and formats them in the default
	 * time zone; for "90" the calendar is set to 90000 ms. Empty or non-numeric input gives an
	 * empty string, since the parse failure is swallowed.
	 */
	public static String formatTime(String times){
		if (TextUtils.isEmpty(times)) return "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		String dateStr = "";
		try{
			long long_time = Long.parseLong(times);
			 GregorianCalendar gc = new GregorianCalendar();
			 gc.setTimeInMillis(long_time * 1000);
			dateStr = sdf.format(gc.getTime());
		} catch (Exception e){

		}
		return dateStr;
	}
}
