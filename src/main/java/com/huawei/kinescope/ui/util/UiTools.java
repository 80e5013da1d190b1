package com.huawei.kinescope.ui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 界面工具
 */
public final class UiTools {

    private UiTools() {
    }

    /**
     * Shows a panel in a modal dialog and returns when the dialog is closed.
     *
     * @param parent the owner
     * @param panel the content
     * @param title the title
     * @param size the size
     */
    public static void showDialog(Component parent, JPanel panel, String title, Dimension size) {
        JDialog dialog = createDialog(parent, title, size);
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.setVisible(true);
    }

    /**
     * Closes the window that holds a component.
     *
     * @param component the component
     */
    public static void closeDialog(Component component) {
        Window window = SwingUtilities.getWindowAncestor(component);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Builds a modal dialog with a message; the caller shows it.
     *
     * @param parent the owner
     * @param title the title
     * @param message the message
     * @param size the size
     * @return the dialog, not shown
     */
    public static JDialog showWaitDialog(Component parent, String title, String message, Dimension size) {
        JDialog dialog = createDialog(parent, title, size);
        dialog.getContentPane().add(new JLabel(message, SwingConstants.CENTER), BorderLayout.CENTER);
        return dialog;
    }

    /**
     * Adds a key listener to a component and to every component inside it.
     *
     * @param component the component
     * @param listener the listener
     */
    public static void setComponentLisenter(Component component, KeyListener listener) {
        component.addKeyListener(listener);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setComponentLisenter(child, listener);
            }
        }
    }

    private static JDialog createDialog(Component parent, String title, Dimension size) {
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
        dialog.setSize(size);
        dialog.setLocationRelativeTo(parent);
        return dialog;
    }
}
