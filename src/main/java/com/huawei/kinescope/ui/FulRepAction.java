package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Popup-menu action that toggles full-screen replay. The menu item's selected state is set to
 * match the mode being entered.
 */
class FulRepAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	private KinPopupMenu refer_FulRepAction;
	
	public FulRepAction(KinPopupMenu refer_FulRepAction){
		this.refer_FulRepAction = refer_FulRepAction;
	}
	
	public void actionPerformed(ActionEvent e) {
		JMenuItem menuItem = (JMenuItem)e.getSource();
		// When already full screen, go back to a window and reset the button icon to the plain
		// full-screen image.
		if(refer_FulRepAction.getKinescopeState().isFullScreen()){
			menuItem.setSelected(false);
			refer_FulRepAction.getMainPanel().getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/fullscreen.png")));
			refer_FulRepAction.getMainPanel().returntoWindow();
			
			// leaving full-zoom mode: restore the zoom menu matching the current scale
			if(refer_FulRepAction.getKinescopeState().getReplayState() == 2){
				refer_FulRepAction.getKinescopeState().setReplayState(1);
				
				// This checks for a 0.5 scale, since 0.5 * 10 equals 5.0. Any scale other than
				// 0.5, 1 or 2 selects the default zoom item.
				if(refer_FulRepAction.getKinescopeState().getZoomScale()*10 == 5.0f){
					refer_FulRepAction.getHalfZoomMenu().setSelected(true);
				}else if(refer_FulRepAction.getKinescopeState().getZoomScale() == 1.0f){
					refer_FulRepAction.getDefaultZoomMenu().setSelected(true);
				}else if(refer_FulRepAction.getKinescopeState().getZoomScale() == 2.0f){
					refer_FulRepAction.getTwiceZoomMenu().setSelected(true);
				}else{
					refer_FulRepAction.getDefaultZoomMenu().setSelected(true);
				}
				refer_FulRepAction.getFullZoomMenu().setSelected(false);
			}
		}else{
			menuItem.setSelected(true);
			refer_FulRepAction.getMainPanel().wintoFull();
		}
	}
}
