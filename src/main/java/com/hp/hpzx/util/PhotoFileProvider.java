/*
 * Empty subclass of FileProvider that inherits all of its behaviour unchanged.
 */
package com.hp.hpzx.util;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider  extends FileProvider {
}
