/*
 * Stand-in for com.sun.awt.AWTUtilities, which left the JDK in 11: setWindowShape hands on to
 * Window.setShape.
 */
package com.sun.awt;

import java.awt.GraphicsDevice;
import java.awt.Shape;
import java.awt.Window;

/**
 * Window shaping.
 */
public final class AWTUtilities {

    private AWTUtilities() {
    }

    /**
     * Sets the shape of a window, or does nothing where the screen can't shape windows.
     *
     * @param window the window
     * @param shape the shape, null for a plain rectangle
     */
    public static void setWindowShape(Window window, Shape shape) {
        GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
        if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
            window.setShape(shape);
        }
    }
}
