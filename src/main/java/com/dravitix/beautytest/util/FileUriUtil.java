package com.dravitix.beautytest.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriUtil {

    // The content URI that the app's FileProvider serves for the file.
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the manifest's provider, and the file must lie under one of its
        // roots.
        return FileProvider.getUriForFile(context, "com.dravitix.beautytest.fileprovider", file);
    }
}
