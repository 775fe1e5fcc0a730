/*
 * Request task that sends connected POST requests itself and hands every other method, and any
 * offline request, to the parent task. A POST with at least one file goes to postImageOnlen; a
 * POST without files goes to postP with "file" as the field name.
 */
package cn.obvato.tcpip;

import android.app.Activity;

import cn.obvato.interfaces.Qry;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

/**
 * 异步网络请求任务：POST 以表单发送(带文件时为 multipart)，GET 与断网时同 LLAsyPostJsonTask；
 * 结果解析后交给 Qry 回调
 */
public class LLAsyPostImageTask extends LLAsyPostJsonTask {

    public LLAsyPostImageTask(String string, boolean falg, Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        super(string, falg, act, qry, isShowSuggestMsg, isShowErrAlert);
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        // The method is compared case-sensitively with "POST", so PUT and DELETE fall back to the
        // parent as well as GET; a null method throws here.
        if (!params[0].method.equals("POST") || !NetWorkConnected.isNetworkConnected(context)) {
            return super.doInBackground(params);
        }
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        // A null or zero-length files array takes the postP branch; for example, new File[0] goes
        // to postP, not postImageOnlen.
        if (httpQry.files != null && httpQry.files.length > 0) {
            // Both branches send paramsImage, which is the same map object as params.
            return Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
        }
        return Connection_Params_http.postP(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
    }
}
