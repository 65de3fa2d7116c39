/*
 * Wraps a goods-type string and classifies it, some tests by exact match and others by prefix,
 * suffix or substring. Because of this one value can answer several questions:
 * "global_combination_mall" counts as global, mall, combination and global mall. A separate
 * show-category string feeds only the seckill check. The factories turn empty input into
 * UNDEFINED_TYPE, while the constructor and setType store whatever they receive, including null.
 * With a null type each is-test returns false and getTypeName returns its fallback label.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class GOODS_TYPE implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String SELRELOR_MALL = "selrelor_mall";
    public final static String SELRELOR_POP = "selrelor_pop";
    public final static String SELRELOR_DEAL = "selrelor_deal";
    
    public final static String GLOBAL_DEAL = "global_deal";
    public final static String GLOBAL_POP = "global_pop";
    public final static String GLOBAL_MALL = "global_mall";
    
    public final static String GLOBAL_POP_MALL = "global_pop_mall";
    
    public final static String PROMO_CARDS = "promo_cards";
    public final static String UNDEFINED_TYPE = "undefined_type";
    public final static String RED_ENVELOP = "red_envelope";
    public final static String LOTTERY_CUSTOM = "lottery_custom";
    public final static String SECOND_KILL = "second_kill";
    public final static String LUXURY = "luxury";
    
    public  final static String GLOBAL_COMBINATION_MALL = "global_combination_mall";
    public  final static String GLOBAL_COMBINATION_DEAL = "global_combination_deal";
    
    /**
     * Defaults to UNDEFINED_TYPE, so an instance built with the no-argument constructor reports
     * isUnKnowType as true.
     */
    private String mType = UNDEFINED_TYPE;
    
    /**
     * Starts empty; only the two-argument getJumpTypeByText and setShowCatgory fill it.
     */
    private String showCatgory = "";
    
    public GOODS_TYPE(){}
    
    public GOODS_TYPE(String type){mType = type;};
    
    /**
     * Prefix test: "global_deal", "global_pop_mall" and "global_combination_deal" all qualify.
     */
    public boolean isGlobal(){ 
    		return TextUtils.isEmpty(mType) ? false :mType.startsWith("global"); 
    }
    
    public boolean isGlobalMall()
    { 
    	// Needs both the prefix and the suffix, so "global_mall", "global_pop_mall" and
    	// "global_combination_mall" give true, while "selrelor_mall" and "global_deal" give false.
    	return !TextUtils.isEmpty(mType) && mType.startsWith("global") && mType.endsWith("mall");
    }
    
    public boolean isPromoCard()
    {
        return PROMO_CARDS.equals(mType);
    }
    
    public boolean isRedEnvelop()
    {
        return RED_ENVELOP.equals(mType);
    }
    
    public boolean isLottery()
    {
        return LOTTERY_CUSTOM.equals(mType);
    }
    
    public boolean isSecKill()
    {
        // Because && binds tighter than ||, this is true either when showCatgory equals "seckill"
        // or when the type is SECOND_KILL, whatever the other value holds.
        return !TextUtils.isEmpty(showCatgory) && showCatgory.equals("seckill") || SECOND_KILL.equals(mType);
    }
    
    public boolean isLuxury()
    {
        return LUXURY.equals(mType);
    }
    
    public String getTypeText()
    {
    	return mType;
    }
    
    @Override
    public String toString()
    {
    	return getTypeText();
    }
    
    public void setType(String type)
    {
    	this.mType = type;
    }
    
    /**
     * Empty or null text becomes UNDEFINED_TYPE; any other text is kept exactly as given, even if
     * it matches no constant.
     */
    public static GOODS_TYPE getJumpTypeByText(String type){
    	
    	if(TextUtils.isEmpty(type))
    	{
    		return new GOODS_TYPE(UNDEFINED_TYPE);
    	}
    	return new GOODS_TYPE(type);
    }
    
    public static GOODS_TYPE getJumpTypeByText(String type ,String showCategory){

        GOODS_TYPE goodsType;
        if(TextUtils.isEmpty(type))
        {
            goodsType =  new GOODS_TYPE(UNDEFINED_TYPE);
        }else{
            goodsType = new GOODS_TYPE(type);
            // An empty show category leaves the default empty string. When the type is empty, the
            // show category is dropped and isSecKill then depends only on the type.
            if(!TextUtils.isEmpty(showCategory)){
                goodsType.setShowCatgory(showCategory);
            }
        }
        return goodsType;
    }

    public String getTypeName()
    {
        // Fallback label for every type not listed below, including the combination, pop-mall,
        // promo and undefined types.
        String typeName = "其他";
    	if(SELRELOR_DEAL.equals(mType))
    	{
    		typeName = "团购商品";
    	}else if(SELRELOR_MALL.equals(mType))
    	{
    		typeName = "商城商品";
    	}else if(SELRELOR_POP.equals(mType))
    	{
    		typeName = "名品";
    	}else if(GLOBAL_DEAL.equals(mType))
    	{
    		typeName = "海淘团购商品";
    	}else if(GLOBAL_MALL.equals(mType))
    	{
    		typeName = "海淘商城商品";
    	}else if(GLOBAL_POP.equals(mType))
    	{
    		typeName = "海淘名品";
    	}
    	return typeName;
    }
    
    public boolean isSelrelorMall()
    {
    	return SELRELOR_MALL.equals(mType);
    }
    
    public boolean isSelrelorPop()
    {
    	return SELRELOR_POP.equals(mType);
    }
    
    public boolean isSelrelorDeal()
    {
    	return SELRELOR_DEAL.equals(mType);
    }
    
    public boolean isGlobalDeal()
    {
    	return GLOBAL_DEAL.equals(mType);
    }
    
    public boolean isGlobalPop()
    {
    	return GLOBAL_POP.equals(mType);
    }
    
    /**
     * Is the type of "_mall"
     */
    public boolean isMall(){
    	// Suffix test, so "global_pop_mall" counts as mall but not as pop.
    	return TextUtils.isEmpty(mType) ? false : mType.endsWith("mall");
    }
    
    /**
     * Is the type of "_deal"
     */
    public boolean isDeal(){
    	return TextUtils.isEmpty(mType) ? false : mType.endsWith("deal");
    }
    
    /**
     * Is the type of "_pop"
     */
    public boolean isPop(){
    	return TextUtils.isEmpty(mType) ? false : mType.endsWith("pop");
    }
    
    
    /**
     * Is the type of "UNDEFINED_TYPE"
     */
    public boolean isUnKnowType(){
    	return UNDEFINED_TYPE.equals(mType);
    }
    
    /**
     * Is the type of "combination"
     */
    public boolean isCombination(){
    	// Substring test, so any type that contains "combination" matches, not only the two
    	// constants checked by isCombinationDealOrMall.
    	return TextUtils.isEmpty(mType) ? false : mType.contains("combination");
    }
    
    /**
     * Is the type of "GLOBAL_COMBINATION_MALL"\"GLOBAL_COMBINATION_DEAL"
     */
    public boolean isCombinationDealOrMall(){
    	return !TextUtils.isEmpty(mType) && (GLOBAL_COMBINATION_MALL.equals(mType) || GLOBAL_COMBINATION_DEAL.equals(mType));
    }
    
    /**
     * Is the type of "GLOBAL_DEAL"\"GLOBAL_MALL"
     */
    public boolean isGlobalMallOrDeal(){
    	return !TextUtils.isEmpty(mType) && (GLOBAL_DEAL.equals(mType) || GLOBAL_MALL.equals(mType));
    }

    public  void setShowCatgory(String showCatgory) {
        this.showCatgory = showCatgory;
    }

    /**
     * Static version of the same substring test for a raw string, so no instance has to be built.
     */
    public static boolean isCombination(String goodsType){
        return TextUtils.isEmpty(goodsType) ? false : goodsType.contains("combination");
    }
}
