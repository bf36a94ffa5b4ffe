// Stand-in for com.oginotihiro.cropview.CropView (as CropViewFragment and its view binding use it).
package com.oginotihiro.cropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image with a crop frame over it; the frame is the largest one of the asked aspect
 * that fits, centred, and the user drags it over the image. {@link #getOutput()} cuts the framed
 * part out of the image. Use: {@code cropView.of(uri).asSquare().initialize(context)}.
 */
public class CropView extends ImageView {

    private static final int MAX_SIDE = 2048;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frameOnScreen = new RectF();
    private final Path dimPath = new Path();

    private Bitmap source;
    private final RectF crop = new RectF(); // in the source bitmap's pixels
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Starts a crop of the image at {@code uri}. */
    public Request of(Uri uri) {
        return new Request(uri);
    }

    public class Request {
        private final Uri uri;
        private int aspectX;
        private int aspectY;

        Request(Uri uri) {
            this.uri = uri;
        }

        /** A square frame. */
        public Request asSquare() {
            aspectX = 1;
            aspectY = 1;
            return this;
        }

        /** Loads the image and shows it with the frame. */
        public void initialize(Context context) {
            Bitmap bitmap = decode(context, uri);
            if (bitmap == null) {
                Log.w("CropView", "cannot read " + uri);
            }
            setSource(bitmap, aspectX, aspectY);
        }
    }

    /** The framed part of the image, or null when there is no image. May be called off the main thread. */
    public Bitmap getOutput() {
        Bitmap bitmap;
        Rect r = new Rect();
        synchronized (this) {
            if (source == null) {
                return null;
            }
            bitmap = source;
            crop.round(r);
        }
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private void setSource(Bitmap bitmap, int aspectX, int aspectY) {
        synchronized (this) {
            source = bitmap;
            if (bitmap != null) {
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                if (aspectX > 0 && aspectY > 0) {
                    float scale = Math.min(w / aspectX, h / aspectY);
                    w = aspectX * scale;
                    h = aspectY * scale;
                }
                float left = (bitmap.getWidth() - w) / 2f;
                float top = (bitmap.getHeight() - h) / 2f;
                crop.set(left, top, left + w, top + h);
            } else {
                crop.setEmpty();
            }
        }
        setImageBitmap(bitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        synchronized (this) {
            getImageMatrix().mapRect(frameOnScreen, crop);
        }
        frameOnScreen.offset(getPaddingLeft(), getPaddingTop());
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(frameOnScreen, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(frameOnScreen, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag of the frame is handled here; the library's view also zooms with
        // a pinch.
        if (source == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] d = {event.getX() - lastX, event.getY() - lastY};
                lastX = event.getX();
                lastY = event.getY();
                Matrix inverse = new Matrix();
                if (getImageMatrix().invert(inverse)) {
                    inverse.mapVectors(d);
                }
                moveFrame(d[0], d[1]);
                return true;
            default:
                return true;
        }
    }

    /** Moves the frame by (dx, dy) source pixels, keeping it on the image. */
    private synchronized void moveFrame(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, source.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, source.getHeight() - crop.bottom));
        crop.offset(dx, dy);
        invalidate();
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(context, uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.w("CropView", "cannot read " + uri, e);
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        return in;
    }
}
