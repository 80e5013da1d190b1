/*
 * Shows the decoded frames of a recording in a scroll pane whose view is a KinImagePanel. The
 * constructor builds a 1024x768 buffer over an 8-bit indexed palette. Frames then arrive either as
 * palette-index bytes through setImage or as an array of ImageBlock tiles through setNewImages.
 * Both paths replace image and tempImage and store the frame size. They then call fullZoomStata
 * (full screen with replay state 2) or zoomState to scale image and resize and place both panels,
 * and finally repaint the view. The getters for image, its size and images read under lock.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.bean.KinescopeState;
import com.huawei.kinescope.ui.util.ImageButton;
import com.library.LoggerUtil;
import com.library.decoder.ImageBlock;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JScrollPane;

/**
 * 图片面板，负责显示图片
 */
public class KinescopeImagePanel extends JScrollPane {
    private static final long serialVersionUID = 1L;

    /**
     * Palette-index buffer, one byte per pixel, read with a row stride equal to the frame width.
     * setImage replaces it with each raw frame.
     */
    private byte[] pixels = null;
    /**
     * Monitor used only by the image, image size and images getters.
     */
    private final Object lock = new Object();
    /**
     * 图片字节数组
     * 
     * @return 图片字节数组
     */
    public byte[] getPixels() {
        // Returns a copy, so callers cannot change the buffer behind the current
        // MemoryImageSource.
        return pixels.clone();
    }

    private transient Image image = null;
    /**
     * Keeps the unscaled frame: zoomState and fullZoomStata reassign image to a scaled instance,
     * but tempImage still points at the image built from the frame data.
     */
    private transient Image tempImage;

    /**
     * 图片
     * 
     * @return 图片
     */
    public Image getImage() {
        synchronized (lock) {
            return image;
        }
    }

    /**
     * 临时图片
     * 
     * @return 临时图片
     */
    public Image getTempImage() {
        return tempImage;
    }

    private int imageWidth = 0;

    /**
     * 图片宽度
     * 
     * @return 图片宽度
     */
    public int getImageWidth() {
        synchronized (lock) {
            return imageWidth;
        }
    }

    private int imageHeight = 0;
    /**
     * Pixel producer for image on the raw byte path; setImage rebuilds it for each frame's width
     * and height.
     */
    private transient MemoryImageSource source;
    /**
     * The 256-entry palette built in jbInit, shared by every MemoryImageSource created here.
     */
    private transient ColorModel cm;

    /**
     * 最大高宽
     */
    public final static int BIG_WIDTH = 1024;
    public final static int BIG_HEIGHT = 768;

    private MainPanel mainPanel;
    private transient KinescopeState kinescopeState;
    private KinImagePanel imagePanel;

    /**
     * 图片高度
     * 
     * @return 图片高度
     */
    public int getImageHeight() {
        synchronized (lock) {
            return imageHeight;
        }
    }

    /**
     * 颜色模式
     * 
     * @return 颜色模式
     */
    public ColorModel getCm() {
        return cm;
    }

    /**
     * 主窗口
     */
    public MainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * 状态类
     */
    public KinescopeState getKinescopeState() {
        return kinescopeState;
    }

    /**
     * 图片显示面板
     */
    public KinImagePanel getImagePanel() {
        return imagePanel;
    }

    private ImageButton sb = null;

    public ImageButton getSb() {
        return sb;
    }

    public void setSb(final ImageButton sb) {
        this.sb = sb;
    }

	/**
	 * Last frame passed to setNewImages, held as Object and cast to ImageBlock[] when drawn.
	 */
	private Object images;

	public Object getImages() {
		synchronized (lock) {
			return images;
		}
	}

	/**
     * 图片面板
     */
    public KinescopeImagePanel(MainPanel mainPanel, KinescopeState kinescopeState) {
        this.mainPanel = mainPanel;
        this.kinescopeState = kinescopeState;
        // The view must exist and be installed before jbInit builds the palette and the initial
        // 1024x768 image.
        imagePanel = new KinImagePanel(this);
        setViewportView(imagePanel);
        jbInit();
    }

    private void jbInit() {

        final Dimension dim = new Dimension(BIG_WIDTH, BIG_HEIGHT);
        setPreferredSize(dim);
        // 8-bit indexed palette with 256 entries, so every pixel byte is an index into it: RGB
        // 3-3-2, index bits rrrgggbb, each part scaled to 0..255.
        byte[] red = new byte[256];
        byte[] green = new byte[256];
        byte[] blue = new byte[256];
        for (int i = 0; i < 256; i++) {
            // Worked example for i = 182 (binary 10110110): red index 5 gives 5*255/7 = 182, green
            // index 5 gives 182, blue index 2 gives 2*255/3 = 170. Values above 127 wrap to
            // negative bytes, but IndexColorModel reads each byte as unsigned.
            red[i] = (byte) ((i >> 5) * 255 / 7);
            green[i] = (byte) (((i >> 2) & 7) * 255 / 7);
            blue[i] = (byte) ((i & 3) * 255 / 3);
        }
        this.cm = new IndexColorModel(8, 256, red, green, blue);
        final int size = BIG_WIDTH * BIG_HEIGHT;
        pixels = new byte[size];
        // Offset 0 and scan width BIG_WIDTH, so pixels must hold BIG_WIDTH*BIG_HEIGHT bytes, as
        // allocated just above.
        source = new MemoryImageSource(BIG_WIDTH, BIG_HEIGHT, cm, pixels, 0, BIG_WIDTH);
        image = this.createImage(source);
        source.setAnimated(true);
    }

