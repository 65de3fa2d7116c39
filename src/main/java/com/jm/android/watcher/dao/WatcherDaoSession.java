/*
 * Builds one session over a database, giving each of the two watcher DAOs its own copy of the
 * master's config with the requested identity scope. Entities are then routed by class to the
 * matching DAO, and the getters hand those DAOs out.
 */
package com.jm.android.watcher.dao;

import java.util.Map;

import com.jm.android.watcher.model.entity.DeviceInfoEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class WatcherDaoSession extends AbstractDaoSession {

    private final DaoConfig entityDaoConfig;
    private final DaoConfig logDaoConfig;

    private final JMWatcherEntityDao entityDao;
    private final JMWatcherLogEntityDao logDao;

    public WatcherDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session instead of changing
        // the config shared through the master.
        entityDaoConfig = daoConfigMap.get(JMWatcherEntityDao.class).clone();
        entityDaoConfig.initIdentityScope(type);

        logDaoConfig = daoConfigMap.get(JMWatcherLogEntityDao.class).clone();
        logDaoConfig.initIdentityScope(type);

        entityDao = new JMWatcherEntityDao(entityDaoConfig, this);
        logDao = new JMWatcherLogEntityDao(logDaoConfig, this);

        // Mapping each entity class to its DAO lets the base session's generic insert, update and
        // load calls find the right DAO.
        registerDao(DeviceInfoEntity.class, entityDao);
        registerDao(WatcherLogEntity.class, logDao);
    }


    public JMWatcherEntityDao getJMWatcherEntityDao() {
        return entityDao;
    }

    public JMWatcherLogEntityDao getJMWatcherLogEntityDao() {
        return logDao;
    }

}
