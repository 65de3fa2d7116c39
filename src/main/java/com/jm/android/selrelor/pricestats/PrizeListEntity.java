/*
 * Holds one entry of a prize list: text fields start empty and quantities start at zero, are set
 * one by one through setters and read back through getters.
 */
package com.jm.android.selrelor.pricestats;

import com.jm.android.jumeisdk.Logger;

/**
 *---------prize_list--------
 */
public class PrizeListEntity {

    private String name = "";
    private String imageUrl = "";
    private String label = "";
    private String description = "";

    private int totalQuantity = 0;
    private int winQuantity = 0;

    public void setName(String name){

        this.name = name;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public void setLabel(String label){
        this.label = label;
    }

    /**
     * Parses the quantity from text: "12" gives 12, while a null or non-integer value such as
     * "12.5" throws inside the try and leaves 0 with a logged message.
     */
    public void setTotalQuantity(String quantityStr){
        try{
            this.totalQuantity = Integer.parseInt(quantityStr);
        }catch (Exception e){
            this.totalQuantity = 0;
            Logger.getInstance().log("PrizeListEntity", "setTotalQuantity error,quantityStr=" + quantityStr);
        }

    }

    /**
     * Same parsing and fallback to 0 as setTotalQuantity, logged under its own message.
     */
    public void setWinQuantity(String quantityStr){
        try{
            this.winQuantity = Integer.parseInt(quantityStr);
        }catch (Exception e){
            this.winQuantity = 0;
            Logger.getInstance().log("PrizeListEntity", "setWinQuantity error,quantityStr=" + quantityStr);
        }

    }

    public String getImageUrl() {
        return imageUrl;
    }
    public String getLabel() {
        return label;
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
