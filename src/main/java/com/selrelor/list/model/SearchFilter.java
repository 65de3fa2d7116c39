/*
 * One search filter group: a title, the field it filters, and its options.
 */
package com.selrelor.list.model;

import java.io.Serializable;
import java.util.List;

public class SearchFilter implements Serializable {

    public String title ;
    public String field ;

    public List<Option> options ;

}
