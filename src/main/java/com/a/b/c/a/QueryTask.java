/*
 * Checks the user's balance on the server before paying and picks a payment path from it.
 * queryBalance posts the same signed fields as PayTask.sendPayResult to the query URL. QueryResult
 * parses the JSON reply. When state is 1, it divides money by the bean's ratio and compares the
 * result with the price. It then offers full balance payment, partial balance use, or none, and
 * calls Tsdk.getInstance().payByBalance or payByYsdk(amount). An amount of 0 means no balance is
 * used.
 */
package com.a.b.c.a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.a.b.c.a.bean.YsdkPayBean;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.widget.TwLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//查询步骤类
public class QueryTask {

    private String TAG = "eltator";

    public void queryBalance(final YsdkPayBean queryParams){

        Map<String,String> params = new HashMap<String,String>();
        params.put("orderID", queryParams.getTwPayParams().getOrderID());
        params.put("channelID", TwBaseInfo.gChannelId);
        params.put("userID", String.valueOf(TWSDK.getInstance().getUser().getUserID()));
        params.put("accountType", queryParams.getAccountType());
        params.put( "openID", queryParams.getOpenID());
        params.put( "openKey", queryParams.getOpenKey());
        params.put( "pf" , queryParams.getPf());
        params.put( "pfkey" , queryParams.getPfkey());
        params.put( "zoneid" , queryParams.getZoneid());
        params.put( "paytoken" , queryParams.getPaytoken());
        params.put( "accesstoken" , queryParams.getAccesstoken());
        // As in PayTask, the sign covers only the eleven fields put before it.
        params.put( "sign" , util.generateSign(params));

        TwHttpUtils.getInstance().post().url(queryParams.getQueryUrl()).addMapParams(params)
                .isShowprogressDia(true,TWSDK.getInstance().getContext(),"正在查询,请稍等")
                .build().execute(new CommomCallBack() {
            @Override
            public void onSucceed(String msg, String tag, TwHttpRequest twHttpRequest) {
                TwLoadingDialog.cancelDialogForLoading();
                // On success the raw body goes to QueryResult. On failure there is only a toast,
                // so no payment path starts.
                QueryResult(queryParams,msg);
            }

            @Override
            public void onFailure(int ret, String msg) {
                TwLoadingDialog.cancelDialogForLoading();
                Toast.makeText(TWSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void QueryResult(YsdkPayBean queryParams,String result){

        JSONObject queryResult;
        try {
            queryResult = new JSONObject(result);
            // A state other than 1 ends here silently: no dialog, no payment call and no onResult.
            if (queryResult.getInt("state") == 1){

                final int money = queryResult.getInt("money");
                Log.d("eltator","the left money is "+money);
                //money>0
                if (money>0){
                    // Integer division rounds down. For example, money 125 and ratio 10 give 12.
                    // With price 12 the full-balance dialog appears; with price 30 the partial one
                    // does.
                    final int leftRmby = money/queryParams.getRatio();
                    if (leftRmby>=queryParams.getTwPayParams().getPrice()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(TWSDK.getInstance().getContext());
                        builder.setTitle("购买确认");
                        builder.setMessage("您当前拥有"+leftRmby+"元余额，是否使用余额支付？");
                        // Dismissing a cancelable dialog with Back triggers neither button, so no
                        // payment call is made.
                        builder.setCancelable(true);
                        builder.setPositiveButton("确  定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Confirming pays the whole price from the balance.
                                        Tsdk.getInstance().payByBalance();
                                    }
                                });
                        builder.setNeutralButton("取  消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Cancelling ignores the balance and recharges the full price.
                                Tsdk.getInstance().payByYsdk(0);
                            }
                        });
                        builder.show();
                    }
                    else{

                        AlertDialog.Builder builder = new AlertDialog.Builder(TWSDK.getInstance().getContext());
                        builder.setTitle("购买确认");
                        builder.setMessage("您当前拥有"+leftRmby+"元余额，是否使用这部分余额？");
                        builder.setCancelable(true);
                        builder.setPositiveButton("确  定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Passes the raw money value, not the divided leftRmby
                                        // shown in the message.
                                        Tsdk.getInstance().payByYsdk(money);
                                    }
                                });
                        builder.setNeutralButton("取  消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Tsdk.getInstance().payByYsdk(0);
                            }
                        });
                        builder.show();
                    }

                }
                else{
                    //money <= 0
                    Log.d("eltator","the query result is "+result);
                    // A zero or negative balance skips both dialogs and recharges the full price.
                    Tsdk.getInstance().payByYsdk(0);
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks state or, once state is 1, lacks money, is
            // reported as failure code 11 with the parse message.
            TWSDK.getInstance().onResult(11, e.getMessage());
            e.printStackTrace();
        }

    }

}
