/*
 * Holds one prize's text fields and two counts, all starting as empty strings or zero. The
 * quantity setters take strings and parse them into ints.
 */
package com.jm.android.selrelor.prize;

import com.jm.android.jumeisdk.SelrelorLogManager;

public class PrizeEntity {
	private String name  = "";
	private String code = "";
	private String imageUrl = "";
	private String description = "";
	private int totalQuantity = 0;
	private int winQuantity = 0;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setTotalQuantity(String totalQuantity) {
		// Any parse failure, including null or "12.5", is logged and stores 0, while "12" stores
		// 12. The previous value is overwritten in both cases.
		int total = 0;
		try{
			total = Integer.parseInt(totalQuantity);
		}catch(Exception ex){
			String message = "setTotalQuantity error,quantityStr=" + totalQuantity;
			SelrelorLogManager.getInstance().info("PrizeListEntity", message);
		}
		this.totalQuantity = total;
	}
	
	public void setWinQuantity(String winQuantity) {
		// Follows the same rule as setTotalQuantity: unparseable input becomes 0 and is logged
		// under the same tag.
		int win = 0;
		try{
			win = Integer.parseInt(winQuantity);
		}catch(Exception ex){
			String message = "setWinQuantity error,quantityStr=" + winQuantity; 
			SelrelorLogManager.getInstance().info("PrizeListEntity", message);
		}
		this.winQuantity = win;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getWinQuantity() {
		return winQuantity;
	}
	
	public int getTotalQuantity() {
		return totalQuantity;
	}
}
