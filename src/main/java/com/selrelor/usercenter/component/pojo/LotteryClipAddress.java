/*
 * Carries a single public clip_address string and has no other members.
 */
package com.selrelor.usercenter.component.pojo;

public class LotteryClipAddress{
   public String clip_address;
}
