package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;

/**
 * 鼠标事件主要用于右键菜单的弹出
 */
class RepMouseEventMouseAdapter extends MouseAdapter {

	private MainPanel mp = null;
	public RepMouseEventMouseAdapter(MainPanel mp){
		this.mp = mp;
	}
	
	/**
	 * 鼠标点击
	 */
	public void mousePressed(MouseEvent e){
		// 点击右键
		if(e.getButton()==MouseEvent.BUTTON3){
			mp.getKinPopupMenu().show(mp.getKinescopeImagePanel(), e.getX(), e.getY());
		}
		
		// 鼠标左键的点击
		if(e.getButton() == MouseEvent.BUTTON1){
			// The second press of a double-click sets the click flag. The delayed task from the
			// first press then skips its action and clears the flag.
			if(e.getClickCount() == 2){
				// 双击
				mp.setClick(true);
				// 全屏和窗口化也是用一个菜单事件 但做了处理
				if( mp.getKinescopeState().isFullScreen()){
					// Leaving full screen from replay state 2 restores state 1 and reselects the
					// zoom menu that matches the scale.
					if( mp.getKinescopeState().getReplayState() == 2){
						mp.getKinescopeState().setReplayState(1);
						// Scale times 10 equal to 5 means 0.5. Unlike the Escape key handler, a
						// scale of 1 falls to the default menu here.
						if( mp.getKinescopeState().getZoomScale() * 10 == 5.0F){
							// 选中半屏
							mp.getKinPopupMenu().getHalfZoomMenu().setSelected(true);
						}
						else if(mp.getKinescopeState().getZoomScale() == 2){
							// 2倍时
							mp.getKinPopupMenu().getTwiceZoomMenu().setSelected(true);
						}
						else{
							// 恢复为原图时 默认为100%
							mp.getKinPopupMenu().getDefaultZoomMenu().setSelected(true);
						}
					}
					mp.getKinPopupMenu().getFullZoomMenu().setSelected(false);
					mp.getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/fullscreen.png")));
					mp.returntoWindow();
				}
				else{
					// Entering full screen from state 2 marks the full zoom menu.
					if(mp.getKinescopeState().getReplayState() == 2){
						mp.getKinPopupMenu().getFullZoomMenu().setSelected(true);
					}
					mp.getSouthPanel().getFullScreenButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/fullscreen_entered.png")));
					mp.wintoFull();
				}
			}
			else if(e.getClickCount()==1){
				// 单击 延迟0.5秒处理，以便与双击区分
				Timer clickTimer = new Timer("connDialog", true);
				TimerTask clickTask = new RightClickPanelTimerTask(this);
				// Each single press starts a new daemon Timer thread, and its task runs 500 ms later. A
				// double-click within that time sets the flag the task checks.
				clickTimer.schedule(clickTask, 500);
			}
		}
	}

	/**
	 * @return Returns the mp.
	 */
	public MainPanel getMp() {
		return mp;
	}
}
