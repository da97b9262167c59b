package com.telnolix.fox.views.weights.circleimages;

import java.io.File;

import com.telnolix.fox.BaseApplication;

/**
 * Files for the avatar: the camera shot ("icon") and the crop output ("crop"), both under the
 * app's external files directory, which the FileProvider
 * "com.lele.avatarcircledemo.fileprovider" covers. Each call names a new file by the time.
 */
public class FileStorage {

    private final File iconDir;
    private final File cropDir;

    public FileStorage() {
        File root = BaseApplication.getAppContext().getExternalFilesDir(null);
        iconDir = new File(root, "icon");
        cropDir = new File(root, "crop");
        iconDir.mkdirs();
        cropDir.mkdirs();
    }

    public File createIconFile() {
        return new File(iconDir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public File createCropFile() {
        return new File(cropDir, "CROP_" + System.currentTimeMillis() + ".jpg");
    }
}
