/*
 * Collects feedback text and an optional picked image, then sends the stored user token, the text
 * and the image string to the server through addSuggestions. The picker runs through Matisse with
 * Glide as its image engine, and its result comes back in onActivityResult, which records the
 * chosen Uri and shows it. The request runs on an IO thread and its answer is handled on the main
 * thread, where the server message is shown and a code of 1 closes the screen.
 */
package com.elredor.vaccines.view.sonview.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elredor.vaccines.R;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.comm.MyGlideEngine;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.util.SharedUtil;
import com.zhihu.matisse.Matisse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Feedback: a text and at most one picked image, sent with addSuggestions.
 */
public class FeedbackActivity extends AppCompatActivity {
    /**
     * Ties the picker launch to its result; both uses must keep the same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private ImageView image;
    /**
     * The picked image's address, empty while none is picked.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.imgclose).setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.content);
        image = findViewById(R.id.image);
        findViewById(R.id.pickimage).setOnClickListener(v -> Matisse.from(this)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE));
        findViewById(R.id.submit).setOnClickListener(v -> {
            String text = content.getText().toString();
            // Empty text stops here with a prompt, so no request is sent.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            addSuggestions(text);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Only the first returned Uri is kept, and a later pick replaces the earlier one.
            Uri uri = Matisse.obtainResult(data).get(0);
            // The Uri's string form is what gets sent, not the image's bytes.
            imageUrl = uri.toString();
            Glide.with(this).load(uri).into(image);
        }
    }

    private void addSuggestions(String text) {
        // The token is null when no login is stored; MainActivity's feedback button opens this
        // screen only when one is.
        ApiRetrofit.getInstance().getApiService().addSuggestions(SharedUtil.getString("userID"), text, imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(FeedbackActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        // Other codes keep the screen open so the text can be changed and sent
                        // again.
                        if (codeentity.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }
}
