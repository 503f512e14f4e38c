/*
 * Answers whether a chat attachment is already on disk and deletes it, turning each attachment
 * reference into a path through getFolder and getFileName; one process-wide instance holds the
 * application context.
 */
package com.quameza.sebaghor.helper;

import android.content.Context;

import java.io.File;

/**
 * Chat media files kept under the app's external files folder: one folder per media type (image,
 * video, document), received files directly in it and sent files in its "sent" subfolder. A file
 * is named by the last path segment of its attachment URL.
 */
public class StorageManager {

    private static final String[] MEDIA_TYPES = {"image", "video", "document"};
    /**
     * Created lazily by getInstance and kept for the process; it holds only the application
     * context, so no activity is retained by it.
     */
    private static StorageManager mInstance;
    private final Context mContext;

    private StorageManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; after the first
     * call the context argument is ignored.
     */
    public static synchronized StorageManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StorageManager(context);
        }
        return mInstance;
    }

    private File getFolder(String type, String from) {
        File folder = new File(mContext.getExternalFilesDir(null), type);
        // Example: type "video" with from "sent" gives the external files folder plus video/sent;
        // any other from, including "receive", gives the video folder itself.
        return "sent".equals(from) ? new File(folder, "sent") : folder;
    }

    private String getFileName(String attachment) {
        // Example: "media/chat/abc.jpg" gives "abc.jpg"; a string with no '/' makes lastIndexOf
        // return -1, so the whole string is kept.
        return attachment.substring(attachment.lastIndexOf('/') + 1);
    }

    /**
     * from is "sent" or "receive".
     */
    public boolean checkifFileExists(String fileName, String type, String from) {
        // fileName may be a full attachment reference; only its last segment is used.
        return new File(getFolder(type, from), getFileName(fileName)).exists();
    }

    /**
     * from is "sent" for a sent image; any other value looks among received images.
     */
    public boolean checkIfImageExists(String from, String imageName) {
        return new File(getFolder("image", from), getFileName(imageName)).exists();
    }

    /**
     * Deletes the attachment's file of that direction. Callers pass the message type of a deleted
     * message ("isDelete"), so every media folder is looked in.
     */
    public void checkDeleteFile(String fileName, String type, String from) {
        // The type argument is never read here; the same file name is tried in the image, video
        // and document folders of the given direction.
        for (String mediaType : MEDIA_TYPES) {
            File file = new File(getFolder(mediaType, from), getFileName(fileName));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
