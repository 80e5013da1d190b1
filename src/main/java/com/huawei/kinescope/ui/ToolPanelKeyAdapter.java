/*
 * Makes Enter in the goto field click the goto button, so a typed frame number goes through the
 * same action as a mouse click.
 */
package com.huawei.kinescope.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * toolPanel key press enter 
 * 
 */
class ToolPanelKeyAdapter extends KeyAdapter {
    private ToolPanel toolPanel;
    
    public ToolPanelKeyAdapter(ToolPanel toolPanel){
        this.toolPanel = toolPanel;
    }
    
    
    public void keyPressed(KeyEvent e) {
        // Only Enter reacts; every other key is left to the text field.
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            toolPanel.getGotoButton().doClick();
        }
    }
}
