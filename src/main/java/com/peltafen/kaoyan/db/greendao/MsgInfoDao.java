/*
 * Maps MsgInfo objects to rows of the MSG_INFO SQLite table for greenDAO's AbstractDao, which runs
 * the inserts, queries, updates and deletes and calls back into the methods here. createTable and
 * dropTable issue the table DDL. bindValues copies an entity's fields into a prepared statement's
 * parameters, and readKey and the two readEntity methods copy a cursor row back out. All of them
 * share one column order: a column's Properties ordinal is its position in the CREATE TABLE text
 * and its cursor offset, and its bind index is that ordinal plus one. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey then see it.
 */
package com.peltafen.kaoyan.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltafen.kaoyan.bean.MsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_INFO".
 */
public class MsgInfoDao extends AbstractDao<MsgInfo, Long> {

    /**
     * Table name as it appears in the quoted SQL literals of this class; renaming it means
     * changing those strings too.
     */
    public static final String TABLENAME = "MSG_INFO";

    /**
     * Properties of entity MsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must run 0 to 11 in the same order as the columns in createTable, because
         * readEntity reads column offset+ordinal and bindValues binds index ordinal+1. For example
         * MsgTitle, ordinal 2, is bound at index 3 and read from offset+2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields typed int map to NOT NULL INTEGER columns and are always bound; the String fields
         * map to nullable TEXT columns.
         */
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property MsgTitle = new Property(2, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgContent = new Property(3, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgStatus = new Property(4, int.class, "msgStatus", false, "MSG_STATUS");
        public final static Property MsgDate = new Property(5, String.class, "msgDate", false, "MSG_DATE");
        public final static Property MsgId = new Property(6, int.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgCode = new Property(8, int.class, "msgCode", false, "MSG_CODE");
        public final static Property UpdateDate = new Property(9, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property JumpUrl = new Property(10, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property Expand = new Property(11, String.class, "expand", false, "EXPAND");
    }


    public MsgInfoDao(DaoConfig config) {
        super(config);
    }

    public MsgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name. With ifNotExists
        // false the CREATE fails in execSQL if MSG_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, so an insert that leaves parameter 1
        // unbound gets a new id, which then comes back through updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"MSG_TITLE\" TEXT," + // 2: msgTitle
                "\"MSG_CONTENT\" TEXT," + // 3: msgContent
                "\"MSG_STATUS\" INTEGER NOT NULL ," + // 4: msgStatus
                "\"MSG_DATE\" TEXT," + // 5: msgDate
                "\"MSG_ID\" INTEGER NOT NULL ," + // 6: msgId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 7: msgType
                "\"MSG_CODE\" INTEGER NOT NULL ," + // 8: msgCode
                "\"UPDATE_DATE\" TEXT," + // 9: updateDate
                "\"JUMP_URL\" TEXT," + // 10: jumpUrl
                "\"EXPAND\" TEXT);"); // 11: expand
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgInfo entity) {
        // A null id and null Strings are skipped below rather than bound, so clearing first makes
        // each skipped parameter NULL instead of a value left by an earlier bind on this
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound when id is null lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getUid());

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(4, msgContent);
        }
        stmt.bindLong(5, entity.getMsgStatus());

        String msgDate = entity.getMsgDate();
        if (msgDate != null) {
            stmt.bindString(6, msgDate);
        }
        stmt.bindLong(7, entity.getMsgId());
        stmt.bindLong(8, entity.getMsgType());
        stmt.bindLong(9, entity.getMsgCode());

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(10, updateDate);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(11, jumpUrl);
        }

        String expand = entity.getExpand();
        if (expand != null) {
            stmt.bindString(12, expand);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, made through greenDAO's own statement type;
     * the two overloads must change together or the two paths write different columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(3, msgTitle);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(4, msgContent);
        }
        stmt.bindLong(5, entity.getMsgStatus());

        String msgDate = entity.getMsgDate();
        if (msgDate != null) {
            stmt.bindString(6, msgDate);
        }
        stmt.bindLong(7, entity.getMsgId());
        stmt.bindLong(8, entity.getMsgType());
        stmt.bindLong(9, entity.getMsgCode());

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(10, updateDate);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(11, jumpUrl);
        }

        String expand = entity.getExpand();
        if (expand != null) {
            stmt.bindString(12, expand);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; isNull turns a NULL there into a
        // null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the MsgInfo constructor in ordinal order. Nullable columns are checked
        // with isNull and yield null; NOT NULL int columns are read directly. Adding offset to
        // every index lets the same code read a row whose MsgInfo columns begin after column 0.
        MsgInfo entity = new MsgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgContent
            cursor.getInt(offset + 4), // msgStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgDate
            cursor.getInt(offset + 6), // msgId
            cursor.getInt(offset + 7), // msgType
            cursor.getInt(offset + 8), // msgCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jumpUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // expand
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgInfo entity, int offset) {
        // Overwrites every field of an existing instance, including setting id to null when column
        // 0 is NULL, so nothing from the instance's earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setMsgTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgStatus(cursor.getInt(offset + 4));
        entity.setMsgDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgId(cursor.getInt(offset + 6));
        entity.setMsgType(cursor.getInt(offset + 7));
        entity.setMsgCode(cursor.getInt(offset + 8));
        entity.setUpdateDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJumpUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExpand(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(MsgInfo entity, long rowId) {
        // rowId is the row id of the inserted row; writing it into the entity makes hasKey true
        // and getKey return it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgInfo entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that MsgInfo instances may be changed in place, which lets
        // updateKeyAfterInsert write the new key into them.
        return true;
    }
    
}
