package com.selrelor.usercenter.component.pojo;

public class Province extends Address {

}
