/*
 * Lets the user add a new contact, or edit one passed in the intent under "key_intent_contact",
 * with an optional avatar that is picked, cropped square and shown in a circle. initialize binds
 * the views, reads that contact, fills the fields and enables the create button only while the
 * name is non-empty. Tapping the avatar checks storage and camera permissions and then opens the
 * picker; onActivityResult hands the first picked image to cropPhoto, and the crop result becomes
 * avatarUriPath. Tapping create builds a bean through ContactManage, stores it as an add or an
 * update, returns it as the activity result and finishes.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.custom.NumFormatEditText;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.event.EvenStatus;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.utils.CropImgUtils;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

/**
 * Activity 添加或修改联系人
 */
public class ContactUpdateActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = ContactUpdateActivity.class.getSimpleName();

    private ImageView ivAvatar;
    private TextView tvAvatar;
    private EditText etContentName;
    private NumFormatEditText etPhoneNumber;
    private TextView tvCreate;
    private XTitleBar xTitleBar;

    /**
     * Non-null means edit mode and null means add mode; in add mode buildContact later assigns the
     * newly built bean here.
     */
    private DBContactBean currentContact;//需要修改的联系人
    /**
     * Starts empty, takes the stored avatar in edit mode and is replaced by the crop output path;
     * it is passed to ContactManage.buildContact.
     */
    private String avatarUriPath = ""; //选择的头像 URI Path Data

    /**
     * Matisse selection list; only its first element is used.
     */
    private List<Uri> select; //选择的图片
    /**
     * Passed to CropImgUtils.changeAvatar and matched in onActivityResult to recognise the picker
     * result.
     */
    private static final int SELECT_IMG_CODE = 103;  //选择图片 REQUEST CODE
    private static final int SELECT_CROP_CODE = 104;   //裁剪图片 REQUEST CODE
    /**
     * Holds the Uri that UCrop returns for the cropped image.
     */
    private Uri photoUri; //选择或拍摄图片Uri

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        // updateDataToView calls setTitle on this field, so it must be set before initialize runs.
        this.xTitleBar = xTitleBar;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact_update;
    }

    @Override
    public void initialize() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvAvatar = findViewById(R.id.tv_avatar);
        etContentName = findViewById(R.id.et_content_name);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        tvCreate = findViewById(R.id.tv_create);
        ivAvatar.setOnClickListener(this);
        tvAvatar.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        // Reads the same key that buildContact writes back, so a caller can pass in a contact and
        // receive the edited one.
        currentContact = (DBContactBean) getIntent().getSerializableExtra("key_intent_contact");

        // Re-checks the create button on each change to the name.
        etContentName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                setCreateAvailable();
            }
        });
        // Fields are filled before the check on the next line, so in edit mode a prefilled name
        // enables the button at once.
        updateDataToView();
        setCreateAvailable();
    }

    private void buildContact() {
        String userName = etContentName.getText().toString();
        String userNumber = etPhoneNumber.getText().toString();
        // Builds a bean from the current text; only the name is required, so the number may be
        // empty.
        DBContactBean dbContactBean = ContactManage.buildContact(userName, userNumber, avatarUriPath);
        int actionType; //对数据的操作  0、添加  2、更新
        int stringId;  //提示语
        // In edit mode the built values are copied onto the existing bean, so any fields of it not
        // copied here are kept and the same object is stored with the update action.
        if(currentContact != null) {
            currentContact.setName(dbContactBean.getName());
            currentContact.setDisplayNumber(dbContactBean.getDisplayNumber());
            currentContact.setNumber(dbContactBean.getNumber());
            currentContact.setCode(dbContactBean.getCode());
            currentContact.setAvatar(dbContactBean.getAvatar());
            currentContact.setLetters(dbContactBean.getLetters());
            actionType = EvenStatus.STATUS_CONTACT_UPDATE;
            stringId = R.string.str_successfully_update;
        } else {
            currentContact = dbContactBean;
            stringId = R.string.str_successfully_added;
            actionType = EvenStatus.STATUS_CONTACT_ADD;
        }
        // The action type tells ContactManage whether to add or update; the toast text follows the
        // same branch.
        ContactManage.getInstance().insertContact(actionType, currentContact);
        ToastUtil.show(stringId);
        // Returns the saved bean under the key initialize reads, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("key_intent_contact", currentContact);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateDataToView() {
        if(currentContact != null) {
            // The stored avatar path is turned into a Uri for Glide, with the default avatar as a
            // placeholder.
            GlideUtils.glideCircleLoader(ivAvatar, DataUtils.getUriByPath(currentContact.getAvatar()), R.mipmap.ic_def_avatar);
            etContentName.setText(currentContact.getName());
            etPhoneNumber.setPhone(currentContact.getDisplayNumber());
            // Keeps the existing avatar when no new image is picked; without this, saving an edit
            // would store an empty avatar.
            avatarUriPath = currentContact.getAvatar();
            xTitleBar.setTitle(R.string.str_edit_contact);
            tvCreate.setText(R.string.str_update);
        } else {
            // In add mode a caller may prefill the number; the title switches to the add-contact
            // text.
            String phoneNumber = getIntent().getStringExtra("key_intent_phone_number");
            etPhoneNumber.setPhone(phoneNumber);
            xTitleBar.setTitle(R.string.str_add_contact);
        }
    }

    private void setCreateAvailable() {
        // Only the name decides whether the button is enabled.
        tvCreate.setEnabled(!TextUtils.isEmpty(etContentName.getText().toString()));
    }

    private void detectPermission() {
        // If all three permissions are already granted the picker opens at once; otherwise all
        // three are requested together, and the picker opens only when the callback gets true.
        if (RxPermissions.getInstance(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && RxPermissions.getInstance(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && RxPermissions.getInstance(this).isGranted(Manifest.permission.CAMERA)) {
            CropImgUtils.changeAvatar(this, SELECT_IMG_CODE);
        } else {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        CropImgUtils.changeAvatar(ContactUpdateActivity.this, SELECT_IMG_CODE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                buildContact();
                break;
            // Both the image and its label open the picker.
            case  R.id.tv_avatar:
            case  R.id.iv_avatar:
                detectPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "Result() request = " + requestCode + "  result = " + resultCode + "  date = " + data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMG_CODE) {
                select = Matisse.obtainResult(data);
                // An empty selection is ignored and no crop is started.
                if(!DataUtils.isEmpty(select)) {
                    cropPhoto(select.get(0));
                }
            } else if(requestCode == UCrop.REQUEST_CROP) {
                if (data == null) return;
                photoUri = UCrop.getOutput(data);
                GlideUtils.glideCircleLoader(ivAvatar, photoUri, R.mipmap.ic_def_avatar);
                // Stored as a file path rather than a Uri, matching what updateDataToView converts
                // back with getUriByPath.
                avatarUriPath = DataUtils.getPathByUri(photoUri);
                LogUtils.d(TAG, "path = " + avatarUriPath);
            }
        }
    }

    /*
     * 裁剪图片
     */
    public void cropPhoto(Uri uri) {
        // The timestamp prefix gives each crop its own file name, so earlier crops are not
        // overwritten.
        File file = new File(FileUtils.getCropPhotosPath(), System.currentTimeMillis() + "crop_photos.jpg");
        Uri destUri = DataUtils.getUriByPath(file.getPath());
        // Forces a 1:1 crop of at most 160×160 pixels; the result comes back through
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, destUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(160, 160)
                .start(this);
    }

}
