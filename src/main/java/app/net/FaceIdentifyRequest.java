package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Submits the capture for the ID-card check of a bioassay ticket.
 */
public class FaceIdentifyRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/bioassay/faceIdentify.htm";
    }
}
