/*
 * Repaints MainPanel's image each time the component it listens to is moved.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class InitDividerComponentAdapter extends ComponentAdapter{
	
	private MainPanel mp = null;
	
	public InitDividerComponentAdapter(MainPanel mainPanel){
		this.mp = mainPanel;
	}
	
	@Override
	public void componentMoved(ComponentEvent e) {
		mp.repaintImage();
	}
	
}
