/*
 * Shows the push server's address both as text and as a QR code encoded from that same string, and
 * attaches a click handler to the pushLocal view. init runs initViews, which looks up the image
 * and text views before showQrCode writes into them, and then setupExtras.
 */
package com.github.teltezo.app.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.PushServer;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseActivity;
import com.github.teltezo.app.ui.tv.QRCodeGen;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PushActivity extends BaseActivity {

    private ImageView qrImage;
    private TextView addressText;

    /**
     * The two view fields must be assigned before showQrCode runs, because it writes to both of
     * them without null checks.
     */
    private void initViews() {
        qrImage = findViewById(R.id.ivQRCode);
        addressText = findViewById(R.id.tvAddress);
        showQrCode();

        findViewById(R.id.pushLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null && clipboard.hasPrimaryClip()) {
                        ClipData clipData = clipboard.getPrimaryClip();
                        if (clipData != null && clipData.getItemCount() > 0) {
                            clipData.getItemAt(0);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    private void setupExtras() {

    }

    /**
     * The same string from PushServer.getInstance().getAddress(false) is both printed and
     * encoded, so the text and the QR code always match.
     */
    private void showQrCode() {
        String str = PushServer.getInstance().getAddress(false);
        // The address goes on its own line after the fixed prompt text, so the full string stays
        // readable under the QR image.
        addressText.setText(String.format("手机/电脑扫描上方二维码或者直接浏览器访问地址\n%s", str));
        // Width and height both come from the same mm2px(300) conversion, so the bitmap is square
        // and scales with the AutoSize screen adaptation.
        Bitmap bitmap = QRCodeGen.generateBitmap(str, AutoSizeUtils.mm2px(this, 300), AutoSizeUtils.mm2px(this, 300), 4);
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_push;
    }

    @Override
    public void init() {
        // initViews must run first, since it also renders the QR code.
        this.initViews();
        this.setupExtras();
    }

}
