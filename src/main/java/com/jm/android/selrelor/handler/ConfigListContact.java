/*
 * Holds the contact phone number, title and description that ConfigListHandler fills from
 * about.contact.
 */
package com.jm.android.selrelor.handler;

public class ConfigListContact
{
  public String description;
  public String phone_number;
  public String title;
  final ConfigListHandler handler;
  
  public ConfigListContact(ConfigListHandler handler)
  {
    this.handler = handler;
  }
}
