// Stand-in for the Android Image Cropper's CropImageActivity: shows the picked image and, on Done, saves the
// crop window (the whole image unless the options give a rectangle) as PNG in the cache dir and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image with a Done button, then returns the cropped file's Uri or the error.
 * Unlike the library's activity, the user cannot move or resize a crop window and gets no rotate
 * or flip controls. Done saves the options' rectangle, clipped to the image, or otherwise the
 * whole image. The result is always written as PNG, where the library defaults to JPEG.
 */
public class CropImageActivity extends Activity {
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private CropImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        try {
            if (bundle == null) {
                throw new IOException("No CROP_IMAGE_EXTRA_BUNDLE given");
            }
            bundle.setClassLoader(getClassLoader());
            Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
            if (options == null) {
                options = new CropImageOptions();
            }
            options.validate();
            if (source == null) {
                throw new IOException("No source image given");
            }
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + source);
            }
        } catch (Exception e) {
            finishWith(204, null, e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setImageBitmap(bitmap);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (options.cropRect != null) {
            r.intersect(options.cropRect);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException e) {
            finishWith(204, null, e);
            return;
        }
        finishWith(RESULT_OK, Uri.fromFile(file), null);
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        setResult(resultCode, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
