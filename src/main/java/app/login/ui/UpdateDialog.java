/*
 * A title-less dialog offering an app update: its update button opens the stored URL with an
 * ACTION_VIEW intent from the context given at construction, and its no-thanks button dismisses
 * it.
 */
package app.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dipl.davefintech.app.R;

public class UpdateDialog extends Dialog {
    public Context context;
    /**
     * Both buttons are looked up in onCreate, so they stay null until the dialog is first created.
     */
    public Button updateButton,noThanksButton;
    public String url;

    public UpdateDialog(Context context,String url) {
        super(context);
        this.context=context;
        this.url=url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_app_update);
        updateButton = findViewById(R.id.updatebutton);
        noThanksButton = findViewById(R.id.nothanksbutton);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The dialog stays open after this launch; only the no-thanks button dismisses it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });



    }
}
