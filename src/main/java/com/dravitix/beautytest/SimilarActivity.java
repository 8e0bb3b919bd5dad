/*
 * Lets the user pick two face photos, each from the gallery or the camera and cropped to a
 * 480-by-480 square, then hands both as PNG bytes to a client call on a background thread and
 * shows the returned confidence as a percentage with a verdict line. A volatile mode field (0
 * before any run, 1 while a run is in flight, 2 once it ended) is shared by the worker thread, a
 * once-a-second ticker that gives up after 40 ticks, and the result handler. Image requests pass
 * through onActivityResult in order: pick or capture, then crop, then decode into the tapped slot.
 * The screen can also be captured and saved to the gallery or shared.
 */
package com.dravitix.beautytest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lafonapps.common.ad.adapter.AdAdapter;
import com.lafonapps.common.base.BaseActivity;
import com.dravitix.beautytest.util.ActionSheetDialog;
import com.dravitix.beautytest.util.FileUriUtil;
import com.dravitix.beautytest.util.ImageUtil;
import com.dravitix.beautytest.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click, action-sheet and EasyPermissions callback target, so user input and
 * permission results all land in methods of this class.
 */
public class SimilarActivity extends BaseActivity implements View.OnClickListener, ActionSheetDialog.ActionSheetListener, EasyPermissions.PermissionCallbacks {

    /**
     * Verdict line and percentage line; both are made visible and animated only when a result
     * arrives through resultHandler.
     */
    TextView titleText;
    TextView scoreText;

    TextView saveLabel;

    /**
     * All three buttons are disabled and enabled together by setLoading.
     */
    Button startButton;
    Button shareButton;
    Button saveButton;
    Animation titleAnimation;
    Animation scoreAnimation;
    /**
     * The two tappable face slots; bitmap1 and bitmap2 hold the cropped images shown in them and
     * stay null until each slot is filled.
     */
    ImageView firstImageView;
    ImageView secondImageView;
    Bitmap bitmap1;
    Bitmap bitmap2;


    private ActionSheetDialog actionSheet = null;

    /**
     * Set by onClick before the action sheet opens and read only when the crop result arrives, so
     * it must keep its value across the whole pick, crop and decode round trip.
     */
    boolean pickingFirstImage;
    /**
     * Passed as it stands to ImageUtil.captureScreen by both the save and the share paths.
     */
    boolean initViews;



    /**
     * Handed to the client built in compareFaces on every attempt, retries included.
     */
    String apiKey = "YOUR_API_KEY";
    String apiSecret = "YOUR_API_SECRET";
    /**
     * Overlay shown by setLoading; it is hidden with INVISIBLE, so it keeps its layout space.
     */
    RelativeLayout progressLayout;

    /**
     * Uri given to the camera for photoFile; it must survive until the 161 result, where it
     * becomes the crop input.
     */
    private Uri photoUri;
    /**
     * Both files have fixed names in the external storage root, so each new photo or crop
     * overwrites the last; a slot keeps the decoded bitmap, not the file.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private Uri cropUri;
    private File cropPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Written and read by both the worker thread and the UI thread, hence volatile; the worker
     * retries and the ticker counts only while it is 1, and every ending sets it to 2.
     */
    private volatile int mode;
    /**
     * Reset to 0 on every start and every ending, so each run gets the full 40 ticks.
     */
    private volatile int progressCounter;

    /**
     * Codes for requests made with ActivityCompat and handled in onRequestPermissionsResult; the
     * save request uses code 10 through EasyPermissions instead.
     */
    private static final int RC_CAMERA_AND_EXTERNAL_STORAGE = 0x03;
    private static final int RC_EXTERNAL_STORAGE = 0x04;

    String shareImagePath;

    private LinearLayout adContainer;

