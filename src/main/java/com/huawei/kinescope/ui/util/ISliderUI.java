/*
 * Paints the slider thumb by stretching a set image over the thumb rectangle that the basic UI
 * lays out, and falls back to the standard thumb until an image is set.
 */
package com.huawei.kinescope.ui.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * 滑块样式: draws the thumb from an image.
 */
public class ISliderUI extends BasicSliderUI {

    private transient Image thumbImage;

    public ISliderUI(JSlider slider) {
        super(slider);
    }

    /**
     * @param image the thumb
     */
    public void setThumbImage(Image image) {
        // ImageIcon waits for the image to load, so the first paint already has its pixels.
        this.thumbImage = new ImageIcon(image).getImage();
    }

    @Override
    public void paintThumb(Graphics g) {
        if (thumbImage == null) {
            super.paintThumb(g);
            return;
        }
        Rectangle knob = thumbRect;
        g.drawImage(thumbImage, knob.x, knob.y, knob.width, knob.height, null);
    }
}
