/*
 * Stand-in for the LayaAir runtime's native bridge (layaair.game.browser.ConchJNI), which ships inside the
 * LayaAir engine and can't be had here. It only records that the game's runtime was started.
 */
package layaair.game.browser;

import android.app.Activity;

public class ConchJNI {
    /** the runtime has started and the game script can receive answers */
    public static boolean g_bInitialized = false;

    /** what MainActivity calls to start the runtime once the privacy text is agreed to */
    public static void startGame(Activity activity) {
        g_bInitialized = true;
        System.out.println("[LayaAir] runtime started for " + activity.getClass().getName());
    }
}
