/*
 * Declares one action, taking no arguments and returning nothing, run through execute().
 */
package com.jm.android.selrelor;

public interface Executable {

    public void execute() ;
}
