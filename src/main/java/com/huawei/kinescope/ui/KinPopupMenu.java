/*
 * Builds the right-click menu for a MainPanel. The constructor runs init, which creates every item
 * with a listener from this class's action factories or from MainPanel, ties mutually exclusive
 * radio items into ButtonGroups and fills submenus; it then runs menuInit, which disables the
 * playback items. Only some items go into the popup itself, depending on mainPanel.isRemote(); the
 * others are reached through the getters. setMenuSelected and clearMenuSelect drive the three
 * stream-mode groups, and destroyKinPopupMenu strips the popup and nulls its items.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.resource.RepResource;

import java.awt.event.MouseAdapter;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * 功    能：右击菜单
 */
public class KinPopupMenu extends JPopupMenu {

	// 属性**********************************************

	private static final long serialVersionUID = 1L;
	/**
	 * Stored from the constructor and only handed back by the getter; transient, so it is left out
	 * when the popup is serialized.
	 */
	private transient KinescopeState kinescopeState;// 播放状态
	/**
	 * Supplies the again-play, open-file and screen-capture listeners and decides through
	 * isRemote() which items the popup shows.
	 */
	private MainPanel mainPanel;

	private JCheckBoxMenuItem fullRepMenu;
	private JCheckBoxMenuItem fullZoomMenu;
	private JMenu zoomMenu;
	private JRadioButtonMenuItem halfZoomMenu;
	private JRadioButtonMenuItem defaultZoomMenu;
	private JRadioButtonMenuItem twiceZoomMenu;
	private JCheckBoxMenuItem cyclePlayMenu; // 循环播放
	private JMenuItem againPlayMenu; // 重新播放
	private JCheckBoxMenuItem stopMenu; // stop

	private JMenu speedControl;
	private JRadioButtonMenuItem speedUp_2_Menu;
	private JRadioButtonMenuItem speedUp_4_Menu;
	private JRadioButtonMenuItem comebackSpeedMenu; // 恢复速度
	private JRadioButtonMenuItem speedDown_2_Menu;
	private JRadioButtonMenuItem speedDown_4_Menu;

	// Menu
	private JMenuItem openFileMenu;

	// 流播
	private JMenu streamFileMenu; // 流播
	private JMenu systemHostNotFrame; // 无帧头家的行车仪
	private JMenu systemHostCatError; // 丢帧家的行车仪
	private JMenu systemHostManyState; // 停车状态家的行车仪
	private JRadioButtonMenuItem onlyPlayHostNotFrameMenu;
	private JRadioButtonMenuItem onlyDownLoadHostNotFrameMenu;
	private JRadioButtonMenuItem downLoadAndPlayHostNotFrameMenu;

	/**
	 * Kept as a field, unlike the zoom and speed groups, so clearMenuSelect can reset it later.
	 */
	private ButtonGroup hostNotFrameGroup;

	private JRadioButtonMenuItem onlyPlayHostCatErrorMenu;
	private JRadioButtonMenuItem onlyDownLoadHostCatErrorMenu;
	private JRadioButtonMenuItem downLoadAndPlayHostCatErrorMenu;

	/**
	 * Same role as hostNotFrameGroup, for the three CatError radio items.
	 */
	private ButtonGroup hostCatErrorGroup;

	private JRadioButtonMenuItem onlyPlayHostManyStateMenu;
	private JRadioButtonMenuItem onlyDownLoadHostManyStateMenu;
	private JRadioButtonMenuItem downLoadAndPlayHostManyStateMenu;
	/**
	 * Same role as hostNotFrameGroup, for the three ManyState radio items.
	 */
	private ButtonGroup hostManyStateGroup;

	// capture
	private JMenuItem cutScreen;

	// methods*******************************************
	public KinescopeState getKinescopeState() {
		return kinescopeState;
	}

	public MainPanel getMainPanel() {
		return mainPanel;
	}

