package com.huawei.kinescope.ui;

import com.huawei.kinescope.resource.RepResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class OpenFileFileFilter extends FileFilter
{
    private MainPanel mp = null;

    /**
     * 构造函数
     * @param mp
     */
    public OpenFileFileFilter(MainPanel mp)
    {
        this.mp = mp;
    }

    /**
     * boolean accept(File f)
     * 此方法检查给定的 File 是否应显示在文件列表中：目录和rep文件返回 true，其他返回 false.
     */
    public boolean accept(File f)
    {
        // Directories are accepted so the user can browse into them.
        if (f.isDirectory())
        {
            return true;
        }

        // 只打开rep文件
        String fileName = f.getName();

        // The suffix check ignores case using the panel's locale; "prep" has no .rep suffix.
        if (fileName.toLowerCase(mp.getLocale()).endsWith(
                ".rep".toLowerCase(mp.getLocale())))
        {
            return true;
        }

        return false;
    }

    /**
     * String getDescription()
     * 此方法返回此过滤器的描述
     */
    public String getDescription()
    {
        return "rep " + RepResource.REP_FILE + "(*.rep)";
    }
}
