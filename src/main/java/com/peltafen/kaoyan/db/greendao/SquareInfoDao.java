/*
 * Maps SquareInfo objects to rows of the SQLite table SQUARE_INFO and back, as a greenDAO
 * AbstractDao keyed by a Long id. One column order of 27 fields ties the class together: the
 * Properties indices, the CREATE TABLE column list, the 1-based positions in bindValues and the
 * cursor offsets in readEntity must all agree, so adding, removing or moving a field means editing
 * all of them in step. Writes pass an entity through bindValues into a compiled statement. Reads
 * build or refill an entity from a cursor row. After an insert, updateKeyAfterInsert copies the
 * new row id back onto the entity so later updates and deletes can find the row.
 */
package com.peltafen.kaoyan.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltafen.kaoyan.bean.SquareInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQUARE_INFO".
 */
public class SquareInfoDao extends AbstractDao<SquareInfo, Long> {

    /**
     * Same name that createTable and dropTable quote by hand; changing one without the others
     * would point the DAO at a different table.
     */
    public static final String TABLENAME = "SQUARE_INFO";

    /**
     * Properties of entity SquareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column index, which is also the cursor offset
         * in readEntity and one less than the bind position in bindValues. Id is the only one
         * flagged as primary key, and it is a Long so that null can mean the entity has no row
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed int map to NOT NULL INTEGER columns and are always bound; String
         * properties map to nullable TEXT columns.
         */
        public final static Property SquareId = new Property(1, int.class, "squareId", false, "SQUARE_ID");
        public final static Property Uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property TopicId = new Property(5, int.class, "topicId", false, "TOPIC_ID");
        public final static Property TopicName = new Property(6, String.class, "topicName", false, "TOPIC_NAME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property TimeDes = new Property(8, String.class, "timeDes", false, "TIME_DES");
        public final static Property SendTime = new Property(9, String.class, "sendTime", false, "SEND_TIME");
        public final static Property ReadNums = new Property(10, int.class, "readNums", false, "READ_NUMS");
        public final static Property CollectionNums = new Property(11, int.class, "collectionNums", false, "COLLECTION_NUMS");
        public final static Property CommentNums = new Property(12, int.class, "commentNums", false, "COMMENT_NUMS");
        public final static Property LikeNums = new Property(13, int.class, "likeNums", false, "LIKE_NUMS");
        public final static Property LikeStatus = new Property(14, int.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property Kcoins = new Property(15, int.class, "kcoins", false, "KCOINS");
        public final static Property AtName = new Property(16, String.class, "atName", false, "AT_NAME");
        public final static Property Province = new Property(17, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(18, String.class, "city", false, "CITY");
        /**
         * The property name here starts with a capital letter, unlike its neighbours, while the
         * column itself is LOCATION_NAME; query code refers to the Property object, so the
         * spelling stays as written.
         */
        public final static Property LocationName = new Property(19, String.class, "LocationName", false, "LOCATION_NAME");
        public final static Property ImgsUrl = new Property(20, String.class, "imgsUrl", false, "IMGS_URL");
        public final static Property VideosUrl = new Property(21, String.class, "videosUrl", false, "VIDEOS_URL");
        public final static Property AttentionStatus = new Property(22, int.class, "attentionStatus", false, "ATTENTION_STATUS");
        public final static Property CollectStatus = new Property(23, int.class, "collectStatus", false, "COLLECT_STATUS");
        public final static Property BusiType = new Property(24, int.class, "busiType", false, "BUSI_TYPE");
        public final static Property SquareType = new Property(25, int.class, "squareType", false, "SQUARE_TYPE");
        public final static Property PlayNums = new Property(26, int.class, "playNums", false, "PLAY_NUMS");
    }


    /**
     * Builds the DAO from a config alone, with no session attached.
     */
    public SquareInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also attaches the DaoSession this DAO belongs to.
     */
    public SquareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the IF NOT EXISTS prefix, calling this against a database that already has the
        // table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties indices. Declaring _id as INTEGER PRIMARY KEY
        // makes it SQLite's rowid, so inserting a row whose id is NULL gets a fresh id from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SQUARE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SQUARE_ID\" INTEGER NOT NULL ," + // 1: squareId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 5: topicId
                "\"TOPIC_NAME\" TEXT," + // 6: topicName
                "\"CONTENT\" TEXT," + // 7: content
                "\"TIME_DES\" TEXT," + // 8: timeDes
                "\"SEND_TIME\" TEXT," + // 9: sendTime
                "\"READ_NUMS\" INTEGER NOT NULL ," + // 10: readNums
                "\"COLLECTION_NUMS\" INTEGER NOT NULL ," + // 11: collectionNums
                "\"COMMENT_NUMS\" INTEGER NOT NULL ," + // 12: commentNums
                "\"LIKE_NUMS\" INTEGER NOT NULL ," + // 13: likeNums
                "\"LIKE_STATUS\" INTEGER NOT NULL ," + // 14: likeStatus
                "\"KCOINS\" INTEGER NOT NULL ," + // 15: kcoins
                "\"AT_NAME\" TEXT," + // 16: atName
                "\"PROVINCE\" TEXT," + // 17: province
                "\"CITY\" TEXT," + // 18: city
                "\"LOCATION_NAME\" TEXT," + // 19: LocationName
                "\"IMGS_URL\" TEXT," + // 20: imgsUrl
                "\"VIDEOS_URL\" TEXT," + // 21: videosUrl
                "\"ATTENTION_STATUS\" INTEGER NOT NULL ," + // 22: attentionStatus
                "\"COLLECT_STATUS\" INTEGER NOT NULL ," + // 23: collectStatus
                "\"BUSI_TYPE\" INTEGER NOT NULL ," + // 24: busiType
                "\"SQUARE_TYPE\" INTEGER NOT NULL ," + // 25: squareType
                "\"PLAY_NUMS\" INTEGER NOT NULL );"); // 26: playNums
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUARE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into an Android SQLiteStatement whose placeholders are 1-based, so the
     * property with index n is bound at position n + 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SquareInfo entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound. Clearing first resets every position to NULL, so a skipped field cannot
        // carry over the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields have no null state and are bound unconditionally, which satisfies the NOT
        // NULL constraints in createTable.
        stmt.bindLong(2, entity.getSquareId());
        stmt.bindLong(3, entity.getUid());
 
        String nickName = entity.getNickName();
        // A null String is left unbound and is therefore stored as NULL.
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getTopicId());
 
        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(7, topicName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String timeDes = entity.getTimeDes();
        if (timeDes != null) {
            stmt.bindString(9, timeDes);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(10, sendTime);
        }
        // Positions jump from 10 to 11 here because the TEXT field sendTime sits at index 9; for
        // example, readNums has index 10 and binds at 11.
        stmt.bindLong(11, entity.getReadNums());
        stmt.bindLong(12, entity.getCollectionNums());
        stmt.bindLong(13, entity.getCommentNums());
        stmt.bindLong(14, entity.getLikeNums());
        stmt.bindLong(15, entity.getLikeStatus());
        stmt.bindLong(16, entity.getKcoins());
 
        String atName = entity.getAtName();
        if (atName != null) {
            stmt.bindString(17, atName);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(18, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(19, city);
        }
 
        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(20, LocationName);
        }
 
        String imgsUrl = entity.getImgsUrl();
        if (imgsUrl != null) {
            stmt.bindString(21, imgsUrl);
        }
 
        String videosUrl = entity.getVideosUrl();
        if (videosUrl != null) {
            stmt.bindString(22, videosUrl);
        }
        stmt.bindLong(23, entity.getAttentionStatus());
        stmt.bindLong(24, entity.getCollectStatus());
        stmt.bindLong(25, entity.getBusiType());
        stmt.bindLong(26, entity.getSquareType());
        // Last position, 27, equals the column count; playNums is index 26.
        stmt.bindLong(27, entity.getPlayNums());
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's Database wrapper.
     * The two bodies must stay identical, or entities would be written differently depending on
     * which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SquareInfo entity) {
        // Reset for the same reason as in the other overload: skipped nulls must not inherit
        // earlier bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSquareId());
        stmt.bindLong(3, entity.getUid());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getTopicId());
 
        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(7, topicName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String timeDes = entity.getTimeDes();
        if (timeDes != null) {
            stmt.bindString(9, timeDes);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(10, sendTime);
        }
        stmt.bindLong(11, entity.getReadNums());
        stmt.bindLong(12, entity.getCollectionNums());
        stmt.bindLong(13, entity.getCommentNums());
        stmt.bindLong(14, entity.getLikeNums());
        stmt.bindLong(15, entity.getLikeStatus());
        stmt.bindLong(16, entity.getKcoins());
 
        String atName = entity.getAtName();
        if (atName != null) {
            stmt.bindString(17, atName);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(18, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(19, city);
        }
 
        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(20, LocationName);
        }
 
        String imgsUrl = entity.getImgsUrl();
        if (imgsUrl != null) {
            stmt.bindString(21, imgsUrl);
        }
 
        String videosUrl = entity.getVideosUrl();
        if (videosUrl != null) {
            stmt.bindString(22, videosUrl);
        }
        stmt.bindLong(23, entity.getAttentionStatus());
        stmt.bindLong(24, entity.getCollectStatus());
        stmt.bindLong(25, entity.getBusiType());
        stmt.bindLong(26, entity.getSquareType());
        stmt.bindLong(27, entity.getPlayNums());
    }

