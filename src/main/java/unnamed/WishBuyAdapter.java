/*
 * Drives the wishlist purchase flow for subclasses; its own BaseAdapter methods report no rows.
 * queryWished, loadProductInfo and addWish each check network and input, show a progress dialog,
 * then start a thread running IsWishedTask, DealDetailTask or AddWishTask. IsWishedTask and
 * AddWishTask parse into a response handler field, set message and post a code to handler.
 * WishHandler then continues on the handler's thread: a wished product is loaded, and a loaded
 * product goes to handleBuyClick, which adds to the cart, adds to the wishlist or opens a spec
 * choice dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.TimeTools;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心愿单购物逻辑适配器
 *
 */
public abstract class WishBuyAdapter extends BaseAdapter {
	/**
	 * Set by WishHandler from the detail response; handleBuyClick, addWish and updateCountdown
	 * read it.
	 */
	protected ProductInfo product;
	protected LayoutInflater inflater;
	protected SelreLorBaseActivity baseActivity;
	protected HashMap cartParams = new HashMap();
	/**
	 * Written by the worker threads just before they post a code; WishHandler shows it for code 6.
	 */
	protected String message = "";
	
    protected String hashId = "";         // 商品ID

    protected String dealId = "";
    protected String productId = "";      // 选中规格编号
    
    protected IsWishedHandler isWishedHandler = new IsWishedHandler();
    protected ProductInfoHandler productInfoHandler = new ProductInfoHandler();
    /**
     * addWish creates a new one before each request, so the result fields read afterwards come
     * from that request.
     */
    AddWishDealHandler addWishHandler = new AddWishDealHandler();
    
    /**
     * Holds the last known start, stop and wish times; WishHandler compares its status code with
     * the newly loaded product's to detect a change.
     */
    protected DealInfo wishState = new DealInfo();
    
    /**
     * Both lists are rebuilt by handleBuyClick: validItems holds well-formed spec entries,
     * selectableItems those of them whose code is "1".
     */
    List validItems = null;
    List selectableItems = new ArrayList();
    
    /**
     * Set by updateCountdown: 0 not started, 1 on sale, -1 ended; WishHandler shows alertText when
     * it is 0.
     */
    protected int status = -1;
    protected String alertText = ""; 
    protected boolean noStock = false; // 无库存标识
    
    protected int selectedIndex = 0; // 选中规格索引
    
    /**
     * Maps a product hashId to its sku, recorded just before a single-spec item is sent to the
     * cart.
     */
    protected Map pendingCounts = new HashMap();
    
	/**
	 * Built through Handler's no-argument constructor, so it binds to the looper of the thread
	 * creating the adapter, which must have one; worker threads post here.
	 */
	protected Handler handler = new WishHandler(this);
	

	/**
	 * Compares second timestamps given as strings: server before start gives 1, before stop gives
	 * 2, otherwise -1, and any empty input gives -1. E.g. start 200, stop 300: server 150 gives 1,
	 * 250 gives 2, 300 gives -1.
	 */
	public static int getWishStatusCode(String serverTime,String startTime,String stopTime){
		if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(stopTime)||TextUtils.isEmpty(serverTime)){
			return -1;
		}

		SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", 
				"getWishStatusCode:" 
				+"\n服务器当前时间="+serverTime+"--->"+formatTime(serverTime)
				+"\n开售时间="+startTime+"--->"+formatTime(startTime)
				+"\n停售时间="+stopTime+"--->"+formatTime(stopTime));
		
		long nServerTime = 0;
		long nStartTime = 0;
		long nStopTime = 0;

		// A parse failure leaves that value and the later ones at 0; a bad server time leaves all
		// at 0, so both tests fail and the result is -1.
		try{
			nServerTime = Long.parseLong(serverTime);
			nStartTime = Long.parseLong(startTime);
			nStopTime = Long.parseLong(stopTime);
		}catch(Exception e){}
		
		if(nServerTime < nStartTime){
			SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", "getWishStatusCode complete:到许愿时间，没有到deal开始时间");
			return 1;
		}else{
			if(nServerTime < nStopTime){
				SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", "getWishStatusCode complete:可以购买");
				return 2;
			}else{
				SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", "getWishStatusCode complete:过期");
				return -1;
			}
		}
	}
	
	/**
	 * Builds a multi-line log text of the deal fields, each time shown raw and as a local date
	 * through formatTime.
	 */
	public static String describeDeal(ContentInfo product){
		return "商品名："+product.getLink()
				+"\nhashId="+product.getHashId()
				+"\nShowCategory:"+product.getPromoCode()
				+"\nIsWishToBuy="+product.getSummary()
				+"\n服务器当前时间="+product.getServerTime()+"--->"+formatTime(product.getServerTime())
				+"\n开售时间="+product.getStartTime()+"--->"+formatTime(product.getStartTime())
				+"\n停售时间="+product.getStopTime()+"--->"+formatTime(product.getStopTime())
				+"\n秒杀/许愿时间="+product.getWishTime()+"--->"+formatTime(product.getWishTime());
	}

	// 加入心愿单；未登录时先保存参数并提示登录
	void addWish(String dealId,String productId,int quantity){
		// When logged out the ids are stored crosswise; retryAddWish passes them back in the same
		// crossed order, so the retry receives the original dealId and productId.
		if ( !SelreLorBaseActivity.isLogin(baseActivity) ) {
			this.productId = dealId;
			this.dealId = productId;
			if("".equals(this.productId)||"".equals(this.dealId)){
				ToastTools.makeText(baseActivity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
				return;
			}
			baseActivity.alertDialog("提示", "购买此心愿单需要先登录",
					UserLoginActivity.class, 2);
			return;
		}
		if (product.getCount() == null) {
			ToastTools.makeText(baseActivity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		// 如果没有网络
		if (!DefaultTools.isAccessNetwork(baseActivity)) {
			DefaultTools.netErrorToBack(baseActivity,false);
			return;
		}
		addWishHandler = new AddWishDealHandler();
		baseActivity.showProgressDialog("正在加载，请稍侯...");
		// AddWishTask takes (owner, p, d, t), so the items string becomes
		// dealId,productId,quantity in this method's argument order.
		Thread th = new Thread(new AddWishTask(this,dealId,productId,quantity));
		th.start();
	}
	
    /**
     * 时间格式化，参数为秒级时间戳
     */
    public static String formatTime(String lTime) {
        // Seconds become milliseconds, e.g. "60" gives 60000 ms; unparseable input leaves 0, so
        // the epoch is formatted.
        long longTime = 0;
        try{
        	longTime = Long.parseLong(lTime) * 1000;
        }catch(Exception e){}
    	Date date = new Date();
        date.setTime(longTime);
        return date.toLocaleString();
    }
    


	/**
	 * 查询商品是否已加入心愿单
	 */
	public void queryWished(){
		// 如果没有网络
		if (!DefaultTools.isAccessNetwork(baseActivity)) {
			// Network is checked before hashId, and the progress dialog appears only when both
			// pass.
			DefaultTools.netErrorToBack(baseActivity);
			return;
		}
		if(hashId == null || "".equals(hashId)){
			ToastTools.makeText(baseActivity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		baseActivity.showProgressDialog();

		Thread th = new Thread(new IsWishedTask(this));
		th.start();
	}
	
	protected abstract void onStatusChanged(int newStatus);
	
	protected void loadProductInfo(String hashId) {
		if(this.hashId == null){
			ToastTools.makeText(baseActivity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		// 如果没有网络
		if (!DefaultTools.isAccessNetwork(baseActivity)) {
			DefaultTools.netErrorToBack(baseActivity,false);
			return;
		}
		baseActivity.showProgressDialog();
		productInfoHandler = new ProductInfoHandler();
		Thread th = new Thread(new DealDetailTask(this));
		th.start();
	}
	
	public void reload(){
		loadProductInfo(hashId);
	}
	
	/**
	 * 按钮点击响应逻辑
	 * @param flag 0--普通购买逻辑,1--许愿逻辑
	 */
	protected void handleBuyClick(int flag) {
		if (product == null) {
			ToastTools.makeText(baseActivity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		List sizes = product.getImages();
		
		validItems = new ArrayList();
		// 无库存处理
		if(sizes == null || sizes.size()==0){
			noStock = true;
		}else{
			selectableItems = new ArrayList();
			// A lone entry needs a name and code; with several entries each also needs a label for
			// the choice dialog. Entries failing this are dropped.
			for (int i=0; i<sizes.size(); i++) {
				FilterState size = (FilterState) sizes.get(i);
				if(sizes.size()==1){
					if(TextUtils.isEmpty(size.getName())||TextUtils.isEmpty(size.getCode())){
						continue;
					}
				}else{
					if(TextUtils.isEmpty(size.getName())||TextUtils.isEmpty(size.getLabel())||TextUtils.isEmpty(size.getCode())){
						continue;
					}
				}
				validItems.add(size);
				if(size.getCode()!=null&&"1".equals(size.getCode())){
					selectableItems.add(size);
				}
			}
			// E.g. two valid specs with codes "1" and "0" give one selectable spec and noStock
			// false.
			if(selectableItems==null||selectableItems.size()==0){
				// 无库存处理
				noStock = true;
			}else{
				noStock = false;
			}
		}
		// Matches the dialogs, which open with item 0 checked.
		selectedIndex = 0;
		if(flag == 0){
			// 无库存
			if(noStock){
				if(baseActivity!=null&&!baseActivity.isFinishing()){
					baseActivity.alertCustomeDialog(baseActivity, "小美提示", "此商品已抢光", "确定", null, null, null);
				}
			}else if(selectableItems!=null){
				// The cart add is direct only when exactly one spec exists and it is selectable;
				// one selectable of two valid still opens the dialog with a single choice.
				if(selectableItems.size() == 1&&validItems.size() == 1){
					String categoryId = "";
					categoryId = product.getHashId();
					if(categoryId == null){
						categoryId = "";
					}
					pendingCounts.put(product.getHashId(), product.getSku());
					baseActivity.addToShopcar(((FilterState)selectableItems.get(0)).getName(), categoryId, 1);
				} else {
					// Labels follow selectableItems order, so dialog index i corresponds to
					// selectableItems.get(i).
					String[] localItems = new String[selectableItems.size()];
					for(int i = 0; i < selectableItems.size(); i++){
						FilterState sizeI = (FilterState) selectableItems.get(i);
						localItems[i] = sizeI.getLabel();
					}
					new AlertDialog.Builder(baseActivity).setTitle("选择种类")
					.setSingleChoiceItems(localItems, 0, new SelectItemListener2(this))
					.setPositiveButton("完成", new AddToCartListener2(this))
					.setNegativeButton("取消", new DialogDismissListener(this))
					.show();
				}
			}
		}else if(flag == 1){
			// The wish path uses validItems, so specs whose code is not "1" can still be wished
			// for.
			if(validItems.size() == 0){
				ToastTools.makeText(baseActivity, "此商品已抢光", Toast.LENGTH_SHORT).show();
			}else if(validItems.size() == 1){
				String categoryId = "";
				categoryId = product.getHashId();
				if(categoryId == null){
					categoryId = "";
				}
				// The spec name and product hashId go in as addWish's dealId and productId, with
				// quantity 1.
				addWish(((FilterState)validItems.get(0)).getName(), categoryId,1);
			} else {
				String[] localItems = new String[validItems.size()];
				for(int i = 0; i < validItems.size(); i++){
					FilterState sizeI = (FilterState) validItems.get(i);
					localItems[i] = sizeI.getLabel();
				}
				new AlertDialog.Builder(baseActivity).setTitle("选择种类")
				.setSingleChoiceItems(localItems, 0, new SpecSelectListener(this))
				.setPositiveButton("完成", new ConfirmAddToCartListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.show();
			}
		}
	}
	
	/**
	 * 启动短信验证
	 */
	public void startSmsVerify(){
		Intent intent = new Intent( baseActivity, RedEnvelopeSMSVerifyActivity.class );
		intent.putExtra("hash_id", hashId);
		// Request code 2017 identifies this result when it comes back to baseActivity.
		baseActivity.startActivityForResult( intent, 2017 );
	}
	/**
	 * 更新倒计时
	 */
	public void updateCountdown() {
		// 下架判断
		if (product.getServerTime() != null && !"".equals(product.getServerTime())
				&& product.getStopTime()!=null&&!"".equals(product.getStopTime())) {
			// Runs only when server and stop times are present, and product must be non-null.
			// Times are seconds read with Integer.parseInt; a failure leaves the value at 0.
			long serverTime = 0;
			long startTime = 0;
			long stopTime = 0;
			try {
				stopTime = Integer.parseInt(product.getStopTime());
				serverTime = Integer.parseInt(product.getServerTime());
			} catch (Exception e) {
			}
			if(stopTime>serverTime){
				status = 1;
			}else{
				status = -1;
			}
			
			if(product.getStartTime() != null && !"".equals(product.getStartTime())){
				try {
					// For a second_kill deal the wish time serves as the start time.
					if("second_kill".equals(product.getPrice())){
						startTime = Integer.parseInt(product.getWishTime());
					}else{
						startTime = Integer.parseInt(product.getStartTime());
					}
					
				} catch (Exception e) {
				}
				if (serverTime < startTime) {
					// 未开始
					status = 0;
					// dGap is in seconds; e.g. server 1000 and start 1060 give 60, passed as 60000
					// ms for the countdown text.
					long dGap = startTime - serverTime;
					alertText = "该宝贝" + TimeTools.getNotEndTimeDHMS(baseActivity, dGap* 1000L)
							+ "后开始抢购，请耐心等待额~";
				}else{
					if(stopTime>serverTime){
						status = 1;
					}else{
						status = -1;
						alertText = "该宝贝售卖时间已过";
						
					}
				}
			}
		}
	}
	/**
	 * 重试添加心愿单
	 */
	public void retryAddWish(){
		// Resends the ids saved by a logged-out addWish, which checks the login again.
		if("".equals(productId)||"".equals(dealId)){
			ToastTools.makeText(baseActivity, "小美提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
		}
		addWish(productId, dealId, 1);
	}
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		return null;
	}


}
