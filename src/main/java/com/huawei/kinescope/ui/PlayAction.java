/*
 * Handles mouse events on the toolbar's play button. The icon chosen on enter and exit depends on
 * whether the state is stopped, and a click toggles play and stop through the main panel.
 */
package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class PlayAction extends MouseAdapter{

	private ToolPanel toolPanel;
	
	/**
	 * 构造方法 传入ToolPanel以便获取控制场景变量
	 * 
	 * @param toolPanel ToolPanel
	 */
	public PlayAction(ToolPanel toolPanel){
		this.toolPanel = toolPanel;
	}
	
	public void mousePressed(MouseEvent e){
		 
    	}
    
	/**
	 * 鼠标进入，播放按钮变化
	 */
    public void mouseEntered(MouseEvent e){
	    // When stopped the button offers play, so the play hover icon is used; otherwise the stop
	    // hover icon is used.
	    if(toolPanel.getMainPanel().getKinescopeState().isStop()){
	    	toolPanel.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play_entered.png")));
	    }
	    else{
	    	toolPanel.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/stop_entered.png")));
	    }  
    }
    /**
     * 鼠标离开，播放按钮变化，并判断是否能够播放
     */
    
    public void mouseExited(MouseEvent e){
	    if(toolPanel.getMainPanel().getKinescopeState().isStop()){
	    	// On exit in the stopped state, an enabled button gets the play_pressed image and a
	    	// disabled one gets the plain play image.
	    	if(toolPanel.getPlayButton().isEnabled()){
	    		toolPanel.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play_pressed.png")));
	    	}
	    	else{
	    		toolPanel.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play.png")));
	    	}
	    }
	    else{
	    	toolPanel.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/stop.png"))); 
		}
    }

    public void mouseClicked(MouseEvent e) {
        // The icon is not changed here; the next enter or exit event picks it from the new state.
        toolPanel.getMainPanel().playAndStop();
    }

    public void mouseReleased(MouseEvent e) {

    }
}
