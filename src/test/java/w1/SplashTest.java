/*
 * Starts each of the two splash activities in turn and runs 2.5 seconds of the main looper's
 * posted work. It then checks that the activity started w1.MainActivity and is finishing;
 * nextStarted returns the next captured intent.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.oblelio.fusionsdk.SDKLaunchActivity;
import com.oblelio.fusionsdk.SDKSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    @Test
    public void splashActivitiesFadeTheirImagesThenOpenTheGameActivityFromMetaData() {
        for (Class<? extends Activity> splash : new Class[]{SDKSplashActivity.class, SDKLaunchActivity.class}) {
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Intent game = nextStarted();
            assertEquals("w1.MainActivity", game.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
