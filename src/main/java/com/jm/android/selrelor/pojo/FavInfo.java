/*
 * Serializable favourite state holding a flag and a favourite count, with the count stored as a
 * string.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class FavInfo  implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private boolean is_fav;
    private String fav_number;
    
    public String getFav_number() {
        return fav_number;
    }
    public void setFav_number(String fav_number) {
        this.fav_number = fav_number;
    }
	

}
