package com.jm.android.selrelor.handler;

/**
 * Contact details read from data.about.contact. handler is the owning ConfigListHandler.
 */
public class ConfigListHandler$Contact
{
  public String description;
  public String phone_number;
  public String title;
  final ConfigListHandler handler;
  
  public ConfigListHandler$Contact(ConfigListHandler handler)
  {
    this.handler = handler;
  }
}
