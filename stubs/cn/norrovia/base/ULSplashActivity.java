// Stand-in for the SDK's host framework (not here): the host's splash screen, which passes its lifecycle on to the modules.
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norrovia.base.myinterface.ULISplashLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class ULSplashActivity extends Activity {
    public static Activity splashActivity;
    static final List<ULISplashLifeCycle> lifeCycles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (ULISplashLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onSplashDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Finishes the splash screen; the game goes on behind it. */
    public static void removeULSplash() {
        if (splashActivity != null) {
            splashActivity.finish();
            splashActivity = null;
        }
    }
}
