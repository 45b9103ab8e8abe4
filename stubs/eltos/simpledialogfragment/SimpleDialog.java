/*
 * Holds only the listener interface, not a dialog class.
 */
package eltos.simpledialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Small working replacement for the part of the SimpleDialogFragment library that the app uses,
 * which no registry serves: the listener through which a dialog hands its result to its activity.
 */
public class SimpleDialog {

    public interface OnDialogResultListener {
        int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;

        boolean onResult(String dialogTag, int which, Bundle extras);
    }
}
