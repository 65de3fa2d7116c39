/*
 * Parses a mall activity JSON response into a product list and a map from hash id to product, then
 * serves pages of those products in a chosen order. parse must run first: it fills responseData
 * and hashMapProducts. getResponseData then builds, on first use, a pair of hash-id lists per sort
 * key through QuickSort, reads one page of ids from one list, and looks each id up in the map. The
 * id lists live in fields and are reused as long as both lists of a pair hold entries. A static
 * slot holds one shared handler that callers can read or replace.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.response.DefaultJSONData;
import com.jm.android.selrelor.response.MallActiveListResponseData;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MallProduct;
import unnamed.PayParams;

public class MallActiveListHandler implements DefaultJSONData{
	public static long currentServerTime = 0;
	public static long currentTime;
	public int result;
	public String message;
	public String error;
	public String label;
	public String title;
	public String content_top;
	public String start_time;
	public String end_time;
	public String image;
	public MallProduct activeProducts;
	public List productsList;
	private JSONObject obj;

	/**
	 * Shared handler returned by getInstanceForLastData; it starts as an empty handler and is
	 * replaced by setInstanceForLastData.
	 */
	private static MallActiveListHandler _instance = new MallActiveListHandler();

	private MallActiveListResponseData responseData=new MallActiveListResponseData();
	private MallActiveListResponseData  responseCurData=new MallActiveListResponseData();
	/**
	 * Maps hash id to product and is filled by parse; pages are built by looking ids up here.
	 */
	private Map hashMapProducts=new HashMap();
	/**
	 * Each sort key has an ascending list and a reversed list of hash ids, built lazily by
	 * QuickSort and reused while both lists of the pair hold entries.
	 */
	private List listPopular=new ArrayList();
	private List listPopularDesc=new ArrayList();
	private List listDiscount=new ArrayList();
	private List listDiscountDesc=new ArrayList();
	private List listPrice=new ArrayList();
	private List listPriceDesc=new ArrayList();
	private List listBuyer_number=new ArrayList();
	private List listBuyer_numberDesc=new ArrayList();
	
	public MallActiveListHandler(){
	}
	
	/**
	 * Lomuto partition over a 1-based range in which high is the first position and low the last,
	 * so element k lives at mproducts[k-1]. The last element is the pivot. Every element whose key
	 * is at most the pivot moves to the front, then the pivot is swapped into place and its
	 * 1-based position is returned. Example: keys 3,1,2 over 1..3 give pivot 2; the 1 is swapped
	 * to the front (1,3,2), the pivot swap gives 1,2,3 and the result is 2. An unknown key returns
	 * -1 before anything moves.
	 */
	private int Partition(MallProduct[] mproducts, int high, int low, String sortkey){
		int left = high - 1;
		
		Double povitem=Double.valueOf(0);
		Double rightitem=Double.valueOf(0);
		if(sortkey.toLowerCase().equals("popular")){
			povitem = getDouble(mproducts[low-1].getPopularity(), Double.valueOf(0));
		}else if(sortkey.toLowerCase().equals("price")){
			povitem = getDouble(mproducts[low-1].getSalePrice(), Double.valueOf(0));
		}else if(sortkey.toLowerCase().equals("buyer_number")){
			povitem = getDouble(mproducts[low-1].getBuyerNumber(), Double.valueOf(0));
		}else if(sortkey.toLowerCase().equals("discount")){
			povitem = getDouble(mproducts[low-1].getDiscount(), Double.valueOf(0));
		}else{
			return -1;
		}
		
		for (int i = high; i <= low -1; i++)
        {
			
			if(sortkey.toLowerCase().equals("popular")){
				rightitem = getDouble(mproducts[i-1].getPopularity(), Double.valueOf(0));
			}else if(sortkey.toLowerCase().equals("price")){
				rightitem = getDouble(mproducts[i-1].getSalePrice(), Double.valueOf(0));
			}else if(sortkey.toLowerCase().equals("buyer_number")){
				rightitem = getDouble(mproducts[i-1].getBuyerNumber(), Double.valueOf(0));
			}else if(sortkey.toLowerCase().equals("discount")){
				rightitem = getDouble(mproducts[i-1].getDiscount(), Double.valueOf(0));
			}
			
            	if(rightitem <= povitem){
            		left = left+1;
            		MallProduct aa=mproducts[i-1];
            		mproducts[i-1]=mproducts[left-1];
            		mproducts[left-1]=aa;
                }
        }
		// left is a 1-based count here, so mproducts[left] is the 0-based slot just after the last
		// small element.
		MallProduct aa=mproducts[low-1];
		mproducts[low-1]=mproducts[left];
		mproducts[left]=aa;
		return left + 1;
	}
	
	
	/**
	 * Unparseable text, including null, yields the default d and a log line, so a missing or
	 * malformed value sorts and multiplies as if it were d (0 at every call here).
	 */
	private Double getDouble(String s, Double d){
		Double d1 = d;
		try {
			d1 = Double.parseDouble(s);
		} catch (Exception e) {
			SelreLorLogMng.getInstance().i("ActiveListHandler", "sDouble--->"+s);
		}
		
		return d1;
	}
	
	
	public static MallActiveListHandler getInstanceForLastData(){
		return _instance;
	}
	public static MallActiveListHandler setInstanceForLastData(MallActiveListHandler m){
		_instance=m;
		return _instance;
	}
	
	/**
	 * Sorts in place, ascending by the named key. Each pass bubbles the largest remaining key to
	 * position i-1; equal keys are never swapped, so their input order is kept.
	 */
	public void BubbleSortBySortColumnName(MallProduct[] mproducts,String sortColumnName){
		// This check is case-sensitive, so only the exact "popular" leaves the array untouched.
		// Keys other than price, buyer_number and discount never set the compared values, which
		// stay 0.0, so no swap happens.
		if("popular".equals(sortColumnName)){return;}
		int i = mproducts.length;
		Double povitem=0.0;
		Double rightitem=0.0;
		while(i>0){
			for(int j = 0; j < i-1; j++){
				if(sortColumnName.toLowerCase().equals("popular")){
					povitem = getDouble(mproducts[j].getPopularity(), Double.valueOf(0));
					rightitem = getDouble(mproducts[j+1].getPopularity(), Double.valueOf(0));
				}else if(sortColumnName.toLowerCase().equals("price")){
					povitem = getDouble(mproducts[j].getSalePrice(), Double.valueOf(0));
					rightitem = getDouble(mproducts[j+1].getSalePrice(), Double.valueOf(0));
				}else if(sortColumnName.toLowerCase().equals("buyer_number")){
					povitem = getDouble(mproducts[j].getBuyerNumber(), Double.valueOf(0));
					rightitem = getDouble(mproducts[j+1].getBuyerNumber(), Double.valueOf(0));
				}else if(sortColumnName.toLowerCase().equals("discount")){
					povitem = getDouble(mproducts[j].getDiscount(), Double.valueOf(0));
					rightitem = getDouble(mproducts[j+1].getDiscount(), Double.valueOf(0));
				}
				if(povitem>rightitem){
					MallProduct aa=mproducts[j];
					mproducts[j]=mproducts[j+1];
					mproducts[j+1]=aa;
				}
			}
		i-=1;
		}
	}
	
	
	/**
	 * Fills hashIdList with hash ids in ascending key order and hashIdListDesc with the reverse,
	 * sorting with BubbleSortBySortColumnName. With isAll true, products whose rating is exactly
	 * "0" form a second group that is sorted on its own and appended after the others in both
	 * lists. Example: prices 5 and 2 among rated products and 1 for a rating-0 product give
	 * ascending 2,5,1 and descending 5,2,1.
	 */
	public void QuickSort(String sortColumnName,List hashIdList,List hashIdListDesc,boolean isAll){
		if(responseData==null || responseData.getActiveProducts()==null){return;}
		List mallAvailableList = new ArrayList();
		List mallOffList = new ArrayList();
		MallProduct[] mproducts=null;
		MallProduct[] mproductsLeft=null;
		boolean blAvailable = true;
		int activeProdLen=responseData.getActiveProducts().size();
		for(int i=0;i<activeProdLen;i++){
			MallProduct mp=(MallProduct) responseData.getActiveProducts().get(i);
			blAvailable = "0".equals(mp.getRating());
			if(blAvailable){	//如果评分为0
				if(isAll){
					mallOffList.add(mp);
				}else{
					mallAvailableList.add(mp);
				}
			}else{	//否则,评分不为0或者空
				mallAvailableList.add(mp);
			}
		}
		int i=0;
		// Popular keys skip sorting: hashIdListDesc gets the server order and hashIdList its
		// reverse. Only the first group is used, so with isAll true the rating-0 products appear
		// in neither list.
		if("popular".equals(sortColumnName)||"popular_desc".equals(sortColumnName)){
			hashIdListDesc.clear();
			hashIdList.clear();
			if(mallAvailableList!=null&&mallAvailableList.size()>0){	//逆序输出
				for(i=0;i<mallAvailableList.size();i++){
					hashIdListDesc.add(((MallProduct)mallAvailableList.get(i)).getHashId());
					hashIdList.add(((MallProduct)mallAvailableList.get(mallAvailableList.size()-1-i)).getHashId());
				}
			}
			return;
		}
		if(mallAvailableList.size()>0){
			mproducts = new MallProduct[mallAvailableList.size()];
			mallAvailableList.toArray(mproducts);
		}
		if(mallOffList.size()>0){
			mproductsLeft = new MallProduct[mallOffList.size()];
			mallOffList.toArray(mproductsLeft);
		}
		if(mproducts!=null&&mproducts.length>1){
			BubbleSortBySortColumnName(mproducts,sortColumnName);
		}
		if(mproductsLeft!=null&&mproductsLeft.length>1){
			BubbleSortBySortColumnName(mproductsLeft,sortColumnName);
		}
		// Both lists are cleared before refilling, so a repeated call replaces their contents
		// instead of appending.
		hashIdList.clear();
		if(mproducts!=null&&mproducts.length>0){
			for(i=0;i<mproducts.length;i++){
				hashIdList.add(mproducts[i].getHashId());
			}
		}
		if(mproductsLeft!=null&&mproductsLeft.length>0){
			for(i=0;i<mproductsLeft.length;i++){
				hashIdList.add(mproductsLeft[i].getHashId());							
			}
		}
		hashIdListDesc.clear();
		if(mproducts!=null&&mproducts.length>0){	//逆序输出
			for(i=0;i<mproducts.length;i++){
				hashIdListDesc.add(mproducts[mproducts.length-1-i].getHashId());
			}
		}
		if(mproductsLeft!=null&&mproductsLeft.length>0){
			for(i=0;i<mproductsLeft.length;i++){
				hashIdListDesc.add(mproductsLeft[mproductsLeft.length-1-i].getHashId());	
			}
		}
	}
	
	
	
	
	/**
	 * Recursive quicksort over the 1-based range high..low using Partition. It returns -1 when the
	 * range has fewer than two elements or the key is unknown, otherwise the pivot position of the
	 * top-level split.
	 */
	public int QuickSortBySortColumnName(MallProduct[] mproducts, int high, int low, String sortkey){
		
		int povit = -1;
		if( high < low)
		{
			povit = Partition(mproducts, high, low, sortkey);
			if (povit > -1)
            { 
                QuickSortBySortColumnName(mproducts, high, povit - 1, sortkey);
                QuickSortBySortColumnName(mproducts, povit + 1, low, sortkey);
            }
		}
		return povit;
	}
	
	public MallActiveListResponseData getResponseData() {
		return responseData;
	}
	
	/**
	 * Returns one page of products in the order named by sord, building the needed id lists on
	 * first use. start is a 1-based page number and limit the page size; null, empty or "null"
	 * fall back to page 1, 20 items and popular order. Returns null when parse has stored no
	 * products.
	 */
	public MallActiveListResponseData getResponseData(String start,String limit,String sord, boolean isAll) {
		if(start==null||"".equals(start)||"null".equals(start)) start="1";
		if(limit==null||"".equals(limit)||"null".equals(limit)) limit="20";
		if(sord==null||"".equals(sord)||"null".equals(sord)) sord="popular";

		List list=new ArrayList();
		int starti=0;
		int endi=0;
		int limiti=0;
		// If parsing fails, values parsed so far are kept and the rest stay 0. A limit of 0 leaves
		// the page empty and makes the page count below throw ArithmeticException.
		try{
			starti = Integer.parseInt(start);
			limiti=Integer.parseInt(limit);
		}catch(Exception e){}
		int len = 0;
		if(responseData!=null && responseData.getActiveProducts()!=null) len=responseData.getActiveProducts().size();
		if(len<1) return null;
		
		// Turns the page number into a half-open index window: page 2 with limit 20 reads indexes
		// 20 to 39. The range checks drop indexes past the list end and the negative ones that
		// page 0 or below produces.
		starti=(starti-1)*limiti;
		endi=starti+limiti;
		// popular reads listPopular, the reverse of the server order, and popular_desc reads
		// listPopularDesc, the server order as received.
		if(sord.toLowerCase().trim().equals("popular")){
			if(listPopular.size()<1 ||listPopularDesc.size()<1){QuickSort("popular",listPopular,listPopularDesc,isAll);}
			
				len=listPopular.size();
				for(int i=starti;i<endi;i++)
				{
					if(i<len && i>-1){
						list.add(hashMapProducts.get(listPopular.get(i)));
					}
				}
		}else if(sord.toLowerCase().trim().equals("popular_desc")){
			if(listPopular.size()<1 ||listPopularDesc.size()<1){QuickSort("popular",listPopular,listPopularDesc,isAll);}
			
				len=listPopularDesc.size();
				for(int i=starti;i<endi;i++)
				{
					if(i<len && i>-1){
						list.add(hashMapProducts.get(listPopularDesc.get(i)));
					}
				}
		}
		
		if(sord.toLowerCase().trim().equals("price")){
			if(listPrice.size()<1 ||  listPriceDesc.size()<1){QuickSort("price",listPrice,listPriceDesc,isAll);}
			len=listPrice.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len  && i>-1){
					list.add(hashMapProducts.get(listPrice.get(i)));
				}
			}
		}else if(sord.toLowerCase().trim().equals("price_desc")){
			if(listPrice.size()<1 ||  listPriceDesc.size()<1){QuickSort("price",listPrice,listPriceDesc,isAll);}
			len=listPriceDesc.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len  && i>-1){
					list.add(hashMapProducts.get(listPriceDesc.get(i)));
				}
			}
		}
		// For discount the lists are crossed: discount serves the descending list and
		// discount_desc the ascending one.
		if(sord.toLowerCase().trim().equals("discount")){
			if(listDiscount.size()<1 ||  listDiscountDesc.size()<1){QuickSort("discount",listDiscount,listDiscountDesc,isAll);}
			len=listDiscountDesc.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len && i>-1){
					list.add(hashMapProducts.get(listDiscountDesc.get(i)));
				}
			}
		}else if(sord.toLowerCase().trim().equals("discount_desc")){
			if(listDiscount.size()<1 ||  listDiscountDesc.size()<1){QuickSort("discount",listDiscount,listDiscountDesc,isAll);}
			len=listDiscount.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len && i>-1){
					list.add(hashMapProducts.get(listDiscount.get(i)));
				}
			}
		}
		
		if(sord.toLowerCase().trim().equals("buyer_number")){
			if(listBuyer_number.size()<1 ||  listBuyer_numberDesc.size()<1){QuickSort("buyer_number",listBuyer_number,listBuyer_numberDesc,isAll);}
			len=listBuyer_number.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len && i>-1){
					list.add(hashMapProducts.get(listBuyer_number.get(i)));
				}
			}
		}else if(sord.toLowerCase().trim().equals("buyer_number_desc")){
			if(listBuyer_number.size()<1 ||  listBuyer_numberDesc.size()<1){QuickSort("buyer_number",listBuyer_number,listBuyer_numberDesc,isAll);}
			len=listBuyer_numberDesc.size();
			for(int i=starti;i<endi;i++)
			{
				if(i<len && i>-1){
					list.add(hashMapProducts.get(listBuyer_numberDesc.get(i)));
				}
			}
		}
		
			
		
		// len now holds the size of the list that served the page. When sord matched no key, it
		// holds the total product count and the page is empty.
		int endjust=0;
			// Result is "1" for a non-empty page and "2" for an empty page while products exist;
			// otherwise it is left unset.
			responseCurData= new MallActiveListResponseData(list, responseData.getMallPageInfo());
			if(list.size()>0)
				responseCurData.setResult("1");
			else if(list.size()==0 && hashMapProducts.size()>0)
				responseCurData.setResult("2");
			// Page count is len divided by limit, rounded up: 45 ids with limit 20 give (45+19)/20
			// = 3.
			endjust= (len+limiti-1)/limiti;
			// The page info fields carry paging data: tradeNo holds the requested page text,
			// payInfo the page count and notifyUrl the id count.
			responseCurData.getMallPageInfo().setTradeNo(start);
			responseCurData.getMallPageInfo().setPayInfo(endjust+"");
			responseCurData.getMallPageInfo().setNotifyUrl(""+len);
		return responseCurData;
	}
	
	/**
	 * Returns the cached list itself for the key, not a copy, so callers see later rebuilds by
	 * QuickSort. An unknown key falls back to listPopular, and each list is empty until
	 * getResponseData has built it.
	 */
	public ArrayList gethashIdListBySort(String sord)
	{
		if(sord.toLowerCase().equals("popular")){
			return (ArrayList )listPopular;
		}else if(sord.toLowerCase().equals("popular_desc")){
			return (ArrayList )listPopularDesc;
		}else if(sord.toLowerCase().equals("buyer_number")){
			return (ArrayList )listBuyer_number;
		}else if(sord.toLowerCase().equals("buyer_number_desc")){
			return (ArrayList )listBuyer_numberDesc;
		}else if(sord.toLowerCase().equals("price")){
			return (ArrayList )listPrice;
		}else if(sord.toLowerCase().equals("price_desc")){
			return (ArrayList )listPriceDesc;
		}else if(sord.toLowerCase().equals("discount")){
			return (ArrayList )listDiscount;
		}else if(sord.toLowerCase().equals("discount_desc")){
			return (ArrayList )listDiscountDesc;
		}else{
			return (ArrayList )listPopular;
		}
	}
	
	@Override
	public void parse(JSONArray dataList) {
		// do nothing
	}

	/**
	 * Reads the common result, message and error fields, and reads the activity details and
	 * products from the data object only when result is 1. Any exception, such as a missing data
	 * object or products array, is caught and printed, leaving whatever was set before it.
	 */
	@Override
	public void parse(JSONObject data) {

		if (data != null) {
			try {
				result = data.optInt("result");
				message = data.optString("message");
				// A JSON null comes back from optString as the text "null", so it is mapped to an
				// empty message.
				if("null".equals(message)){message="";}
				error = data.optString("error");
				obj = data.optJSONObject("data");
				if (result == 1) { // 对成功数据的处理
					label = obj.optString("label");
					title = obj.optString("title");
					content_top = obj.optString("content_top");
					start_time = obj.optString("start_time");
					end_time = obj.optString("end_time");
					image = obj.optString("image");

					productsList = new ArrayList();
					JSONArray versionProductListdata =  obj.optJSONArray("products");
					for (int j = 0; j < versionProductListdata.length(); j++) {
						JSONObject nestedObj = versionProductListdata.optJSONObject(j);
						activeProducts = new MallProduct();
						// Null elements of the products array are skipped, so productsList can be
						// shorter than the JSON array.
						if (nestedObj != null) {
							activeProducts.categoryId = nestedObj.optString("category_id");
							activeProducts.brandId = nestedObj.optString("brand_id");

							JSONArray jafunction_ids = nestedObj.optJSONArray("function_ids");
							String[] function_ids = null;
							if(jafunction_ids!=null&&jafunction_ids.length()>0){
							   function_ids= new String[jafunction_ids.length()];
							   for(int i=0;i<jafunction_ids.length();i++){
								   // A non-string element is kept as its string form.
								   function_ids[i]=jafunction_ids.optString(i);
							   }
							   activeProducts.functionIds = function_ids;
							}


							activeProducts.productId = nestedObj.optString("product_id");
							// Image choice: dx_image when non-empty, else image; a non-empty img
							// then overrides either.
							String img = nestedObj.optString("dx_image");
							if (!TextUtils.isEmpty(img)) {
								activeProducts.image = img;
							} else {
								activeProducts.image = nestedObj.optString("image");
							}
							if (!TextUtils.isEmpty(nestedObj.optString("img"))) {
								activeProducts.image = nestedObj.optString("img");
							}

							activeProducts.productName = nestedObj.optString("product_name");
							activeProducts.salePrice = nestedObj.optString("sale_price");
							activeProducts.marketPrice = nestedObj.optString("market_price");
							activeProducts.buyerNumber = nestedObj.optString("buyer_number");
							activeProducts.rating = nestedObj.optString("rating");
							activeProducts.tag = nestedObj.optString("tag");
							activeProducts.discount = nestedObj.optString("discount");

							// buyerAmount is sale price times buyer count, each read as 0 when
							// unparseable: 12.5 and 4 give "50.0".
							Double daAmount = getDouble(activeProducts.salePrice, Double.valueOf(0)) * getDouble(activeProducts.buyerNumber, Double.valueOf(0));
							activeProducts.buyerAmount = daAmount.toString();
							// sellable is set only when the key exists; otherwise the value
							// MallProduct already holds is kept.
							if(nestedObj.has("is_sellable")){
								activeProducts.sellable = nestedObj.optString("is_sellable");
							}
							
							productsList.add(activeProducts);
							// Removing then putting lets the newest product own the hash id;
							// entries from earlier parse calls stay in the map.
							if (hashMapProducts.containsKey(activeProducts.getHashId())) {
								hashMapProducts.remove(activeProducts.getHashId());
								hashMapProducts.put(activeProducts.getHashId(), activeProducts);
							} else {
								hashMapProducts.put(activeProducts.getHashId(),activeProducts);
							}
						}
					}
					responseData.setActiveProducts(productsList);

					// Page info for the whole result uses a fixed 10 per page: 25 products give
					// (25+9)/10 = 3, stored in payInfo, with the product count in notifyUrl and
					// "1" in tradeNo.
					int ll = productsList.size();
					int page=(ll+10-1)/10;
					String page_size=String.valueOf(page);
					PayParams ss = new PayParams();
					ss.setOrderId("10");
					ss.setPayType("1");
					ss.setAmount("1");
					ss.setTradeNo("1");
					ss.setPayInfo(page_size);
					ss.setReturnUrl("");
					ss.setNotifyUrl(""+ll);

					responseData.setMallPageInfo(ss);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the stored products; the cached id lists and hashMapProducts are left as they are.
	 */
	public void setResponseData(MallActiveListResponseData responseData) {
		this.responseData = responseData;
	}

}
