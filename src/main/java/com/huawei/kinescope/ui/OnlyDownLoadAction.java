/*
 * Works out which of three popup-menu items fired and maps it to state 1, 2 or 3 (0 for any other
 * source). It then sends remote action 2 with that state through the control dialog; an
 * IOException is only logged by its class name.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

class OnlyDownLoadAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private KinPopupMenu popupMenu;

	/**
	 * OnlyDownLoadAction
	 * <br>
	 * @param popupMenu KinPopupMenu
	 */
	public OnlyDownLoadAction(KinPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		int state = 0;
		if (popupMenu.getOnlyDownLoadHostNotFrameMenu() == source) {
			state = 1;
		} else if (popupMenu.getOnlyDownLoadHostCatErrorMenu() == source) {
			state = 2;
		} else if (popupMenu.getOnlyDownLoadHostManyStateMenu() == source) {
			state = 3;
		}
		try {
		  popupMenu.getMainPanel().getKinControlDialog().remoteAction(2, state);
		} catch(IOException ex) {
			LoggerUtil.error(ex.getClass().getName());
		}
	}

}