    /**
     * Created on the main thread, so the ticker's messages are handled there and may touch views.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Only ticks carrying mode 1 count; after a run ends the ticker keeps posting, but
            // those messages carry 2 and are ignored.
            if (msg.what == 1) {
                Log.d("dingshiqi", "handleMessage: ");
                progressCounter++;
                // At one tick per second, 30 ticks is about half a minute into the run, when a
                // warning toast appears and the wait goes on.
                if (progressCounter==30){
                    ToastUtil.showToast(SimilarActivity.this, "当前网速较慢,耐心等待");
                }

                 else if (progressCounter==40){
                    // At 40 ticks the run is abandoned: mode 2 stops the worker's retries and the
                    // controls are unlocked.
                    mode=2;
                    progressCounter=0;
                    setLoading(false);
                    ToastUtil.showToast(SimilarActivity.this, "请重新选择图片进行评测");
                }

            }

            super.handleMessage(msg);
        }
    };


    /**
     * Receives what 10000 from the worker with the confidence string as obj; bound to the main
     * looper, so the view updates below run on the UI thread.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                mode = 2;
                progressCounter = 0;
                String confidence = (String) msg.obj;
                setLoading(false);

                // The shown percentage drops the fraction while the verdict uses the full float:
                // for "89.6" the text reads 89% and the 70-to-under-90 band is chosen.
                int score = (int) Float.parseFloat(confidence);
                scoreText.setText("相似度: " + String.valueOf(score) + "%");
                float compareScore = Float.parseFloat(confidence);
                // Each band includes its lower bound; any value above 100 or below 50 falls
                // through to the last verdict.
                if (compareScore <= 100 && compareScore >= 90) {

                    titleText.setText("双胞胎，一个模子印出来的吧！");

                } else if (compareScore >= 70 && compareScore < 90) {

                    titleText.setText("恭喜你，找到失散多年的亲人！");

                } else if (compareScore >= 50 && compareScore < 70) {
                    titleText.setText("面相端正，五官神似！");


                } else {

                    titleText.setText("不太像，换个姿势试试吧!");

                }
                titleText.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
                // A fresh animation is loaded for each result so both text views play it again
                // every time.
                titleAnimation = AnimationUtils.loadAnimation(SimilarActivity.this, R.anim.text_anim);
                scoreAnimation = AnimationUtils.loadAnimation(SimilarActivity.this, R.anim.text_anim);
                titleText.setAnimation(titleAnimation);
                scoreText.setAnimation(scoreAnimation);



            }
        }

    };

    /**
     * If read access is missing it is requested, and the album is then opened from
     * onRequestPermissionsResult under RC_EXTERNAL_STORAGE rather than here.
     */
    private void openGallery() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    RC_EXTERNAL_STORAGE);

        } else {
            // Request code 160 routes the picked image to onActivityResult, which crops it.
            ImageUtil.openAlbum(this, 160);
        }
    }

    /**
     * Runtime permissions exist only from Android M on, so older versions save straight away.
     */
    private void checkStoragePermissionAndSave() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                captureAndSave();
            } else {
                // The outcome comes back through onRequestPermissionsResult, which forwards it to
                // EasyPermissions and so to onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", 10, perms);
            }
        } else {

            captureAndSave();
        }

    }

    private void captureAndSave() {

        // On a null capture a retry toast is shown and nothing is written.
        Bitmap bitmap = ImageUtil.captureScreen(this, initViews);

        if (bitmap != null) {
            ImageUtil.saveImageToGallery(this, bitmap);
        } else {
            ToastUtil.showToast(SimilarActivity.this, "截图失败,请重试");
        }
    }

    /**
     * Returns "0" when either face list is empty, which compareFaces treats as no face found; a
     * missing key or malformed body throws JSONException, which compareFaces catches as a general
     * failure. The bytes are decoded with the platform default charset.
     */
    private String parseConfidence(com.a.a.a.c res) throws JSONException {
        byte[] responseBytes = res.a();
        String resStr = new String(responseBytes);
        Log.e("response", resStr);
        JSONObject resJson = new JSONObject(resStr);
        JSONArray faceArray1 = resJson.getJSONArray("faces1");
        if (faceArray1.length() == 0 || resJson.getJSONArray("faces2").length() == 0) {
            return "0";
        }
        return resJson.getString("confidence");
    }

    /**
     * Runs the call on a new thread to keep it off the main thread; every exit resets mode to 2
     * and the counter to 0, except the retry path, which leaves the run open.
     */
    private void compareFaces(final Bitmap bitmap1, final Bitmap bitmap2) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                com.a.a.a.a client = new com.a.a.a.a(apiKey, apiSecret, false);
                try {

                    // Both bitmaps are encoded to PNG inside the worker, so the encoding cost
                    // stays off the UI thread too.
                    com.a.a.a.c res = client.a(null, null, toPngBytes(bitmap1), null, null, null, toPngBytes(bitmap2), null);

                    // retry once a second until the service answers with status 200, while the
                    // comparison still runs (the timeout sets mode to 2)
                    if (res.b() != 200) {
                        if (mode == 1) {
                            Thread.sleep(1000);
                            // run is called again on this same thread, which builds a new client
                            // and repeats the call.
                            run();
                        }
                    } else {

                        // The run is marked finished before parsing, so the ticker stops counting
                        // even if parsing throws.
                        mode = 2;
                        progressCounter = 0;
                        String confidence = parseConfidence(res);

                        // The view changes are posted with runOnUiThread because this code runs on
                        // the worker thread.
                        if (confidence.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                    ToastUtil.showToast(SimilarActivity.this, getResources().getText(R.string.noface));
                                }
                            });
                        } else {
                            Message msg = new Message();
                            msg.what = 10000;
                            msg.obj = confidence;
                            resultHandler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, a JSON failure included, ends the run with the network toast;
                    // mode and the counter are reset on the UI thread here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mode = 2;
                            progressCounter = 0;
                            setLoading(false);
                            ToastUtil.showToast(SimilarActivity.this, "请检查网络是否可用");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Locks every control that could start a second pick or run while the overlay shows, and
     * unlocks them all together.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            startButton.setEnabled(false);
            shareButton.setEnabled(false);
            secondImageView.setEnabled(false);
            firstImageView.setEnabled(false);

        } else {
            progressLayout.setVisibility(View.INVISIBLE);
            secondImageView.setEnabled(true);
            firstImageView.setEnabled(true);
            startButton.setEnabled(true);
            shareButton.setEnabled(true);
            saveButton.setEnabled(true);

        }
    }

    /**
     * Stores the bitmap in the slot chosen by pickingFirstImage and shows it; a later crop for the
     * same slot replaces it.
     */
    private void showPreview(Bitmap bitmap) {

        if (pickingFirstImage) {
            firstImageView.setImageBitmap(bitmap);
            bitmap1 = bitmap;

        } else {
            secondImageView.setImageBitmap(bitmap);
            bitmap2 = bitmap;
        }


    }

    /**
     * MEDIA_MOUNTED means external storage is present with read and write access; checked before
     * the fixed files are used.
     */
    public static boolean isSdCardReady() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Must run after setContentView in onCreate, since every lookup reads the inflated layout.
     */
    private void bindViews() {

        scoreText = findViewById(R.id.SimfaceScoreText);
        titleText = findViewById(R.id.Simxingrongci);
        saveLabel = findViewById(R.id.saveXingrong);
        firstImageView = findViewById(R.id.circleImageView);
        secondImageView = findViewById(R.id.circleImageView1);
        startButton = findViewById(R.id.SimstartBtn);
        shareButton = findViewById(R.id.SimshareBtn);
        saveButton = findViewById(R.id.SimsaveBtn);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        firstImageView.setOnClickListener(this);
        secondImageView.setOnClickListener(this);
        progressLayout = findViewById(R.id.Simprogressbar);
    }

    /**
     * The camera path needs both grants; if either is missing both are requested, and capture
     * resumes from onRequestPermissionsResult.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // True once the user has denied the camera before, so a toast says so before asking
            // again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                ToastUtil.showToast(this, "您已经拒绝过一次");

            }
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RC_CAMERA_AND_EXTERNAL_STORAGE);
        }
        else {
            if (isSdCardReady()) {
                photoUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "com.dravitix.beautytest.fileprovider", photoFile);
                }
                ImageUtil.takePicture(this, photoUri, 161);
            } else {
                ToastUtil.showToast(this, "设备没有SD卡！");
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }


    @Override
    public void onCanceClick(View view) {

    }

    /**
     * The sheet lists the gallery entry at index 0 and the camera entry at index 1, which
     * onItemClick relies on.
     */
    public void showActionSheet(int style, boolean cancelable) {
        this.actionSheet = new ActionSheetDialog(this, style);
        this.actionSheet.setCancelableOnTouchOutside(cancelable);
        this.actionSheet.setOtherButtonBackground(R.drawable.as_other_bt_bg);
        this.actionSheet.setItemBackground(R.drawable.btn_style_one_normal);
        this.actionSheet.setCancelButtonBackground(R.drawable.as_cancel_bt_bg);

        // Items get white text only when the sheet is cancelable; onClick always passes false.
        if (cancelable) {
            this.actionSheet.setItemTextColor(android.graphics.Color.WHITE);
        }

        this.actionSheet.setCancelButton((String) getResources().getText(R.string.quxiao), android.graphics.Color.BLUE);
        this.actionSheet.setItems(new String[]{(String) getResources().getText(R.string.xuanzezhaopian), (String) getResources().getText(R.string.paizhao)});
        this.actionSheet.setListener(this);
        this.actionSheet.setCancelButtonVisible(true);
        this.actionSheet.showSheet();
    }

    /**
     * Position 1 is the camera entry; any other position, 0 included, opens the gallery.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == 1) {

            openCamera();
        } else {

            openGallery();

        }
    }

    @Override
    public void onAdError(AdAdapter player, int code) {

        super.onAdError(player, code);
    }

    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored and every pixel is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }


    /**
     * Reached through EasyPermissions for every code forwarded from onRequestPermissionsResult,
     * camera and storage requests included.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Once a permission is permanently denied the system no longer prompts, so the user is
        // sent to the app's settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            new AppSettingsDialog.Builder(this).build().show();

        }
    }


    /**
     * Stores the written file's path in shareImagePath, which shareImage reads. shareImage must
     * therefore run after this method has set the path. If no file was ever written, the field is
     * still null.
     */
    public void saveShareImage(Bitmap bitmap) {
        if (SimilarActivity.isSdCardReady()) {

            File sdcard = Environment.getExternalStorageDirectory();
            File shareFolder = new File(sdcard, "shareImage");
            if (!shareFolder.exists()) {
                // mkdir creates only the last level, which is enough because the storage root
                // already exists.
                shareFolder.mkdir();
            }

            // A millisecond timestamp name gives each share its own file in the shareImage folder.
            String fileName = System.currentTimeMillis() + ".png";

            File file = new File(shareFolder, fileName);
            shareImagePath = file.getPath();
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(SimilarActivity.this, "没有SD卡");
        }

    }

    @Override
    public void onAdLoaded(AdAdapter player) {
        super.onAdLoaded(player);
    }

    /**
     * Results for one pick arrive as 160 or 161, then 162; any step whose result code is not
     * RESULT_OK ends the chain with nothing changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160:
                    if (isSdCardReady()) {
                        cropUri = Uri.fromFile(cropPhotoFile);
                        // The picked content Uri is turned into a file path and parsed back into a
                        // Uri, so below Android N the crop gets that path-based Uri directly.
                        Uri originalUri = data.getData();
                        String path = ImageUtil.getPathFromUri(this, originalUri);
                        Uri inputUri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(inputUri.getPath());


                            inputUri = FileProvider.getUriForFile(SimilarActivity.this, "com.dravitix.beautytest" +
                                    ".fileprovider", file);
                        }
                        // Crops to a 1:1 ratio at 480 by 480 pixels into cropUri and returns under
                        // code 162.
                        ImageUtil.cropImage(this, inputUri, cropUri, 1, 1, 480, 480, 162);
                    } else {
                        ToastUtil.showToast(this, "设备没有SD卡！");
                    }
                    break;
                // The camera wrote to photoFile through photoUri, which becomes the crop input.
                case 161:
                    cropUri = Uri.fromFile(cropPhotoFile);
                    ImageUtil.cropImage(this, photoUri, cropUri, 1, 1, 480, 480, 162);
                    break;
                // cropUri was set by case 160 or 161 earlier in the same chain; a null decode
                // leaves the slot as it was.
                case 162:
                    Bitmap bitmap = ImageUtil.decodeUriAsBitmap(cropUri,
                            SimilarActivity.this);
                    if (bitmap != null) {
                        showPreview(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.circleImageView:
                // Recorded before the sheet opens, so the eventual crop result lands in the tapped
                // slot.
                pickingFirstImage = true;
                showActionSheet(8, false);
                break;

            case R.id.circleImageView1:
                pickingFirstImage = false;
                showActionSheet(8, false);
                break;
            case R.id.SimsaveBtn:
                checkStoragePermissionAndSave();
                break;
            case R.id.SimstartBtn:
                // Each press restarts the ticker chain, which reposts itself every second until
                // onDestroy.
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.postDelayed(new ProgressTicker(), 1000);
                // With both slots filled their images are compared; otherwise, with network, two
                // bundled drawables are decoded and compared.
                if (bitmap1 != null && bitmap2 != null) {
                    if (ImageUtil.isNetworkAvailable(SimilarActivity.this)) {
                        mode = 1;
                        progressCounter = 0;
                        setLoading(true);
                        compareFaces(bitmap1, bitmap2);
                    } else {
                        ToastUtil.showToast(this, "请检查网络是否可用");
                    }
                } else if (ImageUtil.isNetworkAvailable(SimilarActivity.this)) {

                    // The samples are compared without filling the slots.
                    mode = 1;
                    progressCounter = 0;
                    setLoading(true);
                    compareFaces(BitmapFactory.decodeResource(getResources(), R.drawable.modelone),
                            BitmapFactory.decodeResource(getResources(), R.drawable.modeltwo));
                } else {
                    ToastUtil.showToast(this, "请检查网络是否可用");
                }

                break;

            // Captures the screen, saves it to a file, and shares it only once a path has been
            // set.
            case R.id.SimshareBtn:
                Bitmap bitmap = ImageUtil.captureScreen(this, initViews);
                if (bitmap != null) {
                    saveShareImage(bitmap);
                    if (shareImagePath != null) {
                        shareImage();
                    }

                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar);
        bindViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Drops pending ticks and any result not yet delivered, so neither reaches the views
            // after destroy.
            timerHandler.removeCallbacksAndMessages(null);
            resultHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case RC_CAMERA_AND_EXTERNAL_STORAGE:

                // Only grantResults[0], the camera, is checked here, though storage was requested
                // with it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    if (isSdCardReady()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, "com.dravitix.beautytest.fileprovider", photoFile);
                        }
                        ImageUtil.takePicture(this, photoUri, 161);
                    } else {
                        ToastUtil.showToast(this, "设备没有SD卡！");
                    }


                } else {

                    ToastUtil.showToast(this, "请允许打开相机！！");
                }
                break;
            // Opens the album the gallery request was waiting for, with the same code 160 as
            // openGallery.
            case RC_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ImageUtil.openAlbum(this, 160);
                } else {

                    ToastUtil.showToast(this, "请允许打操作SDCard！！");
                }

                break;
        }
        // Forwarded for every code, so the EasyPermissions request with code 10 reaches its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected ViewGroup getAdContainer() {

        // Looks the container up once and caches it for later calls.
        if (this.adContainer == null) {
            this.adContainer = findViewById(R.id.guanggao);
        }
        return this.adContainer;
    }

    /**
     * Both ad checks answer false to the base class.
     */
    @Override
    protected boolean shouldShowBannerAd() {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitialAd() {
        return false;
    }

    public void shareImage() {


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getUriForFile(SimilarActivity.this, new File(shareImagePath)));
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImagePath)));
        }


        // If no app can handle the send intent, nothing is started and no message is shown.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {

            startActivity(Intent.createChooser(shareIntent, getString(R.string.ei_share)));

        }
    }

    // Sends the current mode to timerHandler once a second.
    class ProgressTicker implements Runnable {
        @Override
        public void run() {
            // Carries the mode at send time, so ticks sent after a run ends are ignored by
            // timerHandler.
            Message msg = new Message();
            msg.what = mode;
            timerHandler.sendMessage(msg);
            // Reposts itself, so one post from onClick keeps ticking until the handler's callbacks
            // are removed.
            timerHandler.postDelayed(this, 1000);
        }
    }

}
