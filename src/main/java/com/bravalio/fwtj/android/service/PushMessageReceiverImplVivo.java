/*
 * Subclasses OpenClientPushMessageReceiver without overriding anything, so every callback keeps
 * the base class behavior.
 */
package com.bravalio.fwtj.android.service;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImplVivo extends OpenClientPushMessageReceiver {
}
