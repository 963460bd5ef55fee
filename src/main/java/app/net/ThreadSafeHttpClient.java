package app.net;

import org.apache.http.annotation.ThreadSafe;

@ThreadSafe
public class ThreadSafeHttpClient extends BaseHttpClient {
    public ThreadSafeHttpClient(HttpParams params, ClientConfig config) {
        super(params, config);
    }

    public ThreadSafeHttpClient(ClientConfig config) {
        // A null params argument is passed unchanged to the base constructor.
        this(null, config);
    }

    public ThreadSafeHttpClient() {
        // Falls back to a null config as well as null params.
        this(null);
    }

    // Extends the default processor chain with one extra request and one extra response interceptor.
    @Override
    public HttpProcessor createHttpProcessor() {
        HttpProcessor processor = super.createHttpProcessor();

        // Added to the processor the superclass built, so the inherited interceptors stay in
        // place.
        processor.addRequestInterceptor(new RequestUserAgent());

        processor.addResponseInterceptor(new ResponseContentEncoding());

        return processor;
    }
}
