/*
 * Maps AppBleBindInfo objects to and from the APP_BLE_BIND_INFO table for greenDAO. Properties
 * fixes each column's ordinal, and three places must agree with it: createTable's column order,
 * the 1-based indexes in both bindValues overloads, and the cursor offsets in readKey and
 * readEntity. greenDAO binds an entity before insert or update and builds entities back from
 * cursors. After an insert it stores the new row id through updateKeyAfterInsert. userID and
 * uploadStatus are primitive ints in NOT NULL columns, while every String field may be null.
 */
package com.peltafen.kaoyan.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltafen.kaoyan.bean.AppBleBindInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_BLE_BIND_INFO".
 */
public class AppBleBindInfoDao extends AbstractDao<AppBleBindInfo, Long> {

    /**
     * createTable and dropTable write this name out literally, so the three must match.
     */
    public static final String TABLENAME = "APP_BLE_BIND_INFO";

    /**
     * Properties of entity AppBleBindInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor offset and one less than the bind index, so Id is offset 0 and
         * index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, int.class, "userID", false, "USER_ID");
        /**
         * Address may be null, and DaoQueryUtils matches it with IS NULL when asked for a null
         * address.
         */
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property UploadStatus = new Property(5, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        public final static Property VersionCode = new Property(7, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property DeviceModel = new Property(8, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property CreateDate = new Property(9, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(10, String.class, "updateDate", false, "UPDATE_DATE");
    }


    /**
     * Config-only constructor with no session; DaoSession uses the two-argument form.
     */
    public AppBleBindInfoDao(DaoConfig config) {
        super(config);
    }

    public AppBleBindInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does nothing on an existing table.
        // DaoMaster's onCreate passes false because the database is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_BLE_BIND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userID
                "\"ADDRESS\" TEXT," + // 2: address
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DATE\" TEXT," + // 4: date
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 5: uploadStatus
                "\"VERSION\" TEXT," + // 6: version
                "\"VERSION_CODE\" TEXT," + // 7: versionCode
                "\"DEVICE_MODEL\" TEXT," + // 8: deviceModel
                "\"CREATE_DATE\" TEXT," + // 9: createDate
                "\"UPDATE_DATE\" TEXT);"); // 10: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "APP_BLE_BIND_INFO". With false,
        // SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_BLE_BIND_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement; index n holds the column with ordinal n-1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppBleBindInfo entity) {
        // clearBindings resets every index to NULL first. A null field skipped below is therefore
        // written as NULL, not left with a previous entity's value from a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, which lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userID and uploadStatus are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getUserID());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getUploadStatus());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }

        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(8, versionCode);
        }

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(9, deviceModel);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(10, createDate);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(11, updateDate);
        }
    }

    /**
     * Same bindings for greenDAO's Database abstraction. When columns change, keep this overload
     * identical to the SQLiteStatement one above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppBleBindInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserID());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getUploadStatus());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }

        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(8, versionCode);
        }

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(9, deviceModel);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(10, createDate);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(11, updateDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppBleBindInfo readEntity(Cursor cursor, int offset) {
        // The arguments go in column order 0 to 10. Nullable columns become null, while userID and
        // uploadStatus are read with getInt directly.
        AppBleBindInfo entity = new AppBleBindInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // uploadStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // versionCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceModel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // updateDate
        );
        return entity;
    }

    /**
     * Refills an object greenDAO already holds, for example on refresh, using the same column
     * mapping as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, AppBleBindInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.getInt(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadStatus(cursor.getInt(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersionCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceModel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /**
     * greenDAO passes the row id SQLite gave the new row. Writing it into the entity lets later
     * update and delete calls find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AppBleBindInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or for one that has not been inserted yet.
     */
    @Override
    public Long getKey(AppBleBindInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity. Returns true once an id has been set by the caller or assigned by
     * insert.
     */
    @Override
    public boolean hasKey(AppBleBindInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update() on this entity, which DaoUpdateUtils calls.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
