/*
 * Gson-mapped topic with its name and its list of phrases, read from the key "content".
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Topic {
    @SerializedName("topic")
    public String topic;
    @SerializedName("content")
    public List<Phrase> content = new ArrayList<>();

    public List<Phrase> getContent() {
        return this.content;
    }

    public String getTopic() {
        return this.topic;
    }

}
