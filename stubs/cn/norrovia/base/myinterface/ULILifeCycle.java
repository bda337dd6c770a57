// Stand-in for the SDK's host framework (not here): the game activity's lifecycle as a module sees it.
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

public interface ULILifeCycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    void onAttachedToWindow();

    void onNewIntent(Intent intent);
}
