/*
 * Swaps the open button's icon as the mouse enters, leaves or clicks it. A click also asks the
 * main panel to open a file.
 */
package com.huawei.kinescope.ui;

import com.library.LoggerUtil;

import java.awt.HeadlessException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.ImageIcon;

class OpenFileAction extends MouseAdapter {

	private MainPanel mp = null;
	
	/**
	 * 构造函数
	 * @param mp MainPanel
	 */
	public OpenFileAction(MainPanel mp){
		this.mp = mp;
	}
	
	/**
	 * Press and release do nothing; the click handler does the work.
	 */
	public void mousePressed(MouseEvent e){
		 
    	}

	/**
	 * 鼠标进入，打开按钮变化
	 */
    public void mouseEntered(MouseEvent e){
    		// Each event loads a new icon from the classpath.
    		mp.getSouthPanel().getOpenButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/open_entered.png")));
    }	

    public void mouseExited(MouseEvent e){
    		mp.getSouthPanel().getOpenButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/open.png")));
    }

    public void mouseClicked(MouseEvent e) {
        // The pressed icon is set before openFile is called; mouseExited later restores the plain
        // icon.
        mp.getSouthPanel().getOpenButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/open_pressed.png")));
        // Failures from openFile are logged by class name only, and the button keeps the pressed
        // icon.
        try {
            mp.openFile();
        } catch (HeadlessException ex) {
            LoggerUtil.error(ex.getClass().getName());
        } catch (IOException ex) {
            LoggerUtil.error(ex.getClass().getName());
        }
    }

    public void mouseReleased(MouseEvent e) {

    }
}
