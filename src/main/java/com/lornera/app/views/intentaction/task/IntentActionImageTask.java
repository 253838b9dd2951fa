/*
 * Background task that copies the images behind content Uris into app-named JPEG files and returns
 * the paths that succeeded. For each Uri it decodes the stream, saves the bitmap as JPEG, skips
 * pictures with an extreme aspect ratio, then recompresses the file in place. Only files that pass
 * every step reach the list, in input order. onPostExecute hands the result to the listener on the
 * main thread.
 */
package com.lornera.app.views.intentaction.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lornera.common.app.AppConfigs;
import com.lornera.common.utils.BitmapEngine;
import com.lornera.common.utils.NameUtils;

import app.imageprocess.ImageEngine2;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class IntentActionImageTask extends AsyncTask<ArrayList<Uri>, Void, ArrayList<String>> {

    private final Listener mListener;

    public IntentActionImageTask(Listener listener) {

        mListener = listener;
    }

    public interface Listener {
        void onSuccess(ArrayList<String> pathList);
    }


    private ArrayList<String> getPaths(ArrayList<Uri> uris) {
        ArrayList<String> pathList = new ArrayList<>();
        for (Uri uri : uris) {
            Bitmap bitmap = null;
            try {
                // A missing Uri raises FileNotFoundException, which the catch below limits to that
                // Uri, so the loop goes on.
                InputStream in = AppConfigs.INSTANCE.getApplicationContext2().getContentResolver().openInputStream(uri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed before saving, since the decoded bitmap no longer needs
                    // it.
                    CloseUtils.closeIOQuietly(in);
                }
                String imgInPathName = NameUtils.INSTANCE.getImgInPathName("jpg");
                if (ImageUtils.save(bitmap, imgInPathName, Bitmap.CompressFormat.JPEG)) {
                    if (!ImageEngine2.INSTANCE.isExtremeAspectRatio(BitmapEngine.INSTANCE.getWidthHeight(imgInPathName))) {
                        // Source and target are the same path, so the JPEG is rewritten in place;
                        // an empty return leaves the path out of the list.
                        String s = ImageEngine2.INSTANCE.compressImage(imgInPathName, imgInPathName, 75, 5000, 5000);
                        if (!TextUtils.isEmpty(s)) {
                            pathList.add(imgInPathName);
                            bitmap.recycle();
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pathList;
    }

    @Override
    public ArrayList<String> doInBackground(ArrayList<Uri>... arrayLists) {
        // Only the first list is read; any further lists passed to execute are ignored.
        return getPaths(arrayLists[0]);
    }

    @Override
    public void onPostExecute(ArrayList<String> pathList) {
        // The listener must be non-null; the list can be empty but is never null.
        mListener.onSuccess(pathList);
    }
}
