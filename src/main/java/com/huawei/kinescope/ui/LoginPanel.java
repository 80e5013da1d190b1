/*
 * A small form with host and port fields and register and cancel buttons, laid out in a three-row
 * GridBagLayout. The constructor's order matters: init creates the components that initPanel,
 * setPanelStyle and initListener then use. Register copies the field texts into the public ip and
 * port and closes the dialog. Cancel only closes it, so ip stays null. A static block sets the
 * system look and feel when the class loads.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.ui.util.UiTools;
import com.library.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * 服务器注册界面
 */
public class LoginPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    // 变量声明
    private JLabel hostlbl;
    public JTextField txtHost;

    private JLabel portlbl;
    public JTextField txtPort;
    private JButton btnOk;
    private JButton btnCancel;
    /**
     * ip and port are null until register is pressed. They are then stored exactly as typed,
     * possibly empty.
     */
    public String ip;
    public String port;

    static {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            // A failure is only logged, by exception class name, and the default look and feel
            // remains.
            LoggerUtil.error(e.getClass().getName());
        }
    }

    /**
     * 服务器注册界面
     */
    public LoginPanel() {
        init();
        initPanel();
        setPanelStyle();
        initListener();
    }

    // 变量初始化
    private void init() {
        hostlbl = new JLabel("Host Name:");
        portlbl = new JLabel("Port     :");
        txtHost = new JTextField("");
        txtPort = new JTextField("");
        btnOk = new JButton("注册");
        btnCancel = new JButton("取消");
    }

    /**
     * 初始化面板
     */
    private void initPanel() {
        JPanel mainPanel = new JPanel();

        // 布局对象
        this.setLayout(new BorderLayout());
        mainPanel.setLayout(new GridBagLayout());

        // IP
        mainPanel.add(hostlbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(txtHost, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), 0, 0));
        mainPanel.add(portlbl, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(txtPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
        mainPanel.add(btnOk, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(btnCancel, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * 设置面板样式
     */
    private void setPanelStyle() {
        // 设置组件大小
        txtHost.setPreferredSize(new Dimension(100, 21));
        txtPort.setPreferredSize(new Dimension(100, 21));
        btnOk.setPreferredSize(new Dimension(60, 21));
        btnCancel.setPreferredSize(new Dimension(60, 21));
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        btnOk.addActionListener(connectAction());
        btnCancel.addActionListener(cancelAction());
    }

    /**
     * 注册按钮处理
     * 
     * @return 动作
     */
    private Action connectAction() {
        Action action = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                connect();
            }
        };
        return action;
    }

    /**
     * 注册
     */
    private void connect() {
        // The texts are read before the dialog closes, so the caller finds them in ip and port
        // afterwards.
        ip = txtHost.getText();
        port = txtPort.getText();
        // 窗口销毁
        destory();
    }

    /**
     * 取消按钮处理
     * 
     * @return 动作
     */
    private Action cancelAction() {
        Action action = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent ae) {
                destory();
            }

        };
        return action;
    }

    /**
     * 窗口销毁
     */
    public void destory() {
        UiTools.closeDialog(this);
    }
}
