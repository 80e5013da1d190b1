/*
 * Runs 500 ms after a single left press. Unless a double-click set the panel's click flag in the
 * meantime, it hides the full-screen toolbar dialog or toggles playback.
 */
package com.huawei.kinescope.ui;

import java.util.TimerTask;

class RightClickPanelTimerTask extends TimerTask {

	private RepMouseEventMouseAdapter rm = null;
	
	/**
	 * 构造函数
	 * @param rm RepMouseEventMouseAdapter
	 */
	public RightClickPanelTimerTask(RepMouseEventMouseAdapter rm){
		this.rm = rm;
	}
	
	public void run(){
		if( ! rm.getMp().isClick()){
			// 没有双击 可以进行单击处理
			if( rm.getMp().getKinescopeState().isFullScreen() && rm.getMp().getFullScreen().toolBarDialog.isShowing()){
				// 控制面板显示时 单击只隐藏面板
				rm.getMp().getFullScreen().toolBarDialog.setVisible(false);
			}
			else{
				// A single click does nothing in the stopped state.
				if( !rm.getMp().getKinescopeState().isStop()){
					// 停止状态不进行处理
					rm.getMp().playAndStop();
				}
			}
		}
		else{
			// The flag is cleared so the next single click is handled.
			rm.getMp().setClick(false);
		}
	}
}
