package com.hp.hpzx.answer.question;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. The chosen paths come back to the activity's onActivityResult under
 * the config's request code, as the ArrayList extra "select_result".
 */
public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.getRequestCode());
    }
}
