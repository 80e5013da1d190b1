/*
 * Builds the playback side panel: a vertical split with the remote table on top and the local
 * playlist table below, plus three popup menus (open/clear/continuous play, delete, and play
 * mode). The constructor runs init, initPanel, initData and initListener in that order; the
 * listeners it attaches receive this panel and call back into it. remoteAction selects the chosen
 * remote row, asks for a save path for modes 2 and 3, then starts a ConnectServer thread behind a
 * wait dialog. Two pieces of state are shared with the listeners: path, which addPath appends to
 * the playlist if it is not already there, and playRow, which setMenuPlay advances for continuous
 * play.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.remote.ConnectServer;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.util.UiTools;
import com.huawei.kinescope.util.Base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.table.DefaultTableModel;

/**
 * 鼠标右键弹出菜单栏
 */
public class RightMenuPanel extends JPanel {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * JTable控件
     */
    private JTable remoteTable;
    /**
     * JTable控件
     */
    private JTable localTable;
    /**
     * 列表模型
     */
    private DefaultTableModel remoteModel;
    /**
     * 列表模型
     */
    private DefaultTableModel localModel;
    /**
     * 本地列表滚动面板
     */
    private JScrollPane localSp;
    /**
     * 主面板
     */
    private MainPanel mainPanel;
    /**
     * 文件路径
     */
    private String path;
    /**
     * 弹出菜单
     */
    private JPopupMenu deleteMenu;

    // 当前播放的行号
    private int playRow = -1;

    /**
     * 获取JTable控件
     *
     * @return JTable
     */
    public JTable getRemoteTable() {
        return remoteTable;
    }

    /**
     * 获取JTable控件
     *
     * @return JTable
     */
    public JTable getLocalTable() {
        return localTable;
    }

    /**
     * 获取本地列表滚动面板
     *
     * @return JScrollPane
     */
    public JScrollPane getLocalSp() {
        return localSp;
    }

    /**
     * 获取默认菜单
     *
     * @return 默认菜单
     */
    public JPopupMenu getControlMenu() {
        return controlMenu;
    }

    /**
     * 获取删除菜单
     *
     * @return 删除菜单
     */
    public JPopupMenu getDeleteMenu() {
        return deleteMenu;
    }

    /**
     * 获取回放模式菜单
     *
     * @return 回放模式菜单
     */
    public JPopupMenu getPlayModeMenu() {
        return playModeMenu;
    }

    /**
     * 获取主面板
     *
     * @return 主面板
     */
    public MainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * 默认菜单
     */
    private JPopupMenu controlMenu;
    /**
     * 打开菜单
     */
    private JMenuItem openFileItem;
    /**
     * 清空菜单
     */
    private JMenuItem clearItem;
    /**
     * 连续播放菜单
     */
    private JCheckBoxMenuItem menuPlay;
    /**
     * 删除菜单
     */
    private JMenuItem delItem;

    /**
     * 回放模式菜单
     */
    private JPopupMenu playModeMenu;

    /**
     * 仅播放菜单
     */
    private JMenuItem onlyPlayTimeMenu;
    /**
     * 仅下载菜单
     */
    private JMenuItem onlyDownLoadTimeMenu;
    /**
     * 边下载边播放菜单
     */
    private JMenuItem downLoadAndPlayTimeMenu;

    /**
     * 返回当前播放的行号
     */

    public int getPlayRow() {
        return playRow;
    }

    /**
     * Lets listeners set the current row directly. setMenuPlay moves forward from whatever value
     * is stored here, so setting 2 makes the next continuous-play step select row 3.
     */
    public void setPlayRow(int playRow) {
        this.playRow = playRow;
    }

    /**
     * The order matters. init must create the tables and menu items before initPanel wraps them in
     * scroll panes. initListener needs localSp, which only initPanel creates.
     */
    public RightMenuPanel(final MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        init();
        initPanel();
        initData();
        initListener();
    }

