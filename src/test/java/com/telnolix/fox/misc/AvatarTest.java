package com.telnolix.fox.misc;

import static com.telnolix.fox.Operator.login;
import static com.telnolix.fox.Operator.patientList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.DocumentActivity;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.PermissionsActivity;
import com.telnolix.fox.views.actionbar.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar on the patient form and on the operator profile, from the camera and from the album,
 * each cropped. Camera, gallery and cropper are other apps: the test answers their requests in
 * host.outside as they would and hands the result back; the permission dialog is answered as the
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    private Host host;

    /** On a new patient, the default picture follows the sex until a picture is picked. */
    @Test
    public void patientFormCameraAndAlbum() throws IOException {
        loggedIn();
        host.click(R.id.tv_new_file);
        assertTrue(host.until(() -> host.top() instanceof DocumentActivity && Host.dialog() == null));
        assertTrue(shows(R.drawable.pic_boy));
        host.click(R.id.radio_btn_women);
        assertTrue(shows(R.drawable.pic_girl));
        host.click(R.id.radio_btn_man);
        assertTrue(shows(R.drawable.pic_boy));

        host.click(R.id.img_btn_avatar);
        choose("拍照");
        answerPermissions(true);
        assertTrue(host.top() instanceof DocumentActivity);
        host.click(R.id.img_btn_avatar);
        choose("拍照");
        cancel(MediaStore.ACTION_IMAGE_CAPTURE);
        assertTrue(shows(R.drawable.pic_boy));
        host.click(R.id.img_btn_avatar);
        choose("拍照");
        camera(Color.RED);
        assertAvatar(R.id.img_btn_avatar, Color.RED);
        host.click(R.id.radio_btn_women);
        assertAvatar(R.id.img_btn_avatar, Color.RED);

        host.click(R.id.img_btn_avatar);
        choose("相册");
        album(Color.BLUE);
        assertAvatar(R.id.img_btn_avatar, Color.BLUE);
    }

    /** On the profile, a refused permission does nothing, a granted one goes on to the album. */
    @Test
    public void profileAlbumAndCamera() throws IOException {
        loggedIn();
        host.click(R.id.img_avatar);
        assertTrue(host.until(() -> host.top() instanceof UserInfoActivity));
        host.run(1);

        host.click(R.id.img_user_update_now);
        choose("相册");
        answerPermissions(false);
        assertTrue(host.top() instanceof UserInfoActivity);
        assertTrue(host.outside.isEmpty());
        host.click(R.id.img_user_update_now);
        choose("相册");
        answerPermissions(true);
        cancel(Intent.ACTION_PICK);
        host.click(R.id.img_user_update_now);
        choose("相册");
        album(Color.GREEN);
        assertAvatar(R.id.img_user_update_now, Color.GREEN);

        host.click(R.id.img_user_update_now);
        choose("拍照");
        camera(Color.RED);
        assertAvatar(R.id.img_user_update_now, Color.RED);
    }

    /** An existing patient keeps the picture it has whatever sex is picked. */
    @Test
    public void existingPatientKeepsItsPicture() {
        loggedIn();
        for (int tap = 0; tap < 2; tap++) {
            assertTrue(host.until(() -> patientList(host).findViewHolderForAdapterPosition(1) != null));
            patientList(host).findViewHolderForAdapterPosition(1).itemView.performClick();
            host.run(0.2);
        }
        assertTrue(host.until(() -> host.top() instanceof DocumentActivity
                && ((TextView) host.view(R.id.tv_patient_name)).length() > 0));
        host.run(1);
        Drawable picture = avatar(R.id.img_btn_avatar);
        host.click(R.id.radio_btn_man);
        host.click(R.id.radio_btn_women);
        assertSame(picture, avatar(R.id.img_btn_avatar));
    }

    private void loggedIn() {
        host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        host.outside.clear(); // the start's permission request: left unanswered, as a user may
        login(host, "13800000001", "123456");
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && host.view(R.id.tv_login_name) != null
                && ((TextView) host.view(R.id.tv_login_name)).length() > 0));
    }

    private Drawable avatar(int id) {
        return ((ImageView) host.view(id)).getDrawable();
    }

    private boolean shows(int picture) {
        Bitmap shown = ((BitmapDrawable) avatar(R.id.img_btn_avatar)).getBitmap();
        return shown.sameAs(((BitmapDrawable) host.top().getResources().getDrawable(picture)).getBitmap());
    }

    /** Taps the button of the 选择头像 dialog that says label. */
    private void choose(String label) {
        AlertDialog dialog = (AlertDialog) Host.dialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (label.equals(button.getText().toString())) {
                button.performClick();
            }
        }
        host.run(0.2);
    }

    /** The system's permission dialog: the user allows or denies all that PermissionsActivity asks. */
    private void answerPermissions(boolean allow) {
        assertTrue(host.until(() -> host.top() instanceof PermissionsActivity));
        Activity asking = host.top();
        PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(asking.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        host.outside.remove(0);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(host.until(() -> !(host.top() instanceof PermissionsActivity)));
        host.run(0.2);
    }

    private IntentForResult request(String action) {
        assertTrue(host.until(() -> !host.outside.isEmpty()));
        IntentForResult request = host.outside.remove(0);
        assertEquals(action, request.intent.getAction());
        return request;
    }

    /** The other app is left with Back: nothing follows. */
    private void cancel(String action) {
        shadowOf(host.top()).receiveResult(request(action).intent, Activity.RESULT_CANCELED, null);
        host.run(0.2);
        assertTrue(host.outside.isEmpty());
    }

    private void answer(IntentForResult request, Intent data) {
        shadowOf(host.top()).receiveResult(request.intent, Activity.RESULT_OK, data);
        host.run(0.2);
    }

    /** The camera app: takes an 800x600 photo into the Uri the app gave. */
    private void camera(int color) throws IOException {
        IntentForResult shot = request(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = host.top().getContentResolver().openOutputStream(output)) {
            photo(color, 800, 600).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(shot, null);
        crop();
    }

    /** The gallery app: the user picks a photo of the media store. */
    private void album(int color) throws IOException {
        IntentForResult pick = request(Intent.ACTION_PICK);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Media.file = new File(dir, "IMG_" + Integer.toHexString(color) + ".jpg");
        try (OutputStream out = new FileOutputStream(Media.file)) {
            photo(color, 640, 480).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        answer(pick, new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        crop();
    }

    /** The cropper app: reads the picture it was given and writes its square middle where asked. */
    private void crop() throws IOException {
        IntentForResult crop = request("com.android.camera.action.CROP");
        Bitmap picture;
        try (InputStream in = host.top().getContentResolver().openInputStream(crop.intent.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(crop, null);
    }

    /** A photo whose middle square has the colour and whose side strips are black, so the crop shows. */
    private static Bitmap photo(int color, int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        int side = Math.min(width, height);
        int[] middle = new int[side * side];
        java.util.Arrays.fill(middle, color);
        photo.setPixels(middle, 0, side, (width - side) / 2, (height - side) / 2, side, side);
        return photo;
    }

    /** The avatar shows the cropped picture, and its Base64 (what saving sends) holds it too. */
    private void assertAvatar(int id, int color) {
        assertColor(color, ((BitmapDrawable) avatar(id)).getBitmap());
        try {
            java.lang.reflect.Field field = host.top().getClass().getDeclaredField("base64ImgAvatar");
            field.setAccessible(true);
            byte[] jpeg = Base64.decode((String) field.get(host.top()), Base64.DEFAULT);
            assertColor(color, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour fills the picture from its middle to its left edge: the square middle of the photo. */
    private static void assertColor(int color, Bitmap bitmap) {
        for (int x : new int[]{bitmap.getWidth() / 2, 1}) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 40
                    && Math.abs(Color.green(pixel) - Color.green(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
        }
    }

    /** Android's media store, as far as a picked picture goes: its file. */
    public static class Media extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