	public JCheckBoxMenuItem getFullRepMenu() {
		return fullRepMenu;
	}

	public JCheckBoxMenuItem getFullZoomMenu() {
		return fullZoomMenu;
	}

	public JMenu getZoomMenu() {
		return zoomMenu;
	}

	public JRadioButtonMenuItem getHalfZoomMenu() {
		return halfZoomMenu;
	}

	public JRadioButtonMenuItem getDefaultZoomMenu() {
		return defaultZoomMenu;
	}

	public JRadioButtonMenuItem getTwiceZoomMenu() {
		return twiceZoomMenu;
	}

	public JCheckBoxMenuItem getCyclePlayMenu() {
		return cyclePlayMenu;
	}

	public JMenuItem getAgainPlayMenu() {
		return againPlayMenu;
	}

	public JCheckBoxMenuItem getStopMenu() {
		return stopMenu;
	}

	public JMenu getSpeedControl() {
		return speedControl;
	}

	public JRadioButtonMenuItem getSpeedUp_2_Menu() {
		return speedUp_2_Menu;
	}

	public JRadioButtonMenuItem getSpeedUp_4_Menu() {
		return speedUp_4_Menu;
	}

	public JRadioButtonMenuItem getComebackSpeedMenu() {
		return comebackSpeedMenu;
	}

	public JRadioButtonMenuItem getSpeedDown_2_Menu() {
		return speedDown_2_Menu;
	}

	public JRadioButtonMenuItem getSpeedDown_4_Menu() {
		return speedDown_4_Menu;
	}
	public JRadioButtonMenuItem getOnlyPlayHostNotFrameMenu() {
		return onlyPlayHostNotFrameMenu;
	}

	public JRadioButtonMenuItem getOnlyDownLoadHostNotFrameMenu() {
		return onlyDownLoadHostNotFrameMenu;
	}

	public JRadioButtonMenuItem getDownLoadAndPlayHostNotFrameMenu() {
		return downLoadAndPlayHostNotFrameMenu;
	}

	public JRadioButtonMenuItem getOnlyPlayHostCatErrorMenu() {
		return onlyPlayHostCatErrorMenu;
	}

	public JRadioButtonMenuItem getOnlyDownLoadHostCatErrorMenu() {
		return onlyDownLoadHostCatErrorMenu;
	}

	public JRadioButtonMenuItem getDownLoadAndPlayHostCatErrorMenu() {
		return downLoadAndPlayHostCatErrorMenu;
	}

	public JRadioButtonMenuItem getOnlyPlayHostManyStateMenu() {
		return onlyPlayHostManyStateMenu;
	}

	public JRadioButtonMenuItem getOnlyDownLoadHostManyStateMenu() {
		return onlyDownLoadHostManyStateMenu;
	}

	public JRadioButtonMenuItem getDownLoadAndPlayHostManyStateMenu() {
		return downLoadAndPlayHostManyStateMenu;
	}
	public JMenuItem getCutScreen() {
		return cutScreen;
	}

	public KinPopupMenu(MainPanel mainPanel, KinescopeState kinescopeState) {
		this.mainPanel = mainPanel;
		this.kinescopeState = kinescopeState;
		init();
		menuInit();
	}

