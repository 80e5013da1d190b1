/*
 * Hides the toolbar dialog whenever the mouse moves over the component this listener is attached
 * to.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;

/**
 * 主界面画板鼠标移動對ToolBar的判斷和操作
 */
class RepImageMouseMotionAdapter extends MouseMotionAdapter{
	private JDialog toolBarDialog;
	
    /**
     * 构造函数
     * @param toolBarDialog JDialog
     */
    RepImageMouseMotionAdapter(JDialog toolBarDialog){
    	this.toolBarDialog = toolBarDialog;
    }
    
    /**
     * 鼠标移动对ToolBarDialog界面的动作处理类
     */
    public void mouseMoved(MouseEvent e)
    {
    		// Runs on every move event, whether or not the dialog is showing.
    		toolBarDialog.setVisible(false);
    }
}
