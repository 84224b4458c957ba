package com.lanlazo.moduel.pay;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.example.yanfengapplication.AppTestBase;
import com.lanlazo.YHSdkManager;
import com.lanlazo.moduel.callback.PayCallBack;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpPayShotTest extends AppTestBase {
    @Test
    public void shot() throws Exception {
        startApp();
        PayInfo info = new PayInfo();
        info.goodName = "钻石";
        info.amount = 6;
        YHSdkManager.showPay(info, new PayCallBack() {
            public void failed(String m) {}
            public void success(String o) {}
        });
        waitFor(() -> true);
        Dialog d = latestDialog();
        View root = d.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 10), Math.max(root.getHeight(), 10), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/b-pay-shot.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
