/*
 * Holds one topic's numeric id, name, tag and program count as a mutable bean filled through
 * setters, with no validation on any value.
 */
package com.norveria.cppprograms.Model;

public class ProgramAllTopicListModel {

    /**
     * The id has a setter but no getter, so callers can store it but cannot read it back through
     * this class.
     */
    private int allTopicID;
    /**
     * Name and tag stay null until their setters run.
     */
    private String allTopicName;
    private String allTopicTag;
    /**
     * Defaults to zero until set.
     */
    private int allTopicProgramCount;

    public void setAllTopicID(int allTopicID) {
        this.allTopicID = allTopicID;
    }

    public String getAllTopicName() {
        return allTopicName;
    }

    public void setAllTopicName(String allTopicName) {
        this.allTopicName = allTopicName;
    }

    public String getAllTopicTag() {
        return allTopicTag;
    }

    public void setAllTopicTag(String allTopicTag) {
        this.allTopicTag = allTopicTag;
    }

    public int getAllTopicProgramCount() {
        return allTopicProgramCount;
    }

    public void setAllTopicProgramCount(int allTopicProgramCount) {
        this.allTopicProgramCount = allTopicProgramCount;
    }
}
