// Stand-in for the SDK's host framework (not here): ULSplashActivity's lifecycle as a module sees it.
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.view.MotionEvent;

public interface ULISplashLifeCycle {
    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashRestart();

    void onSplashDestroy();

    void onSplashActivityResult(int requestCode, int resultCode, Intent data);

    void onSplashDispatchTouchEvent(MotionEvent event);
}
