/*
 * Hosts two tab fragments in one container and switches them by showing one and hiding the other,
 * so both keep their state. Buttons open the login, record, appointment, feedback and contact
 * screens; feedback requires a stored "userID" token and otherwise sends the user to login. While
 * started, the activity is subscribed on EventBus and switches to the vaccine tab when a
 * FirstEvent asks for it.
 */
package com.elredor.vaccines.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elredor.vaccines.R;
import com.elredor.vaccines.entity.FirstEvent;
import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.view.main.fragment.HomeFragment;
import com.elredor.vaccines.view.main.fragment.VaccinesFragment;
import com.elredor.vaccines.view.sonview.my.ContactmeActivity;
import com.elredor.vaccines.view.sonview.my.FeedbackActivity;
import com.elredor.vaccines.view.sonview.my.login.LoginActivity;
import com.elredor.vaccines.view.sonview.my.record.Inoculation.InoculationActivity;
import com.elredor.vaccines.view.sonview.my.record.appointmentedit.AppointmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The start: the home tab and the vaccine tab, and the entries to the other screens.
 */
public class MainActivity extends AppCompatActivity {
    private Fragment homeFragment;
    private Fragment vaccinesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores both fragments under their tags, so they
        // are looked up rather than added twice.
        homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        vaccinesFragment = getSupportFragmentManager().findFragmentByTag("vaccines");
        // Both are added in one transaction, so checking home alone decides for the pair.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            vaccinesFragment = new VaccinesFragment();
            // Vaccines is hidden in the same commit, so the home tab shows first.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, homeFragment, "home")
                    .add(R.id.container, vaccinesFragment, "vaccines")
                    .hide(vaccinesFragment)
                    .commit();
        }
        // The lambdas read the fields when tapped, after onCreate has assigned them.
        findViewById(R.id.tab_home).setOnClickListener(v -> showTab(homeFragment, vaccinesFragment));
        findViewById(R.id.tab_vaccines).setOnClickListener(v -> showTab(vaccinesFragment, homeFragment));
        findViewById(R.id.login).setOnClickListener(v -> open(LoginActivity.class));
        findViewById(R.id.records).setOnClickListener(v -> open(InoculationActivity.class));
        findViewById(R.id.appointments).setOnClickListener(v -> open(AppointmentActivity.class));
        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null token means no login is stored; the user is sent to LoginActivity with a
                // short toast instead.
                if (SharedUtil.getString("userID") != null) {
                    open(FeedbackActivity.class);
                } else {
                    open(LoginActivity.class);
                    Toast.makeText(MainActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ContactmeActivity.class);
                intent.putExtra("title", "联系我们");
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * commit schedules the change, which applies on a later pass of the main loop rather than
     * inside this call.
     */
    private void showTab(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while stopped do not reach
        // here; the two calls must stay paired because EventBus rejects a second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The home sections' "go to the vaccine page" link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Comparing from the constant side keeps a null message from throwing.
        if ("VaccinesFragment".equals(event.getMsg())) {
            showTab(vaccinesFragment, homeFragment);
        }
    }
}
