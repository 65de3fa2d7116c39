/*
 * Converts chat messages in both directions between the Tencent IM SDK's TIMElem elements and the
 * app's IM message objects. The shared type-name lookup in ChatMsgTable picks the IM subclass,
 * which is created by reflection. getIM(TIMElem, status) copies each built-in element type's
 * fields into that subclass. For Custom elements, the element's desc chooses the class and its
 * UTF-8 JSON data fills it. getElem goes the other way, but only for the six built-in types; any
 * other type yields null.
 */
package com.jm.android.jmchat.factory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmchat.msg.IMFaceMsg;
import com.jm.android.jmchat.msg.IMFileMsg;
import com.jm.android.jmchat.msg.IMImageMsg;
import com.jm.android.jmchat.msg.IMLocationMsg;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmim.msg.interfaces.IMsgFactory;
import com.jm.android.jumeisdk.ServerUrls;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMLocationElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

public class ChatMsgFactory implements IMsgFactory<TIMElem> {
    public static final String TAG = "JmIM.ChatMsgFactory";

    /**
     * Built once when the class loads, from the external storage root. It ends in a slash, so a
     * file uuid can be appended directly to form a receive path.
     */
    private static final String IM_RECEIVE_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/chat/file/";

    /**
     * Creates an empty message for a type name such as "TEXT". It looks the class up in
     * ChatMsgTable, instantiates it through its public no-argument constructor and stamps it with
     * that same name.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IM getIM(String e) {
        Class clazz = ChatMsgTable.getMsgClass(e);
        IM im = null;
        if (clazz != null) {
            try {
                // Reflection needs an accessible no-argument constructor. If it is missing or the
                // class is abstract, the exception is swallowed and im stays null.
                im = (IM) clazz.newInstance();
                im.setType(e);
            } catch (InstantiationException e1) {
            } catch (IllegalAccessException e1) {
            }
        }
        // Null when the name is not in the table or instantiation failed, so callers must check
        // before casting and using fields.
        return im;
    }

    /**
     * Builds an IM from a received or stored SDK element. Any exception inside, including a
     * NullPointerException when getIM(String) returned null, is caught, and the method returns
     * null. Element types without a case here also return null.
     */
    @Override
    public IM getIM(TIMElem e, IM.IMStatus status) {
        IM im = null;
        try {
            String str = "";
            switch (e.getType()) {
                case Text:
                    IMTextMsg tm = (IMTextMsg) getIM("TEXT");
                    TIMTextElem ele = (TIMTextElem) e;
                    tm.text = ele.getText();
                    im = tm;
                    break;

                case Image:
                    IMImageMsg im1 = (IMImageMsg) getIM("IMAGE");
                    TIMImageElem ele1 = (TIMImageElem) e;
                    im1.taskId = ele1.getTaskId();
                    im1.path = ele1.getPath();
                    im1.level = ele1.getLevel();
                    im1.imageFormatType = im1.convertImageFormatType(ele1.getImageFormat());

                    // Each TIMImage is stored under its converted image type. If two entries share
                    // a type, the later one replaces the earlier one in imageList.
                    if (ele1.getImageList() != null) {
                        for (TIMImage timImage : ele1.getImageList()) {
                            IMImageMsg.ChatIMImage chatIMImage = new IMImageMsg.ChatIMImage();
                            chatIMImage.imageType = chatIMImage.coverImageType(timImage.getType());
                            chatIMImage.url = timImage.getUrl();
                            chatIMImage.uuid = timImage.getUuid();
                            chatIMImage.size = timImage.getSize();
                            chatIMImage.width = timImage.getWidth();
                            chatIMImage.height = timImage.getHeight();
                            im1.imageList.put(chatIMImage.imageType, chatIMImage);
                        }
                    }
                    im = im1;
                    break;

                case Face:
                    IMFaceMsg fm = (IMFaceMsg) getIM("FACE");
                    TIMFaceElem faceElem = (TIMFaceElem) e;
                    fm.index = faceElem.getIndex();
                    fm.data = faceElem.getData();
                    im = fm;
                    break;
                case Sound:
                    IMSoundMsg sm = (IMSoundMsg) getIM("SOUND");
                    TIMSoundElem ele2 = (TIMSoundElem) e;
                    sm.taskId = ele2.getTaskId();
                    sm.duration = ele2.getDuration();
                    sm.dataSize = ele2.getDataSize();
                    sm.uuid = ele2.getUuid();
                    // After a failed send, the element's own local path is kept. For every other
                    // status, the path is built from the sound directory plus the uuid, e.g. a
                    // uuid "abc" gives IM_SOUND_FILE_DIR + "abc".
                    if (status == IM.IMStatus.SendFail) {
                        sm.path = ele2.getPath();
                    } else {
                        sm.path = IMSoundMsg.IM_SOUND_FILE_DIR + sm.uuid;
                    }
                    sm.setSoundElem(ele2);
                    im = sm;
                    break;
                case Custom:
                    TIMCustomElem cm = (TIMCustomElem) e;
                    // The desc string names the custom message type and uses the same keys as
                    // getIM(String). An unknown desc leaves im null.
                    Class customClazz = ChatMsgTable.getMsgClass(cm.getDesc());
                    str = "";
                    try {
                        str = new String(cm.getData(), "UTF-8");
                    } catch (UnsupportedEncodingException encodingEx) {
                        str = "";
                    }

                    if (customClazz != null) {
                        // Empty data, including the encoding-failure fallback above, yields a
                        // default instance. Otherwise fastjson fills the class from the JSON text,
                        // e.g. desc "TIP" with "{...}" is parsed into an IMTipMsg.
                        if (TextUtils.isEmpty(str)) {
                            im = (IM) customClazz.newInstance();
                        } else {
                            im = (IM) JSON.parseObject(str, customClazz);
                        }
                        // Parsing does not set the type, so it is copied from desc so that later
                        // code dispatching on getType() sees the right name.
                        im.setType(cm.getDesc());
                    }
                    break;

                case Location:
                    TIMLocationElem cm1 = (TIMLocationElem) e;
                    IMLocationMsg lm = (IMLocationMsg) getIM("LOCATION");
                    lm.desc = cm1.getDesc();
                    lm.latitude = cm1.getLatitude();
                    lm.longitude = cm1.getLongitude();
                    im = lm;
                    break;
                case File:
                    TIMFileElem ele3 = (TIMFileElem) e;
                    IMFileMsg msg = (IMFileMsg) getIM("FILE");
                    msg.taskId = ele3.getTaskId();
                    msg.fileSize = ele3.getFileSize();
                    msg.fileName = ele3.getFileName();
                    msg.uuid = ele3.getUuid();
                    msg.path = IM_RECEIVE_FILE_DIR + msg.uuid;//文件下载后存储路径
                    msg.setFileElem(ele3);
                    im = msg;
                    break;
            }
        } catch (Exception ex) {
            // The stack trace is printed only when ServerUrls.flagCh is set; otherwise failures
            // are silent and the method returns null.
            if (ServerUrls.flagCh) {
                ex.printStackTrace();
            }
        }

        return im;
    }


