/*
 * Holds one DAO per table for a single greenDAO session. The constructor clones each DaoConfig
 * that DaoMaster registered, sets its identity scope, builds the DAO on that copy and registers it
 * by entity class. Because the configs are copies, each session keeps its own entity cache while
 * sharing the database.
 */
package com.peltafen.kaoyan.db.greendao;

import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.bean.SmokeDesInfo;
import com.peltafen.kaoyan.bean.SquareInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appBleBindInfoDaoConfig;
    private final DaoConfig msgInfoDaoConfig;
    private final DaoConfig smokeDesInfoDaoConfig;
    private final DaoConfig smokInfoDaoConfig;
    private final DaoConfig squareInfoDaoConfig;

    private final AppBleBindInfoDao appBleBindInfoDao;
    private final MsgInfoDao msgInfoDao;
    private final SmokeDesInfoDao smokeDesInfoDao;
    private final SmokInfoDao smokInfoDao;
    private final SquareInfoDao squareInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone keeps this session's identity scope apart from other sessions'. For a DAO class
        // DaoMaster never registered, get returns null and the clone call throws.
        appBleBindInfoDaoConfig = daoConfigMap.get(AppBleBindInfoDao.class).clone();
        appBleBindInfoDaoConfig.initIdentityScope(type);

        msgInfoDaoConfig = daoConfigMap.get(MsgInfoDao.class).clone();
        msgInfoDaoConfig.initIdentityScope(type);

        smokeDesInfoDaoConfig = daoConfigMap.get(SmokeDesInfoDao.class).clone();
        smokeDesInfoDaoConfig.initIdentityScope(type);

        smokInfoDaoConfig = daoConfigMap.get(SmokInfoDao.class).clone();
        smokInfoDaoConfig.initIdentityScope(type);

        squareInfoDaoConfig = daoConfigMap.get(SquareInfoDao.class).clone();
        squareInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its cache from its config.
        appBleBindInfoDao = new AppBleBindInfoDao(appBleBindInfoDaoConfig, this);
        msgInfoDao = new MsgInfoDao(msgInfoDaoConfig, this);
        smokeDesInfoDao = new SmokeDesInfoDao(smokeDesInfoDaoConfig, this);
        smokInfoDao = new SmokInfoDao(smokInfoDaoConfig, this);
        squareInfoDao = new SquareInfoDao(squareInfoDaoConfig, this);

        // Registering by entity class lets the session's generic methods, such as insert(entity),
        // find the matching DAO.
        registerDao(AppBleBindInfo.class, appBleBindInfoDao);
        registerDao(MsgInfo.class, msgInfoDao);
        registerDao(SmokeDesInfo.class, smokeDesInfoDao);
        registerDao(SmokInfo.class, smokInfoDao);
        registerDao(SquareInfo.class, squareInfoDao);
    }


    /**
     * The DAO fields are final, so each getter returns the same instance for the life of the
     * session.
     */
    public AppBleBindInfoDao getAppBleBindInfoDao() {
        return appBleBindInfoDao;
    }

    public MsgInfoDao getMsgInfoDao() {
        return msgInfoDao;
    }

    public SmokeDesInfoDao getSmokeDesInfoDao() {
        return smokeDesInfoDao;
    }

    public SmokInfoDao getSmokInfoDao() {
        return smokInfoDao;
    }

    public SquareInfoDao getSquareInfoDao() {
        return squareInfoDao;
    }

}
