/*
 * Parses the config list JSON reply into public fields. These are the status strings, three hot
 * label lists from the hot_brand, hot_category and hot_function arrays, an optional
 * StartPageConfig from bootstrap_config, and an optional contact from about.contact. Only
 * parse(JSONObject) fills anything; parse(JSONArray) does nothing. Each section is read on its
 * own, so a missing section leaves only its own field untouched.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jm.android.selrelor.pojo.StartPageConfig;

public class ConfigListHandler
  implements DefaultJSONData
{
  public static final String KEY_BOOT_STRAP_CONFIG = "bootstrap_config";
  private static final String KEY_GUIDE_DOWNLOAD_URL = "download_url";
  private static final String KEY_GUIDE_IMGS = "images";
  private static final String KEY_GUIDE_IMG_URL = "img";
  private static final String KEY_GUIDE_TITLE = "download_text";
  public static final String KEY_PACKAGE_NAME = "package_name";
  public static final String KEY_PROMOTION = "promotion";
  public static final String KEY_SHOW_GUIDEVIEW = "show_boot_download_page";
  public static final String TAG = "ConfigListHandler";
  public static final String URL_PATH = "config/list.json";
  /**
   * Stays null until a parse call finds an about.contact object.
   */
  public ConfigListContact mContact;
  public String message;
  public String result;
  public String error;
  private StartPageConfig startPageConfig;
  /**
   * The three label lists are never cleared, so each parse call appends to what earlier calls
   * added.
   */
  public ArrayList hotBrandLabelList = new ArrayList();
  public ArrayList hotCatgoryLabelList = new ArrayList();
  public ArrayList hotEffectLabelList = new ArrayList();
  
  public StartPageConfig getStartPageConfig()
  {
    return this.startPageConfig;
  }
  
  @Override
  public void parse(JSONArray array) {}
  
  @Override
  public void parse(JSONObject json)
  {
    // This index serves only the hot_function loop; the first two loops declare their own.
    int i = 0;
    // The status fields are read before the data check, so they are set even when data is absent;
    // json itself must not be null.
    this.result = json.optString("result");
    this.message = json.optString("message");
    this.error = json.optString("error");
    JSONObject data = json.optJSONObject("data");
    if (data == null) {
      return;
    }
    JSONArray brandArray = data.optJSONArray("hot_brand");
    if ((brandArray != null) && (brandArray.length() > 0))
    {
      int j = 0;
      while (j < brandArray.length())
      {
        ConfigListHotLabel label = new ConfigListHotLabel();
        try
        {
          // getJSONObject throws when an element is not an object, and the catch still lets the
          // label be added with a null id and name. For example, [{"id":"5","name":"A"},7] yields
          // two labels, and the second has both fields null.
          JSONObject item = brandArray.getJSONObject(j);
          if (item != null)
          {
            // A missing or empty id or name is stored as "".
            label.labelId = TextUtils.isEmpty(item.optString("id")) ? "" : item.optString("id");
            label.labelName = TextUtils.isEmpty(item.optString("name")) ? "" : item.optString("name");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        this.hotBrandLabelList.add(label);
        j += 1;
      }
    }
    JSONArray categoryArray = data.optJSONArray("hot_category");
    if ((categoryArray != null) && (categoryArray.length() > 0))
    {
      int j = 0;
      while (j < categoryArray.length())
      {
        ConfigListHotLabel label = new ConfigListHotLabel();
        try
        {
          JSONObject item = categoryArray.getJSONObject(j);
          if (item != null)
          {
            label.labelId = TextUtils.isEmpty(item.optString("id")) ? "" : item.optString("id");
            label.labelName = TextUtils.isEmpty(item.optString("name")) ? "" : item.optString("name");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        this.hotCatgoryLabelList.add(label);
        j += 1;
      }
    }
    JSONArray functionArray = data.optJSONArray("hot_function");
    if ((functionArray != null) && (functionArray.length() > 0))
    {
      while (i < functionArray.length())
      {
        ConfigListHotLabel label = new ConfigListHotLabel();
        try
        {
          JSONObject item = functionArray.getJSONObject(i);
          if (item != null)
          {
            label.labelId = TextUtils.isEmpty(item.optString("id")) ? "" : item.optString("id");
            label.labelName = TextUtils.isEmpty(item.optString("name")) ? "" : item.optString("name");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        this.hotEffectLabelList.add(label);
        i += 1;
      }
    }
    // Without bootstrap_config no StartPageConfig is made, so getStartPageConfig returns null on a
    // fresh handler, or the object from an earlier parse.
    JSONObject bootstrapConfig = data.optJSONObject("bootstrap_config");
    if (bootstrapConfig != null)
    {
      this.startPageConfig = new StartPageConfig();
      // An absent or empty flag is stored as "".
      this.startPageConfig.showBootDownloadPage = TextUtils.isEmpty(bootstrapConfig.optString("show_boot_download_page")) ? ""
          : bootstrapConfig.optString("show_boot_download_page");
      // Each promotion field is set only when its key is present. Absent keys leave that StartPageConfig
      // field at its default.
      if (bootstrapConfig.has("promotion"))
      {
        // A promotion key whose value is not an object yields null here, and the whole block is
        // skipped.
        JSONObject promotion = bootstrapConfig.optJSONObject("promotion");
        if (promotion != null)
        {
          if (promotion.has("images"))
          {
            JSONObject images = promotion.optJSONObject("images");
            if ((images != null) && images.has("img")) {
              this.startPageConfig.imgUrl = images.optString("img");
            }
          }
          if (promotion.has("download_text")) {
            this.startPageConfig.downloadText = promotion.optString("download_text");
          }
          if (promotion.has("download_url")) {
            this.startPageConfig.downloadUrl = promotion.optString("download_url");
          }
          if (promotion.has("package_name")) {
            this.startPageConfig.packageName = promotion.optString("package_name");
          }
        }
      }
    }
    JSONObject about = data.optJSONObject("about");
    if (about != null)
    {
      // The contact is built only when about.contact is an object, and keys missing inside it
      // become "" through optString.
      JSONObject contact = about.optJSONObject("contact");
      if (contact != null)
      {
        this.mContact = new ConfigListContact(this);
        this.mContact.phone_number = contact.optString("phone_number");
        this.mContact.title = contact.optString("title");
        this.mContact.description = contact.optString("description");
      }
    }
  }
}
