/*
 * Indexed store of HttpRequestInterceptor objects; addAll and register take a raw List and a raw
 * Class, so their element types go unchecked at compile time.
 */
package app.net;

import java.util.List;

import org.apache.http.HttpRequestInterceptor;

public interface RequestCollection {

    HttpRequestInterceptor get(int location);

    void add(HttpRequestInterceptor request);

    void set(HttpRequestInterceptor request, int location);

    void addAll(List requests);

    void register(Class requestClientType);

    void clear();

    int size();
}
