/*
 * Gson model that adds a typed data field to the common response code.
 */
package com.callenia.chhota.entity;

import com.google.gson.annotations.SerializedName;

public class JsonBaseImpl<T> extends CommonApiJson {
    @SerializedName("data")
    private T mData;

    public T getData() {
        return mData;
    }
}
