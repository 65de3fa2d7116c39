/*
 * Serializable holder for one address entry, exposed as public string fields with no logic of its
 * own.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;

public class AddressListHandler$Adds implements Serializable{
	
	public String address_id;
	public String uid;
	public String receiver_name;
	public String address;
	public String mobile;
	public String phone;
}
