/*
 * Runs the update flow against Backend. The server offers a version and serves a 3000-byte file.
 * MainActivity's startup check or SettingActivity's version row then shows an update dialog, and
 * its confirm downloads the file. A file that passes the package check leads to an install view
 * intent through the file provider and a killed process; a failing file is deleted and an error
 * toast shows. Other cases cover a forced update, the internal-storage fallback and a failed
 * manual check closing its dialog.
 */
package com.hp.hpzx.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.my.setting.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Under Robolectric no real file passes the package and signer check: the installed app has no
 * signers, JAR signatures can't be read (StrictJarFile's natives are absent) and v2/v3 ones fail
 * in MemoryMappedFileDataSource. So the passing cases have the host report the file's package and
 * signer (ShadowPackageManager) and give the installed app the same signer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The served file's bytes; the file-provider test compares the downloaded file with them.
     */
    private final byte[] content = new byte[3000];
    private File apk;

    @Before
    public void serveUpdateFile() throws Exception {
        // External storage is mounted and readable unless a test unmounts it, so downloads go to
        // hpzx/Download/xzzx.apk under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        apk = new File(Environment.getExternalStorageDirectory(), "hpzx/Download/xzzx.apk");
        File served = Files.write(Files.createTempFile("update", ".apk"), content).toFile();
        // The temporary file is removed when the JVM exits.
        served.deleteOnExit();
        backend.server.setUpdateFile(served);
    }

    /** The last shown dialog of the type, once one shows. */
    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        // A one-slot array lets the lambda hand back the dialog; the loop keeps the last showing
        // match in the shown-dialogs list.
        Dialog[] found = new Dialog[1];
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void startupUpdateDownloadsAndDeletesAFileThatFailsThePackageCheck() {
        backend.server.setVersion(2, 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateDialog d = awaitDialog(UpdateDialog.class);
        // A non-forced update dialog can be cancelled.
        assertTrue(shadowOf(d).isCancelable());
        d.findViewById(R.id.tv_confirm_bottom).performClick();

        // Without passPackageCheck the downloaded file fails the check. So the error toast shows,
        // the progress dialog reached at least 99 and has closed, and the file is gone.
        Backend.await(() -> UpdateDialog.UPDATE_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(ProgressDialog.class::isInstance).findFirst().get();
        assertTrue(progress.getProgress() >= 99);
        assertFalse(progress.isShowing());
        assertFalse(apk.exists());
        // The only activity started is the write permission request, not the installer.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request itself counts as a started activity; once it is read, nothing
        // else is queued, so no install intent was sent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutExternalStorageTheStartupUpdateInstallsFromInternalFiles() {
        // Unmounted external storage sends the download to hpzx/Download under the app's files
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        backend.server.setVersion(2, 1);
        File files = RuntimeEnvironment.getApplication().getFilesDir(), data = Environment.getDataDirectory();
        passPackageCheck(new File(files, "hpzx/Download/xzzx.apk"));
        // The host has no /data, whose free space the internal check reads: measure the files folder.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", files);
        // The finally block restores the data folder so later tests read the real path.
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            awaitDialog(UpdateDialog.class).findViewById(R.id.tv_confirm_bottom).performClick();
            Backend.await(() -> ShadowProcess.wasKilled(Process.myPid()));
            // The internal file is shared under the provider's internal path with just its file
            // name.
            assertEquals("content://com.hp.hpzx.fileprovider/internal/xzzx.apk", shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        }
    }

    @Test
    public void aManualCheckThatFailsClosesTheCheckingDialog() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The constructor starts a check at once and shows the checking dialog before any reply;
        // with the server stopped the check fails, toasts and closes it.
        backend.server.stop();
        new UpdateManager(s, false, null);
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        Backend.await(() -> "数据加载异常，请重试...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checking.isShowing());
    }

    /** Has the host report file as this app's package with the installed app's signer. */
    private static void passPackageCheck(File file) {
        // Any signature will do, as long as the installed app and the archive report the same one.
        Signature signer = new Signature("0102");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The signers are set on the package manager's own mutable record, so later lookups of the
        // installed app see them.
        shadowOf(pm).getInternalMutablePackageInfo("com.hp.hpzx").signatures = new Signature[]{signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.hp.hpzx";
        archive.signatures = new Signature[]{signer};
        // Archive info is keyed by path, so this path must match where the download is written.
        shadowOf(pm).setPackageArchiveInfo(file.getPath(), archive);
    }

    @Test
    public void minVersionAboveTheInstalledOneForcesTheUpdate() {
        backend.server.setVersion(3, 2);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView newer = s.findViewById(R.id.tv_version);
        // The row's text changes only after the version check replies, so the wait comes before
        // the click.
        Backend.await(() -> "有最新版本1.0".equals(newer.getText().toString()));
        s.findViewById(R.id.rl_version).performClick();
        UpdateEmotionDialog e = awaitDialog(UpdateEmotionDialog.class);
        // For a forced update the title marks it as important, the cancel view is hidden and the
        // dialog can't be cancelled; MainActivity's dialog likewise shows one confirm view in
        // place of its bottom row.
        assertEquals("版本更新(重要更新)", ((TextView) e.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, e.findViewById(R.id.cancel).getVisibility());
        assertFalse(shadowOf(e).isCancelable());

        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateDialog d = awaitDialog(UpdateDialog.class);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
    }

    @Test
    public void versionRowInstallsAPassingFileThroughTheFileProvider() throws Exception {
        backend.server.setVersion(2, 1);
        passPackageCheck(apk);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.rl_version).performClick();
        UpdateEmotionDialog e = awaitDialog(UpdateEmotionDialog.class);
        assertEquals(View.VISIBLE, e.findViewById(R.id.cancel).getVisibility());
        e.findViewById(R.id.bottomBtn).performClick();

        // The process kill is awaited as the end of the install path before the started intent is
        // read.
        Backend.await(() -> ShadowProcess.wasKilled(Process.myPid()));
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.hp.hpzx.fileprovider/external/hpzx/Download/xzzx.apk", install.getDataString());
        // The download is complete and matches the served bytes exactly.
        assertArrayEquals(content, Files.readAllBytes(apk.toPath()));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
    }
}
