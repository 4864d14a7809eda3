/*
 * Screen operations for the question form: refresh images and tags, open the published question,
 * show errors.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.base.BaseView;

public interface QuestionDescriptionView extends BaseView {
    void showImgGrid();
    void showFlags(String questionFlag);
    void goToPublishedPage(String id);
    void showErroToast(String msg);
}
