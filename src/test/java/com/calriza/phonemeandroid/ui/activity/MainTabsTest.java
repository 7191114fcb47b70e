/*
 * Starts MainActivity under Robolectric with one account, one contact and one message already
 * saved through the manager singletons, then checks each of the three tabs in turn. The data is
 * saved before the activity is built so that the lists load it when they are created. The service
 * binding is registered first, so the activity's bind call receives the service's binder. Views
 * are read only after the main looper has been idled, because the lists are filled by work posted
 * to it.
 */
package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.ui.fragment.DialerFragment;
import com.calriza.phonemeandroid.ui.fragment.MsgAllFragment;
import com.calriza.phonemeandroid.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * MainActivity opens its three tabs (messages, dialer, me) from the bottom bar; the message list
 * shows a stored conversation and the dialer keypad finds a stored contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainTabsTest {

    /**
     * Runs once before any test and gets the shared backend; the return value is not kept, so only
     * the side effects of the call matter.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.shared();
    }

    @Test
    public void mainShowsThreeTabsWithTheirLists() {
        // The SIP value "1001" is what the Me tab later shows as "UID:1001".
        AccountBean account = new AccountBean();
        account.setSip("1001");
        account.setToken("t");
        AccountManage.getInstance().updateAccount(account);
        // Ann's number 15551234 is also the peer of the saved message, so the message row shows
        // "Ann" instead of the number.
        ContactManage.getInstance().insertContact("Ann", "15551234", "c1", false, false);
        MessageManage.getInstance().buildMessage("15550001", "15551234", "15551234", "1", "hello",
                0, false, false, 0, null, null, "1001", null);

        // The device hands ConnectionClient its binder when it binds the service.
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), ConnectionService.class),
                Robolectric.buildService(ConnectionService.class).get().onBind(null));
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the work it posted, so the fragments' lists are filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The test relies on the fragment manager listing the tabs in bar order: messages, dialer,
        // me.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof MsgAllFragment);
        assertTrue(tabs.get(1) instanceof DialerFragment);
        assertTrue(tabs.get(2) instanceof MyFragment);

        View msg = tabs.get(0).getView();
        RecyclerView messages = msg.findViewById(R.id.rv_message);
        assertEquals(1, messages.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns a holder only after the list has been laid out,
        // which the earlier idle ensures.
        View row = messages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        ViewPager pager = main.findViewById(R.id.no_scrollview_pager);
        // The bar items count from zero, so item1 is the dialer and the pager should move to index
        // 1.
        main.findViewById(R.id.navigation_bar_item1).performClick();
        assertEquals(1, pager.getCurrentItem());
        View dialer = tabs.get(1).getView();
        // The keys spell "1555", which appears in Ann's stored number 15551234, so exactly one
        // contact should match.
        for (int key : new int[]{R.id.one, R.id.five, R.id.five, R.id.five}) {
            dialer.findViewById(key).performClick();
        }
        // The filtered contact list is posted to the looper, so it is idled before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = dialer.findViewById(R.id.rv_contacts);
        assertEquals(1, contacts.getAdapter().getItemCount());
        View contact = contacts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", ((TextView) contact.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.navigation_bar_item2).performClick();
        assertEquals(2, pager.getCurrentItem());
        View my = tabs.get(2).getView();
        assertEquals("UID:1001", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        my.findViewById(R.id.rlt_setting).performClick();
        // Robolectric does not start other activities; the shadow records the intent, and the test
        // checks its target class.
        assertEquals(SettingTwoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
