/*
 * Builds an RxJava Observable<View> for a view's clicks by handing a ViewClickOnSubscribe to
 * Observable.create, which runs it once for each subscriber.
 */
package app.net

import android.view.View

import com.umbrella.im.xxcore.util.ViewClickOnSubscribe

import io.reactivex.Observable

class ViewClickObservables {
    companion object {
        fun observeClicks(view: View): Observable<View> {
            return Observable.create(ViewClickOnSubscribe(view))
        }

        private fun <T> isNull(`object`: T?): Boolean {
            return `object` == null
        }
    }
}
