/*
 * Lists cash coupons, each a TimeRange whose start is the coupon number, middle the amount and end
 * an expiry time in seconds. getView recycles rows through a CashCouponViewHolder, marks the
 * selected row with a check icon and passes the range to bindView for the texts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelrelorStringUtils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class CashCouponAdapter extends BaseAdapter {
	private final String tag = "CashCouponItemAdapter";
	/**
	 * Static, so one selection is shared by every instance of this adapter; -1 matches no
	 * position, so no row is checked.
	 */
	public static int selectedPosition = -1;

	private Context context;
	private List items;
	private LayoutInflater inflater;

	/**
	 * With a null context no field is set, so getCount returns 0 and getView returns null.
	 */
	public CashCouponAdapter(Context mContext, List userList) {
		if (mContext != null) {
			context = mContext;
			items = userList;
			inflater = LayoutInflater.from(mContext);
		}
	}

	private void bindView(CashCouponViewHolder holder, TimeRange timeRange, View convertView) {
		if (timeRange != null) {
			holder.couponNumberView.setText("现金券号：" + timeRange.getStart());
			holder.amountView.setText(timeRange.getMiddle());
			holder.dateView.setText(timeRange.getEnd());
			holder.priceView.setText(SelrelorStringUtils.getPriceFromStr(timeRange.getMiddle()) + "元");
			SimpleDateFormat f = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
			long times = 0;
			try {
				// If the end value is not a number, the stack trace is printed and times stays 0,
				// so the date shows the epoch day.
				times = Long.parseLong(timeRange.getEnd());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			GregorianCalendar g = new GregorianCalendar();
			g.setTimeInMillis(times * 1000);
			// Replaces the raw end value set above with the date formatted from seconds turned
			// into milliseconds.
			holder.dateView.setText(f.format(g.getTime()));
		} else {
			// A null range clears these three texts; the price text keeps its previous value.
			holder.couponNumberView.setText("");
			holder.amountView.setText("");
			holder.dateView.setText("");
		}

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null || items == null)
			return null;

		CashCouponViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopcart_available_coupons_item, null);

			viewHolder = new CashCouponViewHolder();
			viewHolder.couponNumberView = (TextView) convertView.findViewById(R.id.txtCashCouponItemNum);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.txtCashCouponItemCapacity);
			viewHolder.checkedIcon = (ImageView) convertView.findViewById(R.id.imgCashCouponItemChecked);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.txtCashCouponItemDate);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.txtCashCouponItemPrice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CashCouponViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled row may carry the icon state of another position.
		if (CashCouponAdapter.selectedPosition == position) {
			viewHolder.checkedIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkedIcon.setVisibility(View.GONE);
		}

		TimeRange range = (TimeRange) items.get(position);
		bindView(viewHolder, range, convertView);

		return convertView;
	}

}
