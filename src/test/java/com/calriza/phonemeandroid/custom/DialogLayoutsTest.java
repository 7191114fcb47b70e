/*
 * Constructs one instance of each of the app's dialog types on a single Robolectric-built
 * activity, then shows them one after another and asserts that each reports showing. Any exception
 * thrown while building a dialog, or while show() runs its first creation, fails the single test.
 */
package com.calriza.phonemeandroid.custom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calriza.phonemeandroid.dialogs.AgreeAudioDialog;
import com.calriza.phonemeandroid.dialogs.BuyMainGuideDialog;
import com.calriza.phonemeandroid.dialogs.BuyNumberDialog;
import com.calriza.phonemeandroid.dialogs.LoginOutDialog;
import com.calriza.phonemeandroid.dialogs.LowbalanceDialog;
import com.calriza.phonemeandroid.dialogs.ResetPasswordDialog;
import com.calriza.phonemeandroid.dialogs.SelectPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Each dialog finds every view it looks up in its layout and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLayoutsTest {

    @Test
    public void everyDialogOpens() {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // dialogs to attach to.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Dialogs that take data get minimal values: fixed numbers for the credits reward and
        // empty lists for the language and notice dialogs. The general dialog is made through its
        // builder with only a context and a message.
        Dialog[] dialogs = {new AgreeAudioDialog(a), new BuyMainGuideDialog(a), new BuyNumberDialog(a),
                new LoginOutDialog(a), new LowbalanceDialog(a), new ResetPasswordDialog(a),
                new SelectPhoneDialog(a), new DialogCreditsReward(a, 5, 12.5), new DialogForceUpdate(a),
                new DialogLanguage(a, new ArrayList<>()), new DialogNotice(a, new ArrayList<>()),
                new DialogPayChoose(a), new DialogShakeAsk(a), new DialogSMSFunction(a),
                new SelectCallNumDialog(a), new SelectCallNumDialogTwo(a),
                new DialogGeneral.Builder().setContext(a).setMessage("m").build()};
        for (Dialog d : dialogs) {
            d.show();
            assertTrue(d.isShowing());
        }
    }
}
