/*
 * Gson target for one live class recording, used as the element type of the recording list. Each
 * annotation names the same key as its field, so the JSON keys can be read straight off the field
 * names. Identifiers, names and URLs are Strings, while creation time, size, visibility, timestamp
 * and duration are ints.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class LiveClassRecordingDetailDTO {

    @SerializedName("video_server_id")
    private String video_server_id;
    @SerializedName("video_name")
    private String video_name;
    /**
     * Gson reads this and the other int fields as ints, so a JSON number outside the int range or
     * with a fractional part fails the whole parse rather than being truncated.
     */
    @SerializedName("video_creation_time")
    private int video_creation_time;
    @SerializedName("video_size")
    private int video_size;
    @SerializedName("streaming_url")
    private String streaming_url;
    @SerializedName("download_url")
    private String download_url;
    @SerializedName("training_name")
    private String training_name;
    @SerializedName("training_server_id")
    private String training_server_id;
    /**
     * An int rather than a boolean, so whatever number the server sends is kept as is, and callers
     * decide which values count as visible.
     */
    @SerializedName("visible")
    private int visible;
    @SerializedName("timestamp")
    private int timestamp;
    @SerializedName("video_duration")
    private int video_duration;

    /**
     * An explicit no-argument constructor, which Gson can use to create the instance before it
     * sets the fields.
     */
    public LiveClassRecordingDetailDTO(){

    }

    public String getVideo_server_id() { return video_server_id;  }

    public void setVideo_server_id(String video_server_id) { this.video_server_id = video_server_id; }

    public String getVideo_name() { return video_name; }

    public void setVideo_name(String video_name) { this.video_name = video_name; }

    public int getVideo_creation_time() { return video_creation_time; }

    public void setVideo_creation_time(int video_creation_time) {   this.video_creation_time = video_creation_time; }

    public int getVideo_size() {  return video_size; }

    public void setVideo_size(int video_size) {  this.video_size = video_size;  }

    public String getStreaming_url() { return streaming_url; }

    public void setStreaming_url(String streaming_url) { this.streaming_url = streaming_url; }

    public String getDownload_url() { return download_url; }

    public void setDownload_url(String download_url) { this.download_url = download_url;  }

    public String getTraining_name() { return training_name;  }

    public void setTraining_name(String training_name) { this.training_name = training_name;  }

    public String getTraining_server_id() { return training_server_id; }

    public void setTraining_server_id(String training_server_id) { this.training_server_id = training_server_id; }

    public int getTimestamp() { return timestamp; }

    public void setTimestamp(int timestamp) { this.timestamp = timestamp; }

    public int getVideo_duration() { return video_duration; }

    public void setVideo_duration(int video_duration) {  this.video_duration = video_duration;  }

    public int getVisible() { return visible; }

    public void setVisible(int visible) { this.visible = visible; }
}
