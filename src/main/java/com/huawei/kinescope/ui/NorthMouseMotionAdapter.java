/*
 * While the mouse is dragged on the NorthPanel, this moves the frame player by the pointer's
 * offset from the press point that NorthMouseAdapter stored in beForX/beForY.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class NorthMouseMotionAdapter extends MouseMotionAdapter {

	private NorthPanel np = null;

	/**
	 * NorthMouseMotionAdapter
	 * <br>
	 * @param northPanel NorthPanel
	 */
	public NorthMouseMotionAdapter(NorthPanel northPanel) {
		np = northPanel;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		np.getMp().getFramePlayer().setLocation(
				np.getMp().getFramePlayer().getLocation().x + e.getX() - np.beForX,
				np.getMp().getFramePlayer().getLocation().y + e.getY() - np.beForY);
	}

}
