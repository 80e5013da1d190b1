/*
 * Drives the slow button on the ToolPanel. A click while the player is not stopped clears the
 * panel's speed selection and, if the slow button is enabled, marks speed-down as the selected
 * direction and swaps both buttons' icons. Hovering shows the entered icon, and leaving restores
 * the pressed or normal icon according to Base's shared speed-down flag.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.util.Base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * 调节播放速度慢
 */
class SpeedDownAction extends MouseAdapter {

    private ToolPanel toolPanel;

    public SpeedDownAction(ToolPanel toolPanel) {
        this.toolPanel = toolPanel;

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if(toolPanel.getMainPanel().getKinescopeState().isStop())
        {
            return;
        }
        // This runs even when the slow button is disabled; only the flag and icon changes below
        // depend on the button being enabled.
        toolPanel.setSeepSelect(false);
        if (toolPanel.getSlowButton().isEnabled()) {
            // The two static flags in Base are set as a pair, so speed-up is unmarked whenever
            // speed-down is marked.
            Base.setSpeedUpSelected(false);
            Base.setSpeedDownSelected(true);
            toolPanel.getSlowButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/speedDown_Pressed.png")));
            toolPanel.getSpeedButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/speedUp.png")));
        }
    }

    /**
     * Press and release are deliberately empty; only a full click changes the selection.
     */
    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {
        toolPanel.getSlowButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/speedDown_Entered.png")));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Because the exit icon follows Base's flag, a selected slow button returns to its pressed
        // look after being hovered.
        if (Base.getSpeedDownSelected()) {
            toolPanel.getSlowButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/speedDown_Pressed.png")));
        } else {
            toolPanel.getSlowButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/speedDown.png")));
        }
    }
}
