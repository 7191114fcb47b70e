/*
 * Lists the user's numbers held by NumberManage and opens VoiceMailActivity for the tapped one.
 * initialize registers the activity on the default EventBus, sets up the list and loads it once.
 * Each EventNumber delivered afterwards reloads the whole list on the main thread, and onDestroy
 * unregisters the activity. In onCreate, ButterKnife.bind fills mRecyclerView through the
 * generated binding class.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.ui.adapter.AudioEmailAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioEmailActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AudioEmailAdapter mAudioEmailAdapter;

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_iv_my_fragment_icon_eleven);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_audio_email;
    }

    @Override
    public void initialize() {
        // The isRegistered guard stops a second initialize call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAudioEmailAdapter = new AudioEmailAdapter(R.layout.item_audio_email);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAudioEmailAdapter);
        mAudioEmailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter only ever holds the DBMyNumberBean list set by updateDataToView, so
                // the cast holds. The bean travels as an extra, so its type must be one that
                // putExtra accepts.
                DBMyNumberBean dbMyNumberBean = (DBMyNumberBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, VoiceMailActivity.class);
                intent.putExtra("key_intent_my_number", dbMyNumberBean);
                startActivity(intent);
            }
        });
        updateDataToView();
    }

    /**
     * Delivered on the main thread whatever thread posted it, so the adapter can be changed
     * directly. The event's content is ignored and the list is simply read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNumber eventNumber) {
        updateDataToView();
    }

    private void updateDataToView() {
        // Reads the current numbers synchronously from NumberManage on every call.
        List<DBMyNumberBean> myNumberBeans = NumberManage.getInstance().inquireNumber();
        // On a null or empty result the adapter keeps whatever rows it already shows.
        if (!DataUtils.isEmpty(myNumberBeans)) {
            mAudioEmailAdapter.replaceData(myNumberBeans);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity and drops the bus's reference
        // to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
