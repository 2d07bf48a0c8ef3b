package ith.disha.driver.rest.service;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileHelper {
    private static String TAG = FileHelper.class.getName();
    private static String parentPath = "";
    private static final int BUFFER_SIZE = 8192;

    /**
     * Use this function to zip a folder and save the zipped file in the
     * specified directory. this function does not delete or add or modify any
     * file/folder in the source folder. But if the source folder is present inside destination
     * folder, a zip loop will be created
     *
     * @param sourceFolder        Source Folder path to be zipped
     * @param destinationFolder   Folder in which the zip file is written
     * @param zipFileName         Name of the zip file
     * @param isFolderStructurre: If true entry paths start with the source folder's own name
     * @return True/False: True if zip was successful else false
     */
    public static boolean zip(String sourceFolder, String destinationFolder, String zipFileName, Boolean isFolderStructurre) {
        boolean returnValue = true;
        // mkdir creates only the last folder level, and its result is ignored.
        new File(destinationFolder).mkdir();
        try {
            if (!destinationFolder.endsWith("/")) {
                destinationFolder = destinationFolder + "/";
            }
            String zipFile = destinationFolder + zipFileName;

            FileOutputStream fout = new FileOutputStream(zipFile);
            BufferedOutputStream bufferOutSteam = new BufferedOutputStream(fout);
            ZipOutputStream zout = new ZipOutputStream(bufferOutSteam);

            // Entry names are absolute paths with parentPath removed: for source "/a/logs" and
            // file "/a/logs/x.txt", true gives "logs/x.txt" and false gives "/x.txt".
            if (isFolderStructurre)
                parentPath = new File(sourceFolder).getParent() + "/";
            else
                parentPath = sourceFolder;
            try {
                zipFile(zout, sourceFolder);
            } finally {
                // Closing the zip stream also flushes and closes the streams beneath it.
                zout.close();
            }
        } catch (IOException ioe) {
            Log.d(TAG, ioe.getMessage());
            returnValue = false;
        }
        return returnValue;
    }

    private static void zipFile(ZipOutputStream zout, String zipPath) throws IOException {
        File[] files = new File(zipPath).listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + zipPath);
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                byte data[] = new byte[BUFFER_SIZE];
                FileInputStream fi = new FileInputStream(file.getPath());
                BufferedInputStream bis = new BufferedInputStream(fi, BUFFER_SIZE);
                String zipEntry = file.getAbsolutePath();
                // Only the leading parentPath is removed, so a folder that repeats it keeps its name.
                zipEntry = zipEntry.replaceFirst(Pattern.quote(parentPath), "");
                try {
                    ZipEntry entry = new ZipEntry(zipEntry);
                    zout.putNextEntry(entry);

                    int count;

                    // read may return fewer bytes than the buffer holds, so only count bytes are
                    // written.
                    while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
                        zout.write(data, 0, count);
                    }
                } finally {
                    bis.close();
                }
            } else {
                // Folders get no entry of their own, so empty folders do not appear in the
                // archive.
                zipFile(zout, file.getPath());
            }
        }
    }
}
