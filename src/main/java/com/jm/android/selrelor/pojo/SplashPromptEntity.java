/*
 * Splash prompt content read from a JSON object by parse, plus checks for two downloaded font
 * files. parse fills the style fields, the font URLs and their expected MD5 values. Each font
 * check builds a hashed file name under the external "fonts" directory and, when the file's MD5
 * matches, keeps the File for later use. parse must run before the checks, because they read the
 * font fields it sets.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.tools.CacheDirUtils;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class SplashPromptEntity {
    public String bg_color;
    public String logo_img;
    public String title;
    public String font_color;
    public String font_system_nickname;
    public String font_system_nickname_md5;
    public String font_title;
    public String font_title_md5;
    public int font_size;
    public int show_time;
    public File nameFontFile;
    public File titleFontFile;

    public String nickname;

    /**
     * The file name is NetworkUtils2.hashName of the font URL plus the URL's file suffix, placed
     * under the external "fonts" path. Success needs the file to exist and its MD5 to equal
     * font_system_nickname_md5; only then is nameFontFile set, and a failed check leaves any
     * earlier value in place.
     */
    public boolean isNameFontDownloadDone() {
        String nameHash = NetworkUtils2.hashName(this.font_system_nickname);
        String path = nameHash + CacheDirUtils.getFileSuffix(this.font_system_nickname);
        String target = CacheDirUtils.getExternalFilesPath("fonts");
        File file = new File(target, path);
        String md5 = FileMd5Util.getFileMd5(file);
        boolean done;
        if (file.exists() && TextUtils.equals(md5, font_system_nickname_md5)) {
            this.nameFontFile = file;
            done = true;
        } else {
            done = false;
        }
        return done;
    }

    /**
     * Same check as isNameFontDownloadDone, but using font_title and font_title_md5 and storing
     * titleFontFile.
     */
    public boolean isTitleFontDownloadDone() {
        String name = NetworkUtils2.hashName(this.font_title);
        name += CacheDirUtils.getFileSuffix(this.font_title);
        String file = CacheDirUtils.getExternalFilesPath("fonts");
        File fontFile = new File(file, name);
        String md5 = FileMd5Util.getFileMd5(fontFile);
        boolean retValue;
        if (fontFile.exists() && TextUtils.equals(md5, this.font_title_md5)) {
            this.titleFontFile = fontFile;
            retValue = true;
        } else {
            retValue = false;
        }
        return retValue;
    }

    public void parse(JSONObject jsonObject) {
        // The nickname is read from the HTTPHEAD settings db under "system_nickname", with "Hi"
        // when absent.
        this.nickname = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("system_nickname",
                "Hi");
        if (TextUtils.isEmpty(this.nickname)) {
            this.nickname = "Hi";
        } else {
            // The stored value is URL-encoded: "Tom%20Lee" and "Tom+Lee" both decode to "Tom Lee".
            // A malformed escape such as "50%" throws IllegalArgumentException and falls back to
            // "Hi".
            try {
                this.nickname = URLDecoder.decode(this.nickname, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                this.nickname = "Hi";
            }
        }

        // optString gives "" and optInt gives 0 for a missing key, so absent fields never throw; a
        // missing show_time or font_size reads as 0.
        this.title = jsonObject.optString("title");
        this.bg_color = jsonObject.optString("bg_color");
        this.font_color = jsonObject.optString("font_color");
        this.font_system_nickname = jsonObject.optString("font_system_nickname");
        this.font_system_nickname_md5 = jsonObject.optString("font_system_nickname_md5");
        this.font_title = jsonObject.optString("font_title");
        this.font_title_md5 = jsonObject.optString("font_title_md5");
        this.font_size = jsonObject.optInt("font_size");
        this.show_time = jsonObject.optInt("show_time");
        // The value taken is the entry under the key that BitmapUtils.findClosestSize picks from
        // imgObj for the screen width, turned to text. Without a logo_img object, logo_img keeps
        // its earlier value.
        JSONObject imgObj = jsonObject.optJSONObject("logo_img");
        if (imgObj != null) {
            this.logo_img = imgObj.optString(String.valueOf(BitmapUtils.findClosestSize(imgObj, DensityUtils.getScreenWidth())));
        }
    }
}
