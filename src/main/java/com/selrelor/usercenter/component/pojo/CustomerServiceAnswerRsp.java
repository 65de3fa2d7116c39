/*
 * Answer to one customer-service question, with id, title and content. Its custom_service block
 * offers three routes: a contact category list, an online entry with url and event, and a phone
 * entry with a raw number and a display number.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceAnswerRsp extends BaseRsp{

    public String id;
    public String title;
    public String content;
    public CustomService custom_service;

    public static class CustomService{
        public Contact contact;
        public Online online;
        public Phone phone;
        public static class Contact{
            public String title;
            public String first_id;
            /**
             * Reuses CustomerServiceCategory for its entries, the same element type the category
             * list response uses.
             */
            public ContactList contact_list;
            public static class ContactList{
                public String title;
                public String discription;
                public List<CustomerServiceCategory> list;
            }

        }

        public static class Online{
            public String title;
            public String description;
            public String url;
            public String event;
        }

        public static class Phone{
            public String title;
            public String phone;
            public String show_phone;
        }



    }
}
