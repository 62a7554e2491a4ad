/*
 * Android entry activity that starts the libGDX GameApp with the accelerometer and compass off and
 * immersive mode on, then sets up the ad manager and reward ads. Pause and resume are forwarded to
 * AppLifecycle. Both resume and regained window focus reapply the full-screen system UI flags.
 * openDecryptedStream is a static helper: it reads a packaged asset, decrypts it fully into memory
 * with DES and exposes the bytes as a stream, returning null on any failure.
 */
package com.milator.game;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ads.videofree.RewardAds;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ixsario.kingads.AdHolder;
import com.ixsario.kingads.AdManager;
import com.milator.game.support.common.AppLifecycle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AndroidApplication implements AdHolder {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app as resumed before the game starts; onResume calls this again once the
        // activity becomes visible.
        AppLifecycle.resume();

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;

        initialize(new GameApp(), config);
				
				//Ads
				AdManager.setActivity(this);
				// The activity is set before initialize, and attachHolder registers this activity,
				// which implements AdHolder.
				AdManager.initialize("GINRUM");
				AdManager.attachHolder(this);
				RewardAds.init(this);
    }

    public static InputStream openDecryptedStream(AssetManager am, String assetName) {
        InputStream input = null;

        try {
            // decryptAsset returns null on any error, which makes the ByteArrayInputStream
            // constructor throw, and the catch below turns that into a null result as well.
            input = new ByteArrayInputStream(decryptAsset(am, assetName));
        } catch (Exception e) {
            // do nothing
        }

        return input;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUi() {
        // Immersive full screen for KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the status and navigation bars; after a swipe reveals
            // them briefly, they hide again.
            getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_FULLSCREEN
                  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Reads the whole asset through a DES/ECB/PKCS5Padding cipher into memory, and returns null if
     * any step throws, for example a missing asset or bad padding.
     */
    static private byte[] decryptAsset(AssetManager am, String assetName) {
        byte[] decData = null;

        try {
            InputStream fis = am.open(assetName);

            byte[] kd = new byte[8];
            // DES takes an 8-byte key, so only the first 8 bytes of the constant's default-charset
            // encoding are copied into kd.
            System.arraycopy("CHANGEME".getBytes(), 0, kd, 0, 8);
            SecretKeySpec k = new SecretKeySpec(kd, "DES");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // ECB with PKCS5 padding needs no IV, so init takes only the key; the padding is
            // removed when the stream ends.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);

            CipherInputStream cis = new CipherInputStream(fis, cipher);

            byte[] buffer = new byte[1024];
            int bytesRead = 0;

            // Each read returns at most 1024 bytes, and only bytesRead of them are copied, so a
            // short final chunk adds no stale bytes.
            while ((bytesRead = cis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }

            cis.close();
            bos.flush();
            bos.close();

            // toByteArray still works after close, because closing a ByteArrayOutputStream has no
            // effect on its contents.
            decData = bos.toByteArray();
        } catch (Exception e) {
            // do nothing
        }

        return decData;
    }

		@Override
    public void onBackPressed() {
        super.onBackPressed();
    }		
		
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AppLifecycle is told about the pause only after the base class has handled it.
        AppLifecycle.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLifecycle.resume();
        hideSystemUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
		
		@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The full-screen flags are reapplied whenever the window regains focus, in addition to
        // onResume.
        if (hasFocus) hideSystemUi();
    }		
}