	private void init() {
		// Items are created first, then placed in submenus, then the popup is filled, so every
		// field is non-null before it is added anywhere.
		zoomMenu = new JMenu(RepResource.REP_ZOOM);
		speedControl = new JMenu(RepResource.REP_SPEEDCONTROL);

		fullRepMenu = createCheckBoxMenuItem(RepResource.REP_FULL_PLAY,
				fullRepAction());
		fullZoomMenu = createCheckBoxMenuItem(RepResource.REP_FULL_ZOOM,
				fullZoomRepAction());
		stopMenu = createCheckBoxMenuItem(RepResource.REP_STOP, stopAction());

		// A local group makes the half, default and twice zoom items exclusive; each of the three
		// gets its own ScaleZoomAction instance.
		ButtonGroup groupZoom = new ButtonGroup();

		halfZoomMenu = createRadioButtonMenuItem(RepResource.REP_HALFZOOM,
				scaleZoomAction(), groupZoom);
		defaultZoomMenu = createRadioButtonMenuItem(
				RepResource.REP_DEFAULTZOOM, scaleZoomAction(), groupZoom);
		twiceZoomMenu = createRadioButtonMenuItem(RepResource.REP_TWICEZOOM,
				scaleZoomAction(), groupZoom);

		cyclePlayMenu = createCheckBoxMenuItem(RepResource.REP_CYCLEPLAY,
				cyclePlayAction());
		// Attached as a mouse listener through createMenuItem, so it reacts to mouse events on the
		// item rather than to its action event.
		againPlayMenu = createMenuItem(RepResource.REP_AGAIN_PLAY, null,
				mainPanel.againPlayAction());

		// Makes the five speed items exclusive, so choosing one rate deselects the previous one.
		ButtonGroup group = new ButtonGroup();

		speedUp_2_Menu = createRadioButtonMenuItem(RepResource.REP_SPEED_2,
				speedUp_2_Action(), group);
		speedUp_4_Menu = createRadioButtonMenuItem(RepResource.REP_SPEED_4,
				speedUp_4_Action(), group);
		comebackSpeedMenu = createRadioButtonMenuItem(
				RepResource.REP_NATURAL_SPEED, comebackAction(), group);
		speedDown_2_Menu = createRadioButtonMenuItem(
				RepResource.REP_SPEED_DOWN_2, speedDown_2_Action(), group);
		speedDown_4_Menu = createRadioButtonMenuItem(
				RepResource.REP_SPEED_DOWN_4, speedDown_4_Action(), group);

		// Built with an action listener, so it fires on any activation of the item, not only a
		// mouse click.
		openFileMenu = createKeyMenuItem(RepResource.REP_OPEN, null,
				mainPanel.openKeyFileAction());

		//File
		streamFileMenu = new JMenu(RepResource.REP_STREAM_PLAY);
		systemHostNotFrame = new JMenu(RepResource.REP_MENU1);
		systemHostCatError = new JMenu(RepResource.REP_MENU3);
		systemHostManyState = new JMenu(RepResource.REP_MENU4);

		hostNotFrameGroup = new ButtonGroup();
		// Each submenu gets three items with the same labels but its own group, so one mode can be
		// selected per submenu at the same time; each item receives a fresh action instance from
		// the shared factory.
		onlyPlayHostNotFrameMenu = createRadioButtonMenuItem(RepResource.REP_ONLYPLAY, onlyPlayAction(),hostNotFrameGroup);
		onlyDownLoadHostNotFrameMenu = createRadioButtonMenuItem(RepResource.REP_ONLYDOWNLOAD, onlyDownLoadAction(),hostNotFrameGroup);
		downLoadAndPlayHostNotFrameMenu = createRadioButtonMenuItem(RepResource.REP_PLAYANDDOWNLOAD, downLoadAndPlayAction(), hostNotFrameGroup);
		
		hostCatErrorGroup = new ButtonGroup();
		onlyPlayHostCatErrorMenu = createRadioButtonMenuItem(RepResource.REP_ONLYPLAY, onlyPlayAction(), hostCatErrorGroup);
		onlyDownLoadHostCatErrorMenu = createRadioButtonMenuItem(RepResource.REP_ONLYDOWNLOAD, onlyDownLoadAction(), hostCatErrorGroup);
		downLoadAndPlayHostCatErrorMenu = createRadioButtonMenuItem(RepResource.REP_PLAYANDDOWNLOAD, downLoadAndPlayAction(), hostCatErrorGroup);
		
		hostManyStateGroup = new ButtonGroup();
		onlyPlayHostManyStateMenu = createRadioButtonMenuItem(RepResource.REP_ONLYPLAY, onlyPlayAction(), hostManyStateGroup);
		onlyDownLoadHostManyStateMenu = createRadioButtonMenuItem(RepResource.REP_ONLYDOWNLOAD, onlyDownLoadAction(), hostManyStateGroup);
		downLoadAndPlayHostManyStateMenu = createRadioButtonMenuItem(RepResource.REP_PLAYANDDOWNLOAD, downLoadAndPlayAction(), hostManyStateGroup);

		systemHostNotFrame.add(onlyPlayHostNotFrameMenu);
		systemHostNotFrame.add(onlyDownLoadHostNotFrameMenu);
		systemHostNotFrame.add(downLoadAndPlayHostNotFrameMenu);
		
		systemHostCatError.add(onlyPlayHostCatErrorMenu);
		systemHostCatError.add(onlyDownLoadHostCatErrorMenu);
		systemHostCatError.add(downLoadAndPlayHostCatErrorMenu);
		
		systemHostManyState.add(onlyPlayHostManyStateMenu);
		systemHostManyState.add(onlyDownLoadHostManyStateMenu);
		systemHostManyState.add(downLoadAndPlayHostManyStateMenu);

		streamFileMenu.add(systemHostNotFrame);
		streamFileMenu.add(systemHostCatError);
		streamFileMenu.add(systemHostManyState);
		// capture
		cutScreen = createKeyMenuItem(RepResource.REP_CUTSCREEN, null,
				mainPanel.cutScreenKeyAction());

		zoomMenu.add(halfZoomMenu);
		zoomMenu.add(defaultZoomMenu);
		zoomMenu.add(twiceZoomMenu);

		// Added as speedUp_4, speedUp_2, comeback, speedDown_2, speedDown_4, which differs from
		// the creation order; group membership does not depend on this order.
		speedControl.add(speedUp_4_Menu);
		speedControl.add(speedUp_2_Menu);
		speedControl.add(comebackSpeedMenu);
		speedControl.add(speedDown_2_Menu);
		speedControl.add(speedDown_4_Menu);

		// Local playback yields fullRep, cyclePlay, separator, stop, separator, openFile,
		// separator, cutScreen; remote playback yields fullRep, separator, stop, separator,
		// cutScreen.
		add(fullRepMenu);
			// 本地播放才有循环播放和打开文件
			if(!mainPanel.isRemote()){
				add(cyclePlayMenu);
			}
			addSeparator();
			add(stopMenu);
			addSeparator();
			if(!mainPanel.isRemote()){
				add(openFileMenu);
				addSeparator();
			}
			add(cutScreen);
			
			// Selecting a radio item programmatically fires no action event, so no ScaleZoomAction
			// runs here; it only marks the default zoom as chosen.
			defaultZoomMenu.setSelected(true);
		
		
		
	}

