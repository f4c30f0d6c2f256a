/*
 * Boots the app as a launcher would and saves its first screen as a PNG and a view-tree text file.
 * It resolves the launcher activity through an ACTION_MAIN and CATEGORY_LAUNCHER query limited to
 * the app's package. If that activity starts another at once, it follows one hop and builds the
 * second screen. After idling the main looper, it draws the decor view into a bitmap and calls
 * dump, which walks the tree depth-first with two more spaces of indent per level.
 */
package fenlevo.shoparoo;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.TestBackend;

/**
 * The README's start command (not part of the test suite: its name matches no test pattern). Starts
 * the back-end stand-in and the local IMAP server, boots the manifest's Application and launcher activity as a device would,
 * and writes what the screen shows to target/screens/launcher.png and launcher.txt (the view tree).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @org.junit.BeforeClass
    public static void backends() {
        TestBackend.server();
        // Started next to the HTTP back end, so screens that reach a mailbox find a server.
        com.fenlevo.imap.MailServer.start();   // the local IMAP server that stands in for the mail provider
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertFalse("the manifest declares a launcher activity", found.isEmpty());
        // The first match is taken, so with several launcher activities the order
        // queryIntentActivities returns decides which one starts.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed; if the second screen also routes on, its target is not shown.
        if (next != null) {   // the launcher routes on: show the screen it opened
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Idling runs queued main-thread work, such as layout and posted runnables, so the views
        // have sizes before drawing.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root's measured size; Bitmap.createBitmap throws if width or height
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes this draw real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, "launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, "launcher.txt"))) {
            // The header line names the screen and its size, for example "...MainTabActivity
            // 1080x1920".
            w.println(activity.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight());
            dump(root, "", w, activity.getResources());
        }
        System.out.println("screen of " + activity.getClass().getName() + " -> " + png.getAbsolutePath() + " and launcher.txt");
    }

    private static void dump(View v, String indent, PrintWriter w, Resources res) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry print as eight hex digits, for example " @0x7f0a0012".
            try { id = " @" + res.getResourceEntryName(v.getId()); } catch (Resources.NotFoundException e) { id = String.format(" @0x%08x", v.getId()); }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Each line gives the indent, class, id, size in pixels, " (hidden)" for INVISIBLE or GONE
        // views, and the quoted text of a TextView.
        w.printf("%s%s%s [%dx%d]%s%s%n", indent, v.getClass().getSimpleName(), id, v.getWidth(), v.getHeight(),
                v.getVisibility() == View.VISIBLE ? "" : " (hidden)", text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", w, res);
        }
    }
}
