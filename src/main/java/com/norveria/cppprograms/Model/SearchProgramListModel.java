/*
 * Carries one program row from DatabaseHelper.getAllPrograms to the search list. Unlike
 * ProgramSubListModel it has no pro flag, because that query's is_pro column is never copied in.
 */
package com.norveria.cppprograms.Model;

public class SearchProgramListModel {

    /**
     * Holds the program's tag column, not its title; the title goes into searchTopicDefinition.
     */
    private String searchTopic;
    private String searchTopicDefinition;
    private String searchTopicFileName;
    private String searchTopicIsInReadingList;

    public String getSearchTopic() {
        return searchTopic;
    }

    public void setSearchTopic(String searchTopic) {
        this.searchTopic = searchTopic;
    }

    public String getSearchTopicDefinition() {
        return searchTopicDefinition;
    }

    public void setSearchTopicDefinition(String searchTopicDefinition) {
        this.searchTopicDefinition = searchTopicDefinition;
    }

    public String getSearchTopicFileName() {
        return searchTopicFileName;
    }

    public void setSearchTopicFileName(String searchTopicFileName) {
        this.searchTopicFileName = searchTopicFileName;
    }

    /**
     * The raw reading_list text from the data file, not parsed.
     */
    public String getSearchTopicIsInReadingList() {
        return searchTopicIsInReadingList;
    }

    public void setSearchTopicIsInReadingList(String searchTopicIsInReadingList) {
        this.searchTopicIsInReadingList = searchTopicIsInReadingList;
    }
}
