/*
 * Custom split-pane divider that paints a flat background and a 30-pixel accent block, and shows
 * one triangle one-touch button at a time in the middle of that block. DividerLayout gives both
 * buttons the same bounds and records where the block starts in x1 or y1, which paint then reads,
 * so the block only lines up with the button after a layout pass. The visible button is swapped by
 * adding one and removing the other, both in OneTouchActionHandler after a click and in the
 * mouse-release listener after a drag. All colors come from the SplitPanelUI passed in, which
 * TriangleButton also reads.
 */
package com.huawei.kinescope.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

class MyBasicSplitPaneDivider extends BasicSplitPaneDivider {

    private static final long serialVersionUID = 1L;

    /**
     * Kept so that paint and TriangleButton can fetch the divider, block and arrow colors; it is
     * transient, so it is skipped when the divider is serialized.
     */
    private transient SplitPanelUI spui = null;

    // position of the block painted behind the one-touch buttons, set by DividerLayout
    private int x1;

    /**
     * Start of the block on the y axis, used only for horizontal splits; x1 is used only for
     * vertical splits.
     */
    private int y1;

	/**
     * MyBasicSplitPaneDivider
     *<br>
     * @param ui SplitPanelUI
     */
    public MyBasicSplitPaneDivider(SplitPanelUI ui) {
    	super(ui);
    	spui = ui;
    	setLayout(new DividerLayout());
    	setBasicSplitPaneUI(ui);
    	// The cursor chosen below depends on orientation, so it is re-read from the split pane
    	// whenever one is attached.
    	if (splitPane != null) {
    		this.orientation = splitPane.getOrientation();
    	}
    	setCursor(this.orientation == JSplitPane.HORIZONTAL_SPLIT
    	        ? Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)
    	                : Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
    	setBackground(UIManager.getColor("SplitPane.background"));
    	this.addMouseListener(new MouseAdapter() {
    	 public void mouseReleased(MouseEvent e) {
    	  SwingUtilities.invokeLater(new Runnable() {
    	   public void run() {
    	     // Read after each release, once the divider's own handler, which is told after this
    	     // one, has ended a drag, so the button matches where the divider now is.
    	     int currentLoc = splitPane.getDividerLocation();
    	     int maxLoc = splitPane.getMaximumDividerLocation();
    	     // Exactly one button stays a child: the right one while the location is below the
    	     // maximum, the left one otherwise.
    	     if (currentLoc < maxLoc) {
    	    	 add(rightButton);
    	    	 remove(leftButton);
    	     } else {
    	    	 add(leftButton);
    	    	 remove(rightButton);
    	     }
    	   }
    	  });
    	 	}
    	});
    }

    @Override
    protected void oneTouchExpandableChanged() {
    		// Buttons are created only once, when one-touch is on and neither button exists yet,
    		// so a later change of the property only revalidates. Only one of the pair is added as
    		// a child here; the swap logic adds its partner later.
    		if ((splitPane.isOneTouchExpandable()) && (leftButton == null) && (rightButton == null)) {
    			if (this.orientation ==JSplitPane.HORIZONTAL_SPLIT) {
    				leftButton = new TriangleButton(TriangleButton.DIRECTION_LEFT);
    				rightButton = new TriangleButton(TriangleButton.DIRECTION_RIGHT);
    				this.add(rightButton);
    			} else {
    				// In a vertical split leftButton points down and rightButton points up, and
    				// leftButton is the one shown first.
    				leftButton = new TriangleButton(TriangleButton.DIRECTION_DOWN);
    				rightButton = new TriangleButton(TriangleButton.DIRECTION_UP);
    				this.add(leftButton);
    			}
    			// leftButton's handler takes the toMinimum branch and rightButton's handler takes
    			// the other branch.
    			leftButton.addActionListener(new OneTouchActionHandler(true));
    			rightButton.addActionListener(new OneTouchActionHandler(false));
    		}
    		this.invalidate();
    		if (splitPane != null) {
    			splitPane.revalidate();
    		}
    	}

    /**
     * Places both one-touch buttons in the middle of the divider.
     */
    protected class DividerLayout implements LayoutManager {

