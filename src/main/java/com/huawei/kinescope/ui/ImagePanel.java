/*
 * Panel with a default cursor that paints a light grey band across its top 140 pixels, over the
 * normal background.
 */
package com.huawei.kinescope.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

class ImagePanel extends JPanel{
	
	private static final long serialVersionUID = 1L;

	public ImagePanel(){
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		
		if(g instanceof Graphics2D){
			Graphics2D dwg = (Graphics2D)g;
			// Both gradient ends use the same colour, so the fill is solid and the 100-pixel
			// gradient length has no visible effect.
			GradientPaint pat = new GradientPaint(getWidth()/2.0f,0.0f,new Color(240,240,240),getWidth()/2.0f,100.0f,new Color(240,240,240));
			dwg.setPaint(pat);
			dwg.fill(new Rectangle2D.Float(0.0f,0.0f,getWidth(),140.0f));
		}
		
	}
}
