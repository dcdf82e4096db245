/*
 * Opens one DAO per table for a database session: six DAOs, each built on its own copy of the
 * shared config and then registered under the entity class it stores, so AbstractDaoSession's
 * generic calls route an entity to its DAO. The constructor builds every DAO before registering
 * it, and each DAO gets this session as its owner. The fields are final and set once, so the
 * getters return the same DAO objects for the whole life of the session; a new session means new
 * DAOs and new identity scopes.
 */
package net.obdera.video.bean;

import java.util.Map;

import net.obdera.video.bean.local.LBeanSearchHistory;
import net.obdera.video.bean.local.LBeanSearchHistoryDao;
import net.obdera.video.bean.local.LBeanUpdateAlert;
import net.obdera.video.bean.local.LBeanUpdateAlertDao;
import net.obdera.video.bean.local.LBeanVideoRecord;
import net.obdera.video.bean.local.LBeanVideoRecordDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is created in the constructor and never replaced, and each works on its own config
     * copy.
     */
    private final BeanUserDao beanUserDao;
    private final BeanVideoDao beanVideoDao;
    private final BeanVideoHistoryDao beanVideoHistoryDao;
    private final LBeanSearchHistoryDao lBeanSearchHistoryDao;
    private final LBeanUpdateAlertDao lBeanUpdateAlertDao;
    private final LBeanVideoRecordDao lBeanVideoRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        beanUserDao = new BeanUserDao(config(daoConfigMap, BeanUserDao.class, type), this);
        beanVideoDao = new BeanVideoDao(config(daoConfigMap, BeanVideoDao.class, type), this);
        beanVideoHistoryDao = new BeanVideoHistoryDao(config(daoConfigMap, BeanVideoHistoryDao.class, type), this);
        lBeanSearchHistoryDao = new LBeanSearchHistoryDao(config(daoConfigMap, LBeanSearchHistoryDao.class, type), this);
        lBeanUpdateAlertDao = new LBeanUpdateAlertDao(config(daoConfigMap, LBeanUpdateAlertDao.class, type), this);
        lBeanVideoRecordDao = new LBeanVideoRecordDao(config(daoConfigMap, LBeanVideoRecordDao.class, type), this);

        // registerDao keys each DAO by its entity class, so a session call given a BeanUser
        // reaches beanUserDao; an entity class left out here has no DAO in this session.
        registerDao(BeanUser.class, beanUserDao);
        registerDao(BeanVideo.class, beanVideoDao);
        registerDao(BeanVideoHistory.class, beanVideoHistoryDao);
        registerDao(LBeanSearchHistory.class, lBeanSearchHistoryDao);
        registerDao(LBeanUpdateAlert.class, lBeanUpdateAlertDao);
        registerDao(LBeanVideoRecord.class, lBeanVideoRecordDao);
    }

    /**
     * A copy of the registered config with its own identity scope, as each session needs.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the map's config untouched, so several sessions built from one map do not
        // share caches. A DAO class missing from the map makes get return null and clone throw
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public BeanUserDao getBeanUserDao() {
        return beanUserDao;
    }

    public BeanVideoDao getBeanVideoDao() {
        return beanVideoDao;
    }

    public BeanVideoHistoryDao getBeanVideoHistoryDao() {
        return beanVideoHistoryDao;
    }

    public LBeanSearchHistoryDao getLBeanSearchHistoryDao() {
        return lBeanSearchHistoryDao;
    }

    public LBeanUpdateAlertDao getLBeanUpdateAlertDao() {
        return lBeanUpdateAlertDao;
    }

    public LBeanVideoRecordDao getLBeanVideoRecordDao() {
        return lBeanVideoRecordDao;
    }
}
