/*
 * Hosts the contacts screen as a `ViewPager` with a single `ContactsPhoneFragment` tab, plus title
 * and new-contact buttons. `loadData` builds the pager and then runs a one-time import of the
 * device contacts. Two preference flags control the import: one marks that it has been done, the
 * other records that the user asked not to see the sync prompt. On API levels above 23 the user
 * confirms a dialog and grants `READ_CONTACTS` through `RxPermissions` before `doImportContacts`
 * runs; on lower levels it runs at once. After importing, an `EventContact` is posted so
 * subscribers such as `ContactsAppFragment` reload. The title opens `SettingActivity` and the
 * new-contact button opens `ContactUpdateActivity`.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calriza.easeandroid.adapter.FragmentAdapter;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.event.EvenStatus;
import com.calriza.phonemeandroid.event.EventContact;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.ui.activity.ContactUpdateActivity;
import com.calriza.phonemeandroid.ui.activity.SettingActivity;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class ContactsFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = ContactsFragment.class.getSimpleName();
    /**
     * Set only by `doImportContacts`; once true, the import and its prompt are skipped for good.
     */
    public static final String KEY_ALREADY_IMPORTED = "key_already_imported";
    /**
     * Holds the state of the dialog's checkbox as the user last left it.
     */
    public static final String KEY_NOT_SHOW_SYNC_CONTACT_DIALOG = "key_not_show_sync_contact_dialog";


    private TextView tvMainTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    private String[] titles;
    private TextView tvNewContact;

    @Override
    public void initialize() {

        tvMainTitle = mContextView.findViewById(R.id.tv_main_title);
        tabLayout = mContextView.findViewById(R.id.sliding_tab_layout);
        viewPager = mContextView.findViewById(R.id.view_pager);
        tvNewContact = mContextView.findViewById(R.id.tv_new_contact);

        tvMainTitle.setOnClickListener(this);
        tvNewContact.setOnClickListener(this);
    }

    private void buildFragment() {

        // One title per page, matching the single fragment added below.
        titles = new String[]{getResources().getString(R.string.str_contacts)};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ContactsPhoneFragment());
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected void loadData() {
        buildFragment();
        // Runs after the pager is built, on every `loadData`, and relies on the flags to make it a
        // no-op after the first import.
        importContacts();
    }

    private void importContacts() {
        boolean hasImported = SPUtils.getBoolean(KEY_ALREADY_IMPORTED, false);
        if (hasImported) {
            return;
        }
        // API 23 itself takes the else branch and imports with no dialog and no runtime permission
        // request.
        if (Build.VERSION.SDK_INT > 23) {
            boolean notImport = SPUtils.getBoolean(KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, false);
            // When the box was ticked, nothing happens and `KEY_ALREADY_IMPORTED` stays false, so
            // later loads neither prompt nor import.
            if (!notImport) {
                DialogGeneral.Builder builder = new DialogGeneral.Builder();
                builder.setContext(mContext);
                builder.setMessage(R.string.str_sync_contact_hint);
                builder.setConfirm(R.string.str_confirm);
                builder.setCheckClickListener(new DialogGeneral.OnCheckClickListener() {
                    @Override
                    public void onCheck(boolean isCheck) {
                        // Saved on each toggle, before the user picks confirm or cancel.
                        SPUtils.putBoolean(KEY_NOT_SHOW_SYNC_CONTACT_DIALOG, isCheck);
                    }
                });
                builder.setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean isConfirm) {

                        // Cancelling does nothing, so the dialog shows again on the next load
                        // unless the box was ticked.
                        if (isConfirm) {
                            //授权
                            RxPermissions rxPermission = RxPermissions.getInstance(mContext);
                            rxPermission.request(Manifest.permission.READ_CONTACTS)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            // Denial only shows a toast; the import flag stays
                                            // false, so the prompt returns on later loads.
                                            if (granted) {
                                                doImportContacts();
                                            } else {
                                                ToastUtil.show(R.string.str_not_contact_permission_hint);
                                            }
                                        }
                                    });
                        }
                    }
                });

                DialogGeneral dialogGeneral = builder.build();
                // Tapping outside does not close the dialog.
                dialogGeneral.setCanceledOnTouchOutside(false);
                dialogGeneral.show();
            }
        } else {
            doImportContacts();
        }
    }

    private void doImportContacts() {
        // The flag is written before the import runs, so later loads skip the import whatever
        // `importContact` does.
        SPUtils.putBoolean(KEY_ALREADY_IMPORTED, true);
        ContactManage.getInstance().importContact();
        // Lets subscribers refresh; `ContactsAppFragment` reloads its list with an empty query on
        // this event.
        EventBus.getDefault().post(new EventContact(EvenStatus.STATUS_CONTACT_OTHER));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_main_title:
                handlerOpenDrawer();
                break;

            case R.id.tv_new_contact:
                startActivity(new Intent(mContext, ContactUpdateActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes.
        LogUtils.d(TAG, "onActivityResult request = " + requestCode + "  result = " + resultCode);
    }

    /**
     * Launches `SettingActivity` when the title is tapped.
     */
    private void handlerOpenDrawer() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

}
