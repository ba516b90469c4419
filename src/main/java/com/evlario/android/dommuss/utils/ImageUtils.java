/*
 * Loads a picked picture at a bounded size and upright. handleSamplingAndRotationBitmap opens the
 * uri three times through open: to read the dimensions, to decode with a sampling factor, and to
 * read the EXIF orientation. It then rotates or mirrors the result with a Matrix.
 */
package com.evlario.android.dommuss.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    private static final int MAX_SIZE = 1024;

    private ImageUtils() {
    }

    /**
     * Reads the image at uri (content: or file:) scaled down by a power of two until both sides
     * are at most 1024 px, then turned upright as its EXIF orientation says. Returns null when the
     * data is not an image.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled; for
        // non-image data they stay -1, so the loop stops at 1 and the later decode returns null.
        options.inJustDecodeBounds = true;
        try (InputStream stream = open(resolver, uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        options.inSampleSize = 1;
        // Doubles the factor until both sides fit: a 4000 x 3000 photo tries 1 and 2, then 4,
        // where 1000 and 750 are within 1024, so it decodes at about 1000 x 750.
        while (options.outWidth / options.inSampleSize > MAX_SIZE || options.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;

        Bitmap bitmap;
        // A fresh stream is needed because the first was read and closed by its try block.
        try (InputStream stream = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        }
        if (bitmap == null) {
            return null;
        }

        int orientation;
        try (InputStream stream = open(resolver, uri)) {
            orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // postScale applies after the rotation; swapping these two lines would mirror
                // first and give a different image.
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }

    /**
     * openInputStream can return null instead of throwing, so that case becomes an IOException
     * naming the uri.
     */
    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new IOException("Cannot open " + uri);
        }
        return stream;
    }
}
