/*
 * Maps SmokInfo objects to rows of the SMOK_INFO table for greenDAO's AbstractDao, which performs
 * the actual inserts, loads, updates and deletes through the callbacks here. Writing goes entity
 * to bindValues to statement parameters; reading goes cursor row to readEntity, either into a new
 * SmokInfo or into one passed in. Properties, createTable, bindValues and readEntity share one
 * column order, with bind index equal to ordinal plus one and cursor index equal to offset plus
 * ordinal. A freshly inserted entity gets its row id through updateKeyAfterInsert.
 */
package com.peltafen.kaoyan.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltafen.kaoyan.bean.SmokInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SMOK_INFO".
 */
public class SmokInfoDao extends AbstractDao<SmokInfo, Long> {

    /**
     * Matches the quoted name in the CREATE and DROP strings below; the literals do not use this
     * constant.
     */
    public static final String TABLENAME = "SMOK_INFO";

    /**
     * Properties of entity SmokInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The nine ordinals, 0 to 8, follow createTable's column order. Example: EndTime, ordinal
         * 4, binds at index 5 and is read from offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int fields pair with NOT NULL INTEGER columns; String fields pair with nullable TEXT
         * columns.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property SmokeNum = new Property(5, int.class, "smokeNum", false, "SMOKE_NUM");
        public final static Property MouthNum = new Property(6, int.class, "mouthNum", false, "MOUTH_NUM");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property CreateDate = new Property(8, String.class, "createDate", false, "CREATE_DATE");
    }


    public SmokInfoDao(DaoConfig config) {
        super(config);
    }

    public SmokInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, assigned automatically when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SMOK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ADDRESS\" TEXT," + // 2: address
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"SMOKE_NUM\" INTEGER NOT NULL ," + // 5: smokeNum
                "\"MOUTH_NUM\" INTEGER NOT NULL ," + // 6: mouthNum
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"CREATE_DATE\" TEXT);"); // 8: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional clause avoids an error when SMOK_INFO is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMOK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmokInfo entity) {
        // Nulls are skipped rather than bound, so this reset is what turns each skipped parameter
        // into NULL instead of a leftover value from a previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unset id leaves parameter 1 NULL so the database assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        // These three ints have no null state and always fill parameters 6 to 8.
        stmt.bindLong(6, entity.getSmokeNum());
        stmt.bindLong(7, entity.getMouthNum());
        stmt.bindLong(8, entity.getStatus());

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(9, createDate);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmokInfo entity) {
        // Mirrors the SQLiteStatement overload parameter for parameter; keep both in step when a
        // column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        stmt.bindLong(6, entity.getSmokeNum());
        stmt.bindLong(7, entity.getMouthNum());
        stmt.bindLong(8, entity.getStatus());

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(9, createDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the entity's block holds the key; a NULL yields a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SmokInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. Nullable TEXT columns pass through isNull
        // first, while the NOT NULL ints are read straight, all shifted by offset so the entity's
        // columns may start anywhere in the cursor.
        SmokInfo entity = new SmokInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getInt(offset + 5), // smokeNum
            cursor.getInt(offset + 6), // mouthNum
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmokInfo entity, int offset) {
        // Fills an existing instance from the row, replacing every field, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSmokeNum(cursor.getInt(offset + 5));
        entity.setMouthNum(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(SmokInfo entity, long rowId) {
        // Stores the database row id in the entity so later updates and deletes find this row by
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmokInfo entity) {
        // Safe for a null entity, which yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmokInfo entity) {
        // entity must be non-null here, since getId is called on it directly.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change SmokInfo instances in place, as
        // updateKeyAfterInsert does.
        return true;
    }
    
}