    /**
     * Reads only the key column. offset is where this entity's columns begin in the cursor, which
     * is 0 for a plain query and larger when the row also holds other columns before them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SquareInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order, each read at offset plus its index. With offset
        // 0, playNums comes from column 26; with offset 27 the same entity would be read from
        // columns 27 to 53.
        SquareInfo entity = new SquareInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // squareId
            cursor.getInt(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
            cursor.getInt(offset + 5), // topicId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topicName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // timeDes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sendTime
            cursor.getInt(offset + 10), // readNums
            cursor.getInt(offset + 11), // collectionNums
            cursor.getInt(offset + 12), // commentNums
            cursor.getInt(offset + 13), // likeNums
            cursor.getInt(offset + 14), // likeStatus
            cursor.getInt(offset + 15), // kcoins
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // atName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // province
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // city
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // LocationName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imgsUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videosUrl
            cursor.getInt(offset + 22), // attentionStatus
            cursor.getInt(offset + 23), // collectStatus
            cursor.getInt(offset + 24), // busiType
            cursor.getInt(offset + 25), // squareType
            cursor.getInt(offset + 26) // playNums
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SquareInfo entity, int offset) {
        // Refills an existing entity in place rather than allocating one, using the same offsets
        // as the constructing readEntity; the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquareId(cursor.getInt(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicId(cursor.getInt(offset + 5));
        entity.setTopicName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeDes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadNums(cursor.getInt(offset + 10));
        entity.setCollectionNums(cursor.getInt(offset + 11));
        entity.setCommentNums(cursor.getInt(offset + 12));
        entity.setLikeNums(cursor.getInt(offset + 13));
        entity.setLikeStatus(cursor.getInt(offset + 14));
        entity.setKcoins(cursor.getInt(offset + 15));
        entity.setAtName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProvince(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCity(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocationName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImgsUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideosUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAttentionStatus(cursor.getInt(offset + 22));
        entity.setCollectStatus(cursor.getInt(offset + 23));
        entity.setBusiType(cursor.getInt(offset + 24));
        entity.setSquareType(cursor.getInt(offset + 25));
        entity.setPlayNums(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SquareInfo entity, long rowId) {
        // SQLite returns the new rowid, which equals _id because of INTEGER PRIMARY KEY. Setting
        // it here gives the entity its key, so hasKey and getKey report it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SquareInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SquareInfo entity) {
        // No null check on the entity here, unlike getKey, so callers must pass a non-null entity.
        // A false result means no id has been set yet, for example before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on stored SquareInfo rows, matched by
        // their id.
        return true;
    }
    
}