    /*
     * init控件
     */
    private void init() {
        remoteTable = new JTable();
        localTable = new JTable();

        remoteTable.setBackground(new Color(24, 34, 50));
        localTable.setBackground(new Color(24, 34, 50));

        remoteTable.setForeground(new Color(57, 194, 82));
        localTable.setForeground(new Color(57, 194, 82));

        remoteTable.getTableHeader().setReorderingAllowed(false);
        localTable.getTableHeader().setReorderingAllowed(false);

        // The models are not attached to the tables here; initData binds them. Only the local
        // model ever gets a column in this class.
        remoteModel = new ReadOnlyTableModel();
        localModel = new ReadOnlyTableModel();

        // 删除菜单
        deleteMenu = new JPopupMenu();
        delItem = new JMenuItem(RepResource.REP_DELETE);
        deleteMenu.add(delItem);

        // 默认菜单
        controlMenu = new JPopupMenu();
        // 打开菜单

        openFileItem = new JMenuItem(RepResource.REP_OPEN);
        clearItem = new JMenuItem(RepResource.REP_CLEAR);
        menuPlay = new JCheckBoxMenuItem(RepResource.ORDOFPLAY);
        controlMenu.add(openFileItem);
        controlMenu.add(clearItem);
        controlMenu.add(menuPlay);

        // 回放模式菜单
        playModeMenu = new JPopupMenu();
        onlyPlayTimeMenu = new JMenuItem(RepResource.REP_ONLYPLAY);
        playModeMenu.add(onlyPlayTimeMenu);
        onlyDownLoadTimeMenu = new JMenuItem(RepResource.REP_ONLYDOWNLOAD);
        playModeMenu.add(onlyDownLoadTimeMenu);
        downLoadAndPlayTimeMenu = new JMenuItem(RepResource.REP_PLAYANDDOWNLOAD);
        playModeMenu.add(downLoadAndPlayTimeMenu);
        // The control menu is added as a child component of the remote table. The delete and
        // play-mode menus are only reachable through their getters.
        remoteTable.add(controlMenu);

    }

    /*
     * 初始化Panel
     */
    private void initPanel() {
        JSplitPane jsPanel = new JSplitPane();
        jsPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A location of 0 pixels starts the top (remote) pane collapsed, leaving the local
        // playlist with all the visible height.
        jsPanel.setDividerLocation(0);

        // Finds the divider among the split pane's children so it can be painted gray. If several
        // match, the last one wins; if the look and feel has no BasicSplitPaneDivider, the colour
        // step is skipped.
        Component[] ct = jsPanel.getComponents();
        BasicSplitPaneDivider divider = null;
        for (int i = 0; i < ct.length; i++) {
            if (ct[i] instanceof BasicSplitPaneDivider) {
                divider = (BasicSplitPaneDivider)ct[i];
            }
        }
        if (divider != null) {
            divider.setBackground(Color.gray);
        }
        JScrollPane remoteSp = new JScrollPane();
        remoteSp.getViewport().add(remoteTable);
        remoteSp.getViewport().setBackground(new Color(50, 50, 50));

        localSp = new JScrollPane();
        localSp.getViewport().add(localTable);
        localSp.getViewport().setBackground(new Color(50, 50, 50));

        JPanel topPanel = new JPanel();
        JPanel downPanel = new JPanel();

        topPanel.setLayout(new BorderLayout());
        downPanel.setLayout(new BorderLayout());

        topPanel.add(remoteSp, BorderLayout.CENTER);
        downPanel.add(localSp, BorderLayout.CENTER);

        jsPanel.add(topPanel, JSplitPane.TOP);
        jsPanel.add(downPanel, JSplitPane.BOTTOM);

        setLayout(new BorderLayout());
        add(jsPanel, BorderLayout.CENTER);
    }

    /*
     * 初始化数据
     */
    private void initData() {

        remoteTable.setModel(remoteModel);
        localTable.setModel(localModel);
        // The playlist gets its single column here. addPath writes every entry into it, and
        // setMenuPlay reads entries back as column 0.
        localModel.addColumn(RepResource.PLAYLIST);

    }

    /**
     * 监听事件
     */
    private void initListener() {
        // 打开事件
        openFileItem.addMouseListener(mainPanel.openFileAction());
        // 清空事件
        clearItem.addActionListener(clearAction());
        // 回放连续播放
        menuPlay.addActionListener(menuAction());
        // 删除事件
        delItem.addActionListener(delAction());
        // 单行播放
        localTable.addMouseListener(new LocalTableMouseAdapter(this));
        localSp.addMouseListener(new LocalSpMouseAdapter(this));
        remoteTable.addMouseListener(new RemoteTableMouseAdapter(this));
        // 远程下载
        onlyPlayTimeMenu.addActionListener(new OnlyPlayTimeMenuActionListener(this));
        onlyDownLoadTimeMenu.addActionListener(new OnlyDownLoadTimeMenuActionListener(this));
        downLoadAndPlayTimeMenu.addActionListener(new DownLoadAndPlayTimeMenuActionListener(this));
    }

