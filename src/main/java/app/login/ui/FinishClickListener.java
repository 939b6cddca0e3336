/*
 * Dialog button handler that closes only the held passcode-verification screen when pressed;
 * activities beneath it in the back stack stay open.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.dipl.davefintech.app.verify_passcode;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final verify_passcode verifyPasscode;

    public FinishClickListener(verify_passcode verifyPasscode) {
        this.verifyPasscode = verifyPasscode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        verifyPasscode.finish();
    }
}
