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

    /**
     * SpeedUpAction reads and updates the buttons and the speed label through this panel.
     */
    private ToolPanel refer_SpeedUpAction;

    public SpeedUpAction(ToolPanel refer_SpeedUpAction) {
        this.refer_SpeedUpAction = refer_SpeedUpAction;
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Hover icon. mouseExited puts back either the pressed icon or the plain icon.
     */
    public void mouseEntered(MouseEvent e) {
        refer_SpeedUpAction.getSpeedButton().setImageIcon(
                new ImageIcon(
                        SpeedUpAction.this
                                .getClass()
                                .getResource(
                                        "/com/huawei/kinescope/image/speedUp_Entered.png")));
    }

    public void mouseExited(MouseEvent e) {
        // The speed-up flag in Base decides which icon returns after hover. A speed-up click
        // therefore keeps its pressed look once the pointer leaves.
        if (Base.getSpeedUpSelected()) {
            refer_SpeedUpAction.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            SpeedUpAction.this
                                    .getClass()
                                    .getResource(
                                            "/com/huawei/kinescope/image/speedUp_Pressed.png")));
        } else {
            refer_SpeedUpAction.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            SpeedUpAction.this
                                    .getClass()
                                    .getResource(
                                            "/com/huawei/kinescope/image/speedUp.png")));
        }
    }

    public void mouseClicked(MouseEvent arg0) {
        // Clicks while stopped change nothing: no speed step, no flags, no icons.
        if (refer_SpeedUpAction.getMainPanel().getKinescopeState().isStop()) {
            return;
        }
        // The speed step runs before the enabled check, so only the flags and icons below depend
        // on the button being enabled.
        refer_SpeedUpAction.setSeepSelect(true);
        if(refer_SpeedUpAction.getSpeedButton().isEnabled()){
            // The up and down selection flags are kept exclusive, and the slow button goes back to
            // its plain icon.
            Base.setSpeedDownSelected(false);
            Base.setSpeedUpSelected(true);
            refer_SpeedUpAction.getSlowButton().setImageIcon(
                    new ImageIcon(
                            SpeedUpAction.this.getClass().getResource(
                                    "/com/huawei/kinescope/image/speedDown.png")));
            refer_SpeedUpAction.getSpeedButton().setImageIcon(
                    new ImageIcon(
                            SpeedUpAction.this
                                    .getClass()
                                    .getResource(
                                            "/com/huawei/kinescope/image/speedUp_Pressed.png")));
        }
    }

    public void mouseReleased(MouseEvent arg0) {

    }

}
