/*
 * 事故拍照: once camera, location and storage are allowed (AccidentCameraPermissions) the phone is
 * located for the address and the system camera takes a photo into the app's pictures folder; the
 * photo is shown and uploaded with that address (UploadPresenter -> UploadAccidentImage).
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.UploadPresenter;
import com.landetia.rcc.ui.views.RouteView;
import com.landetia.rcc.util.DeviceUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_accident_camera, title = R.string.accident_photo)
public class AccidentCameraActivity extends BaseActivity<RouteView, UploadPresenter> implements RouteView {
    /**
     * Request code that onActivityResult matches to pick out the camera's result from any other
     * result.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    @BindView(R.id.photo_view)
    ImageView mPhotoView;
    @BindView(R.id.address_view)
    TextView mAddressView;

    private LocationClient locationClient;
    /**
     * Latest located address; it starts empty, so a photo taken before the first fix is uploaded
     * with an empty address.
     */
    private String address = "";
    /**
     * Target file of the last camera launch; onActivityResult uses it only if the file exists.
     */
    private File photoFile;

    @Override
    protected UploadPresenter createPresenter() {
        return new UploadPresenter();
    }

    @Override
    protected void initView() {
        // Built on the application context so the client does not hold this activity; it is
        // started only once permissions are granted.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // With a 5000 ms span the client keeps reporting a fix about every 5 seconds until it is
        // stopped in onDestroy, so the address stays current.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Uses the street address when the fix has one, else latitude and longitude joined
                // by a comma, such as 31.2,121.5.
                address = location.hasAddr() ? location.getAddress().address
                        : location.getLatitude() + "," + location.getLongitude();
                mAddressView.setText(address);
            }
        });
    }

    @Override
    protected void initData() {
        // Asking on open as well as on the button means each grant, by either path, launches a new
        // photo.
        AccidentCameraPermissions.requestPermissions(this);
    }

    @OnClick(R.id.take_photo)
    public void takePhoto() {
        AccidentCameraPermissions.requestPermissions(this);
    }

    void onPermissionsGranted() {
        locationClient.start();
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The current time in milliseconds in the name gives each shot its own file.
        photoFile = new File(dir, "accident_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a FileProvider content URI for the file plus write permission on it,
        // since another app cannot be handed a plain file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, DeviceUtils.getFileProviderAuthority(this), photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no camera app installed, starting the intent would throw, so the user is told
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast(getString(R.string.take_photo_fail));
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and a cancelled or failed capture are ignored.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A missing file means no photo was written despite the OK result.
        if (photoFile == null || !photoFile.exists()) {
            toast(getString(R.string.take_photo_fail));
            return;
        }
        Picasso.with(this).load(photoFile).fit().centerInside().into(mPhotoView);
        // Uploads with whatever address is known right now, which may still be empty.
        presenter.uploadFile(address, photoFile);
        toast(getString(R.string.take_photo_success));
    }

    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    /**
     * Refusing permission closes the screen, as nothing here works without it.
     */
    void onPermissionsDenied() {
        finish();
    }

    void onPermissionsNeverAsk() {
        showWarningDialog(getString(R.string.camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are passed with their request code to AccidentCameraPermissions, the same
        // helper that made the request.
        AccidentCameraPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stopping location first keeps the listener from writing to the views of a destroyed
        // screen.
        locationClient.stop();
        super.onDestroy();
    }
}
