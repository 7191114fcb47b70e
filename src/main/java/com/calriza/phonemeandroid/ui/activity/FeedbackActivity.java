/*
 * Collects a feedback text and up to six images and sends them in two network steps. Images come
 * from the Matisse picker through onActivityResult into FeedbackImgAdapter, whose list holds what
 * is attached and drives the "n/6" counter. On submit, any attached images are uploaded first, and
 * their returned addresses are joined and sent with the text as the feedback request. When nothing
 * is attached, an empty string is sent instead. Both network callbacks move back to the UI thread
 * before touching views, and a successful feedback clears the images and text.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.FeedbackImgAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private EditText etFeedback;
    private RecyclerView rvImg;
    private View vAddImg;
    private TextView tvImgCount;
    private TextView tvSubmit;
    private FeedbackImgAdapter imgAdapter;
    /**
     * Request code that onActivityResult matches to pick out results from the image picker.
     */
    private static final int REQUEST_CODE = 101;
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * All three permissions are requested together, but only a missing camera grant triggers the
     * request.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_feedback);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initialize() {
        etFeedback = findViewById(R.id.et_feedback);
        rvImg = findViewById(R.id.rv_img);
        vAddImg = findViewById(R.id.v_add_img);
        tvImgCount = findViewById(R.id.tv_img_count);
        tvSubmit = findViewById(R.id.tv_submit);

        vAddImg.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Submit is enabled only while the box holds at least one character, and whitespace
        // counts, so a single space enables it. Clearing the text after a successful send disables
        // it again.
        etFeedback.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                tvSubmit.setEnabled(s.toString().length() > 0);
            }
        });
        imgAdapter = new FeedbackImgAdapter(R.layout.item_feedback_img);
        // Three columns, so six images fill two rows.
        rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImg.setAdapter(imgAdapter);
        // Deleting an image changes the adapter list, which is the counter's only source, so the
        // counter is refreshed here.
        imgAdapter.setDeleteListener(new FeedbackImgAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                setSelectImageCount();
            }
        });
        // Sets the counter from the adapter's current list at start-up.
        setSelectImageCount();
        // The permission request runs only on API levels above 21, and only when the camera grant
        // is missing.
        if (Build.VERSION.SDK_INT>21&&ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_CODE);
        }

    }

    /**
     * One pick allows at most six images and can also take a new photo with the camera. The chosen
     * URIs come back to onActivityResult under REQUEST_CODE.
     */
    private void choosePhoto() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)  //调用摄像头
                .captureStrategy(new CaptureStrategy(true, "phonemeandroid"))
                .countable(true)  //图片添加选中的数量
                .maxSelectable(6)  //设置图片选择的最大数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)   //设置主题
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE);
    }

    private void setSelectImageCount() {
        // The label shows the count over the fixed limit of six, so two attached images read
        // "2/6".
        if (imgAdapter != null)
            tvImgCount.setText(imgAdapter.getData().size() + "/6");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "Result() request = " + requestCode + "  result = " + resultCode + "  date = " + data);
        // A cancelled or failed pick is dropped before the request code is even checked.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE) {
            if (imgAdapter != null) {
                List<Uri> strings = Matisse.obtainResult(data);
                // The whole batch is rejected if it would push the total past six. With four
                // attached and three picked, 7 > 6, so nothing is added and a toast is shown. With
                // four attached and two picked, all six are kept.
                if(strings.size()+imgAdapter.getData().size()<=6){
                    imgAdapter.addData(strings);
                    setSelectImageCount();
                }else ToastUtil.show(R.string.str_more_six_pictures);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_add_img) {
            choosePhoto();
        } else if (id == R.id.tv_submit) {
            uploadImages();
        }

    }

    private void uploadImages() {
        // With no images there is nothing to upload, so the feedback goes out at once with an
        // empty address string.
        if (imgAdapter == null || DataUtils.isEmpty(imgAdapter.getData())) {
            reqFeedback("");
            return;
        }
        showLoading();
        List<Uri> data = imgAdapter.getData();
        // The result is passed to handlerUploadImgBack through runOnUiThread, because that handler
        // changes views.
        NetRequestContract.getInstance().reqUploadImages(data, new Back<JSONObject>() {
            @Override
            public void onBack(ResponseBean<JSONObject> backBean) {
                LogUtils.d(TAG, "uploadImages = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerUploadImgBack(backBean);
                    }
                });
            }
        });
    }

    private void handlerUploadImgBack(ResponseBean<JSONObject> backBean) {
        // Code 0 counts as success. The loading indicator stays up so that it also covers the
        // feedback request that follows.
        if (backBean.getCode() == 0) {
            JSONObject data = backBean.getData();
            List<String> images = new ArrayList<>();
            // Each value in the response object is itself an object whose httpAddr string is a
            // stored image address. Addresses are collected in the key order the object yields.
            for (String key : data.keySet()) {
                images.add(data.getJSONObject(key).getString("httpAddr"));
            }
            // The addresses are joined with commas into the single urls string that reqFeedback
            // sends.
            String join = DataUtils.arrayToString(images, ",");
            reqFeedback(join);
        } else {
            // When the upload fails, no feedback request is sent, so the loading indicator is
            // hidden here.
            hideLoading();
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * The text is read at send time, not at click time, so any edits made while images upload are
     * what gets sent.
     */
    private void reqFeedback(String urls) {
        String content = etFeedback.getText().toString();
        NetRequestContract.getInstance().reqFeedback(content, urls, new Back<String>() {
            @Override
            public void onBack(ResponseBean<String> back) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqFeedbackBack(back);
                    }
                });
            }
        });
    }

    private void handlerReqFeedbackBack(ResponseBean<String> back) {
        // Hidden first so that it closes on both success and failure.
        hideLoading();
        if (back.getCode() == 0) {
            // On success, the adapter's list is replaced with an empty one and the text is
            // cleared. The empty text also disables submit through the watcher.
            if(imgAdapter!=null)imgAdapter.replaceData(new ArrayList<>());
            etFeedback.setText("");
            ToastUtil.show(R.string.str_feedback_hint);
        } else {
            ToastUtil.show(back.getMsg());
        }
    }
}
