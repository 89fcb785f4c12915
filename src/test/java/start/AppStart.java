package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsazo.NativeUtils.NativeUtilsMainActivity;

import game.NativeUtilsGame;
import game.NetflixGamesGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The app's start (README): launches the launcher activity under Robolectric, prints what it shows,
 * then lets the game's part ask the plug-in, answers the permission dialog as a user who grants it,
 * and prints the plug-in's answers; then the game creates the SDK through its facade and prints what its
 * APIs answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        NativeUtilsMainActivity activity = Robolectric.buildActivity(NativeUtilsMainActivity.class).setup().get();
        System.out.println(activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

        new NativeUtilsGame(line -> System.out.println("game: " + line))
                .start("android.permission.CAMERA/android.permission.RECORD_AUDIO");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("system: asks for " + Arrays.toString(request.requestedPermissions) + ", the user grants");
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        }

        try {
            new NetflixGamesGame(line -> System.out.println("game: " + line)).start(activity);
        } catch (RuntimeException e) {
            // The SDK's agents are registered by their names, which are hidden strings and empty here (README).
            System.out.println("sdk: did not start: " + e + " at " + e.getStackTrace()[0]);
        }
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
