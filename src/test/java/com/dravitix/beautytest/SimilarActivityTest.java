/*
 * Robolectric tests that drive SimilarActivity as a person would: tapping its slots and sheet
 * buttons, answering its permission requests and handing back the results of the activities it
 * starts, then checking toasts, started intents, written files and which views are shown. launch
 * gives every test a fresh activity opened through the launcher entry, with mounted external
 * storage and an empty FileProvider cache. The helpers build on one another: choosePhoto fills a
 * slot through the sheet, a faked camera result and finishCrop, and compare presses start and
 * pumps the main looper until the progress view hides.
 */
package com.dravitix.beautytest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class SimilarActivityTest {
    /**
     * The values PackageManager uses for a granted and a denied permission, one entry for each
     * permission of a two-permission request.
     */
    private static final int[] GRANTED = {0, 0};
    private static final int[] DENIED = {-1, -1};

    private Application app;
    private SimilarActivity activity;
    private ShadowActivity shadow;
    private ShadowPackageManager packages;

    // Opens the screen as the launcher does, through the manifest's MAIN/LAUNCHER entry.
    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The save and share tests write to external storage, which has to read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots for the process, but each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class is taken from the resolved intent rather than named, and the cast
        // below fails if it isn't SimilarActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, so its views are attached and
        // visible.
        activity = (SimilarActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        shadow = shadowOf(activity);
        packages = shadowOf(app.getPackageManager());
    }

    @Test
    public void launcherOpensTheScreenWithEveryViewBound() {
        for (View view : new View[]{activity.saveLabel, activity.firstImageView, activity.secondImageView,
                activity.startButton, activity.shareButton, activity.saveButton, activity.getAdContainer()}) {
            // isShown is true only when the view and every ancestor are visible in an attached
            // window.
            assertTrue(view.isShown());
        }
        // The score, verdict and progress views stay hidden until a compare starts.
        assertFalse(activity.scoreText.isShown() || activity.titleText.isShown() || activity.progressLayout.isShown());
    }

    @Test
    public void eachSheetItemAsksForItsPermissionAndOpensItsAppOnceGranted() {
        activity.findViewById(R.id.circleImageView).performClick();
        for (int text : new int[]{R.string.xuanzezhaopian, R.string.paizhao}) {
            // Exactly one match for each, so neither item appears twice.
            assertEquals(1, sheetButtons(text).size());
        }
        tap(R.string.quxiao);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With a rationale due, a denial shows a toast instead of sending the user to the settings
        // screen.
        packages.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        packages.setShouldShowRequestPermissionRationale(CAMERA, true);
        // Index 0 is the xuanzezhaopian item, which asks for storage only under code 0x04 and
        // starts a pick; index 1 is paizhao, which asks for camera and storage under 0x03 and
        // starts a capture.
        String[][] asked = {{READ_EXTERNAL_STORAGE}, {CAMERA, READ_EXTERNAL_STORAGE}};
        int[] requestCodes = {0x04, 0x03};
        String[] refusals = {"请允许打操作SDCard！！", "请允许打开相机！！"};
        String[] actions = {Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE};
        int[] items = {R.string.xuanzezhaopian, R.string.paizhao};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.circleImageView1).performClick();
            tap(items[i]);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(requestCodes[i], request.requestCode);
            assertEquals(java.util.Arrays.asList(asked[i]), java.util.Arrays.asList(request.requestedPermissions));
            // Drains anything started so far, so the null check below sees only what the denial
            // started.
            shadow.getNextStartedActivity();
            activity.onRequestPermissionsResult(requestCodes[i], asked[i], DENIED);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());
            activity.onRequestPermissionsResult(requestCodes[i], asked[i], GRANTED);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(actions[i], started.intent.getAction());
            // Request codes follow the item: 160 for the pick, 161 for the capture.
            assertEquals(160 + i, started.requestCode);
        }
        // showedToast searches every toast shown in the test, not just the latest.
        assertTrue(ShadowToast.showedToast("您已经拒绝过一次"));
    }

    @Test
    public void albumPhotoIsCroppedIntoTheTappedSlot() throws IOException {
        // Only storage is granted, which is enough for the album path.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        write(solid(Color.RED), picked);
        activity.findViewById(R.id.circleImageView1).performClick();
        tap(R.string.xuanzezhaopian);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(162, crop.requestCode);
        // The crop gets a FileProvider content URI, not the file URI it was handed; a file named
        // picked.png at the storage root gets the path external/picked.png.
        assertEquals("content://com.dravitix.beautytest.fileprovider/external/picked.png", crop.intent.getData().toString());
        finishCrop(crop.intent, solid(Color.RED));
        assertEquals(Color.RED, previewColour(activity.secondImageView));
        // circleImageView1 fills secondImageView, and the other slot's bitmap1 stays empty.
        assertNull(activity.bitmap1);
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheTappedSlotAndAnUnreadableCropKeepsIt() throws IOException {
        choosePhoto(R.id.circleImageView, solid(Color.GREEN));
        assertEquals(Color.GREEN, previewColour(activity.firstImageView));
        // Likewise circleImageView fills firstImageView, and bitmap2 stays empty.
        assertNull(activity.bitmap2);

        activity.findViewById(R.id.circleImageView).performClick();
        tap(R.string.paizhao);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop reads the very URI that the camera was told to write to.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        try (FileOutputStream out = new FileOutputStream(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
            // Non-image bytes make the crop result unreadable.
            out.write("not an image".getBytes());
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The unreadable crop leaves the earlier green photo in place.
        assertEquals(Color.GREEN, previewColour(activity.firstImageView));
    }

    @Test
    public void saveWritesTheScreenshotToPicturesOnceItMay() {
        String[] perms = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        activity.saveButton.performClick();
        // Without storage permissions the first tap only requests them, under code 10.
        assertEquals(10, shadow.getLastRequestedPermission().requestCode);
        shadow.getNextStartedActivity();
        String[] refused = {READ_EXTERNAL_STORAGE};
        packages.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // Only READ is reported as denied; while a rationale is due, nothing is started.
        activity.onRequestPermissionsResult(10, refused, DENIED);
        assertNull(shadow.getNextStartedActivity());
        packages.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        // Once no rationale is due, the denial counts as permanent and the easypermissions
        // settings dialog is started.
        activity.onRequestPermissionsResult(10, refused, DENIED);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(perms);
        activity.saveButton.performClick();
        // External storage is fresh for each test, so exactly one file means that this single save
        // wrote it.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.fromFile(saved[0]), shadowOf(app).getBroadcastIntents().get(0).getData());
    }

    @Test
    public void shareOffersTheWrittenScreenshotToAnAppThatTakesIt() {
        activity.shareButton.performClick();
        assertNull(shadow.getNextStartedActivity());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.sharer";
        sharer.activityInfo.name = "ShareActivity";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), sharer);
        activity.shareButton.performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File written = new File(activity.shareImagePath);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a FileProvider URI under external/shareImage for the file named by
        // shareImagePath.
        assertEquals("content://com.dravitix.beautytest.fileprovider/external/shareImage/" + written.getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(written.length() > 0);
    }

    @Test
    public void comparingScoresHowAlikeThePhotosAreWithThatBandsVerdict() throws Exception {
        choosePhoto(R.id.circleImageView, halves(32));
        compare();
        // With a slot empty the sample faces are compared, and the filled slot keeps its photo.
        assertTrue(activity.scoreText.getText().toString().matches("相似度: [1-9]\\d%"));
        choosePhoto(R.id.circleImageView1, halves(32));
        compare();
        assertEquals("相似度: 100%", activity.scoreText.getText().toString());
        assertEquals("双胞胎，一个模子印出来的吧！", activity.titleText.getText().toString());
        assertTrue(activity.titleText.isShown() && activity.scoreText.isShown());

        // halves(48) and halves(32) differ only in columns 32 to 47, which is 16 of 64 columns or
        // a quarter of the pixels, and the expected score is 75%.
        choosePhoto(R.id.circleImageView1, halves(48));
        compare();
        assertEquals("相似度: 75%", activity.scoreText.getText().toString());
        assertEquals("恭喜你，找到失散多年的亲人！", activity.titleText.getText().toString());
    }

    @Test
    public void aFlatColourPhotoHasNoFace() throws Exception {
        choosePhoto(R.id.circleImageView, solid(Color.BLUE));
        choosePhoto(R.id.circleImageView1, halves(32));
        compare();
        // A single flat colour has no face to find, so the activity shows its noface text and no
        // score.
        assertEquals(activity.getText(R.string.noface), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.scoreText.isShown());
    }

    @Test
    public void noNetworkStartsNoCompare() throws Exception {
        // With no active network, a tap on start must only show a toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int filled = 0; filled < 2; filled++) {
            activity.startButton.performClick();
            // Exactly one new toast per pass: the first pass has both slots empty and the second
            // has both filled, so neither case starts a compare.
            assertEquals(filled + 1, ShadowToast.shownToastCount());
            assertEquals("请检查网络是否可用", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.startButton.isEnabled() && !activity.progressLayout.isShown());
            choosePhoto(R.id.circleImageView, halves(32));
            choosePhoto(R.id.circleImageView1, halves(32));
        }
    }

    @Implements(com.a.a.a.a.class)
    public static class ShadowUnreachableService {
        @Implementation
        protected com.a.a.a.c a(String faceToken1, String imageUrl1, byte[] imageFile1, String imageBase64_1,
                                String faceToken2, String imageUrl2, byte[] imageFile2, String imageBase64_2) {
            throw new IllegalStateException("no network");
        }
    }

    @Test
    @Config(shadows = ShadowUnreachableService.class, instrumentedPackages = "com.a.a.a")
    public void aFailedRequestUnlocksTheScreen() throws Exception {
        compare();
        // A failed request ends in the same toast as a missing network, and compare has already
        // checked that the screen unlocked.
        assertEquals("请检查网络是否可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSlowCompareWarnsAtThirtyTicksAndGivesUpAtForty() throws Exception {
        compare();
        compare();
        // The compare ends at once here: hold the screen in the state that the start button sets.
        Field mode = SimilarActivity.class.getDeclaredField("mode");
        mode.setAccessible(true);
        mode.setInt(activity, 1);
        Method setLoading = SimilarActivity.class.getDeclaredMethod("setLoading", boolean.class);
        setLoading.setAccessible(true);
        setLoading.invoke(activity, true);

        // Thirty seconds of main-looper time bring a warning toast while start stays disabled; ten
        // more, forty in all, bring a second toast and unlock the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("当前网速较慢,耐心等待", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.startButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("请重新选择图片进行评测", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.startButton.isEnabled() && !activity.progressLayout.isShown());
    }

    // Starts the compare, checks that the screen is locked meanwhile, and waits until it is unlocked.
    private void compare() throws InterruptedException {
        activity.startButton.performClick();
        assertFalse(activity.startButton.isEnabled() || activity.firstImageView.isEnabled());
        // Up to 1000 rounds of 10 ms, about ten seconds: the sleep lets work off the main thread
        // finish, and idle runs whatever it posted back.
        for (int i = 0; i < 1000 && activity.progressLayout.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the progress view never hides, these checks fail the test.
        assertTrue(activity.startButton.isEnabled() && activity.saveButton.isEnabled() && activity.firstImageView.isEnabled());
        assertFalse(activity.progressLayout.isShown());
    }

    // Fills a slot through the camera and crop, as a person does.
    private void choosePhoto(int slot, Bitmap photo) throws IOException {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        activity.findViewById(slot).performClick();
        tap(R.string.paizhao);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // The camera is faked by writing the photo to photo.jpg before returning RESULT_OK with no
        // data; the PNG bytes decode regardless of the name.
        write(photo, new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        finishCrop(shadow.getNextStartedActivityForResult().intent, photo);
    }

    private void finishCrop(Intent crop, Bitmap cropped) throws IOException {
        write(cropped, new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        // No data comes back, so the activity has to read the crop from its output file.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    private ArrayList<View> sheetButtons(int text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, activity.getText(text), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void tap(int text) {
        // Fails with an index error if the sheet has no such button.
        sheetButtons(text).get(0).performClick();
    }

    private static int previewColour(ImageView slot) {
        // Reads the top-left pixel; the cast fails if the slot holds anything but a
        // BitmapDrawable.
        return ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static Bitmap solid(int colour) {
        // All test pictures are 64 by 64 pixels.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    // White, then black from column blackFrom on.
    private static Bitmap halves(int blackFrom) {
        Bitmap bitmap = solid(Color.WHITE);
        // halves(32) blackens columns 32 to 63, the right half, while halves(48) blackens only the
        // last 16 columns.
        for (int x = blackFrom; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so colours read back exactly and the quality argument has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
