/*
 * Starts the game screen: on creation it hands itself to LuaJHelper and reports a session through
 * ReportManager, and it forwards every activity result to callbackManager.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.callenia.chhota.manager.ReportManager;
import com.callenia.chhota.utils.LuaJHelper;
import com.facebook.b.f;
import com.facebook.e;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public final e callbackManager = new f();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuaJHelper.setActivity(this);
        ReportManager.getInstance(this).reportSession(new HashMap<String, String>(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, results of activities started for a result, such as the share
        // sheet, would not reach callbacks registered with callbackManager.
        callbackManager.a(requestCode, resultCode, data);
    }
}
