/*
 * Holds the four texts of a share message: title, description, content link and image link. Gson
 * maps each field to a server JSON key, so ReportManager can read the object from a sync response,
 * save it to preferences as JSON and read it back on the next start.
 */
package com.callenia.chhota.entity;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("content_url")
    private String mContentUrl;
    @SerializedName("img_url")
    private String mImgUrl;
    /**
     * Used by ReportManager for the default built from string resources when no config has been
     * saved.
     */
    public ShareConfig(String title, String description, String contentUrl, String imgUrl) {
        mTitle = title;
        mDescription = description;
        mContentUrl = contentUrl;
        mImgUrl = imgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }
}
