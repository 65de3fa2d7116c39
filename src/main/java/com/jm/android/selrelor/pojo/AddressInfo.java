/*
 * Serializable holder for a delivery contact: name, phone, street address, city and zip code, each
 * a String that stays null until its setter runs.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * Java serialization writes all five String fields, since none is marked transient.
 */
public class AddressInfo implements Serializable {
    private String name;
    private String phone;
    private String address;
    private String city;

    public String getZipCode() {
        return zipCode;
    }

    private String zipCode;

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address){
        this.address=address;
    }
}
