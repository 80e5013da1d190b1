/*
 * Hosts a recording player in Swing: a split pane with the black video area on the left and the
 * recording list on the right, an optional top panel, and the tool bar at the bottom. A session
 * starts through setReplayAppThread. It first tears down the previous session in destoryOldThread,
 * then initPlayNext resets the controls and builds a new image panel. For a local file it then
 * starts the parse thread and NewPlayerThread; for a remote session it opens the network thread,
 * sends heartbeats every 2 s, waits for the handshake, and then starts remote playback, a 250 ms
 * download timer, or both. One KinescopeState is shared by the popup menu, the image panel and the
 * player threads. Pause and resume go through objlock, where waiting threads are woken by
 * playAndStop. Full-screen switching moves the image panel and tool bar between this panel and a
 * lazily built FullScreen window.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.local.NewPlayerThread;
import com.huawei.kinescope.local.RandomAccessFileDataParse;
import com.huawei.kinescope.remote.KinescopeHeartTimer;
import com.huawei.kinescope.remote.KinescopeThread;
import com.huawei.kinescope.remote.RemotePlayerThread;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.util.UiTools;
import com.huawei.kinescope.util.Base;
import com.huawei.library.StringUtils;
import com.library.AESHandler;
import com.library.LibException;
import com.library.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * home panel,this is a container panel
 */
