package com.jm.android.jumeisdk.mqtt.message.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An image message: the image url (5) when received, the image's bytes (6) when sent, taken from
 * the bitmap or else read from the file.
 */
public class MqttPayload extends MessageBody {

    public String imageUrl;

    public String imagePath;

    private byte[] imageData;

    public MqttPayload(Context context, String imagePath) {
        this.imagePath = imagePath;
    }

    public MqttPayload(Context context, Bitmap bitmap, String filePath) {
        this.imagePath = filePath;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        this.imageData = out.toByteArray();
    }

    public MqttPayload(Context context, ByteString payload) throws InvalidProtocolBufferException {
        parse(payload);
    }

    @Override
    protected void writeFields(CodedOutputStream out) throws IOException {
        writeString(out, 5, imageUrl);
        out.writeBytes(6, ByteString.copyFrom(imageData != null ? imageData : readFile(imagePath)));
    }

    @Override
    protected boolean readField(int number, CodedInputStream in) throws IOException {
        if (number == 5) {
            imageUrl = in.readString();
            return true;
        }
        if (number == 6) {
            imageData = in.readBytes().toByteArray();
            return true;
        }
        return false;
    }
}
