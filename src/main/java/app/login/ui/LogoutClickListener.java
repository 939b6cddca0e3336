/*
 * Dialog button handler that signs the user out: it wipes the preferences file holding the saved
 * username and passcode, then moves from the login screen to the main screen.
 */
package app.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dipl.davefintech.app.MainActivity;
import com.dipl.davefintech.app.login;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final login login;

    public LogoutClickListener(login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp=login.getSharedPreferences("loginref",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor;
        prefsEditor=sp.edit();
        prefsEditor.clear();
        // commit writes synchronously, so the cleared file is stored before the next screen
        // starts.
        prefsEditor.commit();
        login.startActivity(new Intent(login,MainActivity.class));
        login.finish();

    }
}
