package com.selrelor.list.anim;

/**
 * TODO
 */
public class AnimUtil {
}
