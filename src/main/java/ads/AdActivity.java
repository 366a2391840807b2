package ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the permission screen: the request flags a subclass sets, and its content view.
 */
public abstract class AdActivity extends AppCompatActivity {

    protected boolean requestCamera;
    protected boolean requestMicrophone;
    protected boolean requestStorage;
    protected boolean requestLocation;
    protected boolean requestContacts;
    protected boolean requestNotifications;

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }
}
