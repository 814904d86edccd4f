/*
 * Gson model of a response's numeric code, read through getCode.
 */
package com.callenia.chhota.entity;

import com.google.gson.annotations.SerializedName;

public class CommonApiJson {
    @SerializedName("code")
    private int mCode;

    public int getCode() {
        return mCode;
    }
}
