/*
 * Tests AccountDao's saved-account list and AccountAdapter's delete button against a plain
 * activity. Accounts come back with the most recently saved or updated one first. Deleting through
 * the adapter removes the account from both the database and the list the adapter was given, then
 * tells the listener the deleted name and whether the list is now empty.
 */
package com.lanlazo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlazo.moduel.account.AccountAdapter;
import com.lanlazo.moduel.account.AccountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved-account list the login dialogs read item 0 of, and the dropdown's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    /**
     * A new activity for each test instance, used as the Context for the database and for the
     * adapter.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * userId and autoToken are derived from the name, so accounts can be told apart after
     * reordering.
     */
    private void save(String name, String password) {
        AccountEntity a = new AccountEntity();
        a.loginName = name;
        a.userId = "id-" + name;
        a.password = password;
        a.autoToken = "token-" + name;
        AccountDao.saveAccount(activity, a);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (AccountEntity a : AccountDao.getAllAccounts(activity)) {
            names.add(a.loginName);
        }
        return names;
    }

    @Test
    public void mostRecentlySavedOrUpdatedComesFirst() {
        save("alpha01", "p1");
        save("beta002", "p2");
        save("gamma03", "p3");
        assertEquals("[gamma03, beta002, alpha01]", names().toString());

        AccountEntity alpha = AccountDao.findAccount(activity, "alpha01");
        assertEquals("id-alpha01", alpha.userId);
        alpha.password = "new";
        alpha.autoToken = "t2";
        // Updating alpha01 moves it ahead of the accounts saved later, carrying its new password
        // and token.
        AccountDao.updateAccount(activity, alpha);

        assertEquals("[alpha01, gamma03, beta002]", names().toString());
        AccountEntity first = AccountDao.getAllAccounts(activity).get(0);
        assertEquals("new", first.password);
        assertEquals("t2", first.autoToken);
        assertNull(AccountDao.findAccount(activity, "nobody"));
    }

    @Test
    public void deleteIconRemovesFromDatabaseAndListThenTellsListener() {
        save("alpha01", "p1");
        save("beta002", "p2");
        List<AccountEntity> list = AccountDao.getAllAccounts(activity);
        final List<String> calls = new ArrayList<>();
        AccountAdapter adapter = new AccountAdapter(activity, list,
                (name, empty) -> calls.add(name + ":" + empty));
        FrameLayout parent = new FrameLayout(activity);
        int deleteId = activity.getResources().getIdentifier("yh_account_item_delete", "id", activity.getPackageName());

        // Row 0 is beta002, the most recent account; the listener gets false because alpha01
        // remains.
        adapter.getView(0, null, parent).findViewById(deleteId).performClick();
        assertEquals("[beta002:false]", calls.toString());
        assertEquals(1, adapter.getCount());
        assertEquals("alpha01", list.get(0).loginName);
        assertEquals("[alpha01]", names().toString());

        View row = adapter.getView(0, null, parent);
        row.findViewById(deleteId).performClick();
        // Deleting the last account reports true for empty.
        assertEquals("[beta002:false, alpha01:true]", calls.toString());
        assertTrue(list.isEmpty());
        assertTrue(AccountDao.getAllAccounts(activity).isEmpty());
        assertFalse(adapter.getCount() > 0);
    }
}
