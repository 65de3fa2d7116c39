/*
 * A minimal id/title pair, used as the list element by the customer-service response beans.
 */
package com.jm.android.selrelor.social.bean;

public class CustomerServiceCategory {
    public String id;
    public String title;

    @Override
    public String toString() {
        // For example, id "7" and title "Returns" give DetailCategory{id='7', title='Returns'},
        // and a null field prints as null.
        return "DetailCategory{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
