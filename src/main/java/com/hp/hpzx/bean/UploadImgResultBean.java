/*
 * Holds an upload reply on top of BaseBean: a Status string and imgUrlArr, which is a single
 * String rather than a list, and the class does no splitting of it into separate URLs.
 */
package com.hp.hpzx.bean;

public class UploadImgResultBean extends BaseBean {

    private String Status;
    private String imgUrlArr;

    public String getImgUrlArr() {
        return imgUrlArr;
    }

    public void setImgUrlArr(String imgUrlArr) {
        this.imgUrlArr = imgUrlArr;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * ImageUrl is a non-static inner class, so creating one needs an enclosing instance, as in
     * outer.new ImageUrl().
     */
    public class ImageUrl extends BaseBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
