/*
 * Stand-in for the outside library's checked exception LibException.
 */
package com.library;

/**
 * Checked exception thrown by the library's parsers, decoders and connections.
 */
public class LibException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public LibException(String message) {
        super(message);
    }
}
