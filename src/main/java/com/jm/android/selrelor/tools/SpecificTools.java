package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Order-list JSON helpers and the screenshot used by the share page.
 */
public class SpecificTools {

    /**
     * The keys of a JSON object and their values (nested objects stay {@link JSONObject}s, so they
     * can be read again the same way); an empty map for anything that is not a JSON object.
     */
    public static Map<String, Object> getKVMapFromJsonObj(Object json) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        }
        return map;
    }

    /**
     * Draws the view as it is now and writes it to path as a JPEG, creating the folders; a view
     * not laid out yet, or a write that fails, leaves no file.
     */
    public static void takeShoot(View view, String path) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }
}
