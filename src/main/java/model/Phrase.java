/*
 * Gson-mapped phrase with its local text and its translation, the text that is spoken.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class Phrase {
    @SerializedName("local")
    public String local;
    @SerializedName("mean")
    public String mean;

    public String getLocal() {
        return this.local;
    }

    public String getMean() {
        return this.mean;
    }

}
