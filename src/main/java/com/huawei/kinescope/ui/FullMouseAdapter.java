/*
 * Hides the full-screen tool bar dialog whenever the mouse is pressed or clicked on the component
 * this adapter is registered on.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

class FullMouseAdapter extends MouseAdapter{
	
	private JDialog toolBarDialog;
	
	FullMouseAdapter(JDialog toolBarDialog){
		this.toolBarDialog = toolBarDialog;
	}
	
	public void mousePressed(MouseEvent e){
		toolBarDialog.setVisible(false);	
	}
	public void mouseClicked(MouseEvent e){
		toolBarDialog.setVisible(false);
	}
}
