/*
 * Stand-in for the LayaAir runtime's Java-to-script bridge (layaair.game.browser.ExportJavaFunction).
 * CallBackToJS prints each answer as the game script would get it and keeps it for the host.
 */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    /** the answers the script got, "Class.method value", oldest first */
    public static final List<String> answers = new ArrayList<String>();

    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        String answer = cls.getSimpleName() + "." + methodName + " " + value;
        synchronized (answers) {
            answers.add(answer);
        }
        System.out.println("[CallBackToJS] " + answer);
    }
}
