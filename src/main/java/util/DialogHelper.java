/*
 * Builds and shows the app's AlertDialogs on a given Activity. One is a Yes/No exit question whose
 * buttons are forwarded to a caller's callback. The other two are one-button notices about
 * text-to-speech, both going through showMessage. Every call builds a new dialog, so these methods
 * belong on the main thread.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welravex.engturkishphrases.R;

public class DialogHelper {
    /**
     * Both methods receive the clicked dialog, so the callback can act on it directly, for example
     * by dismissing it.
     */
    public interface DialogCallback {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    /**
     * Yes goes to onPositive and No to onNegative; the callback decides what closes.
     */
    public static void showExitDialog(Activity activity, final DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(R.string.exit_dialog_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the callback decides what happens next: the exit dialog itself
                        // finishes nothing.
                        callback.onPositive(dialog);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegative(dialog);
                    }
                })
                .show();
    }

    /**
     * Shown when the engine lacks Turkish or its voice data.
     */
    public static void showTtsLanguageDialog(Activity activity) {
        showMessage(activity, R.string.tts_language_dialog_title, R.string.tts_language_dialog_message);
    }

    /**
     * Shown when speech is not ready for any other reason.
     */
    public static void showTtsNotReadyDialog(Activity activity) {
        showMessage(activity, R.string.tts_not_ready_dialog_title, R.string.tts_not_ready_dialog_message);
    }

    /**
     * Title and message are string resource ids. The OK button has a null listener, so pressing it
     * just closes the dialog.
     */
    private static void showMessage(Activity activity, int title, int message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
