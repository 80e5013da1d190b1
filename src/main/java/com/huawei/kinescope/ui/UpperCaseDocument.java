/*
 * Upper-cases each insertion before storing it, so typed and pasted text both end up in capitals.
 */
package com.huawei.kinescope.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the goto field: it upper-cases what is inserted.
 */
class UpperCaseDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // A null insert is dropped rather than passed on.
        if (str == null) {
            return;
        }
        super.insertString(offs, str.toUpperCase(), a);
    }
}