	/**
	 * Disables eight items, leaving openFileMenu and the stream radio items enabled; final, so a
	 * subclass cannot override a method the constructor calls.
	 */
	public final void  menuInit(){
		fullRepMenu.setEnabled(false);
		fullZoomMenu.setEnabled(false);
		zoomMenu.setEnabled(false);
		cyclePlayMenu.setEnabled(false);
		againPlayMenu.setEnabled(false);
		stopMenu.setEnabled(false);
		speedControl.setEnabled(false);
		cutScreen.setEnabled(false);
	}
	
	/**
	 * @Title: setMenuSelected
	 * @Description: 初始化 右击菜单状态
	 * @param: @param playMode
	 * @param: @param state
	 * @return void
	 */
	public void setMenuSelected(int playMode, int state) {
		// state picks the submenu (1 NotFrame, 2 CatError, 3 ManyState) and playMode picks the
		// item (1 onlyPlay, 2 onlyDownLoad, 3 downLoadAndPlay); any other value changes nothing.
		// For example, playMode 2 with state 3 selects onlyDownLoadHostManyStateMenu. The group
		// deselects its other items, no action fires, and the other two groups keep their
		// selection.
		switch (state) {
		case 1:
			switch (playMode) {
			case 1:
				this.onlyPlayHostNotFrameMenu.setSelected(true);
				break;
			case 2:
				this.onlyDownLoadHostNotFrameMenu.setSelected(true);
				break;
			case 3:
				this.downLoadAndPlayHostNotFrameMenu.setSelected(true);
				break;
			}
			break;
		case 2:
			switch (playMode) {
			case 1:
				this.onlyPlayHostCatErrorMenu.setSelected(true);
				break;
			case 2:
				this.onlyDownLoadHostCatErrorMenu.setSelected(true);
				break;
			case 3:
				this.downLoadAndPlayHostCatErrorMenu.setSelected(true);
				break;
			}
			break;
		case 3:
			switch (playMode) {
			case 1:
				this.onlyPlayHostManyStateMenu.setSelected(true);
				break;
			case 2:
				this.onlyDownLoadHostManyStateMenu.setSelected(true);
				break;
			case 3:
				this.downLoadAndPlayHostManyStateMenu.setSelected(true);
				break;
			}
			break;
		}

	}

