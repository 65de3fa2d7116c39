/*
 * Parses a JSON response: the base class handles the common part, then five strings are read from
 * the data object.
 */
package unnamed;

import org.json.JSONObject;

public class BoostResponse extends BaseJsonResponse {

    public String position = "";
    public String boost = "";
    public String today = "";
    public String inform = "";
    public String url = "";//链接

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        // If data is missing or is not an object, the fields keep their empty defaults. optString
        // gives an empty string for absent keys.
        data = jsonObject.optJSONObject("data");
        if (data != null && data instanceof JSONObject) {
            position = ((JSONObject) data).optString("position");
            boost = ((JSONObject) data).optString("boost");
            today = ((JSONObject) data).optString("today");
            inform = ((JSONObject) data).optString("inform");
            url = ((JSONObject) data).optString("url");
        }
    }
}
