/*
 * Restarts playback from the first slider position when the control is clicked; the press,
 * release, enter and exit callbacks do nothing.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 再播事件
 * 
 */
class AgainPlayAction extends MouseAdapter {
	private MainPanel mp = null;

	public AgainPlayAction(MainPanel mp) {
		this.mp = mp;
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		// Playback is marked stopped and the slider set to index 1 before playAndStop runs, so
		// that call sees this state.
		mp.getKinescopeState().setStop(true);
		mp.getMainPanel().getKinescopeState().setSliderFrame(true);
		mp.getMainPanel().getKinescopeState().setSliderIndex(1);
		mp.getMainPanel().playAndStop();
		// For a remote stream the server is also sent a jump to the slider index, which is 1 here.
		if (mp.getMainPanel().isRemote()) {
			mp
					.getMainPanel()
					.getKinescopeThread()
					.getKinescopeCommu()
					.sendData(
							mp.getMainPanel().getKinescopeThread()
									.getPackData().jumpingFrame(
											mp.getMainPanel()
													.getKinescopeState()
													.getSliderIndex()));
		}
	}

	public void mouseReleased(MouseEvent e) {
	}
}
