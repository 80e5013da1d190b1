/*
 * Split-pane look that paints the standard split pane and then draws a rectangle outline in
 * sbgColor, inset 3 pixels from each edge. It also supplies a MyBasicSplitPaneDivider as the
 * divider and hands this UI object to it.
 */
package com.huawei.kinescope.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPanelUI extends BasicSplitPaneUI {
    private Color sbgColor = Color.black;
    private Color dbgColor = Color.white;
    private Color btnbgColor = Color.black;

    /**
     * Static factory in the form Swing's look-and-feel machinery uses to build a UI delegate for a
     * component.
     */
    public static ComponentUI createUI(JComponent c) {
        return new SplitPanelUI();
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        g.setColor(sbgColor);
        int width = c.getWidth();
        int height = c.getHeight();
        // Example: a 200x100 component gets a rectangle from (3,3) that is 194 wide and 94 high,
        // so its far edges sit at 197 and 97, leaving a 3-pixel margin on every side.
        g.drawRect(3,3,width-6,height-6);
    }

    public BasicSplitPaneDivider createDefaultDivider() {
        return new MyBasicSplitPaneDivider(this);
    }

    public Color getSbgColor() {
        return sbgColor;
    }

    public void setSbgColor(Color sbgColor) {
        this.sbgColor = sbgColor;
    }

    public Color getDbgColor() {
        return dbgColor;
    }

    public void setDbgColor(Color dbgColor) {
        this.dbgColor = dbgColor;
    }

    public Color getBtnbgColor() {
        return btnbgColor;
    }

    public void setBtnbgColor(Color btnbgColor) {
        this.btnbgColor = btnbgColor;
    }

}
