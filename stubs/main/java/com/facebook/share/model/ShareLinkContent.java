/* Stand-in for the Facebook SDK's link to share: a content URI, a description, a title and an image URI. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    /** The builder. */
    public static final class a_2 {
        public Uri a;
        public String e;
        public String f;
        public Uri g;
    }

    public final Uri a;
    public final String e;
    public final String f;
    public final Uri g;

    public ShareLinkContent(a_2 builder, byte unused) {
        a = builder.a;
        e = builder.e;
        f = builder.f;
        g = builder.g;
    }
}
