/*
 * Defines a NetRequest subtype that gets its one variable value from a nested builder. The
 * constructor is private, so outside code has to go through AppRequestBuilder. Each instance also
 * carries fixed app and type strings from the field initialisers.
 */
package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.NetRequest;
import com.security.inner.jffcjpl.x;

// Method bodies run in the protected runtime (x) under fixed indices.
public class AppRequest extends NetRequest {
    private String app = "ZF733";
    private String type = "1";
    private String value;

    private AppRequest(AppRequestBuilder builder) {
        // Only value comes from the builder, so app and type always keep their initial values.
        value = AppRequestBuilder.getValue(builder);
    }

    public static final class AppRequestBuilder {

        private String value;

        public AppRequestBuilder setValue(String value) {
            return (AppRequestBuilder) x.l(664, this, value);
        }

        public AppRequest build() {
            return (AppRequest) x.l(663, this);
        }

        public static String getValue(AppRequestBuilder builder) {
            return (String) x.l(662, builder);
        }

    }

    @Override
    public String getOperation() {
        return (String) x.l(665, this);
    }
}
