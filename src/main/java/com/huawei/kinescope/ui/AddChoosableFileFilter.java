package com.huawei.kinescope.ui;

/**
 * The download dialog's filter: directories and .rep files.
 */
class AddChoosableFileFilter extends OpenFileFileFilter {

    public AddChoosableFileFilter(RightMenuPanel rmp) {
        super(rmp.getMainPanel());
    }
}
