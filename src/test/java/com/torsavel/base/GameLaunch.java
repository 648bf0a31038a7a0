package com.torsavel.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: launches GameActivity as the launcher would, under Robolectric, and prints
 * its log lines and what the screen holds. Run it with: mvn -B test -Dtest=GameLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View gameView = content.getChildAt(0);
        System.out.println("screen: title=" + activity.getTitle()
                + ", content view=" + gameView.getClass().getName()
                + " (" + gameView.getWidth() + "x" + gameView.getHeight() + ")"
                + ", description=" + gameView.getContentDescription()
                + ", title bar=" + !activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }
}
