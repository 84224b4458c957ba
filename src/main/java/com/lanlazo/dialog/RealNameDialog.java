/*
 * Collects a name and an ID card number and submits them for real-name verification of the current
 * user. It is built with a null login callback, so it works only through the shared sdkState, from
 * which it reads the user id and app id. RealNameCallback handles the reply.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.core.LoginHandler;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.util.RapidClickGuard;

public class RealNameDialog extends LoginHandler implements View.OnClickListener{
    private EditText etName;
    private EditText etIdCard;
    private TextView tvRealName;

    public RealNameDialog() {
        super(null);
    }

    @Override
    public String getLayoutName() {
        return "yh_real_name_dialog";
    }

    @Override
    public void onDialogReady() {
        etName = findViewByName("yh_edit_name");
        etIdCard = findViewByName("yh_edit_card");
        tvRealName = findViewByName("yh_go_real_name");
        tvRealName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // After the fast-click guard, both fields only need to be non-empty after trimming; the ID
        // number gets no format check here.
        if (view == tvRealName) {
            if (RapidClickGuard.isFastClick())
                return;
            String name = etName.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(activity, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestParams params = new RequestParams();
            // getPackageName holds the user id that QuickRegisterCallback stored with
            // setPackageName.
            params.put(ApiUrls.userIdKey, sdkState.getPackageName());
            params.put(ApiUrls.appIdKey, sdkState.getStatus() + "");
            params.put(ApiUrls.nameKey, name);
            params.put(ApiUrls.idCardKey, idCard);
            // RealNameCallback hides this loading dialog on either outcome.
            LoadingDialog.show(activity);
            HttpRequest.realName(params,
                    new RealNameCallback(this,
                            name, idCard));
        }
    }
}