    /**
     * 设置新图片
     */
	public void setNewImages(Object pix, int width, int height) {
		images = pix;
		imageWidth = width;
		imageHeight = height;
		// Component.createImage returns null while the component is not displayable. The method
		// then returns early with images and the size already updated but image unchanged.
		Image copyImage = this.createImage(width, height);
		Graphics g = null;
		if (copyImage == null) {
			return;
		}
		try {
			g = copyImage.getGraphics();
			Graphics2D g2D = (Graphics2D) g;
			// Saves the original clip so a fill block's clip can be undone before the next block
			// is drawn.
			Shape sh = g2D.getClip();
			// pix must be an ImageBlock[] or null. Any other type throws ClassCastException, which
			// the catch below logs, after which only the repaint runs.
			ImageBlock[] blocks = (ImageBlock[])pix;
			ImageBlock block = null;
			for (int i = 0; blocks != null && i < blocks.length; i++) {
				block = blocks[i];
				if (null != block) {
					// Blocks flagged aboveSame are not drawn in this pass, and their flag is reset
					// to false.
					if (!block.isAboveSame()) {
						if (block.isFill()) {
							// Clips a fill block to its cut size so the fixed 64x64 draw below
							// paints only that area. For example, a block at (992,752) with cut
							// 32x16 paints just 32x16 pixels.
							g2D.clipRect(block.getX(), block.getY(), block.getCutWidth(), block.getCutHeight());
						}
						g2D.drawImage(block.getImage(), block.getX(), block.getY(), 64, 64, this);
						if (block.isFill()) {
                            g2D.setClip(sh);
                        }
					}
					else {
                        block.setAboveSame(false);
                    }
				}
			}
			g.dispose();
			// The new image replaces the shown one only after every block is drawn. If an
			// exception occurs, image stays as before.
			image = copyImage;
			tempImage = image;
			imageWidth = width;
			imageHeight = height;
			// Only full screen with replay state 2 stretches the frame to the whole screen; every
			// other case goes through zoomState.
			if (kinescopeState.isFullScreen() && kinescopeState.getReplayState() == 2) {
				fullZoomStata();
			}
			else {
				zoomState(width, height);
			}
		}
		catch (RuntimeException re) {
        	LoggerUtil.error(re.getClass().getName());
        }
        catch (Exception e) {
        	LoggerUtil.error(e.getClass().getName());
        }
		// Runs after the catch blocks too, so the view repaints even when drawing failed.
		imagePanel.repaint();
	}

    /**
     * 设置图片
     */
    public void setImage(byte[] pix, int width, int height, int state) {
        // MemoryImageSource reads width*height bytes with stride width, so pix must hold at least
        // that many.
        pixels = new byte[pix.length];
        // On empty input the buffer is replaced by an empty array, but image, source and the size
        // keep their previous values.
        if (pix.length < 1) {
            return;
        }
        System.arraycopy(pix, 0, pixels, 0, pixels.length);
        source = new MemoryImageSource(width, height, cm, pixels, 0, width);
        image = this.createImage(source);
        tempImage = image;
        imageWidth = width;
        imageHeight = height;
        if (kinescopeState.isFullScreen() && kinescopeState.getReplayState() == 2) {
            fullZoomStata();
        }
        else {
            zoomState(width, height);
        }
        imagePanel.repaint();
    }

    /**
     * 缩放状态
     * 
     * @param width 宽
     * @param height 高
     */
    public void zoomState(int width, int height) {
        // Centers the frame in the screen (full screen) or in the center panel's preferred size.
        // Example: a 1000x700 preferred size and an 800x600 frame give offsets 100 and 50. A
        // 1280-wide frame makes tmpX negative, so tmpX becomes 0 and width becomes the center
        // panel's actual width.
        int tmpX = 0, tmpY = 0;
        if (kinescopeState.isFullScreen()) {
            tmpX = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() - width) / 2;
            tmpY = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - height) / 2;
            if (tmpX < 0) {
                tmpX = 0;
                width = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            }
            if (tmpY < 0) {
                tmpY = 0;
                height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            }
            // getScaledInstance yields a new image. Because image is reassigned on every call,
            // repeated zooms rescale the previous scaled result, while tempImage still holds the
            // frame.
            image = image.getScaledInstance(width, height, Image.SCALE_FAST);
        }
        else {
            tmpX = (int) (mainPanel.getCenterPanel().getPreferredSize().getWidth() - width) / 2;
            tmpY = (int) (mainPanel.getCenterPanel().getPreferredSize().getHeight() - height) / 2;
            if (tmpX < 0) {
                tmpX = 0;
                width = mainPanel.getCenterPanel().getWidth();
            }
            if (tmpY < 0) {
                tmpY = 0;
                height = mainPanel.getCenterPanel().getHeight();
            }
            image = image.getScaledInstance(width, height, Image.SCALE_FAST);
        }

        imagePanel.setSize(new Dimension(width, height));
        imagePanel.setPreferredSize(new Dimension(width, height));

        this.setLocation(tmpX, tmpY);
        // The scroll pane is kept 5 pixels larger than its view in each direction.
        this.setSize(width + 5, height + 5);
        this.setPreferredSize(new Dimension(width + 5, height + 5));
    }

    /**
     * 全屏状态
     */
    public void fullZoomStata() {
        // Does nothing outside full screen. The view's preferred size is 10 pixels smaller than
        // the screen, while its actual size and the pane's size match the screen.
        if (kinescopeState.isFullScreen()) {
            image = image.getScaledInstance((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight(), Image.SCALE_FAST);
            this.setLocation(0, 0);

            imagePanel.setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight());
            imagePanel.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 10,
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 10));
            this.setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight());
            this.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()));
        }
    }

}
