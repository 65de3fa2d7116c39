package com.jm.android.selrelor.prize;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceRangeStats {
	public static String[] rangeLabels = {"1-49","50-99","100-199","200-299","300-399","400-599","600-799","800以上"};
	public static String[] rangeKeys = {"1|49","50|99","100|199","200|299","300|399","400|599","600|799","800|*"};
	private HashMap<String,ArrayList<Float>> pricesByRange = new HashMap<String,ArrayList<Float>>();
	
	public void addPrice(float price){
		String range = getPriceRange(price);
		if(pricesByRange.get(range)==null){
			ArrayList<Float> prices = new ArrayList<Float>();
			prices.add(price);
			pricesByRange.put(range, prices);
		}else{
			pricesByRange.get(range).add(price);
		}
	}
	
	public static String getPriceRange(float price){
		if(price<0){
			return "定价错误，price="+price;
		}else if(price < 50){
			return "1-49";
		}else if(price>=50 && price<100){
			return "50-99";
		}else if(price>=100 && price<200){
			return "100-199";
		}else if(price>=200 && price<300){
			return "200-299";
		}else if(price>=300 && price<400){
			return "300-399";
		}else if(price>=400 && price<600){
			return "400-599";
		}else if(price>=600 && price<800){
			return "600-799";
		}else{
			return "800以上";
		}
	}
}
