/*
 * Start command run as a test. It draws the app on a 360×640 dp xhdpi screen with native graphics,
 * prints every shown text and writes PNG snapshots to target/. The first snapshot is the start
 * screen with its consent dialog; when the "login" property holds "phone:password", a second
 * snapshot shows the Mine tab after logging in.
 */
package com.it.lepandiscount;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (see README). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {
    @Test
    public void run() throws Exception {
        Dialog dialog = ((DialogFragment) start().getSupportFragmentManager().findFragmentByTag("policy")).getDialog();
        show("start", dialog);
        // Without the property, "" splits into one element, so only the start snapshot is taken.
        String[] login = System.getProperty("login", "").split(":");
        if (login.length == 2) {
            dialog.findViewById(R.id.tv_agree).performClick();
            View mine = mine(null);
            mine.findViewById(R.id.tv_click_login).performClick();
            waitFor(login(login[0], login[1])::isFinishing);
            // Pause and resume mirror a return from the login screen; the snapshot then waits
            // until the total-savings text is non-empty.
            controller.pause().resume();
            waitFor(() -> ((TextView) mine.findViewById(R.id.tv_show_total_save)).length() > 0);
            show("mine", null);
        }
    }

    private void show(String name, Dialog dialog) throws Exception {
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + name + " ==");
        print(decor);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog window on the screen bitmap: a 720×1280 screen with a 600×400
            // dialog offsets it by (60, 440).
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("-- dialog --");
            print(window);
        }
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Walks depth-first in child order; hidden or empty TextViews are skipped, but the rest of
        // the tree is still visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
