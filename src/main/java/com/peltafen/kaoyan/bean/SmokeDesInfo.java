/*
 * Pairs a smokeNum count with a description string under an optional Long id, with a no-argument
 * constructor, a full constructor and plain accessors.
 */
package com.peltafen.kaoyan.bean;

/**
 * 描述：吃烟描述
 */

public class SmokeDesInfo {
    private Long id;

    private int smokeNum;

    private String description;

    /**
     * Leaves id null, smokeNum 0 and description null until the setters run.
     */
    public SmokeDesInfo() {
    }

    public SmokeDesInfo(Long id, int smokeNum, String description) {
        this.id = id;
        this.smokeNum = smokeNum;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getId() {
        return this.id;
    }

    public int getSmokeNum() {
        return this.smokeNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSmokeNum(int smokeNum) {
        this.smokeNum = smokeNum;
    }
}
