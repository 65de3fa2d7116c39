/*
 * Contract for objects that take one JSONObject through a single void parse call.
 */
package com.selrelor.girls.net;

import org.json.JSONObject;

public interface IParser {
    public void parse(JSONObject object);
}
