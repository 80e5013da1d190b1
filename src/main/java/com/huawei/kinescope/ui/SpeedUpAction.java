/*
 * Mouse listener for the speed-up button on the tool panel. Hovering swaps in a highlight icon.
 * Leaving the button restores the pressed or normal icon, depending on the shared speed-up flag in
 * Base. A click asks the tool panel to step the speed up, then marks speed-up as selected in Base
 * and resets the slow button's icon.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.util.Base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * mouse press speed up button panel
 * 
 */
class SpeedUpAction extends MouseAdapter {

    private ToolPanel toolPanel;

    public SpeedUpAction(ToolPanel toolPanel) {
        this.toolPanel = toolPanel;
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        toolPanel.getSpeedButton().setImageIcon(
                new ImageIcon(
                        getClass().getResource("/com/huawei/kinescope/image/speedUp_Entered.png")));
    }

    public void mouseExited(MouseEvent e) {
        // The icon after leaving follows Base's shared flag, so a button that was clicked keeps
        // its pressed look once the pointer moves away.
        if (Base.getSpeedUpSelected()) {
            toolPanel.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            getClass().getResource("/com/huawei/kinescope/image/speedUp_Pressed.png")));
        } else {
            toolPanel.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            getClass().getResource("/com/huawei/kinescope/image/speedUp.png")));
        }
    }

    public void mouseClicked(MouseEvent e) {
        // While playback is stopped, a click changes nothing: neither the speed, the flags nor the
        // icons.
        if (toolPanel.getMainPanel().getKinescopeState().isStop()) {
            return;
        }
        // The speed flag is stepped here whether or not the button is enabled; the flags and icons
        // below change only while it is enabled.
        toolPanel.setSeepSelect(true);
        if(toolPanel.getSpeedButton().isEnabled()){
            // The two Base flags are set as opposites, and the slow button goes back to its
            // unpressed icon, so at most one speed direction shows as pressed.
            Base.setSpeedDownSelected(false);
            Base.setSpeedUpSelected(true);
            toolPanel.getSlowButton().setImageIcon(
                    new ImageIcon(
                            getClass().getResource("/com/huawei/kinescope/image/speedDown.png")));
            toolPanel.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            getClass().getResource("/com/huawei/kinescope/image/speedUp_Pressed.png")));
        }
    }

    public void mouseReleased(MouseEvent e) {

    }

}
