/*
 * Category list response holding a flat list of CustomerServiceCategory entries, a title and a
 * custom_service block.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceCategoryListRsp extends BaseRsp {
	
	public List<CustomerServiceCategory> list;
	
	public CustomService custom_service;
	public String title;
	
	
	/**
	 * Has the same fields as CustomerServiceAnswerRsp.CustomService, but it is a separate nested
	 * class, so an instance of one cannot be assigned to the other.
	 */
	public static class CustomService{
		public Contact contact;
		public Online online;
		public Phone phone;

		public static class Contact{
			public String title;
			public String first_id;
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
