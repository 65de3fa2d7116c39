/*
 * Holds the fields of a verification-code response that fastjson fills from JSON keys, each mapped
 * by an explicit @JSONField name on top of the BaseRsp fields.
 */
package com.selrelor.usercenter.lib.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class SmsVerifyRsp extends BaseRsp {
  @JSONField(name = "show_not_receive_time")
  public int show_not_receive_time; //短信发送后多少秒显示收不到验证码按钮
  @JSONField(name = "type")
  public String type; //验证码发送方式  sms: 短信，voice: 语音
  @JSONField(name = "from")
  public String from; // 验证方式 getui:个推 sms：短信
  @JSONField(name = "success")
  public int success; //1为是否需要验证
  @JSONField(name = "gt")
  public String gt;
  @JSONField(name = "challenge")
  public String challenge;
  @JSONField(name = "expire")
  public int expire;

  public int isnewuser;


  /**
   * The text covers six fields; expire and isnewuser are not in it.
   */
  @Override
  public String toString() {
    return "SmsVerifyRsp{" +
      "show_not_receive_time=" + show_not_receive_time +
      ", type='" + type + '\'' +
      ", from='" + from + '\'' +
      ", gt='" + gt + '\'' +
      ", success=" + success +
      ", challenge='" + challenge + '\'' +
      '}';
  }
}
