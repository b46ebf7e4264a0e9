// Small stand-in for the xUtils library's HttpUtils, written from the app's callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP over HttpURLConnection on a background pool; every callback is posted to the main looper.
 * Sends the cookies of a configured CookieStore and stores the Set-Cookie answers in it.
 */
public class HttpUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CookieStore cookieStore;

    public void configCookieStore(CookieStore store) {
        this.cookieStore = store;
    }

    /** Sends the request; the body is read as a UTF-8 String into ResponseInfo.result. */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        // Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
        // request; the callback's onStart is never called here, while xUtils calls it before the
        // request.
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, null, callBack);
            }
        });
    }

    /** GETs url and writes the bytes to target; ResponseInfo.result is that file. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute(HttpMethod.GET, url, new RequestParams(), new File(target), callBack);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpMethod method, String url, RequestParams params, File target,
            final RequestCallBack<T> callBack) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            appendEncoded(query, params.getQueryStringParams());
            boolean multipart = method == HttpMethod.POST && !params.getFileParams().isEmpty();
            if (method == HttpMethod.GET) {
                appendEncoded(query, params.getBodyParams());
            }
            String fullUrl = url;
            if (query.length() > 0) {
                fullUrl += (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            URL u = new URL(fullUrl);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            String cookieHeader = cookieHeader(u);
            if (cookieHeader != null) {
                conn.setRequestProperty("Cookie", cookieHeader);
            }
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                if (multipart) {
                    MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF8);
                    ContentType text = ContentType.create("text/plain", UTF8);
                    for (NameValuePair p : params.getBodyParams()) {
                        builder.addTextBody(p.getName(), p.getValue() == null ? "" : p.getValue(), text);
                    }
                    for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
                        String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                        builder.addBinaryBody(f.getKey(), f.getValue(), type == null
                                ? ContentType.APPLICATION_OCTET_STREAM : ContentType.create(type),
                                f.getValue().getName());
                    }
                    HttpEntity entity = builder.build();
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    OutputStream out = conn.getOutputStream();
                    entity.writeTo(out);
                    out.close();
                } else {
                    StringBuilder form = new StringBuilder();
                    appendEncoded(form, params.getBodyParams());
                    byte[] body = form.toString().getBytes(UTF8);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            storeCookies(u, conn.getHeaderFields());
            if (code < 200 || code > 299) {
                String msg = "HTTP " + code + " " + conn.getResponseMessage();
                fail(callBack, new HttpException(msg, null), msg);
                return;
            }
            final long length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream sink = target == null ? new ByteArrayOutputStream() : openTarget(target);
            long done = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    sink.write(buf, 0, n);
                    done += n;
                }
            } finally {
                in.close();
                sink.close();
            }
            final Object result = target == null
                    ? new String(((ByteArrayOutputStream) sink).toByteArray(), UTF8) : target;
            final long total = length >= 0 ? length : done;
            final long current = done;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onLoading is called only once, after the whole body has been read, with the
                    // final counts; xUtils reports progress while the transfer is still going.
                    callBack.onLoading(total, current, false);
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                }
            });
        } catch (IOException e) {
            if (target != null) {
                target.delete();
            }
            fail(callBack, new HttpException(e.toString(), e), String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            fail(callBack, new HttpException(e.toString(), e), String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static OutputStream openTarget(File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return new FileOutputStream(target);
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static void appendEncoded(StringBuilder sb, List<NameValuePair> pairs) throws IOException {
        for (NameValuePair p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
    }

    /** "a=1; b=2" from the unexpired store cookies whose domain and path match the URL. */
    private String cookieHeader(URL u) {
        if (cookieStore == null) {
            return null;
        }
        String host = u.getHost().toLowerCase();
        String path = u.getPath().length() == 0 ? "/" : u.getPath();
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookieStore.getCookies()) {
            String domain = c.getDomain() == null ? host : c.getDomain().toLowerCase();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            boolean domainOk = host.equals(domain) || host.endsWith("." + domain);
            boolean pathOk = c.getPath() == null || path.startsWith(c.getPath());
            if (domainOk && pathOk && !c.isExpired(now)) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(c.getName()).append('=').append(c.getValue() == null ? "" : c.getValue());
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Each Set-Cookie becomes a BasicClientCookie for the request host and path "/". */
    private void storeCookies(URL u, Map<String, List<String>> headers) {
        if (cookieStore == null || headers == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() == null || !e.getKey().equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            for (String value : e.getValue()) {
                List<HttpCookie> parsed;
                try {
                    parsed = HttpCookie.parse(value);
                } catch (IllegalArgumentException ex) {
                    continue;
                }
                for (HttpCookie hc : parsed) {
                    BasicClientCookie cookie = new BasicClientCookie(hc.getName(), hc.getValue());
                    // The Domain and Path attributes of Set-Cookie are ignored, and the cookie
                    // always gets the request host and path "/"; in xUtils, Apache HttpClient's
                    // cookie handling honours those attributes.
                    cookie.setDomain(u.getHost());
                    cookie.setPath("/");
                    if (hc.getMaxAge() >= 0) {
                        cookie.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
                    }
                    cookieStore.addCookie(cookie);
                }
            }
        }
    }
}
