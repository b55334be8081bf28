/*
 * Defines the call-layer enums. Each numbered constant carries a fixed int code that getValue
 * returns, so the code does not depend on declaration order.
 */
package com.raldazo.im.call;

/**
 * Call constants.
 */
public final class CallConst {

    public enum CallMediaType {
        VOICE(0),
        VIDEO(1);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** State of a call and of each member in it. */
    public enum CallStatus {
        /**
         * The same value is also copied onto sessions rebuilt from a call-room query.
         */
        OUTGOING,
        INCOMING,
        CONNECTING
    }

    public enum CallErrorCode {
        /**
         * Codes sit in the 21xxx range. The invite, accept and join failures are raised by the
         * session state handlers when the matching reply reports an error.
         */
        INVALID_PARAMETER(21003),
        INVITE_FAIL(21101),
        ACCEPT_FAIL(21102),
        JOIN_FAIL(21103);

        private final int value;

        CallErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallFinishReason {
        HANGUP(0);

        private final int value;

        CallFinishReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
