/*
 * Small always-on-top dialog for download progress: a horizontal bar from 0 to 100 beside a cancel
 * button, laid out left to right at a fixed size and position. It becomes visible as soon as it is
 * constructed; callers reach the bar through getDownLoadBar and close the dialog with destory.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * 下载面板
 * 
 */
class DownLoadPanel extends JDialog {
    private static final long serialVersionUID = 1L;
    private MainPanel mp = null;

    private JProgressBar downLoadBar;
    private JButton cancelBtn;

    /**
     * Builds and shows the dialog as DownLoadPanel() does, and stores the main panel.
     */
    public DownLoadPanel(MainPanel mainPanel) {
        this();
        // The main panel is stored only after the dialog is already visible.
        mp = mainPanel;
    }

    public DownLoadPanel() {
        //窗体
        setSize(300, 100);
        setTitle(RepResource.REP_MESSAGE3);
        //添加组件
        createJProgressBar();
        createButton();
        setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
        setAlwaysOnTop(true);
        add(this.downLoadBar);
        add(this.cancelBtn);
        //窗体调整
        setLocation(200, 200);
        setVisible(true);
    }

    /**
     * 创建进度条
     */
    private JProgressBar createJProgressBar() {
        this.downLoadBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
        // Keeps the bar's preferred width but fixes its height at 50 pixels.
        this.downLoadBar.setPreferredSize(new Dimension((int) this.
                downLoadBar.getPreferredSize().getWidth(), 50));
        return downLoadBar;
    }

    private JButton createButton() {
        this.cancelBtn = new JButton(RepResource.REP_BTNCANCEL);//取消
        this.cancelBtn.addActionListener(null);
        return cancelBtn;
    }

    public JProgressBar getDownLoadBar() {
        return downLoadBar;
    }

    /**
     * Replacing the field does not change the bar already added to the dialog.
     */
    public void setDownLoadBar(JProgressBar downLoadBar) {
        this.downLoadBar = downLoadBar;
    }

    /**
     * 销毁
     */
    public void destory(){
        // The references are dropped before dispose, so getDownLoadBar returns null afterwards.
        this.downLoadBar = null;
        this.cancelBtn = null;
        dispose();
    }
}
