/*
 * Jumps playback to a frame number typed into the tool panel's goto field, and acts only while
 * playback is stopped.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class GotoAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	
	private ToolPanel toolPanel;
	
	public GotoAction(ToolPanel toolPanel){
		this.toolPanel = toolPanel;
	}
	
	public void actionPerformed(ActionEvent e) {
		int index;
		if(toolPanel.getMainPanel().getKinescopeState().isStop()){
			try{
				// Non-numeric or empty text shows the input-error dialog and leaves the state
				// untouched.
				index = Integer.parseInt(toolPanel.getGotoTxt().getText());
			}catch(NumberFormatException nfe){
				JOptionPane.showMessageDialog(toolPanel, RepResource.REP_INPUTDATAERROR_MESSAGE);
				return;
			}
			// Accepted indices run from 1 to getTotFrame() inclusive. For example, with 100 frames
			// both 0 and 101 get the same error dialog.
			if(index > 0 && index <= toolPanel.getMainPanel().getTotFrame()){
				toolPanel.getMainPanel().playAndStop();
				toolPanel.getMainPanel().getKinescopeState().setSliderIndex(index);
				toolPanel.getMainPanel().getKinescopeState().setSliderFrame(true);
				// For a remote session the chosen index is also packed into a jump request and
				// sent over the thread's connection.
				if(toolPanel.getMainPanel().isRemote())
					toolPanel.getMainPanel().getKinescopeThread().getKinescopeCommu().sendData(
							toolPanel.getMainPanel().getKinescopeThread().getPackData().jumpingFrame(toolPanel.getMainPanel().getKinescopeState().getSliderIndex()));
				toolPanel.getMenuSlider().setEnabled(true);
			}else{
				JOptionPane.showMessageDialog(toolPanel, RepResource.REP_INPUTDATAERROR_MESSAGE);
				return;
			}
		}
	}
}
