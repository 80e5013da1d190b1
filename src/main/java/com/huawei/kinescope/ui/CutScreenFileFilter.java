/*
 * File chooser filter for saving screenshots: it lists directories and files whose name ends in
 * jpg, comparing case-insensitively in the main panel's locale.
 */
package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 截屏保存时只接受jpg文件的过滤器
 * 
 */
class CutScreenFileFilter extends FileFilter {
    private MainPanel mp = null;

    public CutScreenFileFilter(MainPanel mp) {
        super();
        this.mp = mp;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String fileName = f.getName();
        // Only the ending is checked, so "shot.JPG" and "photojpg" both pass while "shot.jpeg"
        // does not.
        if (fileName.toLowerCase(mp.getLocale()).endsWith("jpg".
                toLowerCase(mp.getLocale()))) {
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "jpg " + RepResource.REP_FILE + "(*.jpg)";
    }
}
