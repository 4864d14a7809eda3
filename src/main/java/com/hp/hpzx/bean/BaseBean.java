/*
 * Base class that gives its subclasses Java serialization with a fixed serialVersionUID.
 */
package com.hp.hpzx.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
