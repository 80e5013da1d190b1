/*
 * Turns the remote table's selected row into state row+1 and sends remote action 2 with that
 * state, then marks the matching popup menu entry as selected.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

class OnlyDownLoadTimeMenuActionListener extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private RightMenuPanel rmp = null;

	/**
	 * OnlyDownLoadTimeMenuActionListener
	 * <br>
	 * @param rmp RightMenuPanel
	 */
	public OnlyDownLoadTimeMenuActionListener(RightMenuPanel rmp) {
		this.rmp = rmp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A selected row of -1 gives state 0, so the method returns without doing anything.
		int state = rmp.getRemoteTable().getSelectedRow() + 1;
		if (state < 1) {
			return;
		}
		try {
			rmp.remoteAction(2, state);
		} catch (IOException ex) {
			LoggerUtil.error(ex.getClass().getName());
		}
		// This runs even when the remote action threw an IOException, since that exception is only
		// logged.
		rmp.getMainPanel().getKinPopupMenu().setMenuSelected(2, state);
	}

}
