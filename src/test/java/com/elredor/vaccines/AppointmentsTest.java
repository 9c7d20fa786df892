/*
 * Drives the appointment screens end to end against the stub server: each test instance logs in a
 * fresh user, opens the appointment list and waits for its empty state, then adds, opens, edits or
 * deletes an entry through the real activities. The helpers share the list activity and its
 * controller. A row only appears after the form has finished and the list has been paused and
 * resumed, so addAppointment has to run before openDetails.
 */
package com.elredor.vaccines;

import static com.elredor.vaccines.AppHelper.click;
import static com.elredor.vaccines.AppHelper.next;
import static com.elredor.vaccines.AppHelper.pickTime;
import static com.elredor.vaccines.AppHelper.text;
import static com.elredor.vaccines.AppHelper.type;
import static com.elredor.vaccines.AppHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.view.sonview.my.record.appointmentedit.AppointmentActivity;
import com.elredor.vaccines.view.sonview.my.record.appointmentedit.AppointmentdetailsActivity;
import com.elredor.vaccines.view.sonview.my.record.appointmentedit.AppointmenteditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    private final ActivityController<AppointmentActivity> controller;
    private final AppointmentActivity list;

    /**
     * Runs before each test, since JUnit creates a new instance per test; every login uses a new
     * phone number, so the list starts with no entries and its empty-state view becomes visible.
     */
    public AppointmentsTest() {
        AppHelper.login();
        controller = Robolectric.buildActivity(AppointmentActivity.class).setup();
        list = controller.get();
        waitFor(() -> list.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
    }

    /**
     * The RecyclerView is measured and laid out by hand at 1000 by 2000 pixels so its row views
     * exist; without this, getChildAt and the per-row views that text looks up by id would be
     * absent.
     */
    private RecyclerView rows() {
        RecyclerView rows = list.findViewById(R.id.rlorder);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /**
     * Pausing and resuming the list runs its resume path again. The wait then polls until a row is
     * laid out and the first view with the name id, which belongs to the first row, shows the
     * expected name.
     */
    private void backToList(String name) {
        controller.pause().resume();
        waitFor(() -> rows().getChildCount() > 0 && name.equals(text(list, R.id.name)));
    }

    private void addAppointment() {
        click(list.findViewById(R.id.addorder));
        AppointmenteditActivity form = next(list, AppointmenteditActivity.class);
        type(form, R.id.ordernameedt, "李四");
        type(form, R.id.ordersexedt, "女");
        type(form, R.id.orderageedt, "5");
        type(form, R.id.orderprojectedt, "麻疹疫苗");
        type(form, R.id.orderaddressedt, "社区医院");
        // pickTime sets 2030-05-06 07:08, the value the edit test later expects to survive an edit
        // that never touches the time.
        pickTime(form);
        click(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
        backToList("李四");
    }

    private AppointmentdetailsActivity openDetails() {
        click(rows().getChildAt(0));
        AppointmentdetailsActivity details = next(list, AppointmentdetailsActivity.class);
        // The age field fills only once the details have loaded, and the entry's age "5" is shown
        // with a suffix, so this wait marks that load as done.
        waitFor(() -> "5岁".equals(text(details, R.id.agetext)));
        return details;
    }

    @Test
    public void addedAppointmentShowsInTheListAndItsDetails() {
        addAppointment();
        assertEquals("麻疹疫苗", text(list, R.id.detail));
        AppointmentdetailsActivity details = openDetails();
        assertEquals("社区医院", text(details, R.id.adresstext));
    }

    @Test
    public void editFromDetailsClosesBothAndTheListShowsTheChangeAndTheKeptTime() {
        addAppointment();
        AppointmentdetailsActivity details = openDetails();
        click(details.findViewById(R.id.edit));
        AppointmenteditActivity form = next(details, AppointmenteditActivity.class);
        assertEquals("李四", text(form, R.id.ordernameedt));
        type(form, R.id.ordernameedt, "王五");
        click(form.findViewById(R.id.submit));
        // Submitting an edit opens a confirmation dialog, unlike adding, and its confirm button
        // must be clicked before the form finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving from the edit form closes the details screen as well as the form.
        assertTrue(details.isFinishing());
        backToList("王五");
        // One item rather than two shows that the edit replaced the entry instead of adding
        // another.
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("2030-05-06 07:08", text(list, R.id.time));
    }

    @Test
    public void deleteAfterConfirmRemovesIt() {
        addAppointment();
        AppointmentdetailsActivity details = openDetails();
        click(details.findViewById(R.id.detele));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.confirm));
        waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The list reloads only on resume, so it is cycled before waiting for the list container
        // to be hidden.
        controller.pause().resume();
        waitFor(() -> list.findViewById(R.id.rlorderly).getVisibility() == View.GONE);
        assertEquals("您还没有添加预约记录，添加预约\n记录后可以清楚记住自己的预约事项哟", text(list, R.id.tv_no_date));
    }

    @Test
    public void emptyFieldStopsTheSubmit() {
        click(list.findViewById(R.id.addorder));
        AppointmenteditActivity form = next(list, AppointmenteditActivity.class);
        type(form, R.id.ordernameedt, "李四");
        // Only the name is filled, so validation stops at the next field, the sex; the toast is
        // checked straight after the click because click idles the main looper.
        click(form.findViewById(R.id.submit));
        assertEquals("请编辑性别", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
