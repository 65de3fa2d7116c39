/*
 * Holds the data for one customer-service answer: an answer id, title and content, plus a nested
 * custom_service block with three ways to reach support (contact categories, an online entry and a
 * phone entry). All fields are public and start uninitialised, so any block missing from the data
 * stays null. Callers must null-check custom_service and each of its children.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceAnswerRsp extends BaseRsp {
    public String id;
    public String title;
    public String content;
    /**
     * Null when no service block is present. Its nested types match those in
     * CustomerServiceCategoryListRsp field for field, but they are separate classes, so values
     * cannot be assigned from one to the other.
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
                 * The contact list reuses the shared CustomerServiceCategory id/title element.
                 */
                public List<CustomerServiceCategory> list;
            }
        }
    }
}
