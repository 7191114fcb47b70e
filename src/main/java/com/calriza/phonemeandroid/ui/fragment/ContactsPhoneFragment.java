/*
 * Shows the contacts stored by ContactManage as a pull-to-refresh list and handles a one-time
 * import of the phone's contacts, including its prompt and permission steps. Each refresh, and
 * each EventContact posted on EventBus, reruns contactDataToView, which queries ContactManage,
 * switches between the content and empty layouts, and ends the refresh animation. The import goes
 * importContacts, then doImportContacts, then asyncImportContact, with SharedPreferences flags
 * deciding whether the prompt appears and whether loadData starts the import again. Taps open the
 * detail, edit and settings screens, and EventAccount refreshes the points shown in the header.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.event.EventContact;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.ui.activity.ContactDetailsActivity;
import com.calriza.phonemeandroid.ui.activity.ContactUpdateActivity;
import com.calriza.phonemeandroid.ui.activity.SettingActivity;
import com.calriza.phonemeandroid.ui.adapter.ContactAdapter;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 手机通讯录界面
 */
public class ContactsPhoneFragment extends BaseFragment implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * SharedPreferences key written from the prompt's checkbox; once true, importContacts shows
     * nothing, so the allow-access button calls doImportContacts directly instead.
     */
    public static final String KEY_NOT_SHOW_SYNC_CONTACT_DIALOG = "key_not_show_sync_contact_dialog";
    /**
     * 存储的key，是否已经导入过联系人
     */
    public static final String KEY_ALREADY_IMPORTED = "key_already_imported";

    private static final String TAG = ContactsPhoneFragment.class.getSimpleName();

    private TextView tvNewContact;
    private LinearLayout llHasContent;
    private LinearLayout llNotContent;
    private RecyclerView rvContact;
    private RefreshLayout smartRefreshLayout;
    private TextView tvAllowAccess;
    private ImageView ivAvatar;
    private TextView tvCredits;

    //联系人列表Adapter
    private ContactAdapter contactAdapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_contacts_phone;
    }

    @Override
    public void initialize() {
        // The isRegistered guard keeps a repeated initialize from registering twice, which
        // EventBus rejects with an exception; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tvNewContact = mContextView.findViewById(R.id.tv_new_contact);
        rvContact = mContextView.findViewById(R.id.rv_contact);
        smartRefreshLayout = mContextView.findViewById(R.id.smart_refresh_layout);
        tvAllowAccess = mContextView.findViewById(R.id.tv_allow_access);
        llHasContent = mContextView.findViewById(R.id.ll_has_content);
        llNotContent = mContextView.findViewById(R.id.ll_not_content);
        ivAvatar = mContextView.findViewById(R.id.iv_avatar);
        tvCredits = mContextView.findViewById(R.id.tv_credits);
        tvNewContact.setOnClickListener(this);
        tvAllowAccess.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvCredits.setOnClickListener(this);
        // Holds the rows shown in rvContact; contactDataToView swaps its whole data set on each
        // refresh rather than adding to it.
        contactAdapter = new ContactAdapter(R.layout.item_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(mContext));

        rvContact.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Both a pull-down and autoRefresh in loadData arrive here, so every list load goes
        // through contactDataToView.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                contactDataToView("");
            }
        });
        setUserData();
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the listener set in initialize, which loads the list from
        // ContactManage.
        smartRefreshLayout.autoRefresh();

        // Runs the import at most once automatically, because doImportContacts sets
        // KEY_ALREADY_IMPORTED before any permission result is known.
        if (!SPUtils.getBoolean(KEY_ALREADY_IMPORTED, false)) {
            //未导入过联系人，则导入
            importContacts();
        }
    }

    private void setUserData() {
        // With no saved account, the avatar and points keep whatever the layout shows.
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            GlideUtils.glideCircleLoader(ivAvatar, "", R.mipmap.ic_def_avatar);
            tvCredits.setText(String.valueOf(accountBean.getTotalPoints()));
        }
    }

    private void importContacts() {
        // Build.VERSION_CODES.M is API 23, so the prompt applies from API 24 up; on API 23 and
        // below the import starts without asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //大于Android6.0，显示提示框
            boolean isNot = SPUtils.getBoolean(KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, false);
            // If the user earlier ticked the checkbox, nothing happens here: no dialog and no
            // import.
            if (!isNot) {
                DialogGeneral.Builder builder = new DialogGeneral.Builder();
                builder.setContext(mContext);
                builder.setMessage(R.string.str_sync_contact_hint);
                builder.setConfirm(R.string.str_confirm);
                builder.setCheckClickListener(new DialogGeneral.OnCheckClickListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        // Stores the checkbox state as it changes, so it is kept even if the user
                        // then declines.
                        SPUtils.putBoolean(KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, isChecked);
                    }
                });
                builder.setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean isL) {
                        //确定
                        if (isL) {
                            //开始导入
                            doImportContacts();
                        }
                    }
                });
                DialogGeneral dialogGeneral = builder.build();
                // Outside touches cannot dismiss the dialog, so it closes only through its own
                // buttons.
                dialogGeneral.setCanceledOnTouchOutside(false);
                dialogGeneral.show();
            }
        } else {
            //不大于Android6.0
            doImportContacts();
        }
    }

    /**
     * 做导入联系人工作
     */
    private void doImportContacts() {
        // Written first, so a refused permission still stops loadData from retrying;
        // tv_allow_access then remains the way to import.
        SPUtils.putBoolean(KEY_ALREADY_IMPORTED, true);
        // The request is made only when the read permission is missing; with it granted, the
        // import starts straight away.
        if (!RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_CONTACTS)) {
            // Only the read permission is checked before this, so if read is already granted the
            // import runs without requesting write.
            RxPermissions.getInstance(mContext)
                    .request(Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The import runs only when the request reports true; with false the
                            // user sees no further prompt.
                            if (aBoolean) {
                                //请求权限成功
                                asyncImportContact();
                            }
                        }
                    });
        } else {
            asyncImportContact();
        }
    }

    private void asyncImportContact() {
        // ContactManage.importContact runs off the main thread; nothing here redraws the list when
        // it finishes, so the rows change only on a refresh or an EventContact.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                ContactManage.getInstance().importContact();
                return null;
            }
        }.execute();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row object is cast straight to DBContactBean, so the adapter must hold only that
        // type.
        DBContactBean dbContactBean = (DBContactBean) adapter.getData().get(position);
        if (dbContactBean == null) return;
        Intent intent = new Intent(mContext, ContactDetailsActivity.class);
        // The bean is passed as an Intent extra, so DBContactBean must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra(ContactDetailsActivity.KEY_CONTACT_BEAN_DATA, dbContactBean);
        startActivity(intent);
    }

    /**
     * MAIN delivery is needed because contactDataToView touches views and the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(EventContact eventContact) {
        contactDataToView("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAccount(EventAccount eventAccount) {
        setUserData();
    }

    private void contactDataToView(String fullName) {
        // Which layout is visible depends on hasContact(), not on this query's size, so an empty
        // query result still shows the list layout with no rows when contacts exist.
        List<DBContactBean> dbContactBeans = ContactManage.getInstance().inquireContact(fullName);
        if (ContactManage.getInstance().hasContact()) {
            llHasContent.setVisibility(View.VISIBLE);
            llNotContent.setVisibility(View.GONE);
        } else {
            llHasContent.setVisibility(View.GONE);
            llNotContent.setVisibility(View.VISIBLE);
        }
        // A null query result becomes an empty list, so replaceData clears the rows instead of
        // receiving null.
        if (dbContactBeans == null)
            dbContactBeans = new ArrayList<>();

        if (contactAdapter != null)
            contactAdapter.replaceData(dbContactBeans);
        LogUtils.e("==inquireContact3===", System.currentTimeMillis() +"");
        // Ends the animation from either a pull or autoRefresh; without it the header would keep
        // spinning.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allow_access:
                // A ticked box hides only the prompt; this tap still asks for access.
                if (SPUtils.getBoolean(KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, false)) {
                    doImportContacts();
                } else {
                    importContacts();
                }
                break;
            case R.id.tv_new_contact:
                //添加新联系人
                Intent intent = new Intent(mContext, ContactUpdateActivity.class);
                startActivity(intent);
                break;
            // The avatar and the points label share one action.
            case R.id.iv_avatar:
            case R.id.tv_credits:
                handlerOpenDrawer();
                break;
            default:
                break;
        }
    }

    private void handlerOpenDrawer() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes the unregister safe to reach even if initialize never registered this
        // fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
