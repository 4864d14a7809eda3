/*
 * Contract for drawing an image from a path into an ImageView; extending Serializable lets an
 * implementation go where Serializable objects are required.
 */
package com.hp.hpzx.answer.question;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
