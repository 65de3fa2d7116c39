/*
 * Rebuilds TLSErrInfo objects from an Android Parcel and allocates arrays of them, as the
 * Parcelable.Creator the platform calls when unparcelling; each interface method delegates to a
 * public helper.
 */
package tencent.tls.platform;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrInfoCreator implements Parcelable.Creator<TLSErrInfo> {
    @Override
    public TLSErrInfo createFromParcel(Parcel source) {
        return readErrInfo(source);
    }

    @Override
    public TLSErrInfo[] newArray(int size) {
        return createErrInfoArray(size);
    }

    public TLSErrInfo readErrInfo(Parcel source) {
        TLSErrInfo errInfo = new TLSErrInfo(source);
        return errInfo;
     }   
     public TLSErrInfo[] createErrInfoArray(int size) {
         // The array elements start as null, and the platform fills them in.
         return new TLSErrInfo[size];
     }   
}