        @Override
        public void layoutContainer(Container c) {
        	// Nothing is placed until both buttons exist.
        	if ((rightButton != null)
    				&& (leftButton != null)) {
    		    	// The block size is the divider's thickness capped at 6 pixels, so a 10-pixel
    		    	// divider gives 6 and a 4-pixel divider gives 4.
    		    	int blockSize;
    		    	if (orientation == JSplitPane.VERTICAL_SPLIT) {
    		    		blockSize = Math.min(getHeight(), 6);
    		    	} else {
    		    		blockSize = Math.min(getWidth(), 6);
    		    	}
    		      if (orientation == JSplitPane.VERTICAL_SPLIT) {
	   		    	  // Example: a vertical-split divider 400 wide and 6 high gives blockSize 6, y
	   		    	  // 0, x1 194 and x 203. The 12-by-6 button then sits inside the 30-pixel
	   		    	  // block painted from 194 to 224.
	   		    	  int y = (c.getSize().height - blockSize) / 2;
	   		    	  Dimension rsize = getSize();
	   		    	  x1 = (int) rsize.getWidth() / 2 - blockSize;
	   		    	  int x = ((int) rsize.getWidth() + blockSize) / 2;
	   		    	  leftButton.setBounds(x, y, blockSize * 2, blockSize);
	   		    	  rightButton.setBounds(x, y, blockSize * 2, blockSize);
    		    	} else {
    		    		// This mirrors the vertical case on the y axis: buttons are blockSize wide
    		    		// and twice as tall, and y1 marks where the block starts.
    		    		int x = (c.getSize().width - blockSize) / 2;
    		    		Dimension rsize = getSize();
    		    		int height = (int) rsize.getHeight();
    		    		int y = (height + blockSize) / 2;
    		    		y1 = height / 2 - blockSize;
    		    		leftButton.setBounds(x, y, blockSize, blockSize * 2);
    		    		rightButton.setBounds(x, y, blockSize, blockSize * 2);
    		    	}
    			}
    	}
        @Override
    	public Dimension minimumLayoutSize(Container c) {
    		return new Dimension(0, 0);
    	}
        @Override
    	public Dimension preferredLayoutSize(Container c) {
    		return minimumLayoutSize(c);
    	}
        @Override
    	public void addLayoutComponent(String s, Component c) {
    	}
        @Override
    	public void removeLayoutComponent(Component c) {
    	}
    }

    @Override
    public void paint(Graphics g) {
    	super.paint(g);
    	// This draws over the default divider painting: an interior fill, a gray outline, then an
    	// accent block a fixed 30 pixels long starting at x1 (vertical split) or y1. Before the
    	// first layout both are 0, so the block starts at the edge.
    	Dimension size = getSize();
    	g.setColor(spui.getSbgColor());
        g.fillRect(1, 1, size.width - 1, size.height - 1);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, size.width, size.height);
        g.setColor(spui.getDbgColor());
        if (this.orientation ==JSplitPane.VERTICAL_SPLIT) {
        	g.fillRect(x1, 1, 30, size.height - 1);
        } else {
        	g.fillRect(1, y1, size.width - 1, 30);
        }

