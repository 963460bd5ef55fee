/*
 * String keys for HTTP protocol parameters: dotted names under which protocol version, charsets,
 * user agent, origin server, transfer encoding and expect-continue settings are looked up.
 */
package app.net;

public interface HttpSettings {

    String PROTOCOL_VERSION            = "http.protocol.version";
    String ELEMENT_CHARSET             = "http.protocol.element-charset";
    String CONTENT_CHARSET             = "http.protocol.content-charset";
    String USER_AGENT                  = "http.useragent";
    String ORIGIN_SERVER               = "http.origin-server";
    String STRICT_TRANSFER_ENCODING    = "http.protocol.strict-transfer-encoding";
    String EXPECT_CONTINUE             = "http.protocol.expect-continue";
    String WAIT_FOR_CONTINUE           = "http.protocol.wait-for-continue";

}
