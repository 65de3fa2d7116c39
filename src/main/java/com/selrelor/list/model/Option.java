/*
 * Serializable option in a search filter: a display name and value plus optional index, price
 * range and field. Two options count as equal when their names and values match.
 */
package com.selrelor.list.model;

import java.io.Serializable;

public class Option  implements Serializable{
    public String name;
    public String value ;
    public String index ;
    public String minPrice;
    public String maxPrice;
    public String field;
    public boolean showOut   = false ;

    /**
     * Returns true when the other option's name and value are non-null and equal this one's;
     * otherwise it falls back to identity. Example: {name "Red", value "1"} equals another {name
     * "Red", value "1"}, but two separate options with null names are unequal.
     */
    @Override
    public boolean equals(Object o ) {
        if( o != null &&
                o instanceof Option
                ){

            Option option = (Option) o ;

            if(option.name != null
                    && option.value != null
                    && option.name.equals(name)
                    && option.value.equals(value))
                return true ;
        }

        return super.equals(o);
    }


}
