/*
 * Builds one DAO per entity from the master's per-DAO configs, all sharing this session's database
 * and identity scope. Each config is cloned before it gets its own identity scope, so sessions
 * don't share caches through the master. Registering the DAOs against their entity classes lets
 * the session's generic calls find the right DAO; the getters return the same instances.
 */
package com.caltania.hometrain.business.personal.model;

import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.LoginResponseDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity over the same database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginResponseDataDaoConfig;
    private final DaoConfig recipeModelDaoConfig;
    private final DaoConfig systemMessageResponseDataDaoConfig;

    private final LoginResponseDataDao loginResponseDataDao;
    private final RecipeModelDao recipeModelDao;
    private final SystemMessageResponseDataDao systemMessageResponseDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, so each DAO used here must
        // be registered in DaoMaster too.
        loginResponseDataDaoConfig = daoConfigMap.get(LoginResponseDataDao.class).clone();
        // Applies the requested scope, for example Session or None, to this clone only.
        loginResponseDataDaoConfig.initIdentityScope(type);

        recipeModelDaoConfig = daoConfigMap.get(RecipeModelDao.class).clone();
        recipeModelDaoConfig.initIdentityScope(type);

        systemMessageResponseDataDaoConfig = daoConfigMap.get(SystemMessageResponseDataDao.class).clone();
        systemMessageResponseDataDaoConfig.initIdentityScope(type);

        // Each DAO receives both its cloned config and this session.
        loginResponseDataDao = new LoginResponseDataDao(loginResponseDataDaoConfig, this);
        recipeModelDao = new RecipeModelDao(recipeModelDaoConfig, this);
        systemMessageResponseDataDao = new SystemMessageResponseDataDao(systemMessageResponseDataDaoConfig, this);

        // Maps the entity class to its DAO for the session's entity-typed operations, such as
        // insert(entity).
        registerDao(LoginResponseData.class, loginResponseDataDao);
        registerDao(RecipeModel.class, recipeModelDao);
        registerDao(SystemMessageResponseData.class, systemMessageResponseDataDao);
    }

    /**
     * Returns the single instance built in the constructor; a new one is never created per call.
     */
    public LoginResponseDataDao getLoginResponseDataDao() {
        return loginResponseDataDao;
    }

    public RecipeModelDao getRecipeModelDao() {
        return recipeModelDao;
    }

    public SystemMessageResponseDataDao getSystemMessageResponseDataDao() {
        return systemMessageResponseDataDao;
    }
}
