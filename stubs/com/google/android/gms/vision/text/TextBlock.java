// Stand-in for Google Play services vision's TextBlock, which can't be had here: one recognised line.
package com.google.android.gms.vision.text;

public class TextBlock {
    private final String value;

    public TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
