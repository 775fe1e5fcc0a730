/*
 * Sends one HttpQry off the UI thread, as a JSON POST or PUT or as a GET, and reports the outcome
 * to a Qry callback on the UI thread. Unlike the heart task, it returns a synthetic reply when
 * offline. It also requires Jresp.successisOK before treating a reply as success. On success it
 * calls isSucceed(true) and then passes the parsed Commonality to showResult. On failure it calls
 * isSucceed(false). Once the activity is finishing, nothing is called back.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * 异步网络请求任务，结果解析后交给 Qry 回调
 */
public class LLAsyPostJsonTask extends AsyncTask<HttpQry, Integer, Jresp> {

    protected String string;
    protected boolean falg;
    public HttpQry httpQry;

    public SoftReference<Qry> qryref;
    public SoftReference<Activity> actref;
    private JsonParse jsonParse;
    protected boolean isShowSuggestMsg = false; //连接服务器提示
    private boolean isShowErrAlert = false; //设置数据的提示
    protected Context context;

    public LLAsyPostJsonTask(String string, boolean falg, Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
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
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        Jresp resp = null;
        if (!NetWorkConnected.isNetworkConnected(actref.get())) {
            // When offline, no request is made. The reply gets Static.NETWORK_ERR and a
            // string-resource message, and onPostExecute then judges it by successisOK like any
            // other reply.
            resp = new Jresp(Static.NETWORK_ERR, context.getResources().getString(R.string.internetbzc_title_string));
        } else if (httpQry.method.equals("POST")) {
            // POST and PUT both send paramsImagebase64 and files under "file". The url always goes
            // through Static.getURL.
            resp = Connection_Params_http.postParamJson(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
        }else if (httpQry.method.equals("PUT")) {
            resp = Connection_Params_http.postParamJsonPut(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
        } else {
            // Every other method, such as "DELETE", is sent as a GET with params.
            resp = Connection_Params_http.get(context, string, falg, Static.getURL(httpQry.url), httpQry.params);
        }
        return resp;
    }

    @Override
    protected void onPostExecute(Jresp result) {
        super.onPostExecute(result);
        Qry qry = qryref.get();
        jsonParse = JsonParse.getInstance();
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        // The null check comes first because the later branches dereference result. A 404 is
        // rejected before successisOK runs, so it never shows the error dialog. Other non-200
        // codes can show it when isShowErrAlert is set.
        if (result == null && !actref.get().isFinishing()) {
            qryref.get().isSucceed(false);
        } else if (!actref.get().isFinishing() && result.response != 404
                && result.successisOK(actref.get(), isShowErrAlert)) {
            // isSucceed(true) runs before showResult. The parser's result is cast to Commonality,
            // so it must return one for every id used with this task, or the cast throws.
            qryref.get().isSucceed(true);
            Commonality commonality = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
            qry.showResult(httpQry.id, commonality);
        } else if (!actref.get().isFinishing()) {
            qryref.get().isSucceed(false);
        }


    }
}
