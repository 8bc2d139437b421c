/*
 * Serializable message record: mge_id, title, content, push_time, an int is_read, and jumpcode
 * with jumpurl.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageList implements Serializable {
    public int mge_id;
    public String title;
    public String content;
    public String push_time;
    public String add_extend;
    public int is_read;
    public int uid;
    public int jumpcode;
    public String jumpurl;
}
