/*
 * Dialog button handler with an empty press action; the login activity passed to the constructor
 * is discarded.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.dipl.davefintech.app.login;

public class NoopClickListener implements DialogInterface.OnClickListener {

    public NoopClickListener(login login) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
