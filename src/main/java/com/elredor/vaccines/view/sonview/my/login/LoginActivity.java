/*
 * Handles a two-step login: getcode asks the server to send a code to the typed phone number, and
 * login sends phone, code, two values from string resources and the device's ANDROID_ID. Both
 * requests run on an IO thread and report on the main thread, showing the server's message. A
 * successful login stores the token through SharedUtil, where MainActivity's feedback button looks
 * for it, and closes the screen.
 */
package com.elredor.vaccines.view.sonview.my.login;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.vaccines.R;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.entity.Loginentity;
import com.elredor.vaccines.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login by phone and the verification code the server sends to it. The answered user token is
 * kept as "userID".
 */
public class LoginActivity extends AppCompatActivity {
    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.imgclose).setOnClickListener(v -> finish());
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        findViewById(R.id.getcode).setOnClickListener(v -> getcode());
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void getcode() {
        String phonestr = phone.getText().toString();
        // An empty number is caught here with a prompt and no request.
        if (TextUtils.isEmpty(phonestr)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiRetrofit.getInstance().getApiService().getcode(phonestr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        // The server's message is shown whatever the code, and nothing else
                        // changes on screen.
                        Toast.makeText(LoginActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void login() {
        String phonestr = phone.getText().toString();
        String codestr = code.getText().toString();
        // Both fields must be filled; otherwise a prompt is shown and nothing is sent.
        if (TextUtils.isEmpty(phonestr) || TextUtils.isEmpty(codestr)) {
            Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Settings.Secure.ANDROID_ID is a per-device id string from the system settings, sent as
        // facilityNum.
        String facilityNum = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // appStore and joinType come from string resources, so they vary with the build's
        // resources, not with user input.
        ApiRetrofit.getInstance().getApiService()
                .login(phonestr, codestr, getString(R.string.appStore), facilityNum, getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request lands here with a network toast; the screen
                        // stays open.
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        Toast.makeText(LoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        // Any code other than 1 leaves the screen open for another try.
                        if (loginentity.getCode() == 1) {
                            // The token is saved before closing so the next screen that reads
                            // "userID" sees it; apply updates the in-memory value at once and
                            // writes to disk in the background.
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            finish();
                        }
                    }
                });
    }
}
