/*
 * Base response: parse(JSONObject) copies result, message and error with optString, so absent keys
 * become empty strings. data is left for subclasses, and parse(JSONArray) does nothing.
 */
package unnamed;

import com.jm.android.selrelor.response.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseJsonResponse
    implements DefaultJSONData
{

    public String error;
    public String message;
    public String result;
    protected Object data;

    public BaseJsonResponse()
    {
    }

    public void parse(JSONArray jsonarray)
    {
    }

    public void parse(JSONObject jsonobject)
    {
        // A null object leaves all three fields as they were.
        if (jsonobject == null)
        {
            return;
        } else
        {
            result = jsonobject.optString("result");
            message = jsonobject.optString("message");
            error = jsonobject.optString("error");
            return;
        }
    }
}
