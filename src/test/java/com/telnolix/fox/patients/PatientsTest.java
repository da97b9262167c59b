/*
 * Drives the home patient list and the patient form through Host, reading rows from the list's
 * RecyclerView and the chosen patient from the preferences returned by Operator.prefs. Before each
 * test the operator is signed in and the first page of 10 rows, headed by 孙浩, is waited for.
 * homeList covers paging, refresh, search and selection. newPatient and editPatient first have a
 * save refused while the Backend is down, then save with it running and check the reloaded list.
 * Rows are scrolled into view before they are read, because findViewHolderForAdapterPosition
 * returns null for a row that is not laid out.
 */
package com.telnolix.fox.patients;

import static com.telnolix.fox.Operator.patientList;
import static com.telnolix.fox.Operator.prefs;
import static com.telnolix.fox.Operator.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.standin.Backend;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.DocumentActivity;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The home list and the patient form, for the operator 王医生 of stubs/host/backend.json (12
 * patients, newest first, 10 a page; the first, 孙浩, has an empty avatar address), signed in from
 * an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    private Host host;

    @Before
    public void startSignedIn() {
        host = Host.start();
        // Called before launch, so the app opens already signed in rather than on its login page.
        signedIn();
        host.launch();
        // Waits for both the home screen and a full first page, since the activity can be on top
        // before the list is filled.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 10));
        host.run(0.5);
        assertEquals("孙浩", row(0, R.id.tv_name));
    }

    /** Load more, pull to refresh, search after a pause, no-data view, select then open. */
    @Test
    public void homeList() throws ReflectiveOperationException {
        // Scrolling far past the end asks for the next page: with 12 patients at 10 a page it adds
        // the last 2.
        patientList(host).scrollBy(0, 100000);
        assertTrue(host.until(() -> rows() == 12));
        // A second scroll past the end must load nothing more, so after waiting the count is still
        // 12.
        patientList(host).scrollBy(0, 100000);
        host.run(1);
        assertEquals(12, rows());
        assertEquals(View.GONE, host.view(R.id.rly_no_data).getVisibility());

        // A refresh reloads from the first page, so the count falls back from 12 to 10.
        pullDown();
        assertTrue(host.until(() -> rows() == 10));

        host.type(R.id.edt_selector, "李");
        // Right after typing, the list is still unfiltered at 10 rows; only later does it narrow
        // to 1, which shows the search waits for a pause in typing.
        host.run(0.8);
        assertEquals(10, rows());
        assertTrue(host.until(() -> rows() == 1));
        assertEquals("李四", row(0, R.id.tv_name));
        assertEquals("干眼症、眼白充血、", row(0, R.id.tv_d_name));
        // A phone number finds its patient as a name does.
        host.type(R.id.edt_selector, "13900000005");
        host.run(1.1);
        assertTrue(host.until(() -> rows() == 1));
        assertEquals("陈静", row(0, R.id.tv_name));
        host.type(R.id.edt_selector, "无此人");
        // With no match, the no-data view takes the list's place.
        assertTrue(host.until(() -> host.view(R.id.rly_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, host.view(R.id.lay_recycler).getVisibility());
        host.type(R.id.edt_selector, "");
        assertTrue(host.until(() -> rows() == 10 && host.view(R.id.lay_recycler).getVisibility() == View.VISIBLE));

        // The first tap on a row only selects it: home stays on top and the patient's id and name
        // are stored.
        tapRow(1);
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("11", prefs().getString(ApiManager.PATIENTID, null));
        assertEquals("徐丽", prefs().getString(ApiManager.PATIENTNAME, null));
        // A second tap on the row already selected opens its document form.
        tapRow(1);
        assertTrue(host.top() instanceof DocumentActivity);
        assertEquals("loadDocument", prefs().getString(ApiManager.LAODDOCUMENTINFO, null));
    }

    /** Tags from the backend, each required field refused in turn, then a saved patient heads the reloaded list. */
    @Test
    public void newPatient() {
        host.click(R.id.tv_new_file);
        assertTrue(host.top() instanceof DocumentActivity);
        // The tags come from the backend, so their count is waited for before any is read.
        assertTrue(host.until(() -> tags().getChildCount() == 8));
        assertEquals("倒睫", ((TextView) tags().getChildAt(7)).getText().toString());

        // Each pair holds the toast shown while a field is still empty and the value then typed
        // into it, in the order of fields: the first click gives 姓名不能为空, then 钱七 is typed.
        String[][] steps = {{"姓名不能为空", "钱七"}, {"年龄不能为空", "40"}, {"手机号不能为空", "13912345678"}};
        int[] fields = {R.id.tv_patient_name, R.id.tv_patient_age, R.id.tv_patient_phone};
        for (int i = 0; i < fields.length; i++) {
            host.click(R.id.btn_new_document_confirm);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            host.type(fields[i], steps[i][1]);
        }
        host.click(R.id.btn_new_document_confirm);
        assertEquals("请选择您的地址", ShadowToast.getTextOfLatestToast());
        host.click(R.id.tv_selector_address);
        assertTrue(host.until(() -> Host.dialog() instanceof AlertDialog));
        // button1 is the dialog's positive button; accepting the picker's default fills
        // 北京市-北京市-东城区.
        host.clickInDialog(android.R.id.button1); // 确定
        assertEquals("北京市-北京市-东城区", host.text(R.id.tv_selector_address));
        host.click(R.id.btn_new_document_confirm);
        assertEquals("请选择症状", ShadowToast.getTextOfLatestToast());
        // Tags 1 and 4 are picked; the new row lists them as 结膜炎、老花眼、, each name followed by 、.
        tags().getChildAt(1).performClick();
        tags().getChildAt(4).performClick();
        host.click(R.id.radio_btn_women);
        refusedWithoutBackend();
        host.click(R.id.btn_new_document_confirm);

        // After the save the list is reloaded from its first page, with the new patient at the
        // top.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 10));
        assertEquals("患者添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("钱七", row(0, R.id.tv_name));
        assertEquals("40岁", row(0, R.id.tv_age));
        assertEquals("结膜炎、老花眼、", row(0, R.id.tv_d_name));
        assertEquals("P0014", row(0, R.id.tv_code));
    }

    /** An edited patient comes back filled in (sex, tags, address) and the update reloads the list in place. */
    @Test
    public void editPatient() {
        // Select, then open: the second tap on the selected row opens its form.
        tapRow(1);
        tapRow(1);
        assertTrue(host.top() instanceof DocumentActivity);
        // The form is filled only after the patient is loaded, so the name is waited for before
        // anything is read.
        assertTrue(host.until(() -> "徐丽".equals(host.text(R.id.tv_patient_name))));
        assertTrue(((RadioButton) host.view(R.id.radio_btn_women)).isChecked());
        assertEquals("60", host.text(R.id.tv_patient_age));
        assertEquals("13900000011", host.text(R.id.tv_patient_phone));
        assertEquals("北京市-北京市-东城区", host.text(R.id.tv_selector_address));
        assertEquals("王府井大街11号", host.text(R.id.edt_patient_address));
        // getSelectedList returns the positions of the selected tags; a TreeSet with the same
        // positions compares equal to it.
        assertEquals(new TreeSet<>(Arrays.asList(2, 6)), tags().getSelectedList());

        host.type(R.id.tv_patient_age, "61");
        refusedWithoutBackend();
        host.click(R.id.btn_new_document_confirm);
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 10));
        assertEquals("患者信息更新成功", ShadowToast.getTextOfLatestToast());
        // The updated patient keeps its place at row 1 under 孙浩, so an update does not reorder the
        // list.
        assertEquals("徐丽", row(1, R.id.tv_name));
        assertEquals("61岁", row(1, R.id.tv_age));
        assertEquals("孙浩", row(0, R.id.tv_name));
    }

    /** With the backend out of reach, saving shows the server error and the form stays open. */
    private void refusedWithoutBackend() {
        // The backend is brought back at the end, so the caller's next click reaches it.
        Backend.down();
        host.click(R.id.btn_new_document_confirm);
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()) && Host.dialog() == null));
        assertTrue(host.top() instanceof DocumentActivity);
        Backend.start();
    }

    /**
     * A pull down the list. Robolectric runs view animations without reporting their end to the
     * view, and SwipeRefreshLayout calls its listener only at the end of its spinner's animation,
     * so the pull is handed to that listener here.
     */
    private void pullDown() throws ReflectiveOperationException {
        // The listener is a private field of SwipeRefreshLayout; the layout is the first child of
        // the home recycler view.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(((ViewGroup) host.view(R.id.home_recycler_view)).getChildAt(0))).onRefresh();
    }

    /**
     * Reading the row first scrolls it into view, so its view holder is not null when it is
     * clicked.
     */
    private void tapRow(int position) {
        row(position, R.id.tv_name);
        patientList(host).findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(0.2);
    }

    /** A text of a row, scrolled into view. */
    private String row(int position, int id) {
        // The scroll needs a run before the holder is bound and can be found.
        patientList(host).scrollToPosition(position);
        host.run(0.1);
        return ((TextView) patientList(host).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, not the rows on screen: 12 after paging, though fewer are laid
     * out.
     */
    private int rows() {
        return patientList(host).getAdapter().getItemCount();
    }

    private TagFlowLayout tags() {
        return (TagFlowLayout) host.view(R.id.flowLayout);
    }
}
