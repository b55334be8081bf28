package com.raldazo.im.callback;

/**
 * Reply to sending one message, known by its client number until the server acknowledges it.
 */
public abstract class SendCallback {
    public final long clientMsgNo;

    public SendCallback(long clientMsgNo) {
        this.clientMsgNo = clientMsgNo;
    }

    public abstract void onFail(int errorCode, long clientMsgNo);
}
