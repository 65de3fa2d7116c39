/*
 * Implements interface b with every overridden method left empty, so each call on an instance
 * returns at once and has no effect; it serves where an implementation of b is required but none
 * of its calls need handling.
 */
package com.jm.android.jmpush.listener;

import com.heytap.mcssdk.d.f;

import java.util.List;

public class EmptyPushCallback implements com.heytap.mcssdk.c.b {


    @Override
    public void a(int resultCode) {
    }

    @Override
    public void a(int responseCode, List<f> appPushStatusList) {
    }

    @Override
    public void b(int i, List<f> list) {

    }

    @Override
    public void c(int i, List<f> list) {

    }

    @Override
    public void d(int i, List<f> list) {

    }

    @Override
    public void e(int i, List<f> list) {

    }

    @Override
    public void f(int i, List<f> list) {

    }

    @Override
    public void g(int i, List<f> list) {

    }

    @Override
    public void h(int i, List<f> list) {

    }

    @Override
    public void i(int i, List<f> list) {

    }

    @Override
    public void a(int i, int i1) {

    }

    @Override
    public void a(int responseCode, String registerID) {
    }

    @Override
    public void b(int code, int status) {

    }

    @Override
    public void b(int responseCode, String registerID) {
    }


}