        // The fills above run after super.paint has drawn the child buttons and cover them, so
        // each button is asked to repaint on top.
        if (leftButton != null) {
        	leftButton.repaint();
        }
        if (rightButton != null) {
        	rightButton.repaint();
        }
    }

    /**
     * One-touch button painted as a triangle pointing in its direction.
     */
    private class TriangleButton extends  JButton {

    	/**
    	 * TriangleButton.DIRECTION_LEFT
    	 */
    	static final String DIRECTION_LEFT = "left";

    	/**
    	 * TriangleButton.DIRECTION_RIGHT
    	 */
    	static final String DIRECTION_RIGHT = "right";

    	/**
    	 * TriangleButton.DIRECTION_UP
    	 */
    	static final String DIRECTION_UP = "up";

    	/**
    	 * TriangleButton.DIRECTION_DOWN
    	 */
    	static final String DIRECTION_DOWN = "down";

    	private TriangleButton(String direction) {
    		arrowDirection = direction;
    	}

    	private String arrowDirection = "";
    	/**
    	 * Every border is ignored, so no look-and-feel border is ever drawn around the arrow.
    	 */
    	@Override
    	public void setBorder(Border b) {
    	}

    	@Override
    	public void paint(Graphics graph) {
    		// Nothing is drawn while no split pane is attached. Otherwise the button fills its
    		// bounds with the block color so it blends into the accent block, then draws the arrow
    		// in the button color; the cursor, minimum size and focus flags are reset on every
    		// paint.
    		if (splitPane == null) {
    			return;
    		}
    		// This uses the same thickness rule as DividerLayout, so the triangle matches the
    		// button's bounds.
    		int blockSize = 0;
    		if (orientation == JSplitPane.VERTICAL_SPLIT) {
     			blockSize = Math.min(getHeight(), 6);
     		} else {
     			blockSize = Math.min(getWidth(), 6);
     		}

            Map<String,int[]> xyAxisMap = getXYAxis(arrowDirection,blockSize);

            int[] xAxisValues = xyAxisMap.get("xAxisValues");
    		int[] yAxisValues = xyAxisMap.get("yAxisValues");
    		graph.setColor(spui.getDbgColor());
    		graph.fillRect(0, 0, getWidth(), getHeight());
    		graph.setColor(spui.getBtnbgColor());
    		graph.fillPolygon(xAxisValues,yAxisValues,3);
    		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    		setMinimumSize(new Dimension(6, 6));
    		setFocusPainted(false);
    		setBorderPainted(false);
    		setRequestFocusEnabled(false);
    	}


    	/**
    	 * The button is never focusable, so clicking an arrow does not move keyboard focus onto
    	 * it.
    	 */
    	@Override
    	public boolean isFocusable() {
    		return false;
    	}

    	/**
    	 * Builds the three corners from the button's arrowDirection, scaled by length. For
    	 * example, DIRECTION_RIGHT with length 6 gives (0,0), (6,6), (0,12): an arrow 6 wide and
    	 * 12 tall that fits a horizontal-split button. UP and DOWN are 2*length wide and length
    	 * tall, and any other direction leaves all corners at 0.
    	 */
    	private Map<String,int[]> getXYAxis(String direction,int length) {
    		Map<String,int[]> result = new HashMap<String,int[]>(2);
    		int[] xAxisValues = new int[3];
    		int[] yAxisValues = new int[3];
    		switch(arrowDirection) {
    		case DIRECTION_LEFT:
    			xAxisValues[0] = 0;
    			yAxisValues[0] = length;
    			xAxisValues[1] = length;
    			yAxisValues[1] = 0;
    			xAxisValues[2] = length;
    			yAxisValues[2] = 2 * length;
    	        break;
    		case DIRECTION_RIGHT:
    			xAxisValues[0] = 0;
    			yAxisValues[0] = 0;
    			xAxisValues[1] = length;
    			yAxisValues[1] = length;
    			xAxisValues[2] = 0;
    			yAxisValues[2] = 2 * length;
    			break;
    		case DIRECTION_UP:
    			xAxisValues[0] = 0;
    			yAxisValues[0] = 0;
    			xAxisValues[1] = 2 * length;
    			yAxisValues[1] = 0;
    			xAxisValues[2] = length;
    			yAxisValues[2] = length;
    			break;
    		case DIRECTION_DOWN:
    			xAxisValues[0] = 0;
    			yAxisValues[0] = length;
    			xAxisValues[1] = length;
    			yAxisValues[1] = 0;
    			xAxisValues[2] = 2 * length;
    			yAxisValues[2] = length;
    			break;
    		default:break;
    		}
    		result.put("yAxisValues", yAxisValues);
    		result.put("xAxisValues", xAxisValues);
    		return result;
    	}

	}

    /**
     * Moves the divider to one end or back to the saved location, then swaps the visible button.
     * Example: a horizontal split 800 wide with no insets and a 6-wide divider at 300. rightButton
     * sets the location to 794 and saves 300; leftButton then finds 794 >= 800-0-6 and restores
     * min(300, maximum).
     */
    private class OneTouchActionHandler implements ActionListener {

    	private boolean toMinimum;

    	OneTouchActionHandler(boolean toMinimum) {
    		this.toMinimum = toMinimum;
    	}
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		Insets insets = splitPane.getInsets();
    		int lastLoc = splitPane.getLastDividerLocation();
    		int currentLoc = splitPane.getDividerLocation();
    		int newLoc = 0;
    		int maxLoc;
    		// toMinimum: if the divider is already at the far end it restores the saved location,
    		// otherwise it jumps to the leading inset.
    		if (toMinimum) {
    			if (orientation == JSplitPane.VERTICAL_SPLIT) {
    				if (currentLoc >= (splitPane.getHeight() - insets.bottom - getHeight())) {
    					maxLoc = splitPane.getMaximumDividerLocation();
    					newLoc = Math.min(lastLoc, maxLoc);
    					add(leftButton);
    					remove(rightButton);
    				} else {
    					newLoc = insets.top;
    					add(rightButton);
    					remove(leftButton);
    				}
    			} else {
    				if (currentLoc >= (splitPane.getWidth() - insets.right - getWidth())) {
    					maxLoc = splitPane.getMaximumDividerLocation();
    					newLoc = Math.min(lastLoc, maxLoc);
    					add(rightButton);
    					remove(leftButton);
    				} else {
    					newLoc = insets.left;
    					add(leftButton);
    					remove(rightButton);
    				}
    			}
    		} else {
    			// Other direction: if the divider is at the leading inset it restores the saved
    			// location, otherwise it jumps to the far end.
    			if (orientation == JSplitPane.VERTICAL_SPLIT) {
    				if (currentLoc == insets.top) {
    					maxLoc = splitPane.getMaximumDividerLocation();
    					newLoc = Math.min(lastLoc, maxLoc);
    					add(leftButton);
    					remove(rightButton);
    				} else {
    					newLoc = splitPane.getHeight() - getHeight() - insets.top;
    					add(rightButton);
    					remove(leftButton);
    				}
    			} else {
    				if (currentLoc == insets.left) {
    					maxLoc = splitPane.getMaximumDividerLocation();
    					 newLoc = Math.min(lastLoc, maxLoc);
    					 add(rightButton);
    					 remove(leftButton);
    				 } else {
    					 newLoc = splitPane.getWidth() - getWidth() - insets.left;
    					 add(leftButton);
    					 remove(rightButton);
    				 }
    			}
    		}
    		// Only a real move is applied, and the location before the move is saved as the last
    		// location so the opposite button can restore it.
    		if (currentLoc != newLoc) {
    			splitPane.setDividerLocation(newLoc);
    			splitPane.setLastDividerLocation(currentLoc);
    		}
    	}
    }
}
