/*
 * Tests ReportManager against the backend from Host: the session report sent at activity start, an
 * update check sent straight through apiService, and that a share-config answer without data
 * leaves the current share text in place. setUp clears the recorded requests and then starts
 * AppActivity before each test, so each test sees only requests made from that start on.
 */
package com.callenia.chhota.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private static final String SESSION = "/v1/device/session/";
    private static final String SHARE = "/v1/get/config/share/";
    private final BackendServer backend = Host.backend();
    private ReportManager manager;

    @Before
    public void setUp() {
        backend.requests.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        manager = ReportManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void gameStartReportsSession() throws Exception {
        assertTrue(Host.idleUntil(() -> !Host.received(SESSION).isEmpty()));
        Map<String, String> fields = Host.received(SESSION).get(0).fields;
        assertEquals("YOUR_APP_KEY", fields.get("appkey"));
        // 32 characters is the length of a hex MD5 digest, the form RequestSigner.sign returns.
        assertEquals(32, fields.get("auth").length());
    }

    @Test
    public void updateCheckReachesBackend() throws Exception {
        // Both handlers are empty: only the arrival of the request at the backend path is checked,
        // not how the app handles the answer.
        manager.apiService.appUpdate(Collections.singletonMap("mid", "1")).subscribe(response -> { }, error -> { });
        assertTrue(Host.idleUntil(() -> !Host.received("/v1/get/app/update/").isEmpty()));
    }

    @Test
    public void shareAnswerWithErrorCodeKeepsCurrentText() throws Exception {
        final String title = backend.shareConfigs.get(manager.appContext.getPackageName()).get("title");
        assertTrue(Host.idleUntil(() -> title.equals(manager.shareConfig.getTitle())));
        Map<String, Map<String, String>> saved = new HashMap<>(backend.shareConfigs);
        // Clearing the backend's share configs changes its answer to the next share request;
        // finally restores them because every test in the JVM shares this backend.
        backend.shareConfigs.clear();
        try {
            final int before = Host.received(SHARE).size();
            manager.syncShareConfig();
            assertTrue(Host.idleUntil(() -> Host.received(SHARE).size() > before));
            // The pause gives any late handling of the answer time to change the title before the
            // check.
            Thread.sleep(300);
            assertEquals(title, manager.shareConfig.getTitle());
        } finally {
            backend.shareConfigs.putAll(saved);
        }
    }
}
