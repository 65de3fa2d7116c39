/*
 * Decodes the Base64 text in the top-level image key, rather than data.code, into a BitmapDrawable
 * kept in drawable and returned by getCodeDrawable.
 */
package com.jm.android.selrelor.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetCodeImageNewHandler extends BaseJsonData {
    JSONObject obj;
    JSONArray objs;
    public Drawable drawable;
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            try {
                // A missing image key makes getString throw a JSONException, which is caught
                // below, so drawable keeps its previous value.
                if(object.getString("image")!=null) {
                    String image = object.getString("image");
                    byte[] bs = Base64Util.decode(image);
                    Bitmap bm = NBSBitmapFactoryInstrumentation.decodeByteArray(bs, 0, bs.length);
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    drawable = bd;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null until some parse has decoded an image.
     */
    public Drawable getCodeDrawable() {
        return drawable;
    }
}
