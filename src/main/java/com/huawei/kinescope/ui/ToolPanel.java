/*
 * Builds the player's bottom control strip: a slider row with current and total frame labels,
 * above a button row. The button row splits into a left group (speed, play, speed label) and a
 * right group (loop, open, cut, full screen). The constructor runs four steps in order, each using
 * components made by the step before. Listener objects come from small factory methods that hand
 * this panel to action classes; those classes read its getters and call back setSeepSelect. Remote
 * sessions show the file name and leave out loop and open. The speed itself lives as a divisor
 * flag in the main panel's state.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.ui.util.ISliderUI;
import com.huawei.kinescope.ui.util.ImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/***********************************************************************
 * set small panel which contains stop/play button, slider, menu button
 * 
 **********************************************************************/

public class ToolPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Owner panel; the source of playback state, the popup menu, the remote flag and the shared
     * actions.
     */
    private MainPanel mainPanel;

    //the slider panel contains slider,current and total frame num
    private JPanel sliderPanel;

    /**
     * Holds the button row and is placed at the bottom of this panel.
     */
    private ImagePanel menuPanel;

    private ImageButton againPlayButton, speedButton, slowButton, playButton,
            menuButton, openButton, cutButton, gotoButton, loopButton,
            fullScreenButton;

    /**
     * Playback slider; createJSlider gives it the range 0 to 100 and a custom thumb image.
     */
    private JSlider menuSlider;

    /**
     * speedMegLib shows the current speed text, which setSeepSelect rewrites on each speed step.
     */
    private JLabel frameLib, dateLib, speedMegLib;

    /**
     * Numeric field; pressing Enter in it clicks gotoButton through ToolPanelKeyAdapter.
     */
    private JTextField gotoTxt;

    private JLabel fileName;

    /**
     * Sits left of the slider and starts at "0".
     */
    private JLabel currentFrameLib;

    /**
     * Sits right of the slider and starts at "0".
     */
    private JLabel totalFrameLib;

    /**
     * 10-pixel blank spacer at the start of the left button group.
     */
    private JLabel emptyLib;

    /**
     * 50-pixel blank spacer after the speed label.
     */
    private JLabel emptyFileNameLib;

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public JPanel getSliderPanel() {
        return sliderPanel;
    }

    public ImageButton getAgainPlayButton() {
        return againPlayButton;
    }

    public ImageButton getSpeedButton() {
        return speedButton;
    }

    public ImageButton getSlowButton() {
        return slowButton;
    }

    public ImageButton getPlayButton() {
        return playButton;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    public ImageButton getOpenButton() {
        return openButton;
    }

    public ImageButton getCutButton() {
        return cutButton;
    }

    public ImageButton getGotoButton() {
        return gotoButton;
    }

    public ImageButton getLoopButton() {
        return loopButton;
    }

    public ImageButton getFullScreenButton() {
        return fullScreenButton;
    }

    public JSlider getMenuSlider() {
        return menuSlider;
    }

    public JLabel getFrameLib() {
        return frameLib;
    }

    public JLabel getDateLib() {
        return dateLib;
    }

    public JLabel getSpeedMegLib() {
        return speedMegLib;
    }

    public JTextField getGotoTxt() {
        return gotoTxt;
    }

    public JLabel getFileName() {
        return fileName;
    }

    public JLabel getCurrentFrameLib() {
        return currentFrameLib;
    }

    public JLabel getTotalFrameLib() {
        return totalFrameLib;
    }

    /**
     * Exposed only through its accessors; nothing else in this class reads or writes it.
     */
    private boolean isDragged = false;

    public boolean isDragged() {
        return isDragged;
    }

    public void setDragged(boolean isDragged) {
        this.isDragged = isDragged;
    }

    JPanel menuPanelLeft;

    JPanel menuPanelRight;

    /**
     * The order matters: initPanel adds components built by init, setPanelStyle styles them, and
     * initListener wires them, so reordering leads to null references.
     */
    public ToolPanel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        init();
        initPanel();
        setPanelStyle();
        initListener();
    }

    /**
     * Creates every button with its image path and a resource string, creates the labels, and sets
     * this panel's background.
     */
    private void init() {
        //button
        playButton = new ImageButton("/com/huawei/kinescope/image/play.png",
                RepResource.REP_STOP);
        speedButton = new ImageButton(
                "/com/huawei/kinescope/image/speedUp.png",
                RepResource.REP_SPEED_UP);
        slowButton = new ImageButton(
                "/com/huawei/kinescope/image/speedDown.png",
                RepResource.REP_SPEED_DOWN);
        
        againPlayButton = new ImageButton(
                "/com/huawei/kinescope/image/newPlay.png", RepResource.REP_STOP_PLAY);
        menuButton = new ImageButton("/com/huawei/kinescope/image/start.png",
                RepResource.REP_MENU);
        
        loopButton = new ImageButton("/com/huawei/kinescope/image/loop.png",
                RepResource.REP_LOOP);
        openButton = new ImageButton("/com/huawei/kinescope/image/open.png",
                RepResource.REP_OPEN);
        cutButton = new ImageButton("/com/huawei/kinescope/image/cut.png",
                RepResource.REP_CUTSCREEN);
        gotoButton = new ImageButton("/com/huawei/kinescope/image/find.png",
                RepResource.REP_GOTO);
        
        fullScreenButton = new ImageButton("/com/huawei/kinescope/image/fullscreen.png",
                RepResource.REP_FULL_SCREEN);
        //label
        speedMegLib = createJLabel(RepResource.REP_SPEED_1);
        dateLib = createJLabel("");
        frameLib = createJLabel(RepResource.REP_FRAME);

        // The goto field starts with "0".
        gotoTxt = new JTextNumFiled("0");
        currentFrameLib = createJLabel("");
        totalFrameLib = createJLabel("");
        emptyLib = createJLabel("");
        emptyFileNameLib = createJLabel("");
        setBackground(new Color(245,245,245));
        fileName = createJLabel("");
    }

    /**
     * Lays out the two flow-layout groups inside menuPanel (left group WEST, right group EAST),
     * then builds the slider row and places it CENTER with the buttons SOUTH.
     */
    private void initPanel() {
        menuPanelLeft = new JPanel();
        menuPanelRight = new JPanel();

        menuPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
        menuPanelRight.setLayout(new FlowLayout(FlowLayout.LEFT));

        menuPanel = new ImagePanel();
        
        menuPanel.setLayout(new BorderLayout());

        emptyLib.setBackground(Color.BLACK);
        emptyLib.setPreferredSize(new Dimension(10, 20));
        emptyLib.setHorizontalAlignment(JLabel.CENTER);
        emptyLib.setText("");

        emptyFileNameLib.setBackground(Color.BLACK);
        emptyFileNameLib.setPreferredSize(new Dimension(50, 20));
        emptyFileNameLib.setHorizontalAlignment(JLabel.CENTER);
        emptyFileNameLib.setText("");

        menuPanelLeft.add(emptyLib);
        menuPanelLeft.add(slowButton);
        menuPanelLeft.add(playButton);
        menuPanelLeft.add(speedButton);
        menuPanelLeft.add(speedMegLib);
        menuPanelLeft.add(emptyFileNameLib);
        // The remote flag is read once here, so the layout matches the mode current at
        // construction.
        if (mainPanel.isRemote()) {
            menuPanelLeft.add(fileName);
        }

        if (!mainPanel.isRemote())
            menuPanelRight.add(loopButton);

        if (!mainPanel.isRemote())
            menuPanelRight.add(openButton);

        menuPanelRight.add(cutButton);
        menuPanelRight.add(fullScreenButton);

        menuPanel.add(menuPanelLeft, BorderLayout.WEST);
        menuPanel.add(menuPanelRight, BorderLayout.EAST);

        // Must run before sliderPanel is added below, because it is this call that creates
        // sliderPanel.
        createSliderPanel();
        this.setLayout(new BorderLayout());
        this.add(sliderPanel, BorderLayout.CENTER);
        this.add(menuPanel, BorderLayout.SOUTH);
        
    }

    /**
     * Sets fixed sizes and a flat, image-only look for each button, sizes the goto field to 4
     * columns, and greys out the playback controls.
     */
    private void setPanelStyle() {
        playButton.setPreferredSize(new Dimension(25, 35));
        playButton.setContentAreaFilled(false);
        playButton.setBorderPainted(false);

        slowButton.setPreferredSize(new Dimension(35, 26));
        slowButton.setContentAreaFilled(false);
        slowButton.setBorderPainted(false);

        speedButton.setPreferredSize(new Dimension(35, 26));
        speedButton.setContentAreaFilled(false);
        speedButton.setBorderPainted(false);

        againPlayButton.setPreferredSize(new Dimension(25, 26));
        againPlayButton.setContentAreaFilled(false);
        againPlayButton.setBorderPainted(false);

        menuButton.setPreferredSize(new Dimension(25, 18));
        menuButton.setContentAreaFilled(false);
        menuButton.setBorderPainted(false);
        
        loopButton.setPreferredSize(new Dimension(35, 18));
        loopButton.setContentAreaFilled(false);
        loopButton.setBorderPainted(false);
        
        fullScreenButton.setPreferredSize(new Dimension(35, 18));
        fullScreenButton.setContentAreaFilled(false);
        fullScreenButton.setBorderPainted(false);

        openButton.setPreferredSize(new Dimension(35, 18));
        openButton.setContentAreaFilled(false);
        openButton.setBorderPainted(false);

        cutButton.setPreferredSize(new Dimension(35, 20));
        cutButton.setContentAreaFilled(false);
        cutButton.setBorderPainted(false);

        gotoButton.setPreferredSize(new Dimension(35, 22));
        gotoButton.setContentAreaFilled(false);
        gotoButton.setBorderPainted(false);

        gotoTxt.setColumns(4);
        // Gives the whole strip a preferred height of 80 pixels.
        this.setPreferredSize(new Dimension(80, 80));
        // set gray
       
        playButton.setEnabled(false);
        // Playback controls start disabled; openButton and menuButton are not disabled here.
        speedButton.setEnabled(false);
        slowButton.setEnabled(false);
        loopButton.setEnabled(false);
        fullScreenButton.setEnabled(false);
        againPlayButton.setEnabled(false);
        cutButton.setEnabled(false);
        gotoButton.setEnabled(false);
        gotoTxt.setEnabled(false);
    }

    /**
     * Each factory call below builds a new listener object bound to this panel or to the main
     * panel.
     */
    private void initListener() {
        playButton.addMouseListener(playAction());
        speedButton.addMouseListener(speedUpAction());
        slowButton.addMouseListener(speedDownAction());
        againPlayButton.addActionListener(mainPanel.stopPlayAction());
        menuButton.addActionListener(menuAction());
        openButton.addMouseListener(mainPanel.openFileAction());
        cutButton.addMouseListener(mainPanel.cutScreenAction());
        gotoButton.addActionListener(gotoAction());
        gotoTxt.addFocusListener(gotoTxtFocusListener());
        
        loopButton.addMouseListener(mainPanel.loopPlayAction());
        fullScreenButton.addMouseListener(mainPanel.fullScreenPlayAction());
        //key listener
        gotoTxt.addKeyListener(new ToolPanelKeyAdapter(this));
    }

    /**
     * Places the slider between the two frame-count labels, styles them as bold, centred, 50
     * pixels wide, and resets both to "0".
     */
    public JPanel createSliderPanel() {
        sliderPanel = new JPanel(new BorderLayout());
        menuSlider = createJSlider();
        sliderPanel.add(currentFrameLib, BorderLayout.WEST);
        sliderPanel.add(menuSlider, BorderLayout.CENTER);
        sliderPanel.add(totalFrameLib, BorderLayout.EAST);


        currentFrameLib.setBackground(Color.BLACK);
        // An empty family name is passed, so the font family is left to the platform.
        currentFrameLib.setFont(new Font("", Font.BOLD, 12));
        currentFrameLib.setPreferredSize(new Dimension(50, 20));
        currentFrameLib.setHorizontalAlignment(JLabel.CENTER);

        totalFrameLib.setBackground(Color.BLACK);
        totalFrameLib.setFont(new Font("", Font.BOLD, 12));
        totalFrameLib.setPreferredSize(new Dimension(50, 20));
        totalFrameLib.setHorizontalAlignment(JLabel.CENTER);
        currentFrameLib.setText("0");
        totalFrameLib.setText("0");
        sliderPanel.setBackground(new Color(245,245,245));
        menuSlider.setBackground(new Color(230,230,230));
        return sliderPanel;

    }

    /**
     * The custom thumb image is set on the ISliderUI before that UI is installed on the slider.
     * The slider is given both mouse and motion listeners, and cannot take focus.
     */
    public JSlider createJSlider() {
        JSlider slider = new JSlider();
        ISliderUI iSliderUI = new ISliderUI(slider);
        URL url =ToolPanel.class.getResource("/com/huawei/kinescope/image/slider_thumb.png");
        Image im=Toolkit.getDefaultToolkit().createImage(url);
        iSliderUI.setThumbImage(im);
        // Value 0 within a maximum of 100 puts the thumb at the start.
        slider.setValue(0);
        slider.setMaximum(100);
        slider.setPaintTicks(false);
        slider.setPaintTrack(true);
        slider.setUI(iSliderUI);
        slider.addMouseListener(sliderMouseListener());
        slider.addMouseMotionListener(sliderMouseMotionAdapter());
        //not get focus
        slider.setFocusable(false);
        return slider;
    }

    /**
     * All labels in the strip share the dark grey text colour set here.
     */
    public JLabel createJLabel(String text) {
        JLabel lbl = new JLabel(text);
        lbl.setForeground(Color.DARK_GRAY);
        return lbl;
    }

    /**
     * Like the factories below, each call returns a new instance.
     */
    public Action gotoAction() {
        return new GotoAction(this);
    }

    public MouseAdapter sliderMouseListener() {
        return new SliderMouseAdapter(this);
    }

    public MouseMotionAdapter sliderMouseMotionAdapter() {
        return new SliderMouseMotionAdapter(this);
    }

    public FocusAdapter gotoTxtFocusListener() {
        return new GotoTxtFocusListener(this);
    }

    public MouseAdapter speedUpAction() {
        return new SpeedUpAction(this);
    }

    public MouseAdapter speedDownAction() {
        return new SpeedDownAction(this);
    }

    public MouseAdapter playAction() {
        return new PlayAction(this);
    }

    public Action menuAction() {
        return new ToolPanelMenuAction(this);
    }

    /**
     * destroy south
     */
    public void destroySouthPanel() {
        menuSlider.removeMouseListener(sliderMouseListener());
        menuSlider.removeMouseMotionListener(sliderMouseMotionAdapter());
        playButton.removeMouseListener(playAction());
        speedButton.removeMouseListener(speedUpAction());
        slowButton.removeMouseListener(speedDownAction());
        againPlayButton.removeActionListener(mainPanel.stopPlayAction());
        menuButton.removeActionListener(menuAction());
        openButton.removeMouseListener(mainPanel.openFileAction());
        gotoButton.removeActionListener(gotoAction());
        gotoTxt.removeFocusListener(gotoTxtFocusListener());
        this.removeAll();
        this.sliderPanel.removeAll();
        this.menuPanel.removeAll();
        this.menuSlider = null;
        this.sliderPanel = null;
        this.againPlayButton = null;
        this.speedButton = null;
        this.slowButton = null;
        this.playButton = null;
        this.menuButton = null;
        this.openButton = null;
        this.gotoButton = null;
        this.frameLib = null;
        this.dateLib = null;
        this.speedMegLib = null;
        this.gotoTxt = null;
        this.menuPanel = null;
        this.fileName = null;
    }

    /**
     * speed button is select
     * 
     * @param seepUp
     */
    public void setSeepSelect(boolean seepUp) {
        // With no file path, or while stopped, nothing changes.
        if (mainPanel.getKinescopeState().isStop()||mainPanel.getPath()==null) {
            return;
        }
        if (seepUp) {
            if (mainPanel.getKinescopeState().getSpeedFlag() * 100 != 25) {
                mainPanel.getKinescopeState().setSpeedFlag(
                        mainPanel.getKinescopeState().getSpeedFlag() / 2);
                speedMegLib.setText(RepResource.REP_SPEED_X + 1
                        / mainPanel.getKinescopeState().getSpeedFlag());
            }
        } else {
            if (mainPanel.getKinescopeState().getSpeedFlag() != 4) {
                mainPanel.getKinescopeState().setSpeedFlag(
                        mainPanel.getKinescopeState().getSpeedFlag() * 2);
                speedMegLib.setText(RepResource.REP_SPEED_X + 1
                        / mainPanel.getKinescopeState().getSpeedFlag());
            }
        }

        // The popup's speed items are kept in step with the flag, whichever control changed it.
        if (mainPanel.getKinescopeState().getSpeedFlag() == 1) {
            mainPanel.getKinPopupMenu().getComebackSpeedMenu().setSelected(
                    true);
        } else if (mainPanel.getKinescopeState().getSpeedFlag() * 10 == 5) {
            mainPanel.getKinPopupMenu().getSpeedUp_2_Menu().setSelected(true);
        } else if (mainPanel.getKinescopeState().getSpeedFlag() * 100 == 25) {
            mainPanel.getKinPopupMenu().getSpeedUp_4_Menu().setSelected(true);
        }
        else if (mainPanel.getKinescopeState().getSpeedFlag() == 2) {
            mainPanel.getKinPopupMenu().getSpeedDown_2_Menu()
                    .setSelected(true);
        } else if (mainPanel.getKinescopeState().getSpeedFlag() == 4) {
            mainPanel.getKinPopupMenu().getSpeedDown_4_Menu()
                    .setSelected(true);
        }

        // Remote speed codes by flag: 1 sends 0, 0.25 sends 4, 0.5 sends 3, 2 sends 2, and 4 sends
        // 1.
        if (mainPanel.isRemote()) {
            if (mainPanel.getKinescopeState().getSpeedFlag() == 1) {
                mainPanel.getKinescopeThread().getKinescopeCommu().sendData(
                        mainPanel.getKinescopeThread().getPackData()
                                .speedFrame(0));
            } else if (mainPanel.getKinescopeState().getSpeedFlag() * 100 == 25) {
                mainPanel.getKinescopeThread().getKinescopeCommu().sendData(
                        mainPanel.getKinescopeThread().getPackData()
                                .speedFrame(4));
            } else if (mainPanel.getKinescopeState().getSpeedFlag() * 10 == 5) {
                mainPanel.getKinescopeThread().getKinescopeCommu().sendData(
                        mainPanel.getKinescopeThread().getPackData()
                                .speedFrame(3));
            } else if (mainPanel.getKinescopeState().getSpeedFlag() == 2) {
                mainPanel.getKinescopeThread().getKinescopeCommu().sendData(
                        mainPanel.getKinescopeThread().getPackData()
                                .speedFrame(2));
            } else if (mainPanel.getKinescopeState().getSpeedFlag() == 4) {
                mainPanel.getKinescopeThread().getKinescopeCommu().sendData(
                        mainPanel.getKinescopeThread().getPackData()
                                .speedFrame(1));
            }
        }
    }
}
