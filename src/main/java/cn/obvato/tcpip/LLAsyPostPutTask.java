/*
 * Request task that sends every connected request whose method is not "GET" through
 * Connection_Params_http.postPut, passing the method string along unchanged, while GET and offline
 * requests go to the parent task.
 */
package cn.obvato.tcpip;

import android.app.Activity;

import cn.obvato.interfaces.Qry;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

/**
 * 异步网络请求任务：PUT、DELETE 等以请求方法原样发送，GET 与断网时同 LLAsyPostJsonTask；
 * 结果解析后交给 Qry 回调
 */
public class LLAsyPostPutTask extends LLAsyPostJsonTask {

    public LLAsyPostPutTask(String string, boolean falg, Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        super(string, falg, act, qry, isShowSuggestMsg, isShowErrAlert);
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        // Only the exact string "GET" is diverted, so POST also reaches postPut here, and a
        // lowercase "get" would too.
        if (params[0].method.equals("GET") || !NetWorkConnected.isNetworkConnected(context)) {
            return super.doInBackground(params);
        }
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        return Connection_Params_http.postPut(context, string, falg, Static.getURL(httpQry.url), httpQry.params, httpQry.files, httpQry.method);
    }
}
