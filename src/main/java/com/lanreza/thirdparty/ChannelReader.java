/*
 * Resolves the app's integer channel number. It first reads the default shared preferences. If
 * nothing is cached, it scans the installed package file for an entry whose name ends with the
 * given suffix. It then Base64-decodes the part of that name before the suffix and parses it. A
 * parsed value is cached so later calls skip the scan, while a missing entry or any failure yields
 * 0, which is not cached.
 */
package com.lanreza.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReader {

    public static int readChannel(Context context, String transformStr) {
        int channel = 0;

        // 先从缓存获取之前已经获取过的渠道
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks "not cached yet"; any stored value, including a cached 0, is returned
        // unchanged.
        channel = sharedPreferences.getInt("l3yn45", -1);

        // 缓存未能获取到
        if (channel == -1) {
            ZipFile zipfile = null;
            try {
                String packageCodePath = context.getApplicationContext().getPackageCodePath();
                zipfile = new ZipFile(packageCodePath);

                // 查找以 transformStr 结尾的文件
                String filename = "";
                // Entries are checked in archive order and only the first match is used.
                for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements();) {
                    String entry = ((ZipEntry) entries.nextElement()).getName();
                    if (!entry.endsWith(transformStr)) {
                        continue;
                    }

                    filename = entry;
                    break;
                }

                if (!TextUtils.isEmpty(filename)) {
                    int idx = filename.indexOf("/");
                    // Only the part up to the first slash is skipped, so "META-INF/XYZ.nemoka"
                    // gives idx 8, fstart 9, fend 12 and channelStr "XYZ".
                    int fstart = idx == -1 ? 0 : idx + 1;
                    int fend = filename.indexOf(transformStr);
                    String channelStr = filename.substring(fstart, fend);
                    byte[] decode = Base64.decode(channelStr, Base64.DEFAULT);
                    String key = new String(decode, "UTF-8");
                    // 去掉其中的控制字符和分隔符(包括空格)
                    key = key.replaceAll("[\\p{C}\\p{Z}]", "");
                    // A key that is not a number in int range throws here, so the catch returns 0
                    // and nothing is cached, meaning the next call scans again.
                    channel = Integer.valueOf(key);

                    // 缓存
                    sharedPreferences.edit().putInt("l3yn45", channel).commit();
                } else {
                    channel = 0;
                }
            } catch (Exception e) {
                channel = 0;
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return channel;
    }
}
