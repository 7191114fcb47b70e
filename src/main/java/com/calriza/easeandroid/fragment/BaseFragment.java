/*
 * A Fragment base class that builds its view from getLayout(), runs initialize() each time a view
 * is created, and runs loadData() on the first onResume after each new view. Neither getLayout()
 * nor initialize() is defined in this class. The lifecycle order is onAttach, which stores
 * mContext, then onCreateView, which inflates, then onViewCreated, which resets the load flag,
 * then onResume. The class also owns at most one loading dialog, which is replaced on each show
 * and dropped in onDestroy.
 */
package com.calriza.easeandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calriza.easeandroid.DesktopInterface;
import com.calriza.easeandroid.custom.LoadingDialog;

/**
 * @description Fragment基类: inflates getLayout() into mContextView, then calls initialize();
 * loadData() runs when the fragment is first resumed (first shown) after its view was created.
 */
public abstract class BaseFragment extends Fragment implements DesktopInterface {

    /**
     * Root of the inflated layout; it is null before onCreateView runs.
     */
    protected View mContextView;
    protected Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Reset in onViewCreated rather than onCreate, so a recreated view loads its data again on its
     * next resume.
     */
    private boolean dataLoaded;

    /**
     * 首次可见时加载数据
     */
    protected abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself, while the container still supplies the layout params.
        mContextView = inflater.inflate(getLayout(), container, false);
        return mContextView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // The flag is set before the call, so loadData runs at most once per view, even if
            // loadData leads to another resume.
            dataLoaded = true;
            loadData();
        }
    }

    protected void showLoading() {
        showLoading("");
    }

    /**
     * The int is a string resource id; getResources() throws if the fragment is not attached.
     */
    protected void showLoading(int loadingMsg) {
        showLoading(getResources().getString(loadingMsg));
    }

    private void showLoading(String loadingMsg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Dismissing the old dialog first keeps only one dialog on screen and leaves no shown
        // dialog unreferenced.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog.Builder().setContext(mContext).setMsg(loadingMsg).build();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy, not onDestroyView, so the dialog can stay up across a view teardown
        // until the fragment itself ends.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
