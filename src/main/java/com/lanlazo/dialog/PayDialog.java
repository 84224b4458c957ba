/*
 * Shows the goods name and amount, lets the user pick one of two pay types, and on pay sends an
 * order request to the server. The chosen type lives in payType, which drives both the selection
 * highlight and which HttpRequest call is made. The order callbacks read payInfo, payCallBack,
 * loader and activity from this dialog, hide the loader and dismiss it when the reply arrives.
 * onDialogReady must run before any click, since it binds the views and creates the loader.
 */
package com.lanlazo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.core.BaseDialog;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.pay.PayInfo;
import com.lanlazo.moduel.pay.PayItemView;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ViewUtils;

public class PayDialog extends BaseDialog implements View.OnClickListener {
    private TextView goodsNameView;
    private TextView moneyView;
    private PayItemView wxItem;
    private PayItemView zfbItem;
    private TextView payButton;
    private ImageView closeButton;
    /**
     * Starts as wx_pay, so the wx item is shown selected when the dialog opens.
     */
    private int payType = Constant.wx_pay;
    /**
     * Package-private so the order callbacks can read the amount and order details when the reply
     * comes back.
     */
    PayInfo payInfo;
    PayCallBack payCallBack;
    /**
     * Created in onDialogReady and hidden by whichever order callback handles the reply.
     */
    LoadingDialog loader;

    public PayDialog(PayInfo payInfo, PayCallBack payCallBack) {
        this.payInfo = payInfo;
        this.payCallBack = payCallBack;
    }

    @Override
    public String getLayoutName() {
        return "yh_pay_dialog";
    }

    @Override
    public void onDialogReady() {
        closeButton = this.findViewByName("yh_base_top_close");
        wxItem = this.findViewByName("pay_vx");
        zfbItem = this.findViewByName("pay_zfb");
        payButton = this.findViewByName("yh_go_pay");
        goodsNameView = this.findViewByName("yh_goods_name");
        moneyView = this.findViewByName("yh_pay_money");
        goodsNameView.setText(payInfo.goodName);
        moneyView.setText("\uffe5" + payInfo.amount);
        wxItem.setIcon(ViewUtils.getDrawableId(activity, "vx_icon"));
        wxItem.setText("微信");
        zfbItem.setIcon(ViewUtils.getDrawableId(activity, "zfb_icon"));
        zfbItem.setText("支付宝");

        // Keeps the two items' highlight in step with payType; every branch in this class selects
        // exactly one of them.
        if (payType == Constant.wx_pay) {
            wxItem.setSelected(true);
            zfbItem.setSelected(false);
        } else {
            wxItem.setSelected(false);
            zfbItem.setSelected(true);
        }
        closeButton.setOnClickListener(this);
        wxItem.setOnClickListener(this);
        zfbItem.setOnClickListener(this);
        payButton.setOnClickListener(this);
        loader = new LoadingDialog(activity, false);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in onDialogReady; clicks from any
        // other view do nothing.
        if (v == closeButton) {
            dismiss();
        } else if (v == wxItem) {
            payType = Constant.wx_pay;
            wxItem.setSelected(true);
            zfbItem.setSelected(false);
        } else if (v == zfbItem) {
            payType = Constant.zfb_pay;
            wxItem.setSelected(false);
            zfbItem.setSelected(true);
        } else if (v == payButton) {
            // Drops a pay tap that follows too closely on a previous one, so quick repeated taps
            // do not send several order requests.
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            // The loader stays up until the order callback's onSuccess or onFailure hides it.
            loader.showLoading();
            // 判断支付方式
            if (payType == Constant.wx_pay) {
                // Both branches send the same fields and differ only in the pay type value and the
                // HttpRequest call; numbers become strings through "" + value, e.g. amount 6
                // becomes "6".
                RequestParams params = new RequestParams();
                SdkState sdkState = SdkState.getInstance();
                params.put(ApiUrls.payTypeKey, "" + Constant.wx_pay);
                params.put(ApiUrls.userIdKey, sdkState.getPackageName());
                params.put(ApiUrls.appIdKey, "" + sdkState.getStatus());
                params.put(ApiUrls.roleIdKey, payInfo.roleId);
                params.put(ApiUrls.roleLevelKey, payInfo.roleLevel);
                params.put(ApiUrls.roleNameKey, payInfo.roleName);
                params.put(ApiUrls.serverIdKey, payInfo.serverId);
                params.put(ApiUrls.serverNameKey, payInfo.serverName);
                params.put(ApiUrls.goodIdKey, payInfo.goodId);
                params.put(ApiUrls.descriptionKey, payInfo.goodName);
                params.put(ApiUrls.cpOrderNoKey, payInfo.cpOrderNo);
                params.put(ApiUrls.amountKey, "" + payInfo.amount);
                params.put(ApiUrls.extraKey, payInfo.extra);
                // SdkState is passed along because WxOrderCallback stores the returned app id into
                // it.
                HttpRequest.wxPay(params, new WxOrderCallback(this, sdkState));
            } else if (payType == Constant.zfb_pay) {
                RequestParams params = new RequestParams();
                SdkState sdkState = SdkState.getInstance();
                params.put(ApiUrls.payTypeKey, "" + Constant.zfb_pay);
                params.put(ApiUrls.userIdKey, sdkState.getPackageName());
                params.put(ApiUrls.appIdKey, "" + sdkState.getStatus());
                params.put(ApiUrls.roleIdKey, payInfo.roleId);
                params.put(ApiUrls.roleLevelKey, payInfo.roleLevel);
                params.put(ApiUrls.roleNameKey, payInfo.roleName);
                params.put(ApiUrls.serverIdKey, payInfo.serverId);
                params.put(ApiUrls.serverNameKey, payInfo.serverName);
                params.put(ApiUrls.goodIdKey, payInfo.goodId);
                params.put(ApiUrls.descriptionKey, payInfo.goodName);
                params.put(ApiUrls.cpOrderNoKey, payInfo.cpOrderNo);
                params.put(ApiUrls.amountKey, "" + payInfo.amount);
                params.put(ApiUrls.extraKey, payInfo.extra);
                // AliOrderCallback needs only the dialog, as it writes nothing back to SdkState.
                HttpRequest.zfbPay(params, new AliOrderCallback(this));
            }
        }
    }

}
