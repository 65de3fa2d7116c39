package com.selrelor.usercenter.component.biz;

/**
 * Declares an empty public class with no fields or methods.
 */
public class UCApis {
}
