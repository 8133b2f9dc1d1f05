/*
 * Groups helper methods used by the fragments: dismissing a tip dialog after a delay, checking for
 * and deleting files in the app's private files directory, and sending a text message through the
 * WeChat SDK. None of the methods read instance state, so callers create a plain instance and call
 * them directly.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Timer;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.DismissTask;

/**
 * 一些用于实现的方法
 */
public class ClassTools extends MainActivity {
    /**
     * @param tipDialog 提示对话框
     */
    public void dismissAfterDelay(QMUITipDialog tipDialog){
        //延时操作，在2秒后消除弹窗
        final Timer timer = new Timer();
        // Timer runs DismissTask on its own background thread after 2000 ms. The timer itself is
        // handed to the task along with the dialog.
        timer.schedule(new DismissTask(this, tipDialog, timer), 2000);
    }


    /**
     * 判断本地是否含有此文件
     * @param context 活动
     * @param filename 文件名
     * @return 存在返回true，否则返回false
     */
    public boolean localFileExists(Context context,String filename){
        // java.io.File collapses the doubled separator, so this checks getFilesDir()/filename, the
        // same place openFileOutput writes to.
        String path = context.getFilesDir().getPath()+"//";
        File file = new File(path+filename);
        if(file.exists()){
            //文件存在
            return true;
        }
        return false;
    }

    /**
     *
     * @param context 活动
     * @param filename 文件名
     * @return  删除成功则返回True,否则返回False
     */
    public boolean deleteLocalFile(Context context,String filename) {
        // deleteFile only acts on the private files directory and returns false when the file is
        // missing. Both outcomes are logged at error level.
        boolean isOk = context.deleteFile(filename);
        if (isOk) {
            Log.e("delete file ", filename + " OK");
            return true;
        }else {
            Log.e("failed to deletefile ", filename);
            return false;
        }
    }

    /**
     * 通过微信 SDK 发送消息
     *
     * @param desc 描述
     * @param title 标题
     * @param context 上下文
     */
    public void shareToWechat(String desc, String title, Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMediaMessage wxShareMessage = new WXMediaMessage(new WXTextObject(desc));
        wxShareMessage.description = desc;
        wxShareMessage.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxShareMessage;
        // WXSceneSession sends the text into a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
