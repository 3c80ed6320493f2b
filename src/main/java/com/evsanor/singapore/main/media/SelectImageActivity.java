/*
 * Opens the system picker for images and copies the chosen content into files in the app's cache.
 * When the options set a crop size, the images are cut to it. The resulting paths go to the
 * options' callback. The options reach this activity through a static field set by show, not
 * through the intent; onCreate and copyToCache read them, and they are cleared once the picker
 * answers.
 */
package com.evsanor.singapore.main.media;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evsanor.singapore.main.media.config.ImageSelectOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image picker: lets the user choose up to the options' count of images with the system picker,
 * copies them into the app's cache (cut to the crop size when one is set) and hands the file paths
 * to the options' callback.
 */
public class SelectImageActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 1;
    /**
     * Shared between show and this activity. It is null when no pick is pending, for example after
     * the process restarts, and then onCreate just finishes.
     */
    private static ImageSelectOptions options;

    public static void show(Context context, ImageSelectOptions selectOptions) {
        options = selectOptions;
        Intent intent = new Intent(context, SelectImageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (options == null) {
            finish();
            return;
        }
        // The picker opens only on a fresh start, so recreating the activity, for example on
        // rotation, does not open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple choice is offered only when more than one image is allowed.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.getSelectCount() > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            // When several images are chosen their uris come in ClipData; with one, the uri may
            // come only through getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                // Images beyond the limit are dropped: with a count of 3 and 5 picked, copying
                // stops after three succeed. An image that fails to copy is skipped and does not
                // use up a place.
                if (paths.size() >= options.getSelectCount()) {
                    break;
                }
                String path = copyToCache(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
            // The callback is skipped when nothing was copied, and also on cancel.
            if (paths.size() > 0 && options.getCallback() != null) {
                options.getCallback().doSelected(paths.toArray(new String[0]));
            }
        }
        // Cleared on every result, including cancel, so a later show starts from its own options.
        options = null;
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        File dir = new File(getCacheDir(), "select_image");
        dir.mkdirs();
        // The millisecond time plus the index keeps names in one batch apart; two images copied
        // together get names ending in _0.jpg and _1.jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Cropping needs both sizes above zero; otherwise the bytes are copied unchanged.
            if (options.getCropWidth() > 0 && options.getCropHeight() > 0) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return null;
                }
                // extractThumbnail scales and centre-crops to exactly the crop size. For a 400 x
                // 300 image and a 100 x 100 crop, it keeps the middle 300 x 300 square scaled to
                // 100 x 100, and the result is saved as JPEG at quality 90.
                Bitmap cropped = ThumbnailUtils.extractThumbnail(bitmap, options.getCropWidth(), options.getCropHeight());
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
