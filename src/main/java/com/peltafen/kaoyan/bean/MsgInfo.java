/*
 * Holds one message record together with its display details. The full constructor fills the
 * private fields plus the public jumpUrl. The remaining public fields (aimId, aimCt, topicId,
 * ctId, aimCommtId, tipCt, topicTitle, content, time, icon, nickName, img, aimCommtNickname,
 * aimCommt, mentioned and followStatus) stay at their defaults. They are assigned directly or
 * through setters. No accessor checks or converts its value, so whatever a caller or parser stores
 * comes back unchanged.
 */
package com.peltafen.kaoyan.bean;

public class MsgInfo {
    /**
     * Public fields can be assigned directly, bypassing the setters; both routes change the same
     * value.
     */
    public int aimId;
    public String aimCt;
    public int topicId;
    /**
     * ctId and aimCommtId are boxed Integer, so they can be null, unlike the int ids, which read 0
     * when unset. Unboxing a null from getCtId into an int throws a NullPointerException.
     */
    public Integer ctId;
    public Integer aimCommtId;
    public String tipCt;
    public String topicTitle;
    public String content;
    public String time;
    public String icon;
    public String nickName;
    public String img;
    public String aimCommtNickname;
    public String aimCommt;
    public String jumpUrl;
    public String mentioned;
    /**
     * Boxed Long, so it can be null, unlike the int fields beside it.
     */
    private Long id;
    private int uid;
    private String msgTitle;
    private String msgContent;
    private int msgStatus;
    private String msgDate;
    private int msgId;
    private int msgType;
    private int msgCode;
    private String updateDate;
    private String expand;
    /**
     * Public and not set by either constructor, so it reads 0 until it is assigned.
     */
    public int followStatus;

    /**
     * Leaves every field at its default: null for object fields and 0 for int fields.
     */
    public MsgInfo() {
    }

    /**
     * Takes the private fields plus jumpUrl in a fixed order. msgId, msgType and msgCode are
     * neighbouring int parameters, so swapping them compiles silently and stores the values under
     * the wrong names. None of the other public fields are set here.
     */
    public MsgInfo(Long id, int uid, String msgTitle, String msgContent,
            int msgStatus, String msgDate, int msgId, int msgType, int msgCode,
            String updateDate, String jumpUrl, String expand) {
        this.id = id;
        this.uid = uid;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgStatus = msgStatus;
        this.msgDate = msgDate;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgCode = msgCode;
        this.updateDate = updateDate;
        this.jumpUrl = jumpUrl;
        this.expand = expand;
    }

    public String getAimCommt() {
        return aimCommt;
    }

    /**
     * May return null, since the field is a boxed Integer with no initial value.
     */
    public Integer getAimCommtId() {
        return aimCommtId;
    }

    public String getAimCommtNickname() {
        return aimCommtNickname;
    }

    public String getAimCt() {
        return aimCt;
    }

    public int getAimId() {
        return aimId;
    }

    public String getContent() {
        return content;
    }

    public Integer getCtId() {
        return ctId;
    }

    /**
     * Returns expand exactly as stored; this class does not parse or interpret it.
     */
    public String getExpand() {
        return expand;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMentioned() {
        return mentioned;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public String getTipCt() {
        return tipCt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getUid() {
        return uid;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setAimCommt(String aimCommt) {
        this.aimCommt = aimCommt;
    }

    public void setAimCommtId(Integer aimCommtId) {
        this.aimCommtId = aimCommtId;
    }

    public void setAimCommtNickname(String aimCommtNickname) {
        this.aimCommtNickname = aimCommtNickname;
    }

    public void setAimCt(String aimCt) {
        this.aimCt = aimCt;
    }

    public void setAimId(int aimId) {
        this.aimId = aimId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtId(Integer ctId) {
        this.ctId = ctId;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMentioned(String mentioned) {
        this.mentioned = mentioned;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTipCt(String tipCt) {
        this.tipCt = tipCt;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