    /**
     * Builds an outgoing SDK element from an IM. im and its type must be non-null, since a switch
     * on a null String throws NullPointerException.
     */
    @Override
    public TIMElem getElem(IM im) {
        TIMElem elem = null;
        switch (im.getType()) {
            case "TEXT":
                TIMTextElem ele = new TIMTextElem();
                IMTextMsg tm = (IMTextMsg) im;
                ele.setText(tm.text);
                elem = ele;
                break;

            case "IMAGE":
                TIMImageElem ele1 = new TIMImageElem();
                IMImageMsg im1 = (IMImageMsg) im;
                // Only level and path are copied. The other image fields filled in by getIM are
                // not sent back.
                ele1.setLevel(im1.level);
                ele1.setPath(im1.path);
                elem = ele1;
                break;
            case "FACE":
                TIMFaceElem faceElem = new TIMFaceElem();
                IMFaceMsg fm = (IMFaceMsg) im;
                faceElem.setIndex(fm.index);
                faceElem.setData(fm.data);
                elem = faceElem;
                break;
            case "SOUND":
                TIMSoundElem ele2 = new TIMSoundElem();
                IMSoundMsg sm = (IMSoundMsg) im;
                ele2.setDuration(sm.duration);
                // A non-empty file path takes priority over in-memory data. With neither, the
                // result is null rather than an empty sound element.
                if (!TextUtils.isEmpty(sm.path)) {
                    ele2.setPath(sm.path);
                } else if (sm.data != null) {
                    ele2.setData(sm.data);
                } else {
                    ele2 = null;
                }
                elem = ele2;
                break;

            case "LOCATION":
                TIMLocationElem cm1 = new TIMLocationElem();
                IMLocationMsg lm = (IMLocationMsg) im;
                cm1.setDesc(lm.desc);
                cm1.setLatitude(lm.latitude);
                cm1.setLongitude(lm.longitude);
                elem = cm1;
                break;
            case "FILE":
                TIMFileElem fd = new TIMFileElem();
                IMFileMsg fm1 = (IMFileMsg) im;
                fd.setFileName(fm1.fileName);
                fd.setPath(fm1.path);
                fd.setData(fm1.data);
                elem = fd;
                break;
            // Custom types such as "TIP" or "BURN" have no mapping here and return null.
            default:
                break;
        }

        return elem;
    }


}
