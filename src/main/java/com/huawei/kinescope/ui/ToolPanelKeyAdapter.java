package com.huawei.kinescope.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * toolPanel key press enter 
 * 
 */
class ToolPanelKeyAdapter extends KeyAdapter {
    private ToolPanel refer_ToolPanelKey;
    
    public ToolPanelKeyAdapter(ToolPanel refer_ToolPanelKey){
        this.refer_ToolPanelKey = refer_ToolPanelKey;
    }
    
    
    public void keyPressed(KeyEvent e) {
        // Enter in the goto field acts like a click on the goto button. A disabled button fires
        // nothing.
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            refer_ToolPanelKey.getGotoButton().doClick();
        }
    }
}
