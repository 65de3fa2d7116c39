/*
 * Holds a customer-service category list: the categories, a title, and a custom_service block.
 * That block has the same shape as in CustomerServiceAnswerRsp but is declared again as its own
 * nested classes. Fields are public and stay null when absent.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceCategoryListRsp extends BaseRsp {
    public List<CustomerServiceCategory> list;
    public String title;
    /**
     * This nested CustomService is a different type from CustomerServiceAnswerRsp.CustomService
     * even though the fields are identical, so code that handles both must convert field by field.
     */
    public CustomService custom_service;

    public static class CustomService {
        public Contact contact;
        public Online online;
        public Phone phone;

        public static class Phone {
            public String phone;
            public String show_phone;
            public String title;
        }

        public static class Online {
            public String event;
            public String title;
            public String url;
            public String description;
        }

        public static class Contact {
            public String first_id;
            public String title;
            public ContactList contact_list;

            public static class ContactList {
                public String title;
                public String discription;
                /**
                 * Each contact entry is again a shared CustomerServiceCategory.
                 */
                public List<CustomerServiceCategory> list;
            }
        }
    }
}
