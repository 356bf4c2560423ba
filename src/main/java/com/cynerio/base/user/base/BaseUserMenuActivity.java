/*
 * Base activity that shows the current common user's name as a menu title. Tapping the title opens
 * CommUserActivity, and onRefresh rewrites the title from UserEnv.CURRENT so that it follows a
 * changed selection.
 */
package com.cynerio.base.user.base;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.cynerio.base.lib.R;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.ui.commuser.CommUserActivity;

public abstract class BaseUserMenuActivity extends BaseActivity {


    /**
     * This stays null until onCreateOptionsMenu runs, and also if the inflated menu has no
     * title_text, which is why each use checks it first.
     */
    protected MenuItem userMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text, menu);
        userMenu = menu.findItem(R.id.title_text);
        if (userMenu != null) {
            userMenu.setTitle(UserEnv.CURRENT.getCommUserName());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.title_text) {
            Intent intent = new Intent(this, CommUserActivity.class);
            start(intent, refresh);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        if (userMenu != null) {
            userMenu.setTitle(UserEnv.CURRENT.getCommUserName());
        }
    }
}
