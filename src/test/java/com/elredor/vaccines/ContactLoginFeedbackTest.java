/*
 * Tests the contact, login and feedback screens against the stub server, starting each screen
 * directly through Robolectric. Tests that need a user call AppHelper.login first, which stores a
 * token under "userID". The stub server's issued codes and stored suggestions are read back to
 * check what the app sent.
 */
package com.elredor.vaccines;

import static com.elredor.vaccines.AppHelper.click;
import static com.elredor.vaccines.AppHelper.text;
import static com.elredor.vaccines.AppHelper.type;
import static com.elredor.vaccines.AppHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.view.sonview.my.ContactmeActivity;
import com.elredor.vaccines.view.sonview.my.FeedbackActivity;
import com.elredor.vaccines.view.sonview.my.login.LoginActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactLoginFeedbackTest {

    public ContactLoginFeedbackTest() {
        // Only forces AppHelper's static setup, so the stub server runs and the app points at it.
        AppHelper.server.getPort();
    }

    private static ContactmeActivity contact() {
        // The "type" extra is put as an int, 2, and the heading is passed as the "title" extra.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("title", "联系我们").putExtra("type", 2);
        return Robolectric.buildActivity(ContactmeActivity.class, intent).setup().get();
    }

    @Test
    public void contactWithLoginShowsTheServersWechatIdAndCopiesIt() {
        AppHelper.login();
        ContactmeActivity contact = contact();
        // With a user logged in, the id shown comes from the server, so the wait polls until that
        // answer has arrived.
        waitFor(() -> "vaccines_service".equals(text(contact, R.id.saveweixin)));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.hezuo).getVisibility());
        click(contact.findViewById(R.id.saveweixin));
        // The copy goes to the system clipboard and is read back here as the primary clip's first
        // item.
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vaccines_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服微信复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactWithoutLoginShowsTheBundledCodeAndItsLinksWork() {
        ContactmeActivity contact = contact();
        // Without a login, the screen shows the drawable bundled with the app, which is checked by
        // the resource it was created from.
        assertEquals(R.drawable.icon_gzhqr,
                shadowOf(((ImageView) contact.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        click(contact.findViewById(R.id.gotowx));
        assertEquals("赶紧下载安装微信吧", ShadowToast.getTextOfLatestToast());
        click(contact.findViewById(R.id.gotophone));
        // Dialing is only requested through an ACTION_DIAL intent, so the test checks the intent
        // rather than a call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(contact).getNextStartedActivity().getAction());
        click(contact.findViewById(R.id.privacy));
        assertEquals(contact.getString(R.string.privacyPolicy), shadowOf(contact).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void loginWithTheIssuedCodeStoresTheTokenAndAWrongCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13912345678");
        click(login.findViewById(R.id.getcode));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = AppHelper.server.codes.get("13912345678");
        // The typed code is chosen to differ from the issued one: if the server issued 000000 the
        // test types 111111, otherwise 000000, so this attempt is always wrong.
        type(login, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login must store no token; Robolectric gives each test fresh preferences, so
        // nothing is left over from earlier tests.
        assertNull(SharedUtil.getString("userID"));
        type(login, R.id.code, code);
        click(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
        assertTrue(SharedUtil.getString("userID").length() > 0);
    }

    @Test
    public void feedbackWithTextAndAPickedImageIsStoredAndEmptyTextIsStopped() {
        String token = AppHelper.login();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        click(feedback.findViewById(R.id.pickimage));
        ShadowActivity shadow = shadowOf(feedback);
        // The image picker is started for a result. The test reads that request and answers it
        // itself with a content URI, as the picker would on success.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        type(feedback, R.id.content, "希望增加接种提醒");
        click(feedback.findViewById(R.id.submit));
        waitFor(feedback::isFinishing);
        // The server keeps suggestions per user token. The first one for this user holds the text
        // and, under "resourceUrl1", the picked image's URI.
        Map<String, String> stored = AppHelper.server.suggestions.get(token).get(0);
        assertEquals("希望增加接种提醒", stored.get("content"));
        assertEquals(image.toString(), stored.get("resourceUrl1"));
    }
}
