package com.huawei.kinescope.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GotoTxtFocusListener extends FocusAdapter{
	
	private ToolPanel refer_GotoTxtFocus;
	public GotoTxtFocusListener(ToolPanel refer_GotoTxtFocus){
		this.refer_GotoTxtFocus = refer_GotoTxtFocus;
	}
	
	/**
	 * GotoAction only acts when stopped, so focusing the field stops playback. The slider stays
	 * disabled until focus leaves.
	 */
	public void focusGained(FocusEvent e) {
		if(!refer_GotoTxtFocus.getMainPanel().getKinescopeState().isStop()){
			refer_GotoTxtFocus.getMainPanel().playAndStop();
		}
		refer_GotoTxtFocus.getMenuSlider().setEnabled(false);
	}
	public void focusLost(FocusEvent e) {
		refer_GotoTxtFocus.getMenuSlider().setEnabled(true);
	}
	
}
