/*
 * Stand-in for the outside video codec's JPEGData: it keeps the quantisation table type that the
 * player picks; the stand-in decoder reads whole pictures through ImageIO, which carry their own
 * tables.
 */
package com.library.decoder;

/**
 * Quantisation table choice of the codec.
 */
public final class JPEGData {

    private static int dqttags = 0;

    private JPEGData() {
    }

    /**
     * @param type the quantisation table type
     */
    public static void setDqttags(int type) {
        dqttags = type;
    }
}
