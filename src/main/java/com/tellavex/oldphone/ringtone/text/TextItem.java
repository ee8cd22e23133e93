/*
 * Text value whose toString returns getText, so printing shows the text.
 */
package com.tellavex.oldphone.ringtone.text;

public abstract class TextItem {
    public abstract String getText();
    @Override
    public String toString() {
        return getText();
    }
}
