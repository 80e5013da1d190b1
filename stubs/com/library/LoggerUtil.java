/*
 * Stand-in for the outside logging library's LoggerUtil: only the member the player calls,
 * handed on to java.util.logging.
 */
package com.library;

import java.util.logging.Logger;

/**
 * Error log of the player.
 */
public final class LoggerUtil {

    private static final Logger LOGGER = Logger.getLogger("com.library");

    private LoggerUtil() {
    }

    /**
     * Logs an error message.
     *
     * @param message the message
     */
    public static void error(String message) {
        LOGGER.severe(message);
    }
}
