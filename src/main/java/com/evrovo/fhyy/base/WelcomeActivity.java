/*
 * Full-screen entry screen with register and login buttons. Each opens its own screen with an
 * empty argument and then closes this one.
 */
package com.evrovo.fhyy.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_activity;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        findView(R.id.welcome_register).setOnClickListener(this);
        findView(R.id.welcome_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_register) {
            startActivity(RegisterActivity.createIntent(this, ""));
        } else if (id == R.id.welcome_login) {
            startActivity(LoginActivity.createIntent(this, ""));
        }
        // Finishes after either click, so going back from register or login does not return here.
        finish();
    }

    /**
     * No web content on this screen, so there is nothing to set up.
     */
    @Override
    protected void initWebView() {

    }
}
