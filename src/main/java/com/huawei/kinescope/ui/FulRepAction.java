/*
 * Switches between full screen and windowed playback from a popup menu item. It keeps the item's
 * check mark, the full-screen button icon and the zoom menu selection in line with KinescopeState.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

class FulRepAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	private KinPopupMenu popupMenu;
	
	public FulRepAction(KinPopupMenu popupMenu){
		this.popupMenu = popupMenu;
	}
	
	public void actionPerformed(ActionEvent e) {
		JMenuItem menuItem = (JMenuItem)e.getSource();
		// The branch follows the shared state rather than the item's own selection, so the check
		// mark is forced to match: false after leaving full screen, true after entering.
		if(popupMenu.getKinescopeState().isFullScreen()){
			menuItem.setSelected(false);
			popupMenu.getMainPanel().getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/fullscreen.png")));
			popupMenu.getMainPanel().returntoWindow();
			
			// leaving full-zoom mode: restore the zoom menu matching the current scale
			if(popupMenu.getKinescopeState().getReplayState() == 2){
				popupMenu.getKinescopeState().setReplayState(1);
				
				// A scale of 0.5 gives 0.5*10 = 5.0 and selects half zoom. Any scale other than
				// 0.5, 1 or 2, such as 1.5, falls back to the default zoom menu.
				if(popupMenu.getKinescopeState().getZoomScale()*10 == 5.0f){
					popupMenu.getHalfZoomMenu().setSelected(true);
				}else if(popupMenu.getKinescopeState().getZoomScale() == 1.0f){
					popupMenu.getDefaultZoomMenu().setSelected(true);
				}else if(popupMenu.getKinescopeState().getZoomScale() == 2.0f){
					popupMenu.getTwiceZoomMenu().setSelected(true);
				}else{
					popupMenu.getDefaultZoomMenu().setSelected(true);
				}
				popupMenu.getFullZoomMenu().setSelected(false);
			}
		}else{
			menuItem.setSelected(true);
			popupMenu.getMainPanel().wintoFull();
		}
	}
}
