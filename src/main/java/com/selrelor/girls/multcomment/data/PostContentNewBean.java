package com.selrelor.girls.multcomment.data;

/**
 * Payload of the new post content response, as fastjson maps it.
 */
public class PostContentNewBean {
}
