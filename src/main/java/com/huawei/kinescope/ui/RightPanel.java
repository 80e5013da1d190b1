/*
 * Draws a fixed 15-pixel-wide dark strip whose inner gray panel holds a single small image button,
 * centred vertically by absolute positioning. destroyRightPanel drops both references and removes
 * the children.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.ui.util.ImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * 放大缩小控制面板
 */
class RightPanel extends JPanel {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 信息JPanel
     */
    private JPanel rightMainPanel;

    /**
     * 展开按钮
     */
    private ImageButton floatSaveButton;

    /**
     * 布局控件
     */
    public RightPanel(int height) {
        setLayout(new BorderLayout());
        setBackground(new Color(51, 51, 51));
        setPreferredSize(new Dimension(15, height));
        setSize(new Dimension(15, height));
        setBorder(new EmptyBorder(0, 0, 0, 5));

        rightMainPanel = new JPanel();
        rightMainPanel.setBackground(new Color(100, 100, 100));
        rightMainPanel.setLayout(null);

        // 展开按钮
        floatSaveButton = new ImageButton("/com/huawei/kinescope/image/shrink_handler_right.png");
        // The inner panel has a null layout, so these bounds are exact. (height - 8) / 2 centres
        // the 8-pixel-high button; a height of 400 gives y = 196.
        floatSaveButton.setBounds(0, (height - 8) / 2, 9, 8);
        rightMainPanel.add(floatSaveButton);

        add(rightMainPanel);
    }

    /**
     * After this call the button and inner panel fields are null and the strip is empty. The
     * constructor does not rebuild them.
     */
    public void destroyRightPanel() {
        floatSaveButton = null;
        rightMainPanel = null;
        removeAll();
    }
}
