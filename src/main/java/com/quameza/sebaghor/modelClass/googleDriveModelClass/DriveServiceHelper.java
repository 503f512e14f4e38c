/*
 * Wraps a Drive client so that folder creation, image uploads, folder listing, deletion and
 * download each run off the caller's thread and come back as a Play services Task. Every method
 * hands its work to one shared single-thread executor, so requests run one at a time in the order
 * they were submitted, and a slow call delays those queued behind it. Results come back in
 * GoogleDriveFileHolder objects that carry the id and whatever other metadata the method copies
 * in. A null folder id means the Drive root throughout.
 */
package com.quameza.sebaghor.modelClass.googleDriveModelClass;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    /**
     * One background thread serves the whole helper. Tasks.call completes the returned Task with
     * the callable's result, or fails it with the exception the callable throws.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Supplied by the caller; every request below goes through it, so its credentials decide what
     * each call may reach.
     */
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;

    }

    /***
     * Creates a folder on Google Drive inside the given folder, or in the root when none is given.
     *
     * @return the fileID (folderID) of the newly create file
     */
    public Task<GoogleDriveFileHolder> createParentFolder(String folderName, String folderId) {
        return Tasks.call(mExecutor, new Callable<GoogleDriveFileHolder>() {
            @Override
            public GoogleDriveFileHolder call() throws Exception {
                GoogleDriveFileHolder googleDriveFileHolder = new GoogleDriveFileHolder();
                List<String> root;
                // Drive accepts the alias root as a parent id, so a null folderId places the new
                // folder at the top of My Drive.
                if (folderId == null) {
                    root = Collections.singletonList("root");
                } else {
                    root = Collections.singletonList(folderId);
                }
                // The folder MIME type is what makes Drive create a folder instead of an empty
                // file.
                File metadata = new File()
                        .setParents(root)
                        .setMimeType("application/vnd.google-apps.folder")
                        .setName(folderName);

                File createdFile = mDriveService.files().create(metadata).execute();

                // A null create result becomes an IOException, which fails the Task rather than
                // returning a holder with no id.
                if (createdFile != null) {
                    googleDriveFileHolder.setId(createdFile.getId());
                } else {
                    throw new IOException("Null result when requesting file creation.");
                }
                return googleDriveFileHolder;

            }
        });
    }

    /*** Uploads a local file as a JPEG image to Google Drive and
     * @return the fileID of the newly created file
     */
    public Task<GoogleDriveFileHolder> createFile(final String filePath, final String fileName, String fileDescription, String folderId) {
        return Tasks.call(mExecutor, () -> {
            GoogleDriveFileHolder googleDriveFileHolder = new GoogleDriveFileHolder();
            File createdFile = null;
            List<String> root;
            if (folderId == null) {
                root = Collections.singletonList("root");
            } else {
                root = Collections.singletonList(folderId);
            }
            File metadata = new File()
                    .setDescription(fileDescription)
                    .setName(fileName)
                    .setParents(root);
            // The path must name a readable local file; the content is labelled image/jpeg
            // whatever the file really holds, and Drive stores it with that type.
            java.io.File file = new java.io.File(filePath);
            FileContent mediaContent = new FileContent("image/jpeg", file);
            try {
                // A failure here is only printed; createdFile then stays null, so the Task fails
                // with the generic exception below instead of the exception from the request.
                createdFile = mDriveService.files().create(metadata, mediaContent).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (createdFile == null) {
                throw new Exception("Null result when file creation");
            }
            // Only the id is copied back; name, thumbnail and other metadata are not set on the
            // returned holder.
            googleDriveFileHolder.setId(createdFile.getId());
            return googleDriveFileHolder;
        });
    }

    /**
     * Like createFile, but takes a File object and returns the name and thumbnail link of the
     * created file as well as its id.
     */
    public Task<GoogleDriveFileHolder> createChatFile(java.io.File fileAddress, String fileName, String fileDescription, String folderId) {
        return Tasks.call(mExecutor, () -> {
            GoogleDriveFileHolder googleDriveFileHolder = new GoogleDriveFileHolder();
            File createdFile = null;
            List<String> root;
            if (folderId == null) {
                root = Collections.singletonList("root");
            } else {
                root = Collections.singletonList(folderId);
            }
            File metadata = new File()
                    .setDescription(fileDescription)
                    .setName(fileName)
                    .setThumbnailLink(googleDriveFileHolder.getThumbnail())
                    .setHasThumbnail(true)
                    .setParents(root);
            FileContent mediaContent = new FileContent("image/jpeg", fileAddress);
            try {
                createdFile = mDriveService.files().create(metadata, mediaContent).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (createdFile == null) {
                throw new Exception("Null result when file creation");
            }
            // Copies the id, thumbnail link and name from the File that the create call returns,
            // whichever of them that response includes.
            googleDriveFileHolder.setId(createdFile.getId());
            googleDriveFileHolder.setThumbnail(createdFile.getThumbnailLink());
            googleDriveFileHolder.setName(createdFile.getName());
            return googleDriveFileHolder;
        });
    }

    /**
     * Lists the files inside the given Drive folder, or inside the root when none is given.
     */
    public Task<List<GoogleDriveFileHolder>> queryFiles(final String parentFolderId) {
        return Tasks.call(mExecutor, new Callable<List<GoogleDriveFileHolder>>() {
            @Override
            public List<GoogleDriveFileHolder> call() throws Exception {
                List<GoogleDriveFileHolder> googleDriveFileHolderList = new ArrayList<>();
                String folderId;
                if (parentFolderId == null) {
                    folderId = "root";
                } else {
                    folderId = parentFolderId;
                }
                // Escape the id so it cannot break out of the quoted query value
                String escapedFolderId = folderId.replace("\\", "\\\\").replace("'", "\\'");
                // Null on the first request, so Drive starts from the first page; each later
                // request passes the token from the previous response.
                String pageToken = null;
                do {
                    // setFields limits each response to nextPageToken and the listed file fields,
                    // so any other metadata read from these File objects would be null.
                    FileList result = mDriveService.files().list()
                            .setQ("'" + escapedFolderId + "' in parents")
                            .setFields("nextPageToken,files(id,name,description,thumbnailLink,size,createdTime,modifiedTime,starred,mimeType)")
                            .setSpaces("drive")
                            .setPageToken(pageToken)
                            .execute();

                    // Each page's files are added until Drive gives no next page. Returns an
                    // empty list when the folder has no children.
                    for (int i = 0; i < result.getFiles().size(); i++) {
                        GoogleDriveFileHolder googleDriveFileHolder = new GoogleDriveFileHolder();
                        googleDriveFileHolder.setId(result.getFiles().get(i).getId());
                        googleDriveFileHolder.setName(result.getFiles().get(i).getName());
                        googleDriveFileHolder.setThumbnail(result.getFiles().get(i).getThumbnailLink());
                        // Optional metadata is copied only when Drive returned it, so holder
                        // fields for missing values keep whatever the holder starts with.
                        if (result.getFiles().get(i).getDescription() != null) {
                            googleDriveFileHolder.setDescription(result.getFiles().get(i).getDescription());
                        }
                        if (result.getFiles().get(i).getThumbnailLink()!=null){
                            googleDriveFileHolder.setThumbnail(result.getFiles().get(i).getThumbnailLink());
                        }
                        if (result.getFiles().get(i).getSize() != null) {
                            googleDriveFileHolder.setSize(result.getFiles().get(i).getSize());
                        }
                        if (result.getFiles().get(i).getModifiedTime() != null) {
                            googleDriveFileHolder.setModifiedTime(result.getFiles().get(i).getModifiedTime());
                        }
                        if (result.getFiles().get(i).getCreatedTime() != null) {
                            googleDriveFileHolder.setCreatedTime(result.getFiles().get(i).getCreatedTime());
                        }
                        if (result.getFiles().get(i).getStarred() != null) {
                            googleDriveFileHolder.setStarred(result.getFiles().get(i).getStarred());
                        }
                        if (result.getFiles().get(i).getMimeType() != null) {
                            googleDriveFileHolder.setMimeType(result.getFiles().get(i).getMimeType());
                        }
                        googleDriveFileHolderList.add(googleDriveFileHolder);
                    }
                    // Drive omits nextPageToken on the last page, which ends the loop; for
                    // example, a folder of 250 files at Drive's default page size of 100 takes
                    // three requests.
                    pageToken = result.getNextPageToken();
                } while (pageToken != null);

                return googleDriveFileHolderList;
            }
        });
    }

    /**
     * Deletes a file or folder on Google Drive.
     *
     * @param fileOrFolderId fileId
     * @return void
     */
    public Task<Void> deleteFolderFile(final String fileOrFolderId) {
        return Tasks.call(mExecutor, () -> {
            // A null id skips the request and the Task still succeeds with null; Drive's delete is
            // permanent and does not move the item to the trash.
            if (fileOrFolderId != null) {
                mDriveService.files().delete(fileOrFolderId).execute();
            }
            return null;
        });
    }

    /**
     * Downloads a file from Google Drive and saves it to
     * the specified local file.
     *
     * @return void
     */
    public Task<Void> downloadFile(final java.io.File fileSaveLocation, final String fileId) {
        return Tasks.call(mExecutor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // FileOutputStream creates or truncates the target, and the parent directory must
                // already exist or the Task fails with FileNotFoundException. Try-with-resources
                // closes the stream even when the download throws, though the file may then hold
                // partial content.
                try (FileOutputStream outputStream = new FileOutputStream(fileSaveLocation)) {
                    // Streams the file's bytes straight into the local file instead of loading
                    // them into memory first.
                    mDriveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                }
                return null;
            }
        });
    }
}
