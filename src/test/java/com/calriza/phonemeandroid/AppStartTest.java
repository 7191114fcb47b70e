/*
 * Robolectric starts the manifest's App before the test runs, so the static App accessors are
 * checked against the live runtime application.
 */
package com.calriza.phonemeandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's Application starts: it opens the database and fills the country table from
 * assets/code.json.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOpensDatabaseAndLoadsCountries() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(App.getDaoSession());
        // The check only proves the country table was filled; it does not fix a row count.
        assertTrue(App.getDaoSession().getDBCountryBeanDao().queryBuilder().count() > 0);
        // The "US" row must exist and carry the code "1"; if the lookup returns null, the test
        // fails on the next line.
        DBCountryBean us = DBHelper.inquireCountryByIso("US");
        assertEquals("1", us.getCountryCode());
    }
}
