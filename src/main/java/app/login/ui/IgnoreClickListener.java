/*
 * Dialog button handler whose press does nothing; the constructor takes a login activity but keeps
 * no reference.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.dipl.davefintech.app.login;

public class IgnoreClickListener implements DialogInterface.OnClickListener {

    public IgnoreClickListener(login login) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
