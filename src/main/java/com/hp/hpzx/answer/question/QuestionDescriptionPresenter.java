/*
 * Validates a new question and sends it to the server, either directly or after its images are
 * compressed and uploaded. submit checks the title, then compresses each image off the main thread
 * when the path list is non-empty. uploadImgs posts the files in one request, and a success status
 * passes the returned URL string to submitDataWithImgUrls, which posts the question and, on its
 * response, makes the view open the published page. Without images, submit goes straight to
 * submitDataWithImgUrls with an empty image string. The loading view is shown before compression
 * and before posting the question, and hidden in the onFinish of both requests.
 */
package com.hp.hpzx.answer.question;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.ID;
import com.hp.hpzx.bean.UploadImgResultBean;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.PhotoUtils;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuestionDescriptionPresenter {
    private QuestionDescriptionView questionDescriptionView;

    @Inject
    public QuestionDescriptionPresenter(QuestionDescriptionView questionDescriptionView) {
        this.questionDescriptionView = questionDescriptionView;
    }

    /**
     * The title rules run first and report through a toast, so no loading view appears for invalid
     * input; content and flag are not checked.
     */
    public void submit(final String title, final String content, final String flag, List<String> paths) {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("问题不能为空");
            return;
        }

        // length counts UTF-16 units, so "你好吗" (3) is rejected while five Chinese characters pass.
        if (title.length() < 5) {
            ToastUtils.showToast("至少输入5个字");
            return;
        }

        if (paths != null && paths.size() > 0) {
            questionDescriptionView.showLoadding();

            final List<String> fileList = new ArrayList<String>();
            // Each path is compressed in order, and results are collected in onNext. Upload starts
            // only in onCompleted, after every image is done. An error ends the stream without
            // onCompleted, so nothing is uploaded; onError hides the loading view and says so.
            Observable.from(paths).map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    // compressImage runs on the IO thread set by subscribeOn, and the path it
                    // returns, not the original, is what gets uploaded.
                    return PhotoUtils.compressImage(s);
                }
            })
                    .subscribeOn(Schedulers.io())//指定 subscribe() 发生在 IO 线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            uploadImgs(title, content, flag, fileList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            questionDescriptionView.hideLoadding();
                            questionDescriptionView.showErroToast("图片处理失败，请重试");
                        }

                        @Override
                        public void onNext(String s) {
                            fileList.add(s);
                        }
                    });
        } else {
            submitDataWithImgUrls(title, content, flag, "");
        }
    }

    //批量上传图片
    private void uploadImgs(final String title, final String content, final String flag, List<String> list) {

        Map<String, String> params = new HashMap<String, String>();


        // Files and field names are parallel arrays: path i is sent under "image" + i, so three
        // files go as image0, image1 and image2.
        File[] files = new File[list.size()];
        String[] fileKeys = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            files[i] = new File(list.get(i));
            fileKeys[i] = "image" + i;
        }
        params.put("type", "4");

        OkHttpManager.postAsynFiles(HttpConfig.UpImageFile, new OkHttpManager.ResultCallback<UploadImgResultBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                questionDescriptionView.hideLoadding();
            }

            @Override
            public void onResponse(UploadImgResultBean response) {
                if (response != null) {
                    // Only a status of "1" leads on to posting the question; any other status, or
                    // a null response, ends once onFinish hides the loading view.
                    if ("1".equals(response.getStatus())) {

                        try {
                            submitDataWithImgUrls(title, content, flag, response.getImgUrlArr());
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }, files, fileKeys, params);

    }

    /**
     * imgUrls is sent as is in Question_Image: either the server's string from the upload, or ""
     * when the question has no images.
     */
    public void submitDataWithImgUrls(final String title, final String content, final String flag, String imgUrls) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Title", title);
        params.put("Question_Image", imgUrls);
        params.put("Question_KeyWordText", flag);
        params.put("Content", content);

        questionDescriptionView.showLoadding();
        OkHttpManager.postAsyn(HttpConfig.QUESTION_ADD, params, new OkHttpManager.ResultCallback<ID>() {

            @Override
            public void onStart() {
                super.onStart();
                questionDescriptionView.showLoadding();
            }

            @Override
            public void onResponse(ID response) {
                // The ID from the response goes to the view, which opens the detail page and
                // closes the form.
                questionDescriptionView.goToPublishedPage(response.getID());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                questionDescriptionView.hideLoadding();
            }
        });
    }

    String pathToBase64Withcormer(List<String> paths) {
        StringBuilder result = new StringBuilder();
        try {
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bmp = BitmapFactory.decodeFile(paths.get(i));
                result.append(StringUtils.convertIconToString(bmp));
                if (i != paths.size() - 1)
                    result.append(",");
            }
        } catch (Exception e) {

        }
        return result.toString();

    }
}
