/*
 * Draws a view into an ARGB_8888 bitmap of its current size and writes it as a PNG named fileName
 * plus ".png" inside folderName under the external storage root. The folder is created first if it
 * does not exist. The Builder's public fields must be set and fromView called before build. build
 * runs on the calling thread and reports exactly once: onSaved with the written file, or onFailed
 * with whatever was thrown along the way.
 */
package com.quameza.sebaghor.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a view as it is drawn to a PNG image: getBuilder(), then the context, the view
 * (fromView), the file name and the folder under external storage, then build(callback).
 */
public class ViewImageSaver {

    public interface Callback {
        void onSaved(File file);

        void onFailed(Exception e);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Context context;
        public String fileName;
        public String folderName;
        private View view;

        public Builder fromView(View view) {
            this.view = view;
            return this;
        }

        public void build(Callback callback) {
            try {
                // If the view has not been laid out, its width or height is 0, createBitmap
                // throws, and the exception reaches onFailed.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                File folder = new File(Environment.getExternalStorageDirectory(), folderName);
                // An existing folder is reused. If the folder does not exist and mkdirs returns
                // false, the save stops with an IOException passed to onFailed.
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new java.io.IOException("cannot make " + folder);
                }
                File file = new File(folder, fileName + ".png");
                // try-with-resources closes the stream even when compress throws. A file of the
                // same name is overwritten.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                callback.onSaved(file);
            } catch (Exception e) {
                callback.onFailed(e);
            }
        }
    }
}
