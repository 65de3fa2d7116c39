package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * One specification row of a product (property_id, name, value), as the product handlers parse
 * it and the detail views list it.
 */
public class ProductPropertie implements Serializable {

    private static final long serialVersionUID = 1L;

    public String propertyId;
    public String name;
    public String value;
}
