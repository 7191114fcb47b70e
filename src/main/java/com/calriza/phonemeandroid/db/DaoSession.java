/*
 * Holds one DAO per entity for a single session. The constructor clones each DAO configuration
 * from DaoMaster's map and gives the copy its own identity scope of the requested type. It then
 * builds the DAO on that copy and registers it under its entity class, so the base session's
 * generic entity methods find the right DAO. Because the configurations are cloned, sessions made
 * from the same DaoMaster keep separate entity caches. clear empties those caches, and the getters
 * return the DAOs built here.
 */
package com.calriza.phonemeandroid.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These configurations are owned by this session, and their identity scopes are the caches
     * that clear empties.
     */
    private final DaoConfig dBCallLimitRuleBeanDaoConfig;
    private final DaoConfig dBContactBeanDaoConfig;
    private final DaoConfig dBCountryBeanDaoConfig;
    private final DaoConfig dBMessageBeanDaoConfig;
    private final DaoConfig dBMyNumberBeanDaoConfig;
    private final DaoConfig dBNumFunctionBeanDaoConfig;
    private final DaoConfig dBOrderRecordBeanDaoConfig;
    private final DaoConfig dBRateBeanDaoConfig;
    private final DaoConfig dBSmsRetaBeanDaoConfig;
    private final DaoConfig dBStateBeanDaoConfig;

    private final DBCallLimitRuleBeanDao dBCallLimitRuleBeanDao;
    private final DBContactBeanDao dBContactBeanDao;
    private final DBCountryBeanDao dBCountryBeanDao;
    private final DBMessageBeanDao dBMessageBeanDao;
    private final DBMyNumberBeanDao dBMyNumberBeanDao;
    private final DBNumFunctionBeanDao dBNumFunctionBeanDao;
    private final DBOrderRecordBeanDao dBOrderRecordBeanDao;
    private final DBRateBeanDao dBRateBeanDao;
    private final DBSmsRetaBeanDao dBSmsRetaBeanDao;
    private final DBStateBeanDao dBStateBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first keeps initIdentityScope from changing the shared configuration in
        // DaoMaster's map. If a DAO class is absent from that map, get returns null and clone
        // throws.
        dBCallLimitRuleBeanDaoConfig = daoConfigMap.get(DBCallLimitRuleBeanDao.class).clone();
        dBCallLimitRuleBeanDaoConfig.initIdentityScope(type);

        dBContactBeanDaoConfig = daoConfigMap.get(DBContactBeanDao.class).clone();
        dBContactBeanDaoConfig.initIdentityScope(type);

        dBCountryBeanDaoConfig = daoConfigMap.get(DBCountryBeanDao.class).clone();
        dBCountryBeanDaoConfig.initIdentityScope(type);

        dBMessageBeanDaoConfig = daoConfigMap.get(DBMessageBeanDao.class).clone();
        dBMessageBeanDaoConfig.initIdentityScope(type);

        dBMyNumberBeanDaoConfig = daoConfigMap.get(DBMyNumberBeanDao.class).clone();
        dBMyNumberBeanDaoConfig.initIdentityScope(type);

        dBNumFunctionBeanDaoConfig = daoConfigMap.get(DBNumFunctionBeanDao.class).clone();
        dBNumFunctionBeanDaoConfig.initIdentityScope(type);

        dBOrderRecordBeanDaoConfig = daoConfigMap.get(DBOrderRecordBeanDao.class).clone();
        dBOrderRecordBeanDaoConfig.initIdentityScope(type);

        dBRateBeanDaoConfig = daoConfigMap.get(DBRateBeanDao.class).clone();
        dBRateBeanDaoConfig.initIdentityScope(type);

        dBSmsRetaBeanDaoConfig = daoConfigMap.get(DBSmsRetaBeanDao.class).clone();
        dBSmsRetaBeanDaoConfig.initIdentityScope(type);

        dBStateBeanDaoConfig = daoConfigMap.get(DBStateBeanDao.class).clone();
        dBStateBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration has its identity scope, because each
        // DAO takes its configuration when it is constructed. Passing this links each DAO back to
        // this session.
        dBCallLimitRuleBeanDao = new DBCallLimitRuleBeanDao(dBCallLimitRuleBeanDaoConfig, this);
        dBContactBeanDao = new DBContactBeanDao(dBContactBeanDaoConfig, this);
        dBCountryBeanDao = new DBCountryBeanDao(dBCountryBeanDaoConfig, this);
        dBMessageBeanDao = new DBMessageBeanDao(dBMessageBeanDaoConfig, this);
        dBMyNumberBeanDao = new DBMyNumberBeanDao(dBMyNumberBeanDaoConfig, this);
        dBNumFunctionBeanDao = new DBNumFunctionBeanDao(dBNumFunctionBeanDaoConfig, this);
        dBOrderRecordBeanDao = new DBOrderRecordBeanDao(dBOrderRecordBeanDaoConfig, this);
        dBRateBeanDao = new DBRateBeanDao(dBRateBeanDaoConfig, this);
        dBSmsRetaBeanDao = new DBSmsRetaBeanDao(dBSmsRetaBeanDaoConfig, this);
        dBStateBeanDao = new DBStateBeanDao(dBStateBeanDaoConfig, this);

        // The registry is keyed by entity class. For example, a session-level insert of a
        // DBRateBean object is routed to dBRateBeanDao.
        registerDao(DBCallLimitRuleBean.class, dBCallLimitRuleBeanDao);
        registerDao(DBContactBean.class, dBContactBeanDao);
        registerDao(DBCountryBean.class, dBCountryBeanDao);
        registerDao(DBMessageBean.class, dBMessageBeanDao);
        registerDao(DBMyNumberBean.class, dBMyNumberBeanDao);
        registerDao(DBNumFunctionBean.class, dBNumFunctionBeanDao);
        registerDao(DBOrderRecordBean.class, dBOrderRecordBeanDao);
        registerDao(DBRateBean.class, dBRateBeanDao);
        registerDao(DBSmsRetaBean.class, dBSmsRetaBeanDao);
        registerDao(DBStateBean.class, dBStateBeanDao);
    }
    
    /**
     * Empties the identity scopes of all ten configurations, so later loads build new objects from
     * the database instead of returning cached ones. Entities already handed out are left as they
     * are.
     */
    public void clear() {
        dBCallLimitRuleBeanDaoConfig.clearIdentityScope();
        dBContactBeanDaoConfig.clearIdentityScope();
        dBCountryBeanDaoConfig.clearIdentityScope();
        dBMessageBeanDaoConfig.clearIdentityScope();
        dBMyNumberBeanDaoConfig.clearIdentityScope();
        dBNumFunctionBeanDaoConfig.clearIdentityScope();
        dBOrderRecordBeanDaoConfig.clearIdentityScope();
        dBRateBeanDaoConfig.clearIdentityScope();
        dBSmsRetaBeanDaoConfig.clearIdentityScope();
        dBStateBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, which is bound to this session's
     * identity scope.
     */
    public DBCallLimitRuleBeanDao getDBCallLimitRuleBeanDao() {
        return dBCallLimitRuleBeanDao;
    }

    public DBContactBeanDao getDBContactBeanDao() {
        return dBContactBeanDao;
    }

    public DBCountryBeanDao getDBCountryBeanDao() {
        return dBCountryBeanDao;
    }

    public DBMessageBeanDao getDBMessageBeanDao() {
        return dBMessageBeanDao;
    }

    public DBMyNumberBeanDao getDBMyNumberBeanDao() {
        return dBMyNumberBeanDao;
    }

    public DBNumFunctionBeanDao getDBNumFunctionBeanDao() {
        return dBNumFunctionBeanDao;
    }

    public DBOrderRecordBeanDao getDBOrderRecordBeanDao() {
        return dBOrderRecordBeanDao;
    }

    public DBRateBeanDao getDBRateBeanDao() {
        return dBRateBeanDao;
    }

    public DBSmsRetaBeanDao getDBSmsRetaBeanDao() {
        return dBSmsRetaBeanDao;
    }

    public DBStateBeanDao getDBStateBeanDao() {
        return dBStateBeanDao;
    }

}
