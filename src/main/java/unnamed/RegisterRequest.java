package unnamed;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/** The register answer: result 1 is success, message the text to show. */
public class RegisterRequest implements JsonParser {
    public int result;
    public String message = "";

    @Override
    public void parse(JSONObject object) {
        result = object.optInt("result");
        message = object.optString("message");
    }

    @Override
    public void parse(JSONArray array) {
    }
}
