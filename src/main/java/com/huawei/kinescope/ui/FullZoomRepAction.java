package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FullZoomRepAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	private KinPopupMenu refer_FullZoomRepAction;
	
	public FullZoomRepAction(KinPopupMenu refer_FullZoomRepAction){
		this.refer_FullZoomRepAction = refer_FullZoomRepAction;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		// When selected, switch to full screen if needed, set replay state 2 and repaint. When
		// cleared, return to a window and restore the matching zoom item.
		if(refer_FullZoomRepAction.getFullZoomMenu().isSelected()){
			
			if(!refer_FullZoomRepAction.getKinescopeState().isFullScreen()){
				refer_FullZoomRepAction.getMainPanel().wintoFull();
			}
			
			refer_FullZoomRepAction.getKinescopeState().setReplayState(2);
			refer_FullZoomRepAction.getMainPanel().repaintImage(); 
		}else{
			refer_FullZoomRepAction.getMainPanel().returntoWindow();
			
			// leaving full-zoom mode: restore the zoom menu matching the current scale
			if(refer_FullZoomRepAction.getKinescopeState().getReplayState() == 2){
				refer_FullZoomRepAction.getKinescopeState().setReplayState(1);

				// 0.5 * 10 equals 5.0, so this picks the half-zoom item. Scales other than 0.5, 1
				// or 2 fall back to the default item.
				if(5.0f == refer_FullZoomRepAction.getKinescopeState().getZoomScale()*10){
					refer_FullZoomRepAction.getHalfZoomMenu().setSelected(true);
				}else if(1.0f == refer_FullZoomRepAction.getKinescopeState().getZoomScale()){
					refer_FullZoomRepAction.getDefaultZoomMenu().setSelected(true);
				}else if(2.0f == refer_FullZoomRepAction.getKinescopeState().getZoomScale()){
					refer_FullZoomRepAction.getTwiceZoomMenu().setSelected(true);
				}else{
					refer_FullZoomRepAction.getDefaultZoomMenu().setSelected(true);
				}
			}
		}
	}
}
