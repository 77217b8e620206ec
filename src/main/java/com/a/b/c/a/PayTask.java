/*
 * Two payment steps around a YSDK recharge. pay starts YSDKApi.recharge for the amount still owed
 * after any balance, and its result goes to a new YSDKCallback. sendPayResult posts the order and
 * the user's login tokens, signed, to the pay URL. It then turns the reply into a TWSDK.onResult
 * code: 10 for success, 11 for failure. An HTTP failure only shows a toast and reports no code.
 */
package com.a.b.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.a.b.c.a.bean.YsdkPayBean;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWResourceHelper;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;
import com.tencent.ysdk.api.YSDKApi;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

//支付步骤类
public class PayTask {

    private String TAG = "eltator";

    public void sendPayResult(final YsdkPayBean payparams){

        Map<String,String> params = new HashMap<String,String>();

        params.put("orderID", payparams.getTwPayParams().getOrderID());
        params.put("channelID", TwBaseInfo.gChannelId);
        params.put("userID", String.valueOf(TWSDK.getInstance().getUser().getUserID()));
        params.put("accountType", payparams.getAccountType());
        params.put( "openID", payparams.getOpenID());
        params.put( "openKey", payparams.getOpenKey());
        params.put( "pf" , payparams.getPf());
        params.put( "pfkey" , payparams.getPfkey());
        params.put( "zoneid" , payparams.getZoneid());
        params.put( "paytoken" , payparams.getPaytoken());
        params.put( "accesstoken" , payparams.getAccesstoken());
        // The sign is computed while the map holds only the eleven fields above, so "sign" itself
        // is not part of its input.
        params.put( "sign" , util.generateSign(params));

        TwHttpUtils.getInstance().post().url(payparams.getPayUrl()).addMapParams(params)
                .isShowprogressDia(true,TWSDK.getInstance().getContext(),"正在支付，请稍等")
                .build().execute(new CommomCallBack() {
            @Override
            public void onSucceed(String msg, String tag, TwHttpRequest twHttpRequest) {
                // Both callbacks dismiss the loading dialog opened by isShowprogressDia(true,
                // ...).
                TwLoadingDialog.cancelDialogForLoading();
                payResult(msg);
                // The pay report is sent whenever the HTTP call succeeds, even if payResult then
                // reports failure.
                LogReportUtils.getDefault().onPayReport(payparams.getTwPayParams(),"yyb",true);

            }

            @Override
            public void onFailure(int ret, String msg) {
                TwLoadingDialog.cancelDialogForLoading();
                Toast.makeText(TWSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    //处理支付结果
    private void payResult(final String pay_result){
        try {
            String strResult = "{\"state\":1}";
            // The body is compared as a plain string, so extra whitespace or extra fields in an
            // otherwise successful reply count as failure.
            if(pay_result.equals(strResult)){
                Log.d(TAG, "showTip2:"+pay_result );
                TWSDK.getInstance().onResult(10, "pay success");
            }
            else{
                Log.d(TAG, "showTip3:"+pay_result);
                TWSDK.getInstance().onResult(11, "pay fail");
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

    }

    //支付事件
    public void pay(YsdkPayBean payParams, int leftMoney ){

        //发送购买请求，支付结果由YSDKCallback处理
        String zoneID = payParams.getZoneid();
        // The amount is price times ratio minus the balance already used, cast to int. For
        // example, price 6, ratio 10 and leftMoney 20 give 60 - 20 = 40.
        int savedValue = (int)(payParams.getTwPayParams().getPrice()*payParams.getRatio()-leftMoney);
        // A fixed payment means the amount cannot be changed in the recharge screen.
        boolean isCanChange = !payParams.isFixedPay();
        //读取图标
        int resID = TWResourceHelper.getIdentifier(TWSDK.getInstance().getContext(),"R.drawable."+payParams.getCoinIconName());
        Bitmap bmp = BitmapFactory.decodeResource(TWSDK.getInstance().getContext().getResources(), resID);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] resData = baos.toByteArray();

        YSDKApi.recharge(zoneID, savedValue+"", isCanChange, resData, payParams.getTwPayParams().getOrderID(), new YSDKCallback());
    }

}
