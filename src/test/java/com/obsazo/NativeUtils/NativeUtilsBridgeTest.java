/*
 * Exercises NativeUtilsBridge's static calls against a NativeUtilsMainActivity built by
 * Robolectric, with a dynamic proxy standing in for INativeUtilsProxy. The proxy records each
 * callback as "methodName=firstArgument" in answers, and answers() drains the main looper first,
 * so any callback posted to the main thread is in the list before it is read. Calls that start
 * activities or ask for permissions are checked through the activity's shadow instead.
 * answerRequest completes the last permission request by hand, feeding results back through
 * onRequestPermissionsResult. Each test gets a fresh activity and proxy from launch, and Dispose
 * runs after it.
 */
package com.obsazo.NativeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The plug-in's jobs, asked through NativeUtilsBridge as the game asks them. */
@RunWith(RobolectricTestRunner.class)
public class NativeUtilsBridgeTest {
    /**
     * Short names so the tests can build slash-joined permission strings such as CAMERA + "/" +
     * AUDIO.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private NativeUtilsMainActivity activity;
    /**
     * Filled in call order by the proxy's handler, one entry per callback, and shared by every
     * test method through answers().
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, and
        // launcherActivityShowsThePlayer shows this also makes it UnityPlayer.currentActivity.
        activity = Robolectric.buildActivity(NativeUtilsMainActivity.class).setup().get();
        // The handler records only args[0], so every callback these tests reach must take at least
        // one argument, or args is null and the call fails.
        NativeUtilsBridge.SetProxy((INativeUtilsProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {INativeUtilsProxy.class},
                (proxy, method, args) -> answers.add(method.getName() + "=" + args[0])));
    }

    @After
    public void dispose() {
        // JUnit runs this after every test, even a failed one, so Dispose is always reached before
        // the next launch sets a new proxy.
        NativeUtilsBridge.Dispose();
    }

    private List<String> answers() {
        // Without idling, a callback posted to the main looper would still be queued and missing
        // from the list.
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    private ShadowActivity.PermissionsRequest answerRequest(int... results) {
        // Must follow a call that asked for permissions, since there is no request to answer
        // otherwise; results pair up by position with requestedPermissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    @Test
    public void launcherActivityShowsThePlayer() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
        // The player view is the first child of the content frame, not the content view itself.
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void versionCodeAndName() {
        assertEquals("1", NativeUtilsBridge.GetVersionCode());
        assertEquals("1.0", NativeUtilsBridge.GetVersionName());
    }

    @Test
    public void opensTheAppSettings() {
        NativeUtilsBridge.OpenAppSettings();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // For a package named a.b the expected data is "package:a.b".
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void sharesTheTextUnderTheLinkAsTitle() {
        // The first argument is the shared text and the second becomes the chooser's title, as the
        // asserts below check.
        NativeUtilsBridge.ShareLink("try this", "https://example.com/game");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.com/game", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("try this", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void transfersAnExistingFileToTheCameraRollAndRefusesAMissingOne() throws Exception {
        // The device's media store as it takes a file path (legacy storage): rows are kept, ids given.
        List<ContentValues> rows = new ArrayList<>();
        List<Uri> tables = new ArrayList<>();
        // The fake provider answers insert with the table URI plus an id equal to the row count,
        // so the first insert returns .../1.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) {
                rows.add(values);
                tables.add(uri);
                return ContentUris.withAppendedId(uri, rows.size());
            }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // createTempFile creates the file on disk, while the sibling "missing.png" below is never
        // created.
        File image = File.createTempFile("shot", ".png");
        NativeUtilsBridge.TransferToCameraRoll(image.getPath());
        NativeUtilsBridge.TransferToCameraRoll(new File(image.getParentFile(), "missing.png").getPath());

        // Answers arrive in call order, and the missing file gets false without inserting any row,
        // so rows holds one entry.
        assertEquals(List.of("TransferToCameraRollResponse=true", "TransferToCameraRollResponse=false"), answers());
        assertEquals(1, rows.size());
        // The row goes to the shared image store that the gallery shows, not to the system's internal one.
        assertEquals(List.of(MediaStore.Images.Media.EXTERNAL_CONTENT_URI), tables);
        // The row carries the file's path, its bare name as title and the app's name string as
        // description.
        assertEquals(image.getPath(), rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(image.getName(), rows.get(0).getAsString(MediaStore.Images.Media.TITLE));
        assertEquals(activity.getString(com.netflix.nfgsdk.R.string.app_name),
                rows.get(0).getAsString(MediaStore.Images.Media.DESCRIPTION));
    }

    @Test
    public void checksCameraAccess() {
        // Not granted yet, so the first check answers false.
        NativeUtilsBridge.HasCameraAccess();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        NativeUtilsBridge.HasCameraAccess();
        assertEquals(List.of("CameraAccessResponse=false", "CameraAccessResponse=true"), answers());
    }

    @Test
    public void requestsCameraAccessAndHearsItRefused() {
        NativeUtilsBridge.RequestCameraAccess();
        // Nothing is answered until the permission dialog's result comes back.
        assertEquals(List.of(), answers());
        ShadowActivity.PermissionsRequest request = answerRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(CAMERA), List.of(request.requestedPermissions));
        assertEquals(List.of("CameraRequestResponse=false"), answers());
    }

    @Test
    public void checksASlashJoinedSetOfPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Only CAMERA is granted, so the joined set answers false; it answers true once AUDIO is
        // granted as well.
        NativeUtilsBridge.HasPermissions(CAMERA + "/" + AUDIO);
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        NativeUtilsBridge.HasPermissions(CAMERA + "/" + AUDIO);
        assertEquals(List.of("HasPermissionsResponse=false", "HasPermissionsResponse=true"), answers());
    }

    @Test
    public void requestsOnlyWhatIsNotGrantedAndAnswersTrueWhenAllAreGranted() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        NativeUtilsBridge.RequestPermissions(CAMERA + "/" + AUDIO);
        ShadowActivity.PermissionsRequest request = answerRequest(PackageManager.PERMISSION_GRANTED);
        // CAMERA was already granted, so only AUDIO is asked for, and its single grant makes the
        // whole answer true.
        assertEquals(List.of(AUDIO), List.of(request.requestedPermissions));
        assertEquals(List.of("PermissionRequestsResponse=true"), answers());

        // Everything granted already: no dialog, answered at once.
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        NativeUtilsBridge.RequestPermissions(CAMERA + "/" + AUDIO);
        // The same request object means no new dialog was asked for.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("PermissionRequestsResponse=true", "PermissionRequestsResponse=true"), answers());
    }

    @Test
    public void oneRefusalAmongSeveralAnswersFalseAndAnUnknownResultNothing() {
        NativeUtilsBridge.RequestPermissions(CAMERA + "/" + AUDIO);
        ShadowActivity.PermissionsRequest request =
                answerRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // One denial among two results makes the answer false.
        assertEquals(List.of("PermissionRequestsResponse=false"), answers());

        // A request code that matches no pending request (here the real code plus 5) adds no
        // answer, even with every result granted.
        activity.onRequestPermissionsResult(request.requestCode + 5, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("PermissionRequestsResponse=false"), answers());
    }

    @Test
    public void neverAskIsSetUnlessTheRationaleIsToBeShown() {
        // With no rationale to show, the bridge reports the permission as never-ask; once the
        // rationale is due, it reports false.
        assertTrue(NativeUtilsBridge.IsNeverAskPermissionSet(CAMERA));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertFalse(NativeUtilsBridge.IsNeverAskPermissionSet(CAMERA));
    }

}
