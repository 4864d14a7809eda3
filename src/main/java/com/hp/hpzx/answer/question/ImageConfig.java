/*
 * Carries the picture picker's settings from the calling screen to ImageSelectorActivity. Builder
 * collects the values, and build() copies them into an ImageConfig that offers only getters. The
 * whole object, loader included, travels in the intent as a Serializable extra.
 */
package com.hp.hpzx.answer.question;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings for the picture picker, built with Builder and handed to ImageSelectorActivity as an
 * intent extra.
 */
public class ImageConfig implements Serializable {
    /**
     * Serialized with the config when it goes into the intent, so the loader implementation has to
     * be Serializable as well.
     */
    private ImageLoader imageLoader;
    /**
     * Colors are ARGB ints; a color never set on the builder stays 0, which is fully transparent.
     */
    private int steepToolBarColor;
    private int titleBgColor;
    private int titleSubmitTextColor;
    private int titleTextColor;
    private int maxSize;
    private ArrayList<String> pathList;
    private String filePath;
    private boolean showCamera;
    private int requestCode;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        maxSize = builder.maxSize;
        // The same list object the builder held, not a copy.
        pathList = builder.pathList;
        filePath = builder.filePath;
        showCamera = builder.showCamera;
        requestCode = builder.requestCode;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    /**
     * Folder for camera shots, relative to the external storage root.
     */
    public String getFilePath() {
        return filePath;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        /**
         * Default cap used when mutiSelectMaxSize is never called.
         */
        private int maxSize = 9;
        /**
         * Starts empty rather than null, so a config built without pathList still gives a list.
         */
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath;
        private boolean showCamera;
        /**
         * Stays 0 when requestCode is not called, and that 0 is then the code
         * startActivityForResult receives.
         */
        private int requestCode;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Paths already chosen; the picker starts with them selected.
         */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Takes no argument: once called the camera cell is on, and this builder offers no way to
         * turn it off again.
         */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