    /**
     * 下载动作事件
     *
     * @param playMode 回放模式
     * @param state 远程列表中选中的行号（从1开始，0表示未选中）
     */
    public void remoteAction(int playMode, int state) throws IOException {
        // State is a 1-based row number and 0 means no row is chosen. Returning here also skips
        // the file chooser and the server connection.
        if (state == 0) {
            return;
        }
        // Converts the 1-based state to a 0-based row index, so a state of 3 selects row 2.
        // Selection is skipped when the table is empty.
        if (remoteTable != null && remoteTable.getRowCount() > 0) {
            remoteTable.setRowSelectionInterval(state - 1, state - 1);
        }
        // Only modes 2 and 3 need a local file to save into. Every other mode goes straight to the
        // connection step without a chooser.
        if (playMode == 2 || playMode == 3) {
            StringBuffer absopath = new StringBuffer();
            String absolutePath = "";
            JFileChooser choose = new JFileChooser("");
            choose.addChoosableFileFilter(new AddChoosableFileFilter(this));
            choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
            int returnval = choose.showSaveDialog(null);
            if (returnval == JFileChooser.APPROVE_OPTION) {
                absopath.append(choose.getSelectedFile().getCanonicalPath());
                absolutePath = absopath.toString();
            }
            // A cancelled or closed chooser leaves absolutePath empty. The method then returns
            // before any dialog or connection is made.
            if (absolutePath.isEmpty()) {
                return;
            }
            // The extension check ignores case, using this panel's locale. "clip" becomes
            // "clip.rep", while "clip.REP" is kept unchanged.
            if (!absolutePath.toLowerCase(this.getLocale()).endsWith(".rep")) {
                absopath.append(".rep");
                absolutePath = absopath.toString();
            }
            // 下载文件的保存路径
            mainPanel.setDownloadPath(absolutePath);
        }
        // The wait dialog is created before the thread starts and handed to ConnectServer with the
        // row, mode and main panel.
        final JDialog conDialog = UiTools.showWaitDialog(mainPanel.getCenterPanel(),
            RepResource.REP_CONNSERVER, RepResource.REP_CONNSERVER_MESSAGE, new Dimension(
                200, 60));
        new ConnectServer(state, conDialog, playMode, mainPanel).start();
        // The dialog is shown only when the main panel's type differs from Base's pop-up type and
        // the dialog exists. It is made visible after the connection thread has already started.
        if (mainPanel.getType() != Base.getPOP_UP_TYPE() && conDialog != null) {
            conDialog.setVisible(true);
        }
    }

    /**
     * 清空列表事件
     */
    private Action clearAction() {

        return new ClearAction(this);
    }

    /**
     * 连续播放列表事件
     */
    private Action menuAction() {
        return new MenuAction(this);
    }

    /**
     * 连续播放事件
     */
    public boolean setMenuPlay() {
        // playRow is incremented before the end check. With 3 rows and playRow 1, the call selects
        // row 2 and returns true; the next call reaches 3, which equals the row count. Continuous
        // play is then switched off in both the menu and the kinescope state, and the call returns
        // false. From the initial -1, the first call selects row 0.
        playRow = playRow + 1;
        if(playRow==this.localTable.getRowCount())
        {
            menuPlay.setSelected(false);
            mainPanel.getKinescopeState().setMenuPlay(false);
            return false;
        }
        localTable.setRowSelectionInterval(playRow, playRow);
        // The selected row's path is handed over as the next item to play; this method does not
        // start playback itself.
        String selectPath = localTable.getValueAt(playRow, 0).toString();
        mainPanel.getKinescopeState().setNextPlayStr(selectPath);
        return true;
    }

    /**
     * 删除的事件
     */
    public Action delAction() {
        return new DelAction(this);
    }

    /**
     * 获取本地播放路径
     *
     * @return String 文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置播放路径参数
     *
     * @param path 播放路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 添加播放路径到回放列表中
     */
    public void addPath() {
        // The row and column counts are taken before the null check. A null or empty path returns
        // without touching the table.
        int rows = localModel.getRowCount();
        int columns = localModel.getColumnCount();
        if (path == null || "".equals(path)) {
            return;
        }
        // Compares the path against every cell. On a duplicate, it returns without changing the
        // selection or playRow.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (path.equals(localModel.getValueAt(i, j))) {
                    return;
                }
            }

        }
        localModel.addRow(new String[] {path});
        // The renderer is reinstalled for column 0's class on every successful add.
        localTable.setDefaultRenderer(localTable.getColumnClass(0), new LocalTableMyCellRenderer(this));
        localTable.setRowSelectionInterval(localTable.getRowCount() - 1, localTable.getRowCount() - 1);
        localTable.updateUI();
        // Points playRow at the newly added last row. With 4 existing rows, the new row is index 4
        // and playRow becomes 4, so the next setMenuPlay call moves past it.
        playRow = localTable.getRowCount()-1;
    }

    /**
     * 获取列表模型
     *
     * @return 列表模型
     */
    public DefaultTableModel getLocalModel() {
        return localModel;
    }

    /**
     * 获取连续播放菜单
     *
     * @return 连续播放菜单
     */
    public JCheckBoxMenuItem getMenuPlay() {
        return menuPlay;
    }

}
