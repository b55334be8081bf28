/*
 * The constructor keeps no state, so onFail gets the client number back as its own second
 * argument.
 */
package com.raldazo.im.callback;

/**
 * Reply to sending one message, known by its client number until the server acknowledges it.
 */
public abstract class SendCallback {
    public SendCallback(long clientMsgNo) {
    }

    public abstract void onFail(int errorCode, long clientMsgNo);
}
