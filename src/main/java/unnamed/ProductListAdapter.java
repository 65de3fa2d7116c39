/*
 * Backs a product list. getView inflates or reuses rows, tags each row's buy views with its
 * MallProduct and records the row's image by position, and bindView fills in prices, images and
 * click handlers. A buy click stores currentProductId, sets the animation source image and loads
 * the product detail on a worker thread. Results come back to the Handler as message codes: code 1
 * with requestType 1 stores product, updates buyState, and then either shows the wait text or runs
 * handleBuy. handleBuy filters the specs and then adds to the activity's cart, or for the wish
 * list calls addToCart, which posts on another thread and reports through the same Handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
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
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.statistics.Statistics.IAdapterItemPos;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.TimeTools;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter implements
		IAdapterItemPos {

	/**
	 * Stays null when the constructor gets a null activity, and getView then returns null for
	 * every row.
	 */
	private LayoutInflater inflater;
	/* 主界面:抢购列表 */
	private List items;	

	/**
	 * Written by the row click listeners and read by reloadCurrentProduct, so a detail request
	 * targets the last clicked row.
	 */
	String currentProductId;

	/* 保存所购买商品的信息 */
	ProductInfo product;
	
	/* 保存列表项指定位置上的商品图片 */
	HashMap imageViewMap = new HashMap();
	
	/* 可供选择的商品种类 */
	List validItems;
	/**
	 * Rebuilt on each handleBuy call. validItems keeps the specs that have the required text
	 * fields, and selectedItems is the subset whose code is "1".
	 */
	List selectedItems;
	/* 提示或信息内容(界面提示或报错信息) */
	String promptMessage = "";
	/* 请求类型：1为读取商品详情，4为加入心愿单 */
	int requestType = 1;	
	/* 保存服务器返回的产品信息json */
	ProductInfoHandler productInfoHandler;
	/* 加入心愿单的返回结果 */
	AddWishDealHandler addWishHandler;
	/* 是否是心愿单用户 */
	IsWishedHandler isWishedHandler = new IsWishedHandler();
	/* 宝贝的抢购状态：0未开始，1可抢购，-1已结束 */
	public int buyState = -1;
	/**
	 * Set by updateBuyState only for the not-started and expired cases; the Handler shows it when
	 * buyState is 0.
	 */
	public String statusText = "";

	/** 所属的活动 */
	SelreLorBaseActivity activity;

	/* 没有可购买的规格 */
	private boolean noStock = false;	
	/* 选择的种类 */
	int selectedSpec = 0;
	
	/**
	 * Maps a product id to that product's sku string. It is filled when an item goes to the cart
	 * and read by getPriceArea.
	 */
	Map<String,String> specPriceMap=new HashMap<String,String>();

	/**
	 * 
	 * @param activity	当前活动
	 * @param dealList	所有项目(MallProduct)
	 */
	public ProductListAdapter(SelreLorBaseActivity activity, List dealList) {
		// With a null activity nothing is stored, so getCount returns 0 and getView returns null.
		if (activity != null) {
			this.activity = activity;
			items = dealList;
			inflater = LayoutInflater.from(activity);
		}
	}
	
	/**
	 * 更新handler(1:请求成功 3:提示信息 4:心愿单用户检查完成)
	 */
	Handler handler = new Handler() {
		// Bound to the looper of the thread that constructed the adapter. It receives the results
		// sent by the worker threads of loadProductDetail and addToCart.
		public void handleMessage(Message msg) {
			// 先关闭进度框
			dismissProgress();
			
			switch (msg.what) {
			case 1:				
				// requestType decides what code 1 means. With 1 it is a detail load whose obj is
				// the ProductInfoHandler; with 4 it is a successful wish-list add with no obj.
				if (requestType == 1) {
					product = ((ProductInfoHandler) msg.obj)
							.getResponseData().getProduct();
					
					// 产品尚未加载成功
					if (product == null) {
						return;
					}
					
					updateBuyState();
					
					// buyState 0 (not started) shows the countdown text. Both 1 and -1 go on to
					// handleBuy, which reports the out-of-stock case itself.
					if (buyState == 0) {
						activity.showToastMsg(statusText);
					} else {
						handleBuy(0);
					}
					
				} else if (requestType == 4) {
					activity.showAddWishDealAnim();
				}
				break;
			// Code 3 carries no obj; the worker thread writes promptMessage before sending it.
			case 3:			
				activity.alertCustomeDialog(activity, "阿福提示",promptMessage);
				break;
			case 4:
				activity.cancelProgressDialog();
				String isWishedString = isWishedHandler.isWished;
				// Only the exact string "1" counts as a wish-list user. That user gets the detail
				// reloaded, which leads back to code 1.
				if (isWishedString != null && isWishedString.equals("1")) {
					reloadCurrentProduct();
				} else {
					activity.alertDialog("此产品仅限加入心愿单用户购买");
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 购买相关动作
	 * 
	 * @param byType 0为立即购买，1为加入心愿单
	 */
	private void handleBuy(int byType) {

		// 产品尚未加载成功
		if (product == null) {
			ToastTools.makeText(activity, "暂时无法获取商品信息，请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 规格列表信息
		List itemList = product.getImages();
		// With no spec list, validItems and selectedItems stay empty.
		validItems = new ArrayList();
		selectedItems = new ArrayList();
		// A missing or empty spec list marks the product as out of stock.
		if (itemList == null || itemList.size() == 0) {
			noStock = true;
		} else {
			
			for (int k = 0; k < itemList.size(); k++) {
				FilterState item = (FilterState) itemList.get(k);

				// 单条款时检查名称和状态
				if(itemList.size()==1){
					// With one spec the label may be empty, because neither choice dialog opens
					// for a single spec. With several specs, each kept spec needs a label for the
					// list.
					if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getCode())) {
						continue;
					}
				}
				// 多条款时还要检查显示名称
				else{
					if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getLabel())
					|| TextUtils.isEmpty(item.getCode())) {
					continue;
					}
				}				
				validItems.add(item);

				// 库存可用状态
				if (item.getCode() != null
						&& "1".equals(item.getCode())) {
					// Code "1" marks a spec as in stock. For example, codes "1", "0", "1" give
					// three valid specs and two selectable ones.
					selectedItems.add(item);
				}
			}

			if (selectedItems == null || selectedItems.size() == 0) {
				noStock = true;
			} else {
				noStock = false;
			}
		}
		
		// 重置选中的规格
		selectedSpec = 0;

		// 立即购买
		if (byType == 0) {
			// 此单品已被抢光
			if (noStock) {
				// The out-of-stock dialog is skipped while the activity is finishing.
				if (activity != null && !activity.isFinishing()) {
					activity.alertCustomeDialog(activity, "阿福提示",
						"此商品已抢光",
						"确定", null, null, null);
				}
			} else {
				if (selectedItems != null) {
					
					// 多个sku，弹出框列表选择
					if (selectedItems.size() != 1 || validItems.size() != 1) {
						
						// A dialog opens unless exactly one spec is valid and that spec is in
						// stock; for example, two valid specs with one in stock still show a
						// one-entry list. The labels come from selectedItems, so the index which
						// points into that list.
						String[] skuItems = new String[selectedItems.size()];
						for (int i = 0; i < selectedItems.size(); i++) {
							skuItems[i] = ((FilterState) selectedItems.get(i))
									.getLabel();
						}
						new AlertDialog.Builder(activity)
								.setTitle("选择种类")
								.setSingleChoiceItems(skuItems,	0,	new DialogInterface.OnClickListener() {												
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Only a tap on the list changes selectedSpec.
														// Confirming without a tap uses the 0 set before the
														// dialog, which matches the default checked entry.
														selectedSpec = which;
													}
												}) // 默认第一个被选中
								.setPositiveButton("完成",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 添加到购物车							
												String skuId = product.getProductId();
												// The cart call gets the chosen spec's name first,
												// then the product id with "" in place of null, then
												// quantity 1.
												if (skuId == null) {
													skuId = "";
												}
												specPriceMap.put(product.getProductId(), product.getSku());
												activity.addToShopcar
												(((FilterState)selectedItems.get(selectedSpec)).getName(),skuId,1);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
					}
					// 单个sku，直接添加到购物车
					else {		
						
						String skuId = product.getProductId();
						if (skuId == null) {
							skuId = "";
						}
						specPriceMap.put(product.getProductId(), product.getSku());
						activity.addToShopcar(((FilterState)selectedItems.get(0)).getName(),skuId,1);
					}
				}
			}
		}
		// 加入心愿单
		else if (byType == 1) {
			// The wish-list path draws from validItems, so unlike the buy path it can offer specs
			// that are out of stock.
			if (validItems.size() == 0) {
				ToastTools.makeText(activity, "此商品已抢光", Toast.LENGTH_SHORT).show();
			}
			// 多条款，弹出款式列表
			else if (validItems.size() != 1) {
				String[] skuItems = new String[validItems.size()];
				for (int i = 0; i < validItems.size(); i++) {
					skuItems[i] = ((FilterState) validItems.get(i)).getLabel();
				}
				new AlertDialog.Builder(activity)
						.setTitle("选择种类")
						.setSingleChoiceItems(skuItems, 0,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										selectedSpec = which;
									}
								})
						.setPositiveButton("完成",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// 添加到心愿单
										String skuId = product.getProductId();
										if (skuId == null) {
											skuId = "";
										}										
										// Here selectedSpec indexes validItems, not selectedItems.
										addToCart(((FilterState)validItems.get(selectedSpec)).getName(),skuId,1);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
			// 款式唯一，直接添加
			else {			
				String skuId = product.getProductId();
				if (skuId == null) {
					skuId = "";
				}
				addToCart(((FilterState)validItems.get(0)).getName(),skuId,1);
			}
		}
	}
	
	/**
	 * 绑定列表项view的数据
	 * 
	 * @param view			当前view
	 * @param holder		当前view的内容管理器
	 * @param itemData		当前列表项的商品数据
	 * @param dataPosition	当前列表项的位置
	 */
	private void bindView(View view, ProductViewHolder holder, MallProduct itemData, final int dataPosition) {
		// Binding is skipped for a null activity or item, which leaves a reused row showing its
		// earlier content.
		if(activity==null||itemData==null){
			return;
		}
		
		//设置描述
		int discountLen=itemData.discount.length();
		// The red span covers the discount, "折" and "/". For example, discount "8.5" with unit "件"
		// gives "8.5折/件", with discountLen 3 and a span over indexes 0 to 5.
		String nameStr = itemData.discount+"折/"+itemData.unit;
		SpannableStringBuilder style = new SpannableStringBuilder(nameStr);
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.product_red)), 0, discountLen+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.nameView.setText(style);	
		
		holder.salePriceView.setText(itemData.salePrice);
		holder.originalPriceView.setText(itemData.originalPrice);
		holder.buyButton.setBackgroundResource(R.drawable.button_green_defy);
		
		holder.salePriceView.setVisibility(View.VISIBLE);
		holder.originalPriceView.setVisibility(View.VISIBLE);
		holder.stockView.setVisibility(View.VISIBLE);
		
		//buyFlag为"0"时，不显示购买按钮
		if (itemData.buyFlag != null && itemData.buyFlag.equals("0")) {
			// Visibility of buyLayout and buyButton is set in both branches because getView reuses
			// rows for other items.
			holder.buyLayout.setVisibility(View.GONE);
			holder.buyButton.setVisibility(View.GONE);
		} else {
			holder.buyLayout.setVisibility(View.VISIBLE);
			holder.buyButton.setVisibility(View.VISIBLE);
			
			// The two listeners are the same. Each captures the row's position to find its image
			// in imageViewMap, and reads the product from the view tag that getView set.
			holder.buyLayout.setOnClickListener(new View.OnClickListener() {
				/** 当前被选中的位置 */
				int position = dataPosition;
				int status = -1;
				
				public void onClick(View v) {
					switch (v.getId()) {			
					case R.id.product_item_layout:
					case R.id.product_buy:
						MallProduct product = (MallProduct)v.getTag();
						// Storing the id before reloadCurrentProduct is what makes that request
						// load this row's product.
						currentProductId = product.getId();
						if (!TextUtils.isEmpty(currentProductId)) {
							int [] imgLocation = new int[2];
							ImageView imageView = (ImageView) imageViewMap.get(position);
							imageView.getLocationInWindow(imgLocation);
							
							// 图片不在窗口中时，以点击的view的位置作为动画起点
							if (imgLocation[0] == 0 && imgLocation[1] == 0) {
								int[] transLateViewLocation = new int[2];
								v.getLocationInWindow(transLateViewLocation);
								activity.setTransLateViewStartLocation(transLateViewLocation[0] - 50, transLateViewLocation[1] - 250);
							}
							activity.setTransLateView((ImageView) imageViewMap.get(position));
							
							// 获取产品详情信息
							reloadCurrentProduct();
						}
						break;
					}
				}
			});
			// Same behaviour as the buyLayout listener, so a click on either view starts the
			// detail load.
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				/** 当前被选中的位置 */
				int position = dataPosition;
				int status = -1;
				
				public void onClick(View v) {
					switch (v.getId()) {			
					case R.id.product_item_layout:
					case R.id.product_buy:
						MallProduct product = (MallProduct)v.getTag();
						currentProductId = product.getId();
						if (!TextUtils.isEmpty(currentProductId)) {
							int [] imgLocation = new int[2];
							ImageView imageView = (ImageView) imageViewMap.get(position);
							imageView.getLocationInWindow(imgLocation);
							
							// 图片不在窗口中时，以点击的view的位置作为动画起点
							if (imgLocation[0] == 0 && imgLocation[1] == 0) {
								int[] transLateViewLocation = new int[2];
								v.getLocationInWindow(transLateViewLocation);
								activity.setTransLateViewStartLocation(transLateViewLocation[0] - 50, transLateViewLocation[1] - 250);
							}
							activity.setTransLateView((ImageView) imageViewMap.get(position));
							
							// 获取产品详情信息
							reloadCurrentProduct();
						}
						break;
					}
				}
			});
		}
		
		//图片
		if(Constant.SHOWPIC_Value) {
			// The placeholder background follows the global picture setting.
			holder.imageView.setBackgroundResource(R.drawable.wish_picback_jm);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.wish_unpicback_jm);
		}

		String imageUrlString = itemData.imageUrl;
		if (imageUrlString != null && !"".equals(imageUrlString)) {
			// A null or empty URL skips loading here. The URL is still stored as the frame's tag
			// below, where the tap handler tests it.
			activity.inflateImageExt(imageUrlString, holder.imageView, Constant.SHOWPIC_Value, holder.imageLayout, true, null, true);
		}
		
		//标签
		String tagImageUrlString = itemData.tagImageUrl;
		if (tagImageUrlString != null
				&& !"".equals(tagImageUrlString)) {
			// Background and bitmap are both cleared so a reused row does not keep the previous
			// item's tag image.
			holder.tagImageView
					.setBackgroundDrawable(null);
			holder.tagImageView.setImageBitmap(null);
			holder.tagImageView.setVisibility(View.VISIBLE);
			activity.inflateImage(tagImageUrlString,
					holder.tagImageView, true);
		} else {
			holder.tagImageView.setVisibility(View.GONE);
		}

		holder.imageProgress.setVisibility(View.INVISIBLE);
		holder.imageLayout.setTag(imageUrlString);

		// Tapping the frame reloads the image from the URL in its tag and shows the spinner,
		// passing true where bindView passed the global picture setting. Rows without a URL ignore
		// the tap.
		holder.imageLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProgressBar loadingprogress = (ProgressBar) v
						.findViewById(R.id.product_item_progress);
				String tagString = (String) v.getTag();

				ImageView image = (ImageView) v
						.findViewById(R.id.product_item_icon);

				if (tagString != null && !"".equals(tagString)) {
					loadingprogress.setVisibility(View.VISIBLE);
					activity.inflateImageExt(
							tagString, image, true, v,
							true, loadingprogress, true);
				}

			}
		});
		
	}
	
	/**
	 * 加载当前单品的详情Info
	 */
	private void loadProductDetail(final String productId) {
		// A null id sends no request, and the Handler gets no message.
		if(productId==null){
			return;
		}
		// 网络不可用时提示
		if (!DefaultTools.isAccessNetwork(activity)) {
			DefaultTools.netErrorToBack(activity, false);
		} else {
			final ProductInfoHandler infoHandler = new ProductInfoHandler();
			// Each request gets its own ProductInfoHandler, which reaches the Handler as the
			// message obj; the field keeps only the latest one.
			productInfoHandler = infoHandler;
			new Thread(new Runnable() {
				public void run() {
					Map reqMap = new HashMap();
					reqMap.put("product_id", productId);
					
					int result = SelreLorConnective.GetRequestAndParse(
							activity, "mall/detail.json", reqMap,
							infoHandler);

					// No message is sent once the activity is finishing, so neither the detail nor
					// the error dialog appears after the user leaves.
					if (handler != null	&& activity != null && !activity.isFinishing()) {
						if (result == 1) {
							handler.sendMessage(handler
									.obtainMessage(1, infoHandler));
						}else {
							// promptMessage is written on this worker thread and read by the
							// Handler for code 3.
							promptMessage = SelreLorConnective.getPromptMsg(result);
							handler.sendMessage(handler.obtainMessage(3));
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * 添加单品到心愿单
	 * @param skuId	规格名称
	 * @param pid	商品id
	 * @param count	数量
	 */
	final void addToCart(final String skuId,final String pid, final int count){

		// When not logged in, a dialog leads to the login screen. When logged in but the product
		// count is null, nothing happens.
		if (SelreLorBaseActivity.isLogin(activity)) {

			if(product.getCount() != null){

				if (!DefaultTools.isAccessNetwork(activity)) {
					DefaultTools.netErrorToBack(activity, false);
				} else {
					addWishHandler = new AddWishDealHandler();

					activity.showProgressDialog("正在加载，请稍侯...");			
					
					new Thread(new Runnable() {
						public void run() {
							Map reqMap = new HashMap();
							// The three arguments are joined with commas; for example, name "red",
							// id "123" and count 1 give "red,123,1".
							String itemsString = skuId + "," + pid +"," + count;

							reqMap.put("Path",
									"wishdeal/add.json");
							reqMap.put("items", itemsString);

							int result = SelreLorConnective.PostRequestAndParse(
									activity, "wishdeal/add.json",
									reqMap, addWishHandler);

							if (handler != null
									&& activity != null
									&& !activity.isFinishing()) {
								if (result == 1) {
									// The server message is kept for every parsed reply. Only a
									// result of 1 switches requestType to 4, so that code 1 runs
									// the wish animation.
									promptMessage = addWishHandler.message;
									if (addWishHandler.result == 1) {
										requestType = 4;
										handler.sendMessage(handler
												.obtainMessage(1));
									} else {
										handler.sendMessage(handler
												.obtainMessage(2));
									}
								} else {
									promptMessage = SelreLorConnective
											.getPromptMsg(result);
									handler.sendMessage(handler
											.obtainMessage(3));
								}
							}
						}
					}).start();
				}
			
			}
		} else {
			activity.alertDialog("阿福提示",
					"您还没有登录，请登录",
					UserLoginActivity.class);
		}
	}
	
	/**
	 * Called first for every Handler message, which closes the progress dialog opened by
	 * addToCart.
	 */
	final void dismissProgress(){
		if(activity!=null){
			activity.cancelProgressDialog();
		}
	}
	
	
	public void updateBuyState() {

		// Without a server time or an end time, buyState and statusText keep their previous
		// values.
		if (product.getServerTime() == null || ("").equals(product.getServerTime())
				|| product.getEndTime() == null || ("").equals(product.getEndTime())) {

			return;
		}

		long endTimeNum = 0;
		long startTimeNum = 0;
		long currentTimeNum = 0;

		// 取正在售卖的结束时间和当前时间
		try {
			// The multiplication by 1000L below treats these values as seconds. If parsing fails,
			// the current time is reset to 0.
			endTimeNum = Integer.parseInt(product.getEndTime());
			currentTimeNum = Integer.parseInt(product.getServerTime());
		} catch (Exception e) {
			currentTimeNum = 0;
		}

		// This first pass decides from the end time only. A start time, when present, can later
		// change the state to 0.
		if (endTimeNum > currentTimeNum) {
			buyState = 1;
		} else {
			buyState = -1;
		}

		if (product.getStartTime() == null || ("").equals(product.getStartTime())) {
			return;
		}

		// 取正在售卖的开始时间
		try {
			// When getPrice() equals "second_kill", the start comes from getSecondKillTime instead
			// of getStartTime.
			if ("second_kill".equals(product.getPrice())) {
				startTimeNum = Integer.parseInt(product.getSecondKillTime());
			} else {
				startTimeNum = Integer.parseInt(product
						.getStartTime());
			}
		} catch (Exception e) {
			startTimeNum = 0;
		}
		
		if (currentTimeNum < startTimeNum) {
			// 尚未到达售卖时间

			buyState = 0;
			
			// For example, server time 1000, start 1500 and end 2000 give buyState 0 and a
			// difference of 500000 ms passed to TimeTools.
			long timeDiffL = (startTimeNum - currentTimeNum) * 1000L;
			
			statusText = "该宝贝"
					+ TimeTools.getNotEndTimeDHMS(activity, timeDiffL)
					+ "后开始抢购，请耐心等待额~";
		} else {
			// 未到结束时间则可购买
			if (endTimeNum > currentTimeNum) {
				buyState = 1;
			} else {
				// 售卖时间已过

				buyState = -1;
				statusText = "该宝贝售卖时间已过";
			}
		}
	}

	public void reloadCurrentProduct() {
		loadProductDetail(this.currentProductId);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}



	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据productId取得在列表上所处的position
	 * IAdapterItemPos接口方法，统计时用
	 */
	public int getPositionById(String productId) {
		// -1 without a product id or items, or if no row matches. Rows are matched against
		// the given productId.
		int pagePosition = -1;
		if (items != null && !items.isEmpty() && !TextUtils.isEmpty(productId)) {
			// 遍历items取得现在的商品在列表中的位置
			int size = items.size();
			for (int i = 0; i < size; i++) {
				// 对比当前商品和列表项的Id
				if (productId.equals(((MallProduct) items.get(i)).getId())) {
					pagePosition = i;
					// When ids repeat, the first matching row wins.
					break;
				}
			}
		}
		
		return pagePosition;
	}
	
	/**
	 * 取得该规格的价格区间
	 */
	public String getPriceArea(String value) {
		String result = "";
		if(specPriceMap != null && !TextUtils.isEmpty(value)) {
			// Keys are product ids, put in specPriceMap by handleBuy's cart path.
			result = PriceRangeCounter.parsePriceRange(specPriceMap.get(value));
		}
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		if (inflater == null) {
			return null;
		} else {
			if (items == null) {
				return null;
			}
			ProductViewHolder holder;
			View view = convertView;
			// A new row builds its holder once and stores it as the view's tag, and a reused row
			// reads it back.
			if (view == null) {
				holder = new ProductViewHolder();

				view = inflater.inflate(R.layout.mall_product_item, null);
				view.setTag(holder);

				holder.imageLayout = (FrameLayout) view
						.findViewById(R.id.product_item_frame);
				holder.imageProgress = (ProgressBar) view
						.findViewById(R.id.product_item_progress);
				holder.imageView = (ImageView) view
						.findViewById(R.id.product_item_icon);

				holder.nameView = (TextView) view.findViewById(R.id.product_item_name);
				holder.salePriceView = (TextView) view.findViewById(R.id.product_item_sale_price);
				holder.originalPriceView = (TextView) view
						.findViewById(R.id.product_item_original_price);
				// The strike-through flag is set once per inflated row and stays in place when the
				// row is reused.
				holder.originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
				holder.stockView = (TextView) view.findViewById(R.id.product_item_stock);

				holder.tagImageView = (ImageView) view
						.findViewById(R.id.product_item_tag);

				holder.buyLayout = (RelativeLayout) view.findViewById(R.id.product_item_layout);
				holder.buyButton = (TextView) view
						.findViewById(R.id.product_buy);
			} else {
				holder = (ProductViewHolder) view.getTag();
			}
			MallProduct itemData = (MallProduct) items.get(position);
			
			// 加购物车按钮的标识
			holder.buyLayout.setTag(itemData);
			holder.buyButton.setTag(itemData);
			
			int[] imgLocation = new int[2];
			holder.imageView.getLocationInWindow(imgLocation);
			// The map is keyed by position, so a reused image view is registered under its new
			// row, and the click listeners find the image of the row they were bound to.
			imageViewMap.put(position, holder.imageView);
			bindView(view, holder, (MallProduct) items.get(position), position);
			
		}
		return view;

	}
}
