package app.net;

import androidx.annotation.NonNull;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Contracts between the home sections' views, presenters and models. ResponseHandler and
 * SimpleCallback carry an error through onSuccess and data through onFailure.
 */
public class ApiCallbacks {

    public interface Cancelable {
        void cancel();
    }

    public interface RequestCallback {
        void start(ResponseHandler responseHandler);

        interface ResponseHandler {
            void onSuccess(@NonNull NetError error);

            void onFailure(SPBaseNetResponse response);
        }
    }

    public interface SimpleCallback {
        void onSuccess(@NonNull NetError error);

        void onFailure(SPBaseNetResponse response);
    }
}
