/*
 * Ends the app: on creation it finishes itself and every activity below it in the current task
 * that shares its affinity.
 */
package helpers;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {

    /*
     * Exit Application if back button Pressed.
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
