/*
 * Opens a LoginPanel in a dialog through UiTools.showDialog, then copies the panel's ip and port
 * into MainPanel. The read expects showDialog to return only after the dialog closes, because only
 * the panel's register button sets ip.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.ui.util.UiTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 服务器注册
 */
class LoginAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private MainPanel mp = null;

    public LoginAction(MainPanel mp) {
        this.mp = mp;
    }

    public void actionPerformed(ActionEvent ae) {
        // 服务器注册界面
        LoginPanel lp = new LoginPanel();
        // 显示对话框
        UiTools.showDialog(mp, lp, "Register the server", new Dimension(300, 150));
        // 记录当前选中的服务器 IP 地址和 端口; a cancelled dialog keeps the registered server.
        if (lp.ip != null) {
            mp.setIp(lp.ip);
            mp.setPort(lp.port);
        }
    }
}
