/*
 * Checks a path in the background, giving its absolute form or "" when it is not a readable
 * regular file, then writes the result by reflection into the first of two public fields the
 * activity has.
 */
package app.main.core.activities.ambulance;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;

/**
 * Checks a picked file off the main thread and hands its path to the screen that picked it
 * (add ambulance, add question, upload prescription). The screens keep the path in a public
 * String field, imagePath or selectedFilePath; a file that cannot be read leaves it "", which
 * the screens' submit checks refuse.
 */
public class ImageFileTask extends AsyncTask<String, Void, String> {

    /**
     * Tried in this order; the first field found gets the path.
     */
    private static final String[] PATH_FIELDS = {"imagePath", "selectedFilePath"};

    private final Activity activity;

    /** callback is the picker's result callback that started the task; only the screen is kept. */
    public ImageFileTask(ActivityResultCallback<?> callback, Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... paths) {
        // No argument or a null path gives "" without touching the file system.
        if (paths.length == 0 || paths[0] == null) {
            return "";
        }
        File file = new File(paths[0]);
        return file.isFile() && file.canRead() ? file.getAbsolutePath() : "";
    }

    @Override
    protected void onPostExecute(String path) {
        for (String name : PATH_FIELDS) {
            try {
                // getField sees only public fields, so a screen's field must be public to receive
                // the path.
                activity.getClass().getField(name).set(activity, path);
                // Stops after the first success; if neither field exists the path is dropped.
                return;
            } catch (ReflectiveOperationException e) {
                // the screen keeps the path under the other name
            }
        }
    }
}
