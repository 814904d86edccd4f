/*
 * Has no fields, so Gson parsing into it keeps none of the JSON.
 */
package com.callenia.chhota.entity;

public class UpdateInfo {
}
