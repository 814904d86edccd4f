/*
 * Empty implementation of o.d that onCreate sets on the OneSignal builder.
 */
package com.lanreza.thirdparty;

import com.onesignal.o;

public final class OneSignalNoOpListener implements o.d {
}
