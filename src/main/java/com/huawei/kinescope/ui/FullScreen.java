/*
 * Builds an undecorated dialog covering the whole screen and a separate, initially hidden tool bar
 * dialog that takes over MainPanel's south panel. The two adapter classes share toolBarDialog:
 * mouse motion near the bottom edge shows the tool bar, and a press or click hides it.
 * destroyFullScreen detaches listeners and disposes both dialogs.
 */
package com.huawei.kinescope.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;

public class FullScreen extends JDialog{

	private static final long serialVersionUID = 1L;
	JDialog toolBarDialog;
	
	private MainPanel mainPanel;
	
	public FullScreen(MainPanel mainPanel){
		this.mainPanel = mainPanel;
		setLayout(null);
		setBackground(new Color(100,100,100));
		// Starting at -1,-1 with one extra pixel of width and height places the dialog edge one
		// pixel above and left of the screen origin.
		setBounds(-1,-1,Toolkit.getDefaultToolkit().getScreenSize().width+1,Toolkit.getDefaultToolkit().getScreenSize().height+1);
		setUndecorated(true);
		setVisible(true);
		
		// toolBarDialog must exist before the adapter factories below run, because each adapter
		// captures the dialog reference when it is built.
		createToolBarDialog();
		addKeyListener(mainPanel.repKeyEvent());
		addMouseMotionListener(fullMouseMotionAdapter());
		addMouseListener(fullMouseAdapter());
	}
	
	private JDialog createToolBarDialog(){
		toolBarDialog = new JDialog();
		toolBarDialog.setLayout(new BorderLayout());
		toolBarDialog.setUndecorated(true);
		toolBarDialog.setBackground(new Color(100,100,100));
		mainPanel.getSouthPanel().setSize((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
				(int)mainPanel.getSouthPanel().getPreferredSize().getHeight());
		toolBarDialog.setSize(mainPanel.getSouthPanel().getSize());
		toolBarDialog.add(mainPanel.getSouthPanel());
		mainPanel.getSouthPanel().setVisible(true);
		toolBarDialog.setResizable(true);
		// Centres the tool bar horizontally and puts it flush with the bottom screen edge, the
		// area where FullMouseMotionAdapter decides to show it.
		toolBarDialog.setLocation((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()-toolBarDialog.getWidth())/2,
				(int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()-toolBarDialog.getHeight()));
		toolBarDialog.setVisible(false);
		
		return toolBarDialog;
	}
	
	public final MouseMotionAdapter fullMouseMotionAdapter(){
		return new FullMouseMotionAdapter(toolBarDialog);
	}

	public final MouseAdapter fullMouseAdapter(){
		return new FullMouseAdapter(toolBarDialog);
	}
	
	public void destroyFullScreen(){
		toolBarDialog.removeMouseListener(fullMouseAdapter());
		removeMouseMotionListener(fullMouseMotionAdapter());
		removeMouseListener(fullMouseAdapter());
		removeKeyListener(mainPanel.repKeyEvent());
		
		removeAll();
		toolBarDialog.dispose();
		dispose();
	}
}
