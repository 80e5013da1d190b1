package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** 
 * mouse  clicked menu button
 * 
 */
class ToolPanelMenuAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    
    private ToolPanel refer_ToolPanelMenuAction; 
    
    public ToolPanelMenuAction(ToolPanel refer_ToolPanelMenuAction){
        this.refer_ToolPanelMenuAction = refer_ToolPanelMenuAction;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The popup opens at the menu button's x. Its y is button y − popup height + slider panel
        // height. For example, 5 − 120 + 20 = −95 places it above this panel's top. The cast drops
        // fractions.
        refer_ToolPanelMenuAction.getMainPanel().getKinPopupMenu().show(refer_ToolPanelMenuAction, refer_ToolPanelMenuAction.getMenuButton()
                .getX(), (int)(refer_ToolPanelMenuAction.getMenuButton().getY()
                - refer_ToolPanelMenuAction.getMainPanel().getKinPopupMenu().getPreferredSize().getHeight()+refer_ToolPanelMenuAction.getSliderPanel().getPreferredSize().getHeight()));
        
    }

}
