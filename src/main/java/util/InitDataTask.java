package util;

import android.app.Activity;
import android.os.AsyncTask;

import com.welravex.engturkishphrases.App;

/**
 * Run by MainActivity on each start. The phrase book is loaded once by App, but speech is
 * released by the exit dialog while the process lives on, so a reopened app starts it again here.
 */
public class InitDataTask extends AsyncTask<Void, Void, Void> {

    public InitDataTask(Activity activity) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Null only after speech was released, so a running engine is never replaced.
        if (App.tts == null) {
            Log.debug("InitDataTask", "Restart TTS");
            // Runs on the task's background thread, not the main thread.
            App.initTts();
        }
        return null;
    }
}
