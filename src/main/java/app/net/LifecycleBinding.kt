package app.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle

/**
 * Applies the RxLifecycle transformer of [owner] to the upstream, so that the subscription is disposed with the owner's lifecycle
 *
 * @param owner LifecycleOwner, mostly an activity or fragment
 * @return the upstream with the transformer applied
 */
inline fun <T : Any?> io.reactivex.Observable<T>.bindToLifecycle6(owner: LifecycleOwner): io.reactivex.Observable<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

/**
 * Same binding as bindToLifecycle6, for this receiver type.
 */
inline fun <T : Any?> io.reactivex.Flowable<T>.bindToLifecycle5(owner: LifecycleOwner): io.reactivex.Flowable<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

/**
 * Declared to return io.reactivex.Completable, so callers get the same type back.
 */
inline fun io.reactivex.Completable.bindToLifecycle4(owner: LifecycleOwner): io.reactivex.Completable =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<Any>())

inline fun <T : Any?> io.reactivex.Maybe<T>.bindToLifecycle3(owner: LifecycleOwner): io.reactivex.Maybe<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

/**
 * A new lifecycle provider is built from owner on every call. The stream is disposed at the event
 * opposite the one current at subscription, e.g. subscribed after ON_START, disposed at ON_STOP.
 */
inline fun <T : Any?> ApiCall<T>.bindToLifecycle2(owner: LifecycleOwner): ApiCall<T> =
    this.compose(
        AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

/**
 * Applies the RxLifecycle transformer of [owner] to the upstream, so that the subscription is disposed when [event] occurs
 *
 * @param owner LifecycleOwner, mostly an activity or fragment
 * @param event specific lifecycle
 * @return the upstream with the transformer applied
 */
inline fun <T : Any?> io.reactivex.Observable<T>.bindUntilEvent6(owner: LifecycleOwner,
                                                        event: Lifecycle.Event): io.reactivex.Observable<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

/**
 * Same binding as bindUntilEvent6, for this receiver type.
 */
inline fun <T : Any?> io.reactivex.Flowable<T>.bindUntilEvent5(owner: LifecycleOwner,
                                                        event: Lifecycle.Event): io.reactivex.Flowable<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

inline fun io.reactivex.Completable.bindUntilEvent4(owner: LifecycleOwner,
                                          event: Lifecycle.Event): io.reactivex.Completable =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<Any>(event))

inline fun <T : Any?> io.reactivex.Maybe<T>.bindUntilEvent3(owner: LifecycleOwner,
                                                 event: Lifecycle.Event): io.reactivex.Maybe<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

/**
 * Unlike bindToLifecycle2, the end point is fixed: the stream is disposed when owner reaches
 * event, whatever state it was in at subscription.
 */
inline fun <T : Any?> ApiCall<T>.bindUntilEvent2(owner: LifecycleOwner,
                                                 event: Lifecycle.Event): ApiCall<T> =
    this.compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
