/*
 * Handles the full-zoom popup item. When the item is selected, it enters full screen if needed,
 * sets replay state 2 and repaints. When it is not selected, it returns to the window and restores
 * the ordinary zoom selection.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FullZoomRepAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	private KinPopupMenu popupMenu;
	
	public FullZoomRepAction(KinPopupMenu popupMenu){
		this.popupMenu = popupMenu;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		if(popupMenu.getFullZoomMenu().isSelected()){
			
			// wintoFull runs only when the view is still windowed, so selecting the item while
			// already in full screen keeps the current dialog.
			if(!popupMenu.getKinescopeState().isFullScreen()){
				popupMenu.getMainPanel().wintoFull();
			}
			
			// repaintImage runs after state 2 is set, so the redraw sees the new state.
			popupMenu.getKinescopeState().setReplayState(2);
			popupMenu.getMainPanel().repaintImage(); 
		}else{
			popupMenu.getMainPanel().returntoWindow();
			
			// leaving full-zoom mode: restore the zoom menu matching the current scale
			if(popupMenu.getKinescopeState().getReplayState() == 2){
				popupMenu.getKinescopeState().setReplayState(1);

				if(5.0f == popupMenu.getKinescopeState().getZoomScale()*10){
					popupMenu.getHalfZoomMenu().setSelected(true);
				}else if(1.0f == popupMenu.getKinescopeState().getZoomScale()){
					popupMenu.getDefaultZoomMenu().setSelected(true);
				}else if(2.0f == popupMenu.getKinescopeState().getZoomScale()){
					popupMenu.getTwiceZoomMenu().setSelected(true);
				}else{
					popupMenu.getDefaultZoomMenu().setSelected(true);
				}
			}
		}
	}
}
