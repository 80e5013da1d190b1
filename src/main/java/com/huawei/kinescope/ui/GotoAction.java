package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class GotoAction extends AbstractAction{
	
	private static final long serialVersionUID = 1L;
	
	private ToolPanel refer_GotoAction;
	
	public GotoAction(ToolPanel refer_GotoAction){
		this.refer_GotoAction = refer_GotoAction;
	}
	
	/**
	 * Jumps to the typed frame number, but only while playback is stopped. Otherwise it does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		int index;
		if(refer_GotoAction.getMainPanel().getKinescopeState().isStop()){
			try{
				index = Integer.parseInt(refer_GotoAction.getGotoTxt().getText());
			}catch(NumberFormatException nfe){
				JOptionPane.showMessageDialog(refer_GotoAction, RepResource.REP_INPUTDATAERROR_MESSAGE);
				return;
			}
			// Frame numbers are 1-based, so valid input runs from 1 to the total frame count
			// inclusive. Zero, negatives and larger values show the input error.
			if(index > 0 && index <= refer_GotoAction.getMainPanel().getTotFrame()){
				refer_GotoAction.getMainPanel().playAndStop();
				refer_GotoAction.getMainPanel().getKinescopeState().setSliderIndex(index);
				refer_GotoAction.getMainPanel().getKinescopeState().setSliderFrame(true);
				// In remote mode the jump target is also sent over the connection.
				if(refer_GotoAction.getMainPanel().isRemote())
					refer_GotoAction.getMainPanel().getKinescopeThread().getKinescopeCommu().sendData(
							refer_GotoAction.getMainPanel().getKinescopeThread().getPackData().jumpingFrame(refer_GotoAction.getMainPanel().getKinescopeState().getSliderIndex()));
				refer_GotoAction.getMenuSlider().setEnabled(true);
			}else{
				JOptionPane.showMessageDialog(refer_GotoAction, RepResource.REP_INPUTDATAERROR_MESSAGE);
				return;
			}
		}
	}
}
