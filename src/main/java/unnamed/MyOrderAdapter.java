/*
 * Builds each row of an order list. getView takes the OrderItemObj at the position and inflates
 * one sub-row per product detail into the product container. It then fills the order number, time,
 * bag name and total, and picks a status label, colour and up to two buttons. Bag items are keyed
 * by a status word; other orders use a numeric status code, read separately for the "cod" payment
 * method and all others. The buttons send clicks to the hosting activity, which finds the row
 * through the position stored as the button tag. A click on the whole row opens order detail
 * through a BagClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.handler.OrderListHandler;
import com.jm.android.selrelor.tools.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderAdapter extends ArrayAdapter {

	/**
	 * itemView, currentItem and holder are scratch state for the row being built; every getView
	 * call replaces them, so they hold only the most recent row.
	 */
	View itemView;
	OrderListHandler.OrderItemObj currentItem;
	MyOrderViewHolder holder;
	/**
	 * orderActivity supplies the inflater for product sub-rows, image loading and the row click
	 * target, while activity (the context) receives the button clicks.
	 */
	MyOrderActivity orderActivity;
	Activity activity;
	List items;

    /**
     * The context is cast to Activity here and later to View.OnClickListener in getView, so it
     * must be an Activity that implements that interface or a ClassCastException follows; the same
     * list backs both ArrayAdapter and items.
     */
    public MyOrderAdapter(Context context, List objects, MyOrderActivity activity) {
        super(context, R.layout.my_order_item, objects);
        this.activity = (Activity)context;
        this.items = objects;
		this.orderActivity = activity;
    }

	/**
	 * The argument is a count of seconds, multiplied by 1000 for Date's milliseconds; for example
	 * "1500" becomes 1500000 ms. A null or non-numeric value fails the parse, is caught, and
	 * leaves the timestamp at 0, so the epoch is formatted in the device's default time zone.
	 */
	public String formatTime(String seconds) {
		Long timestamp = (long)0;
		try {
			timestamp = Long.parseLong(seconds) * 1000;
		} catch(Exception e) {
			e.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");

		return formatter.format(new Date(timestamp));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row passed in as convertView is refilled; a new one is inflated only when
		// none is given.
		itemView = convertView;

		if( itemView == null) {
			itemView = activity.getLayoutInflater().inflate(R.layout.my_order_item, parent, false);
		} else {
			holder = (MyOrderViewHolder)itemView.getTag();
		}
		// The holder is rebuilt on each call and every field is looked up again from itemView,
		// whether or not the row was recycled.
		holder = new MyOrderViewHolder(this);
		holder.totalText = (TextView) itemView.findViewById(R.id.total_text);
		holder.statusText = (TextView) itemView.findViewById(R.id.status_text);
		holder.confirmButton = (TextView) itemView.findViewById(R.id.confirm_btn);
        holder.trackButton = (TextView) itemView.findViewById(R.id.track_btn);
		holder.productContainer = (ViewGroup) itemView.findViewById(R.id.bag_product_container);
		holder.orderNumberText = (TextView) itemView.findViewById(R.id.bag_order_number);
		holder.timeText = (TextView) itemView.findViewById(R.id.bag_time);
		holder.firstBagDivider = itemView.findViewById(R.id.first_bag_divider);
		holder.bagNameText = (TextView) itemView.findViewById(R.id.bag_name);
		holder.bagContainer = itemView.findViewById(R.id.bag_container);
		// status is set inside the non-bag branches below; count carries over between iterations
		// of the product loop.
		int status = 0;
		int count = 0;		
		currentItem = (OrderListHandler.OrderItemObj)items.get(position);
		List<CartEntry> entries = new ArrayList<CartEntry>();
		// A recycled row still holds the product sub-rows of whatever order it showed before, so
		// they are removed before this order's are added.
		holder.productContainer.removeAllViews();

		if(currentItem.itemDetailList != null && currentItem.itemDetailList.size() > 0){
			for (int j = 0; j < currentItem.itemDetailList.size(); j++) {
				try {
					// If a quantity fails to parse, count keeps the value from the previous
					// detail, or 0 for the first one.
					count = Integer.parseInt(((OrderListHandler.OrderId) currentItem.itemDetailList.get(j)).quantity);
				} catch (Exception ex) {
					
				}
				
    			// The attribute text loses one leading "{" and one trailing "}" and is then
    			// wrapped in parentheses; for example " {color: red} " trims to "{color: red}",
    			// strips to "color: red" and ends as "(color: red)". An empty or null value leaves
    			// it as "".
    			String attr = ((OrderListHandler.OrderId) currentItem.itemDetailList.get(j)).attribute_selections;
    			String price = "";
				if(attr != null && attr.length() > 0) {
					attr = attr.trim();
    				if(attr.startsWith("{")) {
    					attr = attr.substring(1);
    				}
    				if(attr.endsWith("}")) {
    					attr = attr.substring(0, attr.length() - 1);
    				}
    				attr = attr.trim();
					price = "(" + attr + ")";
				}
				
		    	// entry.price receives the bracketed attribute text and entry.spec the formatted
		    	// deal price, so the sub-row reads as formatted price, " x ", quantity, three
		    	// spaces, then the attributes, e.g. price x 2 then "(color: red)".
		    	CartEntry entry = new CartEntry();
             
               	entry.quantity = count;
			   	entry.imageUrl = ((OrderListHandler.OrderId) currentItem.itemDetailList.get(j)).getImageUrl();
				entry.price = price;
			   	entry.spec = SelreLorBaseActivity.formatPriceWithYuan(((OrderListHandler.OrderId) currentItem.itemDetailList.get(j)).deal_price);
			   	entry.title = ((OrderListHandler.OrderId) currentItem.itemDetailList.get(j)).deal_short_name;
				entries.add(entry);

                // The sub-row is inflated with no parent and attached by addView further down.
                View v = orderActivity.getLayoutInflater().inflate(R.layout.order_detail_item, null);
                ((TextView)v.findViewById(R.id.product_name)).setText(entry.title);
                ((TextView)v.findViewById(R.id.product_price)).setText(entry.spec + " x " + entry.quantity+"   "+entry.price);
                orderActivity.inflateImageExt(entry.imageUrl, (ImageView) v.findViewById(R.id.product_img), Constant.SHOWPIC_Value, null, true, null, true);
                holder.productContainer.addView(v);
			}
		}

		// creation_time is read as seconds, as formatTime expects.
		String time = formatTime(currentItem.creation_time);
		
		// This is overridden a few lines down by the isFirstBag check, which decides the divider's
		// final visibility.
		holder.firstBagDivider.setVisibility(View.VISIBLE);
		holder.orderNumberText.setText("订单编号："+((OrderListHandler.OrderItemObj)items.get(position)).order_id);
		holder.timeText.setText(time);
		holder.bagNameText.setText(((OrderListHandler.OrderItemObj)items.get(position)).getBagName());
		// The total line shows the order's total_price followed by its delivery fee in
		// parentheses, both formatted by formatPriceWithYuan.
		holder.totalText.setText("合计 "+SelreLorBaseActivity.formatPriceWithYuan(((OrderListHandler.OrderItemObj)items.get(position)).total_price)+" (运费" + SelreLorBaseActivity.formatPriceWithYuan(currentItem.delivery_fee) + ")" );
		if(((OrderListHandler.OrderItemObj)items.get(position)).isFirstBag){
			holder.firstBagDivider.setVisibility(View.VISIBLE);
		}else{
			holder.firstBagDivider.setVisibility(View.GONE);
		}
		
		// Only the last bag of a group gets the framed background and the visible total; earlier
		// bags hide the total and get a plain colour background instead of the frame.
		if(((OrderListHandler.OrderItemObj)items.get(position)).isLastBag){
			holder.bagContainer.setBackgroundResource(R.drawable.border_frame);
			holder.totalText.setVisibility(View.VISIBLE);
		}else{
			holder.bagContainer.setBackgroundColor(0x00ffffff);
			holder.totalText.setVisibility(View.GONE);
		}

		// Bag items are matched on a status word; the comparisons are case-sensitive.
		if( currentItem.isBag() ) {
			String bagStatus = currentItem.getStatus();
			// Both buttons carry the row position so the activity's click handler can tell which
			// item was tapped.
			holder.confirmButton.setTag(position);
			holder.trackButton.setTag(position);
			if( "new".equals(bagStatus) ) {
				holder.statusText.setText("已确认");
				holder.statusText.setBackgroundColor(0xfffd528a);
                holder.trackButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
			} else if( "canceled".equals(bagStatus) ) {
				holder.statusText.setText("取消");
				holder.statusText.setBackgroundColor(0xffbfbfbf);
                holder.trackButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
			} else if( "processed".equals(bagStatus)) {
				holder.statusText.setText("已发货");
				holder.statusText.setBackgroundColor(0xff00a27a);
                holder.trackButton.setVisibility(View.VISIBLE);
                holder.confirmButton.setVisibility(View.VISIBLE);
				holder.trackButton.setText("查看物流");
				holder.confirmButton.setText("确认收货");
                // Clicks go to the activity passed as context, cast to View.OnClickListener.
                holder.trackButton.setOnClickListener((View.OnClickListener)activity);
				holder.confirmButton.setOnClickListener((View.OnClickListener)activity);
			} else if( "processing".equals(bagStatus)) {
				holder.statusText.setText("配货中");
				holder.statusText.setBackgroundColor(0xfffd528a);
                holder.trackButton.setVisibility(View.VISIBLE);
                holder.confirmButton.setVisibility(View.VISIBLE);
				holder.trackButton.setText("查看物流");
				holder.confirmButton.setText("确认收货");
                holder.trackButton.setOnClickListener((View.OnClickListener)activity);
				holder.confirmButton.setOnClickListener((View.OnClickListener)activity);
			} else if ( "user_reject".equals(bagStatus) || "rejected".equals(bagStatus) ){
				holder.statusText.setText("用户拒收");
				holder.statusText.setBackgroundColor(0xffbfbfbf);
                holder.trackButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
			} else if(  "apply_rma".equals(bagStatus) ) {
                holder.statusText.setText("申请退货");
                holder.statusText.setBackgroundColor(0xff00a27a);
                holder.trackButton.setVisibility(View.VISIBLE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.trackButton.setText("查看物流");
                holder.trackButton.setOnClickListener((View.OnClickListener)activity);
            } else {
				holder.statusText.setText("无效");
				holder.statusText.setBackgroundColor(0xffbfbfbf);
                holder.trackButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
			}
		} else {
            // Non-bag orders never show the track button; confirmButton serves as the tracking
            // link in the statuses that show it.
            holder.trackButton.setVisibility(View.GONE);
            // The payment method is compared ignoring case, so "COD" also takes this branch; a
            // null payment_method goes to the other branch.
            if("cod".equalsIgnoreCase(currentItem.payment_method)) {
                try {
                    // A null or non-numeric status fails the parse and becomes 0, which is
                    // displayed as cancelled.
                    status = Integer.parseInt(((OrderListHandler.OrderItemObj)items.get(position)).getStatus());
                } catch (Exception e) {
                    status = 0;
                }
                switch (status) {
                    case 0://取消
                        holder.statusText.setText("已取消");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 1://未确认
                        holder.statusText.setText("等待确认");
                        holder.statusText.setBackgroundColor(0xfffd528a);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 2://已确认
                        holder.statusText.setText("已确认");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setText("查看物流");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // For status 3 the label depends on payment_status: "paid" (any case)
                        // shows the signed-for label, anything else the shipped label.
                        if ("paid".equalsIgnoreCase(((OrderListHandler.OrderItemObj)items.get(position)).payment_status)) {
                        	holder.statusText.setText("已签收");
                            holder.statusText.setBackgroundColor(0xff00a27a);
                        } else {
                            holder.statusText.setText("已发货");
                            holder.statusText.setBackgroundColor(0xff00a27a);
                        }
                        holder.confirmButton.setText("查看物流");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        // The tracking button stays hidden when shipping is null, empty or the
                        // literal text "null".
                        if (currentItem.shipping == null || currentItem.shipping.equals("") || currentItem.shipping.equals("null")) {
                            holder.confirmButton.setVisibility(View.GONE);
                        } else {
                            holder.confirmButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        holder.statusText.setText("交易成功");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setText("查看物流");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        // The visibility set just above is replaced by this shipping check: the
                        // button shows only when shipping holds a real value.
                        if (currentItem.shipping == null || currentItem.shipping.equals("") || currentItem.shipping.equals("null")) {
                            holder.confirmButton.setVisibility(View.GONE);
                        } else {
                            holder.confirmButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5://过期
                        holder.statusText.setText("已过期");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.statusText.setText("已退货");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 7:
                        holder.statusText.setText("正在配货");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 10:
                        holder.statusText.setText("客服取消");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 11://部分退货
                        holder.statusText.setText("部分退货");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 12://拒收
                        holder.statusText.setText("拒收");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    // Codes 8 and 9, negative codes and any code above 12 fall here.
                    default:
                        holder.statusText.setText("无效");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                }
            } else {
                // The same parse rule applies: a status that cannot be parsed is treated as 0
                // (cancelled).
                try {
                    status = Integer.parseInt(((OrderListHandler.OrderItemObj)items.get(position)).getStatus());
                } catch (Exception e) {
                    status = 0;
                }
                switch (status) {
                    case 0://取消
                        holder.statusText.setText("已取消");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 1://未付款
                        holder.statusText.setText("未付款");
                        holder.statusText.setBackgroundColor(0xfffd528a);
                        // Status 1 shows a pay button wired to the activity, with the row position
                        // as its tag.
                        holder.confirmButton.setText("立即支付");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        break;
                    case 2://已付款
                        // A "paid" payment status shows the paid label; otherwise the confirmed
                        // label. The button is hidden either way.
                        if ("paid".equalsIgnoreCase(((OrderListHandler.OrderItemObj)items.get(position)).payment_status)) {
                            holder.statusText.setText("已付款");
                            holder.statusText.setBackgroundColor(0xff00a27a);
                        } else {
                            holder.statusText.setText("已确认");
                            holder.statusText.setBackgroundColor(0xff00a27a);
                        }
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.statusText.setText("已发货");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setText("查看物流");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        // As in the "cod" branch, the tracking button is shown only when shipping
                        // has a value other than null, "" or "null".
                        if (currentItem.shipping == null || currentItem.shipping.equals("") || currentItem.shipping.equals("null")) {
                            holder.confirmButton.setVisibility(View.GONE);
                        } else {
                            holder.confirmButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        holder.statusText.setText("交易成功");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setText("查看物流");
                        holder.confirmButton.setOnClickListener((View.OnClickListener) activity);
                        holder.confirmButton.setTag(position);
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        if (currentItem.shipping == null || currentItem.shipping.equals("") || currentItem.shipping.equals("null")) {
                            holder.confirmButton.setVisibility(View.GONE);
                        } else {
                            holder.confirmButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5://过期
                        holder.statusText.setText("已过期");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.statusText.setText("已退货");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 7:
                        holder.statusText.setText("正在配货");
                        holder.statusText.setBackgroundColor(0xff00a27a);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 10:
                        holder.statusText.setText("客服取消");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 11://部分退货
                        holder.statusText.setText("部分退货");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    case 12://拒收
                        holder.statusText.setText("拒收");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                    // Any other status shows as invalid and hides the button.
                    default:
                        holder.statusText.setText("无效");
                        holder.statusText.setBackgroundColor(0xffbfbfbf);
                        holder.confirmButton.setVisibility(View.GONE);
                        break;
                }
            }
    	}
        // The listener takes the item reference now, so later getView calls that reassign
        // currentItem do not change what this row opens.
        itemView.setOnClickListener(new BagClickListener(this, orderActivity, currentItem));
		return itemView;
    }
}
