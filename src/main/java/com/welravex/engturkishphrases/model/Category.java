package com.welravex.engturkishphrases.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the main screen: a section, whose children are its topics, or a topic. It travels
 * to DetailActivity as the CATEGORY_INFO_KEY extra. A section has no topic index, so its index is
 * -1.
 */
public class Category implements Serializable {
    /**
     * Public and also settable through setters, so nothing here guards a name or index against
     * being changed after the Category is sent.
     */
    public String name;
    public int sectionIndex;
    /**
     * Stays -1 unless setTopicIndex is called, so a Category built without it reads as a section.
     */
    public int topicIndex = -1;
    /**
     * Serialized with its Category when put in an intent; getChildren returns this list itself,
     * not a copy.
     */
    public List<Category> children = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSectionIndex() {
        return this.sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * The topic's index inside its section, -1 for a section.
     */
    public int getIndex() {
        return this.topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public List<Category> getChildren() {
        return this.children;
    }
}
