package com.peltafen.kaoyan.partner.bean;

/**
 * Record read by every adapter shown: SettlementCycAdapter uses kk, date, bindType and
 * activationStatus, StatusAdapter uses name, and the two W adapters use date, commissionPrice,
 * wdStatus and wdStatusName. Accessors store and return values with no checks, so unset ints are 0
 * and unset strings null. Those defaults reach the screen as they are: activationStatus 0 shows as
 * inactivated, and bindType 0 leaves the label empty.
 */
public class SettlementInfo {
    String date;
    String name;
    String kk;
    int bindType;
    int activationStatus;
    /**
     * commissionPrice and devPrice are public Strings, so they can be set without the setters; the
     * adapters print commissionPrice verbatim, which means its format sets the display.
     */
    public String commissionPrice;
    int orderStatus;
    String orderInstructions;
    String orderNo;
    /**
     * Unlike most fields, isRefund and dProportion are private and reachable only through their
     * accessors.
     */
    private int isRefund;
    String wdStatusName;
    /**
     * Steers the status colour in the W adapters (0, 2 or 4, 5), while wdStatusName supplies the
     * text; the two are set separately and nothing here keeps them in agreement.
     */
    int wdStatus;
    public String devPrice;
    private  String dProportion;

    public int getActivationStatus() {
        return activationStatus;
    }

    public int getBindType() {
        return bindType;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public String getDate() {
        return date;
    }

    public String getDevPrice() {
        return devPrice;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public String getKk() {
        return kk;
    }

    public String getName() {
        return name;
    }

    public String getOrderInstructions() {
        return orderInstructions;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getWdStatus() {
        return wdStatus;
    }

    public String getWdStatusName() {
        return wdStatusName;
    }

    /**
     * The lowercase d after get and set follows the field name dProportion.
     */
    public String getdProportion() {
        return dProportion;
    }

    public void setActivationStatus(int activationStatus) {
        this.activationStatus = activationStatus;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevPrice(String devPrice) {
        this.devPrice = devPrice;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public void setKk(String kk) {
        this.kk = kk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderInstructions(String orderInstructions) {
        this.orderInstructions = orderInstructions;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setWdStatus(int wdStatus) {
        this.wdStatus = wdStatus;
    }

    public void setWdStatusName(String wdStatusName) {
        this.wdStatusName = wdStatusName;
    }

    public void setdProportion(String dProportion) {
        this.dProportion = dProportion;
    }
}
