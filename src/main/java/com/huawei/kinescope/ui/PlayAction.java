package com.huawei.kinescope.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class PlayAction extends MouseAdapter{

	private ToolPanel refer;
	
	/**
	 * 构造方法 传入ToolPanel以便获取控制场景变量
	 * 
	 * @param refer ToolPanel
	 */
	public PlayAction(ToolPanel refer){
		this.refer = refer;
	}
	
	public void mousePressed(MouseEvent e){
		 
    	}
    
	/**
	 * 鼠标进入，播放按钮变化
	 */
    public void mouseEntered(MouseEvent e){
	    // The hover icon shows what a click would do: play when stopped, stop otherwise.
	    if(refer.getMainPanel().getKinescopeState().isStop()){
	    	refer.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play_entered.png")));
	    }
	    else{
	    	refer.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/stop_entered.png")));
	    }  
    }
    /**
     * 鼠标离开，播放按钮变化，并判断是否能够播放
     */
    
    public void mouseExited(MouseEvent e){
	    if(refer.getMainPanel().getKinescopeState().isStop()){
	    	// When stopped, an enabled button gets the pressed icon and a disabled one the plain
	    	// play icon.
	    	if(refer.getPlayButton().isEnabled()){
	    		refer.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play_pressed.png")));
	    	}
	    	else{
	    		refer.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/play.png")));
	    	}
	    }
	    else{
	    	refer.getPlayButton().setImageIcon(new ImageIcon(this.getClass().getResource("/com/huawei/kinescope/image/stop.png"))); 
		}
    }

    /**
     * A click toggles playback. This handler does not check whether the button is enabled.
     */
    public void mouseClicked(MouseEvent arg0) {
        refer.getMainPanel().playAndStop();
    }

    public void mouseReleased(MouseEvent arg0) {

    }
}
