// Stand-in for Android-Image-Cropper's crop screen (com.theartofdev.edmodo:android-image-cropper, not served by
// the registry). It asks the system for an image (ACTION_GET_CONTENT, image/*), cuts the largest centred area
// of the requested aspect ratio, shrinks it to fit inside the requested size, writes it in the requested format
// and quality to the app's cache, and returns its file Uri with RESULT_OK. Picking cancelled: RESULT_CANCELED;
// failure: CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error. There is no interactive crop window.
// Declare it in the manifest: <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity"/>.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // Opens only a content picker. The library's crop activity, when it is given no source,
        // offers a chooser that also includes the camera.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finishWithError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        Uri picked = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, crop(picked)));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, e));
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Could not decode the image " + source);

        Intent request = getIntent();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            // the largest centred area with the requested ratio
            int w = width, h = (int) ((long) width * aspectY / aspectX);
            if (h > height) {
                h = height;
                w = (int) ((long) height * aspectX / aspectY);
            }
            bitmap = Bitmap.createBitmap(bitmap, (width - w) / 2, (height - h) / 2, Math.max(w, 1), Math.max(h, 1));
        }

        int reqWidth = request.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int reqHeight = request.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (reqWidth > 0 && reqHeight > 0 && (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight)) {
            // shrink uniformly until both sides fit inside the requested size
            float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        String formatName = request.getStringExtra(CropImage.EXTRA_FORMAT);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = request.getIntExtra(CropImage.EXTRA_QUALITY, 90);
        String extension = format == Bitmap.CompressFormat.JPEG ? ".jpg" : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        // The file name is fixed, so each crop overwrites the one before it. The library creates a
        // new temporary file in the cache for every crop.
        File file = new File(getCacheDir(), "cropped" + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) throw new IOException("Could not write the cropped image");
        }
        return Uri.fromFile(file);
    }
}
