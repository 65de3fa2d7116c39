/*
 * List adapter that renders wish-list and product rows and starts the add-to-cart and
 * add-to-wish-list flows from them. getView reuses a view holder per row, and bindItemView uses
 * the item's time status and the list source to choose which prices, buttons and click listeners a
 * row gets. A detail fetch runs DetailRequestTask on a new thread; ResultMessageHandler receives
 * its result on the main thread and calls onBuyClick. onBuyClick builds the SKU lists and either
 * adds directly or opens a spec dialog whose listeners write selectedSkuIndex and then confirm.
 * Worker threads and the handler share package-private fields such as product, promptMessage and
 * requestStage, so each of these must be set before the message that reads it is posted.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.TimeTools;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductWishAdapter extends BaseAdapter {

	/**
	 * Stays null when the constructor gets a null activity; items and inflater then stay null too,
	 * so getCount returns 0 and getView returns null.
	 */
	SelreLorBaseActivity activity;
	private List items;
	private LayoutInflater inflater;
	ProductInfoHandler productInfoHandler;
	ProductInfo product;
	AddWishDealHandler addWishDealHandler;
	String listSource;
	/**
	 * Maps each bound item to the image view it was last bound to.
	 */
	HashMap viewByItem = new HashMap();
	/**
	 * -1 means no row is selected, and requestDetail does nothing while it holds that value.
	 */
	int selectedPosition = -1;
	IsWishedHandler isWishedHandler = new IsWishedHandler();
	/**
	 * Worker tasks write this before posting what 3, and the handler shows it in an alert.
	 */
	String promptMessage = "";
	/**
	 * 1 marks a detail result and 4 a successful wish add; the handler branches on it when it gets
	 * what 1.
	 */
	int requestStage = 1;
	/**
	 * Set by updateCountdown: 0 before the start time, 1 inside the sale window, -1 after the end.
	 */
	public int buyState = -1;
	public String countdownText = "";
	private boolean noSelectableSku = false;
	/**
	 * Rebuilt on each onBuyClick; it holds the product entries that have all the required fields.
	 */
	List allSkus;
	/**
	 * The subset of allSkus whose code is "1"; only these can go to the cart.
	 */
	List selectableSkus;
	/**
	 * Index into selectableSkus for the cart dialog or into allSkus for the wish dialog.
	 */
	int selectedSkuIndex = 0;
	/**
	 * Chooses deal/detail.json with hash_id, or mall/detail.json with product_id, in
	 * DetailRequestTask.
	 */
	boolean isDealMode = true;
	String productType;
	boolean disabled = false;
	/**
	 * Id that reloadDetail fetches and that is passed as hash_id to the verification screen.
	 */
	String referenceHash;
	/**
	 * Created with the thread that builds the adapter, so messages posted by worker tasks are
	 * handled on that thread.
	 */
	Handler messageHandler = new ResultMessageHandler(this);

	public ProductWishAdapter(SelreLorBaseActivity activity, List items,
			String listSource) {
		// With a null activity every field keeps its default, and the adapter acts as empty
		// instead of throwing.
		if (activity != null) {
			disabled = false;
			this.activity = activity;
			this.items = items;
			this.inflater = LayoutInflater.from(activity);
			this.listSource = listSource;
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
		// Without an inflater or an item list no row can be built, so null is returned.
		if (inflater != null && items != null) {
			ItemEntity item = (ItemEntity) items.get(position);
			ItemViewHolder holder;
			// A new row inflates the layout and caches its child views in a holder stored as the
			// view's tag; a recycled row reads that holder back.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(2130903040, null);
				convertView.setTag(holder);
				holder.imageLayout = (FrameLayout) convertView
						.findViewById(2131165211);
				holder.imageProgress = (ProgressBar) convertView
						.findViewById(R.id.IncludeListItemProgressBar);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.IncludeListItemImage);
				holder.nameView = (TextView) convertView.findViewById(2131165215);
				holder.priceView = (TextView) convertView.findViewById(2131165216);
				holder.statusView = (TextView) convertView.findViewById(2131165217);
				holder.originalPriceView = (TextView) convertView
						.findViewById(2131165218);
				// 原价加删除线
				holder.originalPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tagImageView = (ImageView) convertView
						.findViewById(2131165213);
				holder.container = (RelativeLayout) convertView
						.findViewById(2131165219);
				holder.buyButton = (TextView) convertView.findViewById(2131165220);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Tags are set again on every bind because a recycled view still carries the previous
			// row's item.
			holder.container.setTag(item);
			holder.buyButton.setTag(item);
			bindItemView(convertView, holder, (ItemEntity) items.get(position),
					position);
		} else {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds the SKU lists from the loaded product, then acts on type: 0 adds to the cart and 1
	 * adds to the wish list. Either adds directly when there is a single entry or opens a
	 * single-choice dialog when there are several.
	 */
	void onBuyClick(int type) {
		// product is set in ResultMessageHandler after a detail fetch, so a call made before that
		// only shows a toast.
		if (product == null) {
			ToastTools.makeText(activity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		final List<FilterState> goods = product.getImages();
		allSkus = new ArrayList();
		selectableSkus = new ArrayList();
		if (goods == null || goods.size() == 0) {
			noSelectableSku = true;
		} else {
			// With one entry only name and code are required; with several, a label is also
			// required because it becomes the dialog text. Example: two entries where one has no
			// label leave allSkus with one entry.
			for (int i = 0; i < goods.size(); i++) {
				FilterState g = goods.get(i);
				if (goods.size() == 1) {
					if (TextUtils.isEmpty(g.getName())
							|| TextUtils.isEmpty(g.getCode()))
						continue;
				} else {
					if (TextUtils.isEmpty(g.getName())
							|| TextUtils.isEmpty(g.getLabel())
							|| TextUtils.isEmpty(g.getCode()))
						continue;
				}

				allSkus.add(g);
				if (g.getCode() != null && "1".equals(g.getCode()))
					selectableSkus.add(g);
			}

			if (this.selectableSkus == null || selectableSkus.size() == 0) {
				noSelectableSku = true;
			} else {
				noSelectableSku = false;
			}
		}
		// Reset so it matches the dialog's preselected item 0 if the user confirms without
		// picking.
		selectedSkuIndex = 0;

		if (type == 0) {// 购物车
			if (noSelectableSku) {
				if (activity != null && !activity.isFinishing())
					activity.alertCustomeDialog(activity, "小美提示", "此商品已抢光",
							"确定", null, null, null);
			} else {
				if (selectableSkus != null) {
					// A direct add needs exactly one entry in both lists; one selectable entry
					// among several still opens the dialog.
					if (selectableSkus.size() == 1 && allSkus.size() == 1) { // 仅一个，直接加
						String sku = product.getSelectedSku();
						if (sku == null) {
							sku = "";
						}
						activity.addToShopcar(
								((FilterState) selectableSkus.get(0)).getName(),
								sku, 1);
					} else { // 多于一个，要让用户选择
						// 获取可选择的列表，在单选对话框中显示
						String[] skuDescs = new String[selectableSkus.size()];
						for (int i = 0; i < selectableSkus.size(); i++) {
							FilterState g = (FilterState) selectableSkus.get(i);
							skuDescs[i] = g.getLabel();
						}

						// 让用户选择规格
						new AlertDialog.Builder(activity)
								.setTitle("选择种类")
								.setSingleChoiceItems(skuDescs, 0,
										new SpecChoiceListener(this))
								.setPositiveButton("完成",
										new ShopcarConfirmListener(this))
								.setNegativeButton("取消",
										new NegativeDismissListener(this)).show();
					}
				}
			}

		} else if (type == 1) {// 心愿单
			// The wish list uses allSkus rather than selectableSkus, so entries whose code is not
			// "1" can still be added; with no goods, allSkus is empty and only the toast appears.
			if (allSkus.size() == 0) {
				ToastTools.makeText(activity, "此商品已抢光", Toast.LENGTH_SHORT).show();
			} else if (allSkus.size() == 1) {// 仅一个，直接加
				String sku = product.getSelectedSku();
				if (sku == null) {
					sku = "";
				}
				addToWishDeal(((FilterState) allSkus.get(0)).getName(), sku, 1);
			} else {
				String[] skuDescs = new String[allSkus.size()];
				for (int i = 0; i < allSkus.size(); i++) {
					FilterState g = (FilterState) allSkus.get(i);
					skuDescs[i] = g.getLabel();
				}

				// 让用户选择规格
				new AlertDialog.Builder(activity).setTitle("选择种类")
						.setSingleChoiceItems(skuDescs, 0,
								new SpecChoiceListener2(this))
						.setPositiveButton("完成", new WishConfirmListener(this))
						.setNegativeButton("取消", new NegativeDismissListener2(this))
						.show();
			}
		}

	}

	// 添加商品到心愿单
	final void addToWishDeal(final String itemStr, final String group, final int count) {
		// Requires login, a non-null product count and network access, then starts WishAddTask on
		// a new thread.
		if (SelreLorBaseActivity.isLogin(activity)) {
			// With a null count nothing happens and no message is shown.
			if (product.getCount() != null) {
				if (!DefaultTools.isAccessNetwork(activity)) {
					DefaultTools.netErrorToBack(activity, false);
				} else {
					// Created before the thread starts because WishAddTask parses its response
					// into this handler.
					addWishDealHandler = new AddWishDealHandler();
					activity.showProgressDialog("正在加载，请稍侯...");
					new Thread(new WishAddTask(this, itemStr, group, count))
							.start();
				}
			}
		} else {
			activity.alertDialog("小美提示", "您还没有登录，请登录",
					UserLoginActivity.class);
		}
	}

	/**
	 * Fills one row. It first resets the text state, then lets the item's status choose which
	 * views show and which listeners attach, and finally loads the product and tag images.
	 */
	@SuppressWarnings("deprecation")
	private void bindItemView(View convertView, ItemViewHolder holder,
			ItemEntity item, int position) {
		// Reset because a recycled row keeps the previous row's button text and price size.
		holder.buyButton.setText("");
		holder.priceView.setTextSize(21);
		holder.imageView.setTag(item);
		viewByItem.put(item, holder.imageView);
		// The early return comes after the image view is registered, and the other views keep
		// whatever state the recycled row had.
		if (activity == null || item == null
				|| ActiveGroupHandler.getInstanceForLastData() == null)
			return;
		// 标题前加上折扣
		int discountStrLen = item.discount.length();
		String discountandname = item.discount + "折" + "/" + item.productName;
		SpannableStringBuilder ssb = new SpannableStringBuilder(discountandname);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(activity
				.getResources().getColor(R.color.discount_green));
		ssb.setSpan(greenSpan, 0, discountStrLen + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Items without a hashId stay at status 2 and skip the time-window check.
		int buyStatus = 2;
		if (!TextUtils.isEmpty(item.hashId)) {
			buyStatus = WishBuyAdapter.getWishStatusCode(item.currentTime,
					item.startTime, item.endTime);
		}
		switch (buyStatus) {
		case -1: // 已结束
			holder.nameView.setText(ssb);
			holder.priceView.setText(item.discountedPrice);
			holder.originalPriceView.setText(item.originalPrice);
			holder.container.setVisibility(View.INVISIBLE);
			holder.buyButton.setVisibility(View.INVISIBLE);
			holder.priceView.setVisibility(View.VISIBLE);
			holder.originalPriceView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		// Status 1 shows the wish-list button and attaches the three-argument
		// CartItemClickListener, while status 2 uses the two-argument form.
		case 1:
			// When the price is not published, the row shows placeholder text at a smaller size
			// instead of prices, and the name has no discount prefix.
			if ("1".equals(item.isPublishedPrice)) {
				holder.nameView.setText(ssb);
				holder.priceView.setText(item.discountedPrice);
				holder.originalPriceView.setText(item.originalPrice);
				holder.originalPriceView.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setText(item.productName);
				holder.priceView.setTextSize(12);
				holder.priceView.setText("即将揭晓");
				holder.statusView.setVisibility(View.GONE);
				holder.originalPriceView.setVisibility(View.GONE);
			}
			holder.priceView.setVisibility(View.VISIBLE);
			holder.container.setOnClickListener(new CartItemClickListener(this,
					position, 1));
			holder.buyButton.setText("加入心愿单");
			holder.buyButton
					.setBackgroundResource(R.drawable.btn_special_yellow_selector);
			holder.buyButton.setOnClickListener(new CartItemClickListener(this,
					position, 1));
			holder.container.setVisibility(View.VISIBLE);
			holder.buyButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.nameView.setText(ssb);
			holder.priceView.setText(item.discountedPrice);
			holder.originalPriceView.setText(item.originalPrice);
			holder.buyButton
					.setBackgroundResource(R.drawable.btn_special_green_selector);
			holder.priceView.setVisibility(View.VISIBLE);
			holder.originalPriceView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			// product_list hides the buy controls when isSellable is "0", and deal_list always
			// shows them. title_and_product_list uses the first rule for mall items and the second
			// for deal items. Any other source leaves their visibility unchanged.
			if ("product_list".equals(listSource)) {
				if (item.isSellable != null && item.isSellable.equals("0")) {
					holder.container.setVisibility(View.GONE);
					holder.buyButton.setVisibility(View.GONE);
				} else {
					holder.container.setVisibility(View.VISIBLE);
					holder.buyButton.setVisibility(View.VISIBLE);
					holder.container.setOnClickListener(new CartItemClickListener(this, position));
					holder.buyButton.setOnClickListener(new CartItemClickListener(this, position));
				}
			} else if ("deal_list".equals(listSource)) {
				holder.container.setVisibility(View.VISIBLE);
				holder.buyButton.setVisibility(View.VISIBLE);
				holder.container.setOnClickListener(new CartItemClickListener(this, position));
				holder.buyButton.setOnClickListener(new CartItemClickListener(this, position));
			} else if ("title_and_product_list".equals(listSource)) {
				String itemCategory = item.itemCategory;
				if ("mall".equals(itemCategory)) {
					if (item.isSellable != null && item.isSellable.equals("0")) {
						holder.container.setVisibility(View.GONE);
						holder.buyButton.setVisibility(View.GONE);
					} else {
						holder.container.setVisibility(View.VISIBLE);
						holder.buyButton.setVisibility(View.VISIBLE);
						holder.container.setOnClickListener(new CartItemClickListener(
								this, position));
						holder.buyButton.setOnClickListener(new CartItemClickListener(
								this, position));
					}
				} else if ("deal".equals(itemCategory)) {
					holder.container.setVisibility(View.VISIBLE);
					holder.buyButton.setVisibility(View.VISIBLE);
					holder.container.setOnClickListener(new CartItemClickListener(
							this, position));
					holder.buyButton.setOnClickListener(new CartItemClickListener(
							this, position));
				}
			}

			break;
		default:
			break;
		}
		// The background follows the global SHOWPIC_Value flag, which is also passed to
		// inflateImageExt.
		if (Constant.SHOWPIC_Value) {
			holder.imageView.setBackgroundResource(R.drawable.display_bg);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.display_nopic_bg);
		}
		String url = item.image;
		if (!TextUtils.isEmpty(url)) {
			activity.inflateImageExt(url, holder.imageView,
					Constant.SHOWPIC_Value, holder.imageLayout, true, null, true);
		}
		// The progress bar is hidden here; ImageClickListener shows it again when the frame is
		// tapped.
		holder.imageProgress.setVisibility(View.INVISIBLE);
		// The frame's tag holds the URL that ImageClickListener reads, so an empty URL makes that
		// tap do nothing.
		holder.imageLayout.setTag(url);
		holder.imageLayout.setOnClickListener(new ImageClickListener(this));

		String tag = item.tag;
		if (tag != null && !"".equals(tag)) {
			// The drawable and bitmap are cleared before loading so a recycled row does not show
			// the previous tag image.
			holder.tagImageView.setBackgroundDrawable(null);
			holder.tagImageView.setImageBitmap(null);
			holder.tagImageView.setVisibility(View.VISIBLE);
			activity.inflateImage(tag, holder.tagImageView, true);
		} else {
			holder.tagImageView.setVisibility(View.GONE);
		}
	}

	final void hideProgress() {
		if (activity != null) {
			activity.cancelProgressDialog();
		}
	}

	/**
	 * Does nothing for a null id or while selectedPosition is -1. Otherwise it shows progress,
	 * gives the task a new productInfoHandler to parse into, and starts DetailRequestTask.
	 */
	private void requestDetail(final String id) {
		if (id != null && selectedPosition != -1) {
			if (!DefaultTools.isAccessNetwork(activity)) {
				DefaultTools.netErrorToBack(activity, false);
			} else {
				activity.showProgressDialog();
				productInfoHandler = new ProductInfoHandler();
				new Thread(new DetailRequestTask(this, id)).start();
			}
		}
	}

	public void updateCountdown() {
		// Needs both the current and the end time; without them, buyState and countdownText keep
		// their earlier values.
		if (product.getCurrentTime() != null
				&& !"".equals(product.getCurrentTime())
				&& product.getEndTime() != null
				&& !"".equals(product.getEndTime())) {
			long startTime = 0;
			long endTime = 0;
			long nowTime = 0;

			// A time that cannot be parsed leaves that value at 0.
			try {
				endTime = Integer.parseInt(product.getEndTime());
				nowTime = Integer.parseInt(product.getCurrentTime());
			} catch (Exception e) {
			}

			// This state is based on the end time alone and is replaced below when a start time
			// exists.
			if (endTime > nowTime) {
				buyState = 1;
			} else {
				buyState = -1;
			}

			if (product.getStartTime() != null
					&& !"".equals(product.getStartTime())) {

				try {
					// For second_kill products the start time comes from getSecondKillTime instead
					// of getStartTime.
					if ("second_kill".equals(product.getPrice())) {
						startTime = Integer.parseInt(product.getSecondKillTime());

					} else {
						startTime = Integer.parseInt(product.getStartTime());
					}

				} catch (Exception e) {
				}

				// Example: start 500, now 400 and end 1000 give buyState 0 and a 100-second wait,
				// passed on as 100000 ms.
				if (nowTime < startTime) {
					buyState = 0;
					String tip = "该宝贝";
					long notStartPeriod = startTime - nowTime;
					countdownText = tip
							+ TimeTools.getNotEndTimeDHMS(activity,
									notStartPeriod * 1000)
							+ "后开始抢购，请耐心等待额~";
				} else if (endTime > nowTime) {
					buyState = 1;
				} else {
					buyState = -1;
					countdownText = "该宝贝售卖时间已过";
				}
			}
		}
	}

	/**
	 * Opens the verification screen for referenceHash, started for a result under request code
	 * 2017.
	 */
	public void openRedEnvelopeVerify() {
		Intent intent = new Intent(activity, RedEnvelopeSMSVerifyActivity.class);
		intent.putExtra("hash_id", referenceHash);
		activity.startActivityForResult(intent, 2017);
	}

	/**
	 * requestDetail skips this while referenceHash is null or selectedPosition is -1.
	 */
	public void reloadDetail() {
		requestDetail(referenceHash);
	}

	public boolean isDisabled() {
		return disabled;
	}

}
