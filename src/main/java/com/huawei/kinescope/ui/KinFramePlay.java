/*
 * Creates and shows the playback window. Each constructor sets up a KinescopeUtil, then an init
 * variant applies the system look and feel, centres an 800×600 frame, embeds a MainPanel tied to
 * this frame, shows it and gives it a rounded outline. ComponentHandler reshapes the window on
 * every resize, mouseDragged moves it, and closing it goes through destroy.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.ui.util.RectangleFrame;
import com.huawei.kinescope.util.Base;
import com.huawei.kinescope.util.KinescopeUtil;
import com.library.LoggerUtil;
import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIManager;

/**
 * 功    能：播放界面窗口
 */

public class KinFramePlay extends RectangleFrame {

	private static final long serialVersionUID = 1L;
	
	private MainPanel mainPanel; 
	/**
	 * Public and transient, so callers can read or replace it and it is skipped when the frame is
	 * serialized; every constructor assigns it before init runs.
	 */
	public transient KinescopeUtil kinescopeUtil;

	public KinFramePlay() {
		kinescopeUtil = new KinescopeUtil();
		init();
	}

	public KinFramePlay(KinescopeUtil kinescopeUtil) {
		this.kinescopeUtil = kinescopeUtil;
		init();
	}

	/**
	 * Hands ip, port and video_mode to the MainPanel through the three-argument init, which
	 * disposes the frame if the panel cannot be built.
	 */
	public KinFramePlay(String ip, String port, int video_mode) {
		kinescopeUtil = new KinescopeUtil();
		this.init(ip, port, video_mode);
	}

	/**
	 * Static, so it holds no frame of its own and reads the window from each event; e.g. an
	 * 800×600 window gets an 800×600 rounded rectangle with 26-pixel corner arcs.
	 */
	private static class ComponentHandler extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            Window win = (Window) e.getSource();
            //Set shape depending on window state
            Frame frame  = win instanceof Frame ? (Frame)win:null;
            // MAXIMIZED_BOTH is MAXIMIZED_HORIZ plus MAXIMIZED_VERT, so maximizing
            // in either direction drops the custom shape and the window fills its area as a plain
            // rectangle.
            if(frame != null && ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0)){//Maximized, full screen so wipe out any shape
                AWTUtilities.setWindowShape(win, null);
            }
            else{ //use a round rect
                AWTUtilities.setWindowShape(win, new RoundRectangle2D.Double(
                        0.0,0.0,win.getWidth(),win.getHeight(),26.0,26.0));
            }
        }
    }
	
	private void init(String ip, String port, int vedio_mode) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			LoggerUtil.error(e.getClass().getName());
		}
		setLayout(new BorderLayout());
		setResizable(true);
		this.setSize(new Dimension(800, 600));
		// Centres the frame on the screen size kept in Base: with ScreenWidth 1920, x = (1920 -
		// 800) / 2 = 560.
		this.setLocation((Base.ScreenWidth - this.getWidth()) / 2,
				(Base.ScreenHeight - this.getHeight()) / 2);
		try {
			mainPanel = new MainPanel(this, Base.getPOP_UP_TYPE(),ip, port, vedio_mode);
		} catch (Exception e) {
			LoggerUtil.error(e.getClass().getName());
			// Without its panel the window is not shown, so nothing reads the missing panel.
			dispose();
			return;
		}
		getContentPane().add(mainPanel);
		setVisible(true);
		addWindowListener(frameWindowAdapter());
		addComponentListener(new ComponentHandler());
		// Starting outline with 6-pixel arcs; resize events then go through ComponentHandler,
		// which uses 26-pixel arcs.
		AWTUtilities.setWindowShape(this,new RoundRectangle2D.Double(0.0,0.0,this.getWidth(),
				this.getHeight(),6.0,6.0));
		
	}

	private void init() {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			LoggerUtil.error(e.getClass().getName());
		}
		setLayout(new BorderLayout());
		setResizable(true);
		this.setSize(new Dimension(800, 600));
		this.setLocation((Base.ScreenWidth - this.getWidth()) / 2,
				(Base.ScreenHeight - this.getHeight()) / 2);
			// Unlike the other init, this has no catch, so a failure propagates to the
			// constructor's caller.
			mainPanel = new MainPanel(this,Base.getPOP_UP_TYPE());
		getContentPane().add(mainPanel);
		setVisible(true);
		addWindowListener(frameWindowAdapter());
		addComponentListener(new ComponentHandler());
		AWTUtilities.setWindowShape(this,new RoundRectangle2D.Double(0.0,0.0,this.getWidth(),this.getHeight(),6.0,6.0));
	}

	/**
	 * 启动本地播放器
	 */
	public static void main(String[] args) {
		new KinFramePlay();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Moves the window by the pointer's offset from beForX/beForY, inherited from
		// RectangleFrame: at x=100 with e.getX()=25 and beForX=10, the new x is 115.
		this.setLocation(this.getLocation().x+e.getX()-beForX, this.getLocation().y+e.getY()-beForY);
	}

	private WindowAdapter frameWindowAdapter() {
		WindowAdapter adapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				destroy();
			}
		};
		return adapter;
	}

	/**
	 * The panel's old thread and the panel are torn down before dispose releases the frame;
	 * windowClosing routes here as well.
	 */
	public void destroy(){
		mainPanel.destoryOldThread();
		mainPanel.destroy();
		this.dispose();
	}
}
