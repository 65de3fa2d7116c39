/*
 * Holds one address entry (name, code and parent code) from a server response for a single-level
 * address picker. It is Parcelable, so it can be passed between Android components. Equality and
 * hashing use all three fields, so two entries with the same values count as one, for example in a
 * set.
 */
package com.selrelor.login.loginbiz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 选择一级联动地址返回实体
 */
public class SelectAddressResp extends BaseRsp implements Parcelable {

   private String name;
   private int code;
   private int parent_code;

   public SelectAddressResp() {
   }

   /**
    * Reads must follow the exact order writeToParcel writes: a string, then two ints. If one side
    * is reordered, code and parent_code swap silently, or the name is read from the wrong bytes.
    */
   protected SelectAddressResp(Parcel in) {
      name = in.readString();
      code = in.readInt();
      parent_code = in.readInt();
   }

   public static final Creator<SelectAddressResp> CREATOR = new Creator<SelectAddressResp>() {
      @Override
      public SelectAddressResp createFromParcel(Parcel in) {
         return new SelectAddressResp(in);
      }

      @Override
      public SelectAddressResp[] newArray(int size) {
         return new SelectAddressResp[size];
      }
   };

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getCode() {
      return code;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public int getParent_code() {
      return parent_code;
   }

   public void setParent_code(int parent_code) {
      this.parent_code = parent_code;
   }


   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {

      dest.writeString(this.name);
      dest.writeInt(this.code);
      dest.writeInt(this.parent_code);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      // Both ints must match exactly, and two null names count as equal, which keeps this
      // consistent with hashCode.
      SelectAddressResp findPwdVerifyRsp = (SelectAddressResp) o;
      return code == findPwdVerifyRsp.code &&
              parent_code == findPwdVerifyRsp.parent_code &&
              (name != null ? name.equals(findPwdVerifyRsp.name) : findPwdVerifyRsp.name == null);
   }

   @Override
   public int hashCode() {
      // A null name contributes 0. For example, name null, code 110000 and parent_code 0 give
      // 31*0+110000 = 110000, then 31*110000+0 = 3410000.
      int result = name != null ? name.hashCode() : 0;
      result = 31 * result + code;
      result = 31 * result + parent_code;
      return result;
   }
}
