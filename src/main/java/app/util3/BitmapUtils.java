package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import app.resource.StringDecoder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static int calculateInSampleSize(
            int reqWidth,
            int reqHeight, int width, int height) {
        int sampleSize = 1;

        if (reqWidth > 0 && reqHeight > 0) {
            if (height > reqHeight
                    || width > reqWidth) {
                int heightSize = height / 2;
                int widthSize = width / 2;

                // For the purposes of image scaling, divide the image dimensions by the target
                // bounds. At the largest scaling step, at least one of the two scaled dimensions
                // will be equal to or larger than the corresponding bound.
                while ((heightSize / sampleSize) > reqHeight
                        || (widthSize / sampleSize) > reqWidth) {
                    sampleSize *= 2;
                }
            }
        }
        return sampleSize;
    }

    /** Returns a scaled bitmap to fill the size provided. */
    public static Bitmap scaleToFill(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float scaledWidth = scale * bitmap.getWidth();
        float scaledHeight = scale * bitmap.getHeight();

        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        float centerX = (width - scaledWidth) / 2f;
        float centerY = (height - scaledHeight) / 2f;
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap( bitmap, matrix, null);
        return scaledBitmap;
    }

    public static Bitmap createBitmapSafely(int width, int height, Config config) {
        boolean isFirstTryFailed = false;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (Throwable t) {
            t.printStackTrace();
            isFirstTryFailed = true;
        }

        // If the first try failed, launch gc twice to make extra space and try again.
        if (bitmap == null || isFirstTryFailed) {
            System.gc();
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            } catch (Throwable t) {
                t.printStackTrace();
                // If failed again, just do nothing.
            }
        }

        // If still failed, launch gc twice to make extra space and try again.
        if (bitmap == null) {
            System.gc();
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            } catch (Throwable t) {
                t.printStackTrace();
                // If failed again, just do nothing.
            }
        }
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap == null || rotation % 90 != 0) {
            return null;
        }

        int newWidth = bitmap.getWidth();
        int newHeight = bitmap.getHeight();

        if (rotation % 180 != 0) {
            newWidth = bitmap.getHeight();
            newHeight = bitmap.getWidth();
        }

        Matrix matrix = new Matrix();

        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postTranslate(newWidth / 2f, newHeight / 2f);

        return transformBitmap(bitmap, matrix);
    }

    public static Bitmap transformBitmap(Bitmap bitmap, Matrix transform) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Rect rect = new Rect(0, 0, w, h);

        RectF dst = new RectF(0f, 0f, w, h);
        Config config = bitmap.getConfig();
        if (config == null) {
            config = Config.ARGB_8888;
        }
        Bitmap result;
        if (transform != null && !transform.isIdentity()) {
            RectF deviceRectF = new RectF();
            transform.mapRect(deviceRectF, dst);

            w = Math.round(deviceRectF.width());
            h = Math.round(deviceRectF.height());

            result = createBitmapSafely(w, h, config);
            if (result == null) {
                return bitmap;
            }

            Canvas canvas = new Canvas(result);
            canvas.translate(-deviceRectF.left, -deviceRectF.top);
            canvas.concat(transform);
            canvas.drawBitmap(bitmap, rect, dst, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else {
            result = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, rect, dst, null /* paint */);
        }

        return result;
    }

    /**
     * 读取图片的旋转信息
     */
    public static int readExifRotation(Context context, Uri uri) {

        int rotation = 0;
        InputStream inputStream1 = null;

        try {
            inputStream1 = context.getContentResolver().openInputStream(uri);
            if (inputStream1 != null) {
                ExifInterface exifInterface = null;
                exifInterface = new ExifInterface(inputStream1);
                int orientation = exifInterface.getAttributeInt(StringDecoder.decode("", ""), ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90: // 6 旋转90º
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180: // 3 旋转180º
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270: // 8 旋转270º
                        rotation = 270;
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
            rotation = 0;
        } finally {
            if (inputStream1 != null) {
                try {
                    inputStream1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return rotation;
    }

    /**
     * Decodes a bitmap from the uri with the given options.
     */
    public static Bitmap decodeUri(Context context, Uri uri, Options options) {
        Bitmap bitmap = null;

        InputStream inputStream = null;
        try {

            inputStream = context.getContentResolver().openInputStream(uri);

            bitmap = BitmapFactory.decodeStream(inputStream, /* outPadding= */ null, options);

            inputStream.close();
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
            return null;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            return null;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap decodeUriWithRetry(Context context, Uri uri, Options options, int maxRetries) {
        Bitmap bitmap = null;
        int retries = maxRetries;
        // decode and sample down. The loop is necessary to attempt to continue despite out of memory
        // exceptions which can occur during partial decoding and sampling.
        do {
            try {
                bitmap = decodeUri(context, uri, options);

                // Bitmap decoding partially loads the bitmap, but can silently handle exceptions so although
                // uncommon, it's possible to end up with a null bitmap without throwing an exception.
                if (bitmap == null) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                // Double the sample size and try again.
                options.inSampleSize *= 2;
                retries--;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            } catch (SecurityException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } while (bitmap == null && retries >= 0);

        // Still out of memory after all retries.
        if (bitmap == null) {
            throw new OutOfMemoryError();
        }

        return bitmap;
    }

    public static Bitmap loadScaledBitmap(Context context, int width, int height, Uri uri, Config format, boolean catchOOM) {
        try {

            Options options = new Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = format;
            decodeUri(context, uri, options);

            int sourceHeight = options.outHeight;
            int sourceWidth = options.outWidth;

            if (sourceWidth < 0 || sourceHeight < 0 ) {
                return null;
            }

            int exactSideLength = Math.round(Math.max(width, height));
            options.inSampleSize = calculateInSampleSize(exactSideLength, exactSideLength, sourceWidth, sourceHeight);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = decodeUriWithRetry(context, uri, options, 2 /** maxRetries **/);

            if (bitmap == null) {
                return null;
            }

            int rotation = readExifRotation(context, uri);

            if (rotation != 0) {
                Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);

                if (rotatedBitmap != null && rotatedBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            }

            if (catchOOM) {
                bitmap = scaleToFill(bitmap, width, height);
            }

            return bitmap;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }

        return null;
    }
}
