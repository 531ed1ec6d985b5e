package com.welleno.xiewen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.welleno.xiewen.application.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where photos taken with the camera for an upload go, and the camera intent that takes them.
 */
public class ImageUploadUtil {

    /**
     * The folder of the camera photos, on the external storage.
     */
    public static final String CAMERA_SAVEDIR2 =
            Environment.getExternalStorageDirectory().getPath() + "/xiewen/camera/";

    /**
     * A name of the form IMG_20180601_153012.jpg.
     */
    public static String createImageName() {
        return "IMG_" + timestamp() + ".jpg";
    }

    /**
     * Like createImageName(), with index added so that several photos taken within the same second
     * (e.g. the n-th picture of a form) get distinct names: IMG_20180601_153012_2.jpg.
     */
    public static String createImageName(String index) {
        return "IMG_" + timestamp() + "_" + index + ".jpg";
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * The file name inside dir; dir is created when missing. The file itself is written by the
     * camera.
     */
    public static File createImageFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static Intent intentImageCapture(File file) {
        return intentImageCapture(MyApplication.getContext(), file);
    }

    /**
     * The camera intent that writes the photo into file. The file is handed over through the app's
     * FileProvider (authority: package name + ".fileprovider") when the manifest declares one,
     * otherwise as a file:// address.
     */
    public static Intent intentImageCapture(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        if (context != null) {
            String authority = context.getPackageName() + ".fileprovider";
            if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
                uri = FileProvider.getUriForFile(context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
}
