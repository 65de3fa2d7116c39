/*
 * Binds product rows for a list and adds products to the cart. requestItemDetail checks the
 * network, shows a progress dialog and runs a ProductLoadTask on a new thread. The handler field
 * holds a ShopcartHandler, which calls addSelectedToCart on the loaded productInfo when it gets
 * code 1. addSelectedToCart adds a single qualifying entry directly; for several it opens a choice
 * dialog whose listeners receive this adapter. getView maps ContactInfo getters onto the row
 * fields and requests each position's image at most once.
 */
package unnamed;

import com.jm.android.selrelor.buy.CartItem;
import com.jm.android.selrelor.pojo.ProductDetail;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.handler.ProductMallHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopcartItemAdapter extends BaseAdapter {
    /**
     * Positions whose image load was already requested, keyed by boxed position; nothing here ever
     * clears it.
     */
    private HashMap loadedFlags;
	private LayoutInflater inflater;
	SelreLorBaseActivity activity;
	ProductInfoHandler productInfoHandler;
	ProductMallHandler productMallHandler;
	ProductDetail productInfo;
	/**
	 * getView casts each element to ContactInfo.
	 */
	List items;
	List selectedItems;
    private float density = 0;
    /**
     * Text that ShopcartHandler shows for message code 3.
     */
    String message = "";
    /**
     * Set by addSelectedToCart; it decides between the sold-out alert and adding to the cart.
     */
    private boolean noneAvailable = false;
    /**
     * Index into selectedItems; reset to 0 before each choice, matching the dialog's initially
     * checked row.
     */
    int selectedIndex = 0;
    /**
     * When true, each row shows the badge, wired to an ItemActionListener for its position.
     */
    private boolean showExtraButton = false;
    
    /**
     * 处理线程消息
     */
    Handler handler = new ShopcartHandler(this);
    
    
	/**
	 * With a null activity the constructor returns early; items and inflater stay null, so
	 * getCount returns 0 and getView returns null.
	 */
	public ShopcartItemAdapter(SelreLorBaseActivity activity, ArrayList items) {
		if(activity == null)
			return;
		
		this.activity = activity;
		this.items = items;
		
		inflater = LayoutInflater.from(activity);
		density = activity.getResources().getDisplayMetrics().density;
		loadedFlags = new HashMap();
	}
	
	public ShopcartItemAdapter(SelreLorBaseActivity activity, ArrayList items, boolean isDuration) {
		this(activity, items);
		showExtraButton = isDuration;
	}

	
    /**
     * 方法：判断商品所有子商品可用性，不可用则提示；可用则加入购物车
     */
	final void addSelectedToCart(){
		if (null == productInfo)
			return;
		// The product's image list is read as CartItem entries.
		List flavors = productInfo.getImages();
		if (null == flavors 
				|| 0 == flavors.size()) {
			noneAvailable = true;
		} else {
			selectedItems = new ArrayList();
			CartItem preItem;
			for (int i = 0; i < flavors.size(); i++) {
				preItem = (CartItem) flavors.get(i);
				// An entry qualifies with a name and a code, and also needs a label unless it is
				// the only entry, since labels fill the choice dialog below. Only qualifying
				// entries whose code equals "1" are kept.
				if ((1 == flavors.size() 
						&& !TextUtils.isEmpty(preItem.getName())
						&& !TextUtils.isEmpty(preItem.getCode())) 
					|| (!TextUtils.isEmpty(preItem.getName()) 
							&& !TextUtils.isEmpty(preItem.getLabel()) 
							&& !TextUtils.isEmpty(preItem.getCode()))) {
					if (null != preItem.getCode()
							&& "1".equals(preItem.getCode()))
						selectedItems.add(preItem);
				}
			}
			// An empty selection marks the product as sold out.
			if (null == selectedItems || 0 == selectedItems.size()) {
				noneAvailable = true;
			} else {
				noneAvailable = false;
			}
		}
		    	
    	if (noneAvailable) {
    		// The sold-out alert is skipped while the activity is finishing.
    		if(activity!=null&&!activity.isFinishing())
    			activity.alertCustomeDialog(activity, "小美提示", "此商品已抢光", "确定", null, null, null);
    	} else {
    		selectedIndex = 0;
    		if (selectedItems != null) {
    			if (selectedItems.size() == 1) {
    				// A missing shop id is sent as an empty string; the quantity is always 1.
    				String shopId = productInfo.getShopId();
    				if (shopId == null)
    					shopId = "";
    				// ShopCarActivity has its own add method; other activities use the base
    				// class's addToShopcar.
    				if (activity instanceof ShopCarActivity) {
    					((ShopCarActivity) activity).addProductToShopcar(((CartItem) selectedItems.get(0)).getName(), 
        						shopId, 1);
    				} else {
    					activity.addToShopcar(((CartItem) selectedItems.get(selectedIndex)).getName(), 
        						shopId, 1);
    				}
    			} else {
    				// With several entries, their labels fill a single-choice dialog with the
    				// first row checked.
    				String [] names = new String[selectedItems.size()];
    				for (int i = 0; i < selectedItems.size(); i++)
    					names[i] = ((CartItem) selectedItems.get(i)).getLabel();
    				new AlertDialog.Builder(activity)
    					.setTitle("选择种类")
    					.setSingleChoiceItems(names, 0,
    						new SelectItemListener(this))
    					.setPositiveButton("完成", 
    							new AddToCartListener(this))
    					.setNegativeButton("取消", 
    							new DismissDialogListener(this))
    					.show();
    			}
    		}
    	}
    }
    
	/**
	 * A null id does nothing; without network, the network-error helper runs instead of the load.
	 */
	final void requestItemDetail(String id, int index){
		if(id==null)
			return;
		if (!DefaultTools.isAccessNetwork(activity)) {
			DefaultTools.netErrorToBack(activity, false);
		} else {
	    	activity.showProgressDialog("正在加载，请稍侯...");
			new Thread(new ProductLoadTask(this, index, id)).start();
		}
    }
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(inflater == null||items==null)
			return null;
		
		ItemHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ItemHolder();
			convertView = inflater.inflate(R.layout.product_list_item, parent, false);
			
			viewHolder.container = (FrameLayout) convertView.findViewById(R.id.contProductThumb);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.contProductProgressBar);
			viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.imgProductThumb);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtProductName);
			viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.txtProductPrice);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.txtProductOriginalPrice);
			viewHolder.badgeText = (TextView) convertView.findViewById(R.id.txtProductBadge);
			viewHolder.divider = convertView.findViewById(R.id.proddivider);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemHolder) convertView.getTag();
		}

		ContactInfo item = (ContactInfo) items.get(position);
		viewHolder.subtitleText.setText(item.getCity());
		// The zip code is used as a discount figure and the phone as the displayed name.
		String discount = item.getZipCode();
		String name = item.getPhone();
		if (TextUtils.isEmpty(discount))
			viewHolder.nameText.setText(name);
		else {
			try {
				// Discounts above 9, or ones that fail to parse, show the name alone. Example:
				// discount "8.5" and name "X" give "8.5折/X", and the colour span covers positions
				// 0 to 5, i.e. the discount and the two characters after it.
				if (Double.parseDouble(discount) > 9){
					viewHolder.nameText.setText(name);
				}else {
					name = discount + "折/" + name;
					SpannableStringBuilder priceStr = new SpannableStringBuilder(name);
					priceStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.fragment_product_list_price)),
							0, discount.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.nameText.setText(priceStr);
				}
			} catch (Exception e) {
				viewHolder.nameText.setText(name);
			}
		}
		
		// The struck-through price shows only when the district is non-blank and differs from the
		// city.
		if(item.getDistrict()==null||item.getDistrict().trim().equals("")||item.getDistrict().equals(item.getCity())){	
			viewHolder.priceText.setVisibility(View.GONE);
		}else{
			viewHolder.priceText.setVisibility(View.VISIBLE);
			String price=activity.formatPriceWithYuanAndBlank(item.getDistrict());
			SpannableStringBuilder priceStr = new SpannableStringBuilder(price);
			priceStr.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.priceText.setText(priceStr);
		}

		if(Constant.SHOWPIC_Value) {
			viewHolder.thumbImage.setBackgroundResource(R.drawable.product_list_default_bg_with_image_while_robbing);
		}else {
			viewHolder.thumbImage.setBackgroundResource(R.drawable.product_list_default_bg);
		}
		String imageUrl = item.getName();
		if(imageUrl!=null&&!"".equals(imageUrl)){
			// A load is requested only the first time this position is bound; later binds, even
			// into another recycled view, do not request it again.
			if (!loadedFlags.containsKey(position)) {
				loadedFlags.put(position, true);
				activity.inflateImageExt(imageUrl, viewHolder.thumbImage, Constant.SHOWPIC_Value, viewHolder.container, true, null, true);
			}
		}
		
		viewHolder.progressBar.setVisibility(View.INVISIBLE);
		// The URL is stored on the container for the reload listener.
		viewHolder.container.setTag(imageUrl);
		viewHolder.container.setOnClickListener(new ImageReloadListener(this));

		if (showExtraButton) {
			viewHolder.badgeText.setVisibility(View.VISIBLE);
			viewHolder.badgeText.setOnClickListener(new ItemActionListener(this, position));
		} else {
			viewHolder.badgeText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
