/*
 * Gson-mapped section with a title and its topics, read from the JSON key "data".
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Section {
    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<Topic> topics = new ArrayList<>();

    public List<Topic> getTopics() {
        return this.topics;
    }

    public String getTitle() {
        return this.title;
    }

}
