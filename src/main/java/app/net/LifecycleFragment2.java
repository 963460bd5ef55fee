/*
 * Fragment base that turns each lifecycle callback into a FragmentEvent pushed into one
 * BehaviorSubject, which RxLifecycle then uses to end streams at a chosen or matching event.
 * Events from attach through resume are pushed after the super call, and events from pause through
 * detach before it, so streams tied to a teardown event end while the fragment is still in the
 * earlier state. Subclasses overriding these callbacks must call super, or that event is never
 * pushed.
 */
package app.net;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class LifecycleFragment2 extends Fragment implements LifecycleProvider<FragmentEvent> {
   /**
    * Holds the latest event and replays it to each new subscriber, so a transformer made mid-life
    * still knows the current state.
    */
   private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

   @Override
   @CallSuper
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
   }

   @Override
   @CallSuper
   public void onCreate(@Nullable Bundle bundle) {
      super.onCreate(bundle);
      this.lifecycleSubject.onNext(FragmentEvent.CREATE);
   }

   @Override
   @CallSuper
   public void onViewCreated(View view, @Nullable Bundle bundle) {
      super.onViewCreated(view, bundle);
      this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
   }

   @Override
   @CallSuper
   public void onStart() {
      super.onStart();
      this.lifecycleSubject.onNext(FragmentEvent.START);
   }

   @Override
   @CallSuper
   public void onResume() {
      super.onResume();
      this.lifecycleSubject.onNext(FragmentEvent.RESUME);
   }

   @Override
   @CallSuper
   public void onPause() {
      this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
      super.onPause();
   }

   @Override
   @CallSuper
   public void onStop() {
      this.lifecycleSubject.onNext(FragmentEvent.STOP);
      super.onStop();
   }

   @Override
   @CallSuper
   public void onDestroyView() {
      this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
      super.onDestroyView();
   }

   @Override
   @CallSuper
   public void onDestroy() {
      this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
      super.onDestroy();
   }

   @Override
   @CallSuper
   public void onDetach() {
      this.lifecycleSubject.onNext(FragmentEvent.DETACH);
      super.onDetach();
   }

   @Override
   @CheckResult
   @NonNull
   public final Observable<FragmentEvent> lifecycle() {
      // hide() returns a view that cannot be cast back to the subject, so callers can observe
      // events but not push them.
      return this.lifecycleSubject.hide();
   }

   @Override
   @CheckResult
   @NonNull
   public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
      return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
   }

   @Override
   @CheckResult
   @NonNull
   public final <T> LifecycleTransformer<T> bindToLifecycle() {
      // The end event follows from the latest one: bound while RESUME is current, the stream ends
      // at PAUSE; bound during START, it ends at STOP.
      return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
   }

}
