/*
 * Sends one HttpQry off the UI thread through Connection_Params_http, as a POST upload or a GET.
 * The parsed reply then goes to a Qry callback on the UI thread. The activity and the callback are
 * held through SoftReferences and read again at each use. In onPostExecute, every callback is
 * skipped once the activity is finishing.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * 异步网络请求任务
 */
public class LLAsyPostHeartTask extends AsyncTask<HttpQry, Integer, Jresp> {

    private String string;
    private boolean falg;
    public HttpQry httpQry;

    public SoftReference<Qry> qryref;
    public SoftReference<Activity> actref;
    private JsonParse jsonParse;
    private boolean isShowSuggestMsg = false; //连接服务器提示
    private boolean isShowErrAlert = false; //设置数据的提示
    private Context context;

    /**
     * string and falg are passed unchanged to every Connection_Params_http call. act serves both
     * for the network check and as the request context.
     */
    public LLAsyPostHeartTask(String string, boolean falg, Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        this.string = string;
        this.falg = falg;
        actref = new SoftReference<Activity>(act);
        context = act;
        qryref = new SoftReference<>(qry);
        this.isShowSuggestMsg = isShowSuggestMsg;
        this.isShowErrAlert = isShowErrAlert;
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        if (isShowSuggestMsg) {
            // showSuggestMsg is called here on the background thread and again in onPostExecute.
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        Jresp resp = null;
        // With no network, isSucceed(false) is reported but the request below is still made.
        if (!NetWorkConnected.isNetworkConnected(actref.get())) {
            qryref.get().isSucceed(false);
        }
        if (httpQry.method.equals("POST")) {
            // The literal url "url" is sent as is, while any other value is resolved through
            // Static.getURL. Both paths upload paramsImage and files under the field name "file".
            if (httpQry.url.equals("url")) {
                resp = Connection_Params_http.postP(context, string, falg, httpQry.url, httpQry.paramsImage, httpQry.files, "file");
            } else {
                resp = Connection_Params_http.postP(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
            }

        } else {
            // Any method other than "POST", including "PUT", is sent as a GET with params.
            resp = Connection_Params_http.get(context, string, falg, Static.getURL(httpQry.url), httpQry.params);
        }
        return resp;
    }

    @Override
    protected void onPostExecute(Jresp result) {
        super.onPostExecute(result);
        // Beyond the null and 404 cases, the status is not checked. A reply with code 500, for
        // example, still reaches showResult, and isSucceed(true) is never called.
        Qry qry = qryref.get();
        jsonParse = JsonParse.getInstance();
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        // A null result or a 404 yields false; any other reply is parsed and handed to showResult.
        if (result == null && !actref.get().isFinishing()) {
            qryref.get().isSucceed(false);
        } else if (!actref.get().isFinishing() && result.response == 404) {
            qryref.get().isSucceed(false);
        } else if (!actref.get().isFinishing()) {
            qry.showResult(httpQry.id, jsonParse.toJsonParse(result, httpQry.id));
        }


    }
}
