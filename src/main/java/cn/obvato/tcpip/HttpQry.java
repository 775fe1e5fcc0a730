/*
 * Public-field holder for one request, read through params[0] in the tasks' doInBackground; the
 * constructor stores its arguments without checking them.
 */
package cn.obvato.tcpip;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求：方法(GET/POST/PUT/DELETE/IMAGE)、请求id、地址、参数和上传的文件
 */
public class HttpQry {
    public String method;
    public int id;
    public String url;
    public Map<String, String> params;
    public Map<String, String> paramsImage;
    public Map<String, Object> paramsImagebase64;
    public File[] files;

    public HttpQry(String method, int id, String url, Map<String, String> params, File[] files) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.params = params;
        // paramsImage is the same map object as params, so a change through one shows in the
        // other, while paramsImagebase64 is a separate HashMap copy made at construction, or null
        // when params is null.
        this.paramsImage = params;
        this.paramsImagebase64 = params == null ? null : new HashMap<String, Object>(params);
        this.files = files;
    }
}
