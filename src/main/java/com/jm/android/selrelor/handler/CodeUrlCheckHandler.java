/*
 * Reads a JSON reply into the inherited message, error and result fields. A literal "null" message
 * becomes empty, and the data string is kept in text only when result is "1".
 */
package com.jm.android.selrelor.handler;

import org.json.JSONObject;

public class CodeUrlCheckHandler
  extends SelreLorJsonAnalyzer
{
  public String text = "";
  
  @Override
  public void parse(JSONObject json)
  {
    if (json != null)
    {
      this.message = json.optString("message");
      if ("null".equals(this.message)) {
        this.message = "";
      }
      this.error = json.optString("error");
      this.result = json.optString("result");
      if ("1".equals(this.result)) {
        this.text = json.optString("data");
      }
    }
  }
}
