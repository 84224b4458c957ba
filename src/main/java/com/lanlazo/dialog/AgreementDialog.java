/*
 * Shows a closable dialog whose text view holds an agreement read from an app asset file.
 * onDialogReady looks up the close icon and the text view by resource name, fills the text
 * synchronously with readAgreement, and routes the close click back to this dialog, which
 * dismisses itself.
 */
package com.lanlazo.dialog;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.Common.Constant;
import com.lanlazo.core.BaseDialog;
import com.lanlazo.core.SdkException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreementDialog extends BaseDialog implements View.OnClickListener{
    private ImageView ivClose;
    private TextView tvAgreement;

    public AgreementDialog() {
    }

    @Override
    public String getLayoutName() {
        return "yh_agreement_dialog";
    }

    @Override
    public void onDialogReady() {
        ivClose = findViewByName("yh_base_top_close");
        tvAgreement = findViewByName("yh_agreement");
        tvAgreement.setText(readAgreement());
        ivClose.setOnClickListener(this);
    }

    /**
     * Reads the asset named by Constant.agreement line by line and joins the lines with "\r\n". A
     * separator is added only once the builder is non-empty, so leading empty lines disappear:
     * lines "", "A", "B" give "A\r\nB". Any IOException returns "", which leaves the text view
     * blank.
     */
    private String readAgreement(){
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = activity.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(Constant.agreement)));
            String line = null;
            while ((line = br.readLine()) != null){
                if (!TextUtils.isEmpty(sb))
                    sb.append("\r\n");
                sb.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            new SdkException("assets文件读取失败");
            return "";
        }
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        if (view == ivClose)
            dismiss();
    }
}
