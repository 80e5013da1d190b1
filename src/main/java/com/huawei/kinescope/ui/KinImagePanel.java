package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.util.ImageButton;

import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 录屏画面: paints the current image of its KinescopeImagePanel, with the centred play button that
 * shows while playback is paused.
 */
public class KinImagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private KinescopeImagePanel kinescopeImagePanel;

    public KinImagePanel(KinescopeImagePanel kinescopeImagePanel) {
        this.kinescopeImagePanel = kinescopeImagePanel;
        setLayout(new GridBagLayout());
        ImageButton sb = new ImageButton("/com/huawei/kinescope/image/play.png", RepResource.REP_PLAY);
        sb.setContentAreaFilled(false);
        sb.setBorderPainted(false);
        sb.setVisible(false);
        // not get focus, so the keys go on to the panels that listen for them
        sb.setFocusable(false);
        sb.addActionListener(new PlanActionListen(kinescopeImagePanel));
        add(sb);
        kinescopeImagePanel.setSb(sb);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Image image = kinescopeImagePanel.getImage();
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
