/*
 * Keyboard shortcuts for the main panel. Escape in full screen returns to a window and restores
 * the zoom menu selection, and Enter or Space toggles play and stop. Shift+Escape switches to full
 * screen, and Ctrl+Shift+Alt in full screen shows the toolbar dialog.
 */
package com.huawei.kinescope.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RepKeyAdapter extends KeyAdapter {

	private MainPanel mp = null;
	/**
	 * 构造函数
	 */
	public RepKeyAdapter(MainPanel mp){
		this.mp = mp;
	}
	
	/**
	 * 按键事件
	 */
	public  void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE && mp.getKinescopeState().isFullScreen()){
			// Replay state 2 is reset to 1, and the zoom item matching the current scale is
			// selected: 0.5 picks half, 1 picks default, 2 picks twice and anything else picks
			// default.
			if( mp.getKinescopeState().getReplayState() == 2){
				mp.getKinescopeState().setReplayState(1);
				// Scale is multiplied by 10 and compared with 5.0F, so a scale of 0.5 gives 5.0
				// and matches.
				if( mp.getKinescopeState().getZoomScale() * 10 == 5.0F){
					// 选中半屏
					mp.getKinPopupMenu().getHalfZoomMenu().setSelected(true);
				}
				else if(mp.getKinescopeState().getZoomScale() == 1){
					// 恢复为原图时 默认为100%
					mp.getKinPopupMenu().getDefaultZoomMenu().setSelected(true);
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
			mp.returntoWindow();
		}
		
		if((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)){
			mp.playAndStop();
		}
		
		// Shift+Escape in full screen first takes the Escape branch above and returns to a window,
		// then wintoFull runs.
		if(e.isShiftDown() &&( e.getKeyCode() == KeyEvent.VK_ESCAPE)){
			mp.wintoFull();
		}
		
		if(e.isControlDown() && e.isShiftDown() && e.isAltDown() && mp.getKinescopeState().isFullScreen()){
			mp.getFullScreen().toolBarDialog.setVisible(true);
		}
		// The key code is set to -1 after all checks.
		e.setKeyCode(-1);
	}
}