	public void clearMenuSelect() {
		// ButtonGroup.clearSelection leaves every item of all three groups unselected, a state
		// that clicking the radio items cannot reach.
		hostNotFrameGroup.clearSelection();
		hostCatErrorGroup.clearSelection();
		hostManyStateGroup.clearSelection();
	}

	// Action***********************************************
	/* 有host与无host都是右击菜单项播放方式 */
	public Action onlyPlayAction() {
		// Every call returns a new action bound to this popup, so no two items share an action
		// object.
		return new OnlyPlayAbstractAction(this);
	}
	public Action downLoadAndPlayAction() {
		return new DownloadAndPlayAction(this);
	}

	public Action onlyDownLoadAction() {
		return new OnlyDownLoadAction(this);
	}

	// Frame菜单******************************************
	/**
	 * @Title: createMenuItem->>>To create a popup menu item
	 * @return: JMenuItem
	 */
	public JMenuItem createMenuItem(String text, String imgUrl,
			MouseAdapter mouseAdapter) {
		// With imgUrl null, as at every call site here, the item has no icon; otherwise the icon
		// is loaded as a resource relative to KinPopupMenu.
		ImageIcon imageIcon = null;
		if (imgUrl != null) {
			imageIcon = new ImageIcon(KinPopupMenu.class.getResource(imgUrl));
		}
		JMenuItem menuItem = new JMenuItem(text, imageIcon);
		// Registered as a mouse listener, not an action listener, so only mouse events on the item
		// reach it.
		menuItem.addMouseListener(mouseAdapter);

		return menuItem;

	}

	// 构建键盘快捷键菜单
	/**
	 * @Title: createKeyMenuItem
	 * @Description: 构建键盘快捷键菜单
	 * @param: @param text
	 * @param: @param imgUrl
	 * @param: @param action
	 * @param: @return
	 * @return JMenuItem
	 */
	public JMenuItem createKeyMenuItem(String text, String imgUrl, Action action) {
		// Same icon handling as createMenuItem, but the action listener runs on any activation of
		// the item.
		ImageIcon imageIcon = null;
		if (imgUrl != null) {
			imageIcon = new ImageIcon(KinPopupMenu.class.getResource(imgUrl));
		}
		JMenuItem menuItem = new JMenuItem(text, imageIcon);
		menuItem.addActionListener(action);

		return menuItem;

	}

