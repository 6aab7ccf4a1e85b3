// Stand-in for Google Play services vision's TextRecognizer, which can't be had here: hands the
// frame's bitmap to Debian's tesseract program and returns each line of its output as a TextBlock.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextRecognizer {

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    /** Whether the tesseract program can be run. */
    public boolean isOperational() {
        try {
            return new ProcessBuilder("tesseract", "--version").redirectErrorStream(true).start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /**
     * Unlike the Play services recognizer, which reads the frame on the device, this writes the
     * bitmap to a temporary PNG, runs tesseract on it and makes one block per non-blank output
     * line; an I/O failure gives an empty array.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File image = null;
        try {
            image = File.createTempFile("frame", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(tesseract.getInputStream()))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) blocks.append(blocks.size(), new TextBlock(line));
                }
            }
            tesseract.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (image != null) image.delete();
        }
        return blocks;
    }
}
