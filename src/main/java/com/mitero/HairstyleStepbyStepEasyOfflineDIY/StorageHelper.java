/*
 * Resolves a path in a named subfolder of the shared Pictures directory, creating that subfolder
 * first. The Context given to the constructor is not kept.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Files in the shared pictures folder. */
public class StorageHelper {
    public StorageHelper(Context context) {
    }

    /** The file fileName in the folder folderName under the shared pictures folder, made when missing. */
    public File getPictureFile(String folderName, String fileName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        // Only the folder is made here; the returned File is not created.
        folder.mkdirs();
        return new File(folder, fileName);
    }
}
