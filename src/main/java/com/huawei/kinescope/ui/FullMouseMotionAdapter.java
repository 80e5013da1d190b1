package com.huawei.kinescope.ui;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;

class FullMouseMotionAdapter extends MouseMotionAdapter{
	
	private JDialog toolBarDialog;
	
	FullMouseMotionAdapter(JDialog toolBarDialog){
		this.toolBarDialog = toolBarDialog;
	}
	
	public void mouseMoved(MouseEvent e){
		// show the tool bar when the mouse reaches the bottom edge of the screen
		if(e.getY()+toolBarDialog.getHeight()-Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 2.0 >=0){
			toolBarDialog.setAlwaysOnTop(true);
			toolBarDialog.setVisible(true);
		}else{
			toolBarDialog.setVisible(false);
		}
	}
}
