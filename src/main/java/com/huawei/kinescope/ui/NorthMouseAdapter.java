/*
 * On a double-click this asks the NorthPanel to toggle the player size; on each press it stores
 * the pointer position in beForX/beForY for dragging.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NorthMouseAdapter extends MouseAdapter {

	private NorthPanel np = null;

	/**
	 * NorthMouseAdapter
	 * <br>
	 * @param northPanel NorthPanel
	 */
	public NorthMouseAdapter(NorthPanel northPanel) {
		np = northPanel;
	}

	@Override
    public void mouseClicked(MouseEvent e) {
     if(e.getClickCount()==2){
    	 np.setPlayerSizeState();
     }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    	np.beForX=e.getX();
    	np.beForY=e.getY();
    }
}
