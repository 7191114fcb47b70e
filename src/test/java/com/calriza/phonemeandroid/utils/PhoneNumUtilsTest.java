package com.calriza.phonemeandroid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.db.DBCountryBeanDao;
import com.calriza.phonemeandroid.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumUtilsTest {

    @Test
    public void countryTableFromAssetsSplitsDialledNumbers() {
        DBCountryBeanDao dao = App.getDaoSession().getDBCountryBeanDao();
        dao.deleteAll();
        DBHelper.initializationCodeData(App.getInstance());
        long count = dao.count();
        assertTrue(count > 200);
        DBHelper.initializationCodeData(App.getInstance());
        assertEquals(count, dao.count());

        NumberFabric uk = PhoneNumUtils.extractNumFabric("+44 20 7946-0018");
        assertEquals("+", uk.getPrefix());
        assertEquals("44", uk.getCode());
        assertEquals("2079460018", uk.getNumber());
        assertEquals("GB", PhoneNumUtils.getCountryIsoByCode(uk.getCode()));

        NumberFabric jm = PhoneNumUtils.extractNumFabric("0018765550100");
        assertEquals("00", jm.getPrefix());
        assertEquals("1876", jm.getCode());
        assertEquals("5550100", jm.getNumber());
        assertEquals("US", PhoneNumUtils.getCountryIsoByCode("1"));
        assertEquals("India", PhoneNumUtils.getCountryNameByIso("IN"));
    }
}