	// 构建Check菜单
	/**
	 * @Title: createCheckBoxMenuItem
	 * @Description: 构建Check菜单
	 * @param: @param text
	 * @param: @param action
	 * @param: @return
	 * @return JCheckBoxMenuItem
	 */
	public JCheckBoxMenuItem createCheckBoxMenuItem(String text, Action action) {
		// Swing toggles the check state before notifying action listeners, so the action can read
		// the new isSelected value.
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(text);
		menuItem.addActionListener(action);
		return menuItem;

	}

	// 构建Radio菜单项
	/**
	 * @Title: createRadioButtonMenuItem
	 * @Description: 构建Radio菜单项
	 * @param: @param text
	 * @param: @param action
	 * @param: @param group
	 * @param: @return
	 * @return JRadioButtonMenuItem
	 */
	public JRadioButtonMenuItem createRadioButtonMenuItem(String text,
			Action action, ButtonGroup group) {
		JRadioButtonMenuItem radioButtonMenuItem = new JRadioButtonMenuItem(
				text);
		radioButtonMenuItem.addActionListener(action);
		// Joining the group keeps exactly one item selected once one has been chosen; the caller
		// decides which group, and so which items exclude each other.
		group.add(radioButtonMenuItem);
		return radioButtonMenuItem;

	}

	public Action fullRepAction() {
		return new FulRepAction(this);
	}

	public Action fullZoomRepAction() {
		return new FullZoomRepAction(this);
	}

	public Action stopAction() {
		return new StopAction(this);
	}

	public Action scaleZoomAction() {
		return new ScaleZoomAction(this);
	}

	public Action cyclePlayAction() {
		return new CyclePlayAction(this);
	}

	public Action speedUp_2_Action() {
		return new SpeedUp2Action(this);
	}

	public Action speedUp_4_Action() {
		return new SpeedUp4Action(this);
	}

	public Action comebackAction() {
		return new ComebackAction(this);
	}

	public Action speedDown_2_Action() {
		return new SpeedDown2Action(this);
	}

	public Action speedDown_4_Action() {
		return new SpeedDown4Action(this);
	}
	
	
	// Menu只有菜单才调用
	public void destroyKinPopupMenu(){
		// Each factory call builds a new action object for removeActionListener, just as init
		// built one for addActionListener.
		fullRepMenu.removeActionListener(fullRepAction());
		fullZoomMenu.removeActionListener(fullZoomRepAction());
		stopMenu.removeActionListener(stopAction());

		halfZoomMenu.removeActionListener(scaleZoomAction());
		defaultZoomMenu.removeActionListener(scaleZoomAction());
		twiceZoomMenu.removeActionListener(scaleZoomAction());

		cyclePlayMenu.removeActionListener(cyclePlayAction());
		againPlayMenu.removeMouseListener(mainPanel.againPlayAction());

		speedUp_2_Menu.removeActionListener(speedUp_2_Action());
		speedUp_4_Menu.removeActionListener(speedUp_4_Action());
		comebackSpeedMenu.removeActionListener(comebackAction());
		speedDown_2_Menu.removeActionListener(speedDown_2_Action());
		speedDown_4_Menu.removeActionListener(speedDown_4_Action());
		
		openFileMenu.removeMouseListener(this.mainPanel.openFileAction());
		cutScreen.removeMouseListener(this.mainPanel.cutScreenAction());
		// Empties the popup, so it shows nothing afterwards even though the submenus and
		// ButtonGroups remain.
		this.removeAll();
		
		// After this, the getters return null for these items, and menuInit or any method that
		// uses them must not run again on this popup.
		fullRepMenu = null;
		fullZoomMenu = null;
		stopMenu = null;
		halfZoomMenu = null;
		defaultZoomMenu = null;
		twiceZoomMenu = null;
		cyclePlayMenu = null;
		againPlayMenu = null;
		speedUp_2_Menu = null;
		speedUp_4_Menu = null;
		comebackSpeedMenu = null;
		speedDown_2_Menu = null;
		speedDown_4_Menu = null;
		openFileMenu = null;
		cutScreen = null;
	}
}
