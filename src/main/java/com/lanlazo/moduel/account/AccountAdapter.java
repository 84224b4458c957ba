/*
 * Lists saved accounts for the login box dropdown. Each row shows a login name, in the
 * yh_common_yellow colour when it equals the selected name, and a delete icon that removes the
 * account from the database and from the shared list, then tells the listener whether any remain.
 */
package com.lanlazo.moduel.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.db.AccountDao;
import com.lanlazo.util.ViewUtils;

import java.util.List;

/**
 * 登录框下拉列表中的已保存账号: 每行一个账号名和删除按钮, 当前账号用高亮色显示
 */
public class AccountAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<AccountEntity> accounts;
    private final OnAccountDeleteListener listener;
    private String selectedName;

    public AccountAdapter(Activity activity, List<AccountEntity> accounts, OnAccountDeleteListener listener) {
        this.activity = activity;
        // Stores the caller's list itself, so deleteAccount's removals are seen by whoever passed
        // it.
        this.accounts = accounts;
        this.listener = listener;
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
        // Redraws rows so the highlight moves to the new name; null highlights no row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public AccountEntity getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused; views are looked up by resource name through
            // ViewUtils on every bind.
            convertView = LayoutInflater.from(activity).inflate(
                    ViewUtils.getLayoutResId(activity, "yh_account_item"), parent, false);
        }
        TextView nameText = ViewUtils.findViewById(convertView, ViewUtils.getIdResId(activity, "yh_account_item_name"));
        ImageView deleteIcon = ViewUtils.findViewById(convertView, ViewUtils.getIdResId(activity, "yh_account_item_delete"));
        // Captured as final for the click listener; rebinding a reused view sets a new listener
        // with its own name.
        final String name = accounts.get(position).loginName;
        nameText.setText(name);
        // A null name is never highlighted, even when selectedName is also null.
        String color = name != null && name.equals(selectedName) ? "yh_common_yellow" : "yh_text";
        nameText.setTextColor(activity.getResources().getColor(ViewUtils.getColorResId(activity, color)));
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAccount(name);
            }
        });
        return convertView;
    }

    /**
     * 从数据库和列表中删除账号, 再通知监听者
     */
    void deleteAccount(String name) {
        AccountDao.deleteAccount(activity, name);
        // Only the first matching entry is removed, e.g. deleting b from [a, b] leaves [a] and
        // passes empty as false.
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).loginName != null && accounts.get(i).loginName.equals(name)) {
                accounts.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAccountDeleted(name, accounts.isEmpty());
        }
    }
}
