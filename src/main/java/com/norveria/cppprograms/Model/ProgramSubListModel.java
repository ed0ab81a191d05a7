/*
 * Carries one program row from DatabaseHelper.getProgramsList to the topic list: its file name,
 * title, pro flag and reading-list value, each as raw column text.
 */
package com.norveria.cppprograms.Model;

public class ProgramSubListModel {

    private String subTopicDefinition;
    private String subTopicFileName;
    /**
     * Kept as the data file's text rather than a boolean, so readers must compare it with the
     * exact string the file uses.
     */
    private String subTopicIsPro;
    private String subTopicIsInReadingList;

    public String getSubTopicDefinition() {
        return subTopicDefinition;
    }

    public void setSubTopicDefinition(String subTopicDefinition) {
        this.subTopicDefinition = subTopicDefinition;
    }

    public String getSubTopicFileName() {
        return subTopicFileName;
    }

    public void setSubTopicFileName(String subTopicFileName) {
        this.subTopicFileName = subTopicFileName;
    }

    public String getSubTopicIsPro() {
        return subTopicIsPro;
    }

    public void setSubTopicIsPro(String subTopicIsPro) {
        this.subTopicIsPro = subTopicIsPro;
    }

    public String getSubTopicIsInReadingList() {
        return subTopicIsInReadingList;
    }

    public void setSubTopicIsInReadingList(String subTopicIsInReadingList) {
        this.subTopicIsInReadingList = subTopicIsInReadingList;
    }
}
