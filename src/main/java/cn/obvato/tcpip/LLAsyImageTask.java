/*
 * Upload task that, while the network is up, sends params[0]'s url, params and files through
 * Connection_Params_http.postImageOnlen2 whatever the request's method is.
 */
package cn.obvato.tcpip;

import android.app.Activity;

import cn.obvato.interfaces.Qry;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

/**
 * 异步上传图片任务：参数与文件以 multipart 发送(文件的字段名为 file)，结果解析后交给 Qry 回调
 */
public class LLAsyImageTask extends LLAsyPostJsonTask {

    public LLAsyImageTask(Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        // Fixes the parent's string and flag arguments to "1" and true.
        super("1", true, act, qry, isShowSuggestMsg, isShowErrAlert);
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        // With no connection the parent task handles the request, so offline behaviour matches
        // LLAsyPostJsonTask.
        if (!NetWorkConnected.isNetworkConnected(context)) {
            return super.doInBackground(params);
        }
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        return Connection_Params_http.postImageOnlen2(context, Static.getURL(httpQry.url), httpQry.params, httpQry.files);
    }
}
