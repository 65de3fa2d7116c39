/*
 * View contract for email retrieval, taking every method from RetriveView.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

public interface EmailView extends RetriveView {

}
