/*
 * Contact screen showing a title taken from the launching intent, a QR image, a copyable contact
 * id, a dial button, a privacy-policy link and an image share action. When SharedUtil holds a
 * userID, getContactCode requests the contact info; on code 1 it loads the QR image with Glide and
 * replaces contactweixin, which the label and the copy button then use. Without a userID, a
 * bundled QR drawable is shown instead. The share button captures the ImageView with
 * saveBitmapFile, writes the bitmap through SDCardUtil and sends it to the com.tencent.mm package
 * as an image stream. onDestroy cancels the pending request held in subscription.
 */
package com.elredor.vaccines.view.sonview.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.elredor.vaccines.R;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Contactentity;
import com.elredor.vaccines.util.SDCardUtil;
import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.view.main.activity.WebviewActivity;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactmeActivity extends AppCompatActivity {
    private TextView tv_sign_in;
    private TextView hezuo;
    /**
     * Default id, used until a fetch returns code 1. The copy button always copies whatever value
     * this holds at click time.
     */
    private String contactweixin = "service_wx_0001";
    private TextView saveweixin;
    private ImageView imageView;
    /**
     * Pending contact request, cancelled in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        Window window = getWindow();
        //全面屏 状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content lay out under the status bar, so the transparent colour set below shows
            // the layout behind it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag must be set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop a colour cannot be set, so the status bar is made translucent
            // instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_sign_in = findViewById(R.id.tv_sign_in);
        hezuo = findViewById(R.id.hezuo);
        imageView = findViewById(R.id.image);
        // Returning false leaves the long press unconsumed.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        findViewById(R.id.gotowx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PackageManager packageManager = getPackageManager();
                // A non-null launch intent is taken to mean the target app is installed; otherwise
                // only the install toast is shown.
                if (packageManager.getLaunchIntentForPackage("com.tencent.mm") != null) {
                    Bitmap bitmap = saveBitmapFile(imageView);
                    if (bitmap != null) {
                        // savePhotoToSD returns the path it wrote. The media scan makes the new
                        // image visible to gallery apps.
                        String pic_path = SDCardUtil.savePhotoToSD(bitmap, ContactmeActivity.this);
                        MediaScannerConnection.scanFile(ContactmeActivity.this, new String[]{pic_path}, null, null);
                        File file = new File(pic_path);
                        // If the file is missing, the click ends without any message.
                        if (!file.exists()) {
                            return;
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.tencent.mm");
                        shareIntent.setType("image/*");

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(ContactmeActivity.this, getPackageName() + ".provider", new File(pic_path));
                        } else {
                            uri = Uri.fromFile(new File(pic_path));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(shareIntent);
                    } else {
                        Toast.makeText(ContactmeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "赶紧下载安装微信吧", Toast.LENGTH_LONG).show();
                }
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tv_sign_in.setText(title);
        // Only type 2 shows the hezuo view; the default 0 leaves it as the layout set it.
        int type = intent.getIntExtra("type", 0);
        if (type == 2) {
            hezuo.setVisibility(View.VISIBLE);
        }

        saveweixin = findViewById(R.id.saveweixin);
        saveweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful fetch this copies the server-supplied id, because onNext
                // overwrites contactweixin.
                copyToClipboard(ContactmeActivity.this, contactweixin);
                Toast.makeText(ContactmeActivity.this, "客服微信复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        TextView privacy = findViewById(R.id.privacy);
        privacy.setText("《" + getString(R.string.app_name) + "隐私政策》");
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent.putExtra("title", getString(R.string.app_name) + "隐私政策");
                intent.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent);
            }
        });
        TextView privacys = findViewById(R.id.privacys);
        privacys.setText("CopyRight ©2020 " + getString(R.string.app_name) + "版权所有");

        findViewById(R.id.gotophone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                startActivity(i);
            }
        });
        // A null userID is treated as no signed-in user, and the bundled QR drawable is shown.
        if (SharedUtil.getString("userID") != null) {
            getContactCode();
        } else {
            imageView.setImageResource(R.drawable.icon_gzhqr);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onNext from starting a Glide load or updating views after the activity
        // is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Captures what the view is showing at its current size. createBitmap copies the cache, so the
     * result stays valid after the cache is disabled; nothing is written to storage here.
     */
    public Bitmap saveBitmapFile(View view) {
        // 开启cache
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void getContactCode() {
        // Sends the joinType string resource and the stored userID. The callbacks run on the main
        // thread, so onNext can update the views.
        subscription = ApiRetrofit.getInstance().getApiService().getSaleCode(getString(R.string.joinType), SharedUtil.getString("userID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Contactentity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(Contactentity contactentity) {
                System.out.println(contactentity);
                Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + contactentity);
                // Only code 1 changes anything. Other codes and errors leave the image as the
                // layout set it and contactweixin at its default.
                if (contactentity.getCode() == 1) {
                    Glide.with(ContactmeActivity.this).load(contactentity.getInfo().getWxcodeUrl()).into(imageView);
                    contactweixin = contactentity.getInfo().getWxID();
                    saveweixin.setText(contactweixin);
                }
            }
        });
    }

    /**
     * Static, so any Context can use it; the content is placed on the system clipboard as plain
     * text with the label "text".
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", content);
// 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
    }

}
