/*
 * Dialog button handler that, on press, closes the held login activity and the activities below it
 * in its task that share its affinity, via finishAffinity.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.dipl.davefintech.app.login;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final login login;
    public ExitClickListener(login login) {
        this.login =login;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.finishAffinity();
    }

}
