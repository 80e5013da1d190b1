/*
 * Title bar for the player window: an empty placeholder fills the center and the minimize,
 * maximize and close image buttons sit on the right. Mouse listeners on the panel let the window
 * be dragged, keeping the press point in beForX and beForY, and a double-click calls
 * setPlayerSizeState to toggle between a screen-sized frame and an 800-by-600 window. Both
 * dragging and resizing go through the MainPanel given to the second constructor.
 * destroyNorthPanel empties the panel.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.util.ImageButton;
import com.huawei.kinescope.util.Base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class NorthPanel extends JPanel {


	private static final long serialVersionUID = 1L;

	private JPanel menuStatePanel;	// 菜单状态面板

	private JPanel emptyPanel; // 占位面板

	/**
	 * Pointer position inside this panel at the last press; NorthMouseAdapter writes it and
	 * NorthMouseMotionAdapter reads it to work out the drag offset.
	 */
	protected int beForX = 0;

	protected int beForY = 0;

	private JButton minButton;

	private JButton maxButton;

	private JButton closeButton;

	/**
	 * Stays null with the no-argument constructor, yet dragging and setPlayerSizeState dereference
	 * it, so the MainPanel constructor must be used before either can run.
	 */
	private MainPanel mp = null;

	/**
	 * 构造函数.
	 * <br>
	 */
	public NorthPanel() {
		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(0, 0, 0, 5));
		this.setBackground(new Color(245, 245, 245));
		this.addMouseListener(northMouseAdapter());
		this.addMouseMotionListener(northMouseMotionAdapter());
		init();
	}

	/**
	 * 构造函数.
	 * <br>
	 * @param mainPanel MainPanel
	 */
	public NorthPanel(MainPanel mainPanel){
		// this() builds the buttons and registers the mouse listeners before mp is assigned.
		this();
		mp = mainPanel;
	}

	private void init() {
		menuStatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		menuStatePanel.setBackground(new Color(245, 245, 245));
		minButton = new ImageButton("/com/huawei/kinescope/image/WinMin.png", RepResource.REP_MIN);
		maxButton = new ImageButton("/com/huawei/kinescope/image/WinMax.png", RepResource.REP_MAX);
		closeButton = new ImageButton("/com/huawei/kinescope/image/WinClose.png", RepResource.REP_EXIT);
		minButton.addActionListener(minAction());
		maxButton.addActionListener(maxAction());
		closeButton.addActionListener(closeAction());
		minButton.setPreferredSize(new Dimension(15, 8));
		maxButton.setPreferredSize(new Dimension(15, 13));
		closeButton.setPreferredSize(new Dimension(15, 13));
		menuStatePanel.add(minButton);
		menuStatePanel.add(maxButton);
		menuStatePanel.add(closeButton);

		// createEmptyPanel also assigns the field, so this reassigns the same object.
		emptyPanel = createEmptyPanel();
		this.add(emptyPanel, BorderLayout.CENTER);
		this.add(menuStatePanel, BorderLayout.EAST);

	}

	 /** createEmptyPanel
	 * <br>
	 * @return Panel
	 */
	private JPanel createEmptyPanel (){
		emptyPanel = new JPanel();
    	emptyPanel.setBackground(new Color(245,245,245));
    	emptyPanel.setPreferredSize(new Dimension(35, 35));
    	return emptyPanel;
	}

	/**
	 * 捕获鼠标的点击事件
	 * <br>
	 * @return MouseAdapter
	 */
	private MouseAdapter northMouseAdapter() {
		return new NorthMouseAdapter(this);
	}

	/**
	 * 捕获鼠标拖动事件
	 * <br>
	 * @return 鼠标资料
	 */
	private MouseMotionAdapter northMouseMotionAdapter() {
		return new NorthMouseMotionAdapter(this);
	}

    /**
     * minAction
     * <br>
     * @return Action
     */
    public Action minAction() {
	    // Each call builds a new action bound to this panel.
	    return new MinAction(this);
	}

    /**
     * maxAction
     * <br>
     * @return Action
     */
    public Action maxAction() {
	    return new MaxAction(this);
	}

    /**
     * closeAction
     * <br>
     * @return Action
     */
    public Action closeAction() {
	    return new CloseAction(this);
	}

    /**
     * set playerUI size by user.
     * <br>
     */
	public void setPlayerSizeState() {
		// Toggles between the two states from Base; any other state changes no size and only
		// recenters the image. When maximizing, the frame fills the screen minus 30 pixels of
		// height at the origin, and the center panel gets whatever height the north and south
		// preferred heights leave.
		if (mp.getFrameState() == Base.getFrame_state()) {
			mp.setFrameState(Base.getFrame_state_max());
			mp.getFramePlayer().setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
					(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 30);
			mp.getFramePlayer().setLocation(0, 0);
			mp.getCenterPanel().setPreferredSize(new Dimension(mp.getFramePlayer().getWidth(), (int) (mp
					.getFramePlayer().getHeight() - mp.getSouthPanel().getPreferredSize().getHeight() - mp
							.getNorthPanel().getPreferredSize().getHeight())));
			mp.getCenterPanel().setSize(new Dimension(mp.getFramePlayer().getWidth(), (int) (mp.getFramePlayer()
					.getHeight() - mp.getSouthPanel().getPreferredSize().getHeight() - mp.getNorthPanel()
							.getPreferredSize().getHeight())));
			// Maximizing also removes the right panel from the main panel and hides the control
			// dialog.
			mp.getMainPanel().remove(mp.getRightPanel());
			mp.getFramePlayer().pack();

			if (mp.getKinControlDialog().isVisible()) {
				mp.getKinControlDialog().setVisible(false);
			}
		} else if (mp.getFrameState() == Base.getFrame_state_max()) {
			mp.setFrameState(Base.getFrame_state());
			// Restoring centers an 800-by-600 frame on the screen, gives the center panel 800 by
			// 510 and shows the control dialog again.
			mp.getFramePlayer().setSize(new Dimension(800, 600));
			mp.getFramePlayer().setLocation((Base.ScreenWidth - mp.getFramePlayer().getWidth()) / 2,
					(Base.ScreenHeight - mp.getFramePlayer().getHeight()) / 2);
			mp.getCenterPanel().setPreferredSize(new Dimension(mp.getFramePlayer().getWidth(), mp.getFramePlayer()
					.getHeight() - 90));
			mp.getCenterPanel().setSize(new Dimension(mp.getFramePlayer().getWidth(), mp.getFramePlayer()
					.getHeight() - 90));
			mp.getFramePlayer().pack();

			if (!mp.getKinControlDialog().isVisible()) {
				mp.getKinControlDialog().setVisible(true);
			}
		}
		// Example: with the center panel at 800 by 510, a 400-by-300 image is placed at
		// ((800-10-400)/2, (510-10-300)/2) = (195, 100). If the image is at least the center size
		// minus 10 in either dimension, it is placed at the origin instead.
		if (null != mp.getKinescopeImagePanel()) {
			// 当图片小于播放窗口时，图片始终居中
			if (!(mp.getKinescopeImagePanel().getWidth() >= mp.getCenterPanel().getPreferredSize().getWidth() - 10
					|| mp.getKinescopeImagePanel().getHeight() >= mp.getCenterPanel().getPreferredSize().getHeight()
							- 10)) {
				mp.getKinescopeImagePanel().setLocation(
						(int) (mp.getCenterPanel().getPreferredSize().getWidth() - 10 - mp.getKinescopeImagePanel()
								.getWidth()) / 2,
						(int) (mp.getCenterPanel().getPreferredSize().getHeight() - 10 - mp.getKinescopeImagePanel()
								.getHeight()) / 2);
			} else {
				mp.getKinescopeImagePanel().setLocation(0, 0);
			}
		}
    }

    /**
     * Removes all children from this panel and its sub-panels and nulls the button and sub-panel
     * fields; mp and the mouse listeners are left in place.
     */
    public void destroyNorthPanel() {
    	minButton.removeActionListener(minAction());
    	maxButton.removeActionListener(maxAction());
    	closeButton.removeActionListener(closeAction());
		this.removeAll();
		menuStatePanel.removeAll();
		emptyPanel.removeAll();
		minButton = null;
		maxButton = null;
		closeButton = null;
		menuStatePanel = null;
		emptyPanel = null;
    }

	public MainPanel getMp() {
		return mp;
	}

}
