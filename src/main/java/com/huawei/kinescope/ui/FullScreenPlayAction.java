/*
 * Mouse handler for the full-screen button. Hovering swaps the button icon, and a click toggles
 * between full screen and window while keeping the popup menu's zoom items in step with
 * KinescopeState.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class FullScreenPlayAction extends MouseAdapter{
	
	private MainPanel mpl = null;
	
	public FullScreenPlayAction(MainPanel mainPanel){
		this.mpl = mainPanel;
	}
	
	public void mousePressed(MouseEvent e){
	}
	public void mouseEntered(MouseEvent e){
		mpl.getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/fullscreen_entered.png")));
	}
	public void mouseExited(MouseEvent e){
		mpl.getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(getClass().getResource("/com/huawei/kinescope/image/fullscreen.png")));
	}
	public void mouseClicked(MouseEvent e){
		mpl.setClick(true);
		if (mpl.getKinescopeState().isFullScreen()){
			// leaving full-zoom mode: restore the zoom menu matching the current scale
			if(mpl.getKinescopeState().getReplayState() == 2){
				mpl.getKinescopeState().setReplayState(1);
				// A scale of 2 gives 20, so it fails the first test and selects twice zoom. Scales
				// that match none of the tests select the default menu.
				if(mpl.getKinescopeState().getZoomScale()*10 == 5.0f){
					mpl.getKinPopupMenu().getHalfZoomMenu().setSelected(true);
				}else if(mpl.getKinescopeState().getZoomScale() == 1.0f){
					mpl.getKinPopupMenu().getDefaultZoomMenu().setSelected(true);
				}else if(mpl.getKinescopeState().getZoomScale() == 2.0f){
					mpl.getKinPopupMenu().getTwiceZoomMenu().setSelected(true);
				}else{
					mpl.getKinPopupMenu().getDefaultZoomMenu().setSelected(true);
				}
			}
			// The full-zoom item is cleared on every exit from full screen, not only when the
			// replay state was 2.
			mpl.getKinPopupMenu().getFullZoomMenu().setSelected(false);
			mpl.returntoWindow();	
			
		}else{
			// Entering full screen while the replay state is already 2 checks the full-zoom item
			// again, so the menu shows that mode.
			if(mpl.getKinescopeState().getReplayState() == 2){
				mpl.getKinPopupMenu().getFullZoomMenu().setSelected(true);
			}
			mpl.wintoFull();
			
		}
	}
	public void mouseReleased(MouseEvent e){
	}
}
