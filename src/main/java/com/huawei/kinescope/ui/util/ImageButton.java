package com.huawei.kinescope.ui.util;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * 图片按钮: a button showing the icon at a classpath path.
 */
public class ImageButton extends JButton {

    private static final long serialVersionUID = 1L;

    /**
     * @param imagePath classpath path of the icon
     */
    public ImageButton(String imagePath) {
        super(new ImageIcon(ImageButton.class.getResource(imagePath)));
        setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * @param imagePath classpath path of the icon
     * @param toolTipText the tooltip
     */
    public ImageButton(String imagePath, String toolTipText) {
        this(imagePath);
        setToolTipText(toolTipText);
    }

    /**
     * @param icon the new icon
     */
    public void setImageIcon(ImageIcon icon) {
        setIcon(icon);
    }

    /**
     * @param text the new tooltip
     */
    public void setImageToolTipText(String text) {
        setToolTipText(text);
    }
}
