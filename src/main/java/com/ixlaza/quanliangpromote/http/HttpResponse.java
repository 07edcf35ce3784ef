/*
 * Callback for HttpClient.post; error or success is delivered on the main thread.
 */
package com.ixlaza.quanliangpromote.http;

import com.ixlaza.quanliangpromote.http.config.ResultBean;

/**
 * 服务器请求的回调，在主线程执行
 */
public interface HttpResponse {
    void error(Throwable throwable);

    void success(ResultBean resultBean);
}
