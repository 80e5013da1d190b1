/*
 * Forwards an action event to the main panel, reached through the image panel, toggling between
 * play and stop.
 */
package com.huawei.kinescope.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlanActionListen implements ActionListener{
	
	private KinescopeImagePanel kineImagePanel = null;
	
	/**
	 * 构造方法传入KinescopeImagePanel以便获取主面板
	 * 
	 * @param refer KinescopeImagePanel
	 */
	public PlanActionListen(KinescopeImagePanel refer){
		this.kineImagePanel = refer;
	}
	
	
	/**
	 * 切换播放和停止状态
	 */
	public void actionPerformed(ActionEvent e) {
		kineImagePanel.getMainPanel().playAndStop();
	}
	
}
