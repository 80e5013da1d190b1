/*
 * While the goto field has focus, running playback is paused and the slider is disabled; losing
 * focus enables the slider again.
 */
package com.huawei.kinescope.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GotoTxtFocusListener extends FocusAdapter{
	
	private ToolPanel toolPanel;
	public GotoTxtFocusListener(ToolPanel toolPanel){
		this.toolPanel = toolPanel;
	}
	
	public void focusGained(FocusEvent e) {
		if(!toolPanel.getMainPanel().getKinescopeState().isStop()){
			toolPanel.getMainPanel().playAndStop();
		}
		toolPanel.getMenuSlider().setEnabled(false);
	}
	public void focusLost(FocusEvent e) {
		toolPanel.getMenuSlider().setEnabled(true);
	}
	
}
