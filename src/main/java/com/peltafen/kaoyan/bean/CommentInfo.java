/*
 * Holds one comment: its two ids, the author's uid, nickname and icon, and the text. It also
 * carries a reply count, the uid and nickname of the user replied to, the like status and count, a
 * current nickname, an add time and a time description. The commentInfos list lets a comment hold
 * nested CommentInfo entries, so a thread can be built as a tree of these objects. Every accessor
 * stores or returns the field as is, so the list from getCommentInfos is the held object itself,
 * and changes made to it show up in this comment.
 */
package com.peltafen.kaoyan.bean;

import java.util.List;

public class CommentInfo {

    /**
     * Public, so it can be read or set directly as well as through getTimeDescrip and
     * setTimeDescrip.
     */
    public String timeDescrip;
    /**
     * Package-private with no initialiser, so it is null until setCommentInfos runs; code that
     * iterates it must handle null.
     */
    List<CommentInfo> commentInfos;
    /**
     * id and commentId are separate int fields, and each one reads 0 until it is set.
     */
    private int id;
    private int commentId;
    private int uid;
    private String nickName;
    private String icon;
    private String commentContent;
    private int commentNum;
    private int replyUid;
    private String replyNickName;
    private int likeStatus;
    private int likeNums;
    private String curNickName;
    private String addTime;

    public String getAddTime() {
        return addTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public List<CommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCurNickName() {
        return curNickName;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLikeNums() {
        return likeNums;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public String getTimeDescrip() {
        return timeDescrip;
    }

    public int getUid() {
        return uid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentInfos(List<CommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCurNickName(String curNickName) {
        this.curNickName = curNickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeNums(int likeNums) {
        this.likeNums = likeNums;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public void setTimeDescrip(String timeDescrip) {
        this.timeDescrip = timeDescrip;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
