package com.evsanor.singapore.main.media.config;

/**
 * What the image picker (SelectImageActivity) may return: how many images, an optional crop size,
 * and where the chosen paths go.
 */
public class ImageSelectOptions {
    private final int selectCount;
    private final int cropWidth;
    private final int cropHeight;
    private final ImageSelectCallback callback;

    private ImageSelectOptions(ImageSelectOptionsBuilder builder) {
        this.selectCount = builder.selectCount;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
        this.callback = builder.callback;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public ImageSelectCallback getCallback() {
        return callback;
    }

    public interface ImageSelectCallback {
        void doSelected(String[] images);
    }

    public static class ImageSelectOptionsBuilder {
        private int selectCount = 1;
        private boolean hasCamera;
        private int cropWidth;
        private int cropHeight;
        private ImageSelectCallback callback;

        public ImageSelectOptionsBuilder setSelectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        /**
         * Whether taking a photo is offered; the system picker offers the camera where it can.
         */
        public ImageSelectOptionsBuilder setHasCamera(boolean hasCamera) {
            this.hasCamera = hasCamera;
            return this;
        }

        /**
         * Same as setHasCamera.
         */
        public ImageSelectOptionsBuilder setHasCam(boolean hasCamera) {
            return setHasCamera(hasCamera);
        }

        /**
         * The single chosen image is cut to width x height (centre crop).
         */
        public ImageSelectOptionsBuilder setCrop(int width, int height) {
            this.cropWidth = width;
            this.cropHeight = height;
            return this;
        }

        public ImageSelectOptionsBuilder setCallback(ImageSelectCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageSelectOptions build() {
            return new ImageSelectOptions(this);
        }
    }
}
