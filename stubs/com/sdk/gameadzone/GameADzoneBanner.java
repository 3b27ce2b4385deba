// Stand-in for GameADzone's banner (not served here): a plain RelativeLayout with a label; see README.
package com.sdk.gameadzone;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameADzoneBanner {
    private GameADzoneBanner() {
    }

    public static boolean isLoaded() {
        return GameADzone.isInitialized();
    }

    public static RelativeLayout showView() {
        if (!isLoaded()) return null;
        RelativeLayout layout = new RelativeLayout(GameADzone.activity);
        TextView label = new TextView(GameADzone.activity);
        label.setText("GameADzone banner");
        layout.addView(label);
        return layout;
    }
}
