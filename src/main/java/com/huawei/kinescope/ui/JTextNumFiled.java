/*
 * Text field whose backing model, created through createDefaultModel, is an UpperCaseDocument, so
 * edits pass through that document.
 */
package com.huawei.kinescope.ui;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class JTextNumFiled extends JTextField{

	private static final long serialVersionUID = 1L;
	
	public JTextNumFiled(String text){
		super(text);
	}
	
     protected Document createDefaultModel() {
	    return new UpperCaseDocument();
	}

}
