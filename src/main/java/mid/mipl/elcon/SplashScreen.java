package mid.mipl.elcon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: shows the logo, then after a short delay starts MainActivity and finishes.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The runnable posts to this thread's looper and runs once, after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing takes the logo off the stack, so Back from MainActivity does not
                // return to it.
                finish();
            }
        }, 2000);
    }
}
