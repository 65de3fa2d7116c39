/*
 * Holds a public sellType and sellLabel pair; the no-argument constructor leaves both null.
 */
package com.jm.android.selrelor.pojo;

public class SellStatistics {
	
	public String sellType;
	public String sellLabel;
	
	public SellStatistics(){
    	
    }
	
	public SellStatistics(String sellType , String sellLabel){
		this.sellType = sellType;
		this.sellLabel = sellLabel;
	}
}
