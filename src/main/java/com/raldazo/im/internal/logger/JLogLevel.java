/*
 * Five levels declared from VERBOSE to ERROR, so ordinal rises with severity, and each one carries
 * a one-letter tag.
 */
package com.raldazo.im.internal.logger;

/**
 * Log levels; getName is the short name written into the "level" field of .jlog lines.
 */
public enum JLogLevel {
    VERBOSE("V"),
    DEBUG("D"),
    INFO("I"),
    WARN("W"),
    ERROR("E");

    private final String name;

    JLogLevel(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
