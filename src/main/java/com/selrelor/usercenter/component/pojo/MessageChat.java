/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.selrelor.usercenter.component.pojo;

public class MessageChat {
}
