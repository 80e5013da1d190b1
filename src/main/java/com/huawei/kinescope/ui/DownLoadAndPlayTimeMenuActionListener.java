/*
 * Applies remote mode 3 to the selected row of the remote table, then marks the same choice in the
 * popup menu.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

class DownLoadAndPlayTimeMenuActionListener extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	private RightMenuPanel rmp = null;

	public DownLoadAndPlayTimeMenuActionListener(RightMenuPanel reference) {
		super();
		rmp = reference;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// The selection is turned 1-based: no selection (-1) gives 0 and returns early, while the
		// first row gives 1.
		int state = rmp.getRemoteTable()
				.getSelectedRow() + 1;
		if (state < 1) {
			return;
		}
		try {
			// An IOException is logged by class name only, and leaves the menu selection as it was.
			rmp.remoteAction(3, state);
			rmp
					.getMainPanel()
					.getKinPopupMenu()
					.setMenuSelected(
							3, state);
		} catch (IOException e1) {
			LoggerUtil.error(e1.getClass().getName());
		}
	}
}
