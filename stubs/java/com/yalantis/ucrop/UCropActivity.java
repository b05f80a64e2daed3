// Stand-in for the crop library's activity (not served here): crops the centre of the input image to
// the requested aspect ratio and writes it as PNG to the output Uri, without a crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefix = getPackageName() + ".";
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(prefix + "OutputUri");
        try {
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream(in.getParcelableExtra(prefix + "InputUri"))) {
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) {
                throw new IOException("the input is not an image");
            }
            // Without the ratio extras both default to 1, so the crop is square; the library does
            // not force a square when they are absent.
            float ratio = in.getFloatExtra(prefix + "AspectRatioX", 1f) / in.getFloatExtra(prefix + "AspectRatioY", 1f);
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.min(source.getHeight(), Math.round(width / ratio));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream stream = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            // Only the output Uri is returned; the library also adds the crop's width, height,
            // aspect ratio and offsets.
            setResult(RESULT_OK, new Intent().putExtra(prefix + "OutputUri", output));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra(prefix + "Error", e));
        }
        finish();
    }
}
