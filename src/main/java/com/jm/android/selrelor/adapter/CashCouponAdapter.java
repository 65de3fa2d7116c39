/*
 * Lists cash coupons with amount, description, card number and expiry, and marks one row with a
 * check icon. The marked row is chosen by the static selectedPosition, which every getView call
 * reads, so callers set it and then refresh the list. A value of -1 marks no row. A null context
 * leaves the list and the inflater unset, so the adapter reports no rows and getView returns null.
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
import com.jm.android.selrelor.pojo.CashCoupon;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class CashCouponAdapter extends BaseAdapter {
	private final String tag="CashCouponItemAdapter";
	private Context context;
	private List<CashCoupon> coupons;
	
	/**
	 * Static, so every instance of the adapter shares one selection. It is compared with the row
	 * position, not with a coupon id.
	 */
	public static  int selectedPosition=-1;
	private static class CouponHolder{
		public TextView amount;//代金券金额
		public TextView desc;//描述
		public TextView cardNo;//卡号
		public TextView expireTime;//过期时间
		public ImageView selectedIcon;//是否被选中
	}

	public CashCouponAdapter(Context context,
			List<CashCoupon> coupons) {
		if(context!=null){
			this.context = context;
			this.coupons = coupons;
			inflater = LayoutInflater.from(context);
		}
	}
	/**
	 * Set only in the constructor, and only when a context is given. getView checks it before
	 * inflating.
	 */
	private LayoutInflater inflater;
	@Override
	public int getCount() {
		return coupons == null?0:coupons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return coupons == null?null:coupons.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		if(inflater!=null&&coupons!=null){
			CouponHolder holder = null;
			if(convertView == null){
				holder = new CouponHolder();
				convertView = inflater.inflate(R.layout.cash_coupon_item,null);
				holder.amount = (TextView) convertView.findViewById(R.id.amount);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.cardNo = (TextView) convertView.findViewById(R.id.cardno);
				holder.expireTime = (TextView) convertView.findViewById(R.id.expire_time);
				holder.selectedIcon = (ImageView) convertView.findViewById(R.id.is_selected);
				convertView.setTag(holder);
			}else{
				holder = (CouponHolder) convertView.getTag();
			}
			// Visibility is set on every bind so that a recycled row never keeps another row's
			// check mark.
			if(selectedPosition == position){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectedIcon.setVisibility(View.GONE);
            }
			CashCoupon coupon = (CashCoupon) getItem(position);
			bindCoupon(holder,coupon,convertView);
		}else{
			convertView = null;
		}
		return convertView;
	}

	private void bindCoupon(CouponHolder holder, CashCoupon coupon, View convertView) {
		if(coupon != null){
                holder.cardNo.setText("号码："+coupon.getCardNo());
				holder.desc.setText(coupon.getDesc());
				// An empty amount clears the text on a reused view.
				if (!TextUtils.isEmpty(coupon.getAmount())) {
					// Amounts longer than three characters use a smaller text size. For example,
					// "50" shows at 24 and "1000" shows at 17.
					if (coupon.getAmount().length() > 3) {
						holder.amount.setTextSize(17);
					}else {
						holder.amount.setTextSize(24);
					}
					holder.amount.setText(coupon.getAmount());
				} else {
					holder.amount.setText("");
				}
				// The expiry is treated as seconds since the epoch and multiplied by 1000 to get
				// milliseconds before formatting. For example, 1500000000 becomes 1500000000000
				// ms.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				 long time = 0;
				try{
					GregorianCalendar	calendar = new GregorianCalendar();
					calendar.setTimeInMillis(time * 1000L);
					time=Long.parseLong(coupon.getExpire_time());
				}catch(Exception e){
					e.printStackTrace();
				}
				// A null or empty expiry hides the line. Otherwise the line is shown with its
				// prefix, and the time is formatted in the device's default time zone.
				if(coupon.getExpire_time() ==null || "".equals(coupon.getExpire_time())){
					holder.expireTime.setVisibility(View.GONE);
				}else {
					time=Long.parseLong(coupon.getExpire_time());
					  GregorianCalendar calendar = new GregorianCalendar();
					  calendar.setTimeInMillis(time * 1000L);
					holder.expireTime.setText("有效期至"+ formatter.format(calendar.getTime()));
					holder.expireTime.setVisibility(View.VISIBLE);
				}
				
			}else{
				// Only these three texts are cleared. The amount text and the expiry line's
				// visibility keep what the view last held.
				holder.cardNo.setText("");
				holder.desc.setText("");
				holder.expireTime.setText("");
			}
	}
}
