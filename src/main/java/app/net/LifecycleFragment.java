/*
 * Fragment that pushes each lifecycle callback into a BehaviorSubject as a FragmentEvent, so
 * RxLifecycle transformers can end streams at a chosen event or at the one matching when they were
 * bound. Creation-side events (ATTACH, CREATE, CREATE_VIEW, START, RESUME) are emitted after the
 * superclass call, and teardown events (PAUSE through DETACH) before it. Bound streams therefore
 * end while the fragment is still in the state they depended on. Subclasses that override these
 * callbacks must call super, or the event stream will have gaps.
 */
package app.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment that publishes its lifecycle events for RxLifecycle bindings.
 */
public abstract class LifecycleFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, which lets bindToLifecycle
     * learn the current state when a stream is bound mid-life.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public LifecycleFragment() {
    }

    @ContentView
    public LifecycleFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() returns a view that cannot be cast back to the subject, so outside code cannot
        // push events.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The stream ends when the subject emits the given event; since the latest event is
        // replayed, binding to the event already current ends the stream at once.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event is derived from the latest event: a stream bound while RESUME is current
        // ends at PAUSE, and one bound at CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super.onPause so streams bound to PAUSE end while the fragment is still
        // resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emitted after the view exists, so CREATE_VIEW follows CREATE and comes before START.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
}
