/*
 * Holds one order's number, package number, info text and images, with orderImage kept as the
 * first image for single-image display. Only the constructors derive orderImage from the image
 * list; the setters store each field on its own. Instances are Serializable.
 */
package com.selrelor.usercenter.component.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流查询的订单
 *
 */
public class CustomServiceOrder implements Serializable{

    private static final long serialVersionUID = 1L;

    public List<String> getOrderImages() {
        return orderImages;
    }


    /**
     * Replaces the list only, and orderImage keeps its old value, so code that changes the images
     * must set both fields.
     */
    public void setOrderImages(List<String> orderImages) {
        this.orderImages = orderImages;
    }


    private List<String> orderImages;
    
    /**
     * 订单图片
     */
    private String orderImage;


    public String getOrderImage() {
        return orderImage;
    }


    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }


    /**
     * Stores the list as given and copies its first element into orderImage; for example,
     * ["a.jpg", "b.jpg"] gives orderImage "a.jpg", while a null or empty list leaves it null.
     */
    public CustomServiceOrder(ArrayList<String> orderImages, String orderNumber, String packageNumber, String orderInfo){
        setOrderImages(orderImages);
        this.orderNumber = orderNumber;
        this.packageNumber = packageNumber;
        this.orderInfo = orderInfo;
        if (orderImages != null && orderImages.size() > 0){
            orderImage = orderImages.get(0);
        }
    }
    
    /**
     * Wraps the single image in a new one-element list, so both image fields hold the same image.
     */
    public CustomServiceOrder(String orderNumber, String packageNumber, String image){
        this.orderNumber = orderNumber;
        this.packageNumber = packageNumber;
        this.orderImages = new ArrayList<>();
        this.orderImages.add(image);
        this.orderImage = image;
    }
    /**
     * Delegates with null images and info, so orderImages, orderImage and orderInfo all stay null.
     */
    public CustomServiceOrder(String orderNumber, String packageNumber){
        this(null, orderNumber, packageNumber, null);
    }

    private String orderNumber;
    private String packageNumber;
    private String orderInfo;

    
    public String getOrderNumber() {
        return orderNumber;
    }


    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    public String getPackageNumber() {
        return packageNumber;
    }


    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }


    public String getOrderInfo() {
        return orderInfo;
    }


    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }



}
