/*
 * Serializable city record that carries postcode, city name, first letter, city code and province
 * as public fields, with a toString that prints each field by name for inspection.
 */
package com.jm.android.selrelor.baselib.database.entity;

import java.io.Serializable;

public class CitySelector implements Serializable {

    @Override
    public String toString() {
        return "CitySelector{" +
                "postcode=" + postcode +
                ", city_name='" + city_name + '\'' +
                ", first_letter='" + first_letter + '\'' +
                ", city_code='" + city_code + '\'' +
                ", province='" + province + '\'' +
                '}';
    }

    public long postcode;

    public String city_name;

    public String first_letter;

    public String city_code;

    public String province;

}
