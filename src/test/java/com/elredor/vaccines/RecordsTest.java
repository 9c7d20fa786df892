/*
 * Drives the vaccination record list and its edit form against the stub server. Each test logs in
 * a new user, opens the list and waits for its empty state, then adds, edits or rejects a record
 * through the real activities. New records are added through the same edit form that opens when a
 * row is tapped.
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

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.view.sonview.my.record.Inoculation.InoculationActivity;
import com.elredor.vaccines.view.sonview.my.record.Inoculation.InoculationeditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final ActivityController<InoculationActivity> controller;
    private final InoculationActivity list;

    /**
     * JUnit builds a new instance per test, and each login uses a new phone number, so every test
     * starts with an empty list.
     */
    public RecordsTest() {
        AppHelper.login();
        controller = Robolectric.buildActivity(InoculationActivity.class).setup();
        list = controller.get();
        waitFor(() -> list.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
    }

    /**
     * Measuring and laying out at 1000 by 2000 creates the row views, so getChildAt and the id
     * lookups done by text find the first row.
     */
    private RecyclerView rows() {
        RecyclerView rows = list.findViewById(R.id.rlrecord);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** Fills the form of a new record, all but batch, and the given vaccine name. */
    private InoculationeditActivity newRecordForm(String name) {
        click(list.findViewById(R.id.addrecord));
        InoculationeditActivity form = next(list, InoculationeditActivity.class);
        type(form, R.id.vaccinesnameedt, name);
        type(form, R.id.ordernameedt, "张三");
        type(form, R.id.ordersexedt, "男");
        type(form, R.id.orderageedt, "3");
        type(form, R.id.frequencyedt, "第一剂");
        type(form, R.id.enterpriseedt, "某生物");
        type(form, R.id.companyedt, "社区医院");
        return form;
    }

    /** Submits the form and comes back to the list, which then shows the given vaccine name. */
    private void submitAndReturn(InoculationeditActivity form, String name) {
        click(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
        // The list reloads only on resume, so it is paused and resumed before the wait, which
        // polls until a row exists and the first row's name matches.
        controller.pause().resume();
        waitFor(() -> rows().getChildCount() > 0 && name.equals(text(list, R.id.name)));
    }

    @Test
    public void recordAddedWithAPickedTimeShowsInTheList() {
        assertEquals("您还没有添加接种记录，添加接种\n记录后可以清楚记住自己的接种项目哟", text(list, R.id.tv_no_date));
        InoculationeditActivity form = newRecordForm("乙肝疫苗");
        // pickTime returns the dialog after its confirm button has been clicked, so the dialog
        // must already be closed.
        assertFalse(pickTime(form).isShowing());
        assertEquals("2030-05-06 07:08", text(form, R.id.ordertimeeti));
        submitAndReturn(form, "乙肝疫苗");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("2030-05-06 07:08", text(list, R.id.time));
    }

    @Test
    public void editSendsTheChangedValuesForTheSameRecordAndKeepsItsTime() {
        InoculationeditActivity added = newRecordForm("乙肝疫苗");
        pickTime(added);
        submitAndReturn(added, "乙肝疫苗");
        click(rows().getChildAt(0));
        InoculationeditActivity form = next(list, InoculationeditActivity.class);
        // The batch field was left empty when the record was added, and the reopened form shows a
        // placeholder there instead of an empty field.
        assertEquals("无", text(form, R.id.batchedt));
        type(form, R.id.vaccinesnameedt, "流感疫苗");
        // Only the name changes and no time is picked, yet the list still holds one record, with
        // the time from the add.
        submitAndReturn(form, "流感疫苗");
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("2030-05-06 07:08", text(list, R.id.time));
    }

    @Test
    public void emptyRequiredFieldStopsTheSubmit() {
        InoculationeditActivity form = newRecordForm("乙肝疫苗");
        // Only the enterprise field is cleared after filling, and the toast shows that validation
        // stops at it, with the form left open.
        type(form, R.id.enterpriseedt, "");
        click(form.findViewById(R.id.submit));
        assertEquals("请输入生产企业", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
