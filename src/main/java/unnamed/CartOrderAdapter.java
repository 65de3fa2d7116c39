/*
 * Builds one checkout row per CartOrder: an order number, the shipping source, a text summary of
 * the items, a nested item list backed by CartItemAdapter2, shipping radios, and cash-coupon and
 * red-envelope rows. bindOrder first resets visibilities to defaults, then applies rules for the
 * order group and the delivery address, then lets express_selector force the chosen radio, and
 * finally sizes the nested list and fills the promo rows. Each clickable control gets the activity
 * as its listener and the CartOrder as its tag, so the activity's onClick can tell which order was
 * touched.
 */
package unnamed;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.ItemDetail;

import java.util.List;

public class CartOrderAdapter extends BaseAdapter {

	private SelreLorBaseActivity activity = null;
	private LayoutInflater inflater = null;
	private List orders = null;
	/**
	 * Scratch values written by bindOrder. The first item of each order restarts itemSummary, and
	 * later items extend it.
	 */
	private String orderId;
	private String itemSummary;
	private AddressListHandler.Adds addressList;
	private Boolean enabled;

	/**
	 * A null context returns early, leaving inflater and orders null, so getCount reports 0 and
	 * getView returns null.
	 */
	public CartOrderAdapter(SelreLorBaseActivity context, List orders, AddressListHandler.Adds addressList, Boolean enabled) {
		if (null == context) {
			return;
		}
		this.activity = context;
		this.orders = orders;
		this.addressList = addressList;
		this.enabled = enabled;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (null == orders) ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == orders) ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String str = "" + position;
		// If the inflater or the order list is null, the method falls through and returns null
		// instead of a row.
		if (null != inflater && null != orders) {
			CartOrderViewHolder holder = null;
			// View-holder reuse: lookups run only when a row is first inflated, and recycled rows
			// supply their holder from the tag.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.cart_order, null);
				holder = new CartOrderViewHolder();
				holder.orderNumber = (TextView) convertView.findViewById(R.id.cart_order_number);
				holder.shippingName = (TextView) convertView.findViewById(R.id.cart_order_shipping_name);
				holder.cashCouponText = (TextView) convertView.findViewById(R.id.cart_order_cash_coupon_text);
				holder.cashCouponRow = (TextView) convertView.findViewById(R.id.cart_order_cash_coupon);
				holder.redEnvelopeEmpty = ((TextView) convertView.findViewById(R.id.cart_order_red_envelope_empty));
				holder.redEnvelopeValue = (TextView) convertView.findViewById(R.id.cart_order_red_envelope_value);
				holder.redEnvelopeButton = (TextView) convertView.findViewById(R.id.cart_order_red_envelope_button);
				holder.redEnvelopeRow = (RelativeLayout) convertView.findViewById(R.id.cart_order_red_envelope);
				holder.redEnvelopeHint = ((TextView) convertView.findViewById(R.id.cart_order_red_envelope_hint));
				holder.insuranceRow = (RelativeLayout) convertView.findViewById(R.id.cart_order_insurance);
				holder.vipRow = (RelativeLayout) convertView.findViewById(R.id.cart_order_vip);
				holder.badgeIcon = (ImageView) convertView.findViewById(R.id.badge_icon);
				holder.itemSummary = (TextView) convertView.findViewById(R.id.cart_order_item_summary);
				holder.itemList = (ListView) convertView.findViewById(R.id.cart_order_item_list);
				holder.expressRadio = (RadioButton) convertView.findViewById(R.id.cart_order_express_radio);
				holder.emsRadio = (RadioButton) convertView.findViewById(R.id.cart_order_ems_radio);
				holder.sfExpressRadio = (RadioButton) convertView.findViewById(R.id.cart_order_sf_express_radio);
				holder.exp10yRadio = (RadioButton) convertView.findViewById(R.id.cart_order_exp10y_radio);
				holder.mediaRow = (RelativeLayout) convertView.findViewById(R.id.cart_order_media_row);
				holder.productRow = (RelativeLayout) convertView.findViewById(R.id.productrow);
				holder.promoRow = (RelativeLayout) convertView.findViewById(R.id.cart_order_promo_row);
				holder.promoLabel = (TextView) convertView.findViewById(R.id.cart_order_promo_label);
				holder.promoValue = (TextView) convertView.findViewById(R.id.cart_order_promo_value);
				convertView.setTag(holder);
			} else {
				holder = (CartOrderViewHolder) convertView.getTag();
			}
			// Listeners and tags are set on every bind, not only at inflation, because a recycled
			// row may now show a different order. The activity reads the CartOrder back from the
			// clicked view's tag.
			bindOrder(position, holder, (CartOrder) orders.get(position));
			holder.expressRadio.setOnClickListener(activity);
			holder.expressRadio.setTag(orders.get(position));
			holder.emsRadio.setOnClickListener(activity);
			holder.emsRadio.setTag(orders.get(position));
			holder.sfExpressRadio.setOnClickListener(activity);
			holder.sfExpressRadio.setTag(orders.get(position));
			holder.exp10yRadio.setOnClickListener(activity);
			holder.exp10yRadio.setTag(orders.get(position));

