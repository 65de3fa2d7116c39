/*
 * Adds a postcode; its first_letter hides Address.first_letter, a separate field.
 */
package com.selrelor.usercenter.component.pojo;

public class City extends Address{
    public long postcode;
    public String first_letter;
}
