/*
 * Holds a single ID string on top of what BaseBean provides.
 */
package com.hp.hpzx.bean;

public class ID extends BaseBean {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
