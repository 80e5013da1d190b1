/*
 * Shows the main panel's popup menu over the tool panel. The menu is placed at the menu button's x
 * position, with its y moved up by the popup's own height and down by the slider row's height.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** 
 * mouse  clicked menu button
 * 
 */
class ToolPanelMenuAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    
    private ToolPanel toolPanel; 
    
    public ToolPanelMenuAction(ToolPanel toolPanel){
        this.toolPanel = toolPanel;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Example: button y of 10, popup height of 120 and slider row height of 20 give y = 10 -
        // 120 + 20 = -90, so the menu opens above the strip. The int cast drops any fraction.
        toolPanel.getMainPanel().getKinPopupMenu().show(toolPanel, toolPanel.getMenuButton()
                .getX(), (int)(toolPanel.getMenuButton().getY()
                - toolPanel.getMainPanel().getKinPopupMenu().getPreferredSize().getHeight()+toolPanel.getSliderPanel().getPreferredSize().getHeight()));
        
    }

}
