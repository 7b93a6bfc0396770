/* Stand-in for the Unity engine's player view (the engine is not here): a plain placeholder that shows where the game renders. */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF263238);
        TextView label = new TextView(context);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
