/*
 * Applet entry point. init reads the page parameters, sets the default locale and look and feel,
 * and prepares the top-level window. start checks the parameters, derives a key from videokey and
 * salt, builds a MainPanel for the given ip and port, and issues the first remote action. destroy
 * stops and releases that panel.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.util.Base;
import com.library.AESHandler;
import com.library.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class KinAppletPlay extends JApplet{

	public static final Locale RUSSIAN = new Locale("ru","RU");
	private static final long serialVersionUID = 1L;
	private MainPanel mainPanel;
	private String state = " ";
	private String local = "";	
    private String salt = "";
	private String ip = "";
	private String port = "";
	private String compress = "";
	private String skey = "";
	
	public void init(){
		
		local = getParameter("local");
        salt = getParameter("salt");
		state = getParameter("videoType");
		ip = getParameter("ip");
		port = getParameter("port");
		compress = getParameter("press");
		skey  = getParameter("videokey");
		
    	// A missing local parameter or "zh" gives Chinese; any unrecognised code falls back to
    	// English.
    	if(local == null){
    		Locale.setDefault(Locale.CHINESE);
    	}else if(local.equalsIgnoreCase("zh")){
    		Locale.setDefault(Locale.CHINESE);
    	}else if(local.equalsIgnoreCase("ja")){
    		Locale.setDefault(Locale.JAPANESE);
    	}else if(local.equalsIgnoreCase("fr")){
    		Locale.setDefault(Locale.FRENCH);
    	}else if(local.equalsIgnoreCase("ru")){
    		Locale.setDefault(RUSSIAN);
    	}else{
    		Locale.setDefault(Locale.ENGLISH);
    	}
    	try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { 
        	LoggerUtil.error(e.getClass().getName());
        }
		Component parent = this;
		
  		/**
  		 * 查找父组件
  		 */
  		while(parent.getParent() != null){
  			parent = parent.getParent();
  		}
  		
  		if(parent instanceof JFrame){
  			((JFrame)parent).setResizable(true);
  			((JFrame)parent).addWindowListener(new JFrameWindowListener());
  		}
		
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(800,600));
	}

	/**
	 * 16进制表示的字符串转换为字节数组
	 * 
	 * @param hexString
	 *            16进制表示的字符串
	 * @return byte[] 字节数组
	 */
	private byte[] hexStringToBytes(String hexString) {
		if (hexString == null || "".equals(hexString)) {
			return null;
		}
		hexString = hexString.toUpperCase(this.getLocale());
		// Each pair of characters yields one byte, so an odd-length string drops its last
		// character: "0A1" gives one byte.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The first character supplies the high four bits, shifted left 4, and is ORed with
			// the second character.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 字符转换为字节
	 * 
	 * @param c
	 *            字符
	 * @return byte
	 */
	private byte charToByte(char c) {
		// indexOf returns -1 for any character outside the digit string, so such a character
		// becomes byte -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public void start(){
		int videoType = 0;
		int pressState = 0;

		byte[] video_salt;
		byte[] key = new byte[0];

		try{
			// An absent or empty videoType or press leaves its value at 0; a non-number is logged
			// and aborts start.
			if(state != null &&!"".equals(state)){
				videoType = Integer.parseInt(state);
			}
			if(compress != null &&!"".equals(compress)){
				pressState = Integer.parseInt(compress);
			}
		}catch(NumberFormatException ne){
			LoggerUtil.error(ne.getClass().getName());
			return;
		}
		
		// ip, port, videokey and salt must each be present and non-empty; otherwise start returns
		// before any panel is built.
		if(ip != null &&!"".equals(ip)){
		}else{
			return;
		}
		
		if(port != null &&!"".equals(port)){
		}else{
			return;
		}
		
		if(skey != null &&!"".equals(skey)){
		}else{
			return;
		}
		
        if (salt != null &&!"".equals(salt)) {
        	
        } else {
			return;
        }

        video_salt = hexStringToBytes(salt);
		
		try {
			// Uses PBKDF2 with HMAC-SHA256 and 10000 iterations. On failure the error is logged,
			// key keeps its initial value, and the panel is still created.
			key = AESHandler.getcodekey(skey, 56, video_salt, "PBKDF2WithHmacSHA256", 10000);
		} catch (NoSuchAlgorithmException  | InvalidKeySpecException | NullPointerException e) {
			LoggerUtil.error(e.getClass().getName());
		}
		
		mainPanel = new MainPanel(this,Base.getINSERT_TYPE(),ip,port,
				videoType,key,pressState,video_salt,skey);
		this.setSize(new Dimension(800,600));
		this.setPreferredSize(new Dimension(800,600));
		getContentPane().add(mainPanel);		
		setVisible(true);

		try{
			// Called only after the panel is shown; an IOException here is only logged.
			mainPanel.getKinControlDialog().remoteAction(1, videoType);
		}catch (IOException e) {
			LoggerUtil.error(e.getClass().getName());
		}
		
	}

	public void destroy(){		
    	if(null != mainPanel){			
			// Runs only if start built a panel: the old thread is stopped first, then the panel
			// itself is destroyed.
			mainPanel.destoryOldThread();
			mainPanel.destroy();
    	}   	
		super.destroy();
	}
}
