/*
 * Holds internal call constants; ZEGO is the only engine listed, with code 0.
 */
package com.raldazo.im.call.internal;

public final class CallInternalConst {

    /** RTC engine of a call; its value is sent as the invite's rtcChannel. */
    public enum CallEngineType {
        ZEGO(0);

        private final int value;

        CallEngineType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
