/*
 * Maps SmokeDesInfo objects to the three-column SMOKE_DES_INFO table for greenDAO's AbstractDao:
 * an optional id key, a NOT NULL integer and a nullable text column. bindValues writes an entity
 * into statement parameters 1 to 3, the readEntity methods read columns offset to offset+2 back,
 * and updateKeyAfterInsert records the row id after an insert. The column order in Properties,
 * createTable, bindValues and readEntity must stay the same.
 */
package com.peltafen.kaoyan.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltafen.kaoyan.bean.SmokeDesInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SMOKE_DES_INFO".
 */
public class SmokeDesInfoDao extends AbstractDao<SmokeDesInfo, Long> {

    public static final String TABLENAME = "SMOKE_DES_INFO";

    /**
     * Properties of entity SmokeDesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind index n+1; Description, ordinal 2, binds at
         * index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SmokeNum = new Property(1, int.class, "smokeNum", false, "SMOKE_NUM");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }


    public SmokeDesInfoDao(DaoConfig config) {
        super(config);
    }

    public SmokeDesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the CREATE throws when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY lets SQLite assign _id when parameter 1 is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SMOKE_DES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SMOKE_NUM\" INTEGER NOT NULL ," + // 1: smokeNum
                "\"DESCRIPTION\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the DROP throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMOKE_DES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmokeDesInfo entity) {
        // Clearing first matters because id and description are left unbound when null; otherwise
        // those parameters could keep an earlier entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // smokeNum is an int, so it is always bound to its NOT NULL column.
        stmt.bindLong(2, entity.getSmokeNum());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmokeDesInfo entity) {
        // Kept identical to the SQLiteStatement overload so both write paths store the same
        // values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSmokeNum());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SmokeDesInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, shifted by offset; only the nullable columns are checked
        // with isNull.
        SmokeDesInfo entity = new SmokeDesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // smokeNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmokeDesInfo entity, int offset) {
        // Replaces all three fields of the given instance, setting id to null if column 0 is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSmokeNum(cursor.getInt(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(SmokeDesInfo entity, long rowId) {
        // Copies the inserted row's id into the entity, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmokeDesInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmokeDesInfo entity) {
        // Dereferences entity directly, so null is not allowed here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao treat SmokeDesInfo as mutable, so updateKeyAfterInsert can write
        // the key back.
        return true;
    }
    
}
