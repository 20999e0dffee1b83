/*
 * Callback with three outcomes: onLogin, onSuccess, and onFailure carrying an error message.
 */
package com.bravalio.fwtj.android.listener;

public interface CommonListener {

    void onLogin();

    void onSuccess();

    void onFailure(String error);

}