			holder.cashCouponText.setOnClickListener(activity);
			holder.cashCouponText.setTag(orders.get(position));
			holder.cashCouponRow.setOnClickListener(activity);
			holder.cashCouponRow.setTag(orders.get(position));
			holder.promoRow.setOnClickListener(activity);
			holder.promoRow.setTag(orders.get(position));

			holder.redEnvelopeEmpty.setOnClickListener(activity);
			holder.redEnvelopeEmpty.setTag(orders.get(position));
			holder.redEnvelopeButton.setOnClickListener(activity);
			holder.redEnvelopeButton.setTag(orders.get(position));
			holder.redEnvelopeRow.setOnClickListener(activity);
			holder.redEnvelopeRow.setTag(orders.get(position));
		} else {
			convertView = null;
		}
		return convertView;
	}

	private void bindOrder(int position, CartOrderViewHolder holder, CartOrder order) {
		// The number comes from the first item's order_id. A null, empty or "0" id falls back to
		// the prefix plus position + 1, so position 2 shows 订单3. An order with no items leaves the
		// text unchanged.
		if (order.itemDetailList.size() > 0) {
			orderId = ((ItemDetail) order.itemDetailList.get(0)).order_id;
			if (null == orderId || orderId.equals("") || orderId.equals("0")) {
				holder.orderNumber.setText("订单" + (position + 1));
			} else {
				holder.orderNumber.setText(orderId);
			}
		}
		holder.shippingName.setText(order.shipping_system_name + "发货");
		// Builds one line per item, joined by newlines: short name, six spaces, the formatted
		// price, six spaces, then the quantity followed by 件. Three items give three lines.
		for (int i = 0; i < order.itemDetailList.size(); i++) {
			if (i == 0) {
				itemSummary = ((ItemDetail) order.itemDetailList.get(i)).item_short_name;
				itemSummary += "      " + SelreLorBaseActivity.PriceFormat(((ItemDetail) order.itemDetailList.get(i)).item_price);
				itemSummary = itemSummary + "      " + ((ItemDetail) order.itemDetailList.get(i)).quantity + "件";
			} else {
				itemSummary += "\n" + ((ItemDetail) order.itemDetailList.get(i)).item_short_name;
				itemSummary = itemSummary + "      " + SelreLorBaseActivity.PriceFormat(((ItemDetail) order.itemDetailList.get(i)).item_price);
				itemSummary = itemSummary + "      " + ((ItemDetail) order.itemDetailList.get(i)).quantity + "件";
			}
		}
		holder.itemSummary.setText(itemSummary);
		// These defaults are needed because the view may be recycled: exp10y is hidden and
		// unchecked, and the media, product, insurance and VIP rows and the badge are shown. The
		// express, EMS and SF radios get no default here, so they keep their earlier visibility
		// unless a rule below sets them.
		holder.exp10yRadio.setVisibility(View.GONE);
		holder.exp10yRadio.setChecked(false);
		holder.mediaRow.setVisibility(View.VISIBLE);
		holder.productRow.setVisibility(View.VISIBLE);
		holder.insuranceRow.setVisibility(View.VISIBLE);
		holder.vipRow.setVisibility(View.VISIBLE);
		holder.badgeIcon.setVisibility(View.VISIBLE);

        if (order.group != null && !"".equals(order.group)) {
            // promo_cards is matched case-sensitively. It hides the media, insurance and VIP rows.
            // The badge is made INVISIBLE rather than GONE, so it still takes its space in the
            // layout.
            if ("promo_cards".equals(order.group)) {  //充值卡单
                holder.mediaRow.setVisibility(View.GONE);
                holder.insuranceRow.setVisibility(View.GONE);
                holder.vipRow.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.INVISIBLE);
            } else if("product".equalsIgnoreCase(order.group)){
                // For product orders, the trimmed delivery address prefix picks the single courier
                // shown: Beijing allows only express, while Xinjiang, Tibet and Qinghai allow only
                // EMS. A null address, or one matching no prefix, leaves the radios as they were.
                if (addressList.address != null && ((addressList.address.trim()).startsWith("北京"))) { // 北京市只能后快递配送
                    holder.expressRadio.setVisibility(View.VISIBLE);
                    holder.emsRadio.setVisibility(View.GONE);
                    holder.sfExpressRadio.setVisibility(View.GONE);
                } else if (addressList.address != null && (((addressList.address.trim()).startsWith("新疆")) || ((addressList.address.trim()).startsWith("西藏")) || ((addressList.address.trim()).startsWith("青海")))) {
                    holder.expressRadio.setVisibility(View.GONE);
                    holder.emsRadio.setVisibility(View.VISIBLE);
                    holder.sfExpressRadio.setVisibility(View.GONE);
                } else if (addressList.address != null && ((addressList.address.trim()).startsWith("内蒙古"))) {
                    // In Inner Mongolia, an address that contains any of the six listed city names
                    // gets express only; any other address there gets EMS only.
                    if ((addressList.address.trim()).contains("呼和浩特") || (addressList.address.trim()).contains("包头") || (addressList.address.trim()).contains("鄂尔多斯") || (addressList.address.trim()).contains("乌海") || (addressList.address.trim()).contains("巴彦淖尔") || (addressList.address.trim()).contains("乌兰察布")) {
                        holder.expressRadio.setVisibility(View.VISIBLE);
                        holder.emsRadio.setVisibility(View.GONE);
                        holder.sfExpressRadio.setVisibility(View.GONE);
                    } else {
                        holder.expressRadio.setVisibility(View.GONE);
                        holder.emsRadio.setVisibility(View.VISIBLE);
                        holder.sfExpressRadio.setVisibility(View.GONE);
                    }
                }
            }else if("media".equalsIgnoreCase(order.group)){
	        	// Media orders hide the three courier radios and offer only the exp10y radio.
	        	// product_single orders below offer only SF.
	        	holder.mediaRow.setVisibility(View.VISIBLE);
                holder.expressRadio.setVisibility(View.GONE);
                holder.emsRadio.setVisibility(View.GONE);
                holder.sfExpressRadio.setVisibility(View.GONE);
                holder.exp10yRadio.setVisibility(View.VISIBLE);
			}else if("product_single".equalsIgnoreCase(order.group)){
                holder.expressRadio.setVisibility(View.GONE);
                holder.emsRadio.setVisibility(View.GONE);
                holder.sfExpressRadio.setVisibility(View.VISIBLE);
            }
        }
        // The saved selector, matched case-insensitively against Express, EMS, SfExpress and
        // EXP10Y, checks its radio and makes it visible even if a group rule hid it. The other
        // radios are unchecked, and the Express and EMS branches also hide SF.
        if (order.express_selector != null && "Express".equalsIgnoreCase(order.express_selector)) { // 普通快递
            holder.expressRadio.setChecked(true);
            holder.expressRadio.setVisibility(View.VISIBLE);
            holder.emsRadio.setChecked(false);
            holder.sfExpressRadio.setChecked(false);
            holder.sfExpressRadio.setVisibility(View.GONE);
        } else if (order.express_selector != null && "EMS".equalsIgnoreCase(order.express_selector)) { // EMS
            holder.expressRadio.setChecked(false);
            holder.emsRadio.setChecked(true);
            holder.emsRadio.setVisibility(View.VISIBLE);
            holder.sfExpressRadio.setChecked(false);
            holder.sfExpressRadio.setVisibility(View.GONE);
        } else if (order.express_selector != null && "SfExpress".equalsIgnoreCase(order.express_selector)) { // 顺丰
            holder.expressRadio.setChecked(false);
            holder.emsRadio.setChecked(false);
            holder.sfExpressRadio.setChecked(true);
            holder.sfExpressRadio.setVisibility(View.VISIBLE);
        }  else if (order.express_selector != null && "EXP10Y".equalsIgnoreCase(order.express_selector)) {
            holder.expressRadio.setChecked(false);
            holder.emsRadio.setChecked(false);
            holder.sfExpressRadio.setChecked(false);
            holder.exp10yRadio.setChecked(true);
            holder.exp10yRadio.setVisibility(View.VISIBLE);
        }else {
            // With no recognised selector, all three courier radios are unchecked and SF is
            // hidden; exp10y keeps the unchecked state set above.
            holder.expressRadio.setChecked(false);
            holder.emsRadio.setChecked(false);
            holder.sfExpressRadio.setChecked(false);
            holder.sfExpressRadio.setVisibility(View.GONE);
        }
        // A new CartItemAdapter2 is attached on each bind. fitListHeight then sets the nested list
        // tall enough to show every item at once instead of scrolling inside the row.
        holder.itemList.setAdapter(new CartItemAdapter2(activity, order.itemDetailList, enabled));
        fitListHeight(holder.itemList, ((SelreLorBaseActivity) activity).metrics);
        bindPromo(holder, order);
	}

	private void bindPromo(CartOrderViewHolder holder, CartOrder order) {
		// The promo row is shown only when promo_card_effect_params parses as a positive int. For
		// example, 10 shows 已使用 : with 10元现金券, while 0, 5.5 or text hide the row and show
		// cashCouponText instead.
		if (order.promo_card_effect_params == null || "".equals(order.promo_card_effect_params) || !isPositiveNumber(order.promo_card_effect_params)) {
            holder.promoRow.setVisibility(View.GONE);
            holder.promoLabel.setText("现金券");
            holder.promoValue.setText("");
            holder.cashCouponText.setVisibility(View.VISIBLE);
		} else {
            holder.promoRow.setVisibility(View.VISIBLE);
            holder.promoLabel.setText("已使用 :");
            holder.promoValue.setText(order.promo_card_effect_params + "元现金券");
            holder.cashCouponText.setVisibility(View.GONE);
		}
		// A non-empty red_envelope_effect_params fills the value row through a format string
		// resource and hides the empty-state text and the hint. Otherwise only the empty-state
		// text and the hint are shown.
		if (!TextUtils.isEmpty(order.red_envelope_effect_params)) {
            holder.redEnvelopeRow.setVisibility(View.VISIBLE);
            holder.redEnvelopeValue.setText(activity.getString(R.string.red_envelope_effect_params, order.red_envelope_effect_params));
            holder.redEnvelopeEmpty.setVisibility(View.GONE);
            holder.redEnvelopeHint.setVisibility(View.GONE);
		} else {
            holder.redEnvelopeRow.setVisibility(View.GONE);
            holder.redEnvelopeEmpty.setVisibility(View.VISIBLE);
            holder.redEnvelopeHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sums the measured heights of all adapter rows, adds dividers between them plus 5 px, and
	 * writes the result to the list's layout params.
	 */
	private void fitListHeight(ListView list, DisplayMetrics metrics) {
		if (list.getAdapter() == null) {
			return;
		}
		ListAdapter adapter = list.getAdapter();
		View view = null;
		int totalHeight = 0;
		int count = adapter.getCount();
		if (adapter != null) {
			for (int i = 0; i < count; i++) {
				view = adapter.getView(i, null, list);
				if (view != null) {
					// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
					// height.
					view.measure(0, 0);
					totalHeight += view.getMeasuredHeight();
				}
			}
			ViewGroup.LayoutParams params = list.getLayoutParams();
			// For example, three rows of 120 px with a 2 px divider give 360 + 4 + 5 = 369. With
			// zero rows, the result is 5 minus one divider height.
			params.height = totalHeight + list.getDividerHeight() * (count - 1);
			params.height += 5;
			list.setLayoutParams(params);
		}
	}

    /**
     * Returns true only for a string that parses as an int greater than 0. For example, 007 gives
     * true, while null, empty, the literal null, 0, -3, " 5", 2.5 and values beyond the int range
     * give false.
     */
    public Boolean isPositiveNumber(String s){
        Boolean result;
        try{
            if (s != null && !"".equals(s) && !"null".equals(s)) {
                if(Integer.parseInt(s)>0)
                    result = true;
                else
                    result = false;
            } else {
                result = false;
            }
        }catch(Exception e){
            result = false;
        }
        return result;
    }
}
