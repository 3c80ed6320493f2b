/*
 * Downloads one image by url, shows it zoomable and lets the user copy it to the public pictures
 * folder. onCreate fetches the file through Glide's download-only request. On success the file is
 * kept in imageFile, shown by its path, and the save button appears. Saving goes through
 * saveToFileByPermission, which first asks for permission to write storage; EasyPermissions routes
 * the answer back and calls that method again once the permission is granted.
 */
package com.evsanor.singapore.main.media;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.ToastUtils;

import net.oschina.common.widget.Loading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * One large image (url) shown zoomable, with a button that saves it to the pictures folder.
 */
public class LargeImageActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final String KEY_URL = "url";
    private static final int PERMISSION_SAVE = 301;
    SubsamplingScaleImageView mImageView;
    ImageView mImageSave;
    Loading mLoading;
    /**
     * The downloaded file, null until the download succeeds; saving does nothing while it is null.
     */
    private File imageFile;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        ButterKnife.bind(this);
        // Stays hidden until there is a downloaded file to save.
        mImageSave.setVisibility(View.GONE);
        Glide.with(this).load(getIntent().getStringExtra(KEY_URL)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                imageFile = resource;
                mLoading.setVisibility(View.GONE);
                mImageSave.setVisibility(View.VISIBLE);
                // Giving the view a file path lets it decode the image in tiles, so a very large
                // image can be zoomed without loading it whole.
                mImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // On failure the save button stays hidden and imageFile stays null.
                mLoading.setVisibility(View.GONE);
                ToastUtils.showToast(LargeImageActivity.this, R.string.image_load_failed);
            }
        });
    }

    /**
     * If the permission is held it saves at once; otherwise it asks, and the annotation makes
     * EasyPermissions call this method again after the permissions for this request code are
     * granted.
     */
    @AfterPermissionGranted(PERMISSION_SAVE)
    void saveToFileByPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveToFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.image_save_permission_hint), PERMISSION_SAVE, perms);
        }
    }

    private void saveToFile() {
        if (imageFile == null) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name is IMG_, then the current time in milliseconds, then .jpg, so each save makes a
        // new file instead of replacing an earlier one.
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(imageFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            ToastUtils.showToast(this, getString(R.string.image_saved, target.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, R.string.image_save_failed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callback and
        // reruns the annotated save method when the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated method already resumes the save.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial nothing is saved; the toast repeats why the permission is needed.
        ToastUtils.showToast(this, R.string.image_save_permission_hint);
    }
}