public class MainPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private byte[] previImage;

    /**
     * Created only for the pop-up type, so it stays null otherwise and destroy checks it before
     * use.
     */
    private NorthPanel northPanel;

    /**
     * Uses a null layout, so the image panel is placed by explicit coordinates, as in wintoFull
     * and returntoWindow.
     */
    private JPanel centerPanel;

    /**
     * The bottom tool bar. wintoFull moves it into the full-screen tool bar dialog and
     * returntoWindow brings it back here.
     */
    private ToolPanel southPanel;

    /**
     * Built in init from the video area's preferred height and released in destroy.
     */
    private RightPanel rightPanel;

    public JPanel getCenterPanel() {
        return centerPanel;
    }

    public ToolPanel getSouthPanel() {
        return southPanel;
    }

    // run type of application
    private int type = Base.getPOP_UP_TYPE();

    /**
     * Null when an applet constructor is used; type decides whether this field or appletPlayer is
     * shown, hidden or measured.
     */
    private KinFramePlay framePlayer;

    /**
     * Read only when type equals Base.getINSERT_TYPE(), for sizing and for visibility during
     * full-screen switches.
     */
    private JApplet appletPlayer;

    // application thread
    private transient NewPlayerThread newPlayer;

    // file parse thread
    private transient RandomAccessFileDataParse rafdp;

    // remote player thread
    private transient RemotePlayerThread remotePlayer;

    // net communication thread
    private transient KinescopeThread kinescopeThread;

    /**
     * Heartbeat task bound to the current network thread, scheduled on heartTimer every 2000 ms by
     * initPlayNext.
     */
    private transient KinescopeHeartTimer kinescopeHeartTimer;

    /**
     * One instance per panel, created in every constructor before the popup menu that receives it.
     */
    private transient KinescopeState kinescopeState;

    /**
     * The right-hand list panel, placed inside rightMainPanel. It holds the local and remote
     * tables and records paths through setPath and addPath.
     */
    private RightMenuPanel kinControlDialog;

    private KinPopupMenu kinPopupMenu;

    /**
     * Rebuilt by each newPlayInit and nulled by destroyAppThread, so most methods here check it
     * for null first.
     */
    private KinescopeImagePanel kinescopeImagePanel;

    /**
     * Created on the first call to wintoFull and reused after that; returntoWindow and
     * destroyAppThread expect it to exist once full-screen mode has been used.
     */
    private FullScreen fullScreen;

    public int getType() {
        return type;
    }

    public JApplet getAppletPlayer() {
        return appletPlayer;
    }

    public KinescopeThread getKinescopeThread() {
        return kinescopeThread;
    }

    public KinescopeState getKinescopeState() {
        return kinescopeState;
    }

    public RightMenuPanel getKinControlDialog() {
        return kinControlDialog;
    }

    public KinPopupMenu getKinPopupMenu() {
        return kinPopupMenu;
    }

    public KinescopeImagePanel getKinescopeImagePanel() {
        return kinescopeImagePanel;
    }

    public void setKinescopeImagePanel(KinescopeImagePanel kinescopeImagePanel) {
        this.kinescopeImagePanel = kinescopeImagePanel;
    }

    /**
     * Monitor for pause and resume: every wait and notifyAll in this class happens while holding
     * it.
     */
    private final Object objlock = new Object();

    /**
     * Blocks the calling thread while the shared state is stopped; the notifyAll in playAndStop
     * wakes it to recheck. An interruption returns at once, so the caller carries on even if
     * playback is still stopped.
     */
    public void checkKinescopeState() {
        synchronized (objlock) {
            while (kinescopeState.isStop()) {
                try {
                    objlock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Same wait as checkKinescopeState, but it also sets the network thread's stop flag before
     * each wait and passes an interruption to the caller. kinescopeThread must be non-null while
     * the state is stopped.
     */
    public void stopKinescopeState() throws InterruptedException {
        synchronized (objlock) {
            while (kinescopeState.isStop()) {
                kinescopeThread.setStop(true);
                objlock.wait();
            }
        }
    }

    // number of frames
    private int totFrame = 0;

    // file url
    private String fileParentUrl = "";

    /**
     * Canonical path of the recording in play, or the remote name passed to setReplayAppThread;
     * playAndStop does nothing while it is null.
     */
    private String path = null;

    /**
     * Reference to this panel, set in every constructor, used when handing the panel to helpers
     * and threads.
     */
    private MainPanel mainPanel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isClose = false;

    // current frame of instance
    private int frameState = 0;

    // player instance click flag
    private boolean click = false;

    // heartbeat timer
    private transient Timer heartTimer;

    // remote mode flag
    private boolean isRemote = false;

    public boolean isRemote() {
        return isRemote;
    }

    // remote playing parameters
    private int remoteState = 0; // playing state, 0 local

    /**
     * Modes 1, 2 and 3 match the switch in setReplayAppThread, where 0 is used for local
     * playback.
     */
    private int playMode = 0; // no video, player mode 1 player 2 only download
                              // 3 player with download

    private int compress = 0; // video compress

    // video decrypt key
    private byte[] codekey;

    /**
     * Salt for generateCodeKey. Only the full applet constructor sets it; every other constructor
     * leaves it null.
     */
    private byte[] salt_data;

    public int getCompress() {
        return compress;
    }

    /**
     * Returns a copy, so callers cannot change the stored key. codekey must already be set, either
     * by the full applet constructor or by generateCodeKey.
     */
    public byte[] getMainPanelCodekey() {
        return codekey.clone();
    }

    // entrance of mainpanel
    public MainPanel(KinFramePlay framePlayer, int type, String ip, String port, int video_mode) {
        // Remote frame entry. Everything is built by init before remoteAction(1, video_mode) runs,
        // because that call works with the list panel. An IOException from it is logged by class
        // name only.
        this.framePlayer = framePlayer;
        this.type = type;
        mainPanel = this;
        this.ip = ip;
        this.port = port;
        isRemote = true;
        kinescopeState = new KinescopeState();
        kinControlDialog = new RightMenuPanel(this);
        kinPopupMenu = new KinPopupMenu(mainPanel, kinescopeState);
        init();
        try {
            kinControlDialog.remoteAction(1, video_mode);
        } catch (IOException e) {
            LoggerUtil.error(e.getClass().getName());
        }
    }

    /**
     * Secret string for key derivation; set only by the full applet constructor.
     */
    private String skey = null;

    /*
     * Generate codekey
     */
    public void generateCodeKey(int iter, String hmac)
    {
        try
        {
            // Derives the key from skey, the length argument 56, salt_data, the hmac name and the
            // iteration count. Because assignment happens only on success, a failure logs the
            // exception class and codekey keeps its previous value.
            codekey = AESHandler.getcodekey(skey, 56, salt_data, hmac, iter);
        }
        catch (NoSuchAlgorithmException | InvalidKeySpecException | NullPointerException e)
        {
            LoggerUtil.error(e.getClass().getName());
        }
    }

    /**
     * entrance of mainpanel,general starting
     * 
     * @param framePlayer
     * @param type
     */
    public MainPanel(KinFramePlay framePlayer, int type) {
        // Frame entry for local playback: the remote flag is cleared and no address is set.
        this.framePlayer = framePlayer;
        this.type = type;
        mainPanel = this;
        isRemote = false;
        kinescopeState = new KinescopeState();
        kinControlDialog = new RightMenuPanel(this);
        kinPopupMenu = new KinPopupMenu(mainPanel, kinescopeState);
        init();
    }

    /**
     * entrance of mainpanel,applet starting
     * 
     * @param appletPlayer
     * @param type
     */
    public MainPanel(JApplet appletPlayer, int type) {
        // Applet entry; isRemote keeps its default false and no key material is set.
        this.appletPlayer = appletPlayer;
        this.type = type;
        mainPanel = this;
        kinescopeState = new KinescopeState();
        kinControlDialog = new RightMenuPanel(this);
        kinPopupMenu = new KinPopupMenu(mainPanel, kinescopeState);
        init();
    }

    /**
     * entrance of mainpanel,applet starting
     * 
     * @param appletPlayer
     * @param type
     */
    public MainPanel(JApplet appletPlayer, int type,String ip,String port,int video_mode,byte[] key,int comstate,byte[] video_salt,String video_skey) {
        // key and video_salt are cloned, so later changes to the caller's arrays do not reach this
        // panel; a null array throws NullPointerException here. The video mode goes into Base,
        // where newPlayInit later reads it to pick the file-name label.
        this.appletPlayer = appletPlayer;
        this.type = type;
        this.ip=ip;
        this.port=port;
        compress=comstate;
        codekey=key.clone();
        salt_data=video_salt.clone();
        skey=video_skey;
        Base.setVideoMode(video_mode);
        /*
         *  video_mode == 0 local playing mode
         *  video_mode != 0 remote playing mode
         */
        if(video_mode==0)
        {
            isRemote = false;            
        }
        else
        {
            isRemote = true;
        }
        mainPanel = this;
        kinescopeState = new KinescopeState();
        kinControlDialog = new RightMenuPanel(this);
        kinPopupMenu = new KinPopupMenu(mainPanel, kinescopeState);
        init();
    }    
    
    /**
     * This constructor sets no frame or applet, so it builds only for a type that sizes its video
     * area without one.
     */
    public MainPanel(int type) {              
        this.type = type;
        mainPanel = this;
        kinescopeState = new KinescopeState();
        kinControlDialog = new RightMenuPanel(this);
        kinPopupMenu = new KinPopupMenu(mainPanel, kinescopeState);
        init();
    }

    /*
     * Initial layout
     */

    private void init() {
        // Builds the tool bar first, then the split pane, then the video area, because the right
        // panel's size depends on the video area's preferred height.
        JPanel rightMainPanel = new JPanel();
        southPanel = new ToolPanel(this);

        // 可滑动组件 divider UI init
        splitPane = new JSplitPane();
        // Custom divider UI painted gray, matching the split pane background set below.
        spUI = new SplitPanelUI();
        spUI.setSbgColor(Color.GRAY);
        spUI.setDbgColor(Color.GRAY);
        splitPane.setBackground(Color.GRAY);
        splitPane.setUI(spUI);

        splitPane.setDividerSize(6);
        splitPane.setOneTouchExpandable(true);
        // A resize weight of 1 gives all extra width to the left side, so the video area grows and
        // the list keeps its width; the divider starts 850 pixels from the left.
        splitPane.setResizeWeight(1D);
        splitPane.setDividerLocation(850);

        createCenterPanel();
        // Embedded type: the video area takes the applet's width and its height minus 65 pixels.
        // appletPlayer must be set for this type.
        if (type == Base.getINSERT_TYPE()) {  
            centerPanel.setSize(new Dimension(appletPlayer.getWidth(), appletPlayer.getHeight() - 65));
        }

        // Reads the preferred height set by createCenterPanel, so it must run after that call.
        rightPanel = new RightPanel((int) centerPanel.getPreferredSize().getHeight());
        rightMainPanel.setLayout(new BorderLayout());
        rightMainPanel.add(kinControlDialog, BorderLayout.CENTER);
        // A minimum size of zero lets the divider close the list side completely.
        rightMainPanel.setMinimumSize(new Dimension(0, 0));
        // The list opens from the divider, so it adds no width when the frame is packed to a size.
        rightMainPanel.setPreferredSize(new Dimension(0, 0));

        setLayout(new BorderLayout());
        setBackground(new Color(245, 245, 245));

        centerPanel.setBackground(Color.black);

        // The top panel exists only in the pop-up type.
        if (type == Base.getPOP_UP_TYPE()) {
            northPanel = new NorthPanel(this);
            add(northPanel, BorderLayout.NORTH);
        }

        splitPane.add(centerPanel, JSplitPane.LEFT);
        splitPane.add(rightMainPanel, JSplitPane.RIGHT);

        add(splitPane, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);

        // Hands this panel and a new RepKeyAdapter to UiTools.
        UiTools.setComponentLisenter(this, repKeyEvent());

        // Runs last, once the split pane has its UI and children, so the divider component can be
        // found.
        initDividerLisenter();
    }

    // 重新刷新Divider
    public void initDividerLisenter() {
        // Scans the split pane's children for the divider; if there were several, the last one
        // found is used. Each call adds another InitDividerComponentAdapter.
        BasicSplitPaneDivider divider = null;

        Component ct[] = splitPane.getComponents();
        for (int i = 0; i < ct.length; i++) {
            if (ct[i] instanceof BasicSplitPaneDivider) {
                divider = (BasicSplitPaneDivider) ct[i];
            }
        }

        if (divider != null) {

            divider.setBackground(Color.GRAY);
            divider.addComponentListener(new InitDividerComponentAdapter(this));
        }
    }

    // play action
    public void playAndStop() {
        // Does nothing until a session has built an image panel and set a path.
        if (kinescopeImagePanel == null || path == null) {
            return;
        } else {
            if (kinescopeState.isStop()) {
                // Remote resume: the continue packet is sent to the server before local playback
                // resumes.
                if (kinescopeState.isStop() && isRemote) {
                    kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().continuing());
                }
                viewPlayState();
                // The state has already been set to playing by viewPlayState before notifyAll, so
                // woken threads see it is no longer stopped when they recheck their loop. The
                // network thread's stop flag and the end-of-recording flag are cleared under the
                // same lock.
                synchronized (objlock) {
                    objlock.notifyAll();
                    if (isRemote) {
                        kinescopeThread.setStop(false);
                    }
                    // Clearing the end flag lets a recording that reached its end be started
                    // again.
                    kinescopeState.setRepEnd(false);
                }
            } else {
                // A remote pause happens only when the state allows stopping, and it sends the
                // suspend packet first. A local pause only sets the state, after which threads
                // that call checkKinescopeState wait.
                if (isRemote) {
                    if (kinescopeState.isStopEnable()) {
                        kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().suspend());
                        viewStopState();
                    }
                } else {
                    viewStopState();
                }

            }
        }
    }

    // view play state
    public void viewPlayState() {
        // Marks the state as playing, re-enables the six speed menu items, clears the stop
        // selection, hides the image panel's Sb component and turns the play button into a stop
        // button. The cursor over the image is reset to the default.
        kinescopeState.setStop(false);

        kinPopupMenu.getSpeedControl().setEnabled(true);
        kinPopupMenu.getSpeedUp_2_Menu().setEnabled(true);
        kinPopupMenu.getSpeedUp_4_Menu().setEnabled(true);
        kinPopupMenu.getComebackSpeedMenu().setEnabled(true);
        kinPopupMenu.getSpeedDown_2_Menu().setEnabled(true);
        kinPopupMenu.getSpeedDown_4_Menu().setEnabled(true);

        kinPopupMenu.getStopMenu().setSelected(false);

        kinescopeImagePanel.getSb().setVisible(false);

        // The tool bar can be absent here, so it is updated only when present.
        if (null != southPanel) {
            southPanel.getPlayButton().setImageIcon(new ImageIcon(MainPanel.class.getResource("/com/huawei/kinescope/image/stop.png")));
            southPanel.getPlayButton().setImageToolTipText(RepResource.REP_STOP);
        }
        kinescopeImagePanel.getImagePanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // view stop state
    public void viewStopState() {
        // Mirror of viewPlayState: marks the state stopped, disables speed changes, selects the
        // stop item, shows Sb and turns the button back to play. The cursor is left as it is.
        kinescopeState.setStop(true);

        kinPopupMenu.getSpeedControl().setEnabled(false);
        kinPopupMenu.getSpeedUp_2_Menu().setEnabled(false);
        kinPopupMenu.getSpeedUp_4_Menu().setEnabled(false);
        kinPopupMenu.getComebackSpeedMenu().setEnabled(false);
        kinPopupMenu.getSpeedDown_2_Menu().setEnabled(false);
        kinPopupMenu.getSpeedDown_4_Menu().setEnabled(false);

        kinPopupMenu.getStopMenu().setSelected(true);

        kinescopeImagePanel.getSb().setVisible(true);

        if (null != southPanel) 
        {
            southPanel.getPlayButton().setImageIcon(new ImageIcon(MainPanel.class.getResource("/com/huawei/kinescope/image/play_pressed.png")));
            southPanel.getPlayButton().setImageToolTipText(RepResource.REP_PLAY);
        }
    }

    // method of stop action
    public Action stopPlayAction() {
        // Each call returns a new action bound to this panel; the same holds for the mouse adapter
        // factories below.
        return new StopPlayAction(this);
    }

    public void initAgainPlay() {
        // Restores the defaults for a fresh run: speed flag 1, replay state 1, zoom scale 1, no
        // cycling. It then syncs the menu selections and the speed label, so southPanel must
        // exist.
        kinescopeState.setSpeedFlag(1);
        kinescopeState.setReplayState(1);
        kinescopeState.setZoomScale(1);
        kinescopeState.setCyclePlay(false);

        // 默认缩放
        kinPopupMenu.getDefaultZoomMenu().setSelected(true);
        // 取消循环播放
        kinPopupMenu.getCyclePlayMenu().setSelected(false);
        // 默认播放速度
        kinPopupMenu.getComebackSpeedMenu().setSelected(true);
        // 默认播放速度：1.0X
        southPanel.getSpeedMegLib().setText(RepResource.REP_SPEED_1);
    }

    // method of once agian action
    public MouseAdapter againPlayAction() {
        return new AgainPlayAction(this);
    }

    public MouseAdapter fullScreenPlayAction() {
        return new FullScreenPlayAction(this);
    }

    public MouseAdapter loopPlayAction() {
        return new LoopPlayAction(this);
    }

    public MouseAdapter openFileAction() {
        return new OpenFileAction(this);
    }

    public Action openKeyFileAction() {
        return new OpenKeyFileAction(this);
    }

    // 打开本地文件事件
    public void openFile() throws HeadlessException, IOException {
        // With several files chosen, every file except the last is added to the list and only the
        // last is opened. For example, choosing a.rep, b.rep and c.rep lists a and b and plays c.
        int returnVal = 0;
        JFileChooser chooser = new JFileChooser(fileParentUrl);

        chooser.setMultiSelectionEnabled(true);
        chooser.addChoosableFileFilter(new OpenFileFileFilter(this));

        // In full-screen mode the dialog is parented to the full-screen window so it appears above
        // it.
        if (kinescopeState.isFullScreen()) {
            returnVal = chooser.showOpenDialog(fullScreen);
        } else {
            returnVal = chooser.showOpenDialog(mainPanel);
        }

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File[] file = chooser.getSelectedFiles();
            for (int i = 0; i < file.length; i++) {
                // 判断文件是否已经打开
                if (!file[i].renameTo(file[i])) {
                    if (file[i].exists()) {
                        if (!Objects.equals(file[i].getCanonicalPath(), path)) {
                            JOptionPane.showMessageDialog(this, RepResource.OPEN_FILE_MESSAGE);
                            break;  
                        }
                    }
                }

                // The current path changes before the extension check. A name that does not end in
                // lowercase .rep shows an error and stops the loop.
                path = file[i].getCanonicalPath();
                if (!path.endsWith(".rep")) { 
                    JOptionPane.showMessageDialog(mainPanel, RepResource.REP_FILEDESCRIPTIONERROR_MESSAGE);
                    break;
                }
                if (i != file.length - 1) {
                    kinControlDialog.setPath(path);
                    kinControlDialog.addPath();
                } else {
                    // 打开文件
                    setReplayAppThread(path, 0, 0, false);
                    // 不循环播放
                    kinescopeState.setCyclePlay(false);
                    // Turns cycling off in the menu and on the loop button, matching the state
                    // change above.
                    kinPopupMenu.getCyclePlayMenu().setSelected(false);
                    mainPanel.southPanel.getLoopButton()
                            .setImageIcon(new ImageIcon(MainPanel.class.getResource("/com/huawei/kinescope/image/loop.png")));
                    kinPopupMenu.getStopMenu().setSelected(false);

                    // Remembers the folder of the selected file so the next chooser opens there.
                    fileParentUrl = chooser.getSelectedFile().getParent();
                }
            }
        }
    }

    /**
     * Returns whether a session started. remoteState 0 means local. The three fields are stored
     * before the old session is torn down, because initPlayNext and the network thread read
     * playMode and remoteState.
     */
    public boolean setReplayAppThread(String path, int remoteState, int playMode, boolean rePlay) {
        // 参数设置
        this.path = path;
        this.playMode = playMode;
        this.remoteState = remoteState;

        destoryOldThread();

        // isRemote must be cleared before initPlayNext, which chooses between file parsing and
        // network setup by this flag; remote table selections are cleared so only local rows
        // appear selected.
        if (remoteState == 0) {
            isRemote = false;
            if (kinControlDialog.getRemoteTable() != null) {
                if (kinControlDialog.getRemoteTable().getRowCount() > 0) {
                    kinControlDialog.getRemoteTable().clearSelection();
                    kinPopupMenu.clearMenuSelect();
                }
            }

            initPlayNext(path, rePlay);
            // The player thread starts only when a parse thread exists.
            if (rafdp != null) {
                newPlayer = new NewPlayerThread(mainPanel, kinescopeState, rafdp);
                newPlayer.startThread();
            }

            return true;
        }

        isRemote = true;

        if (kinControlDialog.getLocalTable() != null) {
            if (kinControlDialog.getLocalTable().getRowCount() > 0) {
                kinControlDialog.getLocalTable().clearSelection();
            }
        }

        boolean isResult = false;

        // Example: playMode 3 runs playAndDownload. Any other value, including 0 with a non-zero
        // remoteState, returns false after the old session has already been torn down.
        switch (playMode) {
        case 1:
            isResult = onlyPlay();
            break;
        case 2:
            isResult = onlyDownload();
            break;
        case 3:
            isResult = playAndDownload();
            break;
        default:
            isResult = false;
            break;
        }

        return isResult;
    }

    /**
     * Tears down in stages: the local player, then the download timer, then remote playback with
     * its connection, then a connection left by a download-only session. Each stage nulls its
     * fields, so calling it again skips stages that are already clear.
     */
    public void destoryOldThread() {

        if (null != newPlayer) {
            // 停止回放
            kinescopeState.setBreak(true);

            // 销毁分析页面的线程
            rafdp.destoryThread();
            // The parse thread and player thread are stopped before destroyAppThread removes the
            // image panel they draw into.
            newPlayer.destoryThread();

            destroyAppThread();

            newPlayer = null;
            rafdp = null;
        }

        // Without a network thread there is no download or remote session, so the rest is skipped.
        if (kinescopeThread == null) {
            return;
        }

        // A download, alone or beside playback, stops before the block below nulls the network
        // thread.
        if (downLoadTimer != null) {
            // 清理下载产生的资源
            downLoadTimer.cancel();
            downLoadTimer = null;
            downLoadPanel.destory();
        }

        // Remote playback: the disconnect packet is sent while the connection is still open, the
        // heartbeat stops, and then the player and network threads are destroyed.
        if (null != remotePlayer) {

            // 停止回放
            kinescopeState.setBreak(true);

            // 断开连接
            kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().disConnect());

            heartTimer.cancel();

            // 销毁在线连接线程
            remotePlayer.destoryThread();
            kinescopeThread.destory();

            destroyAppThread();

            // 清空socket相关的参数
            heartTimer = null;
            remotePlayer = null;
            kinescopeThread = null;

        }

        // Reached when a download-only session left the network thread running without a remote
        // player; it is disconnected and cleared the same way, but there is no image panel to
        // clean up.
        if (null != kinescopeThread) {

            // 断开连接
            kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().disConnect());

            heartTimer.cancel();

            // 销毁下载连接线程
            kinescopeThread.destory();

            heartTimer = null;
            kinescopeThread = null;
        }
    }

    // 播放线程
    public boolean onlyPlay() {
        // In remote mode initPlayNext returns false only when the network thread cannot be
        // created, for example from an unparsable port.
        if (initPlayNext(path, false)) {
            remotePlayer = new RemotePlayerThread(mainPanel, kinescopeState, kinescopeThread);
            remotePlayer.startThread();

            return true;
        }

        return false;
    }

    // 只下载
    public boolean onlyDownload() {
        // Download without playback. The progress panel receives this panel, and the task runs at
        // once and then every 250 ms until destoryOldThread cancels the timer.
        if (initPlayNext(path, false)) {
            downLoadPanel = new DownLoadPanel(this);
            downLoadTimer = new Timer("downLoadTimer");
            downLoadTask = new OnlyDownloadTimerTask(this);
            // 定时器
            downLoadTimer.schedule(downLoadTask, 0, 250L);

            return true;
        }

        return false;
    }

    // 播放并下载
    public boolean playAndDownload() {
        // Same 250 ms download timer as onlyDownload, but with a no-argument progress panel, plus
        // a remote player thread started on the same connection.
        if (initPlayNext(path, false)) {
            downLoadPanel = new DownLoadPanel();
            downLoadTimer = new Timer("downLoadTimer");
            downLoadTask = new PlayAndDownloadTimerTask(this);
            // 定时器
            downLoadTimer.schedule(downLoadTask, 0, 250L);
            // 回放线程
            remotePlayer = new RemotePlayerThread(mainPanel, kinescopeState, kinescopeThread);
            remotePlayer.startThread();

            return true;
        }

        return false;
    }

    /**
     * Resets the stop flag to playing, detaches the image panel from the video area and, in
     * full-screen mode, from the full-screen window, then drops the references to the parse
     * thread, the image panel and the previous image.
     */
    public void destroyAppThread() {// 清理回放资源

        kinescopeState.setStop(false);

        if (null != kinescopeImagePanel) {
            // 清理图像事件
            kinescopeImagePanel.removeMouseListener(repMouseEvent());
            kinescopeImagePanel.removeAll();
            centerPanel.remove(kinescopeImagePanel);

            // 清理图像组件
            if (kinescopeState.isFullScreen()) {
                fullScreen.remove(kinescopeImagePanel);
                fullScreen.getContentPane().repaint();
                // Leaves the full-screen window gray while no image panel is shown.
                fullScreen.getContentPane().setBackground(new Color(100, 100, 100));
            }
            centerPanel.repaint();
            centerPanel.setBackground(Color.black);
        }

        rafdp = null;
        kinescopeImagePanel = null;
        previImage = null;
    }

    // 视频图像鼠标事件
    public MouseAdapter repMouseEvent() {

        return new RepMouseEventMouseAdapter(this);
    }

    // 返回播放播放器
    public void returntoWindow() {
        // 将图像panel放置在主的panel中
        if (null != kinescopeImagePanel) {
            // Reverse of wintoFull: the image panel and tool bar move back, the main window is
            // shown, and the full-screen window and its tool bar dialog are hidden. fullScreen
            // must already exist, so call this only after wintoFull.
            fullScreen.remove(kinescopeImagePanel);
        }
        mainPanel.remove(southPanel);
        if (null != kinescopeImagePanel) {
            centerPanel.add(kinescopeImagePanel, BorderLayout.CENTER);
        }
        mainPanel.add(southPanel, BorderLayout.SOUTH);
        if (type == Base.getINSERT_TYPE()) {
            appletPlayer.setVisible(true);
        } else {
            framePlayer.setVisible(true);
        }

        // A 5-pixel right border in window mode, where full-screen mode uses none.
        southPanel.setBorder(new EmptyBorder(0, 0, 0, 5));

        southPanel.setVisible(true);

        fullScreen.setVisible(false);
        fullScreen.toolBarDialog.setVisible(false);

        // 取消全屏标识
        kinescopeState.setFullScreen(false);
        // 放开缩放选项
        kinPopupMenu.getZoomMenu().setEnabled(true);
        // 取消选中全屏播放
        kinPopupMenu.getFullRepMenu().setSelected(false);

        if (null != kinescopeImagePanel) {
            // In window mode the image sits at the top-left corner of the null-layout video area.
            kinescopeImagePanel.setLocation(0, 0);
        }

        // Redraws the stored frame, because a paused image would otherwise not be shown in its new
        // container.
        repaintImage();
    }

    // 全屏播放器
    public void wintoFull() {

        // 主frame隐藏
        if (type == Base.getINSERT_TYPE()) {
            // The main window is hidden first, then the image panel and tool bar move to the
            // full-screen window.
            appletPlayer.setVisible(false);
        } else {
            framePlayer.setVisible(false);
        }

        // 将图像panel放置在全屏panel中
        if (null != kinescopeImagePanel) {
            centerPanel.remove(kinescopeImagePanel);
        }
        mainPanel.remove(southPanel);
        // Created on first use and reused on later switches.
        if (null == fullScreen) {
            fullScreen = new FullScreen(mainPanel);
        } else {
            fullScreen.setVisible(true);
        }
        if (null != kinescopeImagePanel) {
            fullScreen.add(kinescopeImagePanel);
        }
        // The tool bar is removed from this panel above and added to the full-screen tool bar
        // dialog here.
        fullScreen.toolBarDialog.add(southPanel);

        fullScreen.getContentPane().setBackground(new Color(51, 51, 51));
        fullScreen.getContentPane().setBackground(new Color(100, 100, 100));

        southPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        // 禁用缩放选项
        kinPopupMenu.getZoomMenu().setEnabled(false);
        // 选中全屏播放
        kinPopupMenu.getFullRepMenu().setSelected(true);
        kinescopeState.setFullScreen(true);

        if (null != kinescopeImagePanel) {
            // Centers the image. Example: a 1920x1080 window with an 800x600 image places it at
            // (560, 240).
            kinescopeImagePanel.setLocation((fullScreen.getWidth() - kinescopeImagePanel.getWidth()) / 2,
                    (fullScreen.getHeight() - kinescopeImagePanel.getHeight()) / 2);
        }

        repaintImage();
    }

    // 初始化下一次播放
    public boolean initPlayNext(String rePath, boolean isReplay) {

        // Controls and a new image panel are set up first, then the shared state is reinitialised
        // for the new recording.
        newPlayInit(playMode);

        kinescopeState.init();

        if (!isRemote) {
            // Local: the parse thread starts, and the total frame count is read right after it
            // starts.
            rafdp = new RandomAccessFileDataParse(rePath, kinescopeState);
            rafdp.startThread();

            totFrame = rafdp.getFrameTotle();

            // On a replay the path is already in the list, so it is added only for a new open.
            if (!isReplay) {
                kinControlDialog.setPath(rePath);
                kinControlDialog.addPath();
            }

        } else {
            try {
                // The port string is parsed here. A LibException returns false before any network
                // thread or timer starts, although the image panel is already built.
                kinescopeThread = new KinescopeThread(ip, StringUtils.parseInt(port));
            } catch (LibException e) {
                return false;
            }

            // The panel, mode, state and download path are given to the network thread before it
            // starts, so it has them from its first packet.
            kinescopeThread.setMainPanel(mainPanel); 
            kinescopeThread.getKinescopeCommu().setMainPanel(mainPanel);
            kinescopeThread.setPlayMode(playMode);
            kinescopeThread.setPlayState(remoteState);
            kinescopeThread.setPathName(downloadPath);
            kinescopeThread.startThread();

            // 启动定时器，每两秒发送心跳包一次
            kinescopeHeartTimer = new KinescopeHeartTimer(kinescopeThread);

            heartTimer = new Timer("heartTimer");

            // 启动周期
            heartTimer.schedule(kinescopeHeartTimer, 0, 2000L);

            // Asks for the suite, waits one second, then polls the suite state up to five more
            // times at one-second intervals. The connect packet is sent even if state 1 never
            // arrives, so the caller can block for about six seconds. An interrupted sleep is
            // logged and that poll repeats.
            kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().getSuite());

            try {
                // 等待服务器处理
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LoggerUtil.error(e.getClass().getName());
            }

            int i = 0;
            while (i < 5) {
                if (kinescopeThread.getSuiteState() == 1) {
                    break;
                }
                try {
                    Thread.sleep(1000L);
                    i++;
                } catch (InterruptedException e) {
                    LoggerUtil.error(e.getClass().getName());
                }
            }

            // The connect packet receives this panel's key array itself, not a copy.
            kinescopeThread.getKinescopeCommu().sendData(kinescopeThread.getPackData().connect(mainPanel.codekey));

            // The frame count reported after the handshake is stored here and on the shared state.
            totFrame = kinescopeThread.getFrameTotle();
            kinescopeState.setFrameTotle(totFrame);
        }

        return true;
    }

    /**
     * Resets the tool bar for a new session: speed label 1.0X, slider from 0 to the current
     * totFrame value, frame counter at 0, and empty frame and date labels.
     */
    public void newPlayInit(int playMode) {

        // some init
        southPanel.getSpeedMegLib().setText(RepResource.REP_SPEED_1);
        southPanel.getMenuSlider().setMinimum(0);
        southPanel.getMenuSlider().setMaximum(totFrame);
        southPanel.getMenuSlider().setValue(0);
        southPanel.getPlayButton().setImageIcon(new ImageIcon(MainPanel.class.getResource("/com/huawei/kinescope/image/stop.png")));
        southPanel.getPlayButton().setImageToolTipText(RepResource.REP_STOP);
        southPanel.getGotoTxt().setText("0");
        southPanel.getFrameLib().setText("");
        southPanel.getDateLib().setText("");
        
        // Video modes 1 to 3 each set their own text on the file-name label; any other mode leaves
        // the label unchanged.
        if(Base.getVideoMode() == 1) 
        {
            southPanel.getFileName().setText(" "+Base.getVideoPowerOff());
        }
        else if(Base.getVideoMode() == 2)
        {
            southPanel.getFileName().setText(" "+Base.getVideoCateError());
        }
        else if(Base.getVideoMode() == 3)
        {
            southPanel.getFileName().setText(" "+Base.getVideoOsReset());
        }

        // Modes 0 and 1 play, so speed, cycle, replay and goto controls are enabled. Modes 2 and 3
        // download, so those are disabled while stop, zoom, full screen and capture stay
        // available; in those modes the tool bar's cut button is left as it was.
        if (playMode == 0 || playMode == 1) {
            kinPopupMenu.getSpeedControl().setEnabled(true);
            kinPopupMenu.getSpeedDown_2_Menu().setEnabled(true);
            kinPopupMenu.getSpeedDown_4_Menu().setEnabled(true);
            kinPopupMenu.getSpeedUp_2_Menu().setEnabled(true);
            kinPopupMenu.getSpeedUp_4_Menu().setEnabled(true);
            kinPopupMenu.getComebackSpeedMenu().setEnabled(true);
            kinPopupMenu.getComebackSpeedMenu().setSelected(true);
            kinPopupMenu.getFullRepMenu().setEnabled(true);
            kinPopupMenu.getFullZoomMenu().setEnabled(true);
            kinPopupMenu.getZoomMenu().setEnabled(true);
            kinPopupMenu.getCyclePlayMenu().setEnabled(true);
            kinPopupMenu.getAgainPlayMenu().setEnabled(true);
            kinPopupMenu.getStopMenu().setEnabled(true);
            kinPopupMenu.getCutScreen().setEnabled(true);

            southPanel.getPlayButton().setEnabled(true);
            southPanel.getSpeedButton().setEnabled(true);
            southPanel.getSlowButton().setEnabled(true);
            southPanel.getCutButton().setEnabled(true);
            southPanel.getAgainPlayButton().setEnabled(true);
            southPanel.getGotoButton().setEnabled(true);
            southPanel.getGotoTxt().setEnabled(true);
        } else if (playMode == 2 || playMode == 3) {
            kinPopupMenu.getSpeedControl().setEnabled(false);
            kinPopupMenu.getSpeedDown_2_Menu().setEnabled(false);
            kinPopupMenu.getSpeedDown_4_Menu().setEnabled(false);
            kinPopupMenu.getSpeedUp_2_Menu().setEnabled(false);
            kinPopupMenu.getSpeedUp_4_Menu().setEnabled(false);
            kinPopupMenu.getComebackSpeedMenu().setEnabled(false);
            kinPopupMenu.getComebackSpeedMenu().setSelected(true);
            kinPopupMenu.getFullRepMenu().setEnabled(true);
            kinPopupMenu.getFullZoomMenu().setEnabled(true);
            kinPopupMenu.getZoomMenu().setEnabled(true);
            kinPopupMenu.getCyclePlayMenu().setEnabled(false);
            kinPopupMenu.getAgainPlayMenu().setEnabled(false);
            kinPopupMenu.getStopMenu().setEnabled(true);
            kinPopupMenu.getCutScreen().setEnabled(true);

            southPanel.getPlayButton().setEnabled(true);
            southPanel.getSpeedButton().setEnabled(false);
            southPanel.getSlowButton().setEnabled(false);
            southPanel.getAgainPlayButton().setEnabled(false);
            southPanel.getGotoButton().setEnabled(false);
            southPanel.getGotoTxt().setEnabled(false);
        }
        kinescopeState.setSpeedFlag(1);
        kinescopeState.setSliderFrame(false); 

        // Cleared for the new session; initPlayNext then sets it from the parse thread or the
        // network thread.
        totFrame = 0;

        // A new image panel with its own mouse adapter for every session, placed in the
        // full-screen content pane when full-screen mode is active.
        kinescopeImagePanel = new KinescopeImagePanel(mainPanel,kinescopeState);  
        kinescopeImagePanel.addMouseListener(repMouseEvent());

        if (kinescopeState.isFullScreen()) {
            fullScreen.getContentPane().add(kinescopeImagePanel);
        } else {
            centerPanel.add(kinescopeImagePanel);
        }
    }

    public int getTotFrame() {
        return totFrame;
    }

    public void setTotFrame(int totFrame) {
        this.totFrame = totFrame;
    }

    // 可以播放图像的panel窗口
    private JPanel createCenterPanel() {
        // Null layout for free positioning. The pop-up type takes the frame size minus 20 pixels
        // in width and 90 in height, for example 1024x768 gives 1004x678, so framePlayer must be
        // set; any other type uses 600x300.
        centerPanel = new JPanel();
        centerPanel.setLayout(null);

        if (type == Base.getPOP_UP_TYPE()) {
            centerPanel.setPreferredSize(new Dimension(framePlayer.getWidth() - 20, framePlayer.getHeight() - 90));
        } else {
            centerPanel.setPreferredSize(new Dimension(600, 300));
        }

        // init later sets this background to black.
        centerPanel.setBackground(new Color(100, 100, 100));

        return centerPanel;
    }

    // 可滑动组件
    // 列表panel把主panel分为左右
    private JSplitPane splitPane;

    private long fileTotSize = 0;

    public long getFileTotSize() {
        return fileTotSize;
    }

    private long nowFileSize = 0;

    public long getNowFileSize() {
        return nowFileSize;
    }

    // 下载文件存放路径
    private String downloadPath = "";

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Must be set before a remote session starts, because initPlayNext passes it to the network
     * thread.
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    // 服务器地址和端口
    private String ip = "";
    /**
     * Kept as text and parsed into a number only when the network thread is created.
     */
    private String port = "";

    /**
     * Non-null only while a download runs; destoryOldThread uses it to decide whether download
     * cleanup is needed.
     */
    private transient Timer downLoadTimer = null;
    private transient TimerTask downLoadTask = null;

    private DownLoadPanel downLoadPanel = null;

    // 在线模式登陆事件
    public Action loginAction() {
        return new LoginAction(this);
    }

    /**
     * Releases sub-panels and, if present, the local threads. The break flag is set only in local
     * mode. The network thread and timers are cleared by destoryOldThread instead.
     */
    public void destroy() {
        // 清理回放资源

        if (null != newPlayer) {
            if (!isRemote) {
                kinescopeState.setBreak(true);
            }
            // 销毁线程
            rafdp.destoryThread();
            newPlayer.destoryThread();
        }

        if(northPanel != null) {
        	northPanel.destroyNorthPanel();
        }

        // init always builds the tool bar and right panel, so they are not null-checked here.
        southPanel.destroySouthPanel();
        rightPanel.destroyRightPanel();
        if(fullScreen != null){
        	fullScreen.destroyFullScreen();
        }
        kinPopupMenu.destroyKinPopupMenu();
    }

    // 键盘事件
    public KeyAdapter repKeyEvent() {
        return new RepKeyAdapter(this);
    }

    // 在切换主panel的重新绘制图像
    public void repaintImage() {
        // Works only on a stopped session with an image. The stored frame is pushed back into the
        // image panel using the old or the new decoding path, chosen by the Base flag.
        if (kinescopeImagePanel == null) {
            return;
        } else if (kinescopeImagePanel.getImage() == null) {
            return;
        } else {
            if (kinescopeState.isStop()) {
                if (!Base.isNewCompAlgorithm()) {
                    kinescopeImagePanel.setImage(kinescopeImagePanel.getPixels(), kinescopeImagePanel.getImageWidth(),
                            kinescopeImagePanel.getImageHeight(), kinescopeState.getReplayState());
                }else{
                    kinescopeImagePanel.setNewImages(kinescopeImagePanel.getImages(), kinescopeImagePanel.getImageWidth(),
                            kinescopeImagePanel.getImageHeight());    
                }
                kinescopeImagePanel.updateUI();
            }
        }
    }

    /**
     * Folder the capture dialog opens in; updated after each approved save.
     */
    private String imageParentUrl = "";

    /**
     * 截屏保存为图片
     */
    public void cutScreen() {
        // Saves the current frame as a JPEG at the path chosen in a save dialog, asking before
        // overwriting an existing file.
        int returnVal = 0;
        JFileChooser chooser = new JFileChooser(imageParentUrl);

        chooser.addChoosableFileFilter(new CutScreenFileFilter(this));

        returnVal = chooser.showSaveDialog(mainPanel);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The picture's path is kept apart from the path of the file that plays.
            String path = chooser.getSelectedFile().getPath();
            try {
                // Falls back to the plain path when the canonical path cannot be resolved.
                path = chooser.getSelectedFile().getCanonicalPath();
            } catch (IOException e) {
                LoggerUtil.error(e.getClass().getName());
            }
            BufferedImage bi;
            // The new algorithm copies the decoded image into an RGB buffer. The old path draws
            // the temporary image into an indexed buffer that uses the panel's color model, which
            // must be an IndexColorModel.
            if (Base.isNewCompAlgorithm()) {  
                Image image = mainPanel.kinescopeImagePanel.getImage();
                bi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = bi.createGraphics();
                graphics.drawImage(image, 0, 0, image.getWidth(null), image.getHeight(null), null);
            } else {
                bi = new BufferedImage(mainPanel.kinescopeImagePanel.getImageWidth(), mainPanel.kinescopeImagePanel.getImageHeight(),
                        BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel) mainPanel.kinescopeImagePanel.getCm());
                Graphics2D g = bi.createGraphics();

                g.drawImage(mainPanel.kinescopeImagePanel.getTempImage(), 0, 0,
                        mainPanel.kinescopeImagePanel.getImageWidth(), mainPanel.kinescopeImagePanel.getImageHeight(), null);
            }
            // Case-insensitive suffix check using the panel's locale: "shot" becomes "shot.jpg",
            // while "A.JPG" is kept as it is.
            if (!path.toLowerCase(getLocale()).endsWith(".jpg")) {
                path = path + ".jpg";
            }
            try {
                File file = new File(path);
                if (file.exists()) {
                    int file_check = JOptionPane.showConfirmDialog(centerPanel, RepResource.FILEEXIST, RepResource.REP_TITLE1,
                            JOptionPane.YES_NO_OPTION);
                    // Any answer other than YES, including closing the dialog, cancels the
                    // save.
                    if (file_check != JOptionPane.YES_OPTION) {
                        return;
                    }
                    // A failed delete is only logged, and the write below is still attempted.
                    if(!file.delete()){
                        LoggerUtil.error("delete file failed");    
                    }
                }
                // An IOException from the write is logged by class name only, and the folder is
                // still remembered.
                ImageIO.write(bi, "jpg", file);
            } catch (IOException e1) {
                LoggerUtil.error(e1.getClass().getName());
            }
            imageParentUrl = chooser.getSelectedFile().getParent();
        }
    }

    // 截屏快捷键事件
    public Action cutScreenKeyAction() {
        return new CutScreenKeyAction(this);
    }

    public MouseAdapter cutScreenAction() {
        return new CutScreenMouseAdapter(this);
    }

    private transient SplitPanelUI spUI = null;

    // getter API

    public KinFramePlay getFramePlayer() {
        return framePlayer;
    }

    public int getFrameState() {
        return frameState;
    }

    public void setFrameState(int frameState) {
        this.frameState = frameState;
    }

    public NorthPanel getNorthPanel() {
        return northPanel;
    }

    /**
     * Returns this panel itself.
     */
    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public RightPanel getRightPanel() {
        return rightPanel;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public Timer getDownLoadTimer() {
        return downLoadTimer;
    }

    public void setDownLoadTimer(Timer downLoadTimer) {
        this.downLoadTimer = downLoadTimer;
    }

    public DownLoadPanel getDownLoadPanel() {
        return downLoadPanel;
    }

    public FullScreen getFullScreen() {
        return fullScreen;
    }

    public NewPlayerThread getNewPlayer() {
        return newPlayer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    // 当前窗口大小
    private int appletWidth = -1;
    /**
     * Both sizes start at -1 and are only stored and returned here.
     */
    private int appletHeight = -1;

    public int getAppletWidth() {
        return appletWidth;
    }

    public void setAppletWidth(int appletWidth) {
        this.appletWidth = appletWidth;
    }

    public int getAppletHeight() {
        return appletHeight;
    }

    public void setAppletHeight(int appletHeight) {
        this.appletHeight = appletHeight;
    }
}
